/*
 * Shows the detail screen for one "works" item: a collapsing header with cover, title, rating and
 * background image, plus a tabbed pager whose tabs depend on the item's category. The item JSON
 * arrives as an intent extra or, when absent, is fetched from the API, and both paths end in
 * bindWorksInfo. That method picks currentTabs, sets up the tab navigator and pager, and the
 * pager's factory maps each position to a fragment through the tab's "key". Scrolling the app bar
 * drives the toolbar background alpha, the card corner radius and a light or dark status-bar
 * switch, all measured against scrollRange, which is computed once the window has focus.
 */
package net.tortenix.ui.item.works

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.google.android.material.appbar.AppBarLayout
import com.hjq.shape.layout.ShapeConstraintLayout
import net.tortenix.R
import net.tortenix.databinding.ActivityWorksInformationBinding
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.album.AlbumListFragment
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.FragmentStatePagerAdapter
import net.tortenix.ui.picture.PictureDetailActivity
import net.tortenix.utils.AnimationHelper
import net.tortenix.utils.dpToPx
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.ItemHelper
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.PictureUtils
import net.tortenix.utils.UiUtils
import net.tortenix.utils.XPagerUtils
import net.tortenix.utils.extend.launch
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import org.json.JSONArray
import org.json.JSONObject

class WorksInformationActivity : BaseActivity() {
    companion object {
        /**
         * Tab keys are stable ids and not pager positions: the same key sits at different indexes
         * in each tab list below, so lookups always go through the "key" field.
         */
        const val TAB_DETAIL: Int = 0
        const val TAB_SEASON: Int = 1
        const val TAB_ELEMENTS: Int = 2
        const val TAB_MAKE: Int = 3
        const val TAB_BOOKS: Int = 4
        const val TAB_PERIPHERY: Int = 5
        const val TAB_GOODS: Int = 6
        const val TAB_ALBUM: Int = 7
        const val TAB_RELATED_WORKS: Int = 8
        /**
         * Eight tabs including the season tab and no books tab; chosen for categoryId 10100 and
         * also the initial value of currentTabs.
         */
        var TABS_WITH_SEASON: JSONArray =
            JsonArrayUtil.parseArray(
                "[{name:'详情', key:${TAB_DETAIL}}, {name:'季',key:${TAB_SEASON}}, {name:'作品要素',key:${TAB_ELEMENTS}}, {name:'制作',key:${TAB_MAKE}}, {name:'周边',key:${TAB_PERIPHERY}}, {name:'商品',key:${TAB_GOODS}}, {name:'相册',key:${TAB_ALBUM}}, {name:'关联作品',key:${TAB_RELATED_WORKS}}]"
            )
        /**
         * Seven tabs with neither season nor books, used for any category not matched in
         * selectTabsForCategory.
         */
        var TABS_DEFAULT: JSONArray =
            JsonArrayUtil.parseArray(
                "[{name:'详情', key:${TAB_DETAIL}}, {name:'作品要素',key:${TAB_ELEMENTS}}, {name:'制作',key:${TAB_MAKE}}, {name:'周边',key:${TAB_PERIPHERY}}, {name:'商品',key:${TAB_GOODS}}, {name:'相册',key:${TAB_ALBUM}}, {name:'关联作品',key:${TAB_RELATED_WORKS}}]"
            )
        /**
         * Seven tabs where the books tab takes the place of the season and make tabs; chosen for
         * categoryId 10600.
         */
        var TABS_BOOK: JSONArray =
            JsonArrayUtil.parseArray(
                "[{name:'详情', key:${TAB_DETAIL}}, {name:'作品要素',key:${TAB_ELEMENTS}}, {name:'单行本',key:${TAB_BOOKS}}, {name:'周边',key:${TAB_PERIPHERY}}, {name:'商品',key:${TAB_GOODS}}, {name:'相册',key:${TAB_ALBUM}}, {name:'关联作品',key:${TAB_RELATED_WORKS}}]"
            )

        /**
         * Launches the screen with the extras that readIntentExtras reads back under the same
         * keys; tabCategory defaults to TAB_DETAIL and elementsCategory to -1.
         */
        fun start(
            context: Context,
            works: String,
            rating: Float,
            tabCategory: Int = 0,
            seasonId: Int = 0,
            elementsCategory: Int = -1,
        ) {
            val intent = Intent(context, WorksInformationActivity::class.java)
            intent.putExtra("works", works)
            intent.putExtra("rating", rating)
            intent.putExtra("tabCategory", tabCategory)
            intent.putExtra("seasonId", seasonId)
            intent.putExtra("elementsCategory", elementsCategory)
            context.startActivity(intent)
        }
    }

