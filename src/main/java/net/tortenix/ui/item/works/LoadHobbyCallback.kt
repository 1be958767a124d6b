/*
 * Callback with no arguments whose only effect is calling the activity's refreshTabs.
 */
package net.tortenix.ui.item.works

class LoadHobbyCallback(private val activity: WorksDetailActivity) : () -> Unit {
    override fun invoke() {
        activity.refreshTabs()
    }
}
