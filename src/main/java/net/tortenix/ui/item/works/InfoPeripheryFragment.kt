/*
 * Shows a work's related periphery items as a paged list and lets the user filter them by
 * category, release year, release month, sort order and keyword. Every filter writes into one
 * shared params map and then calls refreshLayout.autoRefresh. The refresh and load-more listeners
 * both call loadData, which posts params and hands each returned JSON array to bindListView, which
 * builds a grid or list adapter according to viewMode. onViewCreated must attach listeners and
 * fill the month names and default texts before applyArguments adds the work id and starts the
 * first refresh. Each filter popup follows the same steps: it returns early while a refresh is
 * running, calls the click callback, animates its arrow, and drops down below line2.
 */
package net.tortenix.ui.item.works

import adapters.SimpleTextWatcher
import android.animation.ObjectAnimator
import android.os.Bundle
import android.text.Editable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smart.refresh.layout.constant.RefreshState
import net.tortenix.R
import net.tortenix.databinding.PageWorksHobbyBinding
import net.tortenix.databinding.PopupHobbyMonthBinding
import net.tortenix.databinding.PopupHobbyYearBinding
import net.tortenix.databinding.PopupOrderBinding
import net.tortenix.databinding.PopupShopCategoryBinding
import net.tortenix.prefs.Prefs
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.ui.common.NameValues
import net.tortenix.ui.hobby.HobbyListAdapter
import net.tortenix.ui.widget.TextLinearLayout
import net.tortenix.utils.AdapterDataUtil
import net.tortenix.utils.AnalyticsUtils
import net.tortenix.utils.CategoryUtils
import net.tortenix.utils.dpToPx
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.LogUtil
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.utils.extend.getFragmentColor
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.web.ApiClient
import org.json.JSONArray
import java.util.Calendar
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.min

/**
 * 作品周边标签页
 * -------------------------------------
 * 展示作品的周边列表，支持筛选、排序和切换网格/列表视图。
 */
class InfoPeripheryFragment(val click: () -> Unit = {}) : BaseFragment() {
    
    // Set in onCreateView; every other method reads views through it, so none of them may run
    // before the view is created.
    private lateinit var binding: PageWorksHobbyBinding
    // Category popup state kept across openings: the id of the big category currently expanded, or
    // of the last applied choice.
    private var categoryId = 0
    // Id of the big category, a multiple of 100, whose row is highlighted in the left column of
    // the category popup.
    private var parentCategoryId = 0
    // Id highlighted in the sub-category column. It is reset to 10000 when an "all" entry is
    // applied.
    private var selectedCategoryId = 0
    // Request parameters shared by every filter and by loadData. Filters overwrite single keys.
    // "order", "keyword" and "works" are added later by updateOrderText, the search actions and
    // applyArguments.
    private val params = ApiClient.toParams(
        "pageSize", 20,
        "page", 1,
        "releaseYear", 0,
        "releaseMonth", 0,
        "category", 0
    )
    // Chooses between PeripheryGridAdapter and HobbyListAdapter in bindListView. toggleViewMode
    // flips it.
    private var viewMode = VIEW_GRID
    // Index equals the value stored under "releaseMonth": 0 is the all-months entry and 1 to 12
    // are the months.
    private var monthNames = mutableListOf<String>()
    // Sub-category names shown the last time a child was picked or the popup was opened. When
    // non-empty, it lets a later opening reuse subCategoryNames as they are.
    private var categoryNames = linkedMapOf<Int, String>()
    // Rebuilt whenever a big category is clicked. Its first entry is the "all" row for that
    // parent, followed by its children.
    private var subCategoryNames = linkedMapOf<Int, String>()
    // Kept in sync with the search field on every edit, but copied into params only by the search
    // button or the editor action.
    private var keyword = ""

    companion object {
        const val VIEW_GRID = "grid"
        const val VIEW_LIST = "list"
    }

