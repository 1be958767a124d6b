/*
 * Runs the sign-in screen, which supports phone-and-password, email-and-password and SMS-code
 * login, plus WeChat authorization. Input fields and mode buttons set the fields loginType,
 * phoneNumber, emailAddress and countryCode. A login method reads these and hands request
 * parameters to LoginViewModel. LiveData observers in createObserver receive the server result and
 * either persist the session and request an R18 update, or show an error, an account-binding
 * screen or a captcha for the next attempt. Shared app-level LiveData lets WeChat authorization,
 * which is handled elsewhere, trigger a login or close this screen.
 */
package net.tortenix.ui.login

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.SimpleTextWatcher
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import net.tortenix.R
import net.tortenix.databinding.ActivityLoginBinding
import net.tortenix.databinding.DialogRegionListBinding
import net.tortenix.databinding.DialogResetPasswordBinding
import net.tortenix.frame.App
import net.tortenix.frame.getAppViewModel
import net.tortenix.pojo.IdNamePair
import net.tortenix.prefs.Prefs
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.MainActivity
import net.tortenix.ui.common.NameValues
import net.tortenix.ui.setting.reset.ResetPasswordActivity
import net.tortenix.utils.AnalyticsUtils
import net.tortenix.utils.AppUtils
import net.tortenix.utils.DialogUtils
import net.tortenix.utils.FormValidator
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.Result
import net.tortenix.web.support.ApiParams
import org.json.JSONObject

class LoginActivity() : BaseActivity(), View.OnClickListener{
    companion object{
        /**
         * When isJumpMain is true, a successful login starts MainActivity in onAuthSuccess; when
         * it is false, the screen simply finishes and returns to the caller.
         */
        fun start(context: Context, isJumpMain: Boolean = false) {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra("isJumpMain", isJumpMain)
            context.startActivity(intent)
        }

        /**
         * These values are sent to the server as the loginType parameter and echoed back in the
         * response, where they choose the analytics label.
         */
        const val LOGIN_TYPE_SMS = 2
        const val LOGIN_TYPE_EMAIL_PASSWORD = 6
        const val LOGIN_TYPE_PHONE_PASSWORD = 7
    }
    private lateinit var binding: ActivityLoginBinding
    private lateinit var viewModel: LoginViewModel

    private lateinit var builder: FormValidator.Builder
    /**
     * Holds the server-reported failure count from the last rejected login. Once it reaches 4,
     * either password mode shows a captcha before the next request; SMS login ignores it.
     */
    private var failedAttempts: Int = 0

    private var passwordVisible = false
    /**
     * Also decides which cached string the account field's watcher writes into: emailAddress in
     * email mode, phoneNumber otherwise.
     */
    private var loginType = LOGIN_TYPE_PHONE_PASSWORD // 当前登录类型

    private var countryName: String = App.getAppContext().getString(R.string.country_China)
    /**
     * Is replaced together with countryName when a region is picked. Any value other than the
     * country_China_code resource makes phone accounts get sent as "+code-number".
     */
    private var countryCode: String = "86"
    /**
     * These cache what was typed in each account kind, so switching modes can put the matching
     * text back into the shared account field.
     */
    private var phoneNumber: String = ""
    private var emailAddress: String = ""

    // 微信SDK API
    private lateinit var wxApi: IWXAPI
    /**
     * Order matters: observers and listeners must exist before restoreSavedAccount sets the
     * account text, so the account watcher records it into phoneNumber and shows the clear button.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        binding = ActivityLoginBinding.inflate(getLayoutInflater(), null, false)
        setContentView(binding.root)
        UiUtils.setupActionBarPadding(this, binding.actionBar)

        initView()

        bindClickListeners()

        createObserver()

        restoreSavedAccount()
    }

    /**
     * 初始化视图和微信登录
     */
    fun initView() {
        // The same ID string is passed to createWXAPI and registerApp; SendAuth requests in
        // loginWithWechat go through this handle.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
        wxApi.registerApp("YOUR_WECHAT_APP_ID")
        UiUtils.setHtmlTextAppLinks(binding.agreement, resources.getString(R.string.protocol_agreement))
        // The validator is bound to the current account and password inputs and the login button;
        // switchLoginMode builds a new one whenever the inputs' meaning changes.
        builder = FormValidator.with(this)
        builder.addInput(binding.account)
            .addInput(binding.pPass)
            .setSubmitButton(binding.login)
            .build()
        // This matches the default phone-and-password mode.
        binding.account.setInputType(InputType.TYPE_CLASS_PHONE)
    }

