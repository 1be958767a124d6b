/*
 * Shows one page of forum posts in a RecyclerView with pull-to-refresh and load-more. Fragment
 * arguments fill the shared params map, and an automatic refresh then runs loadPage. loadPage
 * calls fetchData on a background executor, and fetchData posts its results to showResult on the
 * UI thread. params also holds the page counter: loadPage sets or advances it, and a failed
 * load-more steps it back. For a first page outside a zone, mergeTopItems adds a forum-detail row
 * and a row that gathers pinned posts from the first five results. Vertical scroll direction is
 * passed on to scrollListener.
 */
package net.tortenix.ui.forum

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import adapters.FilterBarListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.tortenix.R
import net.tortenix.databinding.FragmentForumPageBinding
import net.tortenix.frame.App
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.utils.AdapterDataUtil
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.StringUtils
import net.tortenix.utils.ThreadPoolUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import net.tortenix.web.support.ApiParams
import org.json.JSONArray
import org.json.JSONObject
import com.scwang.smart.refresh.layout.api.RefreshLayout

class ForumPageFragment : BaseFragment() {
    private lateinit var binding: FragmentForumPageBinding
    /**
     * Only read by mergeTopItems: position 0 together with forumId -1 gets no header rows.
     */
    private var position = 0 // 所在列表
    private var forumId: Long = 0 // 所要显示的论坛帖子列表 id
    private var userId: Long = 0 // 当前用户主键 id
    private var order = "" // 论坛帖子列表排序方式
    private var list = JSONArray() // 论坛帖子列表
    private var keyword = "" // 论坛帖子查询关键字
    private var itemType = "" // 论坛帖子查询类型
    private var hasZone = false // 是否是展区查询，不是展区查询再附加顶部数据
    /**
     * Shared request state for every fetch. It starts at 20 rows per page and page 1, and
     * readArguments adds the filter keys.
     */
    private var params: ApiParams = ApiClient.toParams("pageSize", 20, "page", 1)
    var scrollListener: FilterBarListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentForumPageBinding.inflate(inflater, container, false)
        setupViews()
        // readArguments must run after setupViews, because its autoRefresh call needs the refresh
        // listener already set to start the first load.
        readArguments()
        return binding.root
    }

    private fun setupViews() {
        binding.list.layoutManager = LinearLayoutManager(activity)

        // 下拉刷新的下拉监听
        binding.refreshLayout.setEnableLoadMore(true) // 开启加载更多功能
        binding.refreshLayout.setOnRefreshListener { refreshLayout: RefreshLayout -> onRefresh(refreshLayout) } // 设置下拉刷新监听器
        binding.refreshLayout.setOnLoadMoreListener { refreshLayout: RefreshLayout -> onLoadMore(refreshLayout) } // 设置上拉加载监听器
        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 向下滚动 dy 值大于 0 隐藏，否则显示
                if (dy > 0) {
                    // Only a positive dy hides the bar; a dy of zero or upward movement reaches
                    // onShow.
                    scrollListener?.onHide()
                } else {
                    scrollListener?.onShow()
                }
            }
        })
    }

    // 读取传递的参数
    private fun readArguments() {
        val args = arguments
        if (args != null) {
            position = args.getInt("position")
            forumId = args.getLong("id")
            order = args.getString("order", "") ?: ""
            itemType = args.getString("itemType", "") ?: ""
            keyword = args.getString("keyword", "") ?: ""
            itemType = args.getString("itemType", "") ?: ""
            params.put("forumNodeId", forumId)
            params.put("itemType", itemType)
            params.put("keyword", keyword)
            params.put("order", order)
            val zoneIds = args.getString("zones")
            // A missing or blank zones string leaves hasZone false and sends no zoneNodeId.
            if (zoneIds != null && !zoneIds.isBlank()) {
                hasZone = true
                params.put("zoneNodeId", zoneIds)
            }
        }
        // Runs after params are filled, so the first request already carries the forum, type,
        // keyword, order and zone filters.
        binding.refreshLayout.autoRefresh(0, 1, 0f, false) // 自动刷新
        userId = JsonArrayUtil.getLong(App.getUserInfo(), "id").toLong() // 用户的 id
    }

    private fun onRefresh(refreshLayout: RefreshLayout) { // 下拉刷新
        params.put("page", 1)
        loadPage(false)
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) { // 加载更多
        loadPage(true)
    }

    // 设置滚动监听器
    fun setAdjustScrollListener(click: FilterBarListener?) {
        this.scrollListener = click
    }

    // 更新数据并显示
    private fun fetchData(append: Boolean) {
        // 加载顶部数据
        var forumData = JSONObject()
        // Forum detail is fetched only for a first page. On append or a failed call, forumData
        // stays empty and mergeTopItems adds no detail row.
        if (!append) {
            val forumResult = ApiClient.post2("api/forum/$forumId", null)
            if (forumResult.isSuccess) {
                forumData = JsonArrayUtil.getJSONObject(forumResult.data, "forum")
            }
        }
        // 加载帖子列表数据
        val response = ApiClient.getWithParams("api/posts/search", params.hashMap)
        // 更新 UI
        activity?.runOnUiThread {
            // Runs only if the fragment still had an activity when the fetch finished; otherwise
            // the result is dropped and nothing on screen changes.
            showResult(response, append, forumData)
        }
    }

    private fun showResult(response: ApiResult, append: Boolean, fd: JSONObject) {
        // 处理返回结果
        val rows: Int
        if (response.isSuccess) {
            list = response.getJSONArray("list")
            // rows counts the server's posts before header rows are merged, so the page-size check
            // sees only real posts.
            rows = list.length()
            // 第一页的时候，合并顶部数据
            list = mergeTopItems(list, append, fd)
            AdapterDataUtil.updateRecyclerView(binding.list, list, append) {
                bindAdapter()
            }
        } else {
            // On failure, rows is set well above 10 so the final dispatchPageAction call receives
            // false for its last argument.
            rows = 1000
            if (append) {
                // A failed load-more goes back to the previous page so the next pull retries it.
                params.put("page", StringUtils.toInt(params.getValue("page")) - 1)
            }
            val msg = response.msg
            // A message starting with the service-exception text replaces the list with an error
            // view whose retry asks ForumHomeActivity to rebuild. Any other failure only shows a
            // toast and keeps the current list.
            if (msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                binding.list.layoutManager = LinearLayoutManager(activity)
                binding.list.adapter = EmptyAdapter(activity, EmptyAdapter.TEXT_LOADING_ERROR,
                    R.mipmap.icon_network_error) { view: View -> retry(view) }
            } else {
                UiUtils.showToast(response.msg)
            }
        }
        // The last argument is true when fewer than 10 posts came back, for example 7 posts on a
        // 20-row page.
        UiUtils.dispatchPageAction(binding.refreshLayout, append, rows < 10)
    }

    private fun bindAdapter() {
        val context = activity
        if (context != null) {
            // After merging, an empty first page still holds one forumEmpty row. So this branch
            // sees an empty list only when merging was skipped: on append, for a zone query, or
            // for position 0 with forumId -1.
            if (list.length() > 0) {
                binding.list.adapter = ForumListAdapter(context, list, order)
            } else {
                binding.list.adapter = EmptyAdapter(context, getString(R.string.text_empty_forum_list),
                    R.mipmap.icon_empty_data)
            }
        }
    }

    private fun retry(view: View) {
        val context = activity
        // Retry does nothing when the fragment is hosted by any other activity.
        if (context is ForumHomeActivity) {
            context.initView()
        }
    }

    /**
     * Returns listNew unchanged for appended pages, zone queries, and position 0 with forumId -1.
     */
    private fun mergeTopItems(listNew: JSONArray, append: Boolean, forumData: JSONObject?): JSONArray {
        if (append) return listNew
        if (hasZone) return listNew
        if (position == 0 && forumId == -1L) return listNew
        // Example: with no detail data and posts A, B, C where B has topTime 5, the result is
        // [forumTop{second: B}, A, C]. With detail data it is [detail, forumTop{second: B}, A, C].
        val array = JSONArray()
        val itemObj = JSONObject()
        if (forumData != null && forumData.length() > 0) {
            JsonArrayUtil.putValue(forumData, "itemType", "forumDetail")
            array.put(forumData)
        }
        if (listNew.length() > 0) {
            // itemObj is added before its keys are filled; pinned posts are written into the same
            // object later in the loop.
            array.put(itemObj) // 首先加入推荐项
            JsonArrayUtil.putValue(itemObj, "itemType", "forumTop")
            JsonArrayUtil.putValue(itemObj, "isShow", "false")
        } else {
            // An empty result yields a single forumEmpty row, after the detail row if one was
            // added.
            val obj = JSONObject()
            JsonArrayUtil.putValue(obj, "itemType", "forumEmpty")
            array.put(obj)
            return array
        }
        val n = listNew.length()
        var hasTopItem = false // 有置顶项吗
        for (i in 0 until n) {
            val jsonObj = JsonArrayUtil.getJSONObjectAt(listNew, i)
            // Only the first five results are checked for a positive topTime; a pinned post
            // further down stays in normal order.
            if (i <= 4 && jsonObj != null && jsonObj.has("topTime")) {
                val topTime = JsonArrayUtil.getLong(jsonObj, "topTime").toLong()
                if (topTime > 0) {
                    val key = positionLabel(i)
                    if (key != null) {
                        // A pinned post moves into the forumTop row under its index label and is
                        // not also added as a normal row.
                        JsonArrayUtil.putValue(itemObj, key, jsonObj)
                        hasTopItem = true
                    } else {
                        array.put(jsonObj)
                    }
                    continue
                }
            }
            array.put(jsonObj)
        }
        if (!hasTopItem) {
            // The forumTop row sits at index 0, or at index 1 after a detail row, so checking two
            // slots is enough to drop it when no post was pinned.
            for (i in 0..1) {
                val jsonObj = JsonArrayUtil.getJSONObjectAt(array, i)
                if (jsonObj != null && jsonObj.has("itemType")) {
                    val type = JsonArrayUtil.getString(jsonObj, "itemType")
                    if ("forumTop".endsWith(type)) {
                        array.remove(i)
                        break
                    }
                }
            }
        }
        return array
    }

    /**
     * Maps result indexes 0 to 4 onto the keys used by the forumTop row; any other index gives
     * null.
     */
    private fun positionLabel(index: Int): String? {
        return when (index) {
            0 -> {
                "first"
            }
            1 -> {
                "second"
            }
            2 -> {
                "third"
            }
            3 -> {
                "fourth"
            }
            4 -> {
                "fifth"
            }
            else -> {
                null
            }
        }
    }

    // 加载下一页数据
    private fun loadPage(append: Boolean) {
        // Example: page 2 becomes 3 for a load-more, while a refresh always requests page 1.
        params.put("page", if (append) 1 + StringUtils.toInt(params.getValue("page")) else 1)
        // The fetch runs off the main thread because the ApiClient calls in fetchData return their
        // results directly. A new executor is made for each call and shut down once its only task
        // is queued.
        val executor = ThreadPoolUtils.newSerialExecutor()
        executor.execute { fetchData(append) }
        executor.shutdown()
    }
}
