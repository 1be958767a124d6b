/*
 * Builds the password reset form in one of two modes chosen by the "type" argument: 1 posts only
 * an email address, 2 runs a phone flow with an image captcha, a verification code and a new
 * password typed twice. The captcha key and the selected region are shared state: refreshCaptcha
 * renews the key that both names the captcha image and goes with the code request, and the region
 * dialog sets the code that prefixes phone numbers outside the default region. Server replies
 * arrive through ApiClient callbacks that toast the message, and successful resets finish the
 * activity.
 */
package net.tortenix.ui.user.setting.reset;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;
import java.util.UUID;

import net.tortenix.pojo.RegionData;
import net.tortenix.web.ApiResult;
import net.tortenix.web.ApiClient;
import adapters.SimpleTextWatcher;
import net.tortenix.utils.FormValidator;
import net.tortenix.utils.StringUtils;
import net.tortenix.utils.UiUtils;

import net.tortenix.R;
import net.tortenix.databinding.DialogRegionListBinding;
import net.tortenix.databinding.FragmentResetTypeBinding;
import net.tortenix.frame.App;
import net.tortenix.ui.common.BaseFragment;
import net.tortenix.ui.user.login.RegisterAdapter;

/**
 * 重置密码Fragment
 * <p>
 * 用于重置密码的Fragment。根据type参数显示不同的重置方式
 * 1: 邮箱重置
 * 2: 手机重置
 */
public class ResetTypeFragment extends BaseFragment {
    /**
     * Random UUID from refreshCaptcha; the same value names the captcha image and is sent with the
     * code request, so the server can match the typed image code to it.
     */
    public String verifyKey = "";
    /**
     * 1 for email, 2 for phone; stays 0 without arguments, and then neither layout branch runs and
     * submit does nothing.
     */
    public int resetType = 0;
    public String regionName = App.getContext().getString(R.string.user_register_region_china);
    /**
     * Digits without a plus sign; the phone flows compare it with the default region code resource
     * and prefix only other codes.
     */
    public String regionCode = "86";
    public FragmentResetTypeBinding binding;

    /**
     * 初始化UI
     */
    public final void initUI() {
        // getInt returns 0 when the key is missing, which leaves resetType at a value neither mode
        // handles.
        Bundle intentBundle = getArguments();
        if (intentBundle != null) {
            resetType = intentBundle.getInt("type");
        }

        // 初始化清除按钮
        bindClearButton(binding.account, binding.accountClear);
        bindClearButton(binding.password, binding.passwordClear);
        bindClearButton(binding.passwordConfirm, binding.passwordConfirmClear);

        // 根据type显示不同的布局
        if (resetType == 1) {
            // 邮箱重置
            binding.account.setInputType(InputType.TYPE_CLASS_TEXT);
            binding.account.setHint(getResources().getString(R.string.email));
            binding.regionCodeText.setText(getResources().getString(R.string.email));
            
            // Email mode registers only the account field with the validator, while phone mode
            // registers account, verification code and image code.
            FormValidator.Builder builder = FormValidator.with(getActivity());
            builder.addInput(binding.account);
            builder.setSubmitButton(binding.submit);
            builder.build();
            
            // 8 is View.GONE, so the region row takes no space in email mode.
            UiUtils.setVisibilityAll(8, binding.regionLayout); // 隐藏区域选择
        } else if (resetType == 2) {
            // 手机重置
            FormValidator.Builder builder = FormValidator.with(getActivity());
            builder.addInput(binding.account);
            builder.addInput(binding.verifyCode);
            builder.addInput(binding.imageVerifyCode);
            builder.setSubmitButton(binding.submit);
            builder.build();
            
            binding.account.setInputType(InputType.TYPE_CLASS_PHONE);
            // Loads a first captcha here so verifyKey is set before the user can request a code.
            refreshCaptcha();
            binding.captchaImage.setOnClickListener(this::onCaptchaClick);
            binding.sendCode.setOnClickListener(this::onSendCodeClick);
        }

        // 设置提交按钮点击
        binding.submit.setOnClickListener(this::onSubmitClick);
        
        // 设置区域选择点击
        binding.regionNameText.setOnClickListener(this::onRegionClick);
    }

