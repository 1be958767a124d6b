/*
 * Collects the reason for cancelling the account and hands it to the host activity. The four
 * reason rows act as a hand-made radio group whose chosen text is kept in reason. Submit checks
 * that a reason exists and the agreement box is ticked, then passes the reason plus any typed text
 * to the activity if it implements ReasonListener. Alongside this, two independent requests fill
 * in the avatar, nickname and phone number for display.
 */
package net.tortenix.ui.setting.security

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import net.tortenix.R
import net.tortenix.databinding.FragmentAccountCancellationConfirmBinding
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseFragment
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import org.json.JSONObject

class AccountConfirmFragment : BaseFragment() {

    private lateinit var binding: FragmentAccountCancellationConfirmBinding
    private var userInfo: JSONObject? = null
    /**
     * Text of the selected reason row; setupViews selects reasonOther at once, so this is filled
     * before the first submit unless that row's text is empty.
     */
    private var reason: String = ""

    /**
     * Implemented by the host activity to receive the final reason; if the activity does not
     * implement it, a valid submit does nothing.
     */
    interface ReasonListener {
        fun onReasonConfirmed(reason: String)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAccountCancellationConfirmBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupClickListeners()
        requestUserData()
    }

    private fun setupViews() {
        activity?.setTitle(getString(R.string.title_account_cancellation_now))
        selectReason(binding.reasonOther)

        // 协议文本从第 8 个字符起可点击，打开注销协议页面
        val span = SpannableString(getString(R.string.text_account_agreement))
        span.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                activity?.let { 
                    startActivity(Intent(it, CancellationAgreementActivity::class.java))
                }
            }
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // super keeps the link colour from the paint; only the underline is removed.
                ds.isUnderlineText = false
            }
        }, 8, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.agreement.text = span
        // Without LinkMovementMethod, taps never reach the span's onClick.
        binding.agreement.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun setupClickListeners() {
        // Read once at setup; if the fragment has no activity at that point, none of the listeners
        // below are attached.
        val activity = activity ?: return
        
        binding.btnSubmit.setOnClickListener {
            if (reason.isEmpty()) {
                UiUtils.showToast("请选择注销原因")
                return@setOnClickListener
            }
            if (!binding.agreeBox.isChecked) {
                UiUtils.showToastRes(R.string.text_account_agreement_check)
                return@setOnClickListener
            }

            if (activity is ReasonListener) {
                // Row text and typed text are joined with no separator, e.g. row "Poor experience"
                // and typed "slow" give "Poor experienceslow".
                activity.onReasonConfirmed(reason + binding.reasonEdit.text)
            }
        }

        binding.layoutAgree.setOnClickListener {
            binding.agreeBox.isChecked = !binding.agreeBox.isChecked
        }

        binding.reasonHasAccount.setOnClickListener { selectReason(it) }
        binding.reasonPoorExperience.setOnClickListener { selectReason(it) }
        binding.reasonHasOtherApp.setOnClickListener { selectReason(it) }
        binding.reasonOther.setOnClickListener { selectReason(it) }
    }

    private fun requestUserData() {
        // Each callback writes straight to the views; a failed request just leaves its fields
        // unchanged, and the two calls may finish in either order.
        ApiClient.postAsync("api/user/self", null) { result ->
            if (result.isSuccess()) {
                userInfo = result.getJSONObject("user")
                binding.userHeader.setImageUrlWithSuffix(
                    ServerConfig.head_n,
                    JsonArrayUtil.prependStringValue(userInfo, ServerConfig.head_s, "header")
                )
                binding.txtName.text = JsonArrayUtil.getString(userInfo, "nickname")
            }
        }

        ApiClient.postAsync("api/user/privacy", ApiClient.toParams("type", "phone")) { result ->
            if (result.isSuccess()) {
                binding.txtPhone.text = JsonArrayUtil.getString(result.data, "phone")
            }
        }
    }

    /**
     * Stores the tapped row's text as reason and gives that row the selected icon and every other
     * row the unselected one; the cast assumes a TextView.
     */
    private fun selectReason(view: View) {
        val views = listOf(
            binding.reasonHasAccount,
            binding.reasonPoorExperience,
            binding.reasonHasOtherApp,
            binding.reasonOther
        )
        reason = (view as TextView).text.toString()

        for (v in views) {
            val resourceId = if (v == view) {
                R.drawable.ic_single_choice
            } else {
                R.drawable.ic_radio_button_unselect
            }
            // If a drawable cannot be loaded, that row keeps its previous icon.
            ResourcesCompat.getDrawable(resources, resourceId, null)?.let { drawable ->
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                v.setCompoundDrawables(drawable, null, null, null)
            }
        }
    }
}
