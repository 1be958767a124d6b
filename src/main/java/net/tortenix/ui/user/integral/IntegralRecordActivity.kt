/*
 * Shows a paged list of the records returned by api/mp/log, grouped under month header rows.
 * onCreate sets the toolbar and calls initView, which registers the refresh and load-more
 * listeners and starts an automatic refresh. Both listeners call loadData, which posts apiParams,
 * passes the returned list through insertDateHeaders and sets the adapter. The page number in
 * apiParams and the group key in lastDate carry over between loads.
 */
package net.tortenix.ui.user.integral

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import net.tortenix.R
import net.tortenix.databinding.ActivityIntegralRecordBinding
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.utils.AdapterDataUtil
import net.tortenix.utils.DateUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.support.ApiParams
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class IntegralRecordActivity : BaseActivity() {
    companion object {
        /**
         * Opens this screen without extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, IntegralRecordActivity::class.java))
        }
    }

    private lateinit var binding: ActivityIntegralRecordBinding
    /**
     * Holds the current "page"; appends increment it and a failed append rolls it back.
     */
    private var apiParams: ApiParams = ApiClient.toParams("page", 1)
    /**
     * Last group key that got a header; it survives appends, so a page continuing that group adds
     * no duplicate header.
     */
    var lastDate: Long = 0
    private var integralList: JSONArray = JSONArray()

    /**
     * 插入日期头部项
     * @param list 原始列表
     * @param isAppend 是否是追加加载
     * @return 包含日期头部的新列表
     */
    fun insertDateHeaders(list: JSONArray?, isAppend: Boolean): JSONArray {
        // A header is put before each item whose getFirstDayOfMonthByMillis(addTime) differs from
        // lastDate. Its time is that key formatted with "yyyy年MM月", not a raw number.
        val result = JSONArray()
        // Only a fresh load restarts grouping.
        if (!isAppend) {
            lastDate = 0
        }

        if (list != null && list.length() > 0) {
            for (i in 0 until list.length()) {
                try {
                    // Non-object entries are skipped.
                    val item = JsonArrayUtil.getJSONObjectAt(list, i) ?: continue
                    val addTime = JsonArrayUtil.getTimeMillis(item, "addTime")

                    // 获取当月第一天的时间戳，用于分组
                    val currentTime = DateUtils.getFirstDayOfMonthByMillis(addTime).time

                    if (lastDate != currentTime) {
                        lastDate = currentTime
                        // 创建日期头部项
                        result.put(JSONObject("{itemType:'date',time:" + DateUtils.formatDate(DateUtils.dateFromMillis(currentTime), "yyyy年MM月") + "}"))
                    }
                    result.put(item)
                } catch (e: JSONException) {
                    // A failing item is dropped and the rest continue.
                    e.printStackTrace()
                }
            }
        }
        return result
    }

    /**
     * 分页加载数据
     */
    fun loadData(append: Boolean) {
        // E.g. a stored page of 2 requests 3 on append, and a refresh requests 1.
        val page = if (append) StringUtils.toInt(apiParams.getValue("page")) + 1 else 1
        apiParams.put("page", page)

        ApiClient.postAsync("api/mp/log", apiParams) { result ->
            var size = 1000

            // size keeps 1000 on failure, so end of data is never flagged then.
            if (result.isSuccess) {
                try {
                    integralList = result.getJSONArray("list")
                    // Counted before headers are inserted, so only server items count toward the
                    // under-5 check.
                    size = integralList.length()
                    integralList = insertDateHeaders(integralList, append)

                    // 更新适配器数据并通知变更
                    AdapterDataUtil.updateRecyclerView(binding.list, integralList, append) {
                        if (integralList.length() > 0) {
                            UiUtils.setupRecyclerLayoutAuto(binding.list, 0, 600.0)
                            binding.list.setAdapter(IntegralRecordAdapter(this@IntegralRecordActivity, integralList))
                        } else {
                            binding.list.setLayoutManager(LinearLayoutManager(this@IntegralRecordActivity))
                            binding.list.setAdapter(EmptyAdapter(this@IntegralRecordActivity, getString(R.string.text_empty_integral), R.mipmap.icon_empty_data))
                        }
                    }
                } catch (e: Exception) {
                    LogUtil.reportException(e)
                }
            } else {
                // Rolls the page back so the next load-more retries it.
                if (append) apiParams.put("page", page - 1)
                // Service exceptions show an error view whose tap calls initView again,
                // re-registering the listeners and starting another refresh; other errors only
                // toast.
                if (result.msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                    // 服务异常
                    binding.list.setLayoutManager(LinearLayoutManager(this))
                    binding.list.setAdapter(EmptyAdapter(this, EmptyAdapter.TEXT_LOADING_ERROR, R.mipmap.icon_network_error) { initView() })
                } else {
                    UiUtils.showToast(result.msg)
                }
            }
            // 完成刷新
            UiUtils.dispatchPageAction(binding.refreshLayout, append, size < 5)
        }
    }

    fun initView() {
        binding.refreshLayout.setEnableAutoLoadMore(true) // 是否启用上拉加载功能
        binding.refreshLayout.setOnRefreshListener { // 刷新请求数据
            apiParams.put("page", 1)
            loadData(false)
        }
        binding.refreshLayout.setOnLoadMoreListener { // 加载数据
            loadData(true)
        }
        // Started after both listeners are set, so it reaches loadData.
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must exist before initView, which uses refreshLayout.
        binding = ActivityIntegralRecordBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        // 初始化工具栏
        initToolBar(getString(R.string.title_integral_record))
        // 初始化视图
        initView()
    }
}
