/*
 * Shows a paged album list fetched from "api/album/list" with an ApiParams query taken from the
 * fragment arguments. Pull-to-refresh loads page 1, and load-more asks for the page after the one
 * stored in the query. Each response either replaces or appends the list rows, and a failed
 * load-more rolls the page back. The query and page counter are shared by the refresh callbacks
 * and written to the saved instance state. setupRefreshLayout must run before initQuery, because
 * initQuery starts a refresh that needs the listeners already registered.
 */
package net.tortenix.ui.album.pariseRank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import net.tortenix.R
import net.tortenix.databinding.PageSimpleTemplateBinding
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.utils.AdapterDataUtil
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import net.tortenix.web.support.ApiParams

/**
 * 更多排行榜
 */
class MoreRankingListFragment : BaseFragment() {
    private lateinit var binding: PageSimpleTemplateBinding
    private lateinit var query: ApiParams

    private var page = 1

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        if (savedInstanceState != null) {
            // When the fragment is recreated, the query and page written by onSaveInstanceState
            // are read back before the view is inflated.
            query = savedInstanceState.getSerializable("query") as ApiParams
            page = savedInstanceState.getInt("page")
        }
        binding = PageSimpleTemplateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("query", query)
        outState.putInt("page", page)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRefreshLayout()

        initQuery()
    }

    fun setupRefreshLayout() {
        binding.refreshLayout.setEnableRefresh(true)
        // Refresh passes append=false, so loadPage restarts at page 1. Load-more passes true to
        // request the next page.
        binding.refreshLayout.setOnRefreshListener { this.loadPage(false) }
        binding.refreshLayout.setOnLoadMoreListener { this.loadPage(true) }
    }

    fun initQuery() {
        // Starts from an empty ApiParams so query is initialized even without arguments. A "query"
        // argument replaces it entirely.
        query = ApiParams()
        val b = arguments
        if (b != null) {
            query = b.getSerializable("query") as ApiParams
        }
        // Fires the refresh listener registered in setupRefreshLayout, so the first load goes
        // through loadPage(false).
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }

    fun loadPage(append: Boolean) {
        // The next page comes from the page stored in the query, not from the field. For example,
        // a query page of 3 gives 4 on append, and a refresh always gives 1.
        page = if (append) StringUtils.toInt(query.getValue("page")) + 1 else 1
        query.put("page", page)

        ApiClient.postAsync("api/album/list", query) { result: ApiResult ->
            var size = 1000 // 结果少于指定大小，说明没有下页
            if (result.isSuccess) {
                try {
                    val list = result.getJSONArray("list")

                    if (result.getData().has("page")) {
                        // When the response carries a page, the field takes that value while the
                        // query keeps the page it was sent with.
                        page = JsonArrayUtil.getInt(result.getData(), "page")
                    }
                    size = list.length()

                    // The append flag is passed through, and the lambda installs a fresh layout
                    // manager plus either the ranking adapter when rows came back or an
                    // empty-state adapter with the empty-list text.
                    AdapterDataUtil.updateRecyclerView(binding.list, list, append) {
                        if (list.length() > 0) {
                            binding.list.setLayoutManager(LinearLayoutManager(activity))
                            binding.list.setAdapter(
                                activity?.let {
                                    // If the fragment is detached, activity is null and setAdapter
                                    // receives null.
                                    MoreRankingListAdapter(
                                        it,
                                        list
                                    )
                                })
                        } else {
                            binding.list.setLayoutManager(LinearLayoutManager(activity))
                            binding.list.setAdapter(
                                EmptyAdapter(
                                    activity,
                                    getString(R.string.text_empty_more_ranking_list),
                                    R.mipmap.icon_empty_data
                                )
                            )
                        }
                    }
                } catch (e: Exception) {
                    LogUtil.reportException(e)
                }
            } else {
                // A failed load-more writes back the previous page so the next attempt retries it.
                // For example, failing on page 4 stores 3, and the next append computes 4 again.
                if (append) query.put("page", --page)
                // Service-level failures show an error page whose tap re-registers the refresh
                // listeners and starts a refresh. Other failures only show a toast.
                if (result.getMsg().startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                    binding.list.setLayoutManager(LinearLayoutManager(activity))
                    binding.list.setAdapter(
                        EmptyAdapter(
                            activity,
                            EmptyAdapter.TEXT_LOADING_ERROR,
                            R.mipmap.icon_network_error
                        ) { view: View? ->
                            setupRefreshLayout()
                            binding.refreshLayout.autoRefresh(0, 1, 0f, false)
                        })
                } else {
                    UiUtils.showToast(result.getMsg())
                }
            }

            // Runs after both success and failure. Fewer than 5 rows marks the end of the data, so
            // 3 rows means no more pages. A failure keeps size at 1000, so it never signals the
            // end.
            UiUtils.dispatchPageAction(binding.refreshLayout, append, size < 5)
        }
    }
}
