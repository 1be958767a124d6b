/*
 * Shows a bottom sheet that lists the fragment's preorder money sections, and does nothing when
 * that data is null or empty. The triggering view is made unclickable while the sheet is open and
 * is re-enabled by the dismiss listener, so repeated taps cannot stack dialogs.
 */
package net.tortenix.ui.user.tab

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import net.tortenix.R
import net.tortenix.databinding.DialogSupplementedBinding
import net.tortenix.utils.UiUtils

class SupplementedAction(
    private val fragment: TabUserFragment,
    private val view: View
) : Function1<Activity, Unit> {

    override fun invoke(activity: Activity) {
        // With a length of 0 the method returns before the view is disabled, so the view is never
        // left unclickable.
        if (fragment.allPreorderMoney == null || fragment.allPreorderMoney!!.length() <= 0) {
            return
        }

        view.isClickable = false
        val dialog = Dialog(activity, R.style.BottomDialog)
        val binding = DialogSupplementedBinding.inflate(fragment.getLayoutInflater(), null, false)
        dialog.setContentView(binding.root)
        dialog.window!!.setGravity(Gravity.BOTTOM)
        dialog.window!!.setWindowAnimations(R.style.BottomDialog_Animation)
        val lp = binding.root.layoutParams
        lp.width = UiUtils.getScreenWidth(activity).toInt()
        dialog.show()
        binding.textCancel.setOnClickListener { dialog.dismiss() }
        binding.moneyList.addSections(activity, fragment.allPreorderMoney)
        dialog.setOnDismissListener { view.isClickable = true }
    }
}
