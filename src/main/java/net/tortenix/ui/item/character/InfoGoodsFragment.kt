/*
 * Lists the goods tied to one character in a paged, pull-to-refresh list fed by the
 * api/goods/tb/more-v2 endpoint. View setup registers the refresh and load-more listeners first,
 * then reads the character from the arguments and starts a refresh. Every request goes through
 * loadData, which writes the page number into the shared params map. Each response lands in
 * handleResult, which fills the list, shows an error placeholder with retry, or shows a toast,
 * then passes the end-of-data flag to the refresh layout.
 */
package net.tortenix.ui.item.character

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager

import net.tortenix.R
import net.tortenix.databinding.PageHpoiListBinding
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.ui.discovery.hpoi.HpoiListAdapter
import net.tortenix.utils.AdapterDataUtil
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult

import org.json.JSONArray

import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * 角色淘宝商品 Tab。
 */
class InfoGoodsFragment : BaseFragment() {

    /**
     * Request parameters shared by every load; page is rewritten before each request and nodeId is
     * added once from the arguments.
     */
    private val params = ApiClient.toParams("page", 1, "pageSize", 20)
    private lateinit var binding: PageHpoiListBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PageHpoiListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are registered before loadArguments starts the refresh, so that refresh
        // reaches loadData.
        setupRefresh()
        loadArguments()
    }

    private fun loadArguments() {
        val bundle = arguments
        // Without arguments the fragment stops here, so no request is ever started.
        if (bundle == null) {
            return
        }
        val character = JsonArrayUtil.parseObject(bundle.getString("character"))
        // When parsing yields null, no nodeId is set and the request is still sent without it.
        if (character != null) {
            params.put("nodeId", JsonArrayUtil.getString(character, "id"))
        }
        binding.refreshLayout.autoRefresh(0, 1, 0F, false)
        binding.refreshLayout.autoRefresh(0, 1, 0F, false)
    }

    private fun setupRefresh() {
        binding.refreshLayout.setEnableAutoLoadMore(true)
        binding.refreshLayout.setOnRefreshListener { refreshLayout -> onRefresh(refreshLayout) }
        binding.refreshLayout.setOnLoadMoreListener { refreshLayout -> onLoadMore(refreshLayout) }
    }

    fun onRefresh(refreshLayout: RefreshLayout) {
        loadData(false)
    }

    fun onLoadMore(refreshLayout: RefreshLayout) {
        loadData(true)
    }

    private fun loadData(isLoadMore: Boolean) {
        val activity = activity ?: return
        // A refresh resets to page 1; load-more reads the stored page and adds one, so a stored 2
        // becomes 3.
        params.put("page", if (isLoadMore) StringUtils.toInt(params.getValue("page")) + 1 else 1)
        // A failed load-more rolls page back by one (3 returns to 2), so the next attempt asks for
        // the same page again.
        ApiClient.getAsyncWithParams("api/goods/tb/more-v2", params.hashMap) { result ->
            if (isLoadMore && !result.isSuccess) params.put("page", StringUtils.toInt(params.getValue("page")) - 1)
            handleResult(isLoadMore, activity, result)
        }
    }

    private fun handleResult(isLoadMore: Boolean, activity: FragmentActivity, result: ApiResult) {
        // Stays 1000 when the request fails or parsing throws, so the size < 5 check below is
        // false.
        var size = 1000
        if (result.isSuccess) {
            try {
                val taobaoArray = result.getJSONArray("taobaoList")
                size = taobaoArray.length()
                AdapterDataUtil.updateRecyclerView(binding.resaleList, taobaoArray, isLoadMore) {
                    showList(taobaoArray, activity)
                }
            } catch (e: Exception) {
                LogUtil.reportException(e)
            }
        } else if (result.getMsg().startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
            // Service-exception messages swap in a placeholder whose retry starts a fresh refresh;
            // a linear layout manager replaces whatever layout the goods grid used.
            binding.resaleList.layoutManager = LinearLayoutManager(activity)
            binding.resaleList.adapter = EmptyAdapter(
                activity,
                EmptyAdapter.TEXT_LOADING_ERROR,
                R.mipmap.icon_network_error
            ) { view -> onRetryClick(view) }
        } else {
            UiUtils.showToast(result.getMsg())
        }
        // Runs for success and failure alike; a page of 4 items passes true as the final flag,
        // while a full page or the 1000 default passes false.
        UiUtils.dispatchPageAction(binding.refreshLayout, isLoadMore, size < 5)
    }

    private fun showList(goods: JSONArray, activity: FragmentActivity) {
        // Non-empty results use the automatic recycler layout with an HpoiListAdapter; an empty
        // array switches to a linear layout with an empty-data placeholder.
        if (goods.length() > 0) {
            UiUtils.setupRecyclerLayoutAuto(binding.resaleList, 0, 240.0)
            binding.resaleList.adapter = HpoiListAdapter(activity, goods, 0)
        } else {
            binding.resaleList.layoutManager = LinearLayoutManager(activity)
            binding.resaleList.adapter = EmptyAdapter(
                activity,
                getString(R.string.text_empty_hpoi),
                R.mipmap.icon_empty_data
            )
        }
    }

    private fun onRetryClick(view: View) {
        binding.refreshLayout.autoRefresh(0, 1, 0F, false)
    }
}
