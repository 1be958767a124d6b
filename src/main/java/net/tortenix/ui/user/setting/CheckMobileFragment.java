/*
 * First step of changing the bound phone number, in which the user proves control of the current
 * number with an image captcha and an SMS code. initViews loads a captcha image keyed by a fresh
 * random verifyKey and wires the three buttons. The SMS request sends that key with the typed
 * image code, and a successful send starts the countdown on the send button. Confirm posts the
 * phone and SMS code; on success the phoneKey from the response goes to SetNewMobileFragment,
 * which replaces this fragment in fragment_container.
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
import androidx.fragment.app.FragmentTransaction;

import net.tortenix.web.ApiClient;
import net.tortenix.web.ApiResult;
import net.tortenix.utils.FormValidator;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.StringUtils;
import net.tortenix.utils.UiUtils;

import java.util.UUID;

import net.tortenix.R;
import net.tortenix.databinding.FragmentPhoneCheckBinding;
import net.tortenix.ui.common.BaseFragment;

public class CheckMobileFragment extends BaseFragment {
    public FragmentPhoneCheckBinding binding;
    /**
     * Empty only until initViews runs clickRefreshCode; from then on it holds the UUID of the
     * captcha image last requested.
     */
    public String verifyKey = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViews reads binding, so inflation has to come first.
        binding = FragmentPhoneCheckBinding.inflate(inflater, container, false);
        initViews();
        return binding.getRoot();
    }

public CheckMobileFragment() {
}

/**
 * The context argument is not kept, so this constructor behaves like the no-argument one.
 */
public CheckMobileFragment(Context context) {
}

    private void onVerifyCodeResult(ApiResult result) {
        UiUtils.showToast(result.getMsg());
        if (result.isSuccess()) {
            // The countdown starts only after the server reports success, so a failed send does
            // not start it.
            binding.sendCodeButton.startCountdown();
        }
    }

    private void onCheckPhoneResult(ApiResult result) {
        if (result.isSuccess()) {
            // The phoneKey returned by this check is what the next step posts with the new number;
            // the new fragment also copies it into its arguments.
            SetNewMobileFragment mobileFragment = new SetNewMobileFragment(getActivity(), JsonArrayUtil.getString(result.getData(), "phoneKey"));
            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.addToBackStack(null); // 将事务添加到返回栈中，用户可以单击“返回”按钮已返回到上一个片段
            // Using replace with a back stack entry means Back returns to this check step.
            transaction.replace(R.id.fragment_container, mobileFragment);
            transaction.commit();
        } else {
            // On failure the data payload, not the message, is shown.
            UiUtils.showToast(result.getData().toString());
            Log.d("SettingDebug", "验证失败");
        }
    }

    private void onVerifyClick(View v) {
        requestVerifyCode(v);
    }

    private void onRefreshClick(View v) {
        clickRefreshCode(v);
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

        // Only the phone is checked here; an empty SMS code is still posted.
        if (StringUtils.isEmpty(phone)) {
            UiUtils.showToastRes(R.string.hint_phone_empty);
            return;
        }

        ApiClient.postAsync("api/user/check/phone", ApiClient.toParams("phone", phone, "verifyCode", verifyCode), result -> {
            onCheckPhoneResult(result);
        });
    }

    /**
     * 刷新图片验证码
     *
     * @param view 点击View对象
     */
    public void clickRefreshCode(View view) {
        // A new UUID per refresh gives a new image URL, and requestVerifyCode later sends this
        // same key with the typed image code.
        verifyKey = UUID.randomUUID().toString();
        binding.verifyImage.setImageURI("https://www.figbox.example//vefifyImage?verifyKey=" + verifyKey);
    }

    /**
     * 异步请求获取验证短信
     *
     * @param view 点击View对象
     */
    public void requestVerifyCode(View view) {
        // Fields are posted as typed, with no local empty check; verifyKey is the key of the last
        // image loaded.
        ApiClient.postAsync("api/user/verifyCode", ApiClient.toParams("phone", binding.phoneInput.getText().toString(), "imageVerifyCode", binding.imageCodeInput.getText().toString(), "verifyKey", verifyKey),
                result -> onVerifyCodeResult(result));
    }

    public void initViews() {
        FormValidator.Builder inputBuilder = FormValidator.with(getActivity());
        inputBuilder.addInput(binding.verifyCodeInput);
        inputBuilder.addInput(binding.phoneInput);
        inputBuilder.setTarget(binding.confirmButton);
        inputBuilder.build();

        // Loading the first image here gives verifyKey a value before any SMS request can be made;
        // the listeners are attached afterwards.
        clickRefreshCode(binding.verifyImage);
        binding.tipsText.setText("请验证当前帐号所绑定的手机号码，修改号码成功后将使用新手机号码登录Figbox账号");
        binding.phoneInput.setHint("当前手机号码");
        binding.confirmButton.setText("绑定新手机");
        binding.sendCodeButton.setOnClickListener(this::onVerifyClick);
        binding.verifyImage.setOnClickListener(this::onRefreshClick);
        binding.confirmButton.setOnClickListener(this::onConfirmClick);
    }
}
