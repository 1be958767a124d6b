/*
 * Lets the user register a new phone number: choose a region, pass a captcha to get an SMS code,
 * then submit the number and code to the server. The region dialog writes countryName and
 * countryCode. requestMessage and submitNewPhone both read countryCode to build the same prefixed
 * number. The captcha dialog is what triggers requestMessage. A successful submit finishes the
 * host activity.
 */
package net.tortenix.ui.setting.security

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.tortenix.R
import net.tortenix.databinding.DialogRegionListBinding
import net.tortenix.databinding.FragmentPhoneCheckBinding
import net.tortenix.frame.App
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.common.NameValues
import net.tortenix.ui.login.RegisterAdapter
import net.tortenix.utils.DialogUtils
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.utils.FormValidator
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult

class SetNewMobileFragment : BaseFragment() {
        /**
         * Read from the "type" argument, so it is 0 when the argument is absent; bindViews uses it
         * only to pick label texts.
         */
        private var type: Int = 0

    private lateinit var mBinding: FragmentPhoneCheckBinding
        /**
         * countryName and countryCode are always replaced together by a region selection;
         * countryName is also passed to the region adapter as the current choice.
         */
        private var countryName: String = App.getAppContext().getString(R.string.country_China)
        private var countryCode: String = "86"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentPhoneCheckBinding.inflate(inflater, container, false)

        arguments?.let {
            type = it.getInt("type")
        }
        // Must run after the arguments are read, because bindViews branches on type.
        bindViews()

        return mBinding.root
    }

        /**
         * Only an empty phone is rejected here; the code is sent as typed, even if empty. With
         * countryCode "1" and phone "5551234" the sent value is "+1-5551234".
         */
        private fun submitNewPhone() {
            val phone = mBinding.editPhone.text?.toString().orEmpty()
            val code = mBinding.editVerificationCode.text?.toString().orEmpty()

        if (StringUtils.isEmpty(phone)) {
            UiUtils.showToastRes(R.string.msg_input_phone)
            return
        }

        // Numbers outside the default region are sent as "+code-number"
        val finalPhone = if (getString(R.string.country_China_code) != countryCode) "+$countryCode-$phone" else phone

        // On success and on failure the server message is toasted; only success finishes the
        // activity.
        ApiClient.postAsync(
            "api/user/updPhone/check",
            ApiClient.toParams("phone", finalPhone, "verifyCode", code)
        ) { result: ApiResult ->
            if (result.isSuccess()) {
                UiUtils.showToast(result.msg)
                activity?.finish()
            } else {
                UiUtils.showToast(result.msg)
            }
        }
    }

    private fun bindViews() {
        FormValidator.with(activity)
            .addInput(mBinding.editVerificationCode)
            .addInput(mBinding.editPhone)
            .setSubmitButton(mBinding.btnSubmit)
            .build()

        // A type of 3 shows the first-tips title; any other value shows the new-number title and
        // hint.
        if (type == 3) {
            mBinding.txtTitle.text = getString(R.string.text_mobile_first_tips)
            mBinding.btnSubmit.text = getString(R.string.text_modify_phone_finish)
        } else {
            mBinding.txtTitle.text = getString(R.string.text_mobile_new_tips)
            mBinding.editPhone.hint = getString(R.string.text_modify_phone_new_phone)
            mBinding.btnSubmit.text = getString(R.string.text_modify_phone_finish)
        }

        mBinding.region.visibility = View.VISIBLE
        mBinding.line4.visibility = View.VISIBLE

        mBinding.region.setOnClickListener { showCountryDialog() }
        mBinding.messageCount.setOnClickListener { showVerifyDialog() }
        mBinding.btnSubmit.setOnClickListener { submitNewPhone() }
    }

        /**
         * Builds the phone exactly as submitNewPhone does, so the SMS code is requested for the
         * same string that is later submitted.
         */
        private fun requestMessage(captchaVerifyParam: String) {
            var phone = ""
        if (mBinding.editPhone.text != null) {
            phone = mBinding.editPhone.text.toString()
        }
        if (getString(R.string.country_China_code) != countryCode) {
            phone = "+$countryCode-$phone"
        }
        // post2 runs on the IO dispatcher, and the result is handled back on the main thread.
        // Because the coroutine is in the view lifecycle scope, it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) {
                ApiClient.post2(
                    "api/verify/phone/send",
                    ApiClient.toParams(
                        "phone", phone,
                        "captchaVerifyParam", captchaVerifyParam,
                        "act", "updPhone"
                    )
                )
            }
            if (result.isSuccess()) {
                UiUtils.showToast(result.msg)
                // messageCount is started only after the send succeeds.
                mBinding.messageCount.start()
            } else {
                UiUtils.showToast(result.msg)
            }
        }
    }

    /**
     * Opens a bottom-anchored dialog listing NameValues.COUNTRY_CODES. Picking an entry updates
     * both region fields and the visible labels, then closes the dialog.
     */
    private fun showCountryDialog() {
        val context = activity ?: return
        val dialog = Dialog(context, R.style.BottomDialog)
        val inflater = LayoutInflater.from(context)
        val regionBinding = DialogRegionListBinding.inflate(inflater, null, false)
        dialog.setContentView(regionBinding.root)

        val window = dialog.window!!
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.BottomDialog_Animation)
        val lp = regionBinding.root.layoutParams
        // The dialog is sized to the full screen width and to the fragment root's height at the
        // moment of the call.
        lp.width = UiUtils.getScreenWidth(context).toInt()
        lp.height = mBinding.root.getHeight()
        regionBinding.root.layoutParams = lp
        dialog.show()

        val list = NameValues.COUNTRY_CODES
        regionBinding.list.layoutManager = LinearLayoutManager(context)
        regionBinding.list.adapter = RegisterAdapter(context, list, countryName, object : RegisterAdapter.RegionClickListener {
            override fun onRegionSelected(name: String, code: String) {
                this@SetNewMobileFragment.countryName = name
                this@SetNewMobileFragment.countryCode = code

                // This local shadows the field, so the field keeps the raw list name and the
                // adapter can still match it on the next open. Only the visible label is swapped
                // for the Taiwan text.
                var countryName = name
                if (getString(R.string.country_China_Taiwan) == name) {
                    countryName = getString(R.string.text_Taiwan)
                }
                mBinding.region.text = countryName
                mBinding.txtPhone.text = "+$code"
                dialog.dismiss()
            }
        })

        regionBinding.cancel.setOnClickListener { dialog.dismiss() }

        // Every dismissal, whether by selection or by cancel, makes the region view clickable
        // again.
        dialog.setOnDismissListener {
            mBinding.region.isClickable = true
        }
    }

        /**
         * Requires a non-empty phone first; the SMS request fires only when the captcha reports
         * success, otherwise the dialog stays open.
         */
        private fun showVerifyDialog() {
        if (StringUtils.isEmpty(mBinding.editPhone.text.toString())) {
            UiUtils.showToastRes(R.string.msg_input_phone)
            return
        }
        val context = activity ?: return

        DialogUtils.showVerifyDialog(context) { d: Dialog, verify: Boolean, captchaVerifyParam: String ->
            if (verify) {
                d.dismiss()
                // requestMessage uses viewLifecycleOwner, which throws when the fragment has no
                // view, so the callback skips it in that case.
                if (view != null) {
                    requestMessage(captchaVerifyParam)
                }
            }
        }
    }
}
