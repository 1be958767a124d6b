/*
 * Links a phone number to an account before the user reaches the main screen. The start helper
 * puts the account, password and randomKey into intent extras. The activity holds them in fields
 * and sends them with the typed phone number and SMS code when the login button runs bindPhone. An
 * SMS code is requested only after the verify dialog in showVerify reports success and hands its
 * captchaVerifyParam to requestMessage. The region dialog sets countryName and countryCode, which
 * both network calls read to decide whether the phone gets a "+code-" prefix.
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
import net.tortenix.databinding.ActivityRelationPhoneBinding
import net.tortenix.databinding.DialogRegionListBinding
import net.tortenix.prefs.Prefs
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.MainActivity
import net.tortenix.ui.common.NameValues
import net.tortenix.utils.DialogUtils
import net.tortenix.utils.FormValidator
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient

class RelationPhoneActivity : BaseActivity() {
    private lateinit var binding: ActivityRelationPhoneBinding
    /**
     * Stays 0.0 when the launching intent lacks the extra, and is sent back to the server as it
     * was received.
     */
    private var randomKey: Double = 0.0
    private var password: String = ""
    private var account: String = ""
    /**
     * countryName is passed to the region adapter as the current selection. countryCode is
     * compared with the country_China_code resource to decide whether a number is prefixed.
     */
    private var countryName = "中国大陆"
    private var countryCode = "86"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRelationPhoneBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initView()
    }

    fun initView() {
        initToolBar(getString(R.string.title_relation_phone))
        // Missing extras become 0.0 or empty strings, so none of these fields is ever null.
        randomKey = intent.getDoubleExtra("randomKey", 0.0)
        password = intent.getStringExtra("password") ?: ""
        account = intent.getStringExtra("account") ?: ""

        binding.login.setOnClickListener {
            bindPhone()
        }
        binding.messageCount.setOnClickListener {
            showVerify()
        }
        binding.region.setOnClickListener {
            showRegionDialog()
        }
        binding.bgAgree.setOnClickListener {
            binding.agreeBox.isChecked = !binding.agreeBox.isChecked
        }
        UiUtils.setHtmlTextAppLinks(binding.agreement, resources.getString(R.string.protocol_agreement))

        FormValidator.with(this)
            .addInput(binding.phone)
            .addInput(binding.code)
            .setSubmitButton(binding.login)
            .build()
    }

    /**
     * The checks run in the order agreement, phone, code, so only the first failure is shown as a
     * toast and nothing is sent.
     */
    fun bindPhone() {
        var phone = binding.phone.text.toString()
        val code = binding.code.text.toString()
        if (!binding.agreeBox.isChecked) {
            UiUtils.showToastRes(R.string.msg_agreement)
            return
        }
        if (StringUtils.isEmpty(phone)) {
            UiUtils.showToastRes(R.string.msg_input_login_phone)
            return
        }
        if (StringUtils.isEmpty(code)) {
            UiUtils.showToastRes(R.string.msg_input_sms)
            return
        }
        // Numbers outside mainland China carry their country code
        if (getString(R.string.country_China_code) != countryCode) {
            // For example, countryCode "44" and input "12345" give the phone value "+44-12345".
            phone = "+$countryCode-$phone"
        }
        val params = ApiClient.toParams(
            "phone", phone,
            "account", account,
            "password", password,
            "randomKey", randomKey,
            "verifyCode", code
        )
        // The callback shows result.msg whether or not the bind succeeded.
        ApiClient.postAsync("api/user/addPhone", params) { result ->
            if (result.isSuccess) {
                Prefs.setBoolean("accept_protocol", true)
                Prefs.saveUser(result.getJSONObject("user"))
                // The new utoken is written to Prefs before ApiClient.resetToken runs.
                Prefs.setString("XD020AaGAtr4", result.getString("utoken"), true)
                ApiClient.resetToken()
                // loadR18Status posts asynchronously, so MainActivity may start before the r18
                // values are stored.
                loadR18Status()
                startActivity(Intent(this, MainActivity::class.java))
            }
            UiUtils.showToast(result.msg)
        }
    }

    private fun requestMessage(captchaVerifyParam: String) {
        var phone = binding.phone.text.toString()
        if (StringUtils.isEmpty(phone)) {
            UiUtils.showToastRes(R.string.msg_input_phone)
            return
        }
        if (getString(R.string.country_China_code) != countryCode) {
            phone = "+$countryCode-$phone"
        }
        // The post runs on Dispatchers.IO. The result is handled back on the lifecycle scope's
        // main thread, where the messageCount countdown starts only on success.
        lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) {
                ApiClient.post2(
                    "api/verify/phone/send",
                    ApiClient.toParams("phone", phone, "captchaVerifyParam", captchaVerifyParam, "act", "bindPhone")
                )
            }
            if (result.isSuccess) {
                UiUtils.showToast(result.msg)
                binding.messageCount.start()
            } else {
                UiUtils.showToast(result.msg)
            }
        }
    }

    fun showRegionDialog() {
        val dialog = Dialog(this, R.style.BottomDialog)
        val layoutInflater = LayoutInflater.from(this)
        val listBinding = DialogRegionListBinding.inflate(layoutInflater, null, false)
        dialog.setContentView(listBinding.root)
        dialog.window!!.setGravity(Gravity.BOTTOM)
        dialog.window!!.setWindowAnimations(R.style.BottomDialog_Animation)
        val layoutParams = listBinding.root.layoutParams
        layoutParams.width = UiUtils.getScreenWidth(this).toInt()
        // The dialog takes the screen width and the activity root's current height, so it covers
        // the area the activity occupies.
        layoutParams.height = binding.root.height
        listBinding.root.layoutParams = layoutParams
        dialog.show()
        val list = NameValues.COUNTRY_CODES
        listBinding.list.layoutManager = LinearLayoutManager(this)
        listBinding.list.adapter = RegisterAdapter(this, list, countryName, object : RegisterAdapter.RegionClickListener {
            override fun onRegionSelected(countryName: String, key: String) {
                this@RelationPhoneActivity.countryName = countryName
                countryCode = key
                var displayName = countryName
                // Only the displayed label changes for this entry. countryName keeps the list's
                // value, which the adapter receives the next time the dialog opens.
                if (getString(R.string.country_China_Taiwan) == countryName) {
                    displayName = getString(R.string.text_Taiwan)
                }
                binding.region.setText(displayName)
                // The prefix view shows the chosen code, while countryCode itself is stored
                // without the plus sign.
                binding.phonePrefix.setText("+$key")
                dialog.dismiss()
            }
        })
        listBinding.cancel.setOnClickListener {
            dialog.dismiss()
        }
        // Runs on every dismissal, whether by selection, cancel or any other way the dialog
        // closes.
        dialog.setOnDismissListener {
            binding.region.isClickable = true
        }
    }

    /**
     * Only checks that the phone number is non-empty. The country prefix is added later in
     * requestMessage, and when verification fails the callback does nothing.
     */
    fun showVerify() {
        val phone = binding.phone.text.toString()
        if (StringUtils.isEmpty(phone)) {
            UiUtils.showToastRes(R.string.msg_input_phone)
            return
        }
        DialogUtils.showVerifyDialog(this) { dialog, success, captchaVerifyParam ->
            if (success) {
                dialog.dismiss()
                requestMessage(captchaVerifyParam)
            }
        }
    }

    fun loadR18Status() {
        ApiClient.postAsync("api/user/r18", null) { result ->
            if (result.isSuccess) {
                // Reads r18Level from the nested r18 object and stores it as an Int. showType from
                // the same object is stored with false as the third argument.
                val r18 = result.getIntChain("r18", "r18Level")
                Prefs.setInt("kgRbD122QCfW", r18.toInt())
                Prefs.setString("F76a22kZ3idw", result.getStringChain("r18", "showType"), false)
            }
            // The timestamp is written whether or not the request succeeded.
            Prefs.setLong("0mbwX9j4rlUL", System.currentTimeMillis())
        }
    }

    companion object {
        /**
         * A null account or password is put in as a null extra, which initView reads back as an
         * empty string.
         */
        fun start(context: Context, account: String?, password: String?, randomKey: Double) {
            val intent = Intent(context, RelationPhoneActivity::class.java)
            intent.putExtra("account", account)
            intent.putExtra("password", password)
            intent.putExtra("randomKey", randomKey)
            context.startActivity(intent)
        }
    }
}
