/*
 * Shows one zone's detail screen: a collapsing header with cover, icon, name, description and a
 * follow button, above a row of tab chips tied to a ViewPager2 of per-tab pages. onCreate reads
 * the zone id from the intent, reports the visit, sets up the toolbar and requests the zone info.
 * That response fills the header, works out which publish options exist and builds the tab list,
 * which in turn creates the pager adapter. Chips and pager are kept in step through selectTab,
 * which the page callback calls without moving the pager. The public setup and show methods put
 * fragments into per-tab containers, and most of them are guarded so that repeated calls keep the
 * fragment already shown.
 */
package net.tortenix.ui.zone

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.generic.RoundingParams
import com.google.android.material.appbar.AppBarLayout
import com.hjq.shape.view.ShapeTextView

import kotlin.ranges.coerceAtLeast

import net.tortenix.R
import net.tortenix.databinding.ActivityZoneDetailBinding
import net.tortenix.prefs.Prefs
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.album.AlbumListFragment
import net.tortenix.ui.album.pariseRank.RankingListFragment
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.discovery.hpoi.HpoiListFragment
import net.tortenix.ui.discovery.secondhand.ResaleListPageFragment
import net.tortenix.ui.forum.ForumPageFragment
import net.tortenix.ui.hobby.HobbyListFragment
import net.tortenix.ui.home.HomeActionPagerFragment
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.DialogUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient

import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds the header, follow and tab state for a single zone, identified by zoneNodeId, for the
 * lifetime of the activity.
 */
class ZoneDetailActivity : BaseActivity() {
    private lateinit var binding: ActivityZoneDetailBinding
    /**
     * Stays 0 when the intent has no "zoneNodeId" extra, and onCreate then finishes the activity
     * before any request is made.
     */
    private var zoneNodeId: Long = 0L
    /**
     * Whether the current user follows the zone; it is set from "focusState" on load and from
     * "focus" after each toggle.
     */
    private var focused: Boolean = false
    /**
     * The three flags below make setupAlbumOrderChips, setupPostsOrderChips and showHobbyFragment
     * run their work at most once.
     */
    private var albumOrderChipsAdded: Boolean = false
    private var postSortChipsAdded: Boolean = false
    private var hobbyFragmentAdded: Boolean = false
    /**
     * Set by the AppBarLayout listener; updateHeaderState reads it to decide the toolbar colour
     * and whether the title shows.
     */
    private var headerCollapsed: Boolean = false
    /**
     * Only ever set to true, when the zone info has a non-empty cover, so the header stays in
     * cover mode once a cover has been seen.
     */
    private var hasCoverImage: Boolean = false
    private var currentTab: String = "action"
    /**
     * Initial sort orders; their values must match tags in ALBUM_ORDERS and POSTS_ORDERS for a
     * chip to be drawn as selected.
     */
    private var currentAlbumOrder: String = "top"
    private var currentPostsOrder: String = "upd"
    /**
     * Starts empty so the first showItemFragment call with any non-empty type passes its guard.
     */
    private var currentItemType: String = ""
    /**
     * Both start true and are recomputed from the zone's itemTypes; the publish sheet and the
     * publish button's visibility depend on them.
     */
    private var hasAlbumTab: Boolean = true
    private var hasPostsTab: Boolean = true
    private var zoneName: String = ""
    private var communityLinks: String = ""
    /**
     * Holds the tab types in the same order as the pager pages, so a page position indexes
     * straight into it.
     */
    private val tabTypes = ArrayList<String>()
    /**
     * Kept so that a later setupTabs can unregister the old callback before registering a new one.
     */
    private var tabPagerCallback: ViewPager2.OnPageChangeCallback? = null

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityZoneDetailBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        val iconHierarchy: GenericDraweeHierarchy = binding.icon.hierarchy
        // The corner radius is converted from 10dp to pixels, because RoundingParams takes a pixel
        // value.
        val params: RoundingParams = RoundingParams.fromCornersRadius(10f.dpToPxInt().toFloat())
        params.setBorder(Color.parseColor("#BDBDBD"), 0.5f)
        iconHierarchy.roundingParams = params

