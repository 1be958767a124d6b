/*
 * A no-argument callback that tells the activity to highlight its first visible tab.
 */
package net.tortenix.ui.item.character

class LoadWorksRefresh(private val activity: CharacterDetailActivity) : () -> Unit {
    override fun invoke() {
        activity.highlightFirstVisibleTab()
    }
}
