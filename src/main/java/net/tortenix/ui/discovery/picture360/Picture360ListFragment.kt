/*
 * Loads pages of 360 pictures from "api/pic/list360" and shows them as a grid or a list, driven by
 * the refresh layout's pull-to-refresh and load-more callbacks. The query lives in params, which
 * holds the page number and category, survives recreation through saved state, and is changed by
 * each request. handleListResult hands rows to AdapterDataUtil, or shows a placeholder or toast,
 * then tells the refresh layout whether more data remains.
 */
package net.tortenix.ui.discovery.picture360

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import net.tortenix.R
import net.tortenix.databinding.PageResaleListBinding
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.utils.AdapterDataUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiResult
import net.tortenix.web.ApiClient
import net.tortenix.web.support.ApiParams
import org.json.JSONArray
import com.scwang.smart.refresh.layout.api.RefreshLayout

class Picture360ListFragment : BaseFragment() {
    private lateinit var binding: PageResaleListBinding
    private var params: ApiParams = ApiClient.toParams("page", 1)
    /**
     * Set only from the "sort" argument: "list" picks the list adapter, and anything else,
     * including empty, picks the grid.
     */
    private var sortOrder: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) {
            // This restores the page and category from before recreation; loadArguments then
            // writes category again from the arguments.
            params = savedInstanceState.getSerializable("query") as ApiParams
        }
        bindListeners()
        loadArguments()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PageResaleListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("query", params)
    }

    private fun loadArguments() {
        arguments?.let {
            sortOrder = it.getString("sort") ?: ""
            params.put("category", it.getString("category") ?: "")
        }
        // Starts a refresh without a user pull, which runs onRefresh and fetches page 1, so
        // listeners must already be bound.
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }

    private fun loadPage(loadMore: Boolean) {
        // A load-more bumps the stored page first, so 3 becomes 4. If that request fails,
        // handleListResult puts it back to 3.
        params.put("page", if (loadMore) StringUtils.toInt(params.getValue("page")) + 1 else 1)
        ApiClient.postAsync("api/pic/list360", params) { handleListResult(this, loadMore, it) }
    }

    private fun bindListeners() {
        binding.refreshLayout.setEnableAutoLoadMore(true)
        binding.refreshLayout.setOnRefreshListener { onRefresh(this, it) }
        binding.refreshLayout.setOnLoadMoreListener { onLoadMore(this, it) }
    }

    companion object {
        private fun onRefresh(fragment: Picture360ListFragment, refreshLayout: RefreshLayout) {
            fragment.params.put("page", 1)
            fragment.loadPage(false)
        }

        private fun onLoadMore(fragment: Picture360ListFragment, refreshLayout: RefreshLayout) {
            fragment.loadPage(true)
        }

        private fun handleListResult(fragment: Picture360ListFragment, loadMore: Boolean, response: ApiResult) {
            // The count stays 1000 when the request fails or "list" can't be read. The final
            // itemCount < 10 check then does not mark the end of data in those cases.
            var itemCount = 1000
            if (response.isSuccess()) {
                try {
                    val data = response.getJSONArray("list")
                    itemCount = data.length()
                    AdapterDataUtil.updateRecyclerView(fragment.binding.resaleList, data, loadMore) { onUpdateRecyclerView(fragment, data) }
                } catch (e: Exception) {
                    LogUtil.reportException(e)
                }
            } else {
                // A failed load-more puts the page back, so the same page is asked for again.
                if (loadMore) fragment.params.put("page", StringUtils.toInt(fragment.params.getValue("page")) - 1)
                // A message starting with the service-exception text replaces the list with a
                // network-error placeholder whose retry starts over. Any other failure only shows
                // a toast and keeps the current rows.
                if (response.getMsg().startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                    fragment.binding.resaleList.setLayoutManager(LinearLayoutManager(fragment.getActivity()))
                    fragment.binding.resaleList.setAdapter(EmptyAdapter(
                            fragment.getActivity(), EmptyAdapter.TEXT_LOADING_ERROR, R.mipmap.icon_network_error
                    ) { v -> onRetryClick(fragment, v) })
                } else {
                    UiUtils.showToast(response.getMsg())
                }
            }

            UiUtils.dispatchPageAction(fragment.binding.refreshLayout, loadMore, itemCount < 10)
        }

        private fun onUpdateRecyclerView(fragment: Picture360ListFragment, data: JSONArray) {
            val activity = fragment.activity
            if (activity != null) {
                if (data.length() > 0) {
                    // Each call builds a new adapter from the array it is given, passing 5 and
                    // 600.0 for the list layout or 5 and 240.0 for the grid.
                    if (StringUtils.isEqual(fragment.sortOrder, "list")) {
                        UiUtils.setupRecyclerLayoutAuto(fragment.binding.resaleList, 5, 600.0)
                        fragment.binding.resaleList.setAdapter(Picture360ListAdapter(activity, data))
                    } else {
                        UiUtils.setupRecyclerLayoutAuto(fragment.binding.resaleList, 5, 240.0)
                        fragment.binding.resaleList.setAdapter(Picture360GridAdapter(activity, data))
                    }
                } else {
                    // An empty page replaces the list with the empty-data placeholder on a plain
                    // linear layout.
                    fragment.binding.resaleList.setLayoutManager(LinearLayoutManager(activity))
                    fragment.binding.resaleList.setAdapter(EmptyAdapter(
                            activity, fragment.getString(R.string.text_empty_picture360), R.mipmap.icon_empty_data
                    ))
                }
            }
        }

        private fun onRetryClick(fragment: Picture360ListFragment, v: View) {
            // Listeners are set again before refreshing, so the automatic refresh reaches
            // onRefresh and reloads page 1.
            fragment.bindListeners()
            fragment.binding.refreshLayout.autoRefresh(0, 1, 0f, false)
        }
    }
}
