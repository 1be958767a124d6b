/*
 * Shows a bottom-sheet menu with two entries, each opening SearchActivity in selection mode with
 * the same category filter. The sell entry hands the search to fragment.sellLauncher and the buy
 * entry to fragment.buyLauncher, so the fragment tells the two results apart by which launcher
 * reports back. Cancel just dismisses the sheet.
 */
package net.tortenix.ui.user.tab

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import net.tortenix.R
import net.tortenix.databinding.DialogMenuItemBinding
import net.tortenix.frame.App
import net.tortenix.ui.search.SearchActivity
import net.tortenix.utils.UiUtils

class PublishResaleAction(
    private val fragment: TabUserFragment
) : Function1<Activity, Unit> {
    override fun invoke(activity: Activity) {
        val dialog = Dialog(activity, R.style.BottomDialog)
        val view = DialogMenuItemBinding.inflate(LayoutInflater.from(activity), null, false)
        dialog.setContentView(view.root)
        dialog.window!!.setGravity(Gravity.BOTTOM)
        dialog.window!!.setWindowAnimations(R.style.BottomDialog_Animation)
        // The sheet is stretched to the full screen width, and the params are assigned back so
        // that the new width is applied.
        val lp = view.root.layoutParams
        lp.width = UiUtils.getScreenWidth(activity).toInt()
        view.root.layoutParams = lp
        dialog.show()
        view.textCancel.setOnClickListener { dialog.dismiss() }

        var itemShowStr = fragment.getString(R.string.resale_sell)
        view.list.addTextMenuItem(itemShowStr) { _: View? ->
            val search = Intent(activity, SearchActivity::class.java)
            search.putExtra("select", true)
            // The filter is a one-element array string holding the localized hobby category name
            // with key 10000, and both menu entries send the identical filter.
            search.putExtra(
                "categoryIds",
                "[{name:'${App.appContext.resources.getString(R.string.category_hobby)}',key:10000}]"
            )
            // The chosen item returns to whatever callback the fragment registered for
            // sellLauncher, not to this action.
            fragment.sellLauncher.launch(search)
            UiUtils.showToast(fragment.getString(R.string.text_resale_relation_item))
            dialog.dismiss()
        }

        itemShowStr = fragment.getString(R.string.resale_buy)
        view.list.addTextMenuItem(itemShowStr) { _: View? ->
            val search = Intent(activity, SearchActivity::class.java)
            search.putExtra("select", true)
            search.putExtra(
                "categoryIds",
                "[{name:'${App.appContext.resources.getString(R.string.category_hobby)}',key:10000}]"
            )
            fragment.buyLauncher.launch(search)
            UiUtils.showToast(fragment.getString(R.string.text_resale_relation_item))
            dialog.dismiss()
        }
    }
}
