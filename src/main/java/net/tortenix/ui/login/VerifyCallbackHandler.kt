/*
 * Wraps a captcha result callback: on success it dismisses the dialog and passes the verify
 * parameter on, and failures are ignored.
 */
package net.tortenix.ui.login

import android.app.Dialog

class VerifyCallbackHandler(private val callback: (String) -> Unit) : (Dialog, Boolean, String) -> Unit {
    override fun invoke(dialog: Dialog, success: Boolean, captchaVerifyParam: String) {
        if (success) {
            dialog.dismiss() // 关闭验证码对话框
            callback.invoke(captchaVerifyParam)
        }
    }
}
