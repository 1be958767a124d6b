/*
 * Shows one season of a work, with a collapsing header, a blurred backdrop and a paged list of
 * episodes where watched ones are marked. onCreate runs initView, which wires the collapse
 * effects, and then initData, which reads the ids, sets the refresh and load-more listeners and
 * calls loadWorks. When loadWorks succeeds it starts a refresh that leads to loadEpisodes(false),
 * and each episode page then binds the season header, marks episodes and fills the list. The
 * offset listener does nothing until onWindowFocusChanged has measured scrollRange, and
 * requestParams carries the page number from one episode request to the next.
 */
package net.tortenix.ui.item.works.quarter

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.hjq.shape.layout.ShapeConstraintLayout
import net.tortenix.R
import net.tortenix.databinding.ActivityEpisodeDetailBinding
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.ui.item.works.EpisodeDetailViewModel
import net.tortenix.utils.AdapterDataUtil
import net.tortenix.utils.BitmapBlurrer
import net.tortenix.utils.dpToPx
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.PictureUtils
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.utils.extend.launch
import net.tortenix.web.ApiClient
import org.json.JSONArray
import org.json.JSONObject

/**
 * 番组详情
 */
class EpisodeDetailActivity : BaseActivity() {

    lateinit var binding: ActivityEpisodeDetailBinding

    // 作品信息
    private var works: JSONObject? = null
    // 季信息
    private var season: JSONObject? = null
    // 季看过收藏信息
    private var seasonGlean: JSONObject? = null
    // 作品ID
    private var worksId: Int = 0
    // 番组ID
    private var seasonId: Int = 0
    // 作品评分平均值
    private var ratingAvg : Float = 0f
    // AppBar 可滑动距离（px），在 onWindowFocusChanged 中计算
    private var scrollRange: Int = 0
    // 标题是否已显示深色
    private var titleVisible = false

    private val viewModel: EpisodeDetailViewModel by viewModels()
    
    companion object {
        // The extra keys "worksId" and "seasonId" must match the ones initData reads, or both ids
        // fall back to 0.
        fun start(context: android.content.Context, worksId: Int, seasonId: Int) {
            val intent = android.content.Intent(context, EpisodeDetailActivity::class.java)
            intent.putExtra("worksId", worksId)
            intent.putExtra("seasonId", seasonId)
            context.startActivity(intent)
        }
    }

    /**
     * Shared by every loadEpisodes call, so the "page" stored here is what a load-more adds one
     * to; the page size stays 20.
     */
    private val requestParams: HashMap<String, Any?> = ApiClient.toMap("pageSize", 20)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEpisodeDetailBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        // 给 actionBar 设置动态 padding 以适配状态栏
        binding.actionBar.setPadding(0, UiUtils.getStatusBarHeight(this), 0, 0)
        // 禁用 Toolbar 自身的点击事件
        binding.toolbar.isClickable = false

