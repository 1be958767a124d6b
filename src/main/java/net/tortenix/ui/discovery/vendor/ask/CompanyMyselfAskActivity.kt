/*
 * Shows a paged list of the user's own asks for one item node, fetched from "api/ask/self/list".
 * The start helper passes the node id in the intent, and reload reads it and triggers the refresh
 * layout. The layout's refresh and load-more listeners call loadList with append false or true,
 * and loadList sets the page and sends an async request. onListResult fills the RecyclerView
 * through AdapterDataUtil and populateList. On failure it rolls the page back and shows either a
 * retry screen or a toast, then reports to the refresh layout whether a short page came back.
 */
package net.tortenix.ui.discovery.vendor.ask

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import net.tortenix.R
import net.tortenix.databinding.ActivityCompanyMyselfAskBinding
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.utils.AdapterDataUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import org.json.JSONArray
import com.scwang.smart.refresh.layout.api.RefreshLayout

class CompanyMyselfAskActivity : BaseActivity() {
    private lateinit var binding: ActivityCompanyMyselfAskBinding

    /**
     * One-based page number: a refresh resets it to 1, and load-more raises it before the request
     * is sent.
     */
    private var page = 1
    private var itemNodeId: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCompanyMyselfAskBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initToolBar(getString(R.string.title_vendor_my_ask))
        initView()

        reload()
    }

    private fun reload() {
        // The node id is read again on every reload, including retries; it is 0 when the extra is
        // absent.
        itemNodeId = intent.getLongExtra("itemNodeId", 0)
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }

    private fun initView() {
        binding.refreshLayout.setOnRefreshListener { onRefresh(it) }
        binding.refreshLayout.setOnLoadMoreListener { onLoadMore(it) }
    }

    fun onRefresh(refreshlayout: RefreshLayout) {
        loadList(false)
    }

    fun onLoadMore(refreshlayout: RefreshLayout) {
        loadList(true)
    }

    private fun loadList(append: Boolean) {
        // For example, on page 2, load-more requests page 3 and a pull-to-refresh requests page 1.
        page = if (append) page + 1 else 1
        val params = ApiClient.toMap(
            "page", page,
            "pageSize", 20,
            "itemNodeId", itemNodeId
        )
        ApiClient.getAsyncWithParams("api/ask/self/list", params) { result ->
            onListResult(append, result)
        }
    }

    fun onRetry(view: View?) {
        reload()
    }

    private fun onListResult(append: Boolean, result: ApiResult) {
        // The value stays 1000 when the request fails or the list cannot be read, so the flag
        // below (pageSize < 5) is false. A successful page of 3 items gives 3 < 5, which is true.
        var pageSize = 1000
        if (result.isSuccess()) {
            try {
                val listNew = result.getJSONArray("list")
                pageSize = listNew.length()
                AdapterDataUtil.updateRecyclerView(binding.resaleList, listNew, append) {
                    populateList(listNew)
                }
            } catch (e: Exception) {
                LogUtil.reportException(e)
            }
        } else {
            // Undoes the increment made in loadList: if page 3 fails, page drops back to 2, so the
            // next load-more asks for page 3 again.
            if (append && page > 1) page--
            if (result.getMsg().startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                // The error view replaces the whole list even while appending; its retry goes
                // through reload and therefore restarts from page 1.
                binding.resaleList.layoutManager = LinearLayoutManager(this)
                binding.resaleList.adapter = EmptyAdapter(
                    this,
                    EmptyAdapter.TEXT_LOADING_ERROR,
                    R.mipmap.icon_network_error
                ) { view: View -> this.onRetry(view) }
            } else {
                UiUtils.showToast(result.getMsg())
            }
        }

        UiUtils.dispatchPageAction(binding.refreshLayout, append, pageSize < 5)
    }

    /**
     * Always resets the layout manager, then shows the asks adapter, or an empty-state adapter
     * when the array has no elements.
     */
    private fun populateList(list: JSONArray) {
        binding.resaleList.layoutManager = LinearLayoutManager(this)
        if (list.length() > 0) {
            binding.resaleList.adapter = CompanyMyAskAdapter(this, list)
        } else {
            binding.resaleList.adapter = EmptyAdapter(
                this,
                getString(R.string.text_empty_company_my_ask),
                R.mipmap.icon_empty_data
            )
        }
    }

    companion object {
        /**
         * Entry point: puts the node id under "itemNodeId", which reload reads back.
         */
        fun start(context: Context, itemNodeId: Long) {
            val intent = Intent(context, CompanyMyselfAskActivity::class.java)
            intent.putExtra("itemNodeId", itemNodeId)
            context.startActivity(intent)
        }
    }
}
