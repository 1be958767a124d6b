/*
 * Shows the given clear icon while the edited text is non-empty and sets it to GONE once the text
 * becomes empty.
 */
package net.tortenix.ui.login

import android.text.Editable
import android.view.View
import adapters.SimpleTextWatcher
import android.widget.ImageView

class VisibilityTextWatcher(private val imageView: ImageView) : SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable) {
        if ("" != s.toString()) {
            this.imageView.setVisibility(View.VISIBLE)
        } else {
            this.imageView.setVisibility(View.GONE)
        }
    }
}
