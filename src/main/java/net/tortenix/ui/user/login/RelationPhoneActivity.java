/*
 * Attaches a phone number to an account during login. The account, password and a numeric key
 * arrive in the launch Intent. The user loads an image captcha tied to a fresh random key,
 * requests a verification code for the phone, and then submits the phone and code together with
 * the carried credentials. On success the returned user and token are written to preferences, the
 * API client's token is reset, the r18 settings are fetched and App is told the login succeeded.
 * The region picker dialog sets regionName and regionCode, and both requests read regionCode to
 * decide how the number is formatted.
 */
package net.tortenix.ui.user.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;
import java.util.UUID;

import net.tortenix.web.ApiClient;
import net.tortenix.web.ApiResult;
import net.tortenix.utils.FormValidator;
import net.tortenix.utils.StringUtils;
import net.tortenix.utils.UiUtils;
import net.tortenix.pojo.RegionData;

import net.tortenix.databinding.ActivityRelationPhoneBinding;
import net.tortenix.databinding.DialogRegionListBinding;
import net.tortenix.frame.App;
import net.tortenix.ui.common.BaseActivity;

import org.json.JSONObject;

public class RelationPhoneActivity extends BaseActivity {
    public ActivityRelationPhoneBinding relationPhoneBinding;

    /**
     * Default region, used until the picker changes it. regionCode holds only the dialing digits,
     * without "+"; the "+" is added when the code is shown or sent.
     */
    public String regionName = "中国大陆";
    public String regionCode = "86";
    /**
     * Random id that links the captcha image to the typed image code. refreshVerifyImage replaces
     * it, so requestVerifyCode always sends the key of the image currently shown.
     */
    public String verifyKey;
    /**
     * Read from the launch Intent and passed through unchanged to addPhone; it is 0 when the extra
     * is absent.
     */
    public double randomKey;
    public String password;
    public String account;

