/*
 * Invoking this function object has the held PersonDetailActivity resync its tab to the visible
 * section.
 */
package net.tortenix.ui.item.person

/**
 * PersonDetailActivity.loadHobby 使用的回调，调用 syncTabFromScroll。
 */
internal class HobbyTabSync(private val activity: PersonDetailActivity) : () -> Unit {
    override fun invoke() {
        activity.syncTabToVisibleSection()
    }
}
