/*
 * Shows the detail page of a series: a header built from the series JSON, an advert header, a
 * hot-comments header and a paged comment list below them. Start-up inflates the views, wires the
 * action bar and headers, then fetches the series record. bindSeriesData stores the record and
 * fans out to the loaders for banners, counts, collect state, related items, parent, sub and
 * related series, albums, forum and comments. The shared fields itemObject, recordId and itemId
 * are set there first, because every loader reads them. Comment sorting, collecting and commenting
 * update the same list and buttons from their network callbacks.
 */
package net.tortenix.ui.item.series

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import banner.BannerData
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.kongzue.dialogx.dialogs.WaitDialog
import navigation.Navigator
import state.Resource
import net.tortenix.R
import net.tortenix.databinding.ActivitySeriesDetailBinding
import net.tortenix.databinding.HeaderDetailAdvertBinding
import net.tortenix.databinding.HeaderHotCommentBinding
import net.tortenix.databinding.HeaderSeriesBinding
import net.tortenix.prefs.Prefs
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.album.AlbumListActivity
import net.tortenix.ui.comment.CommentListActivity
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.ui.discovery.hpoi.HpoiMoreActivity
import net.tortenix.ui.forum.plate.PlateListActivity
import net.tortenix.ui.hobby.HobbyListActivity
import net.tortenix.ui.home.banner.BannerTitleAdapter
import net.tortenix.ui.item.ItemIntroduceActivity
import net.tortenix.ui.part.comment.HeaderCommentListAdapter
import net.tortenix.ui.widget.CommentInputDialog
import net.tortenix.ui.zone.ZoneChips
import net.tortenix.utils.DetailAdvertHelper
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.ItemHelper
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.PictureUtils
import net.tortenix.utils.ShareHelper
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.utils.BitmapBlurrer
import net.tortenix.viewmodel.state.SeriesDetailHolder
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import org.json.JSONArray
import org.json.JSONObject

class SeriesDetailActivity : BaseActivity() {

