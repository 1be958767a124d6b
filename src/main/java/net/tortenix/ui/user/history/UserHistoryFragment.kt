/*
 * Shows a paged reading history list, with rows grouped under one header row per day. Selection
 * and edit mode are shared through a UserHistoryViewModel scoped to the activity. onViewCreated
 * registers the refresh and load-more listeners, applies the arguments and starts an automatic
 * refresh. Every load goes through loadData, which posts apiParams, runs readList through
 * insertDateHeaders and rebuilds the adapter. The page number in apiParams and the day in lastDate
 * carry over between loads, and managerState pushes edit mode back into the adapter.
 */
package net.tortenix.ui.user.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.TimeZone
import net.tortenix.R
import net.tortenix.databinding.PageHistoryListBinding
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.utils.AdapterDataUtil
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.support.ApiParams
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class UserHistoryFragment : BaseFragment() {
    /**
     * Taken from the "position" argument; a non-zero value changes the background and the row size
     * passed to setupRecyclerLayoutAuto.
     */
    private var position = 0
    /**
     * Start of the day of the last header emitted; it survives appended pages, so a page that
     * continues the previous page's day gets no second header.
     */
    var lastDate: Long = 0
    lateinit var binding: PageHistoryListBinding
    /**
     * Shared request parameters: "page" is read and rewritten by every loadData call, and
     * initArguments adds "itemType".
     */
    private var apiParams: ApiParams = ApiClient.toParams("page", 1)

    /**
     * Every row loaded so far, headers included; each new UserHistoryAdapter is built on this
     * array.
     */
    var historyList = JSONArray()
        private set
    private lateinit var historyViewModel: UserHistoryViewModel

    /**
     * 插入日期头部项
     * @param list 原始列表
     * @param isAppend 是否是追加加载
     * @return 包含日期头部的新列表
     */
    fun insertDateHeaders(list: JSONArray?, isAppend: Boolean): JSONArray {
        // Each item is preceded by a {itemType:'date', time} header whenever its day differs from
        // lastDate, then added itself.
        val result = JSONArray()
        // A fresh load clears lastDate so its first item always gets a header, while an append
        // keeps the grouping going.
        if (!isAppend) {
            lastDate = 0
        }

        if (list != null && list.length() > 0) {
            for (i in 0 until list.length()) {
                try {
                    // Entries that are not objects are skipped and get no header.
                    val item = JsonArrayUtil.getJSONObjectAt(list, i) ?: continue

                    // 优先使用 updTime，如果为 0 则使用 addTime
                    var currentTime = JsonArrayUtil.getTimeMillis(item, "updTime")
                    if (currentTime == 0L) {
                        currentTime = JsonArrayUtil.getTimeMillis(item, "addTime")
                    }

                    // 获取当天开始的时间戳（本地时间，去除时分秒）
                    val currentDateTime = (currentTime + TimeZone.getDefault().getOffset(currentTime)) % 86400000
                    // currentDateTime is the local time of day in ms, and subtracting it gives the
                    // UTC instant of local midnight. E.g. with offset 28800000 and an instant at N
                    // days + 3600000: (3600000 + 28800000) % 86400000 = 32400000, so currentDate =
                    // N days − 28800000.
                    val currentDate = currentTime - currentDateTime

                    if (lastDate != currentDate) {
                        lastDate = currentDate
                        // 创建日期头部项
                        result.put(JSONObject("{itemType:'date',time:" + currentDate + "}"))
                    }
                    // Every row enters unselected, whatever the server sent.
                    item.put("isSelect", false)
                    result.put(item)
                } catch (e: JSONException) {
                    // A failing item is dropped and the remaining items are still processed.
                    e.printStackTrace()
                }
            }
        }
        return result
    }

    // 添加响应事件监听器
    private var itemListener: UserHistoryAdapter.SelectionListener = object : UserHistoryAdapter.SelectionListener {
        // Mirrors the adapter's per-id selection into the shared view model.
        override fun onSelectionChanged(id: Int, isSelected: Boolean) {
            if (isSelected) {
                historyViewModel.addSelected(id)
            } else {
                historyViewModel.removeSelected(id)
            }
        }

        override fun onEditStateChanged(isEdit: Boolean) {
            // The new state reaches the adapter again through the managerState observer in
            // observeViewModel.
            historyViewModel.setManagerState(isEdit)
        }
    }

    /**
     * Needs binding and historyViewModel from onCreateView; the observer is tied to
     * viewLifecycleOwner, so it stops with the view.
     */
    fun observeViewModel() {
        // 观察编辑模式
        historyViewModel.managerState.observe(viewLifecycleOwner) {
            val adapter = binding.list.adapter
            // The list may hold an EmptyAdapter instead, which has no edit state.
            if (adapter is UserHistoryAdapter) {
                adapter.setEditState(it)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PageHistoryListBinding.inflate(inflater, container, false)
        // Scoped to the activity, so the host activity and its other fragments share this
        // instance.
        historyViewModel = ViewModelProvider(requireActivity()).get(UserHistoryViewModel::class.java)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners are registered before initArguments calls autoRefresh, so the triggered
        // refresh reaches loadData.
        initRefreshLayout()
        initArguments()

        observeViewModel()
    }

    /**
     * 页面初始化
     */
    fun initArguments() {
        val args = arguments
        if (args != null) {
            // A missing argument sends an empty itemType.
            apiParams.put("itemType", args.getString("itemType", ""))
            position = args.getInt("position", 0)
        }
        if (position != 0) {
            activity?.let {
                binding.rootLayout.setBackgroundColor(
                    ResourcesCompat.getColor(
                        it.resources,
                        R.color.bgWindow,
                        null
                    )
                )
            }
        }

        // initArguments also serves as the retry action of the network-error view, re-applying the
        // arguments and refreshing again.
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }

    /**
     * 初始化刷新组件
     */
    fun initRefreshLayout() {
        try {
            binding.refreshLayout.setEnableAutoLoadMore(true) // 是否启用上拉加载功能
            binding.refreshLayout.setOnRefreshListener { // 刷新请求数据
                apiParams.put("page", 1)
                loadData(false)
            }
            binding.refreshLayout.setOnLoadMoreListener { // 加载数据
                loadData(true)
            }
        } catch (e: Exception) {
            LogUtil.reportException(e)
        }
    }

    /**
     * 分页加载数据
     */
    fun loadData(append: Boolean) {
        // E.g. a stored page of 3 gives 4 on append, and a refresh always asks for 1.
        val pageNum: Int = if (append) 1 + StringUtils.toInt(apiParams.getValue("page")) else 1
        apiParams.put("page", pageNum)
        ApiClient.postAsync(
            "api/user/read/item/get",
            apiParams
        ) { result ->
            var size = 1000
            // size keeps 1000 unless a page is parsed, so a failed response never flags end of
            // data.
            if (result.isSuccess) {
                try {
                    val jsonArray = result.getJSONArray("readList")
                    val pageList = insertDateHeaders(jsonArray, append)
                    // An appended page follows the rows already loaded (concatArrays puts its
                    // second argument first); any other load replaces them.
                    historyList = if (append) JsonArrayUtil.concatArrays(pageList, historyList) else pageList

                    // Counts raw server items; the headers added are not included.
                    size = jsonArray.length()

                    // 更新适配器数据并通知变更
                    AdapterDataUtil.updateRecyclerView(binding.list, pageList, append) {
                        // The fragment may already be detached when this runs, and then nothing is
                        // rebuilt.
                        val activity = activity ?: return@updateRecyclerView

                        // historyList, not the new page, decides between the real adapter and the
                        // empty view.
                        if (historyList.length() > 0) {
                            if (position == 0) {
                                UiUtils.setupRecyclerLayoutAuto(binding.list, 0, 160.0)
                            } else {
                                UiUtils.setupRecyclerLayoutAuto(binding.list, 0, 240.0)
                            }
                            val adapter = UserHistoryAdapter(
                                activity,
                                historyList,
                                position
                            )
                            adapter.setSelectionListener(itemListener)

                            // A rebuilt adapter starts in the current edit mode, so reloading
                            // while editing keeps it.
                            val editState = historyViewModel.managerState.value ?: false
                            adapter.setEditState(editState)

                            binding.list.setAdapter(adapter)
                        } else {
                            binding.list.setLayoutManager(LinearLayoutManager(activity))
                            binding.list.setAdapter(
                                EmptyAdapter(
                                    activity,
                                    getString(R.string.text_empty_history),
                                    R.mipmap.icon_empty_data
                                )
                            )
                        }
                    }
                } catch (e: Exception) {
                    LogUtil.reportException(e)
                }
            } else {
                // Undoes the increment so the next load-more asks for the same page; a failed
                // request for page 4 leaves page at 3.
                if (append) apiParams.put("page", pageNum - 1)
                // 列表异常处理
                // 网络异常适配器
                if (result.msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                    binding.list.setLayoutManager(LinearLayoutManager(activity))
                    binding.list.setAdapter(
                        EmptyAdapter(
                            activity,
                            EmptyAdapter.TEXT_LOADING_ERROR,
                            R.mipmap.icon_network_error
                        ) {
                            // 加载失败重试事件
                            initArguments()
                        }
                    )
                } else {
                    // 提示错误消息
                    UiUtils.showToast(result.msg)
                }
            }

            (activity as? UserHistoryActivity)?.refreshSelectionState()
            // Runs after success and failure alike; the third argument is true only when a parsed
            // page had fewer than 5 items.
            UiUtils.dispatchPageAction(binding.refreshLayout, append, size < 5) // 分页操作
        }
    }
}
