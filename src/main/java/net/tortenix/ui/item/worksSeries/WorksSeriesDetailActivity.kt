/*
 * Shows one works series: the id from the launch intent is stored in the state view model and
 * loaded through the request view model, whose observed result fills the header, rating summary
 * and category pager. The app bar's scroll offset drives the action bar's background alpha, the
 * content card's top corner radius and a collapsed flag that swaps status bar style and icon and
 * text colors. All scroll effects depend on scrollRange, which stays 0, and so disables alpha and
 * radius updates, until onWindowFocusChanged has measured the laid-out views.
 */
package net.tortenix.ui.item.worksSeries

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.hjq.shape.layout.ShapeConstraintLayout
import navigation.Navigator
import state.Resource
import net.tortenix.R
import net.tortenix.databinding.ActivityWorksSeriesDetailBinding
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.FragmentStatePagerAdapter
import net.tortenix.ui.picture.PictureDetailActivity
import net.tortenix.ui.zone.ZoneChips
import net.tortenix.utils.dpToPx
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.HtmlUtils
import net.tortenix.utils.ItemHelper
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.UiUtils
import net.tortenix.utils.XPagerUtils
import net.tortenix.viewmodel.request.RequestWorksSeriesViewModel
import net.tortenix.viewmodel.state.WorksSeriesViewModel
import org.json.JSONObject

/**
 * 作品系列详情 Activity。
 */
class WorksSeriesDetailActivity : BaseActivity() {

    // ── ViewBinding ─────────────────────────────────────────────────
    private lateinit var binding: ActivityWorksSeriesDetailBinding

    /**
     * Pixels of app bar travel over which the fade and radius are interpolated; 0 until measured
     * in onWindowFocusChanged.
     */
    private var scrollRange = 0
    /**
     * Records which color set is applied, so the color swap in onOffsetChanged runs once per
     * crossing of the threshold rather than on every offset.
     */
    private var collapsed = false
    /**
     * Tab key that findTabIndex looks for; at 0 no listed key matches, so the first tab is chosen.
     */
    private var categoryKey = 0

    // ── ViewModel ───────────────────────────────────────────────────
    private val viewModel: WorksSeriesViewModel by viewModels()
    private val requestViewModel: RequestWorksSeriesViewModel by viewModels()

    /**
     * Pager order follows this array; key 10000 makes createFragment build the periphery fragment,
     * and every other key is passed on as worksCategory.
     */
    private var tabs = JsonArrayUtil.parseArray(
        "[{name:'剧集', key:10100}, " +
        "{name:'电影',key:10500}, " +
        "{name:'游戏',key:10200}, " +
        "{name:'书籍',key:10600}, " +
        "{name:'其他',key:10900},  " +
        "{name:'周边',key:10000}]"
    )

    // ── 生命周期 ────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWorksSeriesDetailBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        // Top padding equal to the status bar height keeps the action bar content below the status
        // bar.
        binding.actionBar.setPadding(0, UiUtils.getStatusBarHeight(this), 0, 0)
        binding.toolbar.isClickable = false

