/*
 * Shows a user's collected items as a pager with one page per entry in sortOptions, so two pages
 * here: by favourite time and by hits. The indicator and pager are bound through
 * PagerIndicatorHelper, and its callback rebuilds the adapter. The toggle button switches sortMode
 * between grid and list, swaps the icon and rebuilds the adapter. Each page is a
 * UserCollectItemFragment whose arguments carry the user, category, order key and sort mode.
 */
package net.tortenix.ui.user.collect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import net.tortenix.R
import net.tortenix.databinding.PageUserCollectItemSubPagerBinding
import net.tortenix.frame.App
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.common.FragmentStatePagerAdapter
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.PagerIndicatorHelper
import org.json.JSONArray

class UserCollectItemSubPageFragment : BaseFragment() {

    private lateinit var binding: PageUserCollectItemSubPagerBinding

    private var userNodeId: Long = 0L
    private var categoryId: Int = 0
    private var sortMode: Int = SORT_GRID
    /**
     * Each entry has a localized display name and a "key". The key becomes a page's "order"
     * argument, and the array length sets the page count.
     */
    private var sortOptions =
        JsonArrayUtil.parseArray("[{name:'${App.getAppContext().getString(R.string.text_collect_fav_time)}',key:'actionDate'},{name:'${App.getAppContext().getString(R.string.text_collect_hits)}',key:'collect'}]")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PageUserCollectItemSubPagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        val args = arguments
        if (args != null) {
            // Without arguments, userNodeId and categoryId keep their defaults of 0, and those
            // zeros are passed on to every page.
            userNodeId = args.getLong("userNodeId")
            categoryId = args.getInt("categoryId")
        }

        val ctx = context
        // The callback's two parameters are ignored. Every invocation builds a new adapter from
        // the current state.
        PagerIndicatorHelper.bindIndicatorAdjustedSized(ctx, binding.listTypeGroup, binding.pager, sortOptions, true) { _, _ ->
            updateAdapter()
        }

        binding.btnActionView.setOnClickListener { onSortToggleClick(it) }
    }

    private fun onSortToggleClick(view: View) {
        // For example, SORT_GRID (0) becomes SORT_LIST (1), and a second click brings it back to
        // 0.
        sortMode = if (sortMode == SORT_GRID) SORT_LIST else SORT_GRID
        if (sortMode == SORT_LIST) {
            binding.btnActionView.setImageResource(R.drawable.ic_list_alt_24)
        } else {
            binding.btnActionView.setImageResource(R.drawable.ic_grid_view_24)
        }
        // Rebind to current pages with new sort mode
        updateAdapter()
    }

    /**
     * The index selects a sortOptions entry, so index 1 gives order "collect". The page also
     * receives sortMode as it is at creation time.
     */
    private fun createPage(index: Int): Fragment {
        return UserCollectItemFragment().apply {
            arguments = Bundle().apply {
                putLong("userNodeId", userNodeId)
                putString("order", JsonArrayUtil.getStringInArray(sortOptions, index, "key"))
                putInt("categoryId", categoryId)
                putInt("sort", sortMode)
            }
        }
    }

    private fun updateAdapter() {
        // When the fragment is not attached to an activity, no adapter is set.
        activity ?: return
        // A fresh adapter is built instead of reusing the old one, so the page factory reads the
        // current sortMode when it creates pages.
        val adapter = FragmentStatePagerAdapter(this, sortOptions.length()) { index -> createPage(index) }
        binding.pager.adapter = adapter
    }

    companion object {
        const val SORT_GRID = 0
        const val SORT_LIST = 1
    }
}
