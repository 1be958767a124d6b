/*
 * Runs a registration screen. clickRefreshCode sets a random verifyKey and loads a captcha image
 * keyed by it. clickCode sends the phone, the typed image code and that key to request a phone
 * verification code. attemptRegister validates every field in turn before posting the signup, and
 * handleRegisterResponse closes the screen on success. verifyKey is the state shared between
 * refresh and code requests, so refreshing changes the key the next code request sends.
 */
package net.tortenix.ui.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import net.tortenix.prefs.ServerConfig;
import net.tortenix.utils.StringUtils;
import net.tortenix.utils.UiUtils;
import net.tortenix.web.ApiClient;
import net.tortenix.web.ApiResult;

import java.util.UUID;

import net.tortenix.databinding.ActivityRegisterBinding;
import net.tortenix.ui.common.BaseActivity;
import net.tortenix.ui.common.WebViewActivity;

public class RegisterActivity extends BaseActivity {

    public ActivityRegisterBinding binding;

    /**
     * Replaced with a new UUID by each clickRefreshCode call, including the one made in onCreate.
     */
    public String verifyKey = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // load content view
        binding = ActivityRegisterBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());

        initToolBar();

        bindClickListeners();

        // Called directly so that a captcha is shown and verifyKey is set before the user can
        // request a code.
        clickRefreshCode(binding.verifyImage);

        binding.password.setOnEditorActionListener((textView, i, keyEvent) -> onEditorAction(textView, i, keyEvent));
    }

    /**
     * Only the phone is checked for emptiness; the image code is sent even if blank. The server's
     * message is shown whatever the outcome.
     */
    public void clickCode(View view) {
        String sPhone_user = binding.phone.getText().toString();
        String sCode = binding.imageCode.getText().toString();

        if (StringUtils.isEmpty(sPhone_user)) {
            UiUtils.showToastRes(2131886258);
            return;
        }

        ApiClient.postAsync("api/user/verifyCode",
                ApiClient.toParams("phone", sPhone_user, "imageVerifyCode", sCode, "verifyKey", verifyKey),
                response -> {
                    UiUtils.showToast(response.getMsg());
                });
    }

    public void clickRefreshCode(View view) {
        // Each refresh makes a new key, so every image URL is different. After a refresh, code
        // requests send the new key, not the one for the image shown before.
        this.verifyKey = UUID.randomUUID().toString();
        binding.verifyImage.setImageURI("https://www.app.example//vefifyImage?verifyKey=" + verifyKey);
    }

    public void clickReg(View view) {
        this.attemptRegister();
    }

    /**
     * Checks run in a fixed order: nickname, email, password, repeat, match, phone, image code,
     * phone code, checkbox. The first failure shows its toast and returns, so at most one message
     * appears and nothing is posted.
     */
    public void attemptRegister() {
        String sUsername = binding.nickname.getText().toString();
        String sEmail = binding.email.getText().toString();
        String sPassword = binding.password.getText().toString();
        String sPasswordAgain = binding.passwordAgain.getText().toString();
        String sPhone_user = binding.phone.getText().toString();
        String sImageCode = binding.imageCode.getText().toString();
        String sCode = binding.phoneCode.getText().toString();

        if (StringUtils.isEmpty(sUsername)) {
            UiUtils.showToastRes(2131886256);
            return;
        }
        if (StringUtils.isEmpty(sEmail)) {
            UiUtils.showToastRes(2131886254);
            return;
        }
        if (StringUtils.isEmpty(sPassword)) {
            UiUtils.showToastRes(2131886257);
            return;
        }
        if (StringUtils.isEmpty(sPasswordAgain)) {
            UiUtils.showToastRes(2131886252);
            return;
        }
        // The comparison is exact, so a password and repeat differing only by a trailing space
        // fail here.
        if (!sPasswordAgain.equals(sPassword)) {
            UiUtils.showToastRes(2131886253);
            return;
        }
        if (StringUtils.isEmpty(sPhone_user)) {
            UiUtils.showToastRes(2131886258);
            return;
        }
        if (StringUtils.isEmpty(sImageCode)) {
            UiUtils.showToastRes(2131886255);
            return;
        }
        if (StringUtils.isEmpty(sCode)) {
            UiUtils.showToastRes(2131886259);
            return;
        }
        if (!binding.protocolCheck.isChecked()) {
            UiUtils.showToastRes(2131886248);
            return;
        }
        ApiClient.postAsync("api/user/signup",
                ApiClient.toParams("nickname", sUsername, "email", sEmail, "password", Uri.encode(sPassword),
                        "phone", sPhone_user, "verifyCode", sCode), response -> {
                    this.handleRegisterResponse(response);
                });
    }

    /**
     * Both outcomes show the server message. Failure keeps the screen and the typed fields, so the
     * user can correct them and resubmit.
     */
    private void handleRegisterResponse(ApiResult response) {
        if (response.isSuccess()) {
            UiUtils.showToast(response.getMsg());
            this.finish();
        } else {
            UiUtils.showToast(response.getMsg());
        }
    }

    /**
     * Every editor action starts a register attempt whatever its key event, and it is always
     * reported as handled.
     */
    private boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        this.attemptRegister();
        return true;
    }

    public void bindClickListeners() {
        binding.userProtocolLink.setOnClickListener(this.protocolClickListener);
        binding.privacyLink.setOnClickListener(this.protocolClickListener);
        binding.releaseLink.setOnClickListener(this.protocolClickListener);
    }

    /**
     * Chooses a title and a path under ServerConfig.serverRoot by the clicked view's ID and opens
     * WebViewActivity; any other ID does nothing.
     */
    public View.OnClickListener protocolClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == 2131297229) {
                Intent intent = new Intent(RegisterActivity.this, WebViewActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", ServerConfig.serverRoot + "app/user/protocol");
                RegisterActivity.this.startActivity(intent);
            }
            else if (view.getId() == 2131297211) {
                Intent intent = new Intent(RegisterActivity.this, WebViewActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", ServerConfig.serverRoot + "app/privacy/protocol");
                RegisterActivity.this.startActivity(intent);
            }
            else if (view.getId() == 2131297217) {
                Intent intent = new Intent(RegisterActivity.this, WebViewActivity.class);
                intent.putExtra("title", "发布协议");
                intent.putExtra("url", ServerConfig.serverRoot + "app/release/protocol");
                RegisterActivity.this.startActivity(intent);
            }
        }
    };
}
