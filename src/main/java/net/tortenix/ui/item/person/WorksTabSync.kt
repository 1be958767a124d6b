/*
 * Invoking this function object has the held PersonDetailActivity resync its tab to the visible
 * section.
 */
package net.tortenix.ui.item.person

/**
 * PersonDetailActivity.loadWorks 使用的回调，调用 syncTabFromScroll。
 */
internal class WorksTabSync(private val activity: PersonDetailActivity) : () -> Unit {
    override fun invoke() {
        activity.syncTabToVisibleSection()
    }
}
