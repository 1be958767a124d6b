/*
 * Shows a paged, pull-to-refresh list of timeline entries for one item node, fetched from the
 * user-action item-info endpoint. Refresh and load-more events both call loadPage, which edits the
 * shared params map and sends the request. handleResult then fills or extends the RecyclerView,
 * shows a placeholder or toast on failure, and tells the refresh layout whether more pages may
 * exist. The companion object opens this screen and maps action codes to labels: getActionLabel
 * for IndicatorAdapter, and createItem for TimelineItem objects.
 */
package net.tortenix.ui.hobby.timeline

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import net.tortenix.R
import net.tortenix.base.BaseActivity
import net.tortenix.databinding.ActivityHobbyIndicatorBinding
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.utils.AdapterDataUtil
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.viewmodel.state.HobbyIndicatorState
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import net.tortenix.web.support.ApiParams
import org.json.JSONArray
import timeline.TimelineItem

class HobbyIndicatorActivity : BaseActivity<HobbyIndicatorState, ActivityHobbyIndicatorBinding>() {
    /**
     * Request state that lasts across loads: each loadPage rewrites "page", a failed load-more
     * rolls it back, and onInitData adds "nodeId" before the first refresh. For example, page 1
     * becomes 2 on load-more and returns to 1 if that request fails.
     */
    private val params: ApiParams = ApiClient.toParams("page", 1, "pageSize", 20)
    private var itemNodeId: Long = 0

    private fun loadPage(isLoadMore: Boolean) {
        // A refresh always restarts at page 1; a load-more reads the stored page back as a string,
        // converts it, and adds one.
        params.put("page", if (isLoadMore) StringUtils.toInt(params.getValue("page")) + 1 else 1)
        ApiClient.getAsyncWithParams("api/user-action/item-info/list", params.hashMap) { result: ApiResult ->
            run {
                handleResult(isLoadMore, result)
            }
            Unit
        }
    }

    private fun handleResult(isLoadMore: Boolean, result: ApiResult) {
        // Starts high so that a failed request gives false for the dataSize < 10 end-of-data check
        // below.
        var dataSize = 1000
        if (result.isSuccess) {
            val data = result.getJSONArray("list")
            dataSize = data.length()
            AdapterDataUtil.updateRecyclerView(
                mBinding.list, data, isLoadMore
            ) { showList(data) }
            if (isLoadMore) {
                val adapter = mBinding.list.adapter
                if (adapter is IndicatorAdapter) {
                    // Rebinds the row just before the appended batch, for example index 19 when 10
                    // rows join 20. While that row was last, onBindViewHolder hid its bottom
                    // connecting line.
                    adapter.notifyItemChanged(adapter.list.length() - data.length() - 1)
                }
            }
        } else {
            if (isLoadMore) {
                // Undoes the increment from loadPage, so the next load-more asks for the same page
                // again.
                params.put("page", StringUtils.toInt(params.getValue("page")) - 1)
            }
            // Service exceptions replace the list with an error placeholder whose tap refreshes
            // the list again. Other failures only show a toast.
            if (result.msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                mBinding.list.layoutManager = LinearLayoutManager(this)
                mBinding.list.adapter = EmptyAdapter(
                    this, EmptyAdapter.TEXT_LOADING_ERROR, R.mipmap.icon_network_error
                ) { v: View ->
                    mBinding.refreshLayout.autoRefresh(0, 1, 0f, false)
                }
            } else {
                UiUtils.showToast(result.msg)
            }
        }
        // A page shorter than 10 rows counts as the end of the data. For example, 7 rows gives
        // true; a failure keeps 1000 and gives false.
        UiUtils.dispatchPageAction(mBinding.refreshLayout, isLoadMore, dataSize < 10)
    }

    private fun showList(data: JSONArray) {
        // An empty result replaces the list with an empty-state placeholder rather than an
        // IndicatorAdapter.
        if (data.length() < 1) {
            mBinding.list.layoutManager = LinearLayoutManager(this)
            mBinding.list.adapter = EmptyAdapter(
                this, getString(R.string.text_empty_hobby_list), R.mipmap.icon_empty_data
            )
        } else {
            mBinding.list.layoutManager = LinearLayoutManager(this)
            val adapter = IndicatorAdapter(this, data)
            mBinding.list.adapter = adapter
        }
    }

