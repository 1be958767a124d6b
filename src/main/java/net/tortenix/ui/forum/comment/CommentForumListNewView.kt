/*
 * Loads pages of comment rows into a RecyclerView from a JSON endpoint and mirrors the result in
 * an optional RefreshLayout and in caller-supplied content, empty and message views. A load call
 * wires the refresh layout's refresh and load-more callbacks to fetch, then issues a first fetch.
 * fetch writes the page number into the shared params and posts asynchronously. The static
 * handleResponse then either builds the adapter on the first response or replaces or appends rows
 * on the existing one. The page counter, user id, adapter and bound layout are state shared across
 * these steps, and setHeader swaps in a fresh empty adapter that carries the header.
 */
package net.tortenix.ui.forum.comment

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import net.tortenix.utils.AdapterDataUtil
import net.tortenix.utils.StringUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import net.tortenix.web.support.ApiParams
import org.json.JSONArray
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * 论坛评论列表视图 (CommentForumListNewView)
 *
 * 论坛评论列表的主视图，继承自 RecyclerView。用于展示论坛评论列表。
 *
 * 主要功能与特点：
 * 1. 配合 CommentForumListNewAdapter 使用，支持下拉刷新和上拉加载更多。
 * 2. 管理评论拉取接口调用和分页状态。
 * 3. 支持头部布局注入与空态显示管理。
 */