    /**
     * 绑定清除按钮
     */
    public void bindClearButton(android.widget.EditText editText, ImageView clearButton) {
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while the field has text; the click listener below
                // empties the field, which fires this watcher again and hides the button.
                if (!"".equals(s.toString())) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });
        clearButton.setOnClickListener(v -> editText.setText(""));
    }

    /**
     * 刷新图形验证码
     */
    public void refreshCaptcha() {
        // Each call makes a new key, so an image code typed for the previous picture no longer
        // matches.
        verifyKey = UUID.randomUUID().toString();
        binding.captchaImage.setImageURI("https://www.app-server.example/" + String.format("vefifyImage?verifyKey=%s", verifyKey));
    }

    /**
     * 处理验证码点击
     */
    private void onCaptchaClick(View view) {
        refreshCaptcha();
    }

    /**
     * 处理发送验证码点击
     */
    private void onSendCodeClick(View view) {
        String phone = binding.account.getText().toString(), imageVerifyCode = binding.imageVerifyCode.getText().toString();

        // Each failed check shows one toast and stops before any request is sent.
        if (StringUtils.isEmpty(phone)) {
            UiUtils.showToast(getString(R.string.user_reset_tips_phone));
            return;
        }

        if (StringUtils.isEmpty(imageVerifyCode)) {
            UiUtils.showToastRes(R.string.user_register_tips_verify_code_empty);
            return;
        }

        // 支持国际区号格式
        String fullPhone = getString(R.string.user_register_region_code_china).equals(regionCode) ? phone : "+" + regionCode + "-" + phone;

        // Sends the phone, the typed image code and the current verifyKey; the reply lands in
        // handleSendCodeResult.
        ApiClient.postAsync("api/user/verifyCode",
                ApiClient.toParams(
                        "phone", fullPhone,
                        "imageVerifyCode", imageVerifyCode,
                        "verifyKey", verifyKey),
                this::handleSendCodeResult);
    }

    /**
     * 处理提交点击
     */
    private void onSubmitClick(View view) {
        submitReset();
    }

    /**
     * 处理区域选择点击
     */
    private void onRegionClick(View view) {
        showRegionDialog();
    }

    /**
     * 显示区域选择对话框
     */
    public final void showRegionDialog() {
        // Returns without a dialog when the fragment is detached, since the dialog needs an
        // activity context.
        if (getActivity() == null) return;
        final Dialog dialog = new Dialog(getActivity(), R.style.transparent_dialog);
        DialogRegionListBinding dialogBinding = DialogRegionListBinding.inflate(LayoutInflater.from(getActivity()), null, false);
        dialog.setContentView(dialogBinding.getRoot());
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.ActionSheetDialogAnimation);

        ViewGroup.LayoutParams layoutParams = dialogBinding.getRoot().getLayoutParams();
        // Width spans the screen and height copies the fragment root's laid-out height, so the
        // sheet covers the form area.
        layoutParams.width = (int) UiUtils.getScreenWidth(getActivity());
        layoutParams.height = binding.getRoot().getHeight();
        dialogBinding.getRoot().setLayoutParams(layoutParams);
        dialog.show();

        // 准备数据
        List regionList = RegionData.regions;
        // 渲染region
        dialogBinding.regionList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives the current regionName, and its callback hands back the picked name
        // and code.
        RegisterAdapter registerAdapter = new RegisterAdapter(
                getActivity(),
                regionList,
                regionName,
                (name, code) -> onRegionSelected(dialog, name, code)
        );
        dialogBinding.regionList.setAdapter(registerAdapter);

        dialogBinding.close.setOnClickListener(v -> dialog.dismiss());

        // Runs after every dismissal, whether by the close button, a selection or cancelling the
        // dialog.
        dialog.setOnDismissListener(this::onRegionDialogDismiss);
    }

    /**
     * 处理区域选择
     */
    private void onRegionSelected(Dialog dialog, String newRegionName, String newRegionCode) {
        regionName = newRegionName;
        regionCode = newRegionCode;
        
        // The error-region string is displayed as the "other" label, while regionName keeps the
        // raw value.
        String displayName = getString(R.string.user_register_error_region).equals(regionName) ? 
                getString(R.string.user_register_region_other) : regionName;
        binding.regionNameText.setText(displayName);
        
        // Example: code 852 is displayed as "+852".
        String code = "+" + regionCode;
        binding.regionCodeText.setText(code);
        
        dialog.dismiss();
    }

    /**
     * 处理对话框关闭
     */
    private void onRegionDialogDismiss(DialogInterface dialogInterface) {
        binding.regionNameText.setClickable(true);
    }

    /**
     * 提交重置
     */
    public void submitReset() {
        // Any resetType other than 1 or 2 makes the tap do nothing.
        if (resetType == 1) {
            resetPasswordByEmail();
        } else if (resetType == 2) {
            resetPasswordByPhone();
        }
    }

    /**
     * 通过邮箱重置密码
     */
    public void resetPasswordByEmail() {
        String email = binding.account.getText().toString();
        if (StringUtils.isEmpty(email)) {
            UiUtils.showToastRes(R.string.hint_email);
            return;
        }
        
        // Email mode posts only the address, with no captcha, code or password.
        ApiClient.postAsync("api/user/resetPsd",
                ApiClient.toParams(
                        "email", email
                ),
                this::handleResetResult);
    }

    /**
     * 通过手机重置密码
     */
    public void resetPasswordByPhone() {
        // Checks run in a fixed order: phone, image code, verification code, password,
        // confirmation, then equality; the first failure shows its toast and returns.
        String phone = binding.account.getText().toString(), verifyCode = binding.verifyCode.getText().toString(),
                imageVerifyCode = binding.imageVerifyCode.getText().toString(),
                psd = binding.password.getText().toString(), rePsd = binding.passwordConfirm.getText().toString();

        if (StringUtils.isEmpty(phone)) {
            UiUtils.showToast(getString(R.string.user_reset_tips_phone));
            return;
        }

        if (StringUtils.isEmpty(imageVerifyCode)) {
            UiUtils.showToastRes(R.string.user_register_tips_verify_code_empty);
            return;
        }

        if (StringUtils.isEmpty(verifyCode)) {
            UiUtils.showToastRes(R.string.user_reset_tips_verify_code);
            return;
        }

        if (StringUtils.isEmpty(psd)) {
            UiUtils.showToastRes(R.string.user_login_tips_password);
            return;
        }

        if (StringUtils.isEmpty(rePsd)) {
            UiUtils.showToastRes(R.string.user_register_tips_password_confirm);
            return;
        }

        if (!psd.equals(rePsd)) {
            UiUtils.showToastRes(R.string.user_reset_tips_password_error);
            return;
        }

        // 支持国际区号格式
        String fullPhone = getString(R.string.user_register_region_code_china).equals(regionCode) ? phone : "+" + regionCode + "-" + phone;

        // Only phone, verification code and new password go to this endpoint; the image code and
        // verifyKey were used when the code was requested.
        ApiClient.postAsync("api/user/phone/password/reset",
                ApiClient.toParams(
                        "phone", fullPhone,
                        "verifyCode", verifyCode,
                        "password", psd),
                this::handlePhoneResetResult);
    }

    /**
     * 处理发送验证码结果
     */
    private void handleSendCodeResult(ApiResult result) {
        if (result.isSuccess()) {
            // The countdown starts only on success, while the server message is toasted in both
            // cases.
            binding.sendCode.startCountDown();
        }
        UiUtils.showToast(result.getMsg());
    }

    /**
     * 处理重置结果
     */
    private void handleResetResult(ApiResult result) {
        if (result.isSuccess()) {
            UiUtils.showToast(result.getMsg());
            // The callback can arrive after the fragment is detached, when getActivity returns
            // null, so finishing is guarded.
            if (getActivity() != null) getActivity().finish();
        } else {
            UiUtils.showToast(result.getMsg());
        }
    }

    /**
     * 处理手机重置结果
     */
    private void handlePhoneResetResult(ApiResult result) {
        if (result.isSuccess()) {
            // Unlike the email handler, this one finishes the activity before toasting, and the
            // toast is shared by both outcomes.
            if (getActivity() != null) getActivity().finish();
        }
        UiUtils.showToast(result.getMsg());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated before initUI because initUI and every click handler reach the views through
        // binding.
        binding = FragmentResetTypeBinding.inflate(inflater, container, false);
        initUI();
        return binding.getRoot();
    }
}
