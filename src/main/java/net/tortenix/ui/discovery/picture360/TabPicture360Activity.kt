/*
 * Shows 360 panorama pictures as a tabbed pager with one Picture360ListFragment per category, each
 * given its category key and the current list or grid mode. setupPager builds a new adapter
 * whenever a tab event arrives or the view-mode button is pressed, and keeps the current page.
 * While the app bar collapses, onOffsetChanged compares the scroll offset with the status bar
 * height and swaps the title bar background and back icon. initView reads the binding, so onCreate
 * must inflate and set the content view first.
 */
package net.tortenix.ui.discovery.picture360

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.appbar.AppBarLayout
import net.tortenix.R
import net.tortenix.databinding.ActivityDiscoveryPicture360Binding
import net.tortenix.frame.App
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.FragmentStatePagerAdapter
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.PagerIndicatorHelper
import net.tortenix.utils.UiUtils

/**
 * 360全景图片的分类容器页面
 */
class TabPicture360Activity : BaseActivity() {
    companion object {
        const val VIEW_LIST = "list"
        const val VIEW_GRID = "grid"

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, TabPicture360Activity::class.java))
        }
    }

    private lateinit var binding: ActivityDiscoveryPicture360Binding

    private var statusBarHeight = 0
    private var isCollapsed = false
    /**
     * Categories in page order, each with a display name and the key passed as the "category"
     * argument; for example, page 3 gets key '500'. The names come from App.appContext while the
     * activity is being constructed, so that context must already exist.
     */
    private var categories = JsonArrayUtil.parseArray(
        "[{name:'${App.appContext.getString(R.string.category_all)}',key:'0'}," +
            "{name:'${App.appContext.getString(R.string.category_figure)}',key:'100'}," +
            "{name:'${App.appContext.getString(R.string.category_model)}',key:'200'}," +
            "{name:'${App.appContext.getString(R.string.category_real)}',key:'500'}," +
            "{name:'${App.appContext.getString(R.string.category_doll)}',key:'300'}," +
            "{name:'${App.appContext.getString(R.string.category_moppet)}',key:'400'}]",
    )
    /**
     * Holds VIEW_GRID or VIEW_LIST, starts as grid, and is passed to every page as its "sort"
     * argument.
     */
    private var sortType = VIEW_GRID

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityDiscoveryPicture360Binding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initView()
    }

    fun initView() {
        UiUtils.setLightStatusBar(this, true)
        UiUtils.setupActionBarPadding(this, binding.actionBar)
        UiUtils.setupActionBarPadding(this, binding.toolbar)

        binding.btnBack.setOnClickListener { onBackClicked(it) }

        // This height is the collapse threshold used by onOffsetChanged.
        statusBarHeight = UiUtils.getStatusBarHeight(this)

        PagerIndicatorHelper.bindIndicatorAdjustedSized(
            this,
            binding.listTypeGroup,
            binding.pager,
            categories,
            true,
        ) { position, reselected ->
            onTabSelected(position, reselected)
        }

        binding.pictureList.setOnClickListener { onViewTypeClicked(it) }

        binding.appBarLayout.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                onOffsetChanged(appBarLayout, verticalOffset)
            },
        )
    }

    // 滚动超过状态栏高度时切换标题栏背景和返回图标
    private fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // verticalOffset is zero or negative as the bar scrolls up, so it is negated here. With a
        // 60px status bar, an offset of -80 collapses (80 >= 60) and -30 expands (30 < 60).
        // isCollapsed makes each branch run only when the threshold is crossed, not on every
        // offset callback.
        if (-verticalOffset >= statusBarHeight && !isCollapsed) {
            isCollapsed = true
            binding.actionBar.setBackgroundResource(R.color.colorPrimary)
            binding.btnBack.setImageDrawable(
                ResourcesCompat.getDrawable(resources, R.drawable.ic_return, null),
            )
        } else if (-verticalOffset < statusBarHeight && isCollapsed) {
            isCollapsed = false
            // A colour of 0 is fully transparent, so the header image shows through again.
            binding.actionBar.setBackgroundColor(0)
            binding.btnBack.setImageDrawable(
                ResourcesCompat.getDrawable(resources, R.drawable.ic_return_for_bg, null),
            )
        }
    }

    /**
     * The position and reselection flag are ignored, and every tab event rebuilds the whole pager.
     */
    private fun onTabSelected(tab: Int, reselected: Boolean) {
        setupPager()
    }

    private fun onViewTypeClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        // The icon is picked from the old mode before the flip below, so it always shows the mode
        // a press will switch to: the grid icon while in list mode.
        binding.pictureList.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                if (VIEW_LIST == sortType) R.drawable.ic_grid else R.drawable.ic_list,
                null,
            ),
        )
        sortType = if (VIEW_LIST == sortType) VIEW_GRID else VIEW_LIST
        setupPager()
    }

    private fun onBackClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        finish()
    }

    fun setupPager() {
        // The current page is captured before the adapter is replaced, or -1 if no adapter has
        // been set yet.
        val currentItem = if (binding.pager.adapter != null) binding.pager.currentItem else -1
        // A fresh adapter is built each time, so every new page fragment is created with the
        // current sortType in its arguments.
        val adapter = FragmentStatePagerAdapter(this, categories.length()) { position ->
            val create = Picture360ListFragment()
            val bundle = android.os.Bundle()
            bundle.putString("category", JsonArrayUtil.getStringInArray(categories, position, "key"))
            bundle.putString("sort", sortType)
            create.arguments = bundle
            create
        }
        binding.pager.adapter = adapter
        // Page 0 is already where a new adapter starts, and -1 means there was no previous
        // adapter, so only positive pages are restored, without animation.
        if (currentItem > 0) {
            binding.pager.setCurrentItem(currentItem, false)
        }
    }
}
