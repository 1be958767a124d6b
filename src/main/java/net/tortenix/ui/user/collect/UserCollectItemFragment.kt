/*
 * Shows a user's collected items in a refreshable, paged list loaded from "api/collect/common-v3".
 * setupView copies the fragment arguments into the shared request params, wires the refresh and
 * load-more listeners, then starts an automatic refresh. Each refresh or load-more goes through
 * requestPage, which moves the page number and sends the request; handleResult then fills the list
 * or shows an empty or error view. The params, including the current page, are written to the
 * saved instance state and read back when the view is recreated.
 */
package net.tortenix.ui.user.collect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import net.tortenix.R
import net.tortenix.databinding.PageSimpleListBinding
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.ui.item.CommonItemGridAdapter
import net.tortenix.ui.item.CommonItemListAdapter
import net.tortenix.utils.AdapterDataUtil
import net.tortenix.utils.CategoryUtils
import net.tortenix.utils.LogUtil
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import net.tortenix.web.support.ApiParams
import org.json.JSONArray
import com.scwang.smart.refresh.layout.api.RefreshLayout

class UserCollectItemFragment : BaseFragment() {
    /**
     * Read from the "sort" argument; 0 selects the grid layout and any other value the list
     * layout.
     */
    private var sort: Int = 0
    private var categoryId: Int = 0
    private lateinit var binding: PageSimpleListBinding
    /**
     * Page size is fixed at 24; "type" stays null until setupView fills it from the category.
     */
    private var params = ApiClient.toParams("userNodeId", 0, "page", 1, "pageSize", 24, "type", null)

    companion object {
        const val VIEW_TYPE_GRID = 0
        const val VIEW_TYPE_LIST = 1
    }

    private fun refreshPage(refreshlayout: RefreshLayout) {
        requestPage(false)
    }

    private fun loadMore(refreshlayout: RefreshLayout) {
        requestPage(true)
    }

    private fun handleResult(isAppend: Boolean, result: ApiResult) {
        // Starts high so that count < 10 is false whenever the request failed or parsing stopped
        // early.
        var count = 1000
        if (result.isSuccess) {
            try {
                // A detached fragment returns here and skips dispatchPageAction below, so the
                // refresh layout is not finished for that result.
                context ?: return
                val array = result.getJSONArray("list")
                count = array.length()

                // showItems is the callback that installs the layout and adapter for this array.
                AdapterDataUtil.updateRecyclerView(binding.list, array, isAppend) {
                    showItems(array)
                }
            } catch (e: Exception) {
                LogUtil.reportException(e)
            }
        } else
            if (result.msg == EmptyAdapter.TEXT_USER_HIDE) {
                binding.list.layoutManager = LinearLayoutManager(activity)
                binding.list.adapter = EmptyAdapter(
                    activity,
                    EmptyAdapter.TEXT_USER_HIDE,
                    R.mipmap.icon_hide_content
                )
            } else
                if (result.msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                    binding.list.layoutManager = LinearLayoutManager(activity)
                    binding.list.adapter = EmptyAdapter(
                        activity,
                        EmptyAdapter.TEXT_LOADING_ERROR,
                        R.mipmap.icon_network_error
                    ) { v ->
                        retryLoad(v)
                    }
                } else {
                    // Any other failure only shows a toast and leaves the current list as it is.
                    UiUtils.showToast(result.msg)
                }
        // On a caught exception, count keeps whatever value it had reached; for example, 7 parsed
        // items give 7 < 10.
        UiUtils.dispatchPageAction(binding.refreshLayout, isAppend, count < 10)
    }

    private fun showItems(array: JSONArray) {
        val context = activity ?: return
        // An empty array replaces the list with the empty-collection message instead of a grid or
        // list.
        if (array.length() > 0) {
            // These background colours match the ones setupView sets, so the page keeps the same
            // colour once items arrive.
            if (sort == 0) {
                UiUtils.setupExpandGrid(binding.list, 5, 3, 4)
                binding.list.adapter = CommonItemGridAdapter(context, array)
                binding.root.setBackgroundResource(R.color.bgWindow)
            } else {
                UiUtils.setupRecyclerLayoutAuto(binding.list, 0, 600.0)
                binding.list.adapter = CommonItemListAdapter(context, array, categoryId)
                binding.root.setBackgroundResource(R.color.bgWindowContent)
            }
        } else {
            binding.list.layoutManager = LinearLayoutManager(context)
            binding.list.adapter = EmptyAdapter(
                context,
                this.getString(R.string.text_empty_collect_item),
                R.mipmap.icon_empty_data
            )
        }
    }

    private fun retryLoad(v: View) {
        setupView()
    }

    private fun setupView() {
        arguments?.let {
            // Missing arguments read as 0, which gives sort 0 and the grid; a missing "order" is
            // stored as null.
            params.put("userNodeId", it.getLong("userNodeId"))
            categoryId = it.getInt("categoryId")
            params.put("type", CategoryUtils.getTypeKey(categoryId))
            sort = it.getInt("sort")
            params.put("order", it.getString("order"))
        }

        // The background is set before the first load so it already matches the layout that
        // showItems will pick.
        if (sort == 0) {
            binding.root.setBackgroundResource(R.color.bgWindow)
        } else {
            binding.root.setBackgroundResource(R.color.bgWindowContent)
        }

        binding.refreshLayout.setEnableLoadMore(true)
        binding.refreshLayout.setOnRefreshListener { refreshlayout ->
            refreshPage(refreshlayout)
        }
        binding.refreshLayout.setOnLoadMoreListener { refreshlayout ->
            loadMore(refreshlayout)
        }
        // This triggers the refresh listener, so the first load is requestPage(false) on page 1.
        binding.refreshLayout.autoRefresh(0, 1, 0F, false)
    }

    private fun requestPage(isAppend: Boolean) {
        // Load-more adds one to the stored page and refresh resets it to 1; from page 3, load-more
        // requests 4.
        this.params.put("page", if (isAppend) StringUtils.toInt(this.params.getValue("page")) + 1 else 1)
        ApiClient.getAsyncWithParams("api/collect/common-v3", params.getHashMap()) {
            // A failed load-more moves the page back, so from 4 it returns to 3 and the next
            // load-more asks for 4 again.
            if (isAppend && !it.isSuccess) this.params.put("page", StringUtils.toInt(this.params.getValue("page")) - 1)
            handleResult(isAppend, it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (savedInstanceState != null) {
            // setupView still overwrites userNodeId, type and order from the arguments afterwards.
            params = savedInstanceState.getSerializable("params") as ApiParams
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
        // Runs on every view creation, so listeners and the first load are bound to the new
        // binding.
        setupView()
    }
}
