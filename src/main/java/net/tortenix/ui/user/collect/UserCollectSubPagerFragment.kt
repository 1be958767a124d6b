/*
 * Builds a tabbed pager from a JSONArray of titles passed in the arguments, with one page per
 * title. tabCategory decides the page type: 70000 gives album pages, 90000 gives picture pages,
 * and any other value gives no page. Each page receives the user id, the collect type and the
 * "key" of its title as "order". Titles are also saved to and restored from instance state.
 * updateAdapter replaces the adapter while keeping the selected page.
 */
package net.tortenix.ui.user.collect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import net.tortenix.databinding.FragmentUserCollectSubPagerBinding
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.common.FragmentStatePagerAdapter
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.PagerIndicatorHelper
import org.json.JSONArray

class UserCollectSubPagerFragment : BaseFragment() {

    private lateinit var binding: FragmentUserCollectSubPagerBinding

    private var titles: JSONArray? = null
    private var userNodeId: Long = 0
    private var tabCategory: Int = 0
    private var collectType: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (savedInstanceState != null) {
            // Titles restored here are overwritten in setupTabs whenever arguments are present.
            titles = JsonArrayUtil.parseArray(savedInstanceState.getString("titles"))
        }
        binding = FragmentUserCollectSubPagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // When titles is null, Kotlin's nullable toString stores the text "null".
        outState.putString("titles", titles.toString())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTabs()
    }

    private fun setupTabs() {
        // Get args to determine titles
        val args = arguments
        if (args != null) {
            titles = JsonArrayUtil.parseArray(args.getString("titles"))
            tabCategory = args.getInt("tabCategory")
            userNodeId = args.getLong("userNodeId")
            collectType = args.getString("collectType")
        }

        // Without titles, the indicator and pager are left unbound.
        if (titles == null) return

        val ctx = activity
        PagerIndicatorHelper.bindIndicatorAdjustedSized(ctx, binding.indicator, binding.pager, titles, true) { _, _ ->
            updateAdapter()
        }
    }

    private fun updateAdapter() {
        // The position is captured before the adapter is swapped so that it can be restored
        // afterwards. It is -1 when no adapter is set yet.
        val current = if (binding.pager.adapter != null) binding.pager.currentItem else -1
        val activity = activity
        if (activity != null) {
            // When titles is null, the adapter gets 0 pages.
            val adapter = FragmentStatePagerAdapter(this, titles?.length() ?: 0) { index ->
                createPage(index)
            }
            binding.pager.adapter = adapter
        }
        // Only positive positions are restored, which excludes both 0 and the -1 marker. For
        // example, a pager on page 2 returns to page 2 without animation.
        if (current > 0) {
            binding.pager.setCurrentItem(current, false)
        }
    }

    /**
     * For categories other than 70000 and 90000, null is returned.
     */
    private fun createPage(position: Int): Fragment? {
        return when {
            tabCategory == 70000 -> UserCollectAlbumFragment().apply {
                arguments = Bundle().apply {
                    putLong("userNodeId", userNodeId)
                    putString("collectType", collectType)
                    putString("order", JsonArrayUtil.getStringInArray(titles, position, "key"))
                }
            }
            tabCategory == 90000 -> UserCollectPictureFragment().apply {
                arguments = Bundle().apply {
                    putLong("userNodeId", userNodeId)
                    // Picture pages receive the same collectType value, but under the key
                    // "collectState".
                    putString("collectState", collectType)
                    putString("order", JsonArrayUtil.getStringInArray(titles, position, "key"))
                }
            }
            else -> null
        }
    }
}
