/*
 * Runs the login screen. attemptLogin validates the account, password and protocol checkbox, then
 * posts them to the login endpoint; both clickOK and the password field's editor action lead
 * there. On success, handleLoginResponse stores the user and token, starts fetchR18Settings and
 * restarts the app. The options menu opens RegisterActivity, clickForgetpsd opens
 * ForgetPasswordActivity, and three links open protocol pages in WebViewActivity through one
 * shared listener.
 */
package net.tortenix.ui.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.tortenix.prefs.ServerConfig;
import net.tortenix.prefs.Prefs;
import net.tortenix.utils.StringUtils;
import net.tortenix.utils.UiUtils;
import net.tortenix.web.ApiClient;
import net.tortenix.web.ApiResult;

import java.util.Date;

import net.tortenix.databinding.ActivityLoginBinding;
import net.tortenix.frame.App;
import net.tortenix.ui.common.BaseActivity;
import net.tortenix.ui.common.WebViewActivity;

public class LoginActivity extends BaseActivity {
    public ActivityLoginBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // load content view
        binding = ActivityLoginBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());

        initToolBar();

        bindClickListeners();

        // Lets the keyboard action on the password field submit the form; onEditorAction decides
        // which events trigger a login.
        binding.password.setOnEditorActionListener((textView, i, keyEvent) -> onEditorAction(textView, i, keyEvent));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131558411, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only the item with this ID opens registration; super still runs for every item.
        if (item.getItemId() == 2131296356) {
            startActivity(new Intent(this, RegisterActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    public void openForgetPassword() {
        startActivity(new Intent(this, ForgetPasswordActivity.class));
    }

    /**
     * Checks run in the order account, password, checkbox. The first failure shows its toast and
     * returns, so each attempt shows at most one message and no request.
     */
    public final void attemptLogin() {
        String username = binding.account.getText().toString();
        String password = binding.password.getText().toString();

        if (StringUtils.isEmpty(username)) {
            UiUtils.showToastRes(2131886260);
            return;
        }
        if (StringUtils.isEmpty(password)) {
            UiUtils.showToastRes(2131886257);
            return;
        }
        if (!binding.protocolCheck.isChecked()) {
            UiUtils.showToastRes(2131886248);
            return;
        }

        // The account is posted under the "email" key as typed, while the password is URI-encoded
        // first.
        ApiClient.postAsync("api/user/login",
                ApiClient.toParams("email", username, "password", Uri.encode(password)),
                this::handleLoginResponse);
    }

    /**
     * A null event, as IME actions send, or a key-up event starts a login, and that event is left
     * unconsumed. Any other key action is consumed without logging in.
     */
    private boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_UP) {
            attemptLogin();
            return false;
        }
        return true;
    }

    /**
     * On success, the token is stored before ApiClient.resetToken is called. fetchR18Settings only
     * starts an asynchronous request, so App.restart runs straight after it without waiting. On
     * failure, only the server message is shown.
     */
    private void handleLoginResponse(ApiResult response) {
        if (response.isSuccess()) {
            Prefs.setBoolean("accept_protocol", true);
            Prefs.saveUser(response.getJSONObject("user"));
            Prefs.setString("XD020AaGAtr4", response.getString("utoken"), true);
            ApiClient.resetToken();

            fetchR18Settings();

            App.restart();
        } else {
            UiUtils.showToast(response.getMsg());
        }
    }

    public void clickForgetpsd(View view) {
        openForgetPassword();
    }

    public void clickOK(View view) {
        attemptLogin();
    }

    public void bindClickListeners() {
        binding.userProtocolLink.setOnClickListener(this.protocolClickListener);
        binding.privacyLink.setOnClickListener(this.protocolClickListener);
        binding.releaseLink.setOnClickListener(this.protocolClickListener);
    }

    /**
     * Serves the three links set in bindClickListeners. The clicked view's ID picks a title and a
     * path under ServerConfig.serverRoot for WebViewActivity; a click with any other ID does
     * nothing.
     */
    public View.OnClickListener protocolClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == 2131297229) {
                Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", ServerConfig.serverRoot + "app/user/protocol");
                LoginActivity.this.startActivity(intent);
            }
            else if (view.getId() == 2131297211) {
                Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", ServerConfig.serverRoot + "app/privacy/protocol");
                LoginActivity.this.startActivity(intent);
            }
            else if (view.getId() == 2131297217) {
                Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                intent.putExtra("title", "发布协议");
                intent.putExtra("url", ServerConfig.serverRoot + "app/release/protocol");
                LoginActivity.this.startActivity(intent);
            }
        }
    };

    /**
     * The level and show type are read from the nested "r18" object and stored only on success.
     * The current time in milliseconds is stored after every response, whether or not it
     * succeeded.
     */
    public final void fetchR18Settings() {
        ApiClient.postAsync("api/user/r18", null, response -> {
            if(response.isSuccess()) {
                Prefs.setInt("kgRbD122QCfW", response.getIntChain("r18", "r18Level"));
                Prefs.setString("F76a22kZ3idw", response.getStringChain("r18", "showType"), false);
            }
            Prefs.setLong("0mbwX9j4rlUL", new Date().getTime());
        });
    }

}
