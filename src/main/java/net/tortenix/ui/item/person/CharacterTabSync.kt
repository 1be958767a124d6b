/*
 * Invoking this function object has the held PersonDetailActivity sync its tab to the visible
 * section.
 */
package net.tortenix.ui.item.person

/**
 * PersonDetailActivity.loadCharacter 使用的回调，调用 syncTabFromScroll。
 */
internal class CharacterTabSync(private val activity: PersonDetailActivity) : () -> Unit {
    override fun invoke() {
        activity.syncTabToVisibleSection()
    }
}
