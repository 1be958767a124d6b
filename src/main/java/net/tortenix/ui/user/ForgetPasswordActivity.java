/*
 * Runs a password-reset request screen. clickOK calls submitReset, which checks that the email
 * field is non-empty and posts it asynchronously. handleResetResponse then shows the server's
 * message and closes the screen only on success.
 */
package net.tortenix.ui.user;

import android.os.Bundle;
import android.view.View;

import net.tortenix.utils.StringUtils;
import net.tortenix.utils.UiUtils;
import net.tortenix.web.ApiClient;
import net.tortenix.web.ApiResult;

import net.tortenix.databinding.ActivityForgetPasswordBinding;
import net.tortenix.ui.common.BaseActivity;

public class ForgetPasswordActivity extends BaseActivity {

    public ActivityForgetPasswordBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // load content view
        binding = ActivityForgetPasswordBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());

        initToolBar();
    }


    /**
     * An empty email shows a resource toast and sends nothing; otherwise the reply goes to
     * handleResetResponse.
     */
    public void submitReset() {
        String sEmail = binding.emailInput.getText().toString();
        if (StringUtils.isEmpty(sEmail)) {
            UiUtils.showToastRes(2131886254);
            return;
        }

        ApiClient.postAsync("api/user/resetPsd", ApiClient.toParams("email", sEmail),
                this::handleResetResponse);
    }

    /**
     * Both outcomes show the server message. Only success closes the screen, so after a failure
     * the user can correct the email and try again.
     */
    private void handleResetResponse(ApiResult response) {
        if (response.isSuccess()) {
            UiUtils.showToast(response.getMsg());
            this.finish();
        } else {
            UiUtils.showToast(response.getMsg());
        }
    }

    public void clickOK(View view) {
        this.submitReset();
    }
}
