/*
 * Shows a zone's list page: a horizontal bar of sort-order buttons sits above a container whose
 * child list fragment is swapped out as the user's choices change, and both are wrapped in an
 * AutoHideFilterBarLayout. onCreate reads the zone ids, type and home scope from the arguments,
 * and restores the chosen order and container id. onViewCreated then builds the buttons, shows the
 * list and, for albums, requests categories. Clicking a sort button or picking a popup-menu
 * category updates state and replaces the child fragment. The category button, when added, sits
 * first in the bar and is skipped by the sort-button styling.
 */
package net.tortenix.ui.zone

import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.PopupMenu
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.hjq.shape.view.ShapeTextView
import net.tortenix.R
import net.tortenix.ui.album.AlbumListFragment
import net.tortenix.ui.album.pariseRank.RankingListFragment
import net.tortenix.ui.forum.ForumPageFragment
import net.tortenix.ui.widget.AutoHideFilterBarLayout
import net.tortenix.utils.dpToPx
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import org.json.JSONArray

class ZoneDetailSortablePageFragment : Fragment() {
    /**
     * Passed unchanged to every child list as "zones"; categories are only requested when it
     * parses as a single Long.
     */
    private var zoneIds: String = ""
    private var homeScope: String = ""
    private var type: String = "album"
    /**
     * Current sort key; it matches one button's tag and is saved across recreation.
     */
    private var order: String = "top"
    /**
     * Zero means no category filter and is also the id of the catch-all entry in categories.
     */
    private var selectedCategoryId: Int = 0
    /**
     * Id and label pairs for the popup menu; once loaded, index 0 is the catch-all entry with id
     * 0.
     */
    private val categories = ArrayList<Pair<Int, String>>()
    private lateinit var sortBar: LinearLayout
    private lateinit var sortScroll: HorizontalScrollView
    private lateinit var listContainer: FrameLayout
    private var listContainerId: Int = -1
    /**
     * Stays null until the categories response has at least two usable entries, and is cleared
     * again when the view is destroyed.
     */
    private var categoryButton: ShapeTextView? = null
    private var filterBar: AutoHideFilterBarLayout? = null

