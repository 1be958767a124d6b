/*
 * Lists the posts of one forum node with pull-to-refresh and paging, and shows the node's follower
 * and post counts above them. Paging state lives in the shared params object: refresh resets its
 * page to 1, load-more bumps it, and a failed load-more rolls it back. Each page is fetched on a
 * serial executor and handed to showPosts on the UI thread. On a first page, showPosts folds up to
 * five pinned posts into a leading header entry before the adapter is built. The forum info
 * request runs separately and only fills the two count labels.
 */
package net.tortenix.ui.forum.plate

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import net.tortenix.R
import net.tortenix.databinding.ActivityPlateListBinding
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.ui.forum.ForumListAdapter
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

class PlateListActivity : BaseActivity() {
    companion object Launcher {
        /**
         * Callers pass the node id and toolbar title as extras, which onCreate reads back.
         */
        fun start(context: Context, forumNodeId: Long, title: String) {
            var intent = Intent(context, PlateListActivity::class.java)
            intent.putExtra("forumNodeId", forumNodeId)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityPlateListBinding
    private var forumNodeId = 0L

    /**
     * Shared request parameters; the page entry is the paging cursor and is changed by every load.
     */
    private var params: ApiParams = ApiClient.toParams("pageSize", 20, "page", 1, "order", "updTime")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPlateListBinding.inflate(layoutInflater, null, false)

        setContentView(binding.root)

        val title = intent.getStringExtra("title")
        initToolBar(title)

        // Falls back to 0 when the extra is absent.
        forumNodeId = intent.getLongExtra("forumNodeId", forumNodeId)
        params.put("forumNodeId", forumNodeId)

        initView()
        loadForumInfo()
    }

    private fun initView() {
        binding.list.setLayoutManager(LinearLayoutManager(this))

        binding.refreshLayout.setEnableAutoLoadMore(true)

        binding.refreshLayout.setOnRefreshListener { it -> this.onPullRefresh(it) }
        binding.refreshLayout.setOnLoadMoreListener { it -> this.onLoadMore(it) }
        // Starts a refresh at once, so the first page loads through onPullRefresh without a user
        // gesture.
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }

    private fun onPullRefresh(it: RefreshLayout) {
        params.put("page", 1)
        loadPage(false)
    }

    private fun onLoadMore(it: RefreshLayout) {
        loadPage(true)
    }

    private fun loadPage(isAdd: Boolean) {
        // Load-more reads the current page and adds one, so after page 3 the next request asks for
        // page 4; a refresh always asks for page 1.
        params.put(
            "page",
            if (isAdd) (1 + StringUtils.toInt(params.getValue("page"))) else 1
        )

        val service = ThreadPoolUtils.newSerialExecutor()
        service.execute { this.fetchPosts(isAdd) }
        service.shutdown()
    }

    private fun fetchPosts(isAdd: Boolean) {
        // Runs off the UI thread; the result goes back through runOnUiThread because showPosts
        // touches views.
        val apiResult = ApiClient.post2("api/posts/search", params)
        runOnUiThread { this.showPosts(apiResult, isAdd) }
    }

    private fun showPosts(result: ApiResult, isAdd: Boolean) {
        // Stays at 1000 on failure, so the fewer-than-ten check below does not report an exhausted
        // list.
        var count = 1000
        if (result.isSuccess) {
            val arr = result.getJSONArray("arr")
            count = arr.length()

            val listData = insertTopSection(arr, isAdd)

            AdapterDataUtil.updateRecyclerView(binding.list, listData, isAdd) {
                this.bindPostList(listData)
            }
        } else {
            // A failed load-more leaves the page counter where it was before the request.
            if (isAdd) {
                params.put("page", StringUtils.toInt(params.getValue("page")) - 1)
            }
            // Only a service-exception message swaps the list for an error view with a retry
            // action; other failures show a toast and keep the current list.
            if (result.msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                binding.list.setLayoutManager(LinearLayoutManager(this))
                binding.list.setAdapter(
                    EmptyAdapter(
                        this,
                        EmptyAdapter.TEXT_LOADING_ERROR,
                        R.mipmap.icon_network_error
                    ) { v: View? -> this.retryInit(v) })
            } else {
                UiUtils.showToast(result.msg)
            }
        }

        // The last argument is true when fewer than ten posts came back, while each request asks
        // for twenty.
        UiUtils.dispatchPageAction(binding.refreshLayout, isAdd, count < 10)
    }

    private fun bindPostList(arr: JSONArray) {
        if (arr.length() > 0) {
            // The "updTime" passed here matches the order parameter used for the request.
            binding?.list?.adapter = ForumListAdapter(this, arr, "updTime")
        } else {
            binding?.list?.adapter = EmptyAdapter(
                this,
                getString(R.string.text_empty_forum_list),
                R.mipmap.icon_empty_data
            )
        }
    }

    private fun loadForumInfo() {

        // Runs independently of the post list; a failed result leaves both count labels unchanged.
        ApiClient.postAsync("api/forum/$forumNodeId", null) { this.bindForumInfo(it) }
    }

    private fun bindForumInfo(result: ApiResult) {
        if (result.isSuccess) {
            val data = result.data
            val forum = JsonArrayUtil.getJSONObject(data,"forum")

            //关注数 : xx
            var text = getString(R.string.text_forum_follow) +
                    ":" + JsonArrayUtil.getString(forum,"focusUserCount")
            binding.plateCareCount.text = text

            //板块帖子数: xxx
            text = getString(R.string.text_forum_posts) +
                    ":" + JsonArrayUtil.getInt(forum, "postsCount")
            binding.plateForumCount.text = text
        }
    }

    /**
     * Only a first page is reshaped, and load-more pages are appended as received. For example,
     * six posts where indices 0 and 2 carry topTime give [header{first: post0, third: post2},
     * post1, post3, post4, post5]. Pinned posts at index 5 or later stay in the list.
     */
    private fun insertTopSection(arr: JSONArray, isAdd: Boolean): JSONArray {

        if (isAdd) {
            return arr
        }

        val listData = JSONArray()
        val firstItem = JSONObject()
        if (arr.length() > 0) {
            // The header goes in first, so pinned posts can be attached to it while the rest
            // follow in order.
            listData.put(firstItem)
            JsonArrayUtil.putValue(firstItem, "itemType", "forumTop")
            JsonArrayUtil.putValue(firstItem, "isShow", "false")

            var isTop = false
            run {
                var i = 0
                val length = arr.length()
                while (i < length) {
                    val item = JsonArrayUtil.getJSONObjectAt(arr, i)
                    // Only the first five positions are checked for topTime, matching the five
                    // labels getRankLabel returns.
                    if (i <= 4) {
                        var alias: String? = null
                        if (item != null) {
                            if (item.has("topTime")) {
                                // The label comes from the post's index in the page, not from how
                                // many pinned posts came before it, so a lone pinned post at index
                                // 3 is stored under fourth.
                                alias = getRankLabel(i)
                                if (alias != null) {
                                    JsonArrayUtil.putValue(firstItem, alias, item)
                                    isTop = true
                                    i++
                                    continue
                                }
                            }
                        }
                    }
                    listData.put(item)

                    i++
                }
            }

            // 无置顶帖时移除置顶区块
            if (!isTop) {
                var i = 0
                // The header sits at index 0, so it is found and removed on the first pass.
                while (i < 2) {
                    val item: JSONObject? = JsonArrayUtil.getJSONObjectAt(listData, i)
                    if (item != null) {
                        if (item.has("itemType")) {
                            val itemType = JsonArrayUtil.getString(item, "itemType")
                            if ("forumTop".endsWith(itemType)) {
                                listData.remove(i)
                                break
                            }
                        }
                    }
                    i++
                }
            }
        } else {
            // An empty first page becomes a single forumEmpty entry, so the adapter gets one row
            // instead of nothing.
            val item = JSONObject()
            JsonArrayUtil.putValue(item, "itemType", "forumEmpty")
            listData.put(item)
        }

        return listData
    }

    /**
     * Returns null for indices outside 0 to 4, which the caller's index check already excludes.
     */
    private fun getRankLabel(number: Int): String? {
        when (number) {
            0 -> return "first"
            1 -> return "second"
            2 -> return "third"
            3 -> return "fourth"
            4 -> return "fifth"
        }

        return null
    }

    private fun retryInit(v: View?) {
        // Re-registers the refresh listeners and starts a new refresh from page 1.
        initView()
    }
}
