/*
 * Shows a paged list of goods fetched from api/goods/tb/query inside a pull-to-refresh layout. The
 * query starts at page 1 with 20 items and saleType 0. It is kept across recreation through the
 * saved Bundle and filled from fragment arguments in applyArguments. onViewCreated registers the
 * refresh and load-more listeners, then starts an automatic refresh that loads page 1. Results go
 * to onListLoaded, which either feeds AdapterDataUtil with a showList callback that builds an
 * HpoiListAdapter, or shows an error adapter with a retry button.
 */
package net.tortenix.ui.discovery.hpoi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smart.refresh.layout.api.RefreshLayout
import net.tortenix.R
import net.tortenix.databinding.PageHpoiListBinding
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.utils.AdapterDataUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import net.tortenix.web.support.ApiParams
import org.json.JSONArray

class HpoiListFragment : BaseFragment() {

    /**
     * This tab position comes from arguments and is passed to HpoiListAdapter as its saleType,
     * where 4 switches rows to cutoff countdowns.
     */
    var position: Int = 0
    /**
     * The query is mutated in place by paging and arguments, and must stay Serializable for
     * onSaveInstanceState.
     */
    var query: ApiParams = ApiClient.toParams(
        "page", 1,
        "pageSize", 20,
        "saleType", 0
    )

    lateinit var binding: PageHpoiListBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("position")
            // Restoring the query keeps the current page and filters; applyArguments later merges
            // argument values over it.
            query = savedInstanceState.getSerializable("mQuery") as ApiParams
        }

        //绑定视图
        binding = PageHpoiListBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("mQuery", query)
        outState.putInt("position", position)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initialize refresh
        initRefresh()

        // First load
        applyArguments()
    }

    fun loadData(loadMore: Boolean) {
        // A load-more asks for the next page, so stored page 3 becomes 4. A refresh always resets
        // to page 1.
        query.put("page", if (loadMore) 1 + StringUtils.toInt(query.getValue(
            "page")) else 1)
        ApiClient.postAsync("api/goods/tb/query", query) { result: ApiResult ->
            onListLoaded(loadMore, result)
        }
    }

    private fun onListLoaded(loadMore: Boolean, result: ApiResult) {
        // Starts high, so a failed or unparseable response never reports the end of data. Only a
        // real list shorter than 5 items does.
        var ipCount = 1000
        if (result.isSuccess) {
            try {
                val list = result.getJSONArray("list")
                ipCount = list.length()
                AdapterDataUtil.updateRecyclerView(
                    binding.resaleList,
                    list,
                    loadMore
                ) { showList(list) }
            } catch (e: Exception) {
                LogUtil.reportException(e)
            }
        } else {
            // A failed load-more rolls the page back, so the next attempt asks for the same page
            // again.
            if (loadMore) query.put("page", StringUtils.toInt(query.getValue("page")) - 1)
            // Service errors replace the list with an error adapter that has a retry button; any
            // other failure only shows the message as a toast.
            if (result.msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                binding.resaleList.layoutManager = LinearLayoutManager(activity)
                binding.resaleList.adapter = EmptyAdapter(activity,
                    EmptyAdapter.TEXT_LOADING_ERROR,
                    R.mipmap.icon_network_error) { v: View -> onRetryClick(v) }
            } else {
                UiUtils.showToast(result.msg)
            }
        }
        UiUtils.dispatchPageAction(binding.refreshLayout, loadMore, ipCount < 5)
    }

    private fun showList(jsList: JSONArray) {
        val count = jsList.length()
        if (count > 0) {
            UiUtils.setupRecyclerLayoutAuto(binding.resaleList, 0, 240.0)
            // If the fragment is detached, no adapter is built and the list keeps its previous
            // content.
            val activity = activity ?: return
            binding.resaleList.adapter = HpoiListAdapter(activity, jsList, position)
        } else {
            binding.resaleList.layoutManager = LinearLayoutManager(activity)
            binding.resaleList.adapter = EmptyAdapter(activity,
                getString(R.string.text_empty_hpoi), R.mipmap.icon_empty_data)
        }
    }

    private fun onRetryClick(v: View) {
        // Re-registers the refresh listeners, then requests the first page again.
        initRefresh()
        loadData(false)
    }

    /**
     * A category of "-1" sets recommend 2 and leaves saleType unchanged. Any other category is
     * parsed as the saleType, so "3" becomes 3. An empty or non-numeric category keeps the
     * previous saleType.
     */
    fun applyArguments() {
        val args = arguments
        var saleType = ""
        if (args != null) {
            position = args.getInt("position")
            saleType = args.getString("category") ?: ""

            query.put("mallCategory", args.getInt("mallCategory"))
            query.put("keyword", args.getString("keyword") ?: "")

            val zones = args.getString("zones")
            if (!zones.isNullOrEmpty()) {
                query.put("zones", zones)
            }

            if (saleType == "-1") {
                query.put("recommend", 2)
            } else {
                try {
                    query.put("saleType", saleType.toInt())
                } catch (ignore: Exception) {
                }
            }
        }
        // autoRefresh without animation-only mode fires the refresh listener registered in
        // initRefresh, so initRefresh must run first for this to load page 1.
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }

    fun initRefresh() {
        binding.refreshLayout.setEnableLoadMore(true)
        binding.refreshLayout.setOnRefreshListener { onPullRefresh(it) }
        binding.refreshLayout.setOnLoadMoreListener { onLoadMore(it) }
    }

    private fun onPullRefresh(it: RefreshLayout) {
        loadData(false)
    }

    private fun onLoadMore(it: RefreshLayout) {
        loadData(true)
    }
}
