/*
 * Shows the fragment's order-money history in a full-width bottom-sheet dialog. The tapped view
 * becomes unclickable while the dialog is open and is clickable again on dismiss, so repeated taps
 * cannot stack dialogs.
 */
package net.tortenix.ui.user.tab

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import net.tortenix.R
import net.tortenix.databinding.DialogSupplementedBinding
import net.tortenix.utils.UiUtils

internal class HistoryOrderAction(
    private val fragment: TabUserFragment,
    private val view: View
) : Function1<Activity, Unit> {
    override fun invoke(activity: Activity) {
        val allOrderMoney = fragment.allOrderMoney
        // Nothing happens when the history array is null or empty.
        if (allOrderMoney != null && allOrderMoney.length() > 0) {
            view.isClickable = false

            val dialog = Dialog(activity, R.style.BottomDialog)
            val binding = DialogSupplementedBinding.inflate(fragment.layoutInflater, null, false)
            dialog.setContentView(binding.root)

            dialog.window!!.apply {
                setGravity(Gravity.BOTTOM)
                setWindowAnimations(R.style.BottomDialog_Animation)
            }
            // Forces the sheet's root view to the full screen width.
            binding.root.layoutParams.width = UiUtils.getScreenWidth(activity).toInt()
            dialog.show()

            binding.title.setText(R.string.text_order_history)
            binding.textCancel.setOnClickListener { dialog.dismiss() }
            binding.moneyList.addSections(activity, allOrderMoney)

            // Every dismissal, including the one from the cancel button, makes the view clickable
            // again.
            dialog.setOnDismissListener {
                view.isClickable = true
            }
        }
    }
}