    companion object {
        const val ARG_ZONE_NODE_ID = "zoneNodeId"
        const val ARG_TYPE = "type"
        const val ARG_LIST_CONTAINER_ID = "listContainerId"

        /**
         * The node id becomes a string so it flows through the same zoneIds argument as
         * newInstance, with an empty home scope.
         */
        fun newInstanceForNode(zoneNodeId: Long, type: String): ZoneDetailSortablePageFragment {
            return newInstance(zoneNodeId.toString(), type, "")
        }

        fun newInstance(
            zoneIds: String,
            type: String,
            homeScope: String = ""
        ): ZoneDetailSortablePageFragment {
            val fragment = ZoneDetailSortablePageFragment()
            val args = Bundle()
            args.putString("zoneIds", zoneIds)
            args.putString("type", type)
            args.putString("homeScope", homeScope)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Prefers the string argument and falls back to a Long under ARG_ZONE_NODE_ID; zero or
        // negative values are dropped, so 0L ends up as "".
        val argZoneIds = arguments?.getString("zoneIds")
            ?: arguments?.getLong(ARG_ZONE_NODE_ID, 0L)?.takeIf { it > 0L }?.toString()
            ?: ""
        zoneIds = argZoneIds
        homeScope = arguments?.getString("homeScope") ?: ""
        type = arguments?.getString(ARG_TYPE) ?: "album"
        // The default depends on type: albums start on "top" and other types on "upd", the first
        // key in each button list.
        order = savedInstanceState?.getString("order") ?: if (type == "album") "top" else "upd"
        // Reuse the saved container id so the restored child fragment finds its container
        listContainerId = savedInstanceState?.getInt(ARG_LIST_CONTAINER_ID, -1)
            ?.takeIf { it != -1 } ?: View.generateViewId()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        // The id must be set before showListFragment runs, since its transaction replaces by this
        // id.
        listContainer = FrameLayout(context).apply { id = listContainerId }
        sortScroll = HorizontalScrollView(context).apply {
            isHorizontalScrollBarEnabled = false
            setPadding(0, 10f.dpToPxInt(), 0, 10f.dpToPxInt())
            setBackgroundColor(ResourcesCompat.getColor(resources, R.color.bgWindowContent, null))
        }
        sortBar = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            setPadding(6f.dpToPxInt(), 0, 6f.dpToPxInt(), 0)
        }
        sortScroll.addView(
            sortBar,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        // The reference is kept so showListFragment can hand the bar to the child lists.
        return AutoHideFilterBarLayout(context, sortScroll, listContainer).also {
            filterBar = it
        }
    }

    override fun onDestroyView() {
        // The bar and category button belong to the destroyed view, so the references are dropped with it.
        filterBar = null
        categoryButton = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("order", order)
        outState.putInt(ARG_LIST_CONTAINER_ID, listContainerId)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Categories are requested last; when their callback adds a button, it is inserted at
        // index 0, ahead of the sort buttons built here.
        buildSortButtons()
        showListFragment()
        requestCategories()
    }

    private fun buildSortButtons() {
        val isAlbum = type == "album"
        // Each pair maps an order key to a label resource; the key becomes the button tag that
        // updateSortButtonStates compares with order.
        val options = if (isAlbum) {
            listOf(
                "top" to R.string.zone_album_order_top,
                "add" to R.string.zone_album_order_add,
                "update" to R.string.zone_album_order_update,
                "praise" to R.string.zone_album_order_praise,
                "hits7Day" to R.string.zone_album_order_recent_hot,
                "ranking" to R.string.zone_album_order_ranking
            )
        } else {
            listOf(
                "upd" to R.string.zone_posts_order_upd,
                "add" to R.string.zone_posts_order_add,
                "top" to R.string.zone_posts_order_top
            )
        }
        for ((value, labelResId) in options) {
            val button = ShapeTextView(requireContext()).apply {
                text = getString(labelResId)
                textSize = 12f
                // Storing the key on the view lets the selection state be derived from the views
                // alone.
                tag = value
                setPadding(
                    12f.dpToPxInt(),
                    5f.dpToPxInt(),
                    12f.dpToPxInt(),
                    5f.dpToPxInt()
                )
                setOnClickListener { onSortButtonClick(value) }
            }
            sortBar.addView(
                button,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    marginStart = 5f.dpToPxInt()
                    marginEnd = 5f.dpToPxInt()
                }
            )
        }
        updateSortButtonStates()
    }

    private fun onSortButtonClick(value: String) {
        // Clicking the active option again does nothing, so the list is not rebuilt needlessly.
        if (order == value) {
            return
        }
        order = value
        showListFragment()
        updateSortButtonStates()
    }

