/*
 * Password-reset form that works in one of two modes set by the type argument. Mode 1 sends a
 * reset request for an email address; mode 2 resets by phone, using an image captcha, an SMS code
 * and a new password entered twice. initByType reads the type, shapes the layout and wires the
 * buttons, and submit dispatches to resetByEmail or resetByPhone on the same resetType. Each
 * request is posted with ApiClient and its callback shows the server message; a successful reset
 * finishes the host activity.
 */
package net.tortenix.ui.user.setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import net.tortenix.web.ApiClient;
import net.tortenix.web.ApiResult;
import net.tortenix.utils.FormValidator;
import net.tortenix.utils.StringUtils;
import net.tortenix.utils.UiUtils;

import java.util.UUID;

import net.tortenix.R;
import net.tortenix.databinding.FragmentResetTypeBinding;
import net.tortenix.ui.common.BaseFragment;

public class ResetTypeFragment extends BaseFragment {

    public FragmentResetTypeBinding binding;
    public String verifyKey = "";
    /**
     * 0 means no mode: the layout stays as inflated and submit sends nothing.
     */
    public int resetType = 0;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentResetTypeBinding.inflate(inflater, container, false);
        initByType();
        return binding.getRoot();
    }

    private void onResetByEmailResult(ApiResult result) {
        if (result.isSuccess()) {
            UiUtils.showToast(result.getMsg());
            // The callback arrives asynchronously, and getActivity returns null if the fragment is
            // no longer attached by then.
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {
            UiUtils.showToast(result.getMsg());
        }
    }

    private void onRefreshClick(View v) {
        refreshVerifyCode();
    }

    /**
     * Sending the SMS is refused locally until both the phone and the image code are filled in.
     */
    private void onSendVerifyClick(View v) {
        String phone = binding.accountInput.getText().toString();
        String imageVerifyCode = binding.imageCodeInput.getText().toString();

        if (StringUtils.isEmpty(phone)) {
            UiUtils.showToast(getString(R.string.hint_phone_empty));
            return;
        }
        if (StringUtils.isEmpty(imageVerifyCode)) {
            UiUtils.showToast("请输入图形验证码");
            return;
        }

        ApiClient.postAsync("api/user/verifyCode", ApiClient.toParams("phone", phone, "imageVerifyCode", imageVerifyCode, "verifyKey", verifyKey),
                result -> onVerifyCodeResult(result));
    }

    private void onSubmitClick(View v) {
        submit();
    }

    private void onVerifyCodeResult(ApiResult result) {
        if (result.isSuccess()) {
            // The countdown starts only on success, but the server message is shown in both cases.
            binding.sendCodeButton.startCountdown();
        }
        UiUtils.showToast(result.getMsg());
    }

    private void onResetByPhoneResult(ApiResult result) {
        if (result.isSuccess()) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
        UiUtils.showToast(result.getMsg());
    }

    /**
     * 刷新图片验证码
     */
    public void refreshVerifyCode() {
        // A new key per refresh; onSendVerifyClick sends this same key with the typed image code.
        verifyKey = UUID.randomUUID().toString();
        binding.verifyImage.setImageURI("https://www.figbox.example//vefifyImage?verifyKey=" + verifyKey);
    }


    /**
     * Shows the clear button only while the field has text; clicking it empties the field, which
     * fires afterTextChanged and hides the button again.
     */
    public void bindClearButton(EditText editText, ImageView clearButton) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 在文本发生变化之前被调用
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 在文本发生变化时被调用
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Editable.toString returns a String, so in practice only the empty case decides.
                if (s.toString() != null && !s.toString().equals("")) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });
        clearButton.setOnClickListener(v -> editText.setText(""));
    }

    /**
     * 邮箱重置密码
     */
    public void resetByEmail() {
        String email = binding.accountInput.getText().toString();

        if (StringUtils.isEmpty(email)) {
            UiUtils.showToastRes(R.string.hint_email_empty);
            return;
        }

        // Only the email is posted; the server message tells the user what follows.
        ApiClient.postAsync("api/user/resetPsd", ApiClient.toParams("email", email),
                result -> onResetByEmailResult(result));
    }


    public final void initByType() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // getInt returns 0 when the key is absent, which selects no mode.
            resetType = arguments.getInt("type");
        }
        //绑定清空按钮
        bindClearButton(binding.accountInput, binding.accountClear);
        bindClearButton(binding.passwordInput, binding.passwordClear);
        bindClearButton(binding.confirmPasswordInput, binding.confirmPasswordClear);
        // Email mode hides the captcha, SMS and password rows, so the account field is the only
        // row left and the only validated input.
        if (resetType == 1) {
            //更改布局UI
            binding.accountInput.setInputType(InputType.TYPE_CLASS_TEXT);
            binding.tipsText.setText(getResources().getString(R.string.forget_password_tips));
            binding.accountIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_email, null));
            binding.accountInput.setHint(getResources().getString(R.string.hint_email));

            UiUtils.setVisibilityAll(View.GONE, binding.imageCodeRow, binding.phoneCodeRow, binding.passwordRow, binding.confirmPasswordRow);

            FormValidator.Builder inputBuilder = FormValidator.with(getActivity());
            inputBuilder.addInput(binding.accountInput);
            inputBuilder.setTarget(binding.submitButton);
            inputBuilder.build();
        } else if (resetType == 2) {
            FormValidator.Builder inputBuilder = FormValidator.with(getActivity());
            inputBuilder.addInput(binding.accountInput);
            inputBuilder.addInput(binding.phoneCodeInput);
            inputBuilder.addInput(binding.imageCodeInput);
            inputBuilder.setTarget(binding.submitButton);
            inputBuilder.build();
            //设置数字键盘
            binding.accountInput.setInputType(InputType.TYPE_CLASS_PHONE);

            refreshVerifyCode();
            binding.verifyImage.setOnClickListener(this::onRefreshClick);
            binding.sendCodeButton.setOnClickListener(this::onSendVerifyClick);
        }
        // Set for every type; with type 0, submit matches no branch and does nothing.
        binding.submitButton.setOnClickListener(this::onSubmitClick);
    }

    /**
     * 手机重置密码
     */
    public void resetByPhone() {
        String phone = binding.accountInput.getText().toString();
        String phoneVerifyCode = binding.phoneCodeInput.getText().toString();
        String imageVerifyCode = binding.imageCodeInput.getText().toString();
        String newPassword = binding.passwordInput.getText().toString();
        String surePassword = binding.confirmPasswordInput.getText().toString();

        // Checks run in screen order and stop at the first failure: for example, with phone and
        // captcha filled but the SMS code empty, only the SMS hint is shown.
        if (StringUtils.isEmpty(phone)) {
            UiUtils.showToast(getString(R.string.hint_phone_empty));
            return;
        }
        if (StringUtils.isEmpty(imageVerifyCode)) {
            UiUtils.showToast("请输入图形验证码");
            return;
        }
        if (StringUtils.isEmpty(phoneVerifyCode)) {
            UiUtils.showToastRes(R.string.hint_phone_vertify_empty);
            return;
        }
        if (StringUtils.isEmpty(newPassword)) {
            UiUtils.showToastRes(R.string.hint_password_empty);
            return;
        }
        if (StringUtils.isEmpty(surePassword)) {
            UiUtils.showToastRes(R.string.hint_surepsd_empty);
            return;
        }
        // Compared exactly, so "abc" and "abc " count as different.
        if (!newPassword.equals(surePassword)) {
            UiUtils.showToastRes(R.string.hint_surepsd_error);
            return;
        }

        ApiClient.postAsync("api/user/phone/password/reset", ApiClient.toParams("phone", phone, "verifyCode", phoneVerifyCode, "password", newPassword),
                result -> onResetByPhoneResult(result));
    }


    public void submit() {
        if (resetType == 1) {
            resetByEmail();
        } else if (resetType == 2) {
            resetByPhone();
        }
    }
}
