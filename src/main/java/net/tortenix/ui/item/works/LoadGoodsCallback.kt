/*
 * Callback with no arguments that re-renders the detail activity's tabs through refreshTabs.
 */
package net.tortenix.ui.item.works

class LoadGoodsCallback(private val activity: WorksDetailActivity) : () -> Unit {
    override fun invoke() {
        activity.refreshTabs()
    }
}
