/*
 * Collapses the character screen's app bar at once, with no animation, each time it is invoked.
 */
package net.tortenix.ui.item.character

private class CollapseAppBarAction(
    private val activity: CharacterInformationActivity
) : () -> Unit {
    override fun invoke() {
        activity.binding.appBarLayout.setExpanded(false, false)
    }
}