    /**
     * 创建视图。
     * @param inflater 视图填充器
     * @param container 父容器
     * @param savedInstanceState 保存的实例状态
     * @return 根视图
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached to container here; the fragment system attaches the returned root.
        binding = PageWorksHobbyBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * 视图创建完成后绑定监听、初始化筛选数据并加载数据。
     * @param view 根视图
     * @param savedInstanceState 保存的实例状态
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Order matters. initFilterData must fill monthNames and set the default "order" before
        // applyArguments triggers loadData, because bindListView casts params["order"] to String.
        super.onViewCreated(view, savedInstanceState)
        bindListeners()
        initFilterData()
        applyArguments()
    }

    /**
     * 初始化周边筛选数据。
     */
    private fun initFilterData() {
        // Appended, never cleared, so this runs once per view creation and relies on the list
        // starting empty.
        monthNames.apply {
            add(getString(R.string.text_hobby_list_all_months))
            add(getString(R.string.month_January))
            add(getString(R.string.month_February))
            add(getString(R.string.month_March))
            add(getString(R.string.month_April))
            add(getString(R.string.month_May))
            add(getString(R.string.month_June))
            add(getString(R.string.month_July))
            add(getString(R.string.month_August))
            add(getString(R.string.month_September))
            add(getString(R.string.month_October))
            add(getString(R.string.month_November))
            add(getString(R.string.month_December))
        }
        // Besides writing labels, these calls normalise params: updateOrderText stores "hits7Day"
        // when no order is set.
        updateYearText()
        updateMonthText()
        updateOrderText()
        updateCategoryText()
    }
    