    lateinit var binding: ActivityWorksInformationBinding
    private var works: JSONObject? = null
    private var tabCategory = 0
    private var rating = 0f
    /**
     * Scroll distance over which the header effects run; it stays 0 until onWindowFocusChanged
     * measures the layout, and the update helpers do nothing while it is 0.
     */
    private var scrollRange = 0
    /**
     * Tracks which of the two header styles is applied, so colours and icons are only swapped when
     * the scroll crosses the threshold.
     */
    private var collapsed = false
    private var seasonId = 0
    private var elementsCategory = -1
    // 默认情况使用包含"季"的版本，后续根据实际数据可切换
    private var currentTabs: JSONArray = TABS_WITH_SEASON
    private val viewModel: WorksInformationViewModel by viewModels()
    private fun observeViewModel() {
        viewModel.showLiveData.observe(this) { show: Boolean -> updateBackgroundVisibility(show) }
    }

    /**
     * Finds the pager position of the requested tabCategory in currentTabs, e.g. TAB_MAKE (3) is
     * index 3 in TABS_WITH_SEASON but index 2 in TABS_DEFAULT; a key missing from the list, such
     * as TAB_BOOKS in TABS_WITH_SEASON, falls back to 0.
     */
    private fun findCurrentTabIndex(): Int {
        val count = currentTabs.length()
        for (i in 0 until count) {
            val key = JsonArrayUtil.getIntInArray(currentTabs, i, "key")
            if (key != null && key == tabCategory) return i
        }
        return 0
    }

    /**
     * The factory reads currentTabs each time it builds a fragment, so positions follow whichever
     * tab list is current.
     */
    private var fragmentFactory =
        FragmentStatePagerAdapter.FragmentFactory { position: Int -> createTabFragment(position) }

