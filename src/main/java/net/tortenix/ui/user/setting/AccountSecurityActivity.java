/*
 * Shows account security state: whether a phone, an email and a password are set, and whether the
 * email is verified. Three blocking requests run on a worker thread and fill the flag and
 * masked-text fields. The UI thread then relabels the rows and swaps their click targets. For
 * example, a bound phone opens a bind/unbind choice, and an unverified email starts a
 * verification-mail flow. Coming back from the email change screen (request code 23) reloads
 * everything.
 */
package net.tortenix.ui.user.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import net.tortenix.web.ApiClient;
import net.tortenix.web.ApiResult;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.ThreadPoolUtils;
import net.tortenix.utils.UiUtils;
import net.tortenix.ui.widget.MessageDialog2;

import net.tortenix.databinding.ActivityAccountSecurityBinding;
import net.tortenix.databinding.DialogMessageBinding;
import net.tortenix.ui.common.BaseActivity;

import org.json.JSONObject;

public class AccountSecurityActivity extends BaseActivity {

    public ActivityAccountSecurityBinding accountSecurityBinding;

    //账号中的布尔类型信息
    public boolean isVerified = false;
    public boolean hasPassword = false;
    public boolean hasPhone = false;
    public boolean hasEmail = false;

    /**
     * Masked forms filled by fetchAccountState. They stay "" until a request for them succeeds.
     */
    public String maskedPhone = "";
    public String maskedEmail = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountSecurityBinding = ActivityAccountSecurityBinding.inflate(getLayoutInflater(), null, false);
        setContentView(accountSecurityBinding.getRoot());