    override fun createBinding(): ActivityHobbyIndicatorBinding {
        return ActivityHobbyIndicatorBinding.inflate(
            layoutInflater
        )
    }

    override fun onInitView() {
        super.onInitView()
    }

    override fun onInitData() {
        super.onInitData()
        // Falls back to -1 when the extra is absent. The value is sent as nodeId either way, and
        // launch documents -1 as no node.
        itemNodeId = intent.getLongExtra("itemNodeId", -1L)
        params.put("nodeId", itemNodeId)
        // Starts the first load by way of the refresh listener, which calls loadPage(false).
        mBinding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }

    override fun setupWindow(savedInstanceState: Bundle?) {
        super.setupWindow(savedInstanceState)
        initToolBar(getString(R.string.title_hobby_indicator))
        // The two listeners below are the only callers of loadPage.
        mBinding.refreshLayout.setEnableAutoLoadMore(true)
        mBinding.refreshLayout.setOnRefreshListener { loadPage(false) }
        mBinding.refreshLayout.setOnLoadMoreListener { loadPage(true) }
    }

    companion object {
        /**
         * @param itemNodeId -1为无指定
         */
        fun launch(context: Context, itemNodeId: Long) {
            val intent = Intent(context, HobbyIndicatorActivity::class.java)
            intent.putExtra("itemNodeId", itemNodeId)
            context.startActivity(intent)
        }

        /**
         * Unknown codes, including an empty string, fall back to the default label.
         */
        fun getActionLabel(context: Context, actionData: String): String {
            return when(actionData) {
                "preorder"-> {
                    context.getString(R.string.time_line_order_start_time)
                }
                "confirm"-> {
                    context.getString(R.string.time_line_making_decisions)
                }
                "release"-> {
                    context.getString(R.string.time_line_delivery_time)
                }
                "reorder"-> {
                    context.getString(R.string.time_line_resale_confirm)
                }
                "delay"-> {
                    context.getString(R.string.time_line_delivery_delay)
                }
                "official_pic"-> {
                    context.getString(R.string.time_line_official_photo_update)
                }
                else -> {
                    context.getString(R.string.time_line_default)
                }
            }
        }

        /**
         * Builds a TimelineItem from the action code. Unlike getActionLabel, any code not matched
         * here leaves the title empty.
         */
        fun createItem(
            context: Context,
            actionData: String,
            content: String,
            actionDateString: String,
            last: Boolean,
            next: Boolean
        ): TimelineItem {
            // Stays UN_COMPLETED for "delay", "other", "" and unknown codes; ATTENTION is never
            // chosen here.
            var status = IndicatorStatus.UN_COMPLETED
            var title = ""

            when (actionData) {
                "" -> {
                    title = context.getString(R.string.time_line_default)
                }
                "preorder" -> {
                    //预售时间
                    title = context.getString(R.string.time_line_order_start_time)
                    status = IndicatorStatus.COMPLETED
                }
                "confirm" -> {
                    //确定参与
                    title = context.getString(R.string.time_line_making_decisions)
                    status = IndicatorStatus.COMPLETED
                }
                "release" -> {
                    //预计上市时间
                    title = context.getString(R.string.time_line_delivery_time)
                    status = IndicatorStatus.COMPLETED
                }
                "reorder" -> {
                    //再售确定时间
                    title = context.getString(R.string.time_line_resale_confirm)
                    status = IndicatorStatus.COMPLETED
                }
                "delay" -> {
                    //延期消息
                    title = context.getString(R.string.time_line_delivery_delay)
                }
                "official_pic" -> {
                    //官图更新
                    title = context.getString(R.string.time_line_official_photo_update)
                    status = IndicatorStatus.COMPLETED
                }
                "other" -> {
                    title = context.getString(R.string.time_line_default)
                }
            }

            return TimelineItem(
                title,
                content,
                actionDateString,
                last,
                next,
                status
            )
        }
    }
}