    /**
     * The view listeners and the ViewModel observer are set up before the intent is read, so
     * binding the item data finds the views already wired.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWorksInformationBinding.inflate(layoutInflater, null, false)
        setContentView(binding.getRoot())
        binding.actionBar.setPadding(0, UiUtils.getStatusBarHeight(this), 0, 0)
        binding.toolbar.setClickable(false)
        initView()
        observeViewModel()
        readIntentExtras()
    }

    /**
     * Runs on every focus change and recomputes the sizes from the laid-out views; for example, a
     * 300px title layout, a 100px action bar and 10dp of 20px give scrollRange 180.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        val actionBar = binding.actionBar
        val height = actionBar.getHeight()
        scrollRange = binding.layoutTitle.getHeight() - height - 10f.dpToPxInt()
        val layoutParams = binding.toolbar.getLayoutParams()
        // The toolbar is made 10dp taller than the action bar, matching the 10dp subtracted from
        // scrollRange above.
        layoutParams.height = height + 10f.dpToPxInt()
        binding.toolbar.setLayoutParams(layoutParams)
        val bgParams = binding.viewBackground.getLayoutParams()
        if (bgParams is ViewGroup.MarginLayoutParams) {
            bgParams.topMargin = binding.actionBar.getHeight()
        }
    }

    /**
     * Pushes the cover below the action bar plus 10dp, and installs the app-bar listener that
     * drives all scroll effects.
     */
    private fun initView() {
        UiUtils.setupActionBarPadding(this, binding.actionBar)
        val layoutParams = binding.workCover.getLayoutParams()
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.topMargin = UiUtils.getActionBarHeight(this) + 10f.dpToPxInt()
        }
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout: AppBarLayout?, verticalOffset: Int ->
            updateViewAlpha(binding.actionBar, -verticalOffset, scrollRange)
            updateCornerRadius(binding.workLayout, -verticalOffset, scrollRange)
            // The threshold is three quarters of scrollRange with integer division first, e.g.
            // 402/4*3 = 300; the scrollRange > 0 check keeps the dark style from applying before
            // the layout is measured.
            if (scrollRange > 0 && -verticalOffset >= scrollRange / 4 * 3 && !collapsed) {
                collapsed = true
                UiUtils.setLightStatusBar(this, true)
                binding.title.setTextColor(
                    ResourcesCompat.getColor(
                        getResources(),
                        R.color.textTitle,
                        null
                    )
                )
                binding.backButton.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        getResources(),
                        R.drawable.ic_return_for_grey,
                        null
                    )
                )
            } else if (-verticalOffset < scrollRange / 4 * 3 && collapsed) {
                collapsed = false
                UiUtils.setLightStatusBar(this, false)
                binding.title.setTextColor(
                    ResourcesCompat.getColor(
                        getResources(),
                        R.color.textWhite2,
                        null
                    )
                )
                binding.backButton.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        getResources(),
                        R.drawable.ic_return,
                        null
                    )
                )
            }
        })
        binding.backButton.setOnClickListener { v: View? -> this@WorksInformationActivity.finish() }
    }

    /**
     * rating and elementsCategory are read only when the works string is present; without it,
     * rating comes from the API response in fetchWorks.
     */
    private fun readIntentExtras() {
        tabCategory = getIntent().getIntExtra("tabCategory", 0)
        seasonId = getIntent().getIntExtra("seasonId", 0)
        val s = getIntent().getStringExtra("works")
        if (s != null) {
            works = JsonArrayUtil.parseObject(s)
            rating = getIntent().getFloatExtra("rating", 0f)
            elementsCategory = getIntent().getIntExtra("elementsCategory", -1)
        }
        // bindWorksInfo returns at once while works is null, so on the fetch path the screen is
        // bound only after the request succeeds.
        bindWorksInfo()
        if (works == null) {
            fetchWorks()
        }
    }

    /**
     * On success it stores the works object and its average rating and then binds again; on
     * failure it only shows the server message and the screen stays unbound.
     */
    private fun fetchWorks() {
        ApiClient.getAsyncWithParams("api/works/get", ApiClient.toMap("worksId", 4357)) { r: ApiResult ->
            if (r.isSuccess()) {
                val result = r.getJSONObject("result")
                works = JsonArrayUtil.getJSONObject(result, "works")
                rating = JsonArrayUtil.getDouble(result, "worksRatingAvg", 0.0).toFloat()
                bindWorksInfo()
            } else {
                UiUtils.showToast(r.getMsg())
            }
        }
    }

    /**
     * Fills the header from the works JSON, chooses the tab list from categoryId, and sets up the
     * navigator whose callback builds the pager.
     */
    private fun bindWorksInfo() {
        val w = works
        if (w == null) return
        binding.workCover.setImageURI(JsonArrayUtil.prependStringValue(w, ServerConfig.cover_n, "cover"))
        // The click handler reads the works field when clicked rather than the captured w.
        binding.workCover.setOnClickListener { view: View? ->
            PictureDetailActivity.launch(
                this,
                JsonArrayUtil.prependStringValue(works, ServerConfig.cover_raw, "cover")
            )
        }
        binding.workTitle.setText(ItemHelper.resolveItemName(w))
        // A "background" field gives the raw backdrop image; otherwise the small cover image is
        // used as the header background.
        val bgUrl = if (w.has("background")) ServerConfig.back_drop_raw + JsonArrayUtil.getString(
            w,
            "background"
        ) else JsonArrayUtil.prependStringValue(w, ServerConfig.cover_s, "cover")
        PictureUtils.loadImage(this, bgUrl, object : BaseBitmapDataSubscriber() {
            protected override fun onNewResultImpl(bitmap: Bitmap?) {
                if (bitmap == null) return
                viewModel.launch {
                    loadInformationBitmap(bitmap)
                }
            }

            protected override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage?>?>) {
            }
        })
        // Must run before setupAdjustNavigator below, which receives currentTabs as the tab list.
        selectTabsForCategory(
            JsonArrayUtil.getInt(w, "categoryId"),
            JsonArrayUtil.getInt(w, "bookType")
        )


        binding.rating.setText(rating.toString() + "")
        XPagerUtils.setupAdjustNavigator(
            this,
            binding.indicator,
            binding.pager,
            currentTabs,
            false,
            15f.dpToPxInt()
        ) { position: Int, index: Boolean -> this@WorksInformationActivity.setupPager() }
    }

    /**
     * On the first build it opens the tab requested in the intent; when an adapter already exists
     * it keeps the page the user is on, so rebuilding does not jump back.
     */
    private fun setupPager() {
        var position = findCurrentTabIndex()
        if (binding.pager.adapter != null) position = binding.pager.currentItem
        val adapter = FragmentStatePagerAdapter(this, currentTabs.length(), fragmentFactory)
        binding.pager.adapter = adapter
        // A new adapter starts at page 0, so only a non-zero position needs to be set.
        if (position > 0) binding.pager.setCurrentItem(position, false)
    }

    /**
     * Only categoryId picks the tab list; 10100 and 10600 select the season and book variants and
     * any other value the default list.
     */
    private fun selectTabsForCategory(categoryId: Int, bookType: Int = 1){
        if (categoryId == 10100) {
            currentTabs = TABS_WITH_SEASON
        } else if (categoryId == 10600){
            currentTabs = TABS_BOOK
        } else {
            currentTabs = TABS_DEFAULT
        }

    }

    /**
     * Each fragment gets the works JSON as a string under "works" (null when works is null); a
     * null or unmatched key, including TAB_DETAIL, yields InfoDetailFragment.
     */
    private fun createTabFragment(position: Int): Fragment {
        val key = JsonArrayUtil.getIntInArray(currentTabs, position, "key")

        if (key != null && key == TAB_SEASON) {
            val fragment = InfoQuarterFragment()
            val args = Bundle()
            args.putString("works", works?.toString())
            fragment.setArguments(args)
            return fragment
        } else if (key != null && key == TAB_ELEMENTS) {
            val fragment = InfoElementsFragment()
            val args = Bundle()
            args.putString("works", works?.toString())
            args.putInt("elementsCategory", elementsCategory)
            fragment.setArguments(args)
            return fragment
        } else if (key != null && key == TAB_MAKE) {
            val fragment = InfoMakeWorksFragment()
            val args = Bundle()
            args.putString("works", works?.toString())
            fragment.setArguments(args)
            return fragment
        } else if (key != null && key == TAB_BOOKS) {
            val fragment = InfoBooksFragment()
            val args = Bundle()
            args.putString("works", works?.toString())
            fragment.setArguments(args)
            return fragment
        } else if (key != null && key == TAB_PERIPHERY) {
            // The periphery fragment gets a callback that collapses the app bar.
            val fragment = InfoPeripheryFragment { binding.appBarLayout.setExpanded(false) }
            val args = Bundle()
            args.putString("works", works?.toString())
            fragment.setArguments(args)
            return fragment
        } else if (key != null && key == TAB_GOODS) {
            val fragment = InfoGoodsFragment()
            val args = Bundle()
            args.putString("works", works?.toString())
            fragment.setArguments(args)
            return fragment
        } else if (key != null && key == TAB_ALBUM) {
            val fragment = AlbumListFragment()
            val args = Bundle()
            args.putString("url", "api/works/album/get")
            args.putInt("type", 6)
            val worksId = JsonArrayUtil.getInt(works, "itemId")

            args.putSerializable("params", ApiClient.toParams("worksId", worksId))
            fragment.setArguments(args)
            return fragment
        } else if (key != null && key == TAB_RELATED_WORKS) {
            val fragment = InfoRelationWorksFragment()
            val args = Bundle()
            args.putString("works", works?.toString())
            fragment.setArguments(args)
            return fragment
        } else {
            val fragment = InfoDetailFragment()
            val args = Bundle()
            args.putString("works", works?.toString())
            fragment.setArguments(args)
            return fragment
        }
    }

    private suspend fun loadInformationBitmap(bitmap: Bitmap) {
    }

    /**
     * Showing makes the three background views visible and fades them from alpha 0 to 0.5; hiding
     * starts the reverse fade and sets them GONE.
     */
    private fun updateBackgroundVisibility(show: Boolean) {
        if (show) {
            binding.viewBackground.visibility = View.VISIBLE
            AnimationHelper.animateAlpha(binding.viewBackground, 0f, 0.5f)
            binding.viewBackground2.visibility = View.VISIBLE
            AnimationHelper.animateAlpha(binding.viewBackground2, 0f, 0.5f)
            binding.viewBackground3.visibility = View.VISIBLE
            AnimationHelper.animateAlpha(binding.viewBackground3, 0f, 0.5f)
        } else {
            AnimationHelper.animateAlpha(binding.viewBackground, 0.5f, 0f)
            binding.viewBackground.visibility = View.GONE
            AnimationHelper.animateAlpha(binding.viewBackground2, 0.5f, 0f)
            binding.viewBackground2.visibility = View.GONE
            AnimationHelper.animateAlpha(binding.viewBackground3, 0.5f, 0f)
            binding.viewBackground3.visibility = View.GONE
        }
    }

    /**
     * Maps scroll to an alpha of 0–255 over range, e.g. scroll 90 of 180 gives 127, clamped at 255
     * beyond range; only the RGB channels of bgWindowContent are kept, so its own alpha is
     * replaced.
     */
    private fun updateViewAlpha(view: View?, scroll: Int, range: Int) {
        if (range == 0) return
        val alpha = if (scroll > range) 255 else scroll * 255 / range
        val color = view!!.context.getColor(R.color.bgWindowContent)
        val argb = Color.argb(
            alpha,
            (color shr 16) and 0xFF,
            (color shr 8) and 0xFF,
            color and 0xFF
        )
        view.setBackgroundColor(argb)
    }

    /**
     * Shrinks the top corners linearly from 7.5dp at scroll 0 to 0 at range, e.g. half the range
     * gives 3.75dp, so the card turns square as the header collapses.
     */
    private fun updateCornerRadius(view: ShapeConstraintLayout, scroll: Int, range: Int) {
        if (range == 0) return
        val radius = if (scroll > range) 0f else (1 - scroll.toFloat() / range) * 7.5f.dpToPx()
        view.shapeDrawableBuilder.setTopLeftRadius(radius).setTopRightRadius(radius).buildBackground()
    }
}
