/*
 * Shows a grid of items for one category and four buttons that open HobbyListActivity with preset
 * query parameters built from that category. onViewCreated first wires the buttons and load-more,
 * then observes the view model's itemsLiveData, then reads the arguments and starts the first
 * load. Each list emission goes to showList, which hands the array to AdapterDataUtil with
 * setupGrid as the build step and then updates the refresh layout from the loading and has-more
 * flows. position and category survive recreation through the saved-instance Bundle.
 */
package net.tortenix.ui.item

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import net.tortenix.databinding.PageItemHomeBinding
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.hobby.HobbyListActivity
import net.tortenix.ui.widget.GridItemDecoration
import net.tortenix.utils.GridUtils
import net.tortenix.utils.AdapterDataUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.UiUtils
import net.tortenix.viewmodel.state.TabItemHolder
import net.tortenix.web.ApiClient
import org.json.JSONArray

/**
 * 列表-首页
 */
class ItemHomeFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; it is lateinit, so any access before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: PageItemHomeBinding
    var position = 0
    /**
     * Sent with every load, load-more and button query; "0" stays only if neither saved state nor
     * arguments replace it, and arguments without the key give "" instead.
     */
    var category: String = "0"

    // 使用by viewModels()代理获取
    private val viewModel: TabItemHolder by viewModels()

    /**
     * 观察数据变化
     */
    private fun observeData() {
        // With no attached activity no observer is registered and the list is never shown; tying
        // the observer to viewLifecycleOwner drops it when the view is destroyed.
        activity?.let { activity ->
            viewModel.itemsLiveData.observe(viewLifecycleOwner) { array ->
                showList(activity, array)
            }
        }
    }

    /**
     * list数据
     * @param fragmentActivity FragmentActivity
     * @param array JSONArray
     */
    private fun showList(fragmentActivity: FragmentActivity, array: JSONArray) {
        // The flag is the negation of loadingFlow's value at the moment this emission arrives.
        AdapterDataUtil.updateRecyclerView(binding.list, array, !viewModel.loadingFlow.value) {
            setupGrid(fragmentActivity, array)
        }
        // Both flags are negated reads taken now: "not loading" and "no more pages".
        UiUtils.dispatchPageAction(binding.refreshLayout, !viewModel.loadingFlow.value, !viewModel.hasMoreFlow.value)
    }

    /**
     * Installs a fresh adapter over the given array on each call, then a span lookup if the layout
     * manager is a GridLayoutManager.
     */
    private fun setupGrid(fragmentActivity: FragmentActivity, array: JSONArray) {
        //方格布局，并添加间隔线
        GridUtils.addGridItemDecoration(binding.list, 5, 160.0) { margin, spanCount ->
            object : GridItemDecoration(margin, spanCount) {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    val itemPosition = parent.getChildAdapterPosition(view)
                    // The first item gets zero top offset and margin on both sides; its bottom
                    // offset is left untouched, and every other position uses the base decoration.
                    if (itemPosition == 0) {
                        outRect.top = 0 //第一项顶部无间隔
                        outRect.right = margin
                        outRect.left = margin
                    } else {
                        super.getItemOffsets(outRect, view, parent, state)
                    }
                }
            }
        }
        binding.list.adapter = TabItemGridAdapter(fragmentActivity, array)
        val layoutManager = binding.list.layoutManager
        // With any other layout manager no span lookup is set.
        if (layoutManager is GridLayoutManager) {
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Spans come from the live adapter's view type; for example, with spanCount 3 a
                // type-2 item returns 3 and fills its row, while other items return 1, giving
                // three per row.
                override fun getSpanSize(i: Int): Int {
                    val adapter = binding.list.adapter
                    val itemType = adapter?.getItemViewType(i)
                    // 类型为2的项占满整行
                    return if (itemType == 2) layoutManager.spanCount else 1
                }
            }
        }
    }

    /**
     * 读取参数
     */
    private fun readArguments() {
        // Without arguments, position and category keep their current values, possibly restored
        // from saved state, and the load still runs.
        arguments?.let {
            position = it.getInt("position")
            category = it.getString("category") ?: ""
        }
        // Runs on every onViewCreated, so a recreated view reloads its data.
        viewModel.loadData(category)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // 根据存储的状态恢复变量的值
        if (savedInstanceState != null) {
            // Restored before readArguments runs, which overwrites both when arguments exist.
            position = savedInstanceState.getInt("position")
            category = savedInstanceState.getString("category")!!
        }
        binding = PageItemHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // 保存重要变量的值
        outState.putInt("position", position)
        outState.putString("category", category)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners and the observer are set up before loadData is called.
        initViews()
        observeData()
        readArguments()
    }

    /**
     * 初始化视图
     */
    private fun initViews() {
        activity?.let { activity ->
            try {
                // Any exception here is logged and the rest of the setup in this block is skipped.
                binding.apply {
                    //最新
                    btnNewAdd.setOnClickListener {
                        // Parameters are passed as alternating key/value pairs.
                        val ipm = ApiClient.toParams(
                            "order",
                            "add",
                            "category",
                            category
                        )
                        HobbyListActivity.startByParams(activity, ipm, null, null)
                    }
                    //本月热门
                    btnCalender.setOnClickListener {
                        // Year and month are read at click time, not when the fragment is created.
                        val calendar: Calendar = Calendar.getInstance()
                        val ipm = ApiClient.toParams(
                            "order",
                            "hits",
                            "releaseYear",
                              calendar[Calendar.YEAR],
                            "releaseMonth",
                              calendar[Calendar.MONTH] + 1, // 月份是从0开始的，所以加1
                            "category",
                            category
                        )
                        HobbyListActivity.startByParams(activity, ipm, null, null)
                    }
                    //周热门
                    btnHot.setOnClickListener {
                        val ipm = ApiClient.toParams(
                            "order",
                            "hitsDay",
                            "page",
                            1,
                            "pageSize",
                            6,
                            "category",
                            category,
                            "order",
                            "hits7Day"
                        )
                        // Only this button and the next one pass a title.
                        HobbyListActivity.startByParams(activity, ipm, null, title = "每周热门")
                    }
                    //热门好评
                    btnDesire.setOnClickListener {
                        val ipm = ApiClient.toParams(
                            "order",
                            "hitsDay",
                            "page",
                            1,
                            "pageSize",
                            6,
                            "category",
                            category,
                            "order",
                            "rating"
                        )
                        HobbyListActivity.startByParams(activity, ipm, null, title = "好评TOP")
                    }
                    //禁止滑动刷新
                    refreshLayout.setEnableRefresh(false)
                    //允许滑动加载更多
                    refreshLayout.setEnableLoadMore(true)
                    // Next-page results return through itemsLiveData to showList, which then
                    // updates the refresh layout.
                    refreshLayout.setOnLoadMoreListener {
                        viewModel.loadMore(category)
                    }
                }
            } catch (e: Exception) {
                LogUtil.logException(e)
            }
        }
    }

}