    companion object {
        /**
         * Comment sort modes; sortClickListener cycles them in the order DEFAULT, NEW, HOT and
         * back to DEFAULT.
         */
        private const val SORT_DEFAULT = 0
        private const val SORT_NEW = 1
        private const val SORT_HOT = 2

        /**
         * Length of the "所属系列：" prefix (five characters), so colouring in bindParentSeries starts
         * right after it.
         */
        private const val TITLE_LENGTH_LIMIT = 5

        @JvmStatic
        fun start(context: Context, itemId: Int) {
            val intent = Intent(context, SeriesDetailActivity::class.java).apply {
                putExtra("itemId", itemId)
            }
            context.startActivity(intent)
        }

        /**
         * Opens the page with the series JSON already known, so the header can be drawn before the
         * network reply; loadFromIntent parses this "itemData" extra.
         */
        fun startWithData(context: Context, itemData: String) {
            val intent = Intent(context, SeriesDetailActivity::class.java).apply {
                putExtra("itemData", itemData)
            }
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivitySeriesDetailBinding
    private lateinit var headerBinding: HeaderSeriesBinding
    private lateinit var headerAdvertBinding: HeaderDetailAdvertBinding
    private lateinit var headerCommentBinding: HeaderHotCommentBinding
    private val viewModel by viewModels<SeriesDetailHolder>()
    private lateinit var advertHelper: DetailAdvertHelper

    /**
     * Current series record, replaced wholesale by each successful detail load; header binding and
     * sharing read names, cover and counts from it.
     */
    var itemObject: JSONObject = JSONObject()
    private var itemId: Int = 0
    /**
     * The record's "id", used for comments, collect state, goods and hobby lookups, whereas itemId
     * keys the series-specific endpoints.
     */
    var recordId: Long = 0
    /**
     * Current comment sort; it decides which request the next sort click sends and which labels it
     * shows.
     */
    private var commentSort = SORT_DEFAULT
    /**
     * Remembers that the hot-comment block was visible when the user left DEFAULT sort, so it is
     * shown again when the cycle returns to DEFAULT.
     */
    private var commentExpanded = false
    /**
     * Text typed into the comment dialog, kept between openings so a closed dialog does not lose
     * the draft.
     */
    private var draftComment: String? = ""

    /**
     * Each click moves to the next sort mode, relabels the header and reloads the main list from
     * page one; setNoMoreData(false) comes first so paging works again after an earlier list
     * reached its end.
     */
    private val sortClickListener = View.OnClickListener { v ->
        when (commentSort) {
            SORT_DEFAULT -> {
                // 切换到最新
                commentSort = SORT_NEW
                headerCommentBinding.commentType.text = getString(R.string.text_comment_new)
                headerCommentBinding.commentsTitle.text = getString(R.string.text_comment_list_new)
                // 保存当前热评的显示状态
                if (headerCommentBinding.layoutComments.visibility == View.VISIBLE) {
                    // The hot block is hidden in NEW and HOT modes, since it would duplicate or
                    // contradict the sorted list below it.
                    commentExpanded = true
                    UiUtils.setVisibilityAll(View.GONE, headerCommentBinding.layoutComments, headerCommentBinding.listCommentHot)
                }

                binding.refreshLayout.setNoMoreData(false)
                binding.list.loadWithRefresh("api/comment/get",
                    ApiClient.toParams("id", recordId), binding.refreshLayout
                )
            }

            SORT_NEW -> {
                // 切换到热门
                commentSort = SORT_HOT
                headerCommentBinding.commentType.text = getString(R.string.text_comment_hot)
                headerCommentBinding.commentsTitle.text = getString(R.string.text_comment_list_hot)
                binding.refreshLayout.setNoMoreData(false)
                // HOT mode is the only one that adds the "type"="hot" parameter; DEFAULT and NEW
                // send the same parameters.
                binding.list.loadWithRefresh("api/comment/get",
                    ApiClient.toParams("id", recordId, "type", "hot"),
                    binding.refreshLayout
                )
            }

            SORT_HOT -> {
                // 切换回默认
                commentSort = SORT_DEFAULT
                headerCommentBinding.commentType.text = getString(R.string.text_comment_default)
                headerCommentBinding.commentsTitle.text = getString(R.string.text_comment)

                // 恢复隐藏状态
                if (commentExpanded) {
                    // Visibility is restored only if it was visible when leaving DEFAULT, so a
                    // series without hot comments stays hidden.
                    UiUtils.setVisibilityAll(View.VISIBLE,
                        headerCommentBinding.layoutComments, headerCommentBinding.listCommentHot
                    )
                }
                binding.refreshLayout.setNoMoreData(false)
                binding.list.loadWithRefresh("api/comment/get", ApiClient.toParams("id", recordId),
                    binding.refreshLayout
                )
            }
        }
    }

    /**
     * With "itemData" the header is drawn at once from the passed JSON and then refreshed by the
     * detail request. If parsing or binding throws, the exception is reported and no detail
     * request is made. Without the extra, the request alone fills the page.
     */
    private fun loadFromIntent() {
        val json = intent.getStringExtra("itemData")
        if (json != null) {
            try {
                itemObject = JSONObject(json)
                recordId = JsonArrayUtil.getLong(itemObject, "id")
                bindHeaderInfo()
                loadItemDetail()
            } catch (e: Exception) {
                LogUtil.reportException(e)
            }
        } else {
            loadItemDetail()
        }
    }

    /**
     * Cuts a title to its first two characters plus "...": "Gundam" becomes "Gu...", "AB" stays
     * "AB", and null or empty gives "".
     */
    fun safeTitle(title: String?): String {
        return when {
            title.isNullOrEmpty() -> ""
            title.length > 2 -> title.substring(0, 2) + "..."
            else -> title
        }
    }

    /**
     * Needs headerBinding, so initHeaders must already have run. It is called twice when data came
     * with the intent: once from that data and once after the detail reply.
     */
    private fun bindHeaderInfo() {
        if (itemObject.has("appPic")) {
            // Without "appPic" the backdrop area falls back to the window background colour
            // instead.
            binding.imageBackground.setImageURI(ServerConfig.back_drop_raw + JsonArrayUtil.getString(itemObject, "appPic"))
        } else {
            binding.backgroundLayout.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.bgWindow, null))
        }
        binding.titleName.text = ItemHelper.resolveItemName(itemObject)
        headerBinding.cover.setImageURI(JsonArrayUtil.appendCover(itemObject, ServerConfig.cover_n))

        val detail = JsonArrayUtil.getString(itemObject, "detail")
        // Short details are treated as empty: "<p/>" (4 characters) shows the "check more" text,
        // while longer text is rendered as HTML. The click opens the introduction either way.
        if (detail != null && detail.length > 5) {
            headerBinding.seriesInfo.text = Html.fromHtml(detail)
        } else {
            headerBinding.seriesInfo.text = getString(R.string.btn_check_more)
        }
        headerBinding.seriesName.text = ItemHelper.resolveItemName(itemObject)
        headerBinding.seriesNickname.text = JsonArrayUtil.getString(itemObject, "name")
        // Hidden here on every bind; bindParentSeries shows it again only when a parent series
        // exists.
        headerBinding.seriesParent.visibility = View.GONE
        headerBinding.seriesInfo.setOnClickListener { v -> openIntroduce(this@SeriesDetailActivity, v) }
    }

