/*
 * Loads a company's user-action list from the API into a RecyclerView, with pull-to-refresh and
 * load-more paging. onViewCreated registers the refresh listeners, then readArguments fills the
 * query params and triggers a refresh, which leads to onRefresh, loadList, the async ApiClient
 * call and handleListResponse. Paging uses a cursor: lastId goes out with each request and is then
 * set from the actionDate of the last item received. The params object, including the cursor, is
 * saved in onSaveInstanceState and restored in onCreateView.
 */
package net.tortenix.ui.discovery.vendor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.scwang.smart.refresh.layout.api.RefreshLayout

import net.tortenix.R
import net.tortenix.databinding.PageSimpleListBinding
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.ui.home.ActionListAdapter
import net.tortenix.utils.AdapterDataUtil
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import net.tortenix.web.support.ApiParams

import org.json.JSONArray

class VendorActionFragment : BaseFragment() {

    private lateinit var binding: PageSimpleListBinding

    /**
     * Query filters plus the lastId cursor; replaced by the saved copy when the fragment is
     * recreated.
     */
    private var params = ApiParams()

    /**
     * Paging cursor, where 0 means start from the beginning; refresh resets it and each non-empty
     * response advances it.
     */
    private var lastId: Long = 0

    private fun onRefresh(refreshLayout: RefreshLayout) {
        lastId = 0
        loadList(false)
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        loadList(true)
    }

    private fun handleListResponse(isAppend: Boolean, result: ApiResult) {
        // Starts high so a failed or unparsable response keeps load-more open: 1000 < 3 is false,
        // so the list is not marked as ended.
        var nCount = 1000
        if (result.isSuccess()) {
            try {
                val list = result.getJSONArray("list")
                nCount = list.length()
                if (list.length() > 0) {
                    // The cursor comes from the last element, so the server's ordering decides the
                    // next page; an empty page leaves lastId unchanged.
                    val lastNews = JsonArrayUtil.getJSONObjectAt(list, (list.length() - 1))
                    lastId = JsonArrayUtil.getLong(lastNews, "actionDate").toLong()
                }
                AdapterDataUtil.updateRecyclerView(binding.list, list, isAppend) {
                    showList(list)
                }
            } catch (e: Exception) {
                LogUtil.reportException(e)
            }
        } else {
            // Only messages with the service-exception prefix replace the list with an error
            // placeholder that retries on click; other failures show a toast and leave the list as
            // it was.
            if (result.getMsg().startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                binding.list.layoutManager =
                    LinearLayoutManager(activity)
                binding.list.adapter = EmptyAdapter(
                    activity,
                    EmptyAdapter.TEXT_LOADING_ERROR, R.mipmap.icon_network_error
                ) {
                    onRetryClick(it)
                }
            } else {
                UiUtils.showToast(result.getMsg())
            }
        }
        // Fewer than 3 items marks the end of the list
        UiUtils.dispatchPageAction(binding.refreshLayout, isAppend, (nCount < 3))
    }

    private fun showList(array: JSONArray) {
        // A detached fragment has no activity, so nothing is built.
        val ctx = activity ?: return
        val adapter = ActionListAdapter(ctx, array, null)
        // An empty result shows the vendor-action empty placeholder instead of an empty list.
        if (array.length() > 0) {
            binding.list.layoutManager =
                LinearLayoutManager(ctx)
            binding.list.adapter = adapter
        } else {
            binding.list.layoutManager =
                LinearLayoutManager(ctx)
            binding.list.adapter = EmptyAdapter(
                ctx,
                getString(R.string.text_empty_vendor_action), R.mipmap.icon_empty_data
            )
        }
    }

    private fun onRetryClick(v: View) {
        setupRefresh()
        // With animationOnly false the refresh listener fires, so onRefresh resets lastId and
        // reloads the first page.
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }

    private fun readArguments() {
        // When arguments are absent, params keep their current or restored values; getInt gives 0
        // for a missing key.
        arguments?.let { args ->
            params.put("subType", args.getString("subType") ?: "")
            params.put("category", args.getInt("category"))
            params.put("companyNodeId", args.getInt("companyNodeId"))
        }
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }

    private fun setupRefresh() {
        binding.refreshLayout.setEnableLoadMore(true)
        binding.refreshLayout.setOnRefreshListener {
            onRefresh(it)
        }
        binding.refreshLayout.setOnLoadMoreListener {
            onLoadMore(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (savedInstanceState != null) {
            val serializable = savedInstanceState.getSerializable("params")
            params = serializable as? ApiParams ?: ApiParams()
        }
        binding = PageSimpleListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("params", params)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRefresh()
        // Listeners must be set before readArguments calls autoRefresh, otherwise the first
        // refresh would load nothing.
        readArguments()
    }

    private fun loadList(isAppend: Boolean) {
        // Putting lastId into params also means the cursor is included in the saved instance
        // state.
        params.put("lastId", lastId)
        ApiClient.getAsyncWithParams("api/user-action/company/list", params.getHashMap()) { result ->
            handleListResponse(isAppend, result)
        }
    }
}
