/*
 * Shows the banner when the item array has at least one element and hides it with GONE when the
 * array is empty.
 */
package net.tortenix.ui.home

import android.view.View

import org.json.JSONArray

internal class BannerVisibilityUpdater(
    private val fragment: TabHomeFragment,
    private val items: JSONArray
) : () -> Unit {
    override fun invoke() {
        fragment.binding.banner.visibility = if (items.length() > 0) View.VISIBLE else View.GONE
    }
}
