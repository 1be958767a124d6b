package editor.callback

import android.app.Activity
import android.graphics.Rect

/**
 * Watches an activity's window for the soft keyboard: it counts as shown when the visible part of
 * the window is more than a quarter shorter than the window.
 */
class KeyboardVisibilityHelper(private val activity: Activity) {
    private var shown = false

    /** Calls listener(shown, keyboard height in px) each time the keyboard appears or hides. */
    fun observe(listener: (Boolean, Int) -> Unit) {
        val root = activity.window.decorView
        root.viewTreeObserver.addOnGlobalLayoutListener {
            val visible = Rect()
            root.getWindowVisibleDisplayFrame(visible)
            val keyboardHeight = root.height - visible.bottom
            val nowShown = keyboardHeight > root.height / 4
            if (nowShown != shown) {
                shown = nowShown
                listener(nowShown, if (nowShown) keyboardHeight else 0)
            }
        }
    }
}