    /**
     * 恢复保存的账号
     */
    private fun restoreSavedAccount() {
        // Both saved values are restored, but only the phone goes into the field because the
        // screen opens in phone mode. emailAddress waits for a switch to email mode.
        if (Prefs.readString("user_phone", false) != null) {
            phoneNumber = Prefs.readString("user_phone", false)!!
        }
        if (Prefs.readString("user_email", false) != null) {
            emailAddress = Prefs.readString("user_email", false)!!
        }
        if ("" != phoneNumber) {
            binding.account.setText(phoneNumber)
        }
    }

    /**
     * 绑定ViewModel观察者
     */
    private fun createObserver() {
        // Each handler below checks for null and clears the value it received, so a consumed
        // response is not acted on again when the observer is attached afresh.
        viewModel.loginResult.observe(this) { response ->
                onLoginResult(
                    response
                )
        }

        // Emits after updateR18 finishes on a successful login; this is the last step before
        // leaving the screen.
        viewModel.r18Updated.observe(this) { updated ->
                onAuthSuccess(
                    updated
                )
        }
        viewModel.messageResult.observe(this) { response ->
                onLoginError(
                    response
                )
        }
        // Lets other screens ask for WeChat login through the shared app view model; it goes
        // through the same agreement check as the button.
        getAppViewModel().wechatLoginEvent.observe(this, Observer {
            loginWithWechat()
        })

        // A true value means WeChat login finished elsewhere, so this screen closes.
        getAppViewModel().wechatSuccess.observe(this, object : Observer<Boolean?> {
            override fun onChanged(t: Boolean?) {
                if (t != null) {
                    if (t) {// 销毁自己
                        // Reset before finishing so the shared value does not stay true and close
                        // a later LoginActivity as soon as it observes it.
                        getAppViewModel().setWechatSuccess(false)
                        this@LoginActivity.finish()
                    }
                }
            }
        })
    }

    /**
     * 设置可清除的输入框
     */
    private fun setupClearableField(editText: EditText, clearView: ImageView, checkView: ImageView) {
        // A new watcher is made on every call, for example each time a password mode is chosen.
        val watcher = ClearButtonWatcher(clearView, checkView)
        (editText.tag as? TextWatcher)?.let { editText.removeTextChangedListener(it) }
        // The watcher is kept in the view tag so the next call, or SMS mode, can find and remove
        // it. Without this, watchers would pile up on repeated mode switches.
        editText.addTextChangedListener(watcher)
        editText.setTag(watcher)
        clearView.setOnClickListener(View.OnClickListener { v: View? ->
            editText.setText("")
        })
    }

