/*
 * Lists the product series of one company, chosen by the companyNodeId passed in the launching
 * intent, with refresh and paging. onCreate builds the view and registers the listeners, then
 * initParams builds the query and starts a refresh that reaches loadPage. loadPage posts the
 * query, then fills the list from the "seriesList" array or shows an error view or a toast. The
 * params are not saved with the instance state; each onCreate rebuilds them from the intent.
 */
package net.tortenix.ui.discovery.vendor

import android.content.Context
import android.content.Intent
import android.os.Bundle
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
import net.tortenix.web.support.ApiParams
import org.json.JSONArray

class VendorSeriesActivity : BaseActivity() {
    lateinit var binding: ActivityVendorSeriesBinding

    /**
     * Assigned only in initParams. Because it is lateinit, a loadPage before that throws.
     */
    lateinit var params: ApiParams

    companion object {
        @JvmStatic
        fun start(context: Context, companyNodeId: Long) {
            var intent = Intent(context, VendorSeriesActivity::class.java)
            // Carried as a Long extra and read back in initParams.
            intent.putExtra("companyNodeId", companyNodeId)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 关联视图和控制器
        binding = ActivityVendorSeriesBinding.inflate(layoutInflater, null, false)
        // 设定页面视图对象
        setContentView(binding.root)
        initToolBar(getString(R.string.title_vendor_series))
        // Listeners are registered before initParams starts the automatic refresh, so that refresh
        // reaches loadPage.
        initView()
        initParams()
    }

    fun loadPage(loadMore: Boolean){
        // A refresh requests page 1. A load-more requests the stored page plus one, so a stored 2
        // gives 3.
        params.put("page", (if (loadMore) StringUtils.toInt(params.getValue("page")) else 0) + 1)

        ApiClient.postAsync("api/company/series", params) { result ->
            var size = 1000
            if (result.isSuccess) {
                try {
                    val array = result.getJSONArray("seriesList")
                    size = array.length()

                    AdapterDataUtil.updateRecyclerView(binding.list, array, loadMore) {
                        showSeries(array, this)
                    }
                } catch (e: Exception) {
                    LogUtil.reportException(e)
                }
            } else {
                // Undoes the page increment, so a later load-more retries that same page.
                if (loadMore) params.put("page", StringUtils.toInt(params.getValue("page")) - 1)
                if (result.msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                    binding.list.layoutManager = LinearLayoutManager(this)
                    binding.list.adapter = EmptyAdapter(this, EmptyAdapter.TEXT_LOADING_ERROR, R.mipmap.icon_network_error
                    ) {
                        // Retry reloads the first page. params, including
                        // companyNodeId, is kept as it is.
                        loadPage(false)
                    }
                } else {
                    UiUtils.showToast(result.msg)
                }
            }
            // The last argument is true when the array read from a successful response holds fewer
            // than 5 series, for example 3, which marks the end of paging.
            UiUtils.dispatchPageAction(binding.refreshLayout, loadMore, size < 5)
        }
    }

    fun initView(){
        binding.refreshLayout.setOnRefreshListener { loadPage(false) }
        binding.refreshLayout.setOnLoadMoreListener { loadPage(true) }
    }

    fun initParams() {
        params = ApiClient.toParams("page", 1, "pageSize", 20)
        // Falls back to 0 when the intent has no such extra.
        var companyNodeId = intent.getLongExtra("companyNodeId", 0)
        params.put("companyNodeId", companyNodeId)
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }

    private fun showSeries(array: JSONArray, context: Context) {
        val size= array.length()
        // An empty array gets the empty-data placeholder instead of a series adapter.
        if (size > 0 ) {
            // 把空适配器清空
            UiUtils.setupRecyclerLayoutAuto(binding.list, 5, 160.0)
            var adapter = VendorSeriesAdapter(context, array)
            binding.list.adapter = adapter
        } else {
            binding.list.layoutManager = LinearLayoutManager(context)
            binding.list.adapter = EmptyAdapter(context, getString(R.string.text_empty_vendor_series), R.mipmap.icon_empty_data)
        }
    }
}