        // A missing extra yields 0, which fails the check below.
        zoneNodeId = intent.getLongExtra("zoneNodeId", 0L)
        if (zoneNodeId <= 0L) {
            finish()
            return
        }
        // Records the visit; the response is not used.
        ApiClient.postAsync("api/zone/home-tabs/visited", ApiClient.toParams("nodeId", zoneNodeId)) { }
        setupToolbar()
        loadZoneInfo()
    }

    /**
     * Draws the toolbar under a translucent status bar, tracks when the header collapses, and
     * wires the back, follow and publish buttons.
     */
    private fun setupToolbar() {
        UiUtils.setLightStatusBar(this, false)
        val statusBarHeight: Int = UiUtils.getStatusBarHeight(this)
        // Top padding equal to the status bar height pushes the toolbar's content below the status
        // bar, and the height is raised by the same amount so 42dp of content remains.
        binding.toolbar.setPadding(0, statusBarHeight, 0, 0)
        val toolbarLp: ViewGroup.LayoutParams = binding.toolbar.layoutParams
        toolbarLp.height = 42f.dpToPxInt() + statusBarHeight
        binding.toolbar.layoutParams = toolbarLp
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout: AppBarLayout?, verticalOffset: Int ->
            val totalRange: Int = appBarLayout!!.totalScrollRange
            // The header counts as collapsed only when it has scrolled its whole range. For
            // example, with a range of 300, an offset of -300 gives collapsed and -299 does not; a
            // range of 0 never counts as collapsed.
            val collapsed: Boolean = totalRange > 0 && -verticalOffset >= totalRange
            // Restyles only when the state flips, not on every offset change during a scroll.
            if (headerCollapsed != collapsed) {
                headerCollapsed = collapsed
                updateHeaderState()
            }
        })
        // Applies the initial style before the zone info arrives, when hasCoverImage is still
        // false, so the toolbar starts solid.
        updateHeaderState()

        val backLp = binding.btnBack.layoutParams as CoordinatorLayout.LayoutParams
        // The back button sits in the CoordinatorLayout, not in the toolbar, so it needs its own
        // status bar offset.
        backLp.topMargin = statusBarHeight
        binding.btnBack.layoutParams = backLp
        binding.btnBack.setOnClickListener { v: View? -> finish() }
        binding.btnFollow.setOnClickListener { v: View? -> toggleFocus() }
        binding.btnPublish.setOnClickListener { v: View? ->
            DialogUtils.showPublishSheet(this, zoneNodeId, hasAlbumTab, hasPostsTab)
        }
    }

    /**
     * Fetches the zone and fills the header, follow state, publish button and tabs from one
     * response; on failure it only shows the server message and leaves the tabs unbuilt.
     */
    private fun loadZoneInfo() {
        val params = ApiClient.toParams("nodeId", zoneNodeId)
        ApiClient.getAsyncWithParamsCached("api/zone/info", params.hashMap, -1) { result ->
            if (!result.isSuccess) {
                UiUtils.showToast(result.msg)
                return@getAsyncWithParamsCached
            }
            val json: JSONObject = result.getJSONObject("zone") ?: return@getAsyncWithParamsCached
            val display = JsonArrayUtil.getString(json, "nameCN")
            // Prefers "nameCN" and falls back to "name", then to an empty string, which keeps the
            // toolbar title hidden.
            zoneName = if (StringUtils.isEmpty(display)) JsonArrayUtil.getString(json, "name") ?: "" else display
            binding.name.text = zoneName
            binding.name.visibility = View.VISIBLE

            val description = JsonArrayUtil.getString(json, "description")
            if (!StringUtils.isEmpty(description)) {
                binding.description.text = description
                binding.description.visibility = View.VISIBLE
            } else {
                binding.description.visibility = View.GONE
            }

            val cover = JsonArrayUtil.getString(json, "cover")
            if (!StringUtils.isEmpty(cover)) {
                hasCoverImage = true
                // Paths under "zone/" resolve against resRoot and all others against cover_n; for
                // example, "zone/a.jpg" becomes resRoot + "zone/a.jpg".
                val root: String = if (cover.startsWith("zone/")) ServerConfig.resRoot else ServerConfig.cover_n
                binding.cover.setImageURI(root + cover)
            }
            // Runs again because hasCoverImage and zoneName may have just changed.
            updateHeaderState()

            val icon = JsonArrayUtil.getString(json, "icon")
            // An empty icon falls back to a fixed "none.jpg" under cover_s, and other icons use
            // the same "zone/" prefix rule as the cover.
            val iconUrl: String = if (StringUtils.isEmpty(icon)) {
                ServerConfig.cover_s + "none.jpg"
            } else {
                (if (icon.startsWith("zone/")) ServerConfig.resRoot else ServerConfig.cover_s) + icon
            }
            binding.icon.setImageURI(iconUrl)

            // Follow state and count come from the top-level data, not from the zone object.
            focused = JsonArrayUtil.getBoolean(result.data, "focusState")
            updateFocusButton(JsonArrayUtil.getInt(result.data, "followCount"))

            val itemTypes: String = JsonArrayUtil.getString(json, "itemTypes") ?: ""
            communityLinks = JsonArrayUtil.getString(json, "communityLinks") ?: ""
            // An empty itemTypes enables both publish kinds. Otherwise each kind needs a matching
            // trimmed entry: "album, hobby" gives album true and posts false.
            hasAlbumTab = itemTypes.isEmpty() || itemTypes.split(",").any { type -> type.trim() == "album" }
            hasPostsTab = itemTypes.isEmpty() || itemTypes.split(",").any { type -> type.trim() == "posts" }
            binding.btnPublish.visibility = if (hasAlbumTab || hasPostsTab) View.VISIBLE else View.GONE

            // Tabs are built last, after communityLinks is set, because the pager adapter is
            // handed that value.
            setupTabs(result.getJSONArray("tabs"))
        }
    }

    /**
     * Rebuilds the chip row and pager from the server tab list, keeping only types that have a
     * label in TAB_LABELS. With ["action","foo","album"], the tabTypes list becomes [action,
     * album], and those are the pager's two pages in that order.
     */
    private fun setupTabs(tabs: JSONArray?) {
        // Clearing both first keeps chips, tabTypes and pages in the same order if this runs
        // again.
        binding.tabBar.removeAllViews()
        tabTypes.clear()
        if (tabs == null || tabs.length() <= 0) {
            binding.tabScroll.visibility = View.GONE
            binding.tabLine.visibility = View.GONE
            binding.zonePager.visibility = View.GONE
            return
        }
        binding.tabScroll.visibility = View.VISIBLE
        binding.tabLine.visibility = View.VISIBLE
        for (i in 0 until tabs.length()) {
            val type: String? = JsonArrayUtil.getString(JsonArrayUtil.getJSONObjectAt(tabs, i), "type")
            if (type == null || TAB_LABELS[type] == null) {
                continue
            }
            binding.tabBar.addView(ZoneTabs.createTab(this, getString(TAB_LABELS[type]!!), type) { selectTab(type) })
            tabTypes.add(type)
        }
        // Every entry may have been skipped as unknown, which is treated like an empty list.
        if (tabTypes.isEmpty()) {
            binding.tabScroll.visibility = View.GONE
            binding.tabLine.visibility = View.GONE
            binding.zonePager.visibility = View.GONE
            return
        }
        binding.zonePager.adapter = ZoneDetailPagerAdapter(this, zoneNodeId, tabTypes, communityLinks)
        // -1 is ViewPager2's OFFSCREEN_PAGE_LIMIT_DEFAULT, so the default offscreen behaviour is
        // kept.
        binding.zonePager.offscreenPageLimit = -1
        tabPagerCallback?.let(binding.zonePager::unregisterOnPageChangeCallback)
        tabPagerCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Passes false so a swipe only restyles the chips and doesn't set the pager's
                // position again.
                tabTypes.getOrNull(position)?.let { selectTab(it, false) }
            }
        }
        binding.zonePager.registerOnPageChangeCallback(tabPagerCallback!!)
        binding.zonePager.visibility = View.VISIBLE
        // Marks the first tab as selected without moving the pager, which already starts at
        // position 0.
        selectTab(tabTypes.first(), false)
    }

    /**
     * Requires a login first; the server answers with the new follow state and count, and these
     * replace the local values instead of toggling them on the client.
     */
    private fun toggleFocus() {
        if (!Prefs.requireLogin(this)) {
            return
        }
        val params = ApiClient.toParams("nodeId", zoneNodeId)
        ApiClient.postAsync("api/zone/focus", params) { result ->
            if (result.isSuccess) {
                focused = JsonArrayUtil.getBoolean(result.data, "focus")
                updateFocusButton(JsonArrayUtil.getInt(result.data, "count"))
            } else {
                UiUtils.showToast(result.msg)
            }
        }
    }

    /**
     * Styles the chip whose tag equals type as selected and all others as unselected, optionally
     * moves the pager, then scrolls the chip into view. Every tabBar child is cast to
     * ShapeTextView, so the row must hold only the chips added in setupTabs.
     */
    private fun selectTab(type: String, movePager: Boolean = true) {
        currentTab = type
        for (i in 0 until binding.tabBar.childCount) {
            val chip = binding.tabBar.getChildAt(i)
            ZoneTabs.updateTabStyle(chip as ShapeTextView, chip.tag == type)
        }
        if (movePager) {
            val index = tabTypes.indexOf(type)
            // Skipping the move when the pager is already on that page avoids a needless scroll.
            // When it does move, the page callback calls back here with movePager false, which
            // only restyles.
            if (index >= 0 && binding.zonePager.currentItem != index) {
                binding.zonePager.setCurrentItem(index, true)
            }
        }
        val selectedChip = binding.tabBar.findViewWithTag<View>(type)
        // Posted so the scroll runs after layout, when the chip's position and width are known.
        selectedChip?.post { scrollChipIntoView(selectedChip) }
    }

    private fun scrollChipIntoView(chip: View) {
        val scroll = binding.tabScroll
        // Centres the chip, clamped at the left edge. With a row 1000 wide and a chip 200 wide at
        // left 900, it scrolls to 500; at left 100 it computes -300, which clamps to 0.
        scroll.smoothScrollTo((chip.left - ((scroll.width - chip.width) / 2)).coerceAtLeast(0), 0)
    }

    /**
     * Chooses the status bar and toolbar colours from night mode, whether there is a cover and
     * whether the header is collapsed, and shows the title only when collapsed.
     */
    private fun updateHeaderState() {
        val statusBarColor = if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) Color.BLACK else getColor(R.color.colorPrimary)
        // The toolbar is transparent only over a visible cover; without a cover, or once
        // collapsed, it uses the solid colour (black in night mode).
        val toolbarColor = if (!hasCoverImage || headerCollapsed) statusBarColor else Color.TRANSPARENT
        if (!hasCoverImage) {
            // Without a cover image the header area is filled with the same solid colour, and the
            // overlay is hidden.
            binding.coverFrame.setBackgroundColor(statusBarColor)
            binding.cover.setBackgroundColor(statusBarColor)
            binding.coverOverlay.visibility = View.GONE
        } else {
            binding.coverOverlay.visibility = View.VISIBLE
        }
        window.statusBarColor = toolbarColor
        binding.toolbar.setBackgroundColor(toolbarColor)
        binding.toolbarTitle.text = zoneName
        binding.toolbarTitle.visibility = if (headerCollapsed && zoneName.isNotBlank()) View.VISIBLE else View.GONE
    }

    /**
     * Hides the count when it is 0 or below, and styles the button by focused, so focused must be
     * updated before this runs.
     */
    private fun updateFocusButton(count: Int) {
        binding.txtFollowCount.visibility = if (count > 0) View.VISIBLE else View.GONE
        binding.txtFollowCount.text = UiUtils.formatCount(count) + " 关注"
        binding.btnFollow.text = if (focused) "已关注" else "＋关注"
        val builder = binding.btnFollow.shapeDrawableBuilder
        // A radius far larger than the button's height gives fully rounded ends.
        builder.setRadius(resources.displayMetrics.density * 999f)
        if (focused) {
            builder.setSolidColor(ResourcesCompat.getColor(resources, R.color.bgTransparentFortyBlack, null))
            binding.btnFollow.setTextColor(ResourcesCompat.getColor(resources, R.color.textWhite2, null))
        } else {
            builder.setSolidColor(ResourcesCompat.getColor(resources, R.color.colorPrimary, null))
            binding.btnFollow.setTextColor(ResourcesCompat.getColor(resources, R.color.textWhite2, null))
        }
        builder.intoBackground()
    }

    /**
     * Builds one chip per ALBUM_ORDERS entry in array order, with the order value as the tag, then
     * shows the list for the current order. Any later call returns at once.
     */
    fun setupAlbumOrderChips() {
        if (albumOrderChipsAdded) {
            return
        }
        albumOrderChipsAdded = true
        for ((value, labelRes) in ALBUM_ORDERS) {
            val chip = ShapeTextView(this)
            chip.text = getString(labelRes)
            chip.textSize = 12f
            chip.tag = value
            chip.setPadding(12f.dpToPxInt(), 5f.dpToPxInt(), 12f.dpToPxInt(), 5f.dpToPxInt())
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.marginStart = 5f.dpToPxInt()
            lp.marginEnd = 5f.dpToPxInt()
            chip.layoutParams = lp
            chip.setOnClickListener { v: View? -> onAlbumOrderClick(value, v) }
            binding.albumSortBar.addView(chip)
        }
        showAlbumFragment(currentAlbumOrder)
        updateAlbumOrderChipStyle()
    }

    private fun showAlbumFragment(order: String) {
        val fragment: Fragment
        // "ranking" switches to a separate ranking list that takes only the zone; every other
        // value is passed to the album list as its order.
        if ("ranking" == order) {
            fragment = RankingListFragment()
            val args = Bundle()
            args.putString("zones", zoneNodeId.toString())
            fragment.arguments = args
        } else {
            fragment = AlbumListFragment()
            val args = Bundle()
            args.putInt("type", 0)
            args.putInt("category", 0)
            args.putString("order", order)
            args.putString("zones", zoneNodeId.toString())
            fragment.arguments = args
        }
        // Allowing state loss lets the replace commit even after the activity state has been
        // saved; such a transaction may be missing after a restore.
        supportFragmentManager.beginTransaction().replace(binding.albumFragmentContainer.id, fragment).commitAllowingStateLoss()
    }

    private fun onAlbumOrderClick(order: String, v: View?) {
        setAlbumOrder(order)
    }

    private fun setAlbumOrder(order: String) {
        // Tapping the chip that is already selected neither reloads the fragment nor restyles the
        // chips.
        if (currentAlbumOrder == order) {
            return
        }
        currentAlbumOrder = order
        showAlbumFragment(order)
        updateAlbumOrderChipStyle()
    }

    /**
     * Selection is decided by tag, so a chip is highlighted only if its tag equals
     * currentAlbumOrder exactly.
     */
    private fun updateAlbumOrderChipStyle() {
        for (i in 0 until binding.albumSortBar.childCount) {
            val chip: ShapeTextView = binding.albumSortBar.getChildAt(i) as ShapeTextView
            val selected: Boolean = chip.tag == currentAlbumOrder
            val builder = chip.shapeDrawableBuilder
            builder.setRadius(resources.displayMetrics.density * 999f)
            builder.setSolidColor(ResourcesCompat.getColor(resources, if (selected) R.color.colorPrimary else android.R.color.transparent, null))
            builder.intoBackground()
            chip.setTextColor(ResourcesCompat.getColor(resources, if (selected) R.color.textWhite2 else R.color.textSecondary, null))
            chip.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
        }
    }

    /**
     * Each call creates a new forum list for this zone, with the given order and empty item type
     * and keyword.
     */
    private fun showPostsFragment(order: String) {
        val fragment = ForumPageFragment()
        val args = Bundle()
        args.putInt("position", 0)
        args.putLong("id", 0L)
        args.putString("order", order)
        args.putString("itemType", "")
        args.putString("keyword", "")
        args.putString("zones", zoneNodeId.toString())
        fragment.arguments = args
        supportFragmentManager.beginTransaction().replace(binding.postsFragmentContainer.id, fragment).commitAllowingStateLoss()
    }

    /**
     * Same pattern as the album chips, built from POSTS_ORDERS into postsSortBar and running only
     * on the first call.
     */
    fun setupPostsOrderChips() {
        if (postSortChipsAdded) {
            return
        }
        postSortChipsAdded = true
        for ((value, labelRes) in POSTS_ORDERS) {
            val chip = ShapeTextView(this)
            chip.text = getString(labelRes)
            chip.textSize = 12f
            chip.tag = value
            chip.setPadding(12f.dpToPxInt(), 5f.dpToPxInt(), 12f.dpToPxInt(), 5f.dpToPxInt())
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.marginStart = 5f.dpToPxInt()
            lp.marginEnd = 5f.dpToPxInt()
            chip.layoutParams = lp
            chip.setOnClickListener { v: View? -> onPostsOrderClick(value, v) }
            binding.postsSortBar.addView(chip)
        }
        showPostsFragment(currentPostsOrder)
        updatePostsOrderChipStyle()
    }

    private fun onPostsOrderClick(order: String, v: View?) {
        setPostsOrder(order)
    }

    /**
     * Re-selecting the current order returns early, so the posts fragment is not rebuilt.
     */
    private fun setPostsOrder(order: String) {
        if (currentPostsOrder == order) {
            return
        }
        currentPostsOrder = order
        showPostsFragment(order)
        updatePostsOrderChipStyle()
    }

    /**
     * Selection is decided by tag, so a chip is highlighted only if its tag equals
     * currentPostsOrder exactly.
     */
    private fun updatePostsOrderChipStyle() {
        for (i in 0 until binding.postsSortBar.childCount) {
            val chip: ShapeTextView = binding.postsSortBar.getChildAt(i) as ShapeTextView
            val selected: Boolean = chip.tag == currentPostsOrder
            val builder = chip.shapeDrawableBuilder
            builder.setRadius(resources.displayMetrics.density * 999f)
            builder.setSolidColor(ResourcesCompat.getColor(resources, if (selected) R.color.colorPrimary else android.R.color.transparent, null))
            builder.intoBackground()
            chip.setTextColor(ResourcesCompat.getColor(resources, if (selected) R.color.textWhite2 else R.color.textSecondary, null))
            chip.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
        }
    }

    /**
     * Adds the hobby list only on the first call, with fixed filters: page 1 of 24 items, ordered
     * by "hits7Day" and limited to this zone.
     */
    fun showHobbyFragment() {
        if (hobbyFragmentAdded) {
            return
        }
        hobbyFragmentAdded = true
        val fragment: Fragment = HobbyListFragment.create(
            ApiClient.toParams("page", 1, "pageSize", 24, "r18", -1, "sex", -1, "scale", 0, "releaseYear", 0, "releaseMonth", 0, "category", 0, "order", "hits7Day", "zones", zoneNodeId.toString())
        )
        supportFragmentManager.beginTransaction().replace(binding.hobbyContainer.id, fragment).commitAllowingStateLoss()
    }

    /**
     * Replaces the item container only when the type changes, so a repeated call with the same
     * type keeps the current list. A call with an empty type does nothing while currentItemType is
     * still empty.
     */
    fun showItemFragment(type: String) {
        if (currentItemType == type) {
            return
        }
        currentItemType = type
        val fragment: Fragment
        // "resale_item" and "shop_item" get their own list fragments; any other type goes to
        // ZoneItemListFragment with the type passed through.
        when {
            "resale_item" == type -> fragment = ResaleListPageFragment.newInstance(zoneNodeId.toString(), 1)
            "shop_item" == type -> {
                fragment = HpoiListFragment()
                val args = Bundle()
                args.putString("zones", zoneNodeId.toString())
                args.putString("category", "0")
                fragment.arguments = args
            }
            else -> fragment = ZoneItemListFragment.newInstance(zoneNodeId.toString(), type)
        }
        supportFragmentManager.beginTransaction().replace(binding.itemContainer.id, fragment).commitAllowingStateLoss()
    }

    /**
     * Unlike the other show methods this has no guard, so each call replaces the home container
     * with a new fragment.
     */
    fun showHomeFragment() {
        val fragment = HomeActionPagerFragment(null)
        val args = Bundle()
        args.putInt("categoryId", 0)
        args.putString("subType", "recommend")
        args.putLong("zoneNodeId", zoneNodeId)
        args.putInt("index", 0)
        fragment.arguments = args
        supportFragmentManager.beginTransaction().replace(binding.fragmentContainer.id, fragment).commitAllowingStateLoss()
    }

    companion object {
        /**
         * Maps server tab types to chip labels; setupTabs drops any tab whose type is not a key
         * here, so the key spelling must match the server exactly.
         */
        private val TAB_LABELS =
            mapOf(
                "action" to R.string.zone_tab_action,
                "album" to R.string.zone_tab_album,
                "posts" to R.string.zone_tab_posts,
                "hobby" to R.string.zone_tab_hobby,
                "resale_item" to R.string.zone_tab_resale,
                "shop_item" to R.string.zone_tab_shop_item,
                "company" to R.string.zone_tab_company,
                "series" to R.string.zone_tab_series,
                "works" to R.string.zone_tab_works,
                "charactar" to R.string.zone_tab_charactar,
                "person" to R.string.zone_tab_person,
                "community" to R.string.zone_tab_community,
            )
        /**
         * Array order sets chip order, and each first value becomes both the chip tag and the
         * order passed on to the list fragments.
         */
        private val ALBUM_ORDERS =
            arrayOf(
                "top" to R.string.zone_album_order_top,
                "add" to R.string.zone_album_order_add,
                "update" to R.string.zone_album_order_update,
                "praise" to R.string.zone_album_order_praise,
                "hits7Day" to R.string.zone_album_order_recent_hot,
                "ranking" to R.string.zone_album_order_ranking,
            )
        private val POSTS_ORDERS =
            arrayOf(
                "upd" to R.string.zone_posts_order_upd,
                "add" to R.string.zone_posts_order_add,
                "top" to R.string.zone_posts_order_top,
            )

        /**
         * Opens the screen for one zone; an id of 0 or below makes the activity finish straight
         * away.
         */
        fun start(context: Context, zoneNodeId: Long) {
            val intent = Intent(context, ZoneDetailActivity::class.java)
            intent.putExtra("zoneNodeId", zoneNodeId)
            context.startActivity(intent)
        }
    }
}
