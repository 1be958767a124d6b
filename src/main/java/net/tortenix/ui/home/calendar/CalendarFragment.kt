/*
 * Shows a month's sale calendar, fetched page by page from "api/search/sale" using the year, month
 * and category from the fragment arguments. A refresh or load-more calls requestPage, and its
 * async result goes to handleSearchResult, which stamps a saleDate on rows, updates the list and
 * may start another request. One query object is shared by all requests and kept across
 * instance-state saves. listState walks 1, 0, 2, 3, 4 and is sent as "hour", so a short result is
 * topped up from the next state.
 */
package net.tortenix.ui.home.calendar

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
import net.tortenix.utils.DateUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import net.tortenix.web.support.ApiParams

import org.json.JSONArray

import com.scwang.smart.refresh.layout.api.RefreshLayout

class CalendarFragment : BaseFragment() {
    private lateinit var binding: PageSimpleTemplateBinding
    /**
     * Every request reads and rewrites page here, and onSaveInstanceState saves the whole object.
     */
    private var query: ApiParams = ApiClient.toParams("page", 1)

    /**
     * Kept across pages so a day split over two pages is labelled once; onRefresh clears it.
     */
    private var lastDate: String = ""
    // 查询状态，作为 "hour" 参数提交
    private var listState = 1
    private var monthStr = ""

    //getArguments初始化查询参数
    private fun readArguments() {
        arguments?.let {
            val year = it.getString("year")
            val month = it.getString("month")
            val category = it.getInt("category")
            monthStr = it.getString("monthStr").orEmpty()
            query.put("year", year)
            query.put("month", month)
            query.put("category", category)
        }
        // Fires onRefresh through the listener bound in onViewCreated, which resets page, lastDate
        // and listState before the first request.
        binding.refreshLayout.autoRefresh(0, 1, 0f, false);
    }

    private fun handleSearchResult(previousCount: Int, init: Boolean, append: Boolean, result: ApiResult) {
        var needLoadMore = false
        var count = 0
        // Stays 1000 when the call fails, so the pageSize < 5 check at the end is false then.
        var pageSize = 1000 //默认一个比较大的值
        if (result.isSuccess) {
            try {
                val arr = result.getJSONArray("list")
                pageSize = arr.length()
                addSaleDates(arr)
                //记录本次一共查询到多少条数据
                count = previousCount + arr.length()
                val size = arr.length()
                // 不足20条时切换查询状态并继续加载
                if (listState == 1) {
                    // In state 1 only this page's size counts, while later states test the running
                    // total. Example: state 1 returns 12 rows, so state 0 is asked with
                    // previousCount 12; if that returns 5 rows, count is 17 and state 2 is asked
                    // next.
                    if (size < 20) {
                        listState = 0
                        needLoadMore = true
                    }
                } else if (listState == 0) {
                    if (count < 20) {
                        listState = 2
                        needLoadMore = true
                    }
                } else if (listState == 2) {
                    if (count < 20) {
                        listState = 3
                        needLoadMore = true
                    }
                } else if (listState == 3) {
                    // State 4 has no branch of its own, so a short total in state 4 ends the
                    // chain.
                    if (count < 20) {
                        listState = 4
                        needLoadMore = true
                    }
                }
                try {
                    // An empty page that only leads on to the next state is not shown, so rows
                    // already in the list are not replaced by the empty view.
                    if (arr.length() > 0 || !needLoadMore || listState == 1) {
                        AdapterDataUtil.updateRecyclerView(binding.list, arr, init) {
                            showList(arr)
                        }
                    }
                } catch (e: Exception) {
                    LogUtil.logException(e)
                }
            } catch (e: Exception) {
                // A response that can't be read still triggers the request for the next state, as
                // long as the call itself succeeded and the last state hasn't been reached.
                needLoadMore = listState != 4
                listState = when (listState) { 1 -> 0; 0 -> 2; 2 -> 3; else -> 4 }
                LogUtil.logException(e)
            }
        } else {
            // Undoes the increment made in requestPage, so the next load-more asks for the same
            // page again.
            if (append) query.put("page", StringUtils.toInt(query.getValue("page")) - 1)
            UiUtils.showToast(result.msg)
        }
        if (result.isSuccess && needLoadMore) {
            // The running count goes on as previousCount, so the 20-row check covers every page
            // loaded so far. The next state starts again at page 1.
            query.put("page", 0)
            // Either value of append gives page 1, because page was just set to 0; init is true
            // once any rows have been counted.
            requestPage(append, count, count != 0)
            return //继续加载下一页直到20条数据为止
        }
        // Only service-exception failures swap the list for an error view whose click runs
        // onRetryClick.
        if (!result.isSuccess && result.msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
            binding.list.layoutManager = LinearLayoutManager(activity)
            binding.list.adapter = EmptyAdapter(activity, EmptyAdapter.TEXT_LOADING_ERROR, R.mipmap.icon_network_error, View.OnClickListener { v ->
                onRetryClick(v)
            })
        }
        // Reached only when no further state is requested, so this runs once per chain; a page
        // with fewer than 5 rows passes true.
        UiUtils.dispatchPageAction(binding.refreshLayout, append, pageSize < 5)
    }

