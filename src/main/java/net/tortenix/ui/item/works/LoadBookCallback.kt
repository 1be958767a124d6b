/*
 * Callback with no arguments that refreshes the detail screen's tabs when invoked.
 */
package net.tortenix.ui.item.works

class LoadBookCallback(private val activity: WorksDetailActivity) : () -> Unit {
    override fun invoke() {
        activity.refreshTabs()
    }
}
