/*
 * Shows the clear icon and optional second icon while the watched text is non-empty, hiding them
 * otherwise.
 */
package net.tortenix.ui.login

import android.text.Editable
import android.view.View
import android.widget.ImageView

import adapters.SimpleTextWatcher

class ClearButtonWatcher(private val clearIcon: ImageView, private val secondIcon: ImageView?) :
    SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable) {
        //清除按钮的显示/隐藏
        val notEmpty = "" != s.toString()
        clearIcon.visibility = if (notEmpty) View.VISIBLE else View.GONE
        // With a null second icon only the clear icon toggles.
        if (secondIcon != null) {
            secondIcon.visibility = if (notEmpty) View.VISIBLE else View.GONE
        }
    }
}