        // Listeners and views are prepared and the observer is registered before loading starts,
        // so the result reaches bindResult.
        initView()
        observeData()
        loadData()
    }

    /**
     * View heights are known only after layout; this runs on every focus change and re-measures.
     * Example: title 600px, action bar 150px, 10dp = 30px gives scrollRange 420, and the toolbar
     * becomes 180px, matching the same 10dp.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        val actionBarHeight = binding.actionBar.height
        scrollRange = binding.layoutTitle.height - actionBarHeight - 10f.dpToPxInt()
        val params = binding.toolbar.layoutParams
        params.height = actionBarHeight + 10f.dpToPxInt()
        binding.toolbar.layoutParams = params
    }

    // ── 初始化 ──────────────────────────────────────────────────────

    private fun initView() {
        UiUtils.setupActionBarPadding(this, binding.actionBar)
        binding.backButton.setOnClickListener { onBackClick(it) }
        binding.invisibilityButton.setOnClickListener { onShareClick(it) }

        // 设置初始 margin
        val lp = binding.workCover.layoutParams
        // Only margin layout params have a topMargin; other kinds are left unchanged.
        if (lp is ViewGroup.MarginLayoutParams) {
            lp.topMargin = UiUtils.getActionBarHeight(this) + 10f.dpToPxInt()
        }

        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            onOffsetChanged(appBarLayout, i)
        })
    }

    // ── ViewModel 绑定 ──────────────────────────────────────────────

    private fun observeData() {
        requestViewModel.worksSeriesData.observe(this) { result ->
            bindResult(result)
        }
    }

    private fun bindResult(result: Resource<JSONObject?>?) {
        // Success fills the screen and Failure shows a toast; any other state is ignored.
        if (result is Resource.Success) {
            val data = result.data
            // worksSeries 数据
            val worksSeriesData = JsonArrayUtil.getJSONObject(data, "worksSeries")
            if (worksSeriesData != null) {
                val itemName = ItemHelper.resolveItemName(worksSeriesData)
                binding.workTitle.setText(itemName)
                binding.title.text = itemName

                // 封面
                val coverPath = JsonArrayUtil.getString(worksSeriesData, "cover")
                // The thumbnail uses the cover_n prefix, while openCover builds the full-view path
                // with cover_raw.
                val coverUrl = ServerConfig.cover_n + coverPath
                binding.workCover.setImageURI(coverUrl)
                binding.workCover.setOnClickListener { view: View -> openCover(worksSeriesData, view) }

                // 简介内容
                val detail = JsonArrayUtil.getString(worksSeriesData, "detail")
                binding.workContent.setText(HtmlUtils.htmlToPlainText(detail))

                // 标签
                val itemId = JsonArrayUtil.getLong(worksSeriesData, "id")
                ZoneChips.loadChips(binding.zoneView, itemId)
            }

            // 评分数据
            val ratingData = JsonArrayUtil.getJSONObject(data, "rating")
            if (ratingData != null) {
                val ratingNum = JsonArrayUtil.getString(ratingData, "ratingNumList")
                binding.gradePeople.setText("${ratingNum}人")

                val ratingAvg = JsonArrayUtil.getDouble(ratingData, "ratingAvg", 0.0)
                // The bar receives half the average, so 8.6 selects 4.3, while the text label
                // shows 8.6.
                binding.ratingBar.setSelectedNumber((ratingAvg / 2f).toFloat())

                binding.gradeTitle.setText(ratingAvg.toString())

                val worksSeriesPercentArr = JsonArrayUtil.getJSONArray(ratingData, "worksSeriesRatingPercent")
                // 构建 档位(5 - 星级)->占比 映射，默认 0
                val percentMap = (0..4).associateWith { 0f }.toMutableMap()
                for (i in 0 until worksSeriesPercentArr.length()) {
                    val obj = JsonArrayUtil.getJSONObjectAt(worksSeriesPercentArr, i)
                    val pctValue = JsonArrayUtil.getDouble(obj, "percent", 0.0)
                    // Integer halving maps rating 10 to 5 stars (key 0) and 2 to 1 star (key 4); a
                    // rating of 1 becomes 0 and is dropped by the range check. Percent 35 is
                    // stored as 0.35.
                    val ratingForPercent = JsonArrayUtil.getInt(obj, "rating") / 2
                    if (ratingForPercent in 1..5) {
                        percentMap[5 - ratingForPercent] = (pctValue / 100.0).toFloat()
                    }
                }
                // 按 key 升序排列并输出值
                val values = percentMap.toSortedMap().values.toList()
                binding.gradeAnything.setDataPercent(ArrayList(values))
            }

            // With the six fixed tabs this is always true.
            val needEqual = tabs.length() < 7
            // Whenever this callback fires, setupPager builds a new adapter.
            XPagerUtils.setupAdjustNavigator(this, binding.indicator, binding.pager, tabs, needEqual) { position: Int, fromUser: Boolean ->
                onPageChanged(position, fromUser)
            }
        } else if (result is Resource.Failure) {
            UiUtils.showToast(result.error.message)
        }
    }

    // ── 数据加载 ────────────────────────────────────────────────────

    private fun loadData() {
        // Falls back to -1 when the extra is missing, and that value is requested unchanged.
        val seriesId = intent.getIntExtra("itemId", -1)
        // seriesCount holds the series id; sharing and every fragment's arguments read it from
        // here.
        viewModel.seriesCount = seriesId
        requestViewModel.loadWorksSeries(viewModel.seriesCount)
    }

    // ── 事件处理 ────────────────────────────────────────────────────

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onShareClick(view: View) {
        Navigator.share(this, "works_series", viewModel.seriesCount)
    }

    private fun openCover(worksSeriesData: JSONObject, view: View?) {
        val path = JsonArrayUtil.prependStringValue(worksSeriesData, ServerConfig.cover_raw, "cover")
        PictureDetailActivity.launch(this, path)
    }

    private fun onPageChanged(position: Int, fromUser: Boolean) {
        setupPager()
    }

    // ── Pager ───────────────────────────────────────────────────────

    private fun setupPager() {
        // 保留当前 tab 位置
        var currentItem = findTabIndex()
        // Once an adapter exists, its current page wins over findTabIndex, so a rebuild keeps the
        // user on the same tab.
        var adapter = binding.pager.adapter
        if (adapter != null) {
            currentItem = binding.pager.currentItem
        }
        adapter = FragmentStatePagerAdapter(this, tabs.length()) { position ->
            createFragment(position)
        }
        binding.pager.adapter = adapter
        // A new adapter starts at position 0, so only a nonzero page needs setting; false jumps
        // there without animation.
        if (currentItem > 0) {
            binding.pager.setCurrentItem(currentItem, false)
        }
    }

    private fun createFragment(position: Int): Fragment {
        val category = JsonArrayUtil.getIntInArray(tabs, position, "key")
        // The periphery fragment gets a callback that collapses the app bar immediately, without
        // animation.
        val fragment = if (category == 10000) {
            WorksPeripheryFragment { binding.appBarLayout.setExpanded(false, false) }
        } else {
            WorkListFragment()
        }

        val bundle = Bundle()
        bundle.putInt("worksSeriesId", viewModel.seriesCount)
        // The periphery fragment receives only the series id, never a category.
        if (category != 10000) {
            bundle.putInt("worksCategory", category)
        }
        fragment.arguments = bundle
        return fragment
    }

    private fun findTabIndex(): Int {
        for (i in 0 until tabs.length()) {
            if (JsonArrayUtil.getIntInArray(tabs, i, "key") == categoryKey) return i
        }
        return 0
    }

    // ── AppBar 滚动 ─────────────────────────────────────────────────

    private fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
        // The offset is 0 when fully expanded and grows negative while collapsing; negating it
        // gives the distance scrolled.
        val move = -i
        updateActionBarAlpha(binding.actionBar, move, scrollRange)
        updateLayoutRadius(binding.workLayout, move, scrollRange)

        // The threshold uses integer division: scrollRange 420 gives 420 / 4 * 3 = 315. The
        // scrollRange check keeps an unmeasured bar from switching to the collapsed colors.
        if (scrollRange > 0 && move >= scrollRange / 4 * 3 && !collapsed) {
            collapsed = true
            UiUtils.setLightStatusBar(this, true)
            binding.title.setTextColor(ResourcesCompat.getColor(resources, R.color.textTitle, null))
            binding.backButton.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_return_for_grey, null))
            binding.invisibilityButton.setColorFilter(ResourcesCompat.getColor(resources, R.color.textTitle, null))
        } else if (move < scrollRange / 4 * 3 && collapsed) {
            collapsed = false
            UiUtils.setLightStatusBar(this, false)
            binding.title.setTextColor(ResourcesCompat.getColor(resources, R.color.textWhite2, null))
            binding.backButton.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_return, null))
            binding.invisibilityButton.setColorFilter(ResourcesCompat.getColor(resources, R.color.textWhite2, null))
        }
    }

    private fun updateActionBarAlpha(actionBar: View, move: Int, maxMove: Int) {
        if (maxMove == 0) return
        // Alpha rises linearly from 0 to 255: move 210 of 420 gives 127, and any move past maxMove
        // stays fully opaque.
        val alpha = if (move > maxMove) 255 else move * 255 / maxMove
        val baseColor = actionBar.context.getColor(R.color.bgWindowContent)
        // Takes the red, green and blue channels of the packed ARGB color so that only its alpha
        // is replaced.
        val red = baseColor shr 16 and 0xFF
        val green = baseColor shr 8 and 0xFF
        val blue = baseColor and 0xFF
        actionBar.setBackgroundColor(Color.argb(alpha, red, green, blue))
    }

    private fun updateLayoutRadius(layout: ShapeConstraintLayout, move: Int, maxMove: Int) {
        if (maxMove == 0) return
        // The radius shrinks linearly from 7.5dp at rest to 0 at maxMove; halfway it is 3.75dp.
        val radius = if (move > maxMove) 0f else 7.5f.dpToPx() * (1f - move.toFloat() / maxMove)
        layout.getShapeDrawableBuilder().setTopLeftRadius(radius).setTopRightRadius(radius).intoBackground()
    }

    // ── 启动入口 ────────────────────────────────────────────────────

    companion object {
        fun start(context: Context, worksSeriesId: Int) {
            val intent = Intent(context, WorksSeriesDetailActivity::class.java)
            // The key "itemId" must match the one loadData reads, or loadData falls back to -1.
            intent.putExtra("itemId", worksSeriesId)
            context.startActivity(intent)
        }
    }
}
