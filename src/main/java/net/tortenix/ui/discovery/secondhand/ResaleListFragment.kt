/*
 * Shows one page of resale search results with pull-to-refresh and load-more, paging by a time
 * cursor. onViewCreated calls initViews to register the listeners, then loadArguments fills the
 * shared query and starts a refresh, which reaches loadData(false). loadData adds the cursor and
 * search filters to query and posts it; handleSearchResult moves the cursor to the last item's
 * addDate, fills the list and reports back to the refresh layout. Scrolling direction is forwarded
 * to scrollListener so a filter bar can hide or show.
 */
package net.tortenix.ui.discovery.secondhand

import adapters.FilterBarListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.tortenix.R
import net.tortenix.databinding.PageResaleListBinding
import net.tortenix.frame.App
import net.tortenix.prefs.Prefs
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.utils.AdapterDataUtil
import net.tortenix.utils.DateUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import net.tortenix.web.support.ApiParams
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Date
import com.scwang.smart.refresh.layout.api.RefreshLayout

class ResaleListFragment : BaseFragment() {
    private lateinit var binding: PageResaleListBinding
    private var position = 0
    private var itemId = 0
    private var searchParams: JSONObject? = null
    var scrollListener: FilterBarListener? = null
    /**
     * One params object is reused and changed for every request and survives recreation through
     * the saved state; type starts as 1 but is replaced by the "type" argument.
     */
    private var query: ApiParams = ApiClient.toParams("pageSize", 24, "type", 1)
    /**
     * A paging cursor sent as "lastTime". A refresh resets it to now, and each non-empty
     * successful page sets it to the addDate of that page's last item.
     */
    private var lastTime = ""
    /**
     * Stays -1 when no user is signed in, and is handed to ResaleListAdapter.
     */
    private var userId = -1L
    private var zones = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Restored values can be overwritten again by loadArguments when arguments are present.
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("position")
            query = savedInstanceState.getSerializable("query") as ApiParams
            itemId = savedInstanceState.getInt("itemId")
        }
        binding = PageResaleListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("query", query)
        outState.putInt("position", position)
        outState.putInt("itemId", itemId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        loadArguments()
    }

    fun setOnFilterBarListener(click: FilterBarListener?) {
        scrollListener = click
    }

    fun loadArguments() {
        if (Prefs.hasUser()) {
            userId = JsonArrayUtil.getLongOrDefault(App.getUserInfo(), "id", -1L).toLong()
        }
        arguments?.let {
            position = it.getInt("position")
            query.put("type", it.getString("type") ?: "")
            itemId = it.getInt("itemId")
            // zones may arrive as a string or as a long. For example, the long 12 becomes "12",
            // while 0 or a missing long gives an empty string, which is then left out of the
            // query.
            zones = it.getString("zones") ?: it.getLong("zones", 0L).takeIf { zonesId -> zonesId > 0L }?.toString().orEmpty()
            if (zones.isNotBlank()) {
                query.put("zones", zones)
            }
            searchParams = JsonArrayUtil.parseObject(it.getString("data", ""))
        }
        // This fires the refresh listener registered in initViews, which is why initViews must run
        // first.
        binding.refreshLayout.autoRefresh(0, 1, 0.0f, false)
    }

    fun initViews() {
        lastTime = DateUtils.formatDate(Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss")
        binding.resaleList.layoutManager = LinearLayoutManager(context)
        binding.refreshLayout.setEnableAutoLoadMore(true)
        binding.refreshLayout.setOnRefreshListener { onRefreshAction(it) }
        binding.refreshLayout.setOnLoadMoreListener { onLoadMoreAction(it) }
        binding.resaleList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Any dy that is not positive, including 0, counts as a show event.
                if (dy > 0) {
                    // 向下滑动
                    scrollListener?.onHide()
                } else {
                    scrollListener?.onShow()
                }
            }
        })
    }

    private fun onRetryClick(@Suppress("UNUSED_PARAMETER") view: View) {
        binding.refreshLayout.autoRefresh(0, 1, 0.0f, false)
    }

    private fun onRefreshAction(@Suppress("UNUSED_PARAMETER") it: RefreshLayout) {
        loadData(false)
    }

    private fun onLoadMoreAction(@Suppress("UNUSED_PARAMETER") it: RefreshLayout) {
        loadData(true)
    }

    fun loadData(isLoadMore: Boolean) {
        // Once the fragment is detached there is nothing to load into, so the request is skipped.
        if (activity == null) return
        if (!isLoadMore) {
            // Only a refresh resets the cursor to now, while load-more continues from the last
            // page's addDate.
            lastTime = DateUtils.formatDate(Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss")
        }
        query.put("lastTime", lastTime)
        query.put("state", 1)
        query.put("itemId", itemId)
        try {
            // getString throws JSONException when keyword or category is missing, which skips the
            // remaining filter updates. The request below is still sent with whatever query
            // already holds.
            searchParams?.let {
                query.put("keyword", it.getString("keyword"))
                query.put("category", it.getString("category"))
                // Optional filters are deleted when absent, so a value left in the shared query,
                // for example from restored state, is not resent.
                if (it.has("puritys")) {
                    query.put("puritys", it.getString("puritys"))
                } else {
                    query.delete("puritys")
                }
                if (it.has("regionNodeId")) {
                    query.put("regionNodeId", it.getString("regionNodeId"))
                } else {
                    query.delete("regionNodeId")
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        ApiClient.postAsync("api/resale/search", query) { r -> handleSearchResult(isLoadMore, r) }
    }

    private fun handleSearchResult(isLoadMore: Boolean, result: ApiResult) {
        // On failure count stays 24, so the last argument to dispatchPageAction is false. On
        // success it is the number of items returned, for example 3 gives true because 3 < 5.
        var count = 24
        if (result.isSuccess) {
            try {
                val data = result.getJSONArray("list")
                count = data.length()
                if (data.length() > 0) {
                    lastTime = JsonArrayUtil.getStringInArray(data, data.length() - 1, "addDate")
                }
                // showResults is passed as the block that decides between the result adapter and
                // the empty adapter.
                AdapterDataUtil.updateRecyclerView(binding.resaleList, data, isLoadMore) { showResults(data) }
            } catch (e: Exception) {
                LogUtil.reportException(e)
            }
        } else {
            // Messages starting with the service-exception text replace the list with an error
            // page whose retry restarts the refresh, while any other failure only shows a toast.
            if (result.msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                binding.resaleList.adapter = EmptyAdapter(activity, EmptyAdapter.TEXT_LOADING_ERROR, R.mipmap.icon_network_error) { v -> onRetryClick(v) }
            } else {
                UiUtils.showToast(result.msg)
            }
        }
        UiUtils.dispatchPageAction(binding.refreshLayout, isLoadMore, count < 5)
    }

    private fun showResults(data: JSONArray) {
        val length = data.length()
        if (length > 0) {
            // activity is read once into a local, so the null check and the adapter constructor
            // see the same value.
            val activity = activity
            if (activity != null) {
                this.binding.resaleList.adapter = ResaleListAdapter(activity, data, userId)
            }
        } else {
            this.binding.resaleList.adapter = EmptyAdapter(activity, getString(R.string.text_empty_resale), R.mipmap.icon_empty_data)
        }
    }
}
