/*
 * Registration form: the user picks a region from a bottom-sheet list, enters phone, email, an
 * image captcha and an SMS code, then submits. Three fields are shared across the flow. `region`
 * and `countryCode` are set together when a region is chosen. `verifyKey` is regenerated with each
 * captcha image and sent with the SMS-code request. Sending a code first asks the server whether
 * the phone is already registered. Signup prefixes the phone with "+" and the country code unless
 * the default region is kept, and on success the result data is handed to the host activity if it
 * implements `RegisterListener`.
 */
package net.tortenix.ui.user.login;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import net.tortenix.web.ApiClient;
import net.tortenix.web.ApiResult;
import net.tortenix.utils.StringUtils;
import net.tortenix.utils.UiUtils;
import net.tortenix.pojo.RegionData;

import java.util.UUID;

import net.tortenix.R;
import net.tortenix.databinding.DialogRegionListBinding;
import net.tortenix.databinding.FragmentRegisterBinding;
import net.tortenix.ui.common.BaseFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterFragment extends BaseFragment {
    /**
     * Assigned in `onCreateView`; every click handler and helper reads views through it, so none
     * of them may run before the view is created.
     */
    public FragmentRegisterBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        binding = FragmentRegisterBinding.inflate(inflater, null,false);
        // Must come after inflation because it dereferences `binding` to load the captcha and
        // attach every listener.
        initViews();
        return binding.getRoot();
    }

    public final void initViews(){
        // Runs first so `verifyKey` holds a key and the matching captcha image is loading before
        // the user can request an SMS code.
        refreshCaptcha();
        UiUtils.setHtmlTextAppLinks(binding.txtProtocol ,getResources().getString(R.string.register_Check_TextView2));
        // The protocol text and its surrounding row both toggle the same checkbox, so tapping
        // either flips the agreement state.
        binding.txtProtocol.setOnClickListener(v -> onProtocolCheckClick(v));
        binding.layoutProtocol.setOnClickListener(v -> onProtocolRowClick(v));
        //刷新验证码逻辑
        binding.imgVerify.setOnClickListener(v -> onRefreshImageClick(v));
        binding.btnSendCode.setOnClickListener(v -> onSendCodeClick(v));
        binding.btnSignup.setOnClickListener(v -> onSignupClick(v));
        binding.txtRegion.setOnClickListener(v -> onRegionClick(v));
        // The phone and email inputs each get a clear icon that follows their text.
        bindClearButton(binding.editPhone, binding.imgClearPhone);
        bindClearButton(binding.editEmail, binding.imgClearEmail);
    }
    //国家或地区
    public String region = "中国大陆";
    /**
     * Stays null until a region is picked; `submitSignup` reads it only when the region differs
     * from the default, and `selectRegion` always sets it together with `region`.
     */
    public String countryCode; //国际码

    private void onRegionClick(View view){
        // Disabling clicks stops a second dialog from opening while one is showing;
        // `onRegionDialogDismiss` turns clicks back on.
        binding.txtRegion.setClickable(false);
        showRegionDialog();
    }

    public void showRegionDialog() {
        try {
            Dialog mBottomDialog = new Dialog(getActivity(), R.style.BottomDialog);
            DialogRegionListBinding bd = DialogRegionListBinding.inflate(LayoutInflater.from(getActivity()), null,false);
            mBottomDialog.setContentView(bd.getRoot());
            mBottomDialog.getWindow().setGravity(Gravity.BOTTOM);
            mBottomDialog.getWindow().setWindowAnimations(R.style.BottomDialogAnimation);
            ViewGroup.LayoutParams layoutParams = bd.getRoot().getLayoutParams();
            // The sheet spans the full screen width and takes the fragment root's current height.
            layoutParams.width = (int) UiUtils.getScreenWidth(getActivity());
            layoutParams.height = binding.getRoot().getHeight();
            bd.getRoot().setLayoutParams(layoutParams);
            mBottomDialog.show();
            JSONArray regionArray = new JSONArray();
            // Each map entry becomes one object whose `country_id` is the integer key as text and
            // whose `country_name` is the mapped value; for example, key 86 gives
            // `"country_id":"86"`.
            for (Integer  keyId: RegionData.regionMap.keySet()) {
                String key = keyId.toString();
                String value = RegionData.regionMap.get(keyId);
                String jsonValue = "{\"country_id\":\"" + key + "\", \"country_name\":\"" + value + "\"}";
                JSONObject json = new JSONObject(jsonValue);
                regionArray.put(json);
            }
            bd.regionList.setLayoutManager(new LinearLayoutManager(getActivity()));
            //加载地区列表
            bd.regionList.setAdapter(new RegisterAdapter(getActivity(), regionArray, region, (selectedRegion, selectedCode)->{
                selectRegion(mBottomDialog, selectedRegion, selectedCode);
            }));
            bd.btnClose.setOnClickListener(v -> {
                mBottomDialog.dismiss();
            });
            // A `Dialog` dismiss listener fires on every dismissal: the close button, a selection,
            // or the system back action. Clicks on the region field are therefore always restored.
            mBottomDialog.setOnDismissListener(dialog -> {
                onRegionDialogDismiss(dialog);
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void selectRegion(Dialog dialog, String selectedRegion, String code){
        region = selectedRegion;
        countryCode = code;
        String displayRegion = selectedRegion;
        // Only the displayed label gets the hint that a leading 0 must be dropped. `region` keeps
        // the plain name, so the comparison in `submitSignup` is unaffected.
        if (region.equals("中国台湾")){
            displayRegion = "中国台湾(首位数字0需要去掉)";
        }
        binding.txtRegion.setText(displayRegion);
        // For example, code "886" is shown as "+886".
        binding.txtCountryCode.setText("+" + code);
        dialog.dismiss();
    }
    //地区列表关闭时设置标题文本框可点击
    private void onRegionDialogDismiss(DialogInterface dialog){
        binding.txtRegion.setClickable(true);
    }
    //发送验证码前检查手机号是否注册
    public void sendVerifyCode(){
        // Both values are captured when the button is tapped and carried into the async callback,
        // so later edits do not change what is sent.
        final String phone = binding.editPhone.getText().toString();
        final String imageVerifyCode = binding.editImageCode.getText().toString();
        if (StringUtils.isEmpty(phone)){
            UiUtils.showToastRes(R.string.register_phone);
            return;
        }
        // This first request only checks registration; the SMS-code request is made from
        // `handlePhoneCheck` once the result arrives.
        ApiClient.postAsync("api/user/isPhone",  ApiClient.toParams("phone", phone), result ->
            handlePhoneCheck(phone, imageVerifyCode, result)
        );
    }
    //手机号已注册或未注册时执行相应逻辑
    private void handlePhoneCheck(String phone, String imageVerifyCode, ApiResult result){
        // A successful check means the phone already has an account, so no code is sent.
        if (result.isSuccess()) {
            UiUtils.showToast("手机号已注册，请登录");
        } else {
            // Only this exact server message leads to the code request; any other failure just
            // shows its message. A different wording from the server would therefore stop codes
            // from being sent.
            if (result.getMsg().equals("请注册，没有该账号")) {
                // `verifyKey` is read when the callback runs, not when the button was tapped. If
                // the captcha was refreshed in between, the newer key goes out with the earlier
                // typed answer.
                ApiClient.postAsync("api/user/verifyCode", ApiClient.toParams("phone", phone, "imageVerifyCode", imageVerifyCode, "verifyKey",verifyKey), res -> UiUtils.showToast(res.getMsg()));
            } else {
                UiUtils.showToast(result.getMsg());
            }
        }
    }
    //监听邮箱&手机文本框中文字改变，实时显示/隐藏输入框后的清除按钮
    public void bindClearButton(EditText editText, ImageView clearIv) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the field has text; until the first edit,
                // its visibility is whatever the layout defines.
                if (s.toString() == null || s.toString().equals("")) {
                    clearIv.setVisibility(View.GONE);
                } else {
                    clearIv.setVisibility(View.VISIBLE);
                }
            }
        });
        // Clearing the text fires `afterTextChanged` with an empty value, which hides the icon
        // again.
        clearIv.setOnClickListener(v -> editText.setText(""));
    }
    //刷新图片验证码
    public String verifyKey = "";
    public void refreshCaptcha(){
        // A fresh random key is made on every refresh and passed as the image request's query
        // value. The captcha the user types therefore has to come from the image loaded with the
        // current key.
        verifyKey = UUID.randomUUID().toString();
        binding.imgVerify.setImageURI("https://www.figure-shop.example//vefifyImage?verifyKey=" + verifyKey);
    }
    public void submitSignup(){
        final String email = binding.editEmail.getText().toString();
        final String phone = binding.editPhone.getText().toString();
        final String imageVerifyCode = binding.editImageCode.getText().toString();
        final String verifyCode = binding.editVerifyCode.getText().toString();
        // The checks run in order (email, phone, image code, SMS code, agreement), and the first
        // one that fails shows its message and stops.
        if (StringUtils.isEmpty(email)){
            UiUtils.showToastRes(R.string.register_email);
            return;
        }
        if (StringUtils.isEmpty(phone)){
            UiUtils.showToastRes(R.string.register_phone);
            return;
        }
        if (StringUtils.isEmpty(imageVerifyCode)){
            UiUtils.showToastRes(R.string.register_photo_check);
            return;
        }
        if (StringUtils.isEmpty(verifyCode)){
            UiUtils.showToastRes(R.string.register_message_check);
            return;
        }
        if (!binding.checkProtocol.isChecked()){
            UiUtils.showToastRes(R.string.register_check_text);
            return;
        }
        // With the default region the phone is sent as typed; otherwise country code "852" and
        // phone "91234567" give "+85291234567". The image code is only checked for being
        // non-empty, and the request carries email, phone and SMS code.
        String phoneParam = region.equals("中国大陆") ? phone : "+" + countryCode + phone;
        ApiClient.postAsync("api/user/signupV2", ApiClient.toParams("email", email, "phone",phoneParam, "verifyCode", verifyCode),
                result -> handleSignupResult(result));
    }

    private void handleSignupResult(ApiResult result){
        // On success the message is shown and, only when the host activity implements
        // `RegisterListener`, the result data is passed on as text; on failure only the message
        // appears.
        if (result.isSuccess()) {
            UiUtils.showToast(result.getMsg());
            if (getActivity() instanceof RegisterListener) {
                ((RegisterListener) getActivity()).onRegistered(result.getData().toString());
            }
        } else {
            UiUtils.showToast(result.getMsg());
        }
    }

    /**
     * Implemented by the host activity to receive the signup result's data as text after a
     * successful registration.
     */
    public interface RegisterListener{
        //注册成功信息回传
        void onRegistered(String data);
    }

    private void onProtocolCheckClick(View view){
        boolean isChecked = binding.checkProtocol.isChecked();
        binding.checkProtocol.setChecked(!isChecked);
    }

    private void onProtocolRowClick(View view){
        boolean isChecked = binding.checkProtocol.isChecked();
        binding.checkProtocol.setChecked(!isChecked);
    }

    private void onRefreshImageClick(View view){
        refreshCaptcha();
    }

    private void onSendCodeClick(View view){
        sendVerifyCode();
    }

    private void onSignupClick(View view){
        submitSignup();
    }
}
