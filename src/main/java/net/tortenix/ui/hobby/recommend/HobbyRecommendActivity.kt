/*
 * Shows a paged list of recommended hobbies from the server in a RecyclerView inside a
 * pull-to-refresh layout. initView connects refresh and load-more to load, which asks for one page
 * of 20 items. The result goes to AdapterDataUtil with a callback to showHobbyList, which installs
 * the list or an empty placeholder. Failures show either an error view whose retry runs initView
 * again, or a toast. The page field carries the page number from one load call to the next.
 */
package net.tortenix.ui.hobby.recommend

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.tortenix.R
import net.tortenix.databinding.ActivityHobbyRecommendBinding
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.utils.AdapterDataUtil
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import org.json.JSONArray

class HobbyRecommendActivity : BaseActivity() {
    /**
     * Page number to request next: refresh resets it to 1, load-more advances it, and a failed
     * load-more steps it back.
     */
    private var page = 1

    private lateinit var binding: ActivityHobbyRecommendBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHobbyRecommendBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        //设置标题文本
        initToolBar(getString(R.string.title_recommend_hobby))
        //初始化操作
        initView()
    }

    fun initView() {
        binding.refreshLayout.setEnableAutoLoadMore(true)
        binding.refreshLayout.setOnRefreshListener { load(false) }
        binding.refreshLayout.setOnLoadMoreListener { load(true) }
        // Starts the first refresh on open, which reaches load(false) through the refresh
        // listener.
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }

    private fun load(upload: Boolean) {
        // Example: with pages 1 and 2 loaded, load-more sets page to 3, and a pull-down refresh
        // sets it back to 1.
        page = if (upload) page + 1 else 1
        // Captured so the callback can tell whether page has moved since this request was sent.
        val currentPage = page
        ApiClient.getAsyncWithParams(
            "api/hobby/push/list/V2",
            ApiClient.toMap(
                "page", currentPage,
                "pageSize", 20
            )
        ) { result: ApiResult ->
            var pageSize: Int = 1000
            if (result.isSuccess()) {
                val jsonArray: JSONArray = result.getJSONArray("hobbys")
                pageSize = jsonArray.length()
                // Passes the page's array and the upload flag to the helper, with a lambda that
                // builds the list through showHobbyList.
                AdapterDataUtil.updateRecyclerView(binding.list, jsonArray, upload) {
                    showHobbyList(jsonArray)
                }
            } else {
                // A failed load-more goes back to the previous page so the next attempt asks again.
                if (upload && page == currentPage) page = currentPage - 1
                // Only messages starting with the service-exception text replace the list with an
                // error view and a retry button; any other failure just shows a toast.
                if (result.msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                    binding.list.layoutManager = LinearLayoutManager(this)
                    binding.list.adapter = EmptyAdapter(
                        this,
                        EmptyAdapter.TEXT_LOADING_ERROR,
                        R.mipmap.icon_network_error
                    ) { view: View -> this@HobbyRecommendActivity.onRetryClick(view) }
                } else {
                    UiUtils.showToast(result.msg)
                }
            }
            // The item count sets the third argument: a page of 7 gives true and a page of 20
            // gives false. A failed request keeps 1000, so it gives false.
            UiUtils.dispatchPageAction(binding.refreshLayout, upload, pageSize < 10)
        }
    }

    private fun showHobbyList(data: JSONArray?) {
        // An empty page replaces the list with the empty-hobby placeholder instead of a hobby
        // adapter.
        if (data!!.length() < 1) {
            binding.list.layoutManager = LinearLayoutManager(this)
            binding.list.adapter = EmptyAdapter(
                this,
                getString(R.string.text_empty_hobby_list),
                R.mipmap.icon_empty_data
            )
            return
        }
        val layoutManager: RecyclerView.LayoutManager =
            LinearLayoutManager(this)
        binding.list.layoutManager = layoutManager
        val adapter = HobbyRecommendAdapter(this, data)
        binding.list.adapter = adapter
    }

    // 重试
    private fun onRetryClick(view: View?) {
        // Retry registers the listeners again and starts a fresh refresh, so loading restarts from
        // page 1.
        initView()
    }

    companion object {
        /**
         * 以此方式启动Activity
         *
         * @param context  当前Activity
         */
        fun start(context: Context) {
            val intent = Intent(context, HobbyRecommendActivity::class.java)
            context.startActivity(intent)
        }
    }
}
