/*
 * Logs a user in, either with email and password or with phone and SMS code; passwordMode selects
 * the mode and the two share the etAccount field. setupViews starts in password mode, wires the
 * agreement checkbox, clear buttons and register link, and loads a first captcha image for a
 * random verifyKey. Sending an SMS chains two async posts, api/user/isPhone and then
 * api/user/verifyCode with the captcha text and verifyKey. login() checks the fields for the
 * current mode and posts api/user/login. On success the token and user go to Prefs, the ApiClient
 * token is reset, r18 settings are fetched and App.afterLogin runs.
 */
package net.tortenix.ui.user.login;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import net.tortenix.prefs.Prefs;
import net.tortenix.web.ApiClient;
import net.tortenix.web.ApiResult;
import net.tortenix.utils.FormValidator;
import net.tortenix.utils.StringUtils;
import net.tortenix.utils.UiUtils;

import java.util.Date;
import java.util.UUID;

import net.tortenix.R;
import net.tortenix.databinding.ActivityLoginBinding;
import net.tortenix.databinding.DialogResetPasswordBinding;
import net.tortenix.frame.App;
import net.tortenix.ui.common.BaseActivity;
import net.tortenix.ui.user.setting.ResetPasswordActivity;

public class LoginActivity extends BaseActivity {
    public ActivityLoginBinding binding;

    public FormValidator.Builder inputHelper;

