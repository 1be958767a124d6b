/*
 * Collapses the activity's app bar at once, with no animation, when called as a function value.
 */
package net.tortenix.ui.item.works

internal class CollapseAppBar(private val activity: WorksInformationActivity) : () -> Unit {
    override fun invoke() {
        with(activity.binding) {
            appBarLayout.setExpanded(false, false)
        }
    }
}
