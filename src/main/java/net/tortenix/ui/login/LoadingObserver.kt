/*
 * Shows a wait dialog while the observed value is true and dismisses it when false.
 */
package net.tortenix.ui.login

import androidx.lifecycle.Observer

import com.kongzue.dialogx.dialogs.WaitDialog

import net.tortenix.utils.UiUtils

class LoadingObserver : Observer<Boolean?> {
    override fun onChanged(isLoading: Boolean?) {
        // A null value changes nothing.
        if (isLoading != null) {
            if (isLoading) {
                UiUtils.createWaitDialog("登录中")
            } else {
                WaitDialog.dismiss()
            }
        }
    }
}
