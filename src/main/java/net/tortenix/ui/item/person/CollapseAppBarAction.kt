/*
 * Collapses the person screen's app bar at once, with no animation, when invoked.
 */
package net.tortenix.ui.item.person

class CollapseAppBarAction(private val activity: PersonInformationActivity) : () -> Unit {
    override fun invoke() {
        val binding = activity.binding
        binding.appBarLayout.setExpanded(false, false)
    }
}
