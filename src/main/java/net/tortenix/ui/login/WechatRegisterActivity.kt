/*
 * Links a WeChat sign-in to a phone number. The WeChat identifiers arrive as intent extras, the
 * user picks a calling region and passes a captcha to get an SMS code, then submits the phone
 * number and code. The captcha dialog feeds requestMessage, which sends the SMS request on the IO
 * dispatcher. The submit button posts everything to the phone-login endpoint, and a successful
 * reply stores the user and token in Prefs, resets the ApiClient token, starts a settings fetch
 * and closes the screen. The chosen region lives in countryName and countryCode, which the dialog,
 * the prefix label and the submitted number all share.
 */
package net.tortenix.ui.login

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.tortenix.R
import net.tortenix.databinding.ActivityWechatRegisterBinding
import net.tortenix.databinding.DialogRegionListBinding
import net.tortenix.frame.App
import net.tortenix.prefs.Prefs
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.NameValues
import net.tortenix.utils.DialogUtils
import net.tortenix.utils.FormValidator
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult

class WechatRegisterActivity : BaseActivity() {

    private lateinit var binding: ActivityWechatRegisterBinding

    /**
     * Field initializers run when the activity is constructed, before onCreate, so the default
     * label is read through the application context.
     */
    private var countryName: String = App.getAppContext().getString(R.string.country_China)
    /**
     * Kept without a plus sign, which is added both where the code is displayed and where the
     * number is built.
     */
    private var countryCode = "86"

