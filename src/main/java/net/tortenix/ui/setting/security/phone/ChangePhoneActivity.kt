/*
 * Lets the user bind a phone number or change one, chosen by the "type" extra. onCreate sets the
 * binding, then initView sets the labels and wires three actions: the region picker, the send-code
 * button and the submit button. The send-code button requires a phone number and a passed captcha
 * before the SMS request goes out. Submit posts the phone and code and closes the screen on
 * success. countryName and countryCode are written by the region dialog and read by both requests.
 */
package net.tortenix.ui.setting.security.phone

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.tortenix.R
import net.tortenix.databinding.ActivityChangePhoneBinding
import net.tortenix.databinding.DialogRegionListBinding
import net.tortenix.frame.App
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.NameValues
import net.tortenix.ui.login.RegisterAdapter
import net.tortenix.utils.DialogUtils
import net.tortenix.utils.FormValidator
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient

class ChangePhoneActivity : BaseActivity() {
    private lateinit var binding: ActivityChangePhoneBinding
    private var type: Int = TYPE_BIND
    /**
     * Uses the application context because the activity's own context is not yet attached when
     * fields are initialised.
     */
    private var countryName: String = App.getAppContext().getString(R.string.country_China)
    private var countryCode: String = "86"

    /**
     * Reads binding, so it must run after onCreate has inflated it.
     */
    fun initView() {
        FormValidator.with(this)
            .addInput(binding.editVerificationCode)
            .addInput(binding.editPhone)
            .setSubmitButton(binding.btnSubmit)
            .build()

        // Any value other than TYPE_MODIFY, including a missing or unknown one, takes the bind
        // branch.
        type = intent.getIntExtra("type", TYPE_BIND)
        if (type == TYPE_MODIFY) {
            binding.txtTitle.text = getString(R.string.text_mobile_first_tips)
            binding.btnSubmit.text = getString(R.string.text_modify_phone_finish)
        } else {
            binding.txtTitle.text = getString(R.string.text_mobile_new_tips)
            binding.editPhone.hint = getString(R.string.text_modify_phone_new_phone)
            binding.btnSubmit.text = getString(R.string.text_modify_phone_finish)
        }
        binding.region.visibility = View.VISIBLE
        binding.line4.visibility = View.VISIBLE

        binding.region.setOnClickListener { showCountryDialog() }
        binding.messageCount.setOnClickListener { showCaptchaVerify() }
        binding.btnSubmit.setOnClickListener { checkPhone() }
    }

    private fun checkPhone() {
        // A null field becomes an empty string, so the emptiness check below catches it.
        val phone = binding.editPhone.text?.toString() ?: ""
        val verifyCode = binding.editVerificationCode.text?.toString() ?: ""

        if (StringUtils.isEmpty(phone)) {
            UiUtils.showToastRes(R.string.msg_input_phone)
            return
        }

        var fullPhone = phone
        // A number whose countryCode differs from the country_China_code string is sent with a
        // prefix; for example, code "852" with "12345678" becomes "+852-12345678". Otherwise it is
        // sent unchanged.
        if (getString(R.string.country_China_code) != countryCode) {
            fullPhone = "+$countryCode-$phone"
        }

        val params = ApiClient.toParams("phone", fullPhone, "verifyCode", verifyCode)
        // Both branches show the server's message, but only success closes the screen.
        ApiClient.postAsync("api/user/updPhone/check", params) { result ->
            if (result.isSuccess) {
                UiUtils.showToast(result.msg)
                finish()
            } else {
                UiUtils.showToast(result.msg)
            }
        }
    }

    private fun requestMessage(captchaVerifyParam: String) {
        var phone = if (binding.editPhone.text != null) binding.editPhone.text.toString() else ""
        // Applies the same prefix rule as checkPhone, so the code is sent to the number that is
        // later checked.
        if (getString(R.string.country_China_code) != countryCode) {
            phone = "+$countryCode-$phone"
        }
        lifecycleScope.launch {
            // The blocking post runs on the IO dispatcher, and the result is handled back on the
            // lifecycle scope, which is cancelled when the activity is destroyed.
            val result = withContext(Dispatchers.IO) {
                ApiClient.post2(
                    "api/verify/phone/send",
                    ApiClient.toParams("phone", phone, "captchaVerifyParam", captchaVerifyParam, "act", "updPhone")
                )
            }
            if (result.isSuccess) {
                UiUtils.showToast(result.msg)
                // The resend countdown starts only after a successful send.
                binding.messageCount.start()
            } else {
                UiUtils.showToast(result.msg)
            }
        }
    }

    private fun showCountryDialog() {
        val dialog = Dialog(this, R.style.BottomDialog)
        val inflater = LayoutInflater.from(this)

        val listBinding = DialogRegionListBinding.inflate(inflater, null, false)

        dialog.setContentView(listBinding.root)
        val window = dialog.window!!
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.BottomDialog_Animation)
        val lp = listBinding.root.layoutParams
        lp.width = UiUtils.getScreenWidth(this).toInt()
        // The sheet spans the screen width and the activity's current root height.
        lp.height = binding.root.height
        listBinding.root.layoutParams = lp
        dialog.show()

        val countries = NameValues.COUNTRY_CODES
        listBinding.list.layoutManager = LinearLayoutManager(this)
        listBinding.list.adapter = RegisterAdapter(this, countries, countryName, object : RegisterAdapter.RegionClickListener {
            override fun onRegionSelected(countryName: String, key: String) {
                // The qualified this is needed because the callback parameters shadow the fields
                // of the same name.
                this@ChangePhoneActivity.countryName = countryName
                this@ChangePhoneActivity.countryCode = key
                // The Taiwan entry is shown with its own label, but countryName keeps the list's
                // name.
                val showName = if (getString(R.string.country_China_Taiwan) == countryName) getString(R.string.text_Taiwan) else countryName
                binding.region.setText(showName)
                binding.txtPhone.text = "+$key"
                dialog.dismiss()
            }
        })

        listBinding.cancel.setOnClickListener { dialog.dismiss() }
        // Cancel, a selection or a back press all dismiss the dialog, so each of them reaches this
        // listener.
        dialog.setOnDismissListener { binding.region.isClickable = true }
    }

    private fun showCaptchaVerify() {
        if (StringUtils.isEmpty(binding.editPhone.text.toString())) {
            UiUtils.showToastRes(R.string.msg_input_phone)
            return
        }
        // The dialog closes and the SMS request goes out only when the captcha succeeds; on
        // failure the dialog stays open.
        DialogUtils.showVerifyDialog(this) { dialog, success, captchaVerifyParam ->
            if (success) {
                dialog.dismiss()
                requestMessage(captchaVerifyParam)
            }
        }
    }

    companion object {
        const val TYPE_BIND = 1
        const val TYPE_MODIFY = 3

        /**
         * Sets the "type" extra that initView reads.
         */
        fun start(context: Context, type: Int = TYPE_BIND) {
            val intent = Intent(context, ChangePhoneActivity::class.java).apply { putExtra("type", type) }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated before initView, because the lateinit binding would throw if it were read
        // earlier.
        binding = ActivityChangePhoneBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initToolBar()
        initView()
    }
}
