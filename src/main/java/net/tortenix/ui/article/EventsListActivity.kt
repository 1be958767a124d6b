/*
 * Lets the user pick an event from a server-loaded list and returns the choice to the calling
 * screen. Result code 1 carries the chosen event as JSON, and result code 3 means no event was
 * chosen. Loading runs through the refresh control: initView triggers a refresh, which calls
 * loadEvents. That call fills the list or shows an error page, and then ends the refresh.
 */
package net.tortenix.ui.article

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import net.tortenix.R
import net.tortenix.databinding.ActivityCommonListBinding
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import org.json.JSONArray
import org.json.JSONObject

class EventsListActivity : BaseActivity() {

    private lateinit var binding: ActivityCommonListBinding

    /** 选中事件后把数据回传给调用方并关闭页面 */
    var onItemClickListener: View.OnClickListener = View.OnClickListener { v ->
        val data = v.tag as JSONObject
        // The tag is the event JSONObject that the adapter stored on the row's action view during
        // binding.
        val intent = Intent()
        intent.putExtra("data", data.toString())
        setResult(1, intent)
        finish()
    }

    /**
     * 创建页面并渲染事件列表。
     *
     * 页面会拉取事件数据，并支持手动刷新列表。
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCommonListBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initToolBar()
        initView()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.action_menu_events_list, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_not_select) {
            // Code 3 is returned with no data intent.
            setResult(3)
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * 加载事件列表。
     *
     * 通过接口返回事件列表，并在失败时提示错误信息。
     */
    private fun loadEvents() {
        // A new adapter is built on every successful load, replacing whatever list was shown.
        ApiClient.postAsync("api/album/events", null) { result ->
            if (result.isSuccess) {
                // A missing "events" array becomes an empty list instead of an error.
                val events = result.getJSONArray("events") ?: JSONArray()
                val adapter = EventsListAdapter(this, events, onItemClickListener)
                binding.listView.adapter = adapter
            } else {
                val failMsg = result.msg
                // Only messages starting with the service-exception prefix get the error page.
                // Tapping it reruns initView, which starts a new refresh. Any other failure just
                // shows a toast.
                if (failMsg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                    binding.listView.layoutManager = LinearLayoutManager(this)
                    val adapter =
                        EmptyAdapter(
                            this,
                            EmptyAdapter.TEXT_LOADING_ERROR,
                            R.mipmap.icon_network_error
                        ) { _: View? -> initView() }
                    binding.listView.adapter = adapter
                } else {
                    UiUtils.showToast(result.msg)
                }
            }
            // This runs on both success and failure, so the refresh indicator never stays
            // spinning.
            binding.refreshLayout.finishRefresh()
        }
    }

    /**
     * 初始化视图与刷新控件。
     *
     * 配置列表布局并绑定刷新回调。
     */
    private fun initView() {
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.listView.layoutManager = layoutManager
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener { loadEvents() }
        // Starts a refresh immediately with no pull animation, which fires the listener set above
        // and so calls loadEvents.
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }
}
