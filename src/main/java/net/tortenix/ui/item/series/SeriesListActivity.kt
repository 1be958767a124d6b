/*
 * Lists the series linked to a series id, 20 per page, through pull-to-refresh and load-more.
 * start passes seriesId and isChild as intent extras, and initParams copies them into params.
 * params is shared by every request, and its "page" value is the only paging state. onCreate
 * registers the listeners before initParams starts the first automatic refresh. Each response
 * fills the list, shows an empty or error placeholder, or shows a toast, and then the refresh
 * layout is updated.
 */
package net.tortenix.ui.item.series

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import net.tortenix.R
import net.tortenix.databinding.ActivityVendorSeriesBinding
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.utils.AdapterDataUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import net.tortenix.web.support.ApiParams
import org.json.JSONArray
import com.scwang.smart.refresh.layout.api.RefreshLayout

class SeriesListActivity : BaseActivity() {
    lateinit var binding: ActivityVendorSeriesBinding
    lateinit var params: ApiParams

    companion object {
        @JvmStatic
        fun start(context: Context, seriesId: Int, isChild: Int) {
            val intent = Intent(context, SeriesListActivity::class.java)
            intent.putExtra("seriesId", seriesId)
            intent.putExtra("isChild", isChild)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVendorSeriesBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initToolBar(getString(R.string.title_vendor_series))
        initView()

        initParams()
    }

    fun initParams() {
        params = ApiClient.toParams("page", 1, "pageSize", 20)
        params.put("seriesId", intent.getIntExtra("seriesId", 0))
        params.put("isChild", intent.getIntExtra("isChild", 0))
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }

    fun initView() {
        binding.refreshLayout.setOnRefreshListener { onRefresh(it) }
        binding.refreshLayout.setOnLoadMoreListener { onLoadMore(it) }
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        requestPage(false)
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        requestPage(true)
    }

    fun requestPage(isMore: Boolean) {
        // A refresh starts from 0 and so requests page 1. A load-more reads the stored page, so
        // page 3 leads to a request for page 4.
        var page = if (isMore) StringUtils.toInt(params.getValue("page")) else 0
        page++
        params.put("page", page)
        ApiClient.getAsyncWithParams("api/series/link/series", params.getHashMap()) { onListResult(isMore, it) }
    }

    private fun onListResult(isMore: Boolean, result: ApiResult) {
        // The default of 1000 is not below 5, so a failed or throwing request is never reported to
        // dispatchPageAction as a short page.
        var len = 1000
        if (result.isSuccess()) {
            try {
                val array = result.getJSONArray("list")
                len = array.length()
                AdapterDataUtil.updateRecyclerView(binding.list, array, isMore) { showList(array) }
            } catch (e: Exception) {
                LogUtil.reportException(e)
            }
        } else {
            // A failed load-more rolls the page back (4 becomes 3), so the next attempt asks for
            // page 4 again.
            if (isMore) params.put("page", StringUtils.toInt(params.getValue("page")) - 1)
            // Only service-exception messages swap the list for a retry placeholder. Other errors
            // show a toast and leave the current rows in place.
            if (result.getMsg().startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                binding.list.layoutManager = LinearLayoutManager(this)
                val adapter = EmptyAdapter(this, EmptyAdapter.TEXT_LOADING_ERROR, R.mipmap.icon_network_error) { retry(it) }
                binding.list.adapter = adapter
            } else {
                UiUtils.showToast(result.getMsg())
            }
        }
        // The third argument is true when fewer than 5 items came back. For example, 3 items gives
        // true and 20 gives false.
        UiUtils.dispatchPageAction(binding.refreshLayout, isMore, len < 5)
    }

    private fun retry(view: View) {
        // Listeners are registered again before the automatic refresh, which restarts from page 1.
        initView()
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }

    private fun showList(array: JSONArray) {
        val len = array.length()
        if (len > 0) {
            // A non-empty array gets a new SeriesAdapter built over exactly this array.
            UiUtils.setupRecyclerLayoutAuto(binding.list, 5, 160.0)
            binding.list.adapter = SeriesAdapter(this, array)
        } else {
            // An empty result switches to a linear layout showing the empty-series placeholder.
            binding.list.layoutManager = LinearLayoutManager(this)
            val emptyAdapter = EmptyAdapter(this, getString(R.string.text_empty_vendor_series), R.mipmap.icon_empty_data)
            binding.list.adapter = emptyAdapter
        }
    }
}
