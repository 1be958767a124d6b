/*
 * Shows the user's block list as a paged list with pull-to-refresh and load-more. initView wires
 * up the refresh layout and starts the first refresh. Each refresh or load-more calls
 * loadBlockList, which posts the current page to the server, and onBlockListResult then hands the
 * returned array to the list or shows an error. The page counter is shared state: a refresh resets
 * it to 1, and a load-more advances it before the request is sent.
 */
package net.tortenix.ui.message

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import net.tortenix.R
import net.tortenix.databinding.ActivityBlockBinding
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.utils.AdapterDataUtil
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import org.json.JSONArray

/**
 * 黑名单管理
 */
class BlockActivity : BaseActivity() {
    private lateinit var binding: ActivityBlockBinding
    /**
     * One-based page number sent to the server. It steps back after a failed load-more so the same
     * page is asked for again: if page 3 fails, it drops to 2 and the next load-more requests 3.
     */
    private var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBlockBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initToolBar(getString(R.string.title_block))
        initView()
    }

    // 设置页面控件监听
    private fun initView() {
        UiUtils.setupRecyclerLayoutAuto(binding.list, 0, 600.0)
        binding.refreshLayout.setOnRefreshListener { refreshLayout ->
            page = 1
            loadBlockList(false)
        }
        binding.refreshLayout.setOnLoadMoreListener { refreshLayout -> loadBlockList(true) }
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }

    // 查询黑名单列表
    private fun loadBlockList(isLoadMore: Boolean) {
        if (isLoadMore) page++
        ApiClient.postAsync("api/block/list", ApiClient.toParams(
            "page", page,
            "pageSize", 50
        )) { result: ApiResult -> onBlockListResult(isLoadMore, result) }
    }

    private fun onBlockListResult(isLoadMore: Boolean, result: ApiResult) {
        // Starts at 1000 so that a failed request passes false as the last argument of
        // dispatchPageAction. On success it holds the returned row count, and fewer than 10 rows
        // (for example 7 rows from a 50-row page) passes true.
        var count = 1000
        if (result.isSuccess()) {
            val blockArray = result.getJSONArray("userBlock")
            count = blockArray.length()
            AdapterDataUtil.updateRecyclerView(binding.list, blockArray, isLoadMore) { bindBlockList(blockArray) }
        } else {
            if (isLoadMore) page--
            if (result.msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                binding.list.layoutManager = LinearLayoutManager(this)
                // The retry click runs initView again, which registers the listeners anew and
                // starts a new refresh.
                binding.list.adapter = EmptyAdapter(this, EmptyAdapter.TEXT_LOADING_ERROR, R.mipmap.icon_network_error) { v: View? -> initView() }
            } else UiUtils.showToast(result.msg)
        }
        UiUtils.dispatchPageAction(binding.refreshLayout, isLoadMore, count < 10)
    }

    // 将查询到的数据放入Adapter里面显示
    private fun bindBlockList(array: JSONArray) {
        if (array.length() > 0) binding.list.adapter = BlockAdapter(this, array) else binding.list.adapter = EmptyAdapter(this, getString(R.string.text_empty_message_block), R.mipmap.icon_empty_data)
        binding.refreshLayout.finishRefresh()
    }
}
