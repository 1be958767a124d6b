/*
 * A no-argument callback that makes the activity highlight its first visible tab.
 */
package net.tortenix.ui.item.character

class LoadCharacterRefresh(private val activity: CharacterDetailActivity) : () -> Unit {
    override fun invoke() {
        activity.highlightFirstVisibleTab()
    }
}