    /**
     * True for email/password mode. It starts true to match the fields that setupViews registers.
     */
    public boolean passwordMode = true;
    /**
     * Set by clickRefreshCode to a fresh UUID and sent with the SMS request, so the server can
     * match the typed captcha to the image it served.
     */
    public String verifyKey = "";
    /**
     * mobileText and passwordText keep what was typed into etAccount in each mode. They are
     * swapped in and out when the mode changes.
     */
    public String mobileText = "";
    public String passwordText = "";
    private void openRegister(View view) {
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);
    }
    private void onPhoneChecked(ApiResult isPhoneResult, ApiResult result) {
        // Runs as the verifyCode callback. Only a successful reply calls start on the send-SMS
        // button; otherwise the server message is shown.
        if(result.isSuccess()){
            binding.btnSendSms.start();
        }else{
            UiUtils.showToast(result.getMsg());
        }
    }
    private boolean onPasswordEditorAction(TextView v, int actionId, KeyEvent event) {
        // Login fires only when the editor action carries an ACTION_UP key event. Soft-keyboard
        // actions with a null event are consumed (true) and do nothing.
        if (event != null && event.getAction() == KeyEvent.ACTION_UP){
            login();
            return false;
        }else{
            return true;
        }
    }
    private boolean onPhoneEditorAction(TextView v, int actionId, KeyEvent event) {
        if (event != null && event.getAction() == KeyEvent.ACTION_UP){
            login();
            return false;
        }else{
            return true;
        }
    }
    private void sendSmsCode(String mobile, String verifyCode, ApiResult isPhoneResult) {
        // Second step of SMS sending: the code request goes out only if the isPhone check
        // succeeded.
        if (isPhoneResult.isSuccess()) { // 验证手机号是否已经存在
            ApiClient.postAsync("api/user/verifyCode", ApiClient.toParams("phone", mobile, "imageVerifyCode", verifyCode, "verifyKey",verifyKey), (result -> onPhoneChecked(isPhoneResult,result)));
        } else {
            UiUtils.showToast(isPhoneResult.getMsg());
        }
    }
    private void openResetByPhone(View view) {
        Intent intent = new Intent(this, ResetPasswordActivity.class);
        // type 1 marks the phone route; openResetByEmail passes 2 for email.
        intent.putExtra("type",1);
        startActivity(intent);
    }

    private void openResetByEmail(View view) {
        Intent intent = new Intent(this, ResetPasswordActivity.class);
        intent.putExtra("type",2);
        startActivity(intent);
    }

    private void onPasswordLoginResult(String email, ApiResult result){
        // The token is stored before ApiClient.resetToken and loadR18Settings run. The account
        // typed here is kept as "user_name". onPhoneLoginResult does the same with the phone
        // number.
        if (result.isSuccess()) {
            Prefs.setBoolean("accept_protocol", true);
            Prefs.setString("user_name", email, false);
            Prefs.saveUser(result.getJSONObject("user"));
            Prefs.setString("XD020AaGAtr4", result.getString("utoken"), true);
            ApiClient.resetToken();
            loadR18Settings();

            App.afterLogin();
        } else {
            UiUtils.showToast(result.getMsg());
        }
    }

    private void onPhoneLoginResult(String mobile, ApiResult result) {
        if (result.isSuccess()) {
            Prefs.setBoolean("accept_protocol", true);
            Prefs.setString("user_name", mobile, false);
            Prefs.saveUser(result.getJSONObject("user"));
            Prefs.setString("XD020AaGAtr4", result.getString("utoken"), true);
            ApiClient.resetToken();
            loadR18Settings();

            App.afterLogin();
        } else {
            UiUtils.showToast(result.getMsg());
        }
    }

    private void toggleAgreementText(View view) {
        // Tapping either the agreement text or its surrounding layout flips the checkbox, which
        // login() requires to be checked.
        binding.cbAgree.setChecked(!binding.cbAgree.isChecked());
    }

    private void toggleAgreementBox(View view) {
        binding.cbAgree.setChecked(!binding.cbAgree.isChecked());
    }

    public final void loadR18Settings() {
        ApiClient.postAsync("api/user/r18", null, (r18Result) -> {
            if (r18Result.isSuccess()) {
                // Level and show type are stored only on success.
                Prefs.setInt("kgRbD122QCfW", r18Result.getIntChain("r18", "r18Level"));
                Prefs.setString("F76a22kZ3idw", r18Result.getStringChain("r18", "showType"), false);
            }
            // The time in epoch milliseconds is stored after every reply, successful or not.
            Prefs.setLong("0mbwX9j4rlUL", new Date().getTime());
        });
    }

    /**
     * @MethodName clickForgetpsd
     * @Description 忘记密码
     * @Return void
     **/

    public void clickForgetpsd(View view) {
        showResetDialog();
    }

    /**
     * @MethodName clickMessage
     * @Description 验证码登录
     * @Return void
     **/

    public void clickMessage(View view) {
        // Switching to SMS mode: the phone keypad is used for the account field.
        binding.etAccount.setInputType(InputType.TYPE_CLASS_PHONE);
        // Texts are swapped only when coming from password mode. A second tap in SMS mode would
        // otherwise save the phone number as the password-mode account.
        if (passwordMode == true) {
            passwordText = binding.etAccount.getText().toString();
            binding.etAccount.setText(mobileText);
        }
        // The validator is rebuilt with the account, SMS and captcha fields, replacing the
        // password-mode set, with btnLogin as its submit button.
        inputHelper = FormValidator.with(this);
        inputHelper.addInput(binding.etAccount);
        inputHelper.addInput(binding.etSmsCode);
        inputHelper.addInput(binding.etImageCode);
        inputHelper.setSubmitButton(binding.btnLogin);
        inputHelper.build();
        binding.etPassword.setHint(getResources().getString(R.string.hnt_msgcode));
        binding.etAccount.setHint(getResources().getString(R.string.hnt_luser));
        binding.tvSmsMode.setTextSize(22);
        binding.tvPasswordMode.setTextSize(18);
        binding.tvSmsMode.setTextColor(getResources().getColor(R.color.blank, null));
        binding.ivModeIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_phone_sel, null));
        binding.tvPasswordMode.setTextColor(getResources().getColor(R.color.hui, null));
        // Hides the password row and shows the captcha and SMS rows; clickPassword does the
        // reverse.
        UiUtils.setVisibilityAll(View.GONE, binding.layoutPassword, binding.ivClearPassword, binding.etPassword);
        UiUtils.setVisibilityAll(View.VISIBLE, binding.layoutImageCode, binding.layoutSmsCode, binding.btnSendSms, binding.etSmsCode);
        passwordMode = false;
    }

    /**
     * @MethodName clickOK
     * @Description 登录
     * @Return void
     **/

    public void clickOK(View view) {
        login();
    }

    /**
     * @MethodName clickPassword
     * @Description 密码登录
     * @Return void
     **/

    public void clickPassword(View view) {
        binding.etAccount.setInputType(InputType.TYPE_CLASS_TEXT);
        // Mirror of clickMessage: the email text is restored only when leaving SMS mode.
        if (passwordMode == false) {
            mobileText = binding.etAccount.getText().toString();
            binding.etAccount.setText(passwordText);
        }
        // The validator is rebuilt for the account and password fields only.
        inputHelper = FormValidator.with(this);
        inputHelper.addInput(binding.etAccount);
        inputHelper.addInput(binding.etPassword);
        inputHelper.setSubmitButton(binding.btnLogin);
        inputHelper.build();

        binding.etPassword.setHint(getResources().getString(R.string.hnt_lpass));
        binding.etAccount.setHint(getResources().getString(R.string.hnt_usermail));
        binding.tvPasswordMode.setTextSize(22);
        binding.tvSmsMode.setTextSize(18);
        binding.tvPasswordMode.setTextColor(getResources().getColor(R.color.blank, null));
        binding.ivModeIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_pass_sel, null));
        binding.tvSmsMode.setTextColor(getResources().getColor(R.color.hui, null));

        UiUtils.setVisibilityAll(View.VISIBLE, binding.layoutPassword, binding.ivClearPassword, binding.etPassword);
        UiUtils.setVisibilityAll(View.GONE, binding.layoutImageCode, binding.layoutSmsCode, binding.btnSendSms, binding.etSmsCode);
        passwordMode = true;
    }

    public void clickRefreshCode(View view) {
        // A new UUID on each tap gives a new captcha image URL. The key later sent with the SMS
        // request matches the image on screen.
        verifyKey = UUID.randomUUID().toString();
        binding.ivImageCode.setImageURI("https://www.app-host.example/" + "/vefifyImage?verifyKey="+verifyKey);
    }

    public void clickSms(View view) {
        // Phone and captcha are checked for blankness before any request; the isPhone reply is
        // passed to sendSmsCode.
        String verifyCode = binding.etImageCode.getText().toString();
        String mobile = binding.etAccount.getText().toString();
        if (StringUtils.isBlank(mobile)) { // 判断手机号合法性
            UiUtils.showToastRes(R.string.vmsg_phone);
        } else if (StringUtils.isBlank(verifyCode)){
            UiUtils.showToast("请输入图形验证码");
        }else{
            ApiClient.postAsync("api/user/isPhone", ApiClient.toParams("phone", mobile), (isPhoneResult) -> sendSmsCode(mobile, verifyCode, isPhoneResult));
        }
    }

    public void bindClearButton(EditText editText, ImageView btnDelete) {
        // 监听文本改变
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon shows only while the field holds text. Clearing through it
                // triggers afterTextChanged again and hides it.
                if (s.toString() != null && !s.toString().equals("")){
                    btnDelete.setVisibility(View.VISIBLE);
                }
                else {
                    btnDelete.setVisibility(View.GONE);
                }
            }
        });
        // Clicking the icon empties the field, which also hides the icon.
        btnDelete.setOnClickListener((v) -> editText.setText(""));
    }

    public void showResetDialog(){
        // 创建对话框
        Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        DialogResetPasswordBinding dialogBind = DialogResetPasswordBinding.inflate(getLayoutInflater(), null, false);
        dialog.setContentView(dialogBind.getRoot());
        // setContentView gives the root its layout params. Read earlier, they would be null, since
        // the view was inflated with no parent.
        ViewGroup.LayoutParams params = dialogBind.getRoot().getLayoutParams();
        // params.width ， 控制 dialog 的宽度
        params.width = getResources().getDisplayMetrics().widthPixels - 0;
        dialogBind.getRoot().setLayoutParams(params);


        // The dialog is anchored to the bottom of the window with the action-sheet animation.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.ActionSheetDialogAnimation);
        dialog.show();
        // Phone and email open ResetPasswordActivity with type 1 or 2; cancel closes the dialog.
        dialogBind.tvPhone.setOnClickListener(v -> openResetByPhone(v));
        dialogBind.tvEmail.setOnClickListener(v -> openResetByEmail(v));
        dialogBind.tvCancel.setOnClickListener(v -> dialog.dismiss());
    }

    public final void login() {
        // Nothing is validated or sent until the agreement box is checked.
        if (binding.cbAgree.isChecked()) {
            if(passwordMode) {
                String email = binding.etAccount.getText().toString();
                String password = binding.etPassword.getText().toString();
                if (StringUtils.isBlank(email)) {
                    UiUtils.showToastRes(R.string.vmsg_email);
                }else if (StringUtils.isBlank(password)) {
                    UiUtils.showToastRes(R.string.vmsg_pass);
                }else{
                    // The password is Uri-encoded before being sent; the email is sent as typed.
                    ApiClient.postAsync("api/user/login", ApiClient.toParams("email",email, "password",Uri.encode(password)), (result)->onPasswordLoginResult(email, result));
                }
            }else{
                String mobile = binding.etAccount.getText().toString();
                String verifyCode = binding.etSmsCode.getText().toString();
                String imageCode = binding.etImageCode.getText().toString();

                // All three SMS-mode fields must be non-blank, though only the phone and SMS code
                // are sent to login.
                if (StringUtils.isBlank(mobile)) { // 判断手机号合法性
                    UiUtils.showToastRes(R.string.vmsg_phone);
                } else if (StringUtils.isBlank(imageCode)){
                    UiUtils.showToastRes(R.string.vmsg_verify_code);
                } else if (StringUtils.isBlank(verifyCode)) {
                    UiUtils.showToastRes(R.string.vmsg_verify_msg);
                }else{
                    ApiClient.postAsync("api/user/login", ApiClient.toParams("phone",mobile, "verifyCode",verifyCode), (result)->onPhoneLoginResult(mobile, result));
                }
            }
        } else {
            UiUtils.showToastRes(R.string.vemsg_visite);
        }
    }

    public void setupViews() {
        // The initial validator matches password mode, as passwordMode starts true.
        inputHelper = FormValidator.with(this);
        inputHelper.addInput(binding.etAccount);
        inputHelper.addInput(binding.etPassword);
        inputHelper.setSubmitButton(binding.btnLogin);
        inputHelper.build();

        UiUtils.setHtmlTextAppLinks(binding.tvAgree, getResources().getString(R.string.phrase_login_iagree));
        binding.tvAgree.setOnClickListener(v -> toggleAgreementText(v));
        binding.layoutAgree.setOnClickListener(v -> toggleAgreementBox(v));

        bindClearButton(binding.etAccount, binding.ivClearAccount);
        bindClearButton(binding.etPassword, binding.ivClearPassword);

        SpannableString spannableString = new SpannableString("还没有账号，去注册");
        // The 9-character text gets the theme colour on indices 6 to 8, its last three characters.
        spannableString.setSpan(new ForegroundColorSpan(this.getColor(R.color.theme)),6,9, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        binding.tvRegister.setText(spannableString);
        binding.tvRegister.setOnClickListener(v -> openRegister(v));
        // Loads the first captcha so SMS mode has one ready.
        clickRefreshCode(binding.ivImageCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before setupViews and the listener setup below, since both use
        // it.
        binding = ActivityLoginBinding.inflate(getLayoutInflater(),null,false);

        setContentView(binding.getRoot());
        initToolBar();
        setupViews();
        // The password and SMS-code fields submit through the same key-up check.
        binding.etPassword.setOnEditorActionListener((editText, keyCode, keyEvent) -> onPasswordEditorAction(editText, keyCode, keyEvent));
        binding.etSmsCode.setOnEditorActionListener((editText, keyCode, keyEvent) -> onPhoneEditorAction(editText, keyCode, keyEvent));
    }
}
