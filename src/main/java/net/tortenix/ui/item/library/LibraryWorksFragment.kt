/*
 * Shows a paged grid of library entries for one category, loaded from the data query endpoint.
 * onViewCreated copies the arguments into fields, wires the refresh layout in setupViews, and then
 * starts a refresh. Both refresh and load-more go through loadPage, whose callback passes the
 * result to handleResult. The page and hasMore fields carry paging state from one call to the
 * next, and the list switches between the grid adapter and EmptyAdapter placeholders depending on
 * the result.
 */
package net.tortenix.ui.item.library

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import net.tortenix.R
import net.tortenix.databinding.FragmentLibraryListBinding
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.utils.AdapterDataUtil
import net.tortenix.utils.ItemHelper
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult

import org.json.JSONArray

import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * 资料集作品列表 Fragment。
 */
class LibraryWorksFragment : BaseFragment() {
    private lateinit var binding: FragmentLibraryListBinding
    private lateinit var adapter: LibraryWorksAdapter

    /**
     * Filter and paging state. The filters come from the arguments, page is the last page loaded
     * successfully, and hasMore is set from the size of the latest response.
     */
    private var categoryId: Int = 0
    private var order: String = "default"
    private var booksType: String = ""
    private var page: Int = 1
    private var position: Int = 1
    private var hasMore = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLibraryListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments the defaults stay. categoryId 0 then maps to an empty type, and no
        // booksType is sent.
        arguments?.let {
            order = it.getString("order", "default")
            booksType = it.getString("booksType", "0")
            position = it.getInt("position", 0)
            categoryId = it.getInt("categoryId", 0)
        }
        setupViews()
        // Starting the refresh in code makes the first page load through the same onRefresh path
        // as a pull-to-refresh.
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }

    private fun setupViews() {
        binding.refreshLayout.setEnableAutoLoadMore(true)
        binding.refreshLayout.setOnRefreshListener { onRefresh(it) }
        binding.refreshLayout.setOnLoadMoreListener { onLoadMore(it) }
        ItemHelper.setupRecyclerLayout(binding.list, 5, 160.0)
        adapter = LibraryWorksAdapter(requireActivity(), JSONArray())
        binding.list.adapter = adapter
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        loadPage(false)
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        // Once a short page has cleared hasMore, later load-more gestures finish at once without a
        // request.
        if (hasMore) {
            loadPage(true)
        } else {
            binding.refreshLayout.finishLoadMoreWithNoMoreData()
        }
    }

    private fun loadPage(isLoadMore: Boolean) {
        // A refresh always restarts at page 1. A load-more requests the next page, and the
        // counter only advances when the request succeeds.
        val nextPage = if (isLoadMore) page + 1 else 1
        // The category range picks the type that is sent: for example, 12000 gives "works", 45000
        // gives "charactar", and any other id gives an empty string.
        val typeMap = when (categoryId) {
            in 10001..19999 -> "works"
            in 40001..49999 -> "charactar"
            else -> ""
        }
        val params = ApiClient.toParams(
            "page", nextPage,
            "pageSize", 20,
            "order", order,
            "type", typeMap,
            "category", categoryId
        )
        // Only category 10600, which also falls in the works range, adds the booksType filter.
        if (categoryId == 10600) {
            params.put("booksType", booksType)
        }
        ApiClient.postAsyncWithCache("api/data/base/query", params, -1, 10) { res ->
            if (res.isSuccess) page = nextPage
            handleResult(isLoadMore, res)
        }
    }

    private fun handleResult(isLoadMore: Boolean, res: ApiResult) {
        if (res.isSuccess) {
            val listNew = res.getJSONArray("list")
            if (listNew != null) {
                // A full page of 20, matching pageSize, means more may follow. A page of 13 items
                // sets hasMore to false, and the layout is told that no more data exists.
                hasMore = listNew.length() >= 20
                AdapterDataUtil.updateRecyclerView(binding.list, listNew, isLoadMore) {
                    showList(listNew)
                }
            }
            // This also runs when the list key is missing, in which case hasMore keeps its
            // previous value.
            UiUtils.dispatchPageAction(binding.refreshLayout, isLoadMore, !hasMore)
        } else {
            // A service-exception message replaces the grid with an error placeholder. Retrying
            // rebuilds the views through setupViews and refreshes the list.
            if (res.msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                binding.list.layoutManager = LinearLayoutManager(activity)
                binding.list.adapter = EmptyAdapter(activity, EmptyAdapter.TEXT_LOADING_ERROR, R.mipmap.icon_network_error, View.OnClickListener {
                    setupViews()
                    binding.refreshLayout.autoRefresh(0, 1, 0f, false)
                })
            } else {
                UiUtils.showToast(res.msg)
            }
            UiUtils.dispatchPageAction(binding.refreshLayout, isLoadMore, false)
        }
    }

    private fun showList(array: JSONArray) {
        val list = array
        if (list.length() > 0) {
            // The empty and error placeholders use a linear layout, so the grid is rebuilt only
            // when one of them is showing.
            if (binding.list.adapter is EmptyAdapter) {
                ItemHelper.setupRecyclerLayout(binding.list, 5, 160.0)
            }
            adapter = LibraryWorksAdapter(requireActivity(), array)
            binding.list.adapter = adapter
        } else {
            showEmpty()
        }
    }

    private fun showEmpty() {
        // Clearing the padding and setting a linear layout lets the empty placeholder fill the
        // list area.
        binding.list.setPadding(0, 0, 0, 0)
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = EmptyAdapter(requireContext(), getString(R.string.text_not_data), R.mipmap.icon_empty_data)
    }
}
