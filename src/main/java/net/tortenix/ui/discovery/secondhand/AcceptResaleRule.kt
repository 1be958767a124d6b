/*
 * Sets the "accept_resale_rule" preference to true when this object is called as a function.
 */
package net.tortenix.ui.discovery.secondhand

import net.tortenix.prefs.Prefs

internal object AcceptResaleRule : () -> Unit {
    override fun invoke() {
        Prefs.setBoolean("accept_resale_rule", true)
    }
}
