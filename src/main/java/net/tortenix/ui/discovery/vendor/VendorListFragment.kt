/*
 * Shows a paged vendor list in a pull-to-refresh layout. The refresh action reloads page 1 and the
 * load-more action fetches the next page, both through loadPage. loadPage advances the "page"
 * entry of the shared params, then fills the list from the response or shows an error view or a
 * toast. The params survive recreation through the saved state under "query".
 */
package net.tortenix.ui.discovery.vendor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import net.tortenix.R
import net.tortenix.databinding.PageVendorListBinding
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

class VendorListFragment : BaseFragment() {
    lateinit var binding: PageVendorListBinding
    /**
     * Query sent with every request. Only "page" changes here, and a restored copy replaces it in
     * onCreateView.
     */
    var params: ApiParams = ApiClient.toParams("page", 1)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (savedInstanceState != null) {
            params = savedInstanceState.getSerializable("query") as ApiParams
        }
        binding = PageVendorListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("query", params)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    fun initUI(){
        binding.refreshLayout.setEnableAutoLoadMore(true)
        binding.refreshLayout.setOnRefreshListener { loadPage(false) }
        binding.refreshLayout.setOnLoadMoreListener { loadPage(true) }
        // Starts the first load through the refresh listener set above, so the listeners must be
        // registered before this call.
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }

    fun loadPage(loadMore:Boolean){
        // A refresh always requests page 1. A load-more requests the stored page plus one, so a
        // stored 3 gives 4.
        params.put("page", (if (loadMore) StringUtils.toInt(params.getValue("page")) else 0) + 1)

        ApiClient.getAsyncWithParams("api/company/homeHobbyList", params.hashMap) { result: ApiResult ->
            var size = 1000
            if (result.isSuccess){
                try {
                    val array = result.getJSONArray("list")
                    size = array.length()

                    AdapterDataUtil.updateRecyclerView(binding.resaleList, array, loadMore){
                        showList(array)
                    }
                } catch (e: Exception) {
                    LogUtil.reportException(e)
                }
            } else {
                // Rolls back the page advanced above, so the next load-more asks for the same
                // page.
                if (loadMore) params.put("page", StringUtils.toInt(params.getValue("page")) - 1)
                if (result.msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                    binding.resaleList.layoutManager = LinearLayoutManager(activity)
                    // Retry runs initUI, which sets the listeners again and refreshes from page 1.
                    binding.resaleList.adapter = EmptyAdapter(activity, EmptyAdapter.TEXT_LOADING_ERROR, R.mipmap.icon_network_error
                    ) { initUI() }
                } else {
                    UiUtils.showToast(result.msg)
                }
            }
            // Flags no more data when the array read from a successful response holds fewer than 5
            // items.
            UiUtils.dispatchPageAction(binding.refreshLayout, loadMore, size < 5)
        }
    }

    private fun showList(array: JSONArray) {
        // Does nothing once the fragment is detached and activity is null.
        activity?.also {
            binding.resaleList.layoutManager = LinearLayoutManager(it)
            val adapter = VendorListAdapter(it, array)
            binding.resaleList.adapter = adapter
        }
    }
}