    private fun showList(arr: JSONArray) {
        val size = arr.length()
        if (size > 0) {
            UiUtils.setupRecyclerLayoutAuto(binding.list, 0, 600.0)
            val activity = activity
            if (activity != null)
                binding.list.adapter = CalendarAdapter(activity, arr, monthStr)
        } else {
            binding.list.layoutManager = LinearLayoutManager(activity)
            // A successful but empty result shows the empty-calendar view.
            binding.list.adapter = EmptyAdapter(activity, getString(R.string.text_empty_sale_calendar), R.mipmap.icon_empty_data)
        }
    }

    private fun onRetryClick(v: View) {
        // Retry binds the listeners again and starts a refresh.
        bindRefreshListeners()
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        savedInstanceState?.let {
            // Only the query is restored; the refresh started by readArguments resets listState,
            // lastDate and page.
            this.query = it.getSerializable("query") as ApiParams
        }
        binding = PageSimpleTemplateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("query", query)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before readArguments, or its autoRefresh would not reach onRefresh.
        bindRefreshListeners()
        this.readArguments()
    }

    private fun bindRefreshListeners() {
        binding.refreshLayout.setEnableAutoLoadMore(true)
        binding.refreshLayout.setOnRefreshListener { layout: RefreshLayout -> onRefresh(layout) }
        binding.refreshLayout.setOnLoadMoreListener { layout: RefreshLayout -> onLoadMore(layout) }
    }

    private fun onLoadMore(layout: RefreshLayout) {
        // Keeps the current listState and starts the row count again from zero.
        requestPage(true, 0, true)
    }

    private fun onRefresh(layout: RefreshLayout) {
        query.put("page", 1)
        lastDate = ""
        listState = 1
        requestPage(false, 0, false)
    }

    private fun requestPage(append: Boolean, previousCount: Int, init: Boolean) {
        var page = 1
        // Only appends advance the page; a refresh or a restart in a new state asks for page 1.
        if (append) page = StringUtils.toInt(query.getValue("page")) + 1
        query.put("page", page)
        query.put("hour", listState)
        ApiClient.postAsync("api/search/sale", query) { result: ApiResult ->
            handleSearchResult(previousCount, init, append, result)
        }
    }

    //简单处理日期字段
    private fun addSaleDates(arr: JSONArray?) {
        if (arr != null && arr.length() > 0) {
            val count = arr.length()
            for (i in 0 until count) {
                val obj = JsonArrayUtil.getJSONObjectAt(arr, i)
                obj?.let {
                    if (it.has("releaseDate")) {
                        val releaseDate = JsonArrayUtil.getTimeMillis(obj, "releaseDate")
                        val saleDate: String = DateUtils.formatDayText(DateUtils.dateFromMillis(releaseDate.toLong()))
                        // Only the first row of each day gets saleDate. Example: rows dated A, A,
                        // B get it on the first and third.
                        if (lastDate != saleDate) {
                            lastDate = saleDate
                            JsonArrayUtil.putValue(obj, "saleDate", saleDate)
                        }
                    }
                }
            }
        }
    }
}