    private fun updateSortButtonStates() {
        for (index in 0 until sortBar.childCount) {
            // The cast holds because only buildSortButtons and addCategoryButton add children, and
            // both add ShapeTextViews.
            val button = sortBar.getChildAt(index) as ShapeTextView
            // The category button is styled separately in updateCategoryButtonText.
            if (button === categoryButton) {
                continue
            }
            // For example, when order is "praise", only the button tagged "praise" gets the accent
            // color and bold type.
            val selected = button.tag == order
            button.shapeDrawableBuilder.apply {
                setSolidColor(Color.TRANSPARENT)
                intoBackground()
            }
            button.setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    if (selected) R.color.zoneCategorySelected else R.color.textSecondary,
                    null
                )
            )
            button.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
        }
    }

    private fun addCategoryButton() {
        // The guard keeps a single category button even if categories load more than once.
        if (categoryButton == null) {
            categoryButton = ShapeTextView(requireContext()).apply {
                textSize = 12f
                setPadding(
                    12f.dpToPxInt(),
                    5f.dpToPxInt(),
                    12f.dpToPxInt(),
                    5f.dpToPxInt()
                )
                setOnClickListener { showCategoryMenu(it) }
                // Index 0 places the category button before all the sort buttons.
                sortBar.addView(
                    this,
                    0,
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        marginStart = 5f.dpToPxInt()
                        marginEnd = 5f.dpToPxInt()
                    }
                )
            }
        }
        updateCategoryButtonText()
    }

    private fun updateCategoryButtonText() {
        // Falls back to the catch-all label when the selected id is not in the list, for example
        // before categories load.
        val label = categories.firstOrNull { it.first == selectedCategoryId }?.second ?: "全部"
        categoryButton?.apply {
            text = "$label ▾"
            shapeDrawableBuilder.apply {
                // A very large radius gives the background a pill shape.
                setRadius(999f.dpToPx())
                setSolidColor(Color.TRANSPARENT)
                intoBackground()
            }
            // White text in night mode, accent color otherwise
            setTextColor(
                if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) Color.WHITE else ResourcesCompat.getColor(
                    resources,
                    R.color.zoneCategorySelected,
                    null
                )
            )
        }
    }

    private fun requestCategories() {
        if (type != "album") {
            return
        }
        // Any value that does not parse as a Long returns silently without a request.
        val nodeId = zoneIds.toLongOrNull() ?: return
        ApiClient.getAsyncWithParamsCached(
            "api/zone/categories",
            ApiClient.toParams("nodeId", nodeId, "itemType", "album").hashMap,
            -1,
            this::onCategoriesLoaded
        )
    }

    private fun onCategoriesLoaded(result: ApiResult) {
        if (!result.isSuccess) {
            return
        }
        val categoriesArray = result.getJSONArray("categories") ?: JSONArray()
        // With zero or one server entry there is nothing to choose between, so the existing list
        // and button are left as they are.
        if (categoriesArray.length() <= 1) {
            return
        }
        // The list is rebuilt only after the length check, so a failed or too-short response keeps
        // the previous categories.
        categories.clear()
        categories.add(0 to "全部")
        for (index in 0 until categoriesArray.length()) {
            val category = JsonArrayUtil.getJSONObjectAt(categoriesArray, index)
            val id = JsonArrayUtil.getInt(category, "categoryId")
            // Entries without a name are skipped, and ids of zero or less are dropped so they
            // cannot collide with the catch-all id 0.
            val name = JsonArrayUtil.getString(category, "name") ?: continue
            if (id > 0) {
                categories.add(id to name)
            }
        }
        // More than two means the catch-all plus at least two real categories; for example, three
        // server entries with one at id 0 give size 3, and the button is shown.
        if (categories.size > 2) {
            addCategoryButton()
        }
    }

    private fun showCategoryMenu(anchor: View) {
        PopupMenu(requireContext(), anchor).apply {
            for ((id, name) in categories) {
                // The menu item id is the category id, which onCategoryMenuItemClick reads back
                // into selectedCategoryId.
                menu.add(0, id, 0, name)
            }
            setOnMenuItemClickListener(this@ZoneDetailSortablePageFragment::onCategoryMenuItemClick)
        }.show()
    }

    private fun onCategoryMenuItemClick(item: MenuItem): Boolean {
        if (selectedCategoryId != item.itemId) {
            selectedCategoryId = item.itemId
            updateCategoryButtonText()
            showListFragment()
        }
        // True is returned for every item, marking the click as handled even when the selection is
        // unchanged.
        return true
    }

    private fun showListFragment() {
        // No replacement is attempted once state is saved; the child present at save time is
        // restored into the reused container id instead.
        if (childFragmentManager.isStateSaved) {
            return
        }

        // Ranking exists only for albums and uses its own fragment, which receives no category or
        // order arguments.
        val fragment = if (type == "album" && order == "ranking") {
            RankingListFragment().apply {
                arguments = Bundle().apply {
                    putString("zones", zoneIds)
                    putString("homeScope", homeScope)
                }
            }
        } else if (type == "album") {
            AlbumListFragment().apply {
                arguments = Bundle().apply {
                    putInt("type", 0)
                    putInt("category", selectedCategoryId)
                    putString("order", order)
                    putString("zones", zoneIds)
                    putString("homeScope", homeScope)
                }
            }
        } else {
            ForumPageFragment().apply {
                arguments = Bundle().apply {
                    putInt("position", 0)
                    putLong("id", 0L)
                    putString("order", order)
                    putString("itemType", "")
                    putString("keyword", "")
                    putString("zones", zoneIds)
                    putString("homeScope", homeScope)
                }
            }
        }
        // The album list only receives the bar when it is non-null, while the forum list is handed
        // filterBar as is, even if the view has been destroyed.
        if (fragment is AlbumListFragment) {
            filterBar?.let { fragment.setClickListener(it) }
        } else if (fragment is ForumPageFragment) {
            fragment.setAdjustScrollListener(filterBar)
        }
        // Replace swaps out whichever list was previously in the container.
        childFragmentManager.beginTransaction()
            .replace(listContainerId, fragment)
            .commitAllowingStateLoss()
    }
}
