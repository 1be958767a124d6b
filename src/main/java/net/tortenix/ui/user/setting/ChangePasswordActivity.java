/*
 * Lets the user set a first password or change an existing one. On creation it asks the server
 * whether a password exists, and the page switches between setup and change mode from the answer.
 * clickOK finds the account from preferences or from the bound phone number, then submitPassword
 * checks the inputs and calls the set or reset endpoint. On success the user is logged out, local
 * data except the theme is cleared, and the app restarts.
 */
package net.tortenix.ui.user.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import net.tortenix.prefs.Prefs;
import net.tortenix.web.ApiResult;
import net.tortenix.web.ApiClient;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.CacheCleaner;
import net.tortenix.utils.StringUtils;
import net.tortenix.utils.UiUtils;

import net.tortenix.databinding.ActivityChangePasswordBinding;
import net.tortenix.databinding.DialogResetPasswordBinding;
import net.tortenix.frame.App;
import net.tortenix.ui.common.BaseActivity;

/**
 * 修改密码页面
 */
public class ChangePasswordActivity extends BaseActivity {
    public ActivityChangePasswordBinding binding;
    /**
     * Starts true, so the page behaves as first-time setup until the state request answers, and it
     * stays true if that request fails.
     */
    public boolean isSettingPassword = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityChangePasswordBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());

        initToolBar();

        loadPasswordState();
    }

    public final void loadPasswordState() {
        ApiClient.postAsync("api/user/isPassword", null, this::onPasswordStateResult);
        binding.forgetPassword.setOnClickListener(this::showResetDialog);
    }

    private void onPasswordStateResult(ApiResult res) {
        if(res.isSuccess()) {
            // An isTrue of 0 selects first-time setup and hides the old-password row; any other
            // value, e.g. 1, keeps the change form and its old-password check.
            isSettingPassword = JsonArrayUtil.getInt(res.getData(), "isTrue") == 0;
            if(isSettingPassword) {
                // 首次设置密码，去掉原密码框，并修改页面标题
                UiUtils.setVisibilityAll(View.GONE, binding.oldPassword, binding.oldPasswordLabel, binding.forgetPassword);
                setTitle(2131886550);
            } else {
                setTitle(2131886549);
            }
        }
    }

    private void showResetDialog(View view) {
        Dialog dialog = new Dialog(this, 2131951847);
        DialogResetPasswordBinding v = DialogResetPasswordBinding.inflate(getLayoutInflater(), null, false);
        dialog.setContentView(v.getRoot());
        // The sheet is stretched to full screen width and anchored at the bottom of the window.
        ViewGroup.LayoutParams lp = v.getRoot().getLayoutParams();
        lp.width = getResources().getDisplayMetrics().widthPixels;
        v.getRoot().setLayoutParams(lp);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(2131951848);
        dialog.show();
        v.byPhone.setOnClickListener(this::openResetByPhone);
        v.byEmail.setOnClickListener(this::openResetByEmail);
        v.cancelButton.setOnClickListener(view2 -> dialog.dismiss());
    }

    private void openResetByPhone(View view) {
        Intent intent = new Intent(this, ResetPasswordActivity.class);
        // The type extra is 1 for the phone path here and 2 for the email path below.
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    private void openResetByEmail(View view) {
        Intent intent = new Intent(this, ResetPasswordActivity.class);
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    public void clickOK(View v) {
        String account = Prefs.readString("user_name", false);
        // A stored user name is used directly as the account; otherwise the bound phone number is
        // fetched and used in its place.
        if(account != null) {
            submitPassword(account);
        } else {
            // 没有保存的用户名时，先获取绑定的手机号码
            final String[] mobileNo = new String[1];
            ApiClient.postAsync("api/user/phone", null, res -> {
                onPhoneFetched(mobileNo, res);
            });
        }

    }
    private void onPhoneFetched(String[] mobileNo, ApiResult res) {
        // When the phone request fails, no password request is sent and the user is asked to log
        // in again.
        if(res.isSuccess()) {
            mobileNo[0] = JsonArrayUtil.getString(res.getData(), "phone");
            submitPassword(mobileNo[0]);
        } else {
            UiUtils.showToast("请重新登录，重新登录后可修改密码");
        }
    }

    public final void submitPassword(String account) {
        String password = binding.newPassword.getText().toString();
        String repeat = binding.confirmPassword.getText().toString();
        // Checks run in order for new password, repeat and match, so only the first failure is
        // reported. The old password is checked later, and only in change mode.
        if(StringUtils.isEmpty(password)) {
            UiUtils.showToastRes(2131886337);
            return;
        }
        if(StringUtils.isEmpty(repeat)) {
            UiUtils.showToastRes(2131886332);
            return;
        }
        if(!password.equals(repeat)) {
            UiUtils.showToastRes(2131886333);
            return;
        }
        // First-time setup sends only the new password, so the account found by clickOK goes
        // unused on this branch.
        if(isSettingPassword) {
            // 设置新密码
            ApiClient.postAsync("api/user/password/set", ApiClient.toParams("password", password), res -> {
                // The logout request's result is ignored, and the local cleanup below does not
                // wait for it.
                if(res.isSuccess()) {
                    // 成功后退出登录
                    ApiClient.postAsync("api/user/logout", null, logoutRes -> {});
                    // 清除本地数据时保留主题设置
                    String t = Prefs.readString("system_theme", false);
                    // The theme is read before clearAll and written back afterwards so that it
                    // survives the logout.
                    Prefs.clearAll();
                    Prefs.setString("system_theme", t, false);
                    CacheCleaner sessionStore = new CacheCleaner(App.getContext());
                    sessionStore.clearCookies();
                    sessionStore.clearCache();
                    App.restart();
                } else {
                    // On failure the server message is shown and the user stays on the page to
                    // retry.
                    UiUtils.showToast(res.getMsg());
                }
            });
        } else {
            // 重置密码
            String reset = binding.oldPassword.getText().toString();
            // An empty old password stops the change before any request is sent.
            if(StringUtils.isEmpty(reset)) {
                UiUtils.showToastRes(2131886339);
                return;
            }
            // The account is sent under the email key, the old password under password and the new
            // one under reset.
            ApiClient.postAsync("api/user/password/reset", ApiClient.toParams("email", account, "password", reset, "reset", password), res -> {
                // A successful change runs the same logout and cleanup as first-time setup.
                if(res.isSuccess()) {
                    ApiClient.postAsync("api/user/logout", null, logoutRes -> {});
                    String t = Prefs.readString("system_theme", false);
                    Prefs.clearAll();
                    Prefs.setString("system_theme", t, false);
                    CacheCleaner sessionStore = new CacheCleaner(App.getContext());
                    sessionStore.clearCookies();
                    sessionStore.clearCache();
                    App.restart();
                } else {
                    UiUtils.showToast(res.getMsg());
                }
            });
        }
    }
}
