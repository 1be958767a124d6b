/*
 * Shows one pager page listing the user's own entries with pull-to-refresh and load-more. The
 * "position" argument selects the source: 0 loads api/suggest/self into a SuggestAdapter, and any
 * other value loads api/ask/self/list into an IssueAdapter. onViewCreated installs the refresh
 * listeners, reads the argument and starts an automatic refresh, which reaches loadPage(false).
 * The page field is shared state across all loads: a refresh sets it to 1, a load-more increments
 * it before the request, and a failed load-more decrements it. Each result goes through
 * AdapterDataUtil.updateRecyclerView and then dispatchPageAction, which ends the refresh or
 * load-more and signals whether more data exists.
 */
package net.tortenix.ui.user.suggest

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
import com.scwang.smart.refresh.layout.api.RefreshLayout

class SuggestFragment : BaseFragment() {

    /**
     * 0 selects the suggestion list, and any other value selects the issue list.
     */
    var position: Int = 0
    /**
     * A 1-based number of the last page requested.
     */
    var page: Int = 1
    lateinit var binding: PageSimpleListBinding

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
        initRefresh()
        // This call must come after initRefresh so the refresh listener exists when the automatic
        // refresh fires. position is also read here before that refresh triggers loadPage.
        initArguments()
    }

    fun initArguments() {
        val arguments = arguments
        if (arguments != null) {
            position = arguments.getInt("position", 0)
        }
        // Starts a refresh immediately. It is not animation-only, so the refresh listener runs and
        // page 1 is requested.
        binding.refreshLayout.autoRefresh(0,1, 0.0f, false)
    }

    fun initRefresh() {
        binding.refreshLayout.setEnableAutoLoadMore(true)
        binding.refreshLayout.setOnRefreshListener { refreshLayout: RefreshLayout ->
            this.onSuggestRefresh(
                refreshLayout
            )
        }
        binding.refreshLayout.setOnLoadMoreListener { refreshLayout: RefreshLayout ->
            this.onSuggestLoadMore(
                refreshLayout
            )
        }
    }

    fun loadPage(isLoadMore: Boolean) {
        if (position == 0) {
            loadSuggestPage(isLoadMore)
        } else {
            loadAskPage(isLoadMore)
        }
    }

    /**
     * Reinstalls the listeners and reloads from page 1 after the error view is tapped.
     */
    private fun onSuggestRetryClicked(v: View) {
        initRefresh()
        loadPage(false)
    }

    private fun onSuggestRefresh(refreshLayout: RefreshLayout) {
        loadPage(false)
    }

    private fun onSuggestLoadMore(refreshLayout: RefreshLayout) {
        loadPage(true)
    }

    fun loadSuggestPage(isLoadMore: Boolean) {
        // A load-more after page 3 requests page 4, while a refresh always requests page 1.
        page = if (isLoadMore) page + 1 else 1
        ApiClient.getAsyncWithParams(
            "api/suggest/self",
            ApiClient.toMap("page", page, "pageSize", 20)
        ) { result: ApiResult? ->
            onSuggestListLoaded(
                isLoadMore,
                result!!
            )
        }
    }

    private fun onSuggestListLoaded(isLoadMore: Boolean, result: ApiResult) {
        val dataCount: Int
        if (result.isSuccess) {
            val list = result.getJSONArray("list")
            dataCount = list.length()

            // The lambda is what builds a fresh adapter over the returned list. isLoadMore tells
            // the helper whether the result is a further page or a new first page.
            AdapterDataUtil.updateRecyclerView(
                binding.list, list, isLoadMore
            ) { this.showSuggestList(list!!) }
        } else {
            // Undoing the increment makes the next load-more ask for the same page again. For
            // example, a failed request for page 4 resets page to 3, so the retry asks for 4.
            if (isLoadMore) page--
            if (result.msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                binding.list.layoutManager = LinearLayoutManager(
                    activity
                )
                binding.list.adapter = EmptyAdapter(
                    activity,
                    EmptyAdapter.TEXT_LOADING_ERROR,
                    R.mipmap.icon_network_error
                ) { v: View -> this.onSuggestRetryClicked(v) }
            } else {
                UiUtils.showToast(result.msg)
            }
            // 1000 is never below 10, so a failure is not reported as the last page and load-more
            // stays available.
            dataCount = 1000
        }
        // Fewer than 10 rows counts as the last page, although 20 are requested per page. For
        // example, 7 rows passes true and 15 rows passes false.
        UiUtils.dispatchPageAction(binding.refreshLayout,isLoadMore, dataCount < 10)
    }

    private fun showSuggestList(list: JSONArray?) {
        // An empty first page shows the empty-data placeholder instead of a list.
        if (list!!.length() < 1) {
            binding.list.layoutManager = LinearLayoutManager(activity)
            binding.list.adapter = EmptyAdapter(
                activity,
                getString(R.string.text_empty_hobby_list),
                R.mipmap.icon_empty_data
            )
        } else {
            val activity = activity
            // activity is null once the fragment is detached, and then the list is left unchanged.
            if (activity != null) {
                binding.list.layoutManager = LinearLayoutManager(activity)
                val adapter = SuggestAdapter(activity, list)
                binding.list.adapter = adapter
            }
        }
    }

    private fun onAskRetryClicked(v: View) {
        initRefresh()
        loadPage(false)
    }

    /**
     * Uses the same paging rules as loadSuggestPage, but against the ask endpoint.
     */
    fun loadAskPage(isLoadMore: Boolean) {
        page = if (isLoadMore) page + 1 else 1
        ApiClient.getAsyncWithParams("api/ask/self/list", ApiClient.toMap("page", page, "pageSize", 20)) { result: ApiResult? ->
            onAskListLoaded(isLoadMore, result!!)
        }
    }

    private fun onAskListLoaded(isLoadMore: Boolean, result: ApiResult) {
        val dataCount: Int
        if (result.isSuccess) {
            val list = result.getJSONArray("list")
            dataCount = list.length()

            AdapterDataUtil.updateRecyclerView(
                binding.list, list, isLoadMore
            ) { this.showAskList(list!!) }
        } else {
            // The same rollback as in the suggestion path keeps the next load-more on the failed
            // page.
            if (isLoadMore) page--
            if (result.msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                binding.list.layoutManager = LinearLayoutManager(
                    activity
                )
                binding.list.adapter = EmptyAdapter(
                    activity,
                    EmptyAdapter.TEXT_LOADING_ERROR,
                    R.mipmap.icon_network_error
                ) { v: View -> this.onAskRetryClicked(v) }
            } else {
                UiUtils.showToast(result.msg)
            }
            dataCount = 1000
        }
        // The threshold and the failure value of 1000 behave as in onSuggestListLoaded.
        UiUtils.dispatchPageAction(binding.refreshLayout, isLoadMore, dataCount < 10)
    }

    private fun showAskList(list: JSONArray?) {
        if (list!!.length() < 1) {
            binding.list.layoutManager = LinearLayoutManager(activity)
            binding.list.adapter = EmptyAdapter(
                activity,
                getString(R.string.text_empty_hobby_list),
                R.mipmap.icon_empty_data
            )
        } else {
            val activity = activity
            if (activity != null) {
                binding.list.layoutManager = LinearLayoutManager(activity)
                // IssueAdapter renders rows for the non-zero position.
                val adapter = IssueAdapter(activity, list)
                binding.list.adapter = adapter
            }
        }
    }
}
