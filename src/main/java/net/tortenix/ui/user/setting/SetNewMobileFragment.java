/*
 * Second step of changing the bound phone number: the user enters the new number, confirms it with
 * an image captcha and an SMS code, and posts it with the phoneKey from CheckMobileFragment. It
 * reuses the phone-check layout, and initViews relabels the tip, the hint and the button.
 * onCreateView reads phoneKey back from the arguments before initViews, so a fragment rebuilt by
 * the system still sends it. The confirm result is shown as a toast, and no navigation follows.
 */
package net.tortenix.ui.user.setting;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.tortenix.web.ApiClient;
import net.tortenix.web.ApiResult;
import net.tortenix.utils.FormValidator;
import net.tortenix.utils.StringUtils;
import net.tortenix.utils.UiUtils;

import java.util.UUID;

import net.tortenix.R;
import net.tortenix.databinding.FragmentPhoneCheckBinding;
import net.tortenix.ui.common.BaseFragment;

public class SetNewMobileFragment extends BaseFragment {
    public FragmentPhoneCheckBinding binding;
    /**
     * Set to a fresh UUID by clickRefreshCode during initViews and on every image tap.
     */
    public String verifyKey = "";
    public String phoneKey;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentPhoneCheckBinding.inflate(inflater, container, false);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Overwrites the field with the copy from the arguments; for a fragment built by the
            // two-argument constructor both hold the same value.
            phoneKey = arguments.getString("phoneKey");
        }
        initViews();
        return binding.getRoot();
    }

    /**
     * Used when the system re-creates the fragment. phoneKey then comes back from the arguments.
     */
    public SetNewMobileFragment() {
    }

    /**
     * context is not stored. Only phoneKey is kept for the update request, in the arguments too.
     */
    public SetNewMobileFragment(Context context, String phoneKey) {
        this.phoneKey = phoneKey;
        Bundle arguments = new Bundle();
        arguments.putString("phoneKey", phoneKey);
        setArguments(arguments);
    }

    private void onVerifyCodeResult(ApiResult result) {
        UiUtils.showToast(result.getMsg());
        // The countdown starts only after the server reports success.
        if (result.isSuccess()) {
            binding.sendCodeButton.startCountdown();
        }
    }

    private void onRefreshClick(View v) {
        clickRefreshCode(v);
    }

    private void onSendVerifyClick(View v) {
        requestVerifyCode(v);
    }

    private void onConfirmClick(View v) {
        clickOK(v);
    }

    /**
     * 点击“验证”
     *
     * @param view 点击View对象
     */
    public void clickOK(View view) {
        String phone = binding.phoneInput.getText().toString();
        String verifyCode = binding.verifyCodeInput.getText().toString();

        // Only the phone is checked locally; the SMS code is posted even when empty.
        if (StringUtils.isEmpty(phone)) {
            UiUtils.showToastRes(R.string.hint_phone_empty);
            return;
        }


        // phoneKey links this update to the earlier check of the old number.
        ApiClient.postAsync("api/user/phone/upd", ApiClient.toParams("phone", phone, "verifyCode", verifyCode, "phoneKey", phoneKey), result -> {
            Log.d("SettingDebug", "result.getMsg()" + result.getData());
            Log.d("SettingDebug", "result.getMsg()" + result.getMsg());
            // Success and failure both show the server message and differ only in the log line.
            if (result.isSuccess()) {
                UiUtils.showToast(result.getMsg());
                Log.d("SettingDebug", "验证成功");
            } else {
                UiUtils.showToast(result.getMsg());
                Log.d("SettingDebug", "验证失败");
            }

        });
    }

    /**
     * 刷新图片验证码
     *
     * @param view 点击View对象
     */
    public void clickRefreshCode(View view) {
        // Each tap makes a new key, and requestVerifyCode sends that same key with the typed image
        // code.
        verifyKey = UUID.randomUUID().toString();
        binding.verifyImage.setImageURI("https://www.figbox.example//vefifyImage?verifyKey=" + verifyKey);
    }

    /**
     * 异步请求获取验证短信
     *
     * @param view 点击View对象
     */
    public void requestVerifyCode(View view) {
        // Fields are posted as typed, with no local empty check.
        ApiClient.postAsync("api/user/verifyCode", ApiClient.toParams("phone", binding.phoneInput.getText().toString(), "imageVerifyCode", binding.imageCodeInput.getText().toString(), "verifyKey", verifyKey),
                result -> onVerifyCodeResult(result));
    }

    public void initViews() {
        FormValidator.Builder inputBuilder = FormValidator.with(getActivity());
        inputBuilder.addInput(binding.verifyCodeInput);
        inputBuilder.addInput(binding.phoneInput);
        inputBuilder.setTarget(binding.confirmButton);
        inputBuilder.build();

        // Loading the first image here gives verifyKey a value before any SMS request, and the
        // listeners are attached afterwards.
        clickRefreshCode(binding.verifyImage);
        binding.tipsText.setText("绑定新手机号码，修改成功后将使用新的手机号码登录Figbox账号");
        binding.phoneInput.setHint("新手机号码");
        binding.confirmButton.setText("完成绑定");
        binding.verifyImage.setOnClickListener(this::onRefreshClick);
        binding.sendCodeButton.setOnClickListener(this::onSendVerifyClick);
        binding.confirmButton.setOnClickListener(this::onConfirmClick);
    }
}
