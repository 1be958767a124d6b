/*
 * Loads one tab of suggestions for an item, page by page, into a list under a pull-to-refresh
 * layout. The "type" and "itemId" arguments choose the list. Refresh and load-more both go through
 * loadPage, which keeps the page number in a field.
 */
package net.tortenix.ui.hobby.suggest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import net.tortenix.R
import net.tortenix.databinding.PageSimpleListBinding
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.utils.AdapterDataUtil
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import org.json.JSONArray

class HobbySuggestFragment : BaseFragment() {
    private lateinit var binding: PageSimpleListBinding
    private var type: String = ""
    private var itemId = 0
    private var page = 1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = PageSimpleListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listeners are set first because readArguments starts a refresh, and that refresh
        // needs its listener in place to call loadPage(false).
        setupRefresh()
        readArguments()
    }

    fun readArguments() {
        arguments?.let {
            // A missing "type" leaves the empty string, and a missing "itemId" reads as 0.
            it.getString("type")?.let { type -> this.type = type }
            this.itemId = it.getInt("itemId")
        }
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }

    fun setupRefresh() {
        binding.refreshLayout.setEnableAutoLoadMore(true)
        binding.refreshLayout.setOnRefreshListener { loadPage(false) }
        binding.refreshLayout.setOnLoadMoreListener { loadPage(true) }
    }

    fun loadPage(isLoadMore: Boolean) {
        page = if (isLoadMore) page + 1 else 1
        val params = ApiClient.toMap("page", page, "pageSize", 20, "itemId", itemId, "type", type)
        ApiClient.getAsyncWithParams("api/suggest/details", params) { result: ApiResult ->
            var pageSize = 1000
            if (result.isSuccess) {
                val data = result.getJSONArray("list")
                // With 20 requested per page, fewer than 10 rows ends paging. For example, 7 rows
                // give 7 < 10 and stop load-more.
                pageSize = data.length()
                AdapterDataUtil.updateRecyclerView(binding.list, data, isLoadMore) { showList(data) }
            } else {
                // After page 3, a failed load-more moves page to 4 and back to 3, so the next
                // attempt asks for page 4 again.
                if (isLoadMore) page--
                if (result.msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                    binding.list.layoutManager = LinearLayoutManager(activity)
                    // Retrying restarts a full refresh from page 1 rather than repeating only the
                    // failed page.
                    binding.list.adapter = EmptyAdapter(
                        activity, EmptyAdapter.TEXT_LOADING_ERROR, R.mipmap.icon_network_error
                    ) { retryView -> binding.refreshLayout.autoRefresh(0, 1, 0f, false) }
                } else {
                    UiUtils.showToast(result.msg)
                }
            }
            // 停止刷新
            UiUtils.dispatchPageAction(binding.refreshLayout, isLoadMore, pageSize < 10)
        }
    }

    private fun showList(data: JSONArray) {
        // Does nothing once the fragment has no activity. An empty page shows an EmptyAdapter
        // notice instead of rows.
        activity?.let { activity ->
            if (data.length() < 1) {
                binding.list.layoutManager = LinearLayoutManager(activity)
                binding.list.adapter = EmptyAdapter(
                    activity,
                    getString(R.string.text_empty_hobby_list),
                    R.mipmap.icon_empty_data
                )
            } else {
                binding.list.layoutManager = LinearLayoutManager(activity)
                this.activity?.let { activity ->
                    val adapter = HobbySuggestAdapter(activity, data)
                    binding.list.adapter = adapter
                }
            }
        }
    }

}