    /**
     * Handles three outcomes. On success it tracks the login, saves the session and waits for the
     * R18 update. A LOGIN_RELATION code opens the binding screen. Any other code records the
     * failure count and shows the message. The wait dialog stays up on success and is closed in
     * onAuthSuccess.
     */
    private fun onLoginResult(response: LoginViewModel.LoginResponse?) {
        if (response == null) return
        // Cleared before handling, so a re-delivered value is seen as null and skipped.
        viewModel.clearLoginResult()
        val result = response.result
        if (result.isSuccess()) {
            val user: JSONObject = result.getJSONObject("user")
            val params: MutableMap<String, Any> = LinkedHashMap()
            params.put("手机厂商", Build.BRAND)
            // Email login (6) has no case of its own and falls into the generic
            // account-and-password label.
            params.put("登录方式", when (response.loginType) {
                LOGIN_TYPE_SMS -> "短信验证登录"
                LOGIN_TYPE_PHONE_PASSWORD -> "手机号密码登录"
                else -> "账号密码登录"
            })
            AnalyticsUtils.trackLogin(this, JsonArrayUtil.getString(user, "id"), params)
            // The token and user object are saved before the R18 request, so that request runs
            // with the new session already stored.
            val token: String = result.getString("utoken")
            // 持久化登录信息
            OneClickLoginHelper.saveLoginState(this, user, token)
            // Phone logins pass an empty email and email logins pass an empty phone, so the unused
            // key is overwritten with an empty string.
            Prefs.setString("user_email", response.email, false)
            Prefs.setString("user_phone", response.phone, false)
            // Login completes only when r18Updated emits true and onAuthSuccess runs.
            viewModel.updateR18()
        } else if (result.getCode() == Result.LOGIN_RELATION.code) { // 跳转登录账号绑定
            WaitDialog.dismiss()
            // Passes the server's account, password and randomKey (defaulting to 0.0) on to the
            // binding screen.
            RelationPhoneActivity.start(this,
                JsonArrayUtil.getString(result.getData(), "account"),
                JsonArrayUtil.getString(result.getData(), "password"),
                JsonArrayUtil.getDouble(result.getData(), "randomKey", 0.0)
            )
        } else {
            // A value of 4 or more makes doLogin require a captcha before the next password
            // attempt.
            failedAttempts = JsonArrayUtil.getInt(result.getData(), "count")
            UiUtils.showToast(result.getMsg())
            WaitDialog.dismiss()
        }
    }

    /**
     * Acts only on true; null or false, including the cleared value, are ignored.
     */
    private fun onAuthSuccess(updated: Boolean?) {
        if (updated != true) return
        viewModel.clearR18Updated()
        WaitDialog.dismiss()
        // When the flag is true, MainActivity is started and this activity is not finished here.
        if (intent.getBooleanExtra("isJumpMain", false)) {
            startActivity(Intent(this, MainActivity::class.java))
        } else {
            finish()
        }
    }

    /**
     * Reports the result of an SMS-code request or another message request. The countdown on the
     * send button starts only when the response asks for it.
     */
    private fun onLoginError(response: LoginViewModel.MessageResponse?) {
        if (response == null) return
        viewModel.clearMessageResult()
        UiUtils.showToast(response.result.getMsg())
        // Starting messageCount only on request keeps the user able to resend right away after a
        // failed send.
        if (response.startCountdown) {
            binding.messageCount.start()
        }
    }

    /**
     * 点击监听器
     */
    private fun bindClickListeners() {
        binding.resetPassword.setOnClickListener(this)
        binding.login.setOnClickListener(this)
        binding.region.setOnClickListener(this)
        binding.register.setOnClickListener(this)
        binding.btnEmail.setOnClickListener(View.OnClickListener { v ->
            switchLoginMode(
                v
            )
        })
        binding.btnSms.setOnClickListener(View.OnClickListener { v ->
            switchLoginMode(
                v
            )
        })
        binding.btnPhone.setOnClickListener(View.OnClickListener { v ->
            switchLoginMode(
                v
            )
        })
        binding.btnBack.setOnClickListener(this)
        binding.messageCount.setOnClickListener(this)
        binding.agreement.setOnClickListener(this)
        binding.bgAgree.setOnClickListener(this)
        binding.btnWechat.setOnClickListener(View.OnClickListener { v: View? ->
            loginWithWechat()
        })
        binding.passSee.setOnClickListener(View.OnClickListener { v: View? ->
            passwordVisible = !passwordVisible
            // Showing the text swaps in the plain transformation and the "see" icon; hiding
            // restores masking and the shield icon.
            if (passwordVisible) {
                binding.pPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance())
                binding.passSee.setImageResource(R.drawable.ic_password_see)
            } else {
                binding.pPass.setTransformationMethod(PasswordTransformationMethod.getInstance())
                binding.passSee.setImageResource(R.drawable.ic_password_shield)
            }
            // Moves the cursor back to the end, since changing the transformation can move it.
            binding.pPass.setSelection(binding.pPass.getText().length)
        })

