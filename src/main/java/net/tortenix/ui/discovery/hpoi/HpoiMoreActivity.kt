/*
 * Shows a paged list of items for the node id passed in the launching intent, using a
 * pull-to-refresh layout that drives all loading. A refresh or the first automatic load calls
 * loadData(false) and a load-more calls loadData(true); both post the shared params and hand the
 * result to onListResult. The "page" value inside params is the only paging state: it is reset,
 * incremented or rolled back there. On success the array goes through AdapterDataUtil and
 * showList; on failure an error placeholder or a toast is shown, and the refresh layout is then
 * told how the load ended.
 */
package net.tortenix.ui.discovery.hpoi

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import org.json.JSONArray

import net.tortenix.R
import net.tortenix.databinding.ActivityHpoiMoreBinding
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import net.tortenix.web.support.ApiParams

import com.scwang.smart.refresh.layout.api.RefreshLayout

class HpoiMoreActivity : BaseActivity() {
    private lateinit var binding: ActivityHpoiMoreBinding
    /**
     * Shared by every request: initView adds "nodeId" and loadData rewrites "page" before each
     * post.
     */
    private val params: ApiParams = ApiClient.toParams("page", 1, "pageSize", 20)

    private fun onListResult(isMore: Boolean, result: ApiResult) {
        // Stays 1000 on failure or a parse exception, so the last argument to dispatchPageAction
        // is false; only a successful page with fewer than 5 items makes it true, e.g. 3 items
        // gives true.
        var dataSize = 1000
        if (result.isSuccess) {
            try {
                val listNew = result.getJSONArray("taobaoList")
                dataSize = listNew.length()
                // The block is what rebuilds the whole list through showList; AdapterDataUtil
                // decides when it runs.
                net.tortenix.utils.AdapterDataUtil.updateRecyclerView(binding.list, listNew, isMore) {
                    showList(listNew)
                }
            } catch (e: Exception) {
                net.tortenix.utils.LogUtil.reportException(e)
            }
        } else {
            // A failed load-more undoes the increment from loadData, so page 3 failing goes back
            // to 2 and the next attempt asks for 3 again.
            if (isMore) params.put("page", StringUtils.toInt(params.getValue("page")) - 1)
            // Only a service exception replaces the list with an error placeholder whose retry
            // reloads; other failures just toast and keep the current items.
            if (result.msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                binding.list.layoutManager = LinearLayoutManager(this)
                binding.list.adapter = EmptyAdapter(this, EmptyAdapter.TEXT_LOADING_ERROR, R.mipmap.icon_network_error) { this.onRetry(it) }
            } else {
                UiUtils.showToast(result.msg)
            }
        }
        UiUtils.dispatchPageAction(binding.refreshLayout, isMore,dataSize < 5)
    }

    private fun showList(array: JSONArray) {
        if (array.length() > 0) {
            // The same column count goes to the layout setup and to the adapter so both use one
            // value.
            val columnCount = 0
            val itemWidth = 240.0
            UiUtils.setupRecyclerLayoutAuto(binding.list, columnCount, itemWidth)
            binding.list.adapter = HpoiListAdapter(this, array, columnCount)
        } else {
            binding.list.layoutManager = LinearLayoutManager(this)
            binding.list.adapter = EmptyAdapter(this, getString(R.string.text_empty_hpoi), R.mipmap.icon_empty_data)
        }
    }

    /**
     * Retrying runs initView again, which re-registers the listeners and starts a refresh from
     * page 1.
     */
    private fun onRetry(view: View) {
        initView()
    }

    fun initView() {
        // A missing extra gives 0, which is still sent as the node id.
        val nodeId = intent.getLongExtra("nodeId", 0)
        params.put("nodeId", nodeId)
        val refreshLayout = binding.refreshLayout
        refreshLayout.setEnableAutoLoadMore(true)
        refreshLayout.setOnRefreshListener { this.onRefresh(it) }
        refreshLayout.setOnLoadMoreListener { this.onLoadMore(it) }
        // Starts the first load without waiting for a pull; the refresh listener turns it into
        // loadData(false).
        refreshLayout.autoRefresh(0, 1, 0f, false)
    }

    private fun onRefresh(layout: RefreshLayout) {
        loadData(false)
    }

    private fun onLoadMore(layout: RefreshLayout) {
        loadData(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initView, which reads binding.refreshLayout.
        binding = ActivityHpoiMoreBinding.inflate(layoutInflater, null, false)
        setContentView(binding.getRoot())

        val title = getString(R.string.title_more_hpoi)
        this.initToolBar(title)

        this.initView()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.action_menu_hpoi_more, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.action_shop) {
            TabHpoiActivity.launch(this)
        }
        return super.onOptionsItemSelected(item)
    }

    fun loadData(isMore: Boolean) {
        // A refresh always restarts at page 1; a load-more adds one to the stored page, e.g. 2
        // becomes 3.
        params.put("page", if (isMore) StringUtils.toInt(params.getValue("page")) + 1 else 1)
        ApiClient.postAsync("api/goods/tb/more-v2", params) {
            onListResult(isMore, it)
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, nodeId: Long) {
            val intent = Intent(context, HpoiMoreActivity::class.java)
            intent.putExtra("nodeId", nodeId)
            context.startActivity(intent)
        }
    }
}
