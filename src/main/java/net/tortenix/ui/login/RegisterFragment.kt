/*
 * Runs the registration screen: the user picks a country code from a bottom dialog, passes a
 * captcha to get an SMS code, then submits email, phone and code. Picking a country writes
 * countryName and countryCode, and both the SMS request and the signup read countryCode to prefix
 * numbers. On signup success the response's user and token are stored and the raw data goes to the
 * host activity through OnRegisteredListener.
 */
package net.tortenix.ui.login

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import net.tortenix.R
import net.tortenix.databinding.DialogRegionListBinding
import net.tortenix.databinding.FragmentRegisterBinding
import net.tortenix.frame.App
import net.tortenix.pojo.IdNamePair
import net.tortenix.prefs.Prefs
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.common.NameValues
import com.umeng.analytics.MobclickAgent
import net.tortenix.utils.DialogUtils
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient

class RegisterFragment : BaseFragment() {
    /**
     * Assigned in onCreateView; every other method reads it, so none may run before the view is
     * created.
     */
    private lateinit var binding: FragmentRegisterBinding

    var countryName: String = App.getAppContext().getString(R.string.country_China)
    var countryCode: String = "86"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRegisterBinding.inflate(inflater, null, false)
        initViews()
        return binding.getRoot()
    }

    private fun initViews() {
        UiUtils.setHtmlTextAppLinks(binding.agreement, getResources().getString(R.string.protocol_agreement))

        // Tapping either the agreement text or its background toggles the checkbox, so the
        // agreement check in submitRegistration can be met both ways.
        binding.agreement.setOnClickListener(View.OnClickListener { v: View? ->
            binding.agreeBox.setChecked(!binding.agreeBox.isChecked())
        })
        binding.bgAgree.setOnClickListener(View.OnClickListener { v: View? ->
            binding.agreeBox.setChecked(!binding.agreeBox.isChecked())
        })
        binding.messageCount.setOnClickListener(View.OnClickListener { view: View? -> showVerify() })
        binding.ok.setOnClickListener(View.OnClickListener { v: View? -> submitRegistration() })
        // The region view is disabled before the dialog opens so repeated taps cannot stack
        // dialogs; the dismiss listener in showRegionDialog turns it back on.
        binding.region.setOnClickListener(View.OnClickListener { v: View? ->
            binding.region.setClickable(false)
            showRegionDialog()
        })

        // 输入内容不为空时显示清除按钮
        binding.phone.addTextChangedListener(VisibilityTextWatcher(binding.phoneClear))
        binding.email.addTextChangedListener(VisibilityTextWatcher(binding.emailClear))

        binding.phoneClear.setOnClickListener(View.OnClickListener { v: View? -> binding.phone.setText("") })

        binding.emailClear.setOnClickListener(View.OnClickListener { v: View? -> binding.email.setText("") })
    }

    private fun showRegionDialog() {
        val activity = getActivity()
        if (activity == null) return

        val dialog = Dialog(activity, R.style.BottomDialog)
        val mInflater = LayoutInflater.from(activity)
        val listBinding = DialogRegionListBinding.inflate(mInflater, null, false)
        dialog.setContentView(listBinding.getRoot())
        dialog.getWindow()!!.setGravity(Gravity.BOTTOM)
        dialog.getWindow()!!.setWindowAnimations(R.style.BottomDialog_Animation) //添加动画

        // 设置宽高
        val root = listBinding.getRoot()
        // Layout params exist only after setContentView has attached the root; the sheet spans the
        // screen width and takes this fragment's current height.
        var lp = root.getLayoutParams()
        lp.width = UiUtils.getScreenWidth(activity).toInt()
        lp.height = binding.getRoot().getHeight()
        root.setLayoutParams(lp)

        dialog.show()

        val data: MutableList<IdNamePair> = NameValues.COUNTRY_CODES
        listBinding.list.setLayoutManager(LinearLayoutManager(activity))
        listBinding.list.setAdapter(RegisterAdapter(activity, data, countryName, object : RegisterAdapter.RegionClickListener {
            // Stores the full name and the code, but the label shown can differ: the Taiwan entry
            // is displayed with a shorter text, while countryName keeps the full name that the
            // next dialog passes to the adapter.
            override fun onRegionSelected(countryName: String, key: String) {
                this@RegisterFragment.countryName = countryName
                this@RegisterFragment.countryCode = key
                var cname = countryName

                // 在这里处理国家选择的逻辑，例如更新UI等
                if (getString(R.string.country_China_Taiwan) == countryName) {
                    // 如果选择的是中国台湾，则显示为“台湾”
                    cname = getString(R.string.text_Taiwan)
                }

                binding.region.setText(cname)
                binding.phonePrefix.setText("+" + key)
                dialog.dismiss()
            }
        }))

        listBinding.cancel.setOnClickListener(View.OnClickListener { v: View? -> dialog.dismiss() })

        // Runs on every dismissal, whether from a selection, the cancel button or a back press,
        // and restores the region view's clickability.
        dialog.setOnDismissListener { dialog -> binding.region.setClickable(true) }
    }

    private fun showVerify() {
        val activity = getActivity()
        if (activity == null) return
        if (StringUtils.isEmpty(binding.phone.getText().toString())) {
            UiUtils.showToastRes(R.string.msg_input_phone)
            return
        }

        // The callback acts only on success and does nothing otherwise; the captcha parameter it
        // receives is forwarded to the SMS send request.
        DialogUtils.showVerifyDialog(activity) { dialog: Dialog, success: Boolean, captchaVerifyParam: String ->
            if (success) {
                dialog.dismiss()
                checkPhoneRegistered(captchaVerifyParam)
            }
        }
    }

    /**
     * Rechecks the phone field because it may have been cleared while the captcha was shown.
     */
    private fun checkPhoneRegistered(captchaVerifyParam: String) {
        var phone: String? = binding.phone.getText().toString()
        if (StringUtils.isEmpty(phone)) {
            UiUtils.showToastRes(R.string.msg_input_phone)
            return
        }

        // Numbers under a non-default code are sent as +code-number: with countryCode 44 and input
        // 12345, the server receives +44-12345, while a code equal to the resource sends the bare
        // digits.
        if (getString(R.string.country_China_code) != countryCode) {
            phone = "+" + countryCode + "-" + phone
        }

        // 检查手机号是否已注册，并发送验证码
        val finalPhone = phone
        // This check reports an already registered number as success; only a failure whose message
        // equals the text_register_can_register string triggers the SMS send, and any other
        // failure message is shown as is.
        ApiClient.postAsync("api/user/isPhone", ApiClient.toParams("phone", phone)) { result ->
            if (result.isSuccess()) {
                // 已注册
                UiUtils.showToastRes(R.string.msg_phone_already_register)
            } else {
                if (App.getAppContext().getString(R.string.text_register_can_register) == result.getMsg()) {
                    // 可以注册，发送短信验证码
                    ApiClient.postAsync("api/verify/phone/send", ApiClient.toParams("phone", finalPhone, "captchaVerifyParam", captchaVerifyParam, "act", "reg")) { result1 ->
                        UiUtils.showToast(result1.getMsg())
                        // The send result's message is always shown; messageCount is started only
                        // when sending succeeded.
                        if (result1.isSuccess()) {
                            binding.messageCount.start()
                        }
                    }
                } else {
                    UiUtils.showToast(result.getMsg())
                }
            }
        }
    }

    /**
     * Validates email, phone, SMS code and agreement in that order, showing a toast for the first
     * missing item and stopping there.
     */
    private fun submitRegistration() {
        val email = binding.email.getText().toString()

        val phone = binding.phone.getText().toString()
        var cphone: String? = phone

        val verifyCode = binding.phoneCode.getText().toString()
        if (StringUtils.isEmpty(email)) {
            UiUtils.showToastRes(R.string.msg_input_email)
            return
        }
        if (StringUtils.isEmpty(phone)) {
            UiUtils.showToastRes(R.string.msg_input_phone)
            return
        }
        if (StringUtils.isEmpty(verifyCode)) {
            UiUtils.showToastRes(R.string.msg_input_sms)
            return
        }
        if (!binding.agreeBox.isChecked()) {
            UiUtils.showToastRes(R.string.msg_agreement)
            return
        }

        // Same prefix rule as checkPhoneRegistered, so the signup number matches the one the SMS
        // code was sent to.
        if (getString(R.string.country_China_code) != countryCode) {
            cphone = "+" + countryCode + "-" + phone
        }

        ApiClient.postAsync("api/user/signupV2", ApiClient.toParams("email", email, "phone", cphone, "verifyCode", verifyCode)) { result ->
            if (result.isSuccess()) {
                UiUtils.showToast(result.getMsg())
                // 手机厂商是个简单的设备属性
                val properties: MutableMap<String?, Any?> = java.util.LinkedHashMap<String?, Any?>()
                properties.put("手机厂商", Build.BRAND)
                MobclickAgent.onEventObject(getContext(), "register", properties)
                // Protocol acceptance, the user object and the token are all stored before
                // resetToken runs, and only then is the host activity notified.
                Prefs.setBoolean("accept_protocol", true)
                Prefs.saveUser(result.getJSONObject("user"))
                Prefs.setString("XD020AaGAtr4", result.getString("utoken"), true)
                ApiClient.resetToken()
                val activity = getActivity()
                // The host is looked up when the response arrives; a host that doesn't implement
                // the interface gets no notification.
                if (activity != null && activity is net.tortenix.ui.login.RegisterFragment.OnRegisteredListener) {
                    (activity as net.tortenix.ui.login.RegisterFragment.OnRegisteredListener).onRegistered(result.getData().toString())
                }
            } else {
                UiUtils.showToast(result.getMsg())
            }
        }
    }

    /**
     * Implemented by the host activity to receive the signup response data as a string.
     */
    interface OnRegisteredListener {
        fun onRegistered(data: String?)
    }
}