class CommentForumListNewView : RecyclerView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)
    /** 当前页码 */
    private var page = 1
    /** 下拉刷新布局组件引用 */
    private var rl: RefreshLayout? = null
    /** 适配器，由本视图持有的评论列表适配器引用 */
    var commentAdapter: CommentForumListNewAdapter? = null
        /**
         * Only setHeader and handleResponse assign the adapter; outside code can read it but not
         * replace it.
         */
        private set
    /** 用户 ID */
    private var userId = 0
    /** 控制的内容区域 View 数组，评论列表有数据时显示 */
    var controlContentViewArray: Array<View>? = null
    /** 控制的空态 View 数组，用于评论列表数据非空时隐藏 */
    var controlEmptyViewArray: Array<View>? = null
    /** 评论列表控制的文本标签数组，用于在合适的情况下展示不同的文案 */
    var controlMessageViewArray: Array<TextView>? = null
    /** 当有评论数据时要显示的文本 */
    var dataHint: String? = null
    /** 当无评论数据时要显示的文本 */
    var emptyHint: String? = null
    /** 评论列表头布局的 ViewBinding 实例 */
    var headerBinding: ViewBinding? = null
        /**
         * Assigned only by setHeader, so it stays null when no header was given.
         */
        private set

    /**
     * 加载新数据，接入 RefreshLayout 刷新逻辑
     *
     * @param url 列表数据地址
     * @param params 传递的请求参数
     */
    fun load(url: String, params: ApiParams) {
        // Acts only on a layout already stored by loadWithRefresh, because load does not assign rl
        // itself.
        rl?.let { rl ->
            rl.setOnLoadMoreListener { loadMoreOnRefresh(this@CommentForumListNewView,url, params, it) }
            rl.setOnRefreshListener {   reloadOnRefresh(this@CommentForumListNewView,url, params, it) }
            rl.autoRefresh(0, 1, 0f, false)
        }
        fetch(url, params, false)
    }

    /**
     * 外部传入 RefreshLayout 进行绑定进行加载
     *
     * @param url 列表数据地址
     * @param params 传递的请求参数
     * @param rl 待绑定的刷新控件
     */
    fun loadWithRefresh(url: String, params: ApiParams, rl: RefreshLayout?) {
        rl?.let { rls ->
            this.rl = rls
            rls.setOnLoadMoreListener { refreshLayout -> loadMoreOnRefreshLayout(this@CommentForumListNewView,url, params, refreshLayout) }
            rls.setOnRefreshListener { refreshLayout -> reloadOnRefreshLayout(this@CommentForumListNewView,url, params, refreshLayout) }
            rls.autoRefresh(0, 1, 0f, false)
        }

        fetch(url, params, false)
    }

    /**
     * 发起评论列表请求
     *
     * @param url 获取评论的 API 地址
     * @param params 请求参数
     * @param isLoadMore 是否是页面加载更多触发
     */
    fun fetch(url: String, params: ApiParams, isLoadMore: Boolean) {
        // Refresh always requests page 1. Load-more requests the page after the current one,
        // unless the adapter holds no rows, in which case it also falls back to page 1. Example:
        // after pages 1 and 2 have loaded, page is 2 and a load-more requests 3.
        if (isLoadMore) {
            val data = commentAdapter?.getData()
            // A null adapter and an empty data array both count as nothing loaded yet.
            if (data == null || data.length() == 0) {
                // 没有数据，等同于首页刷新
                page = 1
            } else {
                page++
            }
        } else {
            page = 1
        }
        // Writes into the caller's params object, so it carries the latest page into every later
        // request made with it.
        params.put("page", page)

        // The view is passed to the static handler explicitly, which reads page as set just above.
        ApiClient.postAsync(url, params) { res -> handleResponse(this@CommentForumListNewView,params, isLoadMore, res) }
    }

    /**
     * 设置列表头布局，并以新的 CommentForumListNewAdapter 显示
     *
     * @param headBinding 头布局 ViewBinding
     */
    fun setHeader(headBinding: ViewBinding) {
        headerBinding = headBinding

        // Builds an empty adapter with item node id 0 and the current userId, discarding any rows
        // already shown. The next response fills it and sets the real node id through
        // setRelateNodeId.
        val nAdapter = CommentForumListNewAdapter(context, JSONArray(), 0, userId)
        nAdapter.setHeaderBinding(headBinding)
        commentAdapter = nAdapter
        // Assigning both keeps commentAdapter and the RecyclerView's adapter pointing at the same
        // instance.
        adapter = nAdapter
    }

    /**
     * 设置用户 ID
     *
     * @param userId 用户 ID
     */
    fun setUserId( userId: Int) {
        // Only stored here. An existing adapter receives it on the next response, and a newly
        // built adapter gets it at construction.
        this.userId = userId
    }

    companion object {
        /**
         * The four listener helpers below take the view explicitly and differ only in the
         * isLoadMore flag they pass to fetch.
         */
        private fun reloadOnRefresh(
            view: CommentForumListNewView,
            url: String,
            params: ApiParams,
            it: RefreshLayout
        ) {
            view.fetch(url, params, false)
        }

        private fun loadMoreOnRefresh(
            view: CommentForumListNewView,
            url: String,
            params: ApiParams,
            it: RefreshLayout
        ) {
            view.fetch(url, params, true)
        }

        private fun reloadOnRefreshLayout(
            view: CommentForumListNewView,
            url: String,
            params: ApiParams,
            it: RefreshLayout
        ) {
            view.fetch(url, params, false)
        }

        private fun loadMoreOnRefreshLayout(
            view: CommentForumListNewView,
            url: String,
            params: ApiParams,
            it: RefreshLayout
        ) {
            view.fetch(url, params, true)
        }

        private fun handleResponse(
            view: CommentForumListNewView,
            params: ApiParams,
            isLoadMore: Boolean,
            res: ApiResult
        ) {
            val data = res.getJSONArray("discussList")

            var current = view.commentAdapter
            // The first response without an adapter builds one with the rows directly.
            if (current == null) {
                // The item node id is taken back out of this request's params and converted with
                // StringUtils.toLong.
                val itemNodeId = StringUtils.toLong(params.getValue("itemNodeId"))
                // The first response seeds the adapter with its rows even when isLoadMore is true,
                // so this branch never appends.
                current = CommentForumListNewAdapter(view.context, data, itemNodeId, view.userId)
                view.commentAdapter = current
                
                // The empty text is switched on only when page 1 returns no rows; an empty
                // load-more page leaves it untouched.
                if (view.page == 1 && data.length() == 0) {
                    current.updateEmptyText(true)
                }
                view.adapter = current
                // Content views are only ever shown here and empty views only hidden. With zero
                // rows neither array changes, so their initial visibility must already match the
                // empty state.
                view.controlContentViewArray?.let { views ->
                    if (data.length() >= 1) {
                        for (v in views) {
                            v.visibility = VISIBLE
                        }
                    }
                }
                view.controlEmptyViewArray?.let { views ->
                    if (data.length() >= 1) {
                        for (v in views) {
                            v.visibility = GONE
                        }
                    }
                }
                // Message views get dataHint when rows came back and emptyHint when none did. If
                // the hint for that case is null, the text stays as it was.
                view.controlMessageViewArray?.let { views ->
                    if (data.length() >= 1 && view.dataHint != null) {
                        for (v in views) {
                            v.text = view.dataHint
                        }
                    } else if (data.length() < 1 && view.emptyHint != null) {
                        for (v in views) {
                            v.setText(view.emptyHint)
                        }
                    }
                }
                // Fewer than 3 rows counts as the last page. Example: a load-more returning 2 rows
                // calls finishLoadMoreWithNoMoreData, while a refresh returning 5 rows calls
                // finishRefresh. With no bound layout this step is skipped.
                view.rl?.let { rl ->
                    if (isLoadMore) {
                        if (data.length() < 3) {
                            rl.finishLoadMoreWithNoMoreData()
                        } else {
                            rl.finishLoadMore()
                        }
                    } else {
                        if (data.length() < 3) {
                            rl.finishRefreshWithNoMoreData()
                        } else {
                            rl.finishRefresh()
                        }
                    }
                }
            } else {
                // An existing adapter is brought up to date with the current userId and this
                // request's item node id before its rows change.
                current.setUserId(view.userId)
                current.setRelateNodeId(StringUtils.toLong(params.getValue("itemNodeId")))

                if (view.page == 1 && data.length() == 0) {
                    current.updateEmptyText(true)
                }

                // Load-more appends the page through AdapterDataUtil, while refresh replaces all
                // rows and redraws the whole list.
                if (isLoadMore) {
                    AdapterDataUtil.appendToJsonAdapter(current, data)
                } else {
                    current.setData(data)
                    current.notifyDataSetChanged()
                }
                
                // From here the same visibility, hint and last-page rules as the first-response
                // branch apply.
                view.controlContentViewArray?.let { views ->
                    if (data.length() >= 1) {
                        for (v in views) {
                            v.visibility = VISIBLE
                        }
                    }
                }
                view.controlEmptyViewArray?.let { views ->
                    if (data.length() >= 1) {
                        for (v in views) {
                            v.visibility = GONE
                        }
                    }
                }
                view.controlMessageViewArray?.let { views ->
                    if (data.length() >= 1 && view.dataHint != null) {
                        for (v in views) {
                            v.text = view.dataHint
                        }
                    } else if (data.length() < 1 && view.emptyHint != null) {
                        for (v in views) {
                            v.setText(view.emptyHint)
                        }
                    }
                }

                view.rl?.let { rl ->
                    if (isLoadMore) {
                        if (data.length() < 3) {
                            rl.finishLoadMoreWithNoMoreData()
                        } else {
                            rl.finishLoadMore()
                        }
                    } else {
                        if (data.length() < 3) {
                            rl.finishRefreshWithNoMoreData()
                        } else {
                            rl.finishRefresh()
                        }
                    }
                }
            }
        }
    }
}
