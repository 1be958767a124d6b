package net.tortenix.ui.user;

import android.os.Bundle;
import android.view.View;

import app.base.util.NumberUtils;
import app.base.util.ViewUtils;
import app.base.net.HttpClient;
import app.base.net.ApiResponse;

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

        initActionBar();
    }


    /**
     * Sends a reset request for the typed email. An empty field shows a toast and sends nothing.
     */
    public void submitReset() {
        String sEmail = binding.emailInput.getText().toString();
        if (NumberUtils.isEmpty(sEmail)) {
            ViewUtils.toastRes(2131886254);
            return;
        }

        HttpClient.post("api/user/resetPsd", HttpClient.params("email", sEmail),
                this::handleResetResponse);
    }

    /**
     * Closes only on success. On failure the screen stays open with the server message, so the
     * user can correct the email and retry.
     */
    private void handleResetResponse(ApiResponse response) {
        if (response.isSuccess()) {
            ViewUtils.toast(response.getMsg());
            this.finish();
        } else {
            ViewUtils.toast(response.getMsg());
        }
    }

    public void clickOK(View view) {
        this.submitReset();
    }
}