    /**
     * Filled by readExtras, and left empty when an extra is absent, in which case an empty string
     * is sent.
     */
    private var openId: String = ""
    private var accessToken: String = ""
    private var unionId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWechatRegisterBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initView()
        // Extras are read synchronously within onCreate, so they are set before any click can
        // reach bindPhone.
        readExtras()
    }

    private fun readExtras() {
        openId = intent.getStringExtra("openId") ?: ""
        accessToken = intent.getStringExtra("accessToken") ?: ""
        unionId = intent.getStringExtra("unionId") ?: ""
    }

    fun initView() {
        initToolBar(getString(R.string.title_relation_phone))
        UiUtils.showToast(getString(R.string.relation_wechat_bind_phone))

        binding.login.setOnClickListener { bindPhone() }
        binding.messageCount.setOnClickListener { showCaptchaVerify() }
        binding.region.setOnClickListener { showRegionDialog() }
        binding.bgAgree.setOnClickListener { binding.agreeBox.isChecked = !binding.agreeBox.isChecked }

        UiUtils.setHtmlTextAppLinks(binding.agreement, resources.getString(R.string.protocol_agreement))

        FormValidator.with(this)
            .addInput(binding.phone)
            .addInput(binding.code)
            .setSubmitButton(binding.login)
            .build()
    }

    private fun bindPhone() {
        val phone = binding.phone.text.toString()
        val code = binding.code.text.toString()

        // The checks run in the order agreement, phone, code, and the first failure shows its
        // toast and stops the request.
        if (!binding.agreeBox.isChecked) {
            UiUtils.showToastRes(R.string.msg_agreement)
            return
        }
        if (StringUtils.isBlank(phone)) {
            UiUtils.showToastRes(R.string.msg_input_login_phone)
            return
        }
        if (StringUtils.isBlank(code)) {
            UiUtils.showToastRes(R.string.msg_input_sms)
            return
        }

        // Numbers outside the default country are sent as "+code-number"
        val phoneNumber = if (getString(R.string.country_China_code) != countryCode) {
            "+$countryCode-$phone"
        } else {
            phone
        }

        // Example: with region code 852 and input 91234567, the phone parameter becomes
        // +852-91234567, unless 852 equals the country_China_code string, in which case 91234567
        // is sent unchanged. The reply is handled by onBindResult.
        ApiClient.postAsync(
            "api/wechat/login/phone",
            ApiClient.toParams(
                "verifyCode", code,
                "openId", openId,
                "accessToken", accessToken,
                "unionId", unionId,
                "phone", phoneNumber
            )
        ) { onBindResult(it) }
    }

    /**
     * result.msg is toasted in both outcomes, and on success this happens after finish has been
     * called.
     */
    private fun onBindResult(result: ApiResult) {
        if (result.isSuccess) {
            val obj = JsonArrayUtil.getJSONObject(result.data, "obj")
            Prefs.setBoolean("accept_protocol", true)
            Prefs.saveUser(JsonArrayUtil.getJSONObject(obj, "user"))
            Prefs.setString("XD020AaGAtr4", JsonArrayUtil.getString(obj, "utoken"), true)
            // Runs right after the new token is saved, so the reset happens once the stored value
            // is in place.
            ApiClient.resetToken()
            // Only starts an async request, so finish does not wait for it, and its callback
            // touches Prefs but no views.
            fetchR18Settings()
            finish()
        }
        UiUtils.showToast(result.msg)
    }

    private fun requestMessage(captchaVerifyParam: String) {
        val phone = binding.phone.text.toString()
        if (StringUtils.isBlank(phone)) {
            UiUtils.showToastRes(R.string.msg_input_phone)
            return
        }

        // post2 runs on Dispatchers.IO, and the result comes back on the lifecycle scope's
        // dispatcher, where the views are updated. The job is cancelled if the activity is
        // destroyed.
        lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) {
                ApiClient.post2(
                    "api/verify/phone/send",
                    ApiClient.toParams("phone", phone, "captchaVerifyParam", captchaVerifyParam, "act", "wxReg")
                )
            }
            if (result.isSuccess) {
                UiUtils.showToast(result.msg)
                // The countdown on the send button starts only after the server accepts the
                // request.
                binding.messageCount.start()
            } else {
                UiUtils.showToast(result.msg)
            }
        }
    }

    private fun showRegionDialog() {
        val dialog = Dialog(this, R.style.BottomDialog)
        val inflater = LayoutInflater.from(this)
        val listBinding = DialogRegionListBinding.inflate(inflater, null, false)
        dialog.setContentView(listBinding.root)

        val window = dialog.window!!
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.BottomDialog_Animation)

        val params = listBinding.root.layoutParams
        params.width = UiUtils.getScreenWidth(this).toInt()
        // Uses the activity root's current height, so the bottom sheet spans the same height as
        // the screen content and the full screen width.
        params.height = binding.root.height
        listBinding.root.layoutParams = params

        dialog.show()

        val regions = NameValues.COUNTRY_CODES
        listBinding.list.layoutManager = LinearLayoutManager(this)
        val regionClickListener = object : RegisterAdapter.RegionClickListener {
            override fun onRegionSelected(regionName: String, code: String) {
                countryName = regionName
                countryCode = code
                // The Taiwan entry gets a different display label, while countryName keeps the
                // list name so the adapter receives it as the current choice next time.
                val displayName = if (getString(R.string.country_China_Taiwan) == regionName) {
                    getString(R.string.text_Taiwan)
                } else {
                    regionName
                }
                binding.region.text = displayName
                binding.phonePrefix.text = "+$code"
                dialog.dismiss()
            }
        }
        listBinding.list.adapter = RegisterAdapter(this, regions, countryName, regionClickListener)
        listBinding.cancel.setOnClickListener { dialog.dismiss() }

        dialog.setOnDismissListener { binding.region.isClickable = true }
    }

    private fun showCaptchaVerify() {
        DialogUtils.showVerifyDialog(this) { dialog, result, captchaVerifyParam ->
            if (result) {
                dialog.dismiss()
                requestMessage(captchaVerifyParam)
            }
        }
    }

    private fun fetchR18Settings() {
        ApiClient.postAsync("api/user/r18", null) { result ->
            if (result.isSuccess) {
                val r18Level = result.getIntChain("r18", "r18Level")
                Prefs.setInt("kgRbD122QCfW", r18Level)

                val showType = result.getStringChain("r18", "showType")
                Prefs.setString("F76a22kZ3idw", showType, false)
            }
            // The timestamp is written after every response, whether it succeeded or not.
            Prefs.setLong("0mbwX9j4rlUL", System.currentTimeMillis())
        }
    }

    companion object {
        /**
         * These extra keys must match the ones read in readExtras.
         */
        fun start(context: Context, openId: String, accessToken: String, unionId: String) {
            val intent = Intent(context, WechatRegisterActivity::class.java).apply {
                putExtra("openId", openId)
                putExtra("accessToken", accessToken)
                putExtra("unionId", unionId)
            }
            context.startActivity(intent)
        }
    }
}