    /**
     * Also used by onRetryClick, where it inflates fresh header bindings and replaces the lateinit
     * fields, and it makes the action buttons clickable again after an error disabled them.
     */
    private fun initHeaders() {
        setActionsClickable(true)
        // Pull-to-refresh is turned off; the refresh layout is still handed to the list loaders
        // for loading more comments.
        binding.refreshLayout.setEnableRefresh(false)

        headerCommentBinding = HeaderHotCommentBinding.inflate(layoutInflater, binding.list, false)
        headerBinding = HeaderSeriesBinding.inflate(layoutInflater, binding.list, false)
        headerAdvertBinding = HeaderDetailAdvertBinding.inflate(layoutInflater, binding.list, false)

        val headerList = mutableListOf<ViewBinding>()
        // Header order on screen: series info, then advert, then hot comments, ahead of the
        // comment rows.
        headerList.add(headerBinding)
        headerList.add(headerAdvertBinding)
        headerList.add(headerCommentBinding)
        binding.list.setItemType("series")
        binding.list.setHeader(headerList)

        advertHelper = DetailAdvertHelper(this, headerAdvertBinding)
        advertHelper.load()
        
        // 给评论卡片添加左右边距12dp
        val layoutParams = headerCommentBinding.root.layoutParams
        // Inflating against binding.list gives the root the list's layout params, which are margin
        // params, so the 12 dp side margins can be set on them; the type check skips this for any
        // other params.
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.marginStart = 12f.dpToPxInt()
            layoutParams.marginEnd = 12f.dpToPxInt()
        }
    }

    /**
     * The itemId extra falls back to the record's itemId when the activity was started through
     * startWithData alone.
     */
    private fun loadItemDetail() {
        // The reply goes to bindSeriesData; the "itemType" is always "series" for this screen.
        ApiClient.getAsyncWithParams("api/item/get-v2",
            ApiClient
                .toParams("itemId", intent.getIntExtra("itemId", JsonArrayUtil.getInt(itemObject, "itemId")), "itemType", "series")
                .hashMap
        ) { result -> bindSeriesData(this@SeriesDetailActivity, result) }
    }

    /**
     * On success the three shared fields are set before any loader runs, since each loader reads
     * recordId or itemId. On failure, a message starting with the service-exception text replaces
     * the whole list with a retry page and disables the action buttons. Any other failure only
     * shows a toast and leaves the page as it is.
     */
    private fun bindSeriesData(activity: SeriesDetailActivity, result: ApiResult) {
        if (result.isSuccess) {
            activity.itemObject = result.getJSONObject("itemData")
            activity.recordId = JsonArrayUtil.getLong(activity.itemObject, "id")
            activity.itemId = JsonArrayUtil.getInt(activity.itemObject, "itemId")
            ZoneChips.loadChips(activity.headerBinding.zoneView, activity.recordId)
            activity.loadActivityBanners()
            activity.bindHeaderInfo()
            activity.bindCounts()
            activity.loadCollectState()
            activity.bindNearbyItems()
            activity.loadParentSeries()
            activity.loadSubSeries()
            activity.loadRelateSeries()
            activity.bindRelateGoods()
            activity.bindAlbums()
            activity.loadForum()
            // The hot block is shown only when its list receives data; otherwise the empty texts
            // set just below apply.
            activity.headerCommentBinding.listCommentHot.setIfHasDataShowViews(
                activity.headerCommentBinding.layoutComments,
                activity.headerCommentBinding.listCommentHot
            )
            activity.headerCommentBinding.listCommentHot.setEmptyTexts(
                activity.getString(R.string.text_comment),
                activity.getString(R.string.text_comment),
                activity.headerCommentBinding.commentsTitle
            )
            // The hot block requests the "hot_top" type with the extra argument 1, while the main
            // list below is loaded with 0 and no type, matching DEFAULT sort.
            activity.headerCommentBinding.listCommentHot.loadWithType("api/comment/get",
                ApiClient.toParams(
                    "id",
                    activity.recordId,
                    "type",
                    "hot_top"
                ), 1
            )
            activity.headerCommentBinding.imgCommentType.setOnClickListener(activity.sortClickListener)
            activity.headerCommentBinding.commentType.setOnClickListener(activity.sortClickListener)
            activity.binding.list.loadWithRefreshAndType("api/comment/get",
                ApiClient.toParams("id", activity.recordId), activity.binding.refreshLayout, 0
            )
        } else {
            if (result.msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                // A plain linear layout manager is set so the single error item fills the list
                // instead of the header layout.
                activity.binding.list.layoutManager = LinearLayoutManager(activity)
                activity.binding.list.setAdapter(
                    EmptyAdapter(
                        activity,
                        EmptyAdapter.TEXT_LOADING_ERROR,
                        R.mipmap.icon_network_error
                    ) { v ->
                        onRetryClick(activity, v)
                    })
                activity.binding.refreshLayout.setEnableLoadMore(false)
                activity.setActionsClickable(false)
            } else {
                UiUtils.showToast(result.msg)
            }
        }
    }

    private fun onRetryClick(activity: SeriesDetailActivity, v: View?) {
        // Headers are rebuilt because the error adapter replaced the list contents; the detail
        // request then runs the full bind again.
        activity.initHeaders()
        activity.loadItemDetail()
    }

    /**
     * Both failure and an empty array leave the banner alone and colour the action bar with
     * colorPrimary instead.
     */
    private fun bindActivityBanner(activity: SeriesDetailActivity, result: ApiResult) {
        if (result.isSuccess) {
            val activities = result.getJSONArray("activity")
            if (activities.length() > 0) {
                val dataList = ArrayList<BannerData>()
                var background = ""
                // Holds exactly the entries given to the banner, in the same order, so a click
                // position indexes the matching JSON entry.
                val shown = JSONArray()
                // The background URL comes from the first entry's appPic when it has one. The
                // banner only receives entries whose appPic is non-empty.
                for (i in 0 until activities.length()) {
                    val item = JsonArrayUtil.getJSONObjectAt(activities, i)
                    if (i == 0 && !JsonArrayUtil.getString(item, "appPic").isNullOrEmpty()) {
                        // If the first entry has no picture, background stays empty and
                        // loadBackground falls back to the primary colour, even when later entries
                        // have pictures.
                        background = ServerConfig.series_raw + JsonArrayUtil.getString(item, "appPic")
                    }
                    if (!JsonArrayUtil.getString(item, "appPic").isNullOrEmpty()) {
                        val url = ServerConfig.series_raw + JsonArrayUtil.getString(item, "appPic")
                        val title = JsonArrayUtil.getString(item, "title")
                        dataList.add(BannerData(url, title))
                        shown.put(item)
                    }
                }
                binding.banner.setAdapter(BannerTitleAdapter(dataList, false), true)
                binding.banner.setOnBannerListener { data, position ->
                    onBannerClick(
                        shown,
                        activity,
                        data,
                        position
                    )
                }
                val layoutParams = binding.banner.layoutParams
                // The banner is made 4:3 tall relative to the screen width, for example 1080 px
                // wide gives 1440 px high.
                layoutParams.height = (UiUtils.getScreenWidth(activity) * 4 / 3).toInt()

                binding.banner.layoutParams = layoutParams
                // setIntercept(false) is the banner's own setting; its effect lies inside the
                // banner widget.
                binding.banner.setIntercept(false)
                // The first entry's picture, blurred, becomes the action bar background.
                activity.loadBackground(background)
            } else {
                binding.actionBar.setBackgroundColor(
                    ResourcesCompat.getColor(
                        activity.resources,
                        R.color.colorPrimary, null
                    )
                )
            }
        } else {
            binding.actionBar.setBackgroundColor(
                ResourcesCompat.getColor(
                    activity.resources,
                    R.color.colorPrimary, null
                )
            )
        }
    }

    private fun onBannerClick(
        activities: JSONArray,
        activity: SeriesDetailActivity,
        data: Any?,
        position: Int
    ) {
        // The click position is used as an index into the array of shown entries to find the link.
        // Entries without a link do nothing.
        val item = JsonArrayUtil.getJSONObjectAt(activities, position)
        // Entries without a "link" are ignored on click.
        if (!JsonArrayUtil.getString(item, "link").isNullOrEmpty()) {
            UiUtils.openUrlInApp(activity, JsonArrayUtil.getString(item, "link"))
        }
    }

    private fun loadParentSeries() {
        // The observer is registered before the load so the result reaches bindParentSeries; the
        // call passes itemId, so bindSeriesData must have set it.
        viewModel.getMainSeries().observe(this) { res -> bindParentSeries(this@SeriesDetailActivity, res) }
        viewModel.loadMainSeries(itemId)
    }

    private fun bindParentSeries(activity: SeriesDetailActivity, res: Resource<*>) {
        // Only the first entry of a non-empty array is used as the parent series; anything else
        // hides the line.
        if (res is Resource.Success<*> && (res.data as JSONArray).length() > 0) {
            val parent = JsonArrayUtil.getJSONObjectAt(res.data as JSONArray, 0)
            val parentId = JsonArrayUtil.getInt(parent, "mainSeriesId")
            val text = "所属系列：" + ItemHelper.resolveItemName(parent)
            // 前缀之后的系列名着色
            val start = if (text.length <= TITLE_LENGTH_LIMIT) 0 else TITLE_LENGTH_LIMIT
            UiUtils.setForegroundColorText(
                headerBinding.seriesParent, text,
                activity.getColor(R.color.textPrimary), start, text.length
            )
            headerBinding.seriesParent.visibility = View.VISIBLE
            // The parent id is read once here, and openSeriesById ignores ids of 0 or below.
            headerBinding.seriesParent.setOnClickListener { v -> openSeriesById(parentId, activity, v) }
            return
        }
        headerBinding.seriesParent.visibility = View.GONE
    }

    private fun loadRelateSeries() {
        headerBinding.relateRelateSeries.setTitle("相关系列")
        viewModel.getLinkedSeries().observe(this) { res -> bindRelateSeries(this@SeriesDetailActivity, res) }
        // The second argument 2 selects related series; the same 2 is passed to SeriesListActivity
        // in openRelateSeriesList.
        viewModel.loadSeries(itemId, 2)
    }

    private fun bindRelateSeries(activity: SeriesDetailActivity, res: Resource<*>) {
        if (res is Resource.Success<*>) {
            val part = headerBinding.relateRelateSeries.list
            // The loaded array goes to the list together with the card view to show or hide;
            // non-success states leave the card unchanged.
            part.loadSeriesRelateSeries(
                res.data as JSONArray, arrayOf(headerBinding.cardRelateSeries),
                RelateSeriesAction(activity)
            )
            headerBinding.relateRelateSeries.setOnGoDetailListener { v ->
                openRelateSeriesList(
                    activity,
                    v
                )
            }
        }
    }

    private fun loadSubSeries() {
        headerBinding.relateSubSeries.setTitle("子系列")
        viewModel.childSeries.observe(this) { res -> bindSubSeries(this@SeriesDetailActivity, res) }
        // Sub-series use 1 with the same loader, matching openSubSeriesList.
        viewModel.loadSeries(itemId, 1)
    }

    private fun bindSubSeries(activity: SeriesDetailActivity, res: Resource<*>) {
        if (res is Resource.Success<*>) {
            headerBinding.relateSubSeries.setOnGoDetailListener { v -> openSubSeriesList(activity, v) }
            val part = headerBinding.relateSubSeries.list
            part.loadSeriesRelateSeries(
                res.data as JSONArray, arrayOf(headerBinding.cardSubSeries),
                SubSeriesAction(activity)
            )
        }
    }

    // region -------------------点击------------------------
    private fun openIntroduce(activity: SeriesDetailActivity, v: View?) {
        // The full current record is passed as a JSON string, so the introduction shows whatever
        // the latest load produced.
        val data = activity.itemObject.toString()
        ItemIntroduceActivity.start(activity, data)
    }

    private fun openRelateSeriesList(activity: SeriesDetailActivity, v: View?) {
        SeriesListActivity.start(activity, activity.itemId, 2)
    }

    private fun openSubSeriesList(activity: SeriesDetailActivity, v: View?) {
        SeriesListActivity.start(activity, activity.itemId, 1)
    }

    private fun openSeriesById(id: Int, activity: SeriesDetailActivity, v: View?) {
        // A non-positive id never starts a screen; a positive one opens a new instance of this
        // activity for that series.
        if (id > 0) {
            start(activity, id)
        }
    }

    private fun openMallList(activity: SeriesDetailActivity, v: View?) {
        HpoiMoreActivity.start(activity, activity.recordId)
    }

    private fun openHobbyList(activity: SeriesDetailActivity, v: View?) {
        // The hobby list is filtered by recordId in a query string and titled with the series name
        // plus a fixed suffix.
        HobbyListActivity.startByUrl(
            activity,
            "?workers=" + activity.recordId,
            null,
            ItemHelper.resolveItemName(activity.itemObject) + activity.getString(
                R.string.text_common_item_relation_hobby
            )
        )
    }

    private fun openAlbumList(activity: SeriesDetailActivity, v: View?) {
        // The album list uses the same endpoint as bindAlbums, here starting at page 1 with 20
        // items per page.
        AlbumListActivity.start(
            activity, "api/series/album",
            ApiClient.toParams(
                "seriesId", activity.itemId,
                "page", 1, "pageSize", 20
            ),
            activity.getString(R.string.card_title_relate_album),
            seriesId = activity.itemId
        )
    }

    private fun openForumPlate(activity: SeriesDetailActivity, obj: JSONObject, v: View?) {
        // The forum plate is opened by the forum object's own "id", not the series id.
        PlateListActivity.start(
            activity,
            JsonArrayUtil.getLong(obj, "id"),
            ItemHelper.resolveItemName(activity.itemObject)
        )
    }

    private fun onCommentListClick(activity: SeriesDetailActivity, v: View?) {
        activity.openCommentList()
    }

    private fun onShareClick(activity: SeriesDetailActivity, v: View?) {
        activity.shareSeries()
    }

    private fun onCommentClick(activity: SeriesDetailActivity, v: View?) {
        activity.showCommentDialog()
    }

    private fun onShareItemClick(activity: SeriesDetailActivity, v: View?) {
        // Wired to btnBackInvisibility in initView; it hands the series type and itemId to
        // Navigator.
        Navigator.open(activity, "series", activity.itemId)
    }

    private fun onBackClick(activity: SeriesDetailActivity, v: View?) {
        activity.finish()
    }
    // endregion

    internal class RelateSeriesCallback(private val activity: SeriesDetailActivity) :
        RelateSeriesCallbackBase {
        /**
         * Nested classes can reach the activity's private handlers, so these callbacks route list
         * and item clicks back to the same code the page's own listeners use.
         */
        override fun onOpenList(v: View?) {
            activity.openRelateSeriesList(activity, v)
        }

        override fun onOpenSeries(id: Int, v: View?) {
            activity.openSeriesById(id, activity, v)
        }
    }

    internal class SubSeriesCallback(private val activity: SeriesDetailActivity) :
        SubSeriesCallbackBase {
        override fun onOpenList(v: View?) {
            activity.openSubSeriesList(activity, v)
        }

        override fun onOpenSeries(id: Int, v: View?) {
            activity.openSeriesById(id, activity, v)
        }
    }

    private fun bindNearbyItems() {
        headerBinding.relateHobby.setTitle("周边")
        // The grid gets 3 columns and a maximum count of 6, while the request asks for 9 per page.
        headerBinding.relateHobby.getList().setColCount(3)
        headerBinding.relateHobby.getList().setMaxCount(6)
        headerBinding.relateHobby.getList().requestHobbyGrid(
            "api/item/relate/hobby",
            ApiClient.toParams(
                "id", recordId,
                "itemType", JsonArrayUtil.getString(itemObject, "itemType"),
                "pageSize", 9
            ),
            headerBinding.cardHobby
        )
        headerBinding.relateHobby.setOnGoDetailListener { v -> openHobbyList(this@SeriesDetailActivity, v) }
    }

    // -------------------------ActionBar设置---------------------------
    private fun initView() {
        // Both bars get the same padding treatment, so their content lines up under the status
        // area.
        UiUtils.setupActionBarPadding(this, binding.actionBar)
        UiUtils.setupActionBarPadding(this, binding.toolbar)

        binding.btnBack.setOnClickListener { v -> onBackClick(this, v) }
        binding.btnBackInvisibility.setOnClickListener { v -> onShareItemClick(this, v) }
        binding.btnAddComment.setOnClickListener { v -> onCommentClick(this, v) }
        binding.btnComment.setOnClickListener { v -> onCommentListClick(this, v) }
        binding.btnShare.setOnClickListener { v -> onShareClick(this, v) }
        binding.btnCollect.setOnClickListener { v -> onCollectClick(this, v) }
    }

    /**
     * An empty URL falls back to colorPrimary. Otherwise the image is loaded, its top strip
     * matching the action bar height is cut out, and that strip is blurred into the bar on the UI
     * thread. Failed loads leave the bar as it is.
     */
    private fun loadBackground(url: String) {
        if (url.isEmpty()) {
            binding.actionBar.setBackgroundColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.colorPrimary, null
                )
            )
            return
        }

        PictureUtils.loadImage(this, url, object : BaseBitmapDataSubscriber() {
            override fun onNewResultImpl(bitmap: Bitmap?) {
                if (bitmap != null) {
                    bitmap.copy(bitmap.config, false)
                    // Bitmap.createBitmap needs the action bar to be laid out with a height above
                    // zero and no taller than the image.
                    val createBitmap = Bitmap.createBitmap(
                        bitmap,
                        0,
                        0, bitmap.width, binding.actionBar.height
                    )
                    // 在UI线程中更新背景
                    runOnUiThread {
                        BitmapBlurrer.applyBlurToView(
                            this@SeriesDetailActivity,
                            createBitmap,
                            binding.actionBar
                        )
                        val height = binding.actionBar.height
                        val getHeight = binding.actionBar.height

                        val width = binding.actionBar.width
                        val ratio = getHeight.toFloat() / height

                        val newHeight = (createBitmap.height * ratio).toInt()

                        // A zero width means the bar has not been measured yet, so the overlay
                        // drawable is not set.
                        if (width != 0) {
                            val blurBitmap = Bitmap.createBitmap(
                                createBitmap, 0, 0, createBitmap.width, newHeight
                            )

                            binding.actionBar.background = BitmapDrawable(
                                this@SeriesDetailActivity.resources,
                                PictureUtils.overlayBitmap(this@SeriesDetailActivity, blurBitmap)
                            )
                        }

                    }
                }
            }

            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
            }
        })
    }

    /**
     * Only gates clicks; the buttons stay visible when disabled.
     */
    fun setActionsClickable(clickable: Boolean) {
        binding.btnAddComment.isClickable = clickable
        binding.btnComment.isClickable = clickable
        binding.btnCollect.isClickable = clickable
        binding.btnShare.isClickable = clickable
    }

    private fun bindCounts() {
        val cc = JsonArrayUtil.getInt(itemObject, "commentCount")
        // Zero or missing counts leave the button text from the layout.
        if (cc > 0) binding.btnComment.text =
            cc.toString()
        val collect = JsonArrayUtil.getInt(itemObject, "collect")
        if (collect > 0) binding.btnCollect.text = collect.toString()
    }

    private fun loadCollectState() {
        ApiClient.postAsync("api/collect/state", ApiClient.toParams("id", recordId)
        ) { result -> bindCollectState(this@SeriesDetailActivity, result) }
    }

    private fun bindCollectState(activity: SeriesDetailActivity, result: ApiResult) {
        if (result.isSuccess) {
            val state = result.getStringChain("collect", "state")
            // Marked as collected only for a non-empty state other than "delete"; a failed request
            // leaves the button as it was.
            activity.binding.btnCollect.isSelected = !state.isNullOrEmpty() && state != "delete"
        }
    }

    private fun bindRelateGoods() {
        headerBinding.relateGoods.setTitle(getString(R.string.card_title_relate_goods))
        headerBinding.relateGoods.setMoreAction(
            6
        ) { v -> openMallList(this@SeriesDetailActivity, v) }

        // Goods are looked up by recordId as "nodeId", while albums and forum use itemId.
        headerBinding.relateGoods.getList().loadGoods("api/goods/tb/more-v2",
            ApiClient.toParams(
                "nodeId", recordId,
                "page", 1, "pageSize", 10
            ), headerBinding.cardGoods
        )
    }

    private fun bindAlbums() {
        headerBinding.relateAlbum.setTitle(getString(R.string.card_title_hobby_relate_album))
        headerBinding.relateAlbum.showMore(
            6
        ) { v -> openAlbumList(this@SeriesDetailActivity, v) }
        headerBinding.relateAlbum.getList().loadAlbums("api/series/album",
            ApiClient
                .toMap(
                    "seriesId",
                    itemId
                ), headerBinding.cardAlbum
        )
    }

    // -------------------- 点击 ----------------------
    private fun onCollectClick(activity: SeriesDetailActivity, v: View?) {
        // Click listeners always receive the clicked view, so the view here is non-null.
        activity.toggleCollect(v!!)
    }

    // -------------------- 收藏处理 ----------------------
    private fun toggleCollect(view: View) {
        // The endpoint follows the button's current state; the state itself flips only after the
        // server confirms, in onCollectResult.
        val url = if (view.isSelected) {
            "api/collect/del"
        } else {
            "api/collect/item/add"
        }
        ApiClient.postAsync(url, ApiClient.toParams("id", recordId)
        ) { result -> onCollectResult(view, this@SeriesDetailActivity, result) }
    }

    private fun onCollectResult(view: View, activity: SeriesDetailActivity, result: ApiResult) {
        if (result.isSuccess) {
            val curState = view.isSelected
            view.setSelected(!curState)
            val n = StringUtils.toInt(activity.binding.btnCollect.text)
            // Counts follow the toggle: "3" becomes "4" when collecting, "2" becomes "1" when
            // removing, and "1" becomes an empty label rather than "0".
            if (view.isSelected) activity.binding.btnCollect.text = (if (n > -1) n + 1 else 1).toString()
            else activity.binding.btnCollect.text = if (n > 1) (n - 1).toString() else ""
            UiUtils.showToastRes(if (view.isSelected) R.string.mgs_collect_success else R.string.mgs_collect_cancel)
        } else {
            UiUtils.showToast(result.msg)
        }
    }

    private fun shareSeries() {
        // The shared link is webRoot + itemType + "/" + itemId, for example an itemType of
        // "series" and itemId 12 give webRoot + "series/12".
        ShareHelper.showShareDialog(
            this, ItemHelper.resolveItemName(itemObject),
            (ServerConfig.webRoot + JsonArrayUtil.getString(itemObject, "itemType")
                    + "/" + JsonArrayUtil.getString(itemObject, "itemId")),
            JsonArrayUtil.appendCover(itemObject, ServerConfig.cover_s)
        )
    }

    private fun bindForum(activity: SeriesDetailActivity, result: ApiResult) {
        if (result.isSuccess) {
            val app = result.getJSONObject("forum")
            val posts = result.getJSONArray("posts")
            headerBinding.relateForum.setTitle(getString(R.string.title_forum_home_title))
            // The more link opens the forum plate of the returned forum object; nothing is bound
            // when the request fails.
            headerBinding.relateForum.addDefaultMoreLink(
                3
            ) { v -> openForumPlate(activity, app, v) }

            headerBinding.relateForum.getList().setScrollOrientation(RecyclerView.VERTICAL)
            headerBinding.relateForum.getList().loadForumPosts(
                posts, app,
                JsonArrayUtil.getInt(activity.itemObject, "pageState"),
                headerBinding.cardForum
            )
        }
    }

    private fun loadForum() {
        ApiClient.getAsyncWithParams("api/series/forum",
            ApiClient
                .toMap(
                    "seriesId",
                    itemId
                )
        ) { result -> bindForum(this@SeriesDetailActivity, result) }
    }

    private fun loadActivityBanners() {
        ApiClient.getAsyncWithParams("api/series/activity/list",
            ApiClient
                .toMap(
                    "seriesId",
                    itemId
                )
        ) { result -> bindActivityBanner(this@SeriesDetailActivity, result) }
    }

    private fun showCommentDialog() {
        //判断是否登录
        if (!Prefs.requireLogin(this)) return

        CommentInputDialog.Builder(this)
            .setHint(getString(R.string.hint_I_want_to_comment))
            .setContent(draftComment)
            .setOnSend(object : CommentInputDialog.OnSendListener {
                override fun onSend(dialog: CommentInputDialog, content: String, stickerList: String) {
                    UiUtils.createWaitDialog(getString(R.string.text_dialog_submit))
                    val params = ApiClient.toParams("id", recordId, "content", content)
                    // The dialog reports no stickers as "[]", in which case the "emoticon"
                    // parameter is left out.
                    if (stickerList != "[]") {
                        params.put("emoticon", stickerList)
                    }
                    ApiClient.postAsync("api/comment/add", params) { result ->
                        WaitDialog.dismiss()
                        if (result.isSuccess) {
                            dialog.dismiss()
                            binding.list.loadWithRefresh("api/comment/get",
                                ApiClient.toParams(
                                    "id",
                                    recordId
                                ), binding.refreshLayout
                            )
                        } else {
                            UiUtils.showToast(result.msg)
                            dialog.restoreStickers(false)
                        }
                    }
                }
            })
            .build()
            .addContentListener(object : CommentInputDialog.OnContentChangeListener {
                override fun onContentChanged(content: String) {
                    // Every edit is saved so the next dialog opens with the same text.
                    draftComment = content
                }
            })
    }

    private fun openCommentList() {
        val intent = Intent(this, CommentListActivity::class.java).apply {
            // Passes recordId, a Long, as "id"; the comment list must read it as a long extra.
            putExtra("id", recordId)
        }
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The order matters: header bindings must exist before loadFromIntent binds the header,
        // and initView wires the buttons that initHeaders makes clickable.
        binding = ActivitySeriesDetailBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initView()
        initHeaders()
        loadFromIntent()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 处理评论相关页面的返回结果
        if (requestCode == 17 || requestCode == 18) {
            if (resultCode == 1 && data != null) {
                // Position defaults to -1 when the extra is missing; the adapter receives it
                // unchanged.
                val position = data.getIntExtra("position", -1)
                val type = data.getStringExtra("type")
                val jsonString = data.getStringExtra("comment")
                val commentJson = JsonArrayUtil.parseObject(jsonString)

                // 更新评论列表中的数据
                if (requestCode == 17) {
                    // Request code 17 updates the main comment list's adapter and 18 the hot
                    // block's. Each update happens only when that adapter is a
                    // HeaderCommentListAdapter and the result code is 1 with data.
                    if (binding.list.adapter != null && binding.list.adapter is HeaderCommentListAdapter) {
                        (binding.list.adapter as HeaderCommentListAdapter).onCommentChanged(
                            position,
                            type,
                            commentJson
                        )
                    }
                } else {
                    if (headerCommentBinding.listCommentHot.adapter
                        is HeaderCommentListAdapter
                    ) {
                        (headerCommentBinding.listCommentHot.adapter as HeaderCommentListAdapter).onCommentChanged(
                            position,
                            type,
                            commentJson
                        )
                    }
                }
            }
        }
    }
}
