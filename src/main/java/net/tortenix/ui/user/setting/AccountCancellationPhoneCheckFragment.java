/*
 * Runs the last check of the cancellation flow. The user reads an image code, requests a
 * verification code for the bound phone number, and submits it together with the cancellation
 * reason. clickRefreshCode makes a new random verifyKey and loads the matching image.
 * sendVerifyCode sends that same key with the phone number and the typed image code. On a
 * successful withdraw request the fragment tells its VerifiedListener, and the reason survives
 * recreation through the saved state.
 */
package net.tortenix.ui.user.setting;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import net.tortenix.web.ApiResult;
import net.tortenix.web.ApiClient;
import net.tortenix.utils.FormValidator;
import net.tortenix.utils.StringUtils;
import net.tortenix.utils.UiUtils;

import java.util.UUID;

import net.tortenix.databinding.FragmentPhoneCheckBinding;
import net.tortenix.ui.common.BaseFragment;

public class AccountCancellationPhoneCheckFragment extends BaseFragment {
    public FragmentPhoneCheckBinding binding;
    /**
     * verifyKey starts empty and is replaced in setupViews before any button is wired. reason
     * comes from the constructor, from the host activity or from the saved bundle.
     */
    public String verifyKey = "", reason;
    public VerifiedListener listener;

    public interface VerifiedListener {
        public void onVerified();
    }

    public void setListener(VerifiedListener listener) {
        this.listener = listener;
    }

    /**
     * The system uses the empty constructor when it recreates the fragment, which leaves reason
     * unset until onCreateView reads it back.
     */
    public AccountCancellationPhoneCheckFragment() {
    }

    public AccountCancellationPhoneCheckFragment(String reason) {
        this.reason = reason;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A bundle here means the fragment was recreated, so the reason is restored from the key
        // written in onSaveInstanceState.
        if(savedInstanceState != null) {
            reason = savedInstanceState.getString("mReason");
        }
        binding = FragmentPhoneCheckBinding.inflate(inflater, container, false);
        setupViews();
        return binding.getRoot();
    }

    public final void setupViews() {
        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
        // The cast assumes the host is an AppCompatActivity that has a support action bar.
        appCompatActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        FormValidator.Builder privacy = FormValidator.with(getActivity());
        privacy.addInput(binding.codeInput);
        privacy.addInput(binding.phoneInput);
        privacy.setSubmitButton(binding.okButton);
        privacy.build();

        // Loading the first image here gives verifyKey a real value before the send button can be
        // pressed.
        clickRefreshCode(binding.verifyImage);
        getActivity().setTitle("账号确认");
        binding.tipText.setText("注销账号之后，将会自动退出登录");
        binding.tipText.setGravity(Gravity.CENTER);
        binding.phoneInput.setHint("绑定的手机号码");
        binding.okButton.setText("完成注销");
        binding.verifyImage.setOnClickListener(this::onRefreshClick);
        binding.okButton.setOnClickListener(this::onOkClick);
        binding.sendCodeButton.setOnClickListener(this::onVerifyClick);
    }

    private void onRefreshClick(View view) {
        clickRefreshCode(view);
    }

    private void onOkClick(View view) {
        clickOK(view);
    }

    private void onVerifyClick(View view) {
        sendVerifyCode(view);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mReason", reason);
    }

    public void clickOK(View view) {
        String phone = binding.phoneInput.getText().toString();
        String code = binding.codeInput.getText().toString();
        // Only the phone field is checked here. The withdraw request itself carries just the typed
        // code and the reason, not the phone number.
        if(StringUtils.isEmpty(phone)) {
            UiUtils.showToastRes(2131886341);
            return;
        }
        ApiClient.postAsync("api/user/withdraw", ApiClient.toParams("verifyCode",code, "reason", reason), this::onWithdrawResult);
    }

    private void onWithdrawResult(ApiResult res) {
        // The server message is shown whether the request succeeded or failed.
        UiUtils.showToast(res.getMsg());

        if(res.isSuccess()) {
            // A fragment the system restored after its activity was recreated has no listener set;
            // the host activity, which sets itself on a fresh start, takes the success then.
            if(listener == null && getActivity() instanceof VerifiedListener) {
                listener = (VerifiedListener) getActivity();
            }
            if(listener != null) {
                listener.onVerified();
            }
        }
    }

    /**
     * Each refresh makes a fresh random key and loads the image for it, so the key that
     * sendVerifyCode sends always belongs to the image shown last.
     */
    public void clickRefreshCode(View view) {
        // 重置验证码
        verifyKey = UUID.randomUUID().toString();
        binding.verifyImage.setImageURI("https://www.figure-archive.example//vefifyImage?verifyKey=" + verifyKey);
    }

    public void sendVerifyCode(View view) {
        // 发送验证码
        ApiClient.postAsync("api/user/verifyCode",
                ApiClient.toParams("phone", binding.phoneInput.getText().toString(), "imageVerifyCode", binding.imageCodeInput.getText().toString(), "verifyKey", verifyKey),
                this::onVerifyCodeResult);
    }

    private void onVerifyCodeResult(ApiResult res) {
        UiUtils.showToast(res.getMsg());

        if(res.isSuccess()){
            // The countdown starts only after the server has accepted the request, so a failed
            // send leaves the button usable.
            binding.sendCodeButton.startCountdown();
        }
    }
}