        // Every edit goes to the cache for the current mode, which is why switchLoginMode sets
        // loginType before it calls setText.
        binding.account.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                if (loginType == LOGIN_TYPE_EMAIL_PASSWORD) {
                    emailAddress = s.toString()
                } else {
                    phoneNumber = s.toString()
                }
                // The clear button shows only while the field has text; for example, typing "1"
                // makes it visible and deleting it hides it again.
                binding.accountClear.setVisibility(if ("" == s.toString()) View.GONE else View.VISIBLE)
            }
        })
        binding.accountClear.setOnClickListener(View.OnClickListener { v: View? ->
            binding.account.setText("")
        })

        // The password field gets its clear and visibility views wired here. SMS mode later
        // detaches this watcher, and the password modes add it back.
        setupClearableField(binding.pPass, binding.passClear, binding.passSee)
    }

    /**
     * 切换登录方式
     * @param v View
     */
    private fun switchLoginMode(v: View) {
        // In all three branches, the button and label for the chosen mode are hidden and the other
        // two are shown. The field types and hints are reset, and the FormValidator is rebuilt
        // against the reconfigured inputs.
        if (v == binding.btnEmail || v == binding.btnPhone) {
            if (v == binding.btnEmail) {
                // loginType must change before setText. Otherwise the watcher would write the
                // email text into phoneNumber.
                loginType = LOGIN_TYPE_EMAIL_PASSWORD
                binding.account.setText(emailAddress)
                UiUtils.setVisibilityAll(View.VISIBLE, binding.btnPhone, binding.btnSms, binding.loginSms, binding.loginPhone)
                UiUtils.setVisibilityAll(View.GONE, binding.btnEmail, binding.loginEmail)
                // Email login needs neither the SMS send button nor the region picker.
                UiUtils.setVisibilityAll(View.GONE, binding.messageCount, binding.region)
                binding.account.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                binding.account.setHint(R.string.hint_login_account)
                binding.phonePrefix.setText(R.string.login_email)
            } else {
                loginType = LOGIN_TYPE_PHONE_PASSWORD
                binding.account.setText(phoneNumber)
                UiUtils.setVisibilityAll(View.GONE, binding.btnPhone, binding.loginPhone)
                // Phone password login shows the region picker, because the country code is added
                // to the account, but hides the SMS send button.
                UiUtils.setVisibilityAll(View.VISIBLE, binding.btnEmail, binding.btnSms, binding.loginEmail, binding.loginSms, binding.region)
                UiUtils.setVisibilityAll(View.GONE, binding.messageCount)
                binding.account.setInputType(InputType.TYPE_CLASS_PHONE)
                binding.account.setHint(R.string.hint_login_phone)
                binding.phonePrefix.text = "+$countryCode"
            }
            // Adds the password watcher again after SMS mode removed it. Calling it again is
            // harmless, because setupClearableField first removes the watcher already stored in
            // the tag.
            setupClearableField(binding.pPass, binding.passClear, binding.passSee)
            binding.pPass.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
            binding.pPass.setHint(R.string.hint_login_password)
            binding.actionTitle.setText(R.string.text_login_password)
            // A new validator is built because the inputs' types and hints have just changed.
            builder = FormValidator.with(this)
            binding.codeTitle.setText(R.string.login_password)
            builder.addInput(binding.account)
                .addInput(binding.pPass)
                .setSubmitButton(binding.login)
                .build()
            return
        }
        // SMS mode reuses the password field to hold the numeric verification code and shows both
        // the send button and the region picker.
        if (v == binding.btnSms) {
            loginType = LOGIN_TYPE_SMS
            binding.account.setText(phoneNumber)
            UiUtils.setVisibilityAll(View.VISIBLE, binding.messageCount, binding.region)
            UiUtils.setVisibilityAll(View.GONE, binding.loginSms, binding.btnSms)
            UiUtils.setVisibilityAll(View.VISIBLE, binding.btnEmail, binding.loginEmail, binding.btnPhone, binding.loginPhone)
            // Detaches the password watcher stored in the tag by setupClearableField, so the clear
            // and visibility views stop responding to the code input.
            binding.pPass.removeTextChangedListener(binding.pPass.tag as TextWatcher)
            binding.pPass.setHint(R.string.hint_login_sms)
            binding.pPass.setInputType(InputType.TYPE_CLASS_NUMBER)
            binding.account.setInputType(InputType.TYPE_CLASS_PHONE)
            binding.account.setHint(R.string.hint_login_phone)
            binding.actionTitle.setText(R.string.text_login_sms)
            binding.codeTitle.setText(R.string.text_register_code)
            binding.phonePrefix.text = "+$countryCode"
            builder = FormValidator.with(this)
            builder.addInput(binding.account)
                .addInput(binding.pPass)
                .setSubmitButton(binding.login)
                .build()
        }
    }

    /**
     * 登录按钮点击处理
     */
    private fun doLogin() {
        // If the agreement is unchecked, the dialog's confirm checks the box and calls doLogin
        // again. That second run passes this test and goes on to the login.
        if (!binding.agreeBox.isChecked()) {
            DialogUtils.showAgreementDialog(this, onOk = { dialog: MessageDialog?, v: View? ->
                binding.agreeBox.setChecked(true)
                doLogin()
                false // 确认之后再登录
            })
        } else {
            // 密码登录失败次数过多时，先进行人机验证
            when (loginType) {
                LOGIN_TYPE_EMAIL_PASSWORD -> {
                    // For example, after a failed attempt reports count 4, pressing login opens
                    // the captcha first, and loginWithEmailPassword runs only after it succeeds.
                    // The captcha parameter is not sent.
                    if (failedAttempts >= 4) {
                        showVerify(true) { _: String ->
                            loginWithEmailPassword()
                        }
                    } else {
                        loginWithEmailPassword()
                    }
                }

                LOGIN_TYPE_PHONE_PASSWORD -> {
                    if (failedAttempts >= 4) {
                        showVerify(true) { _: String ->
                            loginWithPhonePassword()
                        }
                    } else {
                        loginWithPhonePassword()
                    }
                }

                // SMS login has no failure-count gate, because the captcha was already required
                // when the code was sent.
                LOGIN_TYPE_SMS -> loginWithSmsCode()
            }
        }
    }

    /**
     * 显示重置密码对话框
     */
    private fun showResetPasswordDialog() {
        // A bottom sheet stretched to full screen width. Choosing an option starts
        // ResetPasswordActivity but leaves the sheet open.
        val dialog = Dialog(this, R.style.BottomDialog)
        val dialogBinding: DialogResetPasswordBinding = DialogResetPasswordBinding.inflate(getLayoutInflater(), null, false)
        dialog.setContentView(dialogBinding.root)
        val layoutParams = dialogBinding.root.getLayoutParams()
        layoutParams.width = getResources().getDisplayMetrics().widthPixels
        dialogBinding.root.setLayoutParams(layoutParams)
        dialog.getWindow()!!.setGravity(Gravity.BOTTOM)
        dialog.getWindow()!!.setWindowAnimations(R.style.BottomDialog_Animation)

        dialog.show()
        // layoutEmail starts the reset screen with type 1 and layoutPhone with type 2.
        dialogBinding.layoutEmail.setOnClickListener(View.OnClickListener { v: View? ->
            val intent = Intent(this, ResetPasswordActivity::class.java)
            intent.putExtra("type", 1)
            startActivity(intent)
        })
        dialogBinding.layoutPhone.setOnClickListener(View.OnClickListener { v: View? ->
            val intent = Intent(this, ResetPasswordActivity::class.java)
            intent.putExtra("type", 2)
            startActivity(intent)
        })
        dialogBinding.cancel.setOnClickListener(View.OnClickListener { v: View? -> dialog.dismiss() })
    }


    /**
     * A single dispatcher for the views registered with this listener. The mode buttons, WeChat
     * and password visibility have their own lambdas.
     */
    override fun onClick(v: View) {
        // The keyboard is hidden before doLogin, which may open the agreement or captcha dialog.
        if (v === binding.login) {
            AppUtils.hideKeyboardFor(this, v)
            doLogin()
        } else if (v === binding.btnBack) {
            finish()
        } else if (v === binding.resetPassword) { // 重置密码
            showResetPasswordDialog()
        } else if (v === binding.region) {
            showRegionPicker()
        } else if (v === binding.register) {
            startActivity(Intent(this, RegisterActivity::class.java))
        } else if (v === binding.agreeBox || v === binding.bgAgree) {
            // Both the checkbox and its background area flip the same checked state.
            binding.agreeBox.setChecked(!binding.agreeBox.isChecked())
        } else if (v === binding.messageCount) {
            // Sending an SMS code always requires a captcha first; its parameter is forwarded to
            // the server.
            showVerify { captchaVerifyParam: String ->
                sendSmsCode(captchaVerifyParam)
            }
        }
    }

    /**
     * 微信登录
     */
    private fun loginWithWechat() {
        // WeChat login is refused until the agreement is accepted, and it shows a toast rather
        // than the agreement dialog.
        if (!binding.agreeBox.isChecked()) {
            UiUtils.showToastRes(R.string.msg_agreement)
            return
        }
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_login"
        // Sends an authorization request with the userinfo scope. The result comes back outside
        // this activity and arrives through the shared wechatSuccess value.
        wxApi.sendReq(req)
        // 设置微信登录标识
        getAppViewModel().setWechatLogin(true)
    }

    /**
     * 邮箱密码登录
     */
    private fun loginWithEmailPassword() {
        // The email is sent exactly as typed, with no country prefix, and is passed as the email
        // to persist on success.
        val account = binding.account.getText().toString()
        val password = binding.pPass.getText().toString()
        if (StringUtils.isEmpty(account)) {
            UiUtils.showToastRes(R.string.msg_input_login_mailbox)
            return
        }
        if (StringUtils.isEmpty(password)) {
            UiUtils.showToastRes(R.string.msg_input_password)
            return
        }

        // The account text is sent unchanged.
        val params = ApiClient.toParams(
            "account", account,
            "password", password
        )
        // An empty phone is passed, so a successful login stores an empty saved phone.
        performLogin(params, account, "")
    }

    /**
     * 手机密码登录
     */
    private fun loginWithPhonePassword() {
        // Empty account or password is caught here before any request, with a separate toast for
        // each.
        var account = binding.account.getText().toString()
        val password = binding.pPass.getText().toString()
        if (StringUtils.isEmpty(account)) {
            UiUtils.showToastRes(R.string.msg_input_phone)
            return
        }
        if (StringUtils.isEmpty(password)) {
            UiUtils.showToastRes(R.string.msg_input_password)
            return
        }

        // For example, with countryCode "1" and input "5551234" the account becomes "+1-5551234".
        // For the code that matches country_China_code, the number is sent unchanged.
        if (getString(R.string.country_China_code) != countryCode) {
            account = "+$countryCode-$account"
        }
        val params = ApiClient.toParams(
            "account", account,
            "password", password
        )
        // The prefixed form is what gets saved as user_phone on success, and restoreSavedAccount
        // later puts it back into the field as it is.
        performLogin(params, "", account)
    }

    /**
     * 短信验证码登录
     */
    private fun loginWithSmsCode() {
        // The field called pPass holds the SMS code in this mode.
        var account = binding.account.getText().toString()
        val verifyCode = binding.pPass.getText().toString()
        if (StringUtils.isEmpty(account)) {
            UiUtils.showToastRes(R.string.msg_input_phone)
            return
        }
        if (StringUtils.isEmpty(verifyCode)) {
            UiUtils.showToastRes(R.string.msg_input_sms)
            return
        }

        // Uses the same country-prefix rule as password and SMS-send requests, so the code is
        // checked against the same account string it was sent to.
        if (getString(R.string.country_China_code) != countryCode) {
            account = "+$countryCode-$account"
        }
        val params = ApiClient.toParams(
            "account", account,
            "verifyCode", verifyCode
        )
        performLogin(params, "", account)
    }

    /**
     * 执行登录流程
     */
    private fun performLogin(params: ApiParams, email: String, phone: String) {
        // loginType is added at send time, so it reflects the mode active when the button was
        // pressed.
        params.put("loginType", loginType)
        WaitDialog.show("登录中")
        // The email, phone and type are passed along so the response can carry them back to
        // onLoginResult.
        viewModel.login(params, email, phone, loginType)
    }

    /**
     * 发送短信验证码
     */
    private fun sendSmsCode(captchaVerifyParam: String) {
        // Reached only after the captcha succeeds. showVerify already rejected an empty account,
        // and this check repeats it.
        var account = binding.account.getText().toString()
        if (StringUtils.isEmpty(account)) {
            UiUtils.showToastRes(R.string.msg_input_phone)
            return
        }

        // Formats the number the same way the SMS login does.
        if (getString(R.string.country_China_code) != countryCode) {
            account = "+$countryCode-$account"
        }
        // The result comes back through messageResult, and onLoginError may then start the
        // countdown.
        viewModel.requestMessage(account, captchaVerifyParam)
    }

    /**
     * 显示国家/地区选择器
     */
    private fun showRegionPicker() {
        // The region list is sized to the screen width and to the current height of the activity's
        // root view.
        val dialog = Dialog(this, R.style.BottomDialog)
        val dialogBinding: DialogRegionListBinding = DialogRegionListBinding.inflate(LayoutInflater.from(this), null, false)
        dialog.setContentView(dialogBinding.root)
        dialog.getWindow()!!.setGravity(Gravity.BOTTOM)
        dialog.getWindow()!!.setWindowAnimations(R.style.BottomDialog_Animation)
        val layoutParams = dialogBinding.root.getLayoutParams()
        layoutParams.width = UiUtils.getScreenWidth(this).toInt()
        // Uses the root view's measured height, which is only known once the layout has been laid
        // out.
        layoutParams.height = binding.root.getHeight()
        dialogBinding.root.setLayoutParams(layoutParams)
        dialog.show()

        // The adapter gets the current countryName so it can mark the current selection.
        val list: MutableList<IdNamePair> = NameValues.COUNTRY_CODES
        dialogBinding.list.setLayoutManager(LinearLayoutManager(this))
        dialogBinding.list.setAdapter(
            RegisterAdapter(this, list, countryName, object : RegisterAdapter.RegionClickListener {
                // Saves both the name and the code. The code feeds the phone prefix now and the
                // account formatting at the next request.
                override fun onRegionSelected(countryName: String, key: String) {
                    this@LoginActivity.countryName = countryName
                    this@LoginActivity.countryCode = key
                    var r: String = countryName
                    // This one region name is shown with a different label; all other names are
                    // shown as they are.
                    if (getString(R.string.country_China_Taiwan) == r) {
                        r = getString(R.string.text_Taiwan)
                    }
                    binding.region.setText(r)
                    binding.phonePrefix.text = "+$key"
                    dialog.dismiss()
                }
            })
        )
        dialogBinding.cancel.setOnClickListener(View.OnClickListener { v: View ->
            dialog.dismiss()
        })
        // Makes the region view clickable again however the dialog closes.
        dialog.setOnDismissListener { dialog1: DialogInterface? ->
            binding.region.setClickable(true)

        }
    }

    /**
     * 要求人机验证
     */
    fun showVerify(isLogin: Boolean = false, onVerified: (String) -> Unit) {
        // For login calls the login method checks the account itself. For SMS sending, an empty
        // phone is rejected here before any captcha is shown.
        if (!isLogin) { // 不是登录的情况，需要验证手机号码
            if (StringUtils.isEmpty(binding.account.getText().toString())) {
                UiUtils.showToastRes(R.string.msg_input_phone)
                return
            }
        }
        // onVerified runs only when verification succeeds, after the dialog is dismissed. A failed
        // or cancelled captcha leaves the dialog to its own handling, and nothing is sent.
        DialogUtils.showVerifyDialog(this) { dialog, success, param -> if (success) { dialog.dismiss(); onVerified(param) } }
    }
}
