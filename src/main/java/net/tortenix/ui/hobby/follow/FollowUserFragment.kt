/*
 * Shows a paged, pull-to-refresh list of followed users fetched from the collect/care list
 * endpoint. setupRefresh wires the refresh and load-more listeners to loadList, which writes the
 * cursor lastTime into the shared params and requests a page. onListLoaded then moves lastTime to
 * the last item's actionDate, fills the RecyclerView and tells the refresh layout whether more
 * pages exist. Refresh resets lastTime to 0, while load-more reuses the cursor left by the
 * previous response; binding must be inflated in onCreateView before any of this runs.
 */
package net.tortenix.ui.hobby.follow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import net.tortenix.R
import net.tortenix.databinding.PageSimpleListBinding
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.utils.AdapterDataUtil
import net.tortenix.utils.DateUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import net.tortenix.web.support.ApiParams
import org.json.JSONArray
import com.scwang.smart.refresh.layout.api.RefreshLayout

class FollowUserFragment : BaseFragment() {
    /**
     * Cursor sent as lastId: epoch milliseconds of the last loaded item's actionDate, or 0 when
     * the list is loaded from the start.
     */
    private var lastTime: Long = 0

    /**
     * Shared by every request; only lastId is overwritten per call, so pageSize stays 20 and type
     * stays user.
     */
    private val params = ApiClient.toParams("lastId", 0, "pageSize", 20, "type", "user")

    private lateinit var binding: PageSimpleListBinding

    fun setupRefresh() {
        binding.refreshLayout.setEnableAutoLoadMore(true)
        binding.refreshLayout.setOnRefreshListener { refreshLayout: RefreshLayout -> this.onRefresh(refreshLayout) }
        binding.refreshLayout.setOnLoadMoreListener { refreshLayout: RefreshLayout -> this.onLoadMore(refreshLayout) }
    }

    private fun onRefresh(it: RefreshLayout) {
        // Clearing the cursor first makes a refresh send lastId 0 instead of continuing after the
        // last page shown.
        lastTime = 0
        this.loadList(false)
    }

    private fun onLoadMore(it: RefreshLayout) {
        this.loadList(true)
    }

    // ========================================================================
    // 页面数据加载
    // ========================================================================
    fun loadList(isLoadMore: Boolean) {
        // Skips the request when the fragment has no activity, since the callback needs one to
        // build adapters.
        val activity = this.activity ?: return

        params.put("lastId", lastTime)

        ApiClient.getAsyncWithParams(
            "api/user-action/collect/care/list-v2",
            params.hashMap
        ) { data ->
            onListLoaded(isLoadMore, activity, data)
        }
    }

    private fun onListLoaded(isLoadMore: Boolean, activity: FragmentActivity, data: ApiResult) {
        // The default of 1000 keeps the no-more-data check false on failure, so load-more stays
        // possible after an error.
        var totalLoaded = 1000

        if (data.isSuccess) {
            val listNew = data.getJSONArray("list")
            totalLoaded = listNew.length()
            // The cursor moves before rendering so the next load-more continues after this page.
            updateLastTime(listNew)

            AdapterDataUtil.updateRecyclerView(
                binding.list,
                listNew,
                isLoadMore
            ) { this.showList(listNew, activity) }

        } else {
            // Only service-exception messages swap the list for a retry page; any other error
            // shows a toast and keeps the current list.
            if (data.msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                // 服务异常，显示错误页面
                binding.list.layoutManager = LinearLayoutManager(activity)
                binding.list.adapter = EmptyAdapter(
                    activity,
                    EmptyAdapter.TEXT_LOADING_ERROR,
                    R.mipmap.icon_network_error
                ) { view: View -> this.onRetryClick(view) }
            } else {
                UiUtils.showToast(data.msg)
            }
        }

        // Fewer than 10 items, e.g. 7 from a page of 20, is treated as the last page; a full page
        // of 20 leaves load-more enabled.
        UiUtils.dispatchPageAction(binding.refreshLayout, isLoadMore, totalLoaded < 10)
    }

    private fun showList(result: JSONArray, activity: FragmentActivity) {
        val length = result.length()

        if (length < 1) {
            // 没有收藏, 显示空消息
            binding.list.layoutManager = LinearLayoutManager(activity)
            binding.list.adapter = EmptyAdapter(
                activity,
                getString(R.string.text_empty_hobby_list),
                R.mipmap.icon_empty_data
            )
        } else {
            binding.list.layoutManager = LinearLayoutManager(activity)

            val adapter = FollowAdapter(activity, result)
            binding.list.adapter = adapter
        }
    }

    /**
     * Re-registers the listeners and triggers a refresh, which resets the cursor and reloads from
     * the start.
     */
    private fun onRetryClick(view: View) {
        this.setupRefresh()
        this.autoRefresh()
    }

    fun autoRefresh() {
        binding.refreshLayout.autoRefresh(0, 1, 0F, false)
    }

    // ========================================================================
    // 页面基础
    // ========================================================================
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PageSimpleListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.setupRefresh()
        this.autoRefresh()
    }

    /**
     * Takes the last element's actionDate in yyyy-MM-dd HH:mm:ss form; an unparsable date sets the
     * cursor to 0 and an empty array leaves it unchanged. Exceptions are reported rather than
     * thrown, so the page still renders.
     */
    fun updateLastTime(listNew: JSONArray) {
        try {
            if (listNew.length() > 0) {
                val itemObj = JsonArrayUtil.getJSONObjectAt(listNew, listNew.length() - 1)
                val actionDate = JsonArrayUtil.getString(itemObj, "actionDate")
                val dt = DateUtils.parseDateOrNull(actionDate, "yyyy-MM-dd HH:mm:ss")
                lastTime = dt?.time ?: 0
            }
        } catch (e: Exception) {
            LogUtil.reportException("FollowUserFragment", e)
        }
    }
}
