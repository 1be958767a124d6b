/*
 * Sends two text fields to "api/user/login". On success it stores the returned "user" object with
 * Prefs.saveUser; otherwise it toasts the server message. Submission starts from clickOK or from
 * any editor action on the username field.
 */
package net.tortenix.ui.user;

import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import net.tortenix.prefs.Prefs;
import net.tortenix.web.ApiClient;
import net.tortenix.web.support.ApiParams;
import net.tortenix.utils.StringUtils;
import net.tortenix.utils.UiUtils;

import net.tortenix.R;
import net.tortenix.databinding.ActivitySignupBinding;
import net.tortenix.ui.common.BaseActivity;

public class SignupActivity extends BaseActivity {

    public ActivitySignupBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySignupBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());
        initToolBar();
        // Any editor action on the username field submits and is consumed.
        binding.username.setOnEditorActionListener((view, i, keyEvent) -> onEditorAction(view, i, keyEvent));
    }

    /**
     * Has the single View-argument signature used by layout onClick handlers.
     */
    public void clickOK(View view) {
        submitLogin();
    }

    public final void submitLogin(){
        // The text of the field bound as password is sent as "email", and the username field's
        // text is sent as "password".
        String email = binding.password.getText().toString();
        String password = binding.username.getText().toString();
        // Empty values are checked in order. The first empty one toasts and returns, so no request
        // is sent.
        if (StringUtils.isEmpty(email)) {
            UiUtils.showToastRes(R.string.email_unset);
            return;
        }
        if (StringUtils.isEmpty(password)) {
            UiUtils.showToastRes(R.string.password_unset);
            return;
        }
        ApiParams params = ApiClient.toParams(
            "email", email,
            "password", Uri.encode(password)
        );
        ApiClient.postAsync("api/user/login",params, re -> {
            if (re.isSuccess()) {
                // On success the user is saved, but the activity stays open.
                Prefs.saveUser(re.getJSONObject("user"));
            } else {
                UiUtils.showToast(re.getMsg());
            }
        });
    }

    private boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        submitLogin();
        // Returns true for every action id.
        return true;
    }
}
