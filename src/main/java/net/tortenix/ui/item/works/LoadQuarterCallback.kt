/*
 * Callback with no arguments that delegates to the activity's refreshTabs on invocation.
 */
package net.tortenix.ui.item.works

class LoadQuarterCallback(private val activity: WorksDetailActivity) : () -> Unit {
    override fun invoke() {
        activity.refreshTabs()
    }
}