    /**
     * 绑定事件监听器。
     */
    private fun bindListeners() {
        // 启用上拉加载
        binding.refreshLayout.setEnableLoadMore(true)

        // Both gestures share loadData. Only the flag differs, and that flag decides the page
        // number and how the adapter is updated.
        binding.refreshLayout.setOnRefreshListener { loadData(false) }
        binding.refreshLayout.setOnLoadMoreListener { loadData(true) }

        // 点击事件
        binding.txtCategory.setOnClickListener { showCategoryPopup() }

        // The category, month, year and order labels each open their own popup. Each popup refuses
        // to open while the list is refreshing.
        binding.txtMonth.setOnClickListener { showMonthPopup() }

        binding.txtYear.setOnClickListener { showYearPopup() }

        binding.txtOrder.setOnClickListener { showOrderPopup() }

        // The same RefreshState guard as the popups applies inside toggleViewMode.
        binding.imgAction.setOnClickListener { toggleViewMode() }

        // 搜索功能
        binding.btnSearch.setOnClickListener {
            // The keyword and page are written into params only when attached to an activity.
            // applyArguments then refreshes only if the fragment has arguments.
            if (activity != null) {
                params.put("page", 1) // 重置页码
                params.put("keyword", keyword)
                applyArguments()
            }
        }

        // Records the text only; no request is sent while typing.
        binding.searchKeyword.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    keyword = s.toString()
                }
            }
        })
        // Returning true marks every editor action as consumed, whatever the action id.
        binding.searchKeyword.setOnEditorActionListener { _, _, _ ->
            if (activity != null) {
                params.put("page", 1) // 重置页码
                params.put("keyword", keyword)
                applyArguments()
            }
            true
        }
    }

    /**
     * 应用筛选条件（根据作品信息筛选周边）。
     */
    private fun applyArguments() {
        // With no arguments nothing happens at all, including no refresh. With arguments but no
        // parsable "works" object, the refresh still runs without a works id.
        arguments?.let {
            val work = JsonArrayUtil.parseObject(it.getString("works"))
            if (work != null) {
                // 作品ID
                params.put("works", JsonArrayUtil.getString(work, "id"))
            }

            // 刷新数据
            binding.refreshLayout.autoRefresh(0, 1, 0.0f, false)
        }
    }

    /**
     * 加载周边数据。
     * @param loadMore 是否加载更多
     */
    private fun loadData(loadMore: Boolean) {
        // Load-more asks for the stored page plus one and writes it back; a refresh always
        // restarts at page 1. A failed load-more steps it back, so the next one asks again.
        params.put("page", if (loadMore) StringUtils.toInt(params.getValue("page")) + 1 else 1)

        // The callback both binds the data and reports the outcome to the refresh layout, so every
        // path must reach the dispatchPageAction call below.
        ApiClient.postAsync("api/hobby/query-v2", params) { result ->
            var pageSize = 10000
            // pageSize starts high so that a failed request, or a parse error before the list is
            // read, never reports the short-page condition used below.
            if (result.isSuccess) {
                try {
                    // If "list" is missing, the exception is reported and pageSize stays 10000.
                    val list = result.getJSONArray("list")

                    // Example: a page with 3 items sets pageSize to 3, so the last argument below
                    // becomes true.
                    pageSize = list.length()
                    // bindListView receives only this page's array. AdapterDataUtil receives the
                    // loadMore flag alongside it.
                    AdapterDataUtil.updateRecyclerView(binding.list, list, loadMore) {
                        bindListView(list)
                    }
                } catch (e: Exception) {
                    // The exception is reported and not rethrown, so control still reaches
                    // dispatchPageAction.
                    LogUtil.reportException(e)
                }
            } else {
                // Other failures keep the current list and only show the server message.
                if (loadMore) params.put("page", StringUtils.toInt(params.getValue("page")) - 1)
                // 服务异常时显示错误页
                if (result.msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)){
                    // The error page replaces the list with a single EmptyAdapter in a vertical
                    // layout; its callback starts a new refresh.
                    binding.list.layoutManager = LinearLayoutManager(activity)
                    binding.list.adapter = EmptyAdapter(activity, EmptyAdapter.TEXT_LOADING_ERROR, R.mipmap.icon_network_error, View.OnClickListener {
                        binding.refreshLayout.autoRefresh(0, 1, 0.0f, false)
                    })
                } else {
                    // Any failure message that does not start with the service-exception prefix
                    // appears only as a toast.
                    UiUtils.showToast(result.msg)
                }
            }

            // The third argument is true only after a successful page that held fewer than 5
            // items.
            UiUtils.dispatchPageAction(binding.refreshLayout, loadMore, pageSize < 5)
        }
    }

    /**
     * 绑定列表视图。
     * @param list 周边列表
     */
    private fun bindListView(list: JSONArray) {
        // An empty array switches to the no-data page regardless of viewMode.
        val listLength = list.length()
        if (listLength > 0) {
            // Grid mode uses a 160 dp minimum card width both for the layout and for the adapter's
            // span count, so the two agree on the column count.
            if (viewMode == VIEW_GRID) {
                // 网格模式
                val minCardWidthDp = 160.0
                
                // 使用统一的布局设置方法
                UiUtils.setupRecyclerLayoutAuto(binding.list, 0, minCardWidthDp)
                binding.list.adapter = activity?.let {
                    // Without an activity, the adapter is set to null.
                    PeripheryGridAdapter(it, list, UiUtils.computeSpanCount(it, minCardWidthDp))
                }
            } else {
                // 列表模式
                activity?.let {
                    val adapter = HobbyListAdapter(it, list, null)
                    // This cast requires "order" to be a non-null String. updateOrderText in
                    // initFilterData guarantees that before the first load.
                    adapter.header = params.getValue("order") as String
                    binding.list.adapter = adapter
                }
            }
        } else {
            // The empty page needs a plain vertical layout, because the grid setup may have left a
            // multi-column manager in place.
            binding.list.layoutManager = LinearLayoutManager(activity)
            binding.list.adapter = EmptyAdapter(activity, getString(R.string.text_not_data), R.mipmap.icon_empty_data)
        }
    }
    
    /**
     * 更新视图模式（网格/列表）。
     */
    private fun updateViewMode() {
        // Only the icon, background and layout manager change here. Adapters are rebuilt by the
        // refresh that toggleViewMode starts.
        if (viewMode == VIEW_GRID) {
            binding.imgAction.setImageResource(R.drawable.ic_grid_view_24)
            binding.refreshLayout.setBackgroundResource(R.color.bgWindow)

            // 使用统一的布局设置方法
            UiUtils.setupRecyclerLayoutAuto(binding.list, 5, 160.0)
        } else {
            binding.imgAction.setImageResource(R.drawable.ic_list_alt_24)
            binding.refreshLayout.setBackgroundResource(R.color.bgWindowContent)

            // 使用统一的布局设置方法
            UiUtils.setupRecyclerLayoutAuto(binding.list, 0, 600.0)
        }
    }

    /**
     * 切换视图模式。
     */
    private fun toggleViewMode() {
        // Ignored while refreshing or just after a refresh finishes, so the adapter is not
        // replaced mid-load.
        if (binding.refreshLayout.state == RefreshState.Refreshing || binding.refreshLayout.state == RefreshState.RefreshFinish ) return

        // The stored preference is written right after the switch and is not read anywhere in this
        // class.
        viewMode = if (viewMode == VIEW_GRID) VIEW_LIST else VIEW_GRID
        updateViewMode()

        // 保存用户偏好
        Prefs.setString("hobby_list_view", viewMode, false)

        // 清除现有适配器
        binding.list.adapter = null

        // 重新加载数据
        binding.refreshLayout.autoRefresh(0, 1, 0.0f, false)
    }

    /**
     * 显示分类筛选弹窗。
     */
    private fun showCategoryPopup() {
        // The same guard as toggleViewMode prevents opening filters during a refresh.
        if (binding.refreshLayout.state == RefreshState.Refreshing || binding.refreshLayout.state == RefreshState.RefreshFinish ) return
        // 筛选面板打开时的回调处理
        click()
        
        // 箭头动画
        animateArrow(true, binding.imgCategory, binding.txtCategory, binding.viewBackground)
        
        // The popup uses eight fifteenths of the space below the list bar. Example: a list height
        // of 1500 and a bar height of 100 give 1400 * 8 / 15f = 746.67, which becomes 746 px.
        val categoryBinding = PopupShopCategoryBinding.inflate(layoutInflater)
        val maxHeight = binding.list.height - binding.layoutListBar.height
        val popupHeight = (maxHeight * 8 / 15f).toInt()
        // Focusable, so a touch outside dismisses it, and dismissal runs the arrow-collapse
        // listener set below.
        val window = PopupWindow(categoryBinding.root, ViewGroup.LayoutParams.MATCH_PARENT, popupHeight, true)
        
        // The left column lists the children of root 10000. The insertion-ordered map keeps the
        // "all hobbies" entry (key 10000) first.
        val categoryList = CategoryUtils.getChildCategories(10000)
        val categoryMap = linkedMapOf<Int, String>()
        categoryMap[10000] = getString(R.string.text_hobby_list_all_hobby)
        for (category in categoryList) {
            categoryMap[category.categoryId] = category.name
        }
        
        // Derives which big category to highlight from the applied category. Ids that are
        // multiples of 100 are parents.
        val hobbyCategoryId = StringUtils.toInt(params.getValue("category"))
        if (hobbyCategoryId % 100 != 0 && parentCategoryId == 0) {
            // A child id is mapped to the next hundred only the first time. Example: 10205 / 100 =
            // 102, plus 1 gives 103, times 100 gives 10300. Later openings keep the earlier
            // parentCategoryId.
            parentCategoryId = (hobbyCategoryId / 100 + 1) * 100
        } else if (hobbyCategoryId % 100 == 0) {
            parentCategoryId = hobbyCategoryId
        }
        selectedCategoryId = hobbyCategoryId
        categoryId = selectedCategoryId

        // 大类设置
        categoryBinding.layoutText.setAllBackgroundResources(
            R.color.bgWindow,
            R.color.bgWindowContent,
            R.drawable.bg_window_bottom_7point5_radius,
            R.drawable.bg_window_content_bottom_7point5_radius
        )
        // The left column items use a 45 dp by 150 dp text view size.
        categoryBinding.layoutText.setTextSize(14)
        categoryBinding.layoutText.setTextViewSize(45f.dpToPx(), 150f.dpToPx())
        categoryBinding.layoutText.populateItems(categoryMap, parentCategoryId)
        categoryBinding.layoutText.setOrientation(LinearLayout.VERTICAL)
        // A click on a real big category only expands its children on the right. The "all" entry
        // (10000) or -1 applies the filter at once and closes the popup.
        categoryBinding.layoutText.setOnTextClickListener { _, _, value ->
            val clickedId = StringUtils.toInt(value)
            if (clickedId != 10000 && clickedId != -1) {
                // 展开所选大类下的小类
                categoryId = clickedId
                // A fresh map is built so that categoryNames, which may share the previous map, is
                // not changed by this expansion.
                subCategoryNames = linkedMapOf<Int, String>()
                val childCategories = CategoryUtils.getChildCategories(clickedId)
                val parentCategory = CategoryUtils.findById(clickedId)
                if (parentCategory != null) {
                    // The parent itself heads the list with the "all" prefix string, so picking it
                    // filters by the whole big category.
                    subCategoryNames[parentCategory.categoryId] = getString(R.string.text_hobby_list_all) + parentCategory.name
                }
                for (category in childCategories) {
                    subCategoryNames[category.categoryId] = category.name
                }
                categoryBinding.layoutTextTwo.clearItems()
                // Rows are cleared before being repopulated, so repeated parent clicks do not
                // stack entries.
                setupCategoryLayout(categoryBinding.layoutTextTwo, subCategoryNames, selectedCategoryId)
            } else {
                // This branch reads the value as Int directly, unlike the StringUtils.toInt used
                // above.
                categoryId = value as Int
                parentCategoryId = categoryId
                // After an "all" choice, 10000 marks that no sub-category is highlighted on the
                // next opening.
                selectedCategoryId = 10000
                binding.txtCategory.text = categoryMap[categoryId]
                params.put("category", categoryId)
                updateCategoryText()
                // Refresh goes through autoRefresh, so loadData runs with page reset to 1.
                binding.refreshLayout.autoRefresh(0, 1, 0.0f, false)

                window.dismiss()
            }
        }

        // 小类设置
        if (selectedCategoryId != 10000 && selectedCategoryId != 0) {
            // The sub list is rebuilt only when one of the two maps is empty. Otherwise the sub
            // list from the last expansion is shown again.
            if (categoryNames.size == 0 || subCategoryNames.size == 0) {
                subCategoryNames = linkedMapOf<Int, String>()
                val childCategories = CategoryUtils.getChildCategories(selectedCategoryId)
                val selectedCategory = CategoryUtils.findById(selectedCategoryId)
                if (selectedCategory != null) {
                    subCategoryNames[selectedCategory.categoryId] = getString(R.string.text_hobby_list_all) + selectedCategory.name
                }
                for (category in childCategories) {
                    subCategoryNames[category.categoryId] = category.name
                }
            }
            categoryNames = subCategoryNames
            
            // The right column appears on opening only when a specific category, neither 0 nor
            // 10000, is applied.
            setupCategoryLayout(categoryBinding.layoutTextTwo, categoryNames, selectedCategoryId)
        }
        // A child click applies that id as the filter. If the expanded category is a parent
        // (multiple of 100), it is remembered so the left column highlights it next time.
        categoryBinding.layoutTextTwo.setOnTextClickListener { _, _, value ->
            if (categoryId % 100 == 0) {
                parentCategoryId = categoryId
            }
            selectedCategoryId = value as Int
            categoryId = selectedCategoryId
            categoryNames = subCategoryNames
            binding.txtCategory.text = categoryNames[categoryId]
            // The label drops the "all" prefix, so choosing the parent's own "all" row shows just
            // the parent name.
            binding.txtCategory.text = categoryNames[categoryId]?.replace(getString(R.string.text_hobby_list_all), "")
            params.put("category", categoryId)
            updateCategoryText()
            binding.refreshLayout.autoRefresh(0, 1, 0.0f, false)

            window.dismiss()
        }

        // The dismiss listener is set after showing, but it still runs for any later dismissal,
        // whether by selection or by an outside touch.
        window.showAsDropDown(binding.line2)
        window.setOnDismissListener {
            // 箭头动画
            animateArrow(false, binding.imgCategory, binding.txtCategory, binding.viewBackground)
        }
    }

    /**
     * 显示月份筛选弹窗。
     */
    private fun showMonthPopup() {
        // Month popup. Its tag values are list indices, so the value written to releaseMonth
        // equals the month number, with 0 meaning all months.
        if (binding.refreshLayout.state == RefreshState.Refreshing || binding.refreshLayout.state == RefreshState.RefreshFinish ) return
        // 筛选面板打开时的回调处理
        click()
        
        // 箭头动画
        animateArrow(true, binding.imgMonth, binding.txtMonth, binding.viewBackground)
        
        // 月份选项
        val months = linkedMapOf<Int, String>()
        // Keys 0 to 12 follow monthNames order, so the tag order matches the label order.
        for ((i, name) in monthNames.withIndex()) {
            months[i] = name
        }

        // Wraps its content height, unlike the category popup's fixed height.
        val monthBinding = PopupHobbyMonthBinding.inflate(layoutInflater)
        val window = PopupWindow(monthBinding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)

        // 按4列计算标签宽度
        val gap = monthBinding.layoutMonth.itemSpacing
        val screenWidth = UiUtils.getScreenWidth(activity)
        val horizontalPadding = monthBinding.root.paddingLeft + monthBinding.root.paddingRight
        // Example: a screen of 1080 px, padding of 40 and gap of 20 give (1080 - 40 - 60) / 4 =
        // 245 px per tag.
        val totalGap = gap * 3
        val totalTextSize = ((screenWidth - horizontalPadding - totalGap) / 4.0).toFloat()

        // 生成一个按钮宽度
        val linelineid = totalTextSize / 2.4f  // 最小宽度

        // 默认选择
        val selectedId = if (params.getValue("releaseMonth") != null) (params.getValue("releaseMonth") as Int) else 0

        monthBinding.layoutMonth.setPadding(5f.dpToPxInt())
        monthBinding.layoutMonth.setTagTextColors(getFragmentColor(R.color.textWhite2), getFragmentColor(R.color.textSecondary))
        monthBinding.layoutMonth.setTagBackgrounds(R.drawable.bg_primary_3_radius, R.drawable.bg_btn_black_3_radius)
        monthBinding.layoutMonth.setTagSize(linelineid, totalTextSize, false)
        monthBinding.layoutMonth.setTagsFromIntMap(months, selectedId)
        // A selection applies at once: the label is updated, the popup closes and the list
        // refreshes.
        monthBinding.layoutMonth.setOnTagClickListener { _, _, value ->
            params.put("releaseMonth", value)
            updateMonthText()
            window.dismiss()
            binding.refreshLayout.autoRefresh(0, 1, 0.0f, false)
        }

        // Anchored below line2, like every filter popup here.
        window.showAsDropDown(binding.line2)
        window.setOnDismissListener {
            // 箭头动画
            animateArrow(false, binding.imgMonth, binding.txtMonth, binding.viewBackground)
        }
    }

    /**
     * 显示年份筛选弹窗。
     */
    private fun showYearPopup() {
        // Year popup. A tag click only fills the input; the Clear and Confirm buttons are what
        // change params.
        if (binding.refreshLayout.state == RefreshState.Refreshing || binding.refreshLayout.state == RefreshState.RefreshFinish ) return
        // 筛选面板打开时的回调处理
        click()
        
        // 箭头动画
        animateArrow(true, binding.imgYear, binding.txtYear, binding.viewBackground)
        
        // 年份选项（从明年开始倒序）
        val years = linkedMapOf<Int, String>()
        years[0] = getString(R.string.text_hobby_list_all_years)
        val today = Calendar.getInstance()
        var i = today.get(Calendar.YEAR) + 1
        val checkpoint = today.get(Calendar.YEAR) - 12 + 1
        while (i >= checkpoint) {
            years[i] = i.toString()
            i--
        }
        
        val yearBinding = PopupHobbyYearBinding.inflate(layoutInflater)
        val window = PopupWindow(yearBinding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)

        // A mutable holder lets the tag-click lambda update the selection that the code below also
        // reads.
        var selectedYear = AtomicInteger(StringUtils.toInt(params.getValue("releaseYear")))
        // Both -1 and 0 are shown as all years. Other negative values leave the input empty.
        if (selectedYear.get() == -1) selectedYear.set(0)
        if (selectedYear.get() == 0) {
            yearBinding.inputYear.setText(getString(R.string.text_hobby_list_all_years))
        } else if (selectedYear.get() > 0) {
            yearBinding.inputYear.setText(selectedYear.get().toString())
        }

        // 按4列计算标签宽度
        val gap = yearBinding.layoutYear.itemSpacing
        val screenWidth = UiUtils.getScreenWidth(activity)
        val horizontalPadding = yearBinding.root.paddingLeft + yearBinding.root.paddingRight
        val totalGap = gap * 3
        val totalTextSize = ((screenWidth - horizontalPadding - totalGap) / 4.0).toFloat()

        yearBinding.layoutYear.setPadding(5f.dpToPxInt())
        yearBinding.layoutYear.setTagTextColors(getFragmentColor(R.color.textWhite2), getFragmentColor(R.color.textSecondary))
        yearBinding.layoutYear.setTagBackgrounds(R.drawable.bg_primary_3_radius, R.drawable.bg_btn_black_3_radius)
        yearBinding.layoutYear.setTagSize(totalTextSize / 2.4f, totalTextSize, false)
        yearBinding.layoutYear.setTagsFromIntMap(years, selectedYear.get())
        // Setting the input text also fires the text watcher below, which clears and rebuilds the
        // tags a second time from the typed value.
        yearBinding.layoutYear.setOnTagClickListener { _, _, value ->
            selectedYear.set(value as Int)
            if (selectedYear.get() == 0) {
                yearBinding.inputYear.setText(getString(R.string.text_hobby_list_all_years))
            } else {
                yearBinding.inputYear.setText(selectedYear.get().toString())
            }
            // 重新生成标签
            yearBinding.layoutYear.clearTags()
            yearBinding.layoutYear.setTagsFromIntMap(years, selectedYear.get())
        }

        // 输入年份时同步选中标签
        yearBinding.inputYear.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                val inputText = s.toString()
                if ("" != inputText) {
                    var sumTwo = 0
                    // Text that matches no key highlights no tag. An empty input leaves the tags
                    // as they are.
                    if (getString(R.string.text_hobby_list_all_years) != inputText) {
                        sumTwo = StringUtils.toInt(inputText.subSequence(0, min(4, inputText.length)))
                    }

                    // 重新生成标签
                    yearBinding.layoutYear.clearTags()
                    yearBinding.layoutYear.setTagsFromIntMap(years, sumTwo)
                }
            }
        })

        // Clear resets releaseYear to 0, which updateYearText shows as all years.
        yearBinding.btnClear.setOnClickListener {
            params.put("releaseYear", 0)
            updateYearText()
            binding.refreshLayout.autoRefresh(0, 1, 0.0f, false)

            window.dismiss()
        }

        // Confirm accepts either the all-years text, or four digits optionally followed by the
        // year suffix character as a fifth character.
        yearBinding.btnConfirm.setOnClickListener {
            val yearStr = yearBinding.inputYear.text.toString()
            val isAllYears = getString(R.string.text_hobby_list_all_years) == yearStr
            if (isAllYears) {
                params.put("releaseYear", 0)
                updateYearText()
                binding.refreshLayout.autoRefresh(0, 1, 0.0f, false)

                window.dismiss()
            } else {
                // 检测输入合法性
                if (yearStr.length > 5 || yearStr.length < 4 || (yearStr.length == 5 && !yearStr.endsWith("年"))) {
                    UiUtils.showToastRes(R.string.msg_hobby_year)
                } else {
                    val numberStr = StringUtils.toInt(yearStr.subSequence(0, 4))
                    // Parsed values below 1970 are rejected with the same hint. Any non-numeric
                    // input that falls below this bound is rejected too.
                    if (numberStr < 1970) {
                        UiUtils.showToastRes(R.string.msg_hobby_year)
                    } else {
                        params.put("releaseYear", numberStr)
                        updateYearText()
                        binding.refreshLayout.autoRefresh(0, 1, 0.0f, false)

                        window.dismiss()
                    }
                }
            }
        }

        // Dismissing without Confirm or Clear leaves releaseYear unchanged.
        window.showAsDropDown(binding.line2)
        window.setOnDismissListener {
            // 箭头动画
            animateArrow(false, binding.imgYear, binding.txtYear, binding.viewBackground)
        }
    }

    /**
     * 显示排序方式弹窗。
     */
    private fun showOrderPopup() {
        // Order popup. It lists every ORDER_NAMES key and checks the one equal to params["order"].
        if (binding.refreshLayout.state == RefreshState.Refreshing || binding.refreshLayout.state == RefreshState.RefreshFinish ) return
        // 筛选面板打开时的回调处理
        click()
        
        // Any exception while building the popup is reported, and the popup is not shown if the
        // failure comes before showAsDropDown.
        try {
            // 箭头动画
            animateArrow(true, binding.imgOrder, binding.txtOrder, binding.viewBackground)
            
            // Keys are copied to an array so each row's click lambda can capture its own index.
            val orderKeys = NameValues.ORDER_NAMES.keys.toTypedArray()

            val orderBinding = PopupOrderBinding.inflate(layoutInflater)
            val window = PopupWindow(orderBinding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)

            for (i in orderKeys.indices) {
                orderBinding.list.addCheckItem(
                    NameValues.ORDER_NAMES[orderKeys[i]],
                    params.getValue("order") == orderKeys[i]
                ) {
                    // The chosen order is stored first, so updateOrderText and the analytics event
                    // both see the new key.
                    params.put("order", orderKeys[i])
                    updateOrderText()

                    // 统计
                    AnalyticsUtils.trackEvent(activity, "click_item_order", "item_order", NameValues.ORDER_NAMES[orderKeys[i]])

                    // The refresh rebuilds the adapter, and bindListView passes the new order to
                    // HobbyListAdapter as its header.
                    binding.refreshLayout.autoRefresh(0, 1, 0.0f, false)
                    window.dismiss()
                }
            }

            window.showAsDropDown(binding.line2)
            window.setOnDismissListener{
                // 箭头动画
                animateArrow(false, binding.imgOrder, binding.txtOrder, binding.viewBackground)
            }
        } catch (e: Exception) {
            LogUtil.reportException(e)
        }
    }

    /**
     * 更新分类文本显示。
     */
    private fun updateCategoryText() {
        // 10000 is the root "all hobbies" entry. Every other id, including the initial 0, is shown
        // through CategoryUtils.getDisplayName.
        val category = StringUtils.toInt(params.getValue("category"))
        if (category == 10000) {
            binding.txtCategory.text = getString(R.string.text_hobby_list_all_hobby)
        } else {
            binding.txtCategory.text = CategoryUtils.getDisplayName(category)
        }
    }

    /**
     * 更新月份文本显示。
     */
    private fun updateMonthText() {
        // 默认选择
        val selectedMonth = StringUtils.toInt(params.getValue("releaseMonth"))
        // A negative value is reset to 0 without touching the label. Otherwise the value indexes
        // monthNames directly, so it must stay within 0 to 12.
        if (selectedMonth < 0) {
            // 值校验
            params.put("releaseMonth", 0)
        } else {
            // Index 0 is the all-months entry added first in initFilterData.
            binding.txtMonth.text = monthNames[selectedMonth]
        }
    }
    
    /**
     * 更新年份文本显示。
     */
    private fun updateYearText() {
        // Zero and negative values both show the all-years text.
        val year = StringUtils.toInt(params.getValue("releaseYear"))
        if (year <= 0) {
            binding.txtYear.text = getString(R.string.text_hobby_list_all_years)
        } else {
            binding.txtYear.text = year.toString()
        }
    }
    
    /**
     * 更新排序文本显示。
     */
    private fun updateOrderText() {
        // A missing order, or the literal text "null", gets the default "hits7Day" both on the
        // label and in params.
        val order = params.getValue("order") as String?
        var orderValue = "hits7Day"
        if (order == null || "null" == order) {
            binding.txtOrder.text = getString(R.string.order_hits_7_day)
            params.put("order", orderValue)
        } else {
            binding.txtOrder.text = NameValues.ORDER_NAMES[order]
        }
        // 设置角标显示类型
        orderValue = if (StringUtils.isEqual(order, "hits")) {
            "hits"
        } else if (StringUtils.isEqual(order, "hits7Day")) {
            "hits7Day"
        } else if (StringUtils.isEqual(order, "hitsDay")) {
            "hitsDay"
        } else if (StringUtils.isEqual(order, "release")) {
            "rating"
        } else if (StringUtils.isEqual(order, "add")) {
            "rating"
        } else if (StringUtils.isEqual(order, "rating")) {
            "rating"
        } else {
            "rating"
        }
        
        // 更新适配器的角标类型
        val adapter = binding.list.adapter
        // The badge is changed only when a grid adapter is currently attached. List mode and empty
        // pages are left unchanged.
        if (adapter is PeripheryGridAdapter) {
            adapter.setBadgeType(orderValue)
        }
    }
    
    // Fills the right column with a check mark at the end of each row, a fixed vertical
    // orientation and the given id highlighted. Failures are reported, not thrown.
    private fun setupCategoryLayout(layout: TextLinearLayout, categoryNames: HashMap<Int, String>, selectedCategoryId: Int) {
        try {
            layout.setTextPadding(20, 20, 20, 20)
            layout.setAllBackgroundResources(R.color.bgWindow, R.color.bgWindow, R.drawable.bg_window_bottom_7point5_radius, R.drawable.bg_window_bottom_7point5_radius)
            layout.setTextGravity(Gravity.CENTER_VERTICAL)
            layout.setTextViewSize(40f.dpToPx(), 225f.dpToPx())
            // 设置右边drawable
            val rightDrawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_correct, null)
            if (rightDrawable != null) {
                // The bounds are set to the drawable's minimum size, because a Drawable with empty
                // bounds draws nothing.
                rightDrawable.setBounds(
                    0,
                    0,
                    rightDrawable.minimumWidth,
                    rightDrawable.minimumHeight
                )
                layout.setCompoundDrawable(true, rightDrawable)
            }
            layout.setTextSize(14)
            // Items are populated before layoutItems, which is then called with spacing 20, 0, 20,
            // 0.
            layout.populateItems(categoryNames, selectedCategoryId)
            layout.layoutItems(true, 20, 0, 20, 0)
            layout.orientation = LinearLayout.VERTICAL
        } catch (e: Exception) {
            LogUtil.reportException(e)
        }
    }

    /**
     * 箭头动画
     * @param isExpand 是否展开
     * @param img 箭头
     */
    private fun animateArrow(isExpand: Boolean, img: ImageView, text: TextView, bg: View) {
        // Each call creates new animators. Expanding plays a 200 ms fade to half opacity and a 500
        // ms 180-degree arrow rotation. Collapsing plays the same animators in reverse.
        val bgAnimator = ObjectAnimator.ofFloat(bg, "alpha", 0f, 0.5f).setDuration(200)
        val animator = ObjectAnimator.ofFloat(img, "rotation", 0f, 180f).setDuration(500)
        // The label and arrow use the primary colour while open and revert to the secondary colour
        // when the popup is dismissed.
        if  (isExpand) {
            img.setColorFilter(getFragmentColor(R.color.colorPrimary))
            text.setTextColor(getFragmentColor(R.color.colorPrimary))

            bg.visibility = View.VISIBLE
            bgAnimator.start()
            animator.start()
        } else {
            img.setColorFilter(getFragmentColor(R.color.textSecondary))
            text.setTextColor(getFragmentColor(R.color.textSecondary))

            // The background is hidden before the reversed fade starts.
            bg.visibility = View.GONE
            bgAnimator.reverse()
            animator.reverse()
        }
    }

}
