/*
 * Lets the user report a resale listing by picking one of six reason rows, which act like a radio
 * group, and optionally adding text. The choice and text are posted to the report endpoint with
 * the listing id taken from the launch intent. onClick records the chosen row in selectedId and
 * selectedReason, and submitReport checks both before sending. The server reply is shown as a
 * toast, and the screen closes only on success. A global layout listener tracks the window's
 * visible area and resizes the root layout so the form stays above the soft keyboard.
 */
package net.tortenix.ui.discovery.secondhand

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import net.tortenix.R
import net.tortenix.databinding.ActivityResaleReportBinding
import net.tortenix.ui.common.BaseActivity
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult

class ResaleReportActivity : BaseActivity(), View.OnClickListener {
    lateinit var binding: ActivityResaleReportBinding
    /**
     * Holds the view id of the chosen reason row; 0 means nothing is chosen yet, and submitReport
     * refuses to send in that case.
     */
    private var selectedId = 0
    private var resaleId = 0
    /**
     * Holds the visible height from the previous layout pass; the root is resized only when a new
     * measurement differs from it.
     */
    private var lastVisibleHeight = 0
    private lateinit var frameLayoutParams: FrameLayout.LayoutParams
    private var selectedReason = ""
    /**
     * When true, the visible height is the bottom edge of the visible frame; otherwise it is that
     * frame's height.
     */
    private var useBottomEdge = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityResaleReportBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initToolBar(getString(R.string.btn_report))
        binding.root.viewTreeObserver.addOnGlobalLayoutListener { onLayoutChanged() }
        // These are the params the keyboard adjustment writes a new height into.
        frameLayoutParams = binding.root.layoutParams as FrameLayout.LayoutParams
        // Defaults to 0 when the extra is missing, and that 0 is then sent as objId.
        resaleId = intent.getIntExtra("resaleId", 0)
        setupClickListeners()
    }

    private fun setupClickListeners() {
        binding.btnSubmit.setOnClickListener { onSubmitClick(it) }
        binding.reportOther.setOnClickListener(this)
        binding.reportAdvertisement.setOnClickListener(this)
        binding.reportNotResale.setOnClickListener(this)
        binding.reportIrrelevant.setOnClickListener(this)
        binding.reportViolation.setOnClickListener(this)
        binding.reportPirate.setOnClickListener(this)
    }

    fun onSubmitClick(view: View) = submitReport()

    fun onLayoutChanged() {
        adjustLayoutForKeyboard(this)
    }

    /**
     * Gives the clicked row the selected icon and every other row the unselected icon. The
     * free-text reason field is shown only when "other" is the chosen row.
     */
    override fun onClick(v: View) {
        val views =
            listOf<TextView>(binding.reportOther, binding.reportAdvertisement, binding.reportNotResale, binding.reportIrrelevant, binding.reportViolation, binding.reportPirate)
        selectedId = v.id
        selectedReason = (v as TextView).text.toString()
        views.forEach { itemView ->
            val drawable = if (itemView == v) {
                ResourcesCompat.getDrawable(resources, R.drawable.ic_single_choice, null)
            } else {
                ResourcesCompat.getDrawable(resources, R.drawable.ic_radio_button_unselect, null)
            }
            drawable?.let {
                // setCompoundDrawables draws with the drawable's existing bounds, so they must be
                // set first or the icon would have zero size.
                it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
                itemView.setCompoundDrawables(it, null, null, null)
            }
        }
        binding.reportReasonIcon.visibility = if (v == binding.reportOther) View.VISIBLE else View.GONE
    }

    private fun submitReport() {
        if (selectedId == 0) {
            UiUtils.showToast("请选择举报的类型")
            return
        }
        val reason = binding.reportReasonEdit.text.toString()
        // The "other" reason needs added text, while the other reasons may be sent without any.
        if (selectedId == binding.reportOther.id && reason.isEmpty()) {
            UiUtils.showToast("选择其他时，请补充举报原因")
            return
        }
        // Builds the reason that is sent; for example, a selected row "Advertisement" with the
        // text "reposted daily" gives "Advertisement:reposted daily", and empty text sends just
        // "Advertisement".
        val userReason = when {
            reason.isEmpty() -> selectedReason
            else -> "$selectedReason:$reason"
        }
        ApiClient.postAsync(
            "api/web-report/add",
            ApiClient.toParams("type", "resale_item", "userReason", userReason, "objId", resaleId)
        ) { result -> onReportResult(result) }
    }

    private fun onReportResult(result: ApiResult) {
        UiUtils.showToast(result.msg)
        // On failure the screen stays open, keeping the selection and text so the user can submit
        // again.
        if (result.isSuccess) {
            finish()
        }
    }

    // Resizes the root layout to the visible window area so the content stays above the soft keyboard.
    private fun adjustLayoutForKeyboard(activity: Activity) {
        val visibleHeight = getVisibleHeight()
        if (visibleHeight != lastVisibleHeight) {
            var height = binding.root.height
            var heightDiff = height - visibleHeight
            if (heightDiff < 0) {
                height = binding.root.rootView.width
                heightDiff = height - visibleHeight
            }
            // A drop of more than a quarter of the height counts as the keyboard showing; for
            // example, a height of 2000 and a visible height of 1200 give a difference of 800,
            // which is more than 500, so the root becomes 1200 tall. A difference of at least the
            // status bar height, but no more than that quarter, takes away only the status bar
            // height; anything smaller uses the visible height.
            if (heightDiff > height / 4) {
                frameLayoutParams.height = height - heightDiff
            } else if (heightDiff >= UiUtils.getStatusBarHeight(activity)) {
                frameLayoutParams.height = height - UiUtils.getStatusBarHeight(activity)
            } else {
                frameLayoutParams.height = visibleHeight
            }
            // Changing the params does not take effect on its own, so a new layout pass is
            // requested.
            binding.root.requestLayout()
        }
        // Stored even when nothing changed, so the layout pass triggered by requestLayout, which
        // reports the same height, does not resize again.
        lastVisibleHeight = visibleHeight
    }

    private fun getVisibleHeight(): Int {
        val rect = Rect()
        binding.root.getWindowVisibleDisplayFrame(rect)
        return if (useBottomEdge) rect.bottom else rect.bottom - rect.top
    }

    companion object {
        fun start(context: Context, resaleId: Int) {
            val intent = Intent(context, ResaleReportActivity::class.java)
            intent.putExtra("resaleId", resaleId)
            context.startActivity(intent)
        }
    }
}