        initToolBar();
        bindListeners();
        refreshAccount();
    }

    /**
     * These are the initial click targets. refreshSecurityViews may later replace the listeners on
     * the phone, email and password buttons depending on the loaded flags.
     */
    public final void bindListeners() {
        accountSecurityBinding.passwordButton.setOnClickListener(this::onChangePasswordClick);
        accountSecurityBinding.phoneButton.setOnClickListener(this::onChangePhoneClick);
        accountSecurityBinding.emailButton.setOnClickListener(this::onChangeEmailClick);
        accountSecurityBinding.cancelAccountButton.setOnClickListener(this::onCancelAccountClick);
    }

    private void onChangeEmailClick(View v) {
        Intent intent = new Intent(this, ChangeEmailActivity.class);
        // Request code 23 is the value onActivityResult checks before reloading the account state.
        startActivityForResult(intent, 23);
    }

    private void onChangePhoneClick(View v) {
        // The mode values 3 here and 1 and 2 from the tip dialog are passed to
        // ChangeMobileActivity; their meaning is defined there.
        ChangeMobileActivity.start(this, 3);
    }

    private void onChangePasswordClick(View v) {
        ChangePasswordActivity.start(this, false);
    }

    private void onCancelAccountClick(View v) {
        startActivity(new Intent(this, AccountCancellationActivity.class));
    }

    public final void refreshAccount() {
        loadAccountInBackground();
    }

    public final void loadAccountInBackground() {
        // Moves fetchAccountState off the UI thread because it makes blocking post2 calls.
        ThreadPoolUtils.executeAndShutdown(this::fetchAccountState);
    }

    /**
     * Runs three requests in sequence, each independent of the others. A failed account check
     * shows its message and leaves the flags at their previous values. Failed phone or email
     * requests leave the previous masked text. The views are refreshed in every case.
     */
    private void fetchAccountState() {
        ApiResult stateRes = ApiClient.post2("api/user/check/account", null);
        if(stateRes.isSuccess()){
            JSONObject state = JsonArrayUtil.getJSONObject(stateRes.getData(), "result");
            isVerified = JsonArrayUtil.getBoolean(state, "verify");
            hasPassword = JsonArrayUtil.getBoolean(state, "password");
            hasPhone = JsonArrayUtil.getBoolean(state, "phone");
            hasEmail = JsonArrayUtil.getBoolean(state, "email");
        } else {
            UiUtils.showToast(stateRes.getMsg());
        }

        ApiResult phoneRes = ApiClient.post2("api/user/phone/get", null);
        if(phoneRes.isSuccess()){
            maskedPhone = phoneRes.getString("phone");
            // Keeps the first three characters and everything from index 7 on. For example,
            // "13812345678" becomes "138****5678". Values shorter than 11 characters are shown
            // unmasked.
            if(maskedPhone.length() >= 11)
                maskedPhone = maskedPhone.substring(0, 3) + "****" + maskedPhone.substring(7);
        }

        ApiResult emailRes = ApiClient.post2("api/user/email", null);
        if(emailRes.isSuccess()){
            maskedEmail = JsonArrayUtil.getString(emailRes.getData(), "email");
            int idxAt = maskedEmail.indexOf("@");
            if(idxAt != -1 && idxAt > 3)
                maskedEmail = maskedEmail.substring(0, 3) + "****" + maskedEmail.substring(idxAt);
        }

        // View updates must run on the UI thread, so they are posted back from the worker.
        runOnUiThread(AccountSecurityActivity.this::refreshSecurityViews);
    }

    /**
     * 渲染手机、邮箱和密码的绑定状态
     */
    private void refreshSecurityViews() {
        //手机部分
        if(hasPhone){
            // With a phone bound, the change-phone listener is replaced by the bind/unbind choice
            // dialog. Without one, the button keeps the listener set in bindListeners.
            accountSecurityBinding.phoneText.setText(maskedPhone);
            accountSecurityBinding.phoneButton.setText(getString(2131886112));
            accountSecurityBinding.phoneButton.setOnClickListener(this::onTipClick);
        }

        //邮箱部分
        if(hasEmail) {
            // A verified email shows the masked address. An unverified one swaps the button to the
            // verification-mail flow. With no email at all, the button keeps its initial listener,
            // which opens ChangeEmailActivity.
            if(isVerified) {
                accountSecurityBinding.emailText.setText(maskedEmail);
                accountSecurityBinding.emailButton.setText(getString(2131886110));
            }
            else {
                accountSecurityBinding.emailText.setText(getString(2131886117));
                //未验证的邮箱，点击后处理发送邮件验证
                accountSecurityBinding.emailButton.setText(getString(2131886121));
                accountSecurityBinding.emailButton.setOnClickListener(this::onVerifyEmailClick);
            }
        } else {
            accountSecurityBinding.emailText.setText(getString(2131886115));
            accountSecurityBinding.emailButton.setText(getString(2131886107));
        }

        //密码部分
        if(hasPassword) {
            // With a password set, the button starts ChangePasswordActivity with true instead of
            // the initial false.
            accountSecurityBinding.passwordText.setText(getString(2131886119));
            accountSecurityBinding.passwordButton.setText(getString(2131886111));
            accountSecurityBinding.passwordButton.setOnClickListener(this::onSetPasswordClick);
        }
    }

    private void onSetPasswordClick(View v) {
        ChangePasswordActivity.start(this, true);
    }

    private void onTipClick(View v) {
        showSecurityTipDialog();
    }

    private void onBindPhoneClick(Dialog dialog, View v) {
        ChangeMobileActivity.start(this, 1);
        dialog.dismiss();
    }

    private void onUnbindPhoneClick(Dialog dialog, View v) {
        ChangeMobileActivity.start(this, 2);
        dialog.dismiss();
    }

    /**
     * The response to this request goes to showEmailVerifyDialog, which either shows the dialog or
     * shows the failure message.
     */
    public final void sendEmailVerification() {
        ApiClient.postAsync("api/user/email", null, this::showEmailVerifyDialog);
    }

    private void onVerifyEmailClick(View v) {
        sendEmailVerification();
    }

    /**
     * Confirm closes the dialog, shows a loading dialog and posts the verify request; the loading
     * dialog closes and the result message appears when the response arrives. Cancel opens
     * ChangeEmailActivity with request code 23, so the state reloads on return.
     */
    private void showEmailVerifyDialog(ApiResult res) {
        if(res.isSuccess()){
            MessageDialog2 emailVerifyDialog = new MessageDialog2(this);
            emailVerifyDialog.setTitleText(getString(2131886955));
            emailVerifyDialog.setMessageText(JsonArrayUtil.getString(res.getData(), "email"));
            emailVerifyDialog.setCancelText(getString(2131886643));
            emailVerifyDialog.setConfirmText(getString(2131887760));

            MessageDialog2.OnMessageClickListener dialogCallback = new MessageDialog2.OnMessageClickListener() {
                @Override
                public void onConfirm(MessageDialog2 dialog) {
                    dialog.dismiss();
                    AlertDialog resendDialog = UiUtils.createLoadingDialog(AccountSecurityActivity.this, getString(2131887090));
                    resendDialog.show();

                    ApiClient.postAsync("api/user/email/verify", null, r -> {
                        //显示发送的结果
                        resendDialog.dismiss();
                        UiUtils.showToast(r.getMsg());
                    });
                }

                @Override
                public void onCancel(MessageDialog2 dialog) {
                    Intent intent = new Intent(AccountSecurityActivity.this, ChangeEmailActivity.class);
                    startActivityForResult(intent, 23);
                    dialog.dismiss();
                }
            };

            emailVerifyDialog.setListener(dialogCallback);

            emailVerifyDialog.show();
        } else {
            UiUtils.showToast(res.getMsg());
        }
    }

    public final void showSecurityTipDialog() {
        // Centered dialog with no message text. Confirm starts ChangeMobileActivity in mode 1 and
        // cancel in mode 2, and each then closes the dialog.
        Dialog testDialog = new Dialog(this, 2131951872);
        DialogMessageBinding dmBinding = DialogMessageBinding.inflate(getLayoutInflater(), null, false);
        testDialog.setContentView(dmBinding.getRoot());
        testDialog.setContentView(dmBinding.getRoot());

        //设置dialog布局参数
        ViewGroup.LayoutParams params = dmBinding.getRoot().getLayoutParams();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The dialog is 70% of the screen width, truncated. For example, 1080 px gives 756 px.
        params.width = (int) (displayMetrics.widthPixels * 0.7);//宽度为屏幕70%
        dmBinding.getRoot().setLayoutParams(params);

        testDialog.getWindow().setGravity(Gravity.CENTER);//居中弹出窗口
        testDialog.show();

        dmBinding.titleText.setText(getString(2131886952));
        dmBinding.confirmButton.setText(getString(2131886953));
        dmBinding.cancelButton.setText(getString(2131886954));
        dmBinding.messageText.setVisibility(View.GONE);
        dmBinding.confirmButton.setTextColor(ResourcesCompat.getColor(getResources(), 2131099998, null));
        dmBinding.confirmButton.setOnClickListener(v -> onBindPhoneClick(testDialog, v));
        dmBinding.cancelButton.setOnClickListener(v -> onUnbindPhoneClick(testDialog, v));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only request code 23 reloads, and it does so whatever the resultCode is, so the state
        // refreshes even when the user backs out. Every other request goes to super.
        if(requestCode == 23){
            loadAccountInBackground();
        }
        else
            super.onActivityResult(requestCode, resultCode, data);
    }
}
