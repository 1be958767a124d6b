/*
 * Opens a custom dialog from DialogUtils with four values read from the fragment's state view
 * model at the moment of the tap: nickname, login hint, unread count and search text.
 */
package net.tortenix.ui.user.tab

import android.app.Activity
import net.tortenix.utils.DialogUtils

class QrCodeAction(
    private val fragment: TabUserFragment
) : Function1<Activity, Unit> {

    override fun invoke(activity: Activity) {
        DialogUtils.showCustomDialog(
            activity,
            fragment.stateViewModel.nickname.get(),
            fragment.stateViewModel.loginHint.get(),
            fragment.stateViewModel.unreadCount.get(),
            fragment.stateViewModel.searchText.get()
        )
    }
}
