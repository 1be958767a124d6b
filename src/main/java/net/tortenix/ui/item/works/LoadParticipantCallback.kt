/*
 * Callback with no arguments that refreshes the detail activity's tabs when invoked.
 */
package net.tortenix.ui.item.works

class LoadParticipantCallback(private val activity: WorksDetailActivity) : () -> Unit {
    override fun invoke() {
        activity.refreshTabs()
    }
}
