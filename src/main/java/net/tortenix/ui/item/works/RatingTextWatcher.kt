/*
 * After each edit, shows the typed length against a 500-character cap in the given TextView. A
 * null Editable leaves the label unchanged.
 */
package net.tortenix.ui.item.works

import android.text.Editable
import android.widget.TextView
import adapters.SimpleTextWatcher

class RatingTextWatcher(private val view: TextView) : SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable?) {
        if (s != null) {
            view.text = "${s.length}/500"
        }
    }
}