        initView()
        initData()
    }

    /**
     * Runs after layout, so the heights are measured, and again on every focus change. For
     * example, with layoutTitle at 600px, actionBar at 150px and 10dp at 30px, scrollRange is 420
     * and the toolbar becomes 180px tall.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        val toolbarHeight = binding.actionBar.height
        scrollRange = binding.layoutTitle.height - toolbarHeight - 10.0f.dpToPxInt()
        val layoutParams = binding.toolbar.layoutParams
        layoutParams.height = toolbarHeight + 10.0f.dpToPxInt()
        binding.toolbar.layoutParams = layoutParams
    }

    private fun initView() {
        UiUtils.setupActionBarPadding(this, binding.actionBar)
        // 给封面添加顶部外边距，避免与 action_bar 重叠
        val params = binding.quarterCover.layoutParams
        // The margin is only set when the cover's layout params support margins; otherwise the
        // cover keeps its position.
        if (params is ViewGroup.MarginLayoutParams) {
            params.topMargin = UiUtils.getActionBarHeight(this) + 10.0f.dpToPxInt()
        }

        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        binding.list.layoutManager = manager

        // verticalOffset is 0 when expanded and grows negative as the bar collapses, so its
        // negation is the distance scrolled, which the effects below compare with scrollRange.
        binding.appBarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            updateActionBarAlpha(binding.actionBar, -verticalOffset, scrollRange)
            updateWorkLayoutRadius(binding.workLayout, -verticalOffset, scrollRange)

            // The threshold is three quarters of scrollRange, using integer division: 420 / 4 * 3
            // = 315. titleVisible makes the status bar and colour swap happen only when the offset
            // crosses the threshold, not on every offset callback. While scrollRange is still 0,
            // nothing is switched.
            if (scrollRange > 0 && -verticalOffset >= scrollRange / 4 * 3 && !titleVisible) {
                titleVisible = true
                UiUtils.setLightStatusBar(this, true)
                binding.title.setTextColor(ResourcesCompat.getColor(resources, R.color.textTitle, null))
                binding.btnBack.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_return_for_grey, null))
            } else if (-verticalOffset < scrollRange / 4 * 3 && titleVisible) {
                titleVisible = false
                UiUtils.setLightStatusBar(this, false)
                binding.title.setTextColor(ResourcesCompat.getColor(resources, R.color.textWhite2, null))
                binding.btnBack.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_return, null))
            }
        }

        binding.btnBack.setOnClickListener { finish() }
    }

    /**
     * The alpha scales linearly and is capped at 255, while the RGB comes from bgWindowContent.
     * With range 420 and distance 210, the alpha is 255*210/420 = 127. A zero range returns early,
     * which also avoids dividing by zero before measurement.
     */
    private fun updateActionBarAlpha(view: View, moveDistance: Int, range: Int) {
        if (range == 0) return
        val alpha = if (moveDistance > range) 0xFF else (0xFF * moveDistance) / range
        val baseColor = view.context.getColor(R.color.bgWindowContent)
        view.setBackgroundColor(Color.argb(alpha, Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor)))
    }

    /**
     * The top corners shrink from 7.5dp when expanded to 0 when fully collapsed. Halfway through
     * the range the radius is 3.75dp, and past the range it stays 0.
     */
    private fun updateWorkLayoutRadius(view: ShapeConstraintLayout, moveDistance: Int, range: Int) {
        if (range == 0) return
        val radius = if (moveDistance > range) 0f
            else 7.5f.dpToPx() * (1f - moveDistance.toFloat() / range.toFloat())
        view.shapeDrawableBuilder
            .setTopLeftRadius(radius)
            .setTopRightRadius(radius)
            .intoBackground()
    }

    private fun initData() {
        // A missing extra gives 0, and that id is still sent to the server.
        worksId = intent.getIntExtra("worksId", 0)
        seasonId = intent.getIntExtra("seasonId", 0)

        binding.refreshLayout.setEnableLoadMore(true)
        // A refresh always requests page 1, while a load-more requests the page after the last one
        // stored in requestParams.
        binding.refreshLayout.setOnRefreshListener { loadEpisodes(false) }
        binding.refreshLayout.setOnLoadMoreListener { loadEpisodes(true) }

        // Replaces the layout manager that initView already set on the list.
        binding.list.layoutManager = LinearLayoutManager(this)

        loadWorks()
    }

    private fun loadWorks() {
        // Only after the work loads does the episode refresh start, so ratingAvg is already set
        // when bindSeasonInfo first shows it. On failure no episodes are requested.
        ApiClient.getAsyncWithParams("api/works/get", ApiClient.toMap("worksId", worksId)) { res ->
            if (res.isSuccess) {
                val workInfo = res.getJSONObject("result")
                works = JsonArrayUtil.getJSONObject(workInfo, "works")
                // A missing average rating shows as 0.0.
                ratingAvg = JsonArrayUtil.getDouble(workInfo, "worksRatingAvg", 0.0).toFloat()

                // With animationOnly false, this refresh also fires the refresh listener, which
                // calls loadEpisodes(false).
                binding.refreshLayout.autoRefresh(0, 1, 0f, false)
            } else {
                UiUtils.showToast(res.msg)
            }
        }
    }

    /**
     * Called on every successful episode page, including load-more pages. With no season it only
     * sets the rating text.
     */
    private fun bindSeasonInfo() {
        season?.let { s ->
            binding.quarterCover.setImageURI(JsonArrayUtil.prependStringValue(s, ServerConfig.cover_n, "cover"))
            binding.quarterRelease.text = "首播：" + JsonArrayUtil.getString(s, "releaseTime")
            binding.quarterEpisodeNum.text = "共" + JsonArrayUtil.getString(s, "episodeNum") + "集"
            binding.quarterTitle.text = JsonArrayUtil.getString(s, "name")

            PictureUtils.loadImage(this,
                if (s.has("background")) ServerConfig.back_drop_raw + JsonArrayUtil.getString(s, "background") else {
                    JsonArrayUtil.prependStringValue(s, ServerConfig.cover_s, "cover")
                }, object : BaseBitmapDataSubscriber() {
                    override fun onNewResultImpl(bitmap: android.graphics.Bitmap?) {
                        // The blur works on a copy, because Fresco only guarantees the callback's
                        // bitmap during the callback. A null config falls back to ARGB_8888.
                        bitmap?.let { it.copy(it.config ?: android.graphics.Bitmap.Config.ARGB_8888, false) }?.let { bmp ->
                            viewModel.launch {
                                BitmapBlurrer.applyBlurToView(this@EpisodeDetailActivity, bmp, binding.background)
                            }
                        }
                    }

                    // A failed load leaves the backdrop unchanged.
                    override fun onFailureImpl(dataSource: com.facebook.datasource.DataSource<CloseableReference<CloseableImage>>) {
                    }
                })
        }
        binding.rating.text = ratingAvg.toString()
    }

    private fun loadEpisodes(loadMore: Boolean) {
        requestParams["seasonId"] = seasonId
        // On the first page this is 1. On later pages it is the previous page plus one, and it is
        // rolled back if the request fails.
        requestParams["page"] = if (loadMore) StringUtils.toInt(requestParams["page"]) + 1 else 1

        ApiClient.getAsyncWithParams("api/works/episode/get", requestParams) { res ->
            var pageSize = 10000
            if (res.isSuccess) {
                try {
                    val json = res.getJSONObject("result")
                    season = JsonArrayUtil.getJSONObject(json, "season")
                    seasonGlean = JsonArrayUtil.getJSONObject(json, "seasonGlean")
                    val gleanEpisode = JsonArrayUtil.getJSONArray(json, "episodeGlean")

                    // The season header is rebound from each page's response, so a load-more
                    // redraws it as well.
                    bindSeasonInfo()

                    val episode = JsonArrayUtil.getJSONArray(json, "episode")

                    // Marking runs before the adapter update, so every episode row already has its
                    // "state" value.
                    markGleanedEpisodes(episode, gleanEpisode)

                    pageSize = episode.length()
                    // The lambda picks EpisodeAdapter for a non-empty page and the empty-data
                    // placeholder for an empty one.
                    AdapterDataUtil.updateRecyclerView(binding.list, episode, loadMore) {
                        if (episode.length() > 0) {
                            binding.list.adapter = EpisodeAdapter(this@EpisodeDetailActivity, episode)
                        } else {
                            binding.list.adapter = EmptyAdapter(this@EpisodeDetailActivity, getString(R.string.text_not_data), R.mipmap.icon_empty_data)
                        }
                    }
                } catch (e: Exception) {
                    LogUtil.reportException(e)
                }
            } else {
                // Rolling back a failed load-more makes the next attempt ask for the same page. If
                // page 3 fails, page stays 2 and the retry asks for 3.
                if (loadMore) requestParams["page"] = StringUtils.toInt(requestParams["page"]) - 1
                // Service errors replace the list with a retry view that reloads from page 1,
                // while other errors only show a toast.
                if (res.msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                    binding.list.adapter = EmptyAdapter(this, EmptyAdapter.TEXT_LOADING_ERROR, R.mipmap.icon_network_error, View.OnClickListener {
                        loadEpisodes(false)
                    })
                } else {
                    UiUtils.showToast(res.msg)
                }
            }
            // Runs on every path, including after a caught exception, so the refresh or load-more
            // state is always ended.
            UiUtils.dispatchPageAction(binding.refreshLayout, loadMore, pageSize < 5)
        }
    }

    /**
     * 标记已看过的集数
     *
     * @param allEpisodeJson      全部数据
     * @param gleanEpisodeJsonArr 已看过的
     */
    private fun markGleanedEpisodes(allEpisodeJson: JSONArray, gleanEpisodeJsonArr: JSONArray?) {
        // When there is no watched list, the episodes get no "state" key at all.
        if (gleanEpisodeJsonArr == null) return
        for (i in 0..<allEpisodeJson.length()) {
            val single = JsonArrayUtil.getJSONObjectAt(allEpisodeJson, i)
            val episodeId = JsonArrayUtil.getInt(single, "itemId")
            // Each episode starts at 0 and becomes 1 if its itemId appears in the watched list.
            // For episodes [5, 6, 7] and watched [6], the states are 0, 1, 0. Duplicate watched
            // entries only set 1 again, and each episode is compared with every watched entry.
            single.put("state", 0)
            for (j in 0..<gleanEpisodeJsonArr.length()) {
                val gleanObj = JsonArrayUtil.getJSONObjectAt(gleanEpisodeJsonArr, j)
                val gleanEpisodeId = JsonArrayUtil.getInt(gleanObj, "itemId")
                if (episodeId == gleanEpisodeId) {
                    single.put("state", 1)
                }
            }
        }
    }
}