    /**
     * The extra keys here must match the ones initViews reads. randomKey is stored as a double so
     * that getDoubleExtra can find it.
     */
    public static void start(Context context, String account, String password, double randomKey) {
        Intent intent = new Intent(context, RelationPhoneActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("password", password);
        intent.putExtra("randomKey", randomKey);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        relationPhoneBinding = ActivityRelationPhoneBinding.inflate(getLayoutInflater(), null, false);
        setContentView(relationPhoneBinding.getRoot());
        initViews();
    }

    public final void initViews() {
        setToolbarTitle(getString(2131887691));

        //读取启动参数
        randomKey = getIntent().getDoubleExtra("randomKey", 0);
        password = getIntent().getStringExtra("password");
        account = getIntent().getStringExtra("account");

        refreshVerifyImage();
        relationPhoneBinding.submitButton.setOnClickListener(this::onSubmitClick);
        relationPhoneBinding.verifyImage.setOnClickListener(this::onCaptchaClick);
        relationPhoneBinding.sendCodeButton.setOnClickListener(this::onSendCodeClick);
        relationPhoneBinding.regionNameText.setOnClickListener(this::onRegionClick);
        relationPhoneBinding.agreeLayout.setOnClickListener(this::toggleAgreement);
        UiUtils.setHtmlTextAppLinks(relationPhoneBinding.protocolText, getResources().getString(2131886777));

        FormValidator.Builder builder = FormValidator.with(this);
        builder.addInput(relationPhoneBinding.phoneInput);
        builder.addInput(relationPhoneBinding.verifyCodeInput);
        builder.addInput(relationPhoneBinding.imageCodeInput);
        builder.setSubmitView(relationPhoneBinding.submitButton);
        builder.build();
    }

    /**
     * Tapping anywhere on the agreement row flips the checkbox. submitPhone refuses to send while
     * the box is unchecked.
     */
    private void toggleAgreement(View v){
        boolean isAgree = !relationPhoneBinding.agreeCheckbox.isChecked();
        relationPhoneBinding.agreeCheckbox.setChecked(isAgree);
    }

    private void onRegionClick(View v){
        showRegionDialog();
    }

    private void onSendCodeClick(View v){
        requestVerifyCode();
    }

    private void onCaptchaClick(View v){
        refreshVerifyImage();
    }

    private void onSubmitClick(View v){
        submitPhone();
    }

    /**
     * Each call makes a new UUID, so the image URL changes and a new captcha is loaded. Any
     * earlier image code no longer matches the key that will be sent.
     */
    public final void refreshVerifyImage(){
        verifyKey = UUID.randomUUID().toString();
        relationPhoneBinding.verifyImage.setImageURI("https://www.figure-site.example//vefifyImage?verifyKey=" + verifyKey);// 读取与刷新验证码
    }

    /**
     * Checks run in a fixed order: an empty phone is reported first, then an empty image code.
     * Either one stops the request before anything is sent.
     */
    public final void requestVerifyCode() {
        String imageCode = relationPhoneBinding.imageCodeInput.getText().toString();
        String phone = relationPhoneBinding.phoneInput.getText().toString();

        if(StringUtils.isEmpty(phone)){
            UiUtils.showToastRes(2131886695);
            return;
        }
        if(StringUtils.isEmpty(imageCode)){
            UiUtils.showToastRes(2131886688);
            return;
        }

        //对国内的电话号码做特定兼容
        if(!getString(2131886364).equals(regionCode))
            phone = "+" + regionCode + "-" +phone;

        // If the chosen region code differs from the one held in that string resource, the number
        // is sent as "+code-number". For example, code 852 with 91234567 becomes "+852-91234567".
        // The matching region sends the bare number.
        ApiClient.postAsync("api/user/verifyCode",
                ApiClient.toParams("phone", phone, "imageVerifyCode", imageCode, "verifyKey", verifyKey),
                this::handleVerifyCodeResult);
    }

    /**
     * The send button starts its countdown only on success. The server's message is shown in every
     * case.
     */
    private void handleVerifyCodeResult(ApiResult data) {
        if(data.isSuccess()) {
            relationPhoneBinding.sendCodeButton.startCountdown();
        }
        UiUtils.showToast(data.getMsg());
    }

    /**
     * Checks agreement first, then phone, then the received code; the image code is not needed at
     * this step. The region prefix is applied exactly as in requestVerifyCode, so the number sent
     * matches the one the code was sent to.
     */
    public final void submitPhone() {
        String phone = relationPhoneBinding.phoneInput.getText().toString();
        String verifyCode = relationPhoneBinding.verifyCodeInput.getText().toString();
        if(!relationPhoneBinding.agreeCheckbox.isChecked()){
            UiUtils.showToastRes(2131886656);
            return;
        }
        if(StringUtils.isEmpty(phone)){
            UiUtils.showToastRes(2131886691);
            return;
        }
        if(StringUtils.isEmpty(verifyCode)){
            UiUtils.showToastRes(2131886696);
            return;
        }

        //对国内的电话号码做特定兼容
        if(!getString(2131886364).equals(regionCode))
            phone = "+" + regionCode + "-" +phone;

        ApiClient.postAsync("api/user/addPhone",
                ApiClient.toParams("phone", phone, "account", account, "password", password,
                        "randomKey", randomKey, "verifyCode", verifyCode),
                this::handlePhoneAdded);
    }

    /**
     * On success the protocol flag, account name, user object and token are stored. resetToken is
     * called only after the new token has been written. Then the r18 settings request and
     * App.onLoginSuccess run. The server message is shown whether or not the call succeeded.
     */
    private void handlePhoneAdded(ApiResult data) {
        if(data.isSuccess()) {
            net.tortenix.prefs.Prefs.setBoolean("accept_protocol", true);
            net.tortenix.prefs.Prefs.setString("user_name", account, false);
            JSONObject userObj = data.getJSONObject("user");
            net.tortenix.prefs.Prefs.saveUser(userObj);
            String utoken = data.getString("utoken");
            net.tortenix.prefs.Prefs.setString("XD020AaGAtr4", utoken, true);

            ApiClient.resetToken();
            this.loadR18Settings();
            App.onLoginSuccess();
        }
        UiUtils.showToast(data.getMsg());
    }

    /**
     * 弹出国家地区选择弹窗
     */
    public final void showRegionDialog(){
        // The dialog sits at the bottom, is as wide as the screen and is as tall as this page's
        // root view. That height is measured at tap time, after layout.
        Dialog dialog = new Dialog(this, 2131951845);
        DialogRegionListBinding regionBinding = DialogRegionListBinding.inflate(LayoutInflater.from(this), null, false);
        dialog.setContentView(regionBinding.getRoot());

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(2131951846);//设置窗口弹出动画

        //设置dialog布局参数
        ViewGroup.LayoutParams params = regionBinding.getRoot().getLayoutParams();
        params.width = (int) UiUtils.getScreenWidth(this);//宽度适应屏幕
        params.height = relationPhoneBinding.getRoot().getHeight();//高度与页面根布局一致
        regionBinding.getRoot().setLayoutParams(params);

        dialog.show();

        List regionDatas = RegionData.regionList;

        regionBinding.regionList.setLayoutManager(new LinearLayoutManager(this));
        // The picked name and code are saved before the display substitution. As a result,
        // regionName keeps the list's own name even when the label shows a different string
        // resource. The code label is shown as "+code", and the dialog closes after a pick.
        RegisterAdapter regisAdapter = new RegisterAdapter(this, regionDatas, this.regionName, (_name, _code) -> {
            this.regionName = _name;
            this.regionCode = _code;

            if(getString(2131886363).equals(_name))
                _name = getString(2131886868);

            relationPhoneBinding.regionNameText.setText(_name);
            relationPhoneBinding.regionCodeText.setText("+" + _code);
            dialog.dismiss();
        });

        regionBinding.regionList.setAdapter(regisAdapter);
        regionBinding.closeButton.setOnClickListener(v -> dialog.dismiss());

        // Makes the region text clickable again whenever the dialog goes away, whether it closed
        // through a pick, the close button or any other dismissal.
        dialog.setOnDismissListener(dialogInterface -> {
            relationPhoneBinding.regionNameText.setClickable(true);
        });
    }

    /**
     * The level and show type are stored only when the request succeeds. The timestamp is written
     * on every response, so it records that a request was made even if it failed.
     */
    public final void loadR18Settings() {
        ApiClient.postAsync("api/user/r18", null, res -> {
            if(res.isSuccess()){
                int myLevel = res.getIntChain("r18", "r18Level");
                net.tortenix.prefs.Prefs.setInt("kgRbD122QCfW", myLevel);

                String showType = res.getStringChain("r18", "showType");
                net.tortenix.prefs.Prefs.setString("F76a22kZ3idw", showType, false);
            }
            // 都要标识r18setting已经请求过
            net.tortenix.prefs.Prefs.setLong("0mbwX9j4rlUL", System.currentTimeMillis());
        });
    }

}
