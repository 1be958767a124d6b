package net.tortenix.ui.item.character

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
import java.util.Calendar
import java.util.concurrent.atomic.AtomicInteger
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
import net.tortenix.ui.item.works.PeripheryGridAdapter
import net.tortenix.ui.widget.TextLinearLayout
import net.tortenix.utils.AdapterDataUtil
import net.tortenix.utils.AnalyticsUtils
import net.tortenix.utils.CategoryUtils
import net.tortenix.utils.dpToPx
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.utils.extend.getFragmentColor
import net.tortenix.web.ApiClient

class InfoHobbyFragment(val click: () -> Unit = {}) : BaseFragment() {
    private lateinit var binding: PageWorksHobbyBinding
    // A value of 0 for year, month or category means no filter on that field.
    private var queryParams = ApiClient.toParams(
        "pageSize", 20,
        "page", 1,
        "releaseYear", 0,
        "releaseMonth", 0,
        "category", 0
    )
    private var keyword = ""
    private var viewMode = VIEW_GRID
    private var categoryBase = 0
    private var categoryId = 0
    private var selectedCategoryId = 0
    private val monthNames = mutableListOf<String>()
    private var categoryNames = linkedMapOf<Int, String>()
    private var subCategoryNames = linkedMapOf<Int, String>()

    companion object {
        const val VIEW_GRID = "grid"
        const val VIEW_LIST = "list"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PageWorksHobbyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: initData fills monthNames before updateMonthText indexes into it, and
        // loadArguments starts the first load only after listeners and labels are set.
        bindEvents()
        initData()
        loadArguments()
    }

    fun bindEvents() {
        binding.refreshLayout.setEnableAutoLoadMore(true)
        binding.refreshLayout.setOnRefreshListener { loadPage(false) }
        binding.refreshLayout.setOnLoadMoreListener { loadPage(true) }
        binding.txtCategory.setOnClickListener { showCategoryPopup() }
        binding.txtMonth.setOnClickListener { showMonthPopup() }
        binding.txtYear.setOnClickListener { showYearPopup() }
        binding.txtOrder.setOnClickListener { showOrderPopup() }
        binding.imgAction.setOnClickListener { toggleViewMode() }
        binding.btnSearch.setOnClickListener {
            if (activity != null) {
                queryParams.put("page", 1)
                queryParams.put("keyword", keyword)
                loadArguments()
            }
        }
        // The keyword is only recorded here. It reaches the query only when a search is submitted.
        binding.searchKeyword.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    keyword = it.toString()
                }
            }
        })
        // Returning true consumes the editor action after a search from page 1.
        binding.searchKeyword.setOnEditorActionListener { v, actionId, event ->
            if (activity != null) {
                queryParams.put("page", 1)
                queryParams.put("keyword", keyword)
                loadArguments()
            }
            true
        }
    }

    fun showCategoryPopup() {
        // Filter popups are ignored while a refresh is running or just finishing.
        if (binding.refreshLayout.state == RefreshState.Refreshing || binding.refreshLayout.state == RefreshState.RefreshFinish)
            return

        click.invoke()
        animateArrow(true, binding.imgCategory, binding.txtCategory, binding.viewBackground)
        val popupBinding = PopupShopCategoryBinding.inflate(layoutInflater)
        val screenHeight = binding.list.height
        // The popup takes 8/15 of the list area below the filter bar, e.g. a 1500 px list with a
        // 150 px bar gives (1500 - 150) * 8 / 15 = 720 px.
        val height = (screenHeight - binding.layoutListBar.height) * 8 / 15f
        val popupWindow = PopupWindow(popupBinding.root, -1, height.toInt(), true)

        val categoryList = CategoryUtils.getChildCategories(10000)
        val categoryMap = linkedMapOf<Int, String>()
        categoryMap[10000] = getString(R.string.text_hobby_list_all_hobby)
        for (category in categoryList) {
            categoryMap[category.categoryId] = category.name
        }

        val category = StringUtils.toInt(queryParams.getValue("category"))
        // Derives the parent column's highlight from a sub category only while categoryBase is
        // still unset, e.g. 10305 gives (103 + 1) * 100 = 10400. A multiple of 100, such as 10300,
        // is used as is, and 0 keeps the base at 0.
        if (category % 100 != 0 && categoryBase == 0) {
            categoryBase = (category / 100 + 1) * 100
        } else if (category % 100 == 0) {
            categoryBase = category
        }
        selectedCategoryId = category
        categoryId = category

        popupBinding.layoutText.setAllBackgroundResources(
            R.color.bgWindow,
            R.color.bgWindowContent,
            R.drawable.bg_window_bottom_7point5_radius,
            R.drawable.bg_window_content_bottom_7point5_radius
        )
        popupBinding.layoutText.setTextSize(14)
        popupBinding.layoutText.setTextViewSize(
            45f.dpToPx(),
            150f.dpToPx()
        )
        popupBinding.layoutText.populateItems(categoryMap, categoryBase)
        popupBinding.layoutText.setOrientation(LinearLayout.VERTICAL)
        popupBinding.layoutText.setOnTextClickListener { v, c, index ->
            if (StringUtils.toInt(index) == 10000 || StringUtils.toInt(index) == -1) {
                val sourceId = index as Int
                categoryBase = sourceId
                categoryId = sourceId
                selectedCategoryId = 10000
                binding.txtCategory.text = categoryMap[categoryId]
                queryParams.put("category", categoryId)
                updateCategoryText()
                binding.refreshLayout.autoRefresh(0, 1, 0.0f, false)
                popupWindow.dismiss()
            } else {
                val sourceId = StringUtils.toInt(index)
                categoryId = sourceId
                subCategoryNames = linkedMapOf<Int, String>()
                val categoryList = CategoryUtils.getChildCategories(sourceId)
                val sourceCategory = CategoryUtils.findById(sourceId)
                if (sourceCategory != null) {
                    // The first right-column entry is the parent itself, labelled with the "all"
                    // prefix, so picking it filters by the whole parent.
                    subCategoryNames[sourceCategory.categoryId] =
                        getString(R.string.text_hobby_list_all) + sourceCategory.name
                }
                for (item in categoryList) {
                    subCategoryNames[item.categoryId] = item.name
                }
                popupBinding.layoutTextTwo.clearItems()
                bindTagLayout(popupBinding.layoutTextTwo, subCategoryNames, selectedCategoryId)
            }
        }

        // Reopening with a specific sub category selected rebuilds the right column, so the
        // current choice is shown checked without tapping a parent first.
        if (selectedCategoryId != 10000 && selectedCategoryId != 0) {
            if (categoryNames.size == 0 || subCategoryNames.size == 0) {
                subCategoryNames = linkedMapOf()
                val categoryList = CategoryUtils.getChildCategories(selectedCategoryId)
                val sourceCategory = CategoryUtils.findById(selectedCategoryId)
                if (sourceCategory != null) {
                    subCategoryNames[sourceCategory.categoryId] =
                        getString(R.string.text_hobby_list_all) + sourceCategory.name
                }
                for (item in categoryList) {
                    subCategoryNames[item.categoryId] = item.name
                }
            }
            categoryNames = subCategoryNames
            bindTagLayout(popupBinding.layoutTextTwo, categoryNames, selectedCategoryId)
        }
        popupBinding.layoutTextTwo.setOnTextClickListener { v, c, index ->
            if (categoryId % 100 == 0) {
                categoryBase = categoryId
            }
            selectedCategoryId = index as Int
            categoryId = index
            categoryNames = subCategoryNames
            binding.txtCategory.text = categoryNames[categoryId]
            // Overwrites the line above with the "all" prefix removed, so the bar shows only the
            // parent's name.
            binding.txtCategory.text = categoryNames[categoryId]?.replace(getString(R.string.text_hobby_list_all), "")
            queryParams.put("category", categoryId)
            updateCategoryText()
            binding.refreshLayout.autoRefresh(0, 1, 0.0f, false)
            popupWindow.dismiss()
        }

        popupWindow.showAsDropDown(binding.line2)
        // Restores the arrow and label colours however the popup is closed.
        popupWindow.setOnDismissListener {
            animateArrow(false, binding.imgCategory, binding.txtCategory, binding.viewBackground)
        }
    }

    fun showMonthPopup() {
        if (binding.refreshLayout.state == RefreshState.Refreshing || binding.refreshLayout.state == RefreshState.RefreshFinish)
            return

        click.invoke()
        animateArrow(true, binding.imgMonth, binding.txtMonth, binding.viewBackground)

        val months = linkedMapOf<Int, String>()
        // Keys are list indexes 0..12, so key 0 is "all months" and each other key equals its
        // month number, matching what is sent as releaseMonth.
        for ((index, name) in monthNames.withIndex()) months[index] = name

        val monthBinding = PopupHobbyMonthBinding.inflate(layoutInflater)
        val popupWindow = PopupWindow(monthBinding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)

        // four tags per row
        val totalSpacing = monthBinding.root.paddingLeft.toDouble() + monthBinding.root.paddingRight + 3.0 * monthBinding.layoutMonth.itemSpacing
        val itemWidth = ((UiUtils.getScreenWidth(activity) - totalSpacing) / 4).toFloat()
        val itemMinWidth = itemWidth / 2.4f
        // Falls back to 0, the "all months" key, when no month has been stored.
        val month = if (queryParams.getValue("releaseMonth") != null) queryParams.getValue("releaseMonth") as Int else 0

        monthBinding.layoutMonth.setPadding(5.0f.dpToPxInt())
        monthBinding.layoutMonth.setTagTextColors(getFragmentColor(R.color.textWhite2), getFragmentColor(R.color.textSecondary))
        monthBinding.layoutMonth.setTagBackgrounds(R.drawable.bg_primary_3_radius, R.drawable.bg_btn_black_3_radius)
        monthBinding.layoutMonth.setTagSize(itemMinWidth, itemWidth, false)
        monthBinding.layoutMonth.setTagsFromIntMap(months, month)
        monthBinding.layoutMonth.setOnTagClickListener { v, c, index ->
            queryParams.put("releaseMonth", index)
            updateMonthText()
            popupWindow.dismiss()
            binding.refreshLayout.autoRefresh(0, 1, 0.0f, false)
        }

        popupWindow.showAsDropDown(binding.line2)
        popupWindow.setOnDismissListener {
            animateArrow(false, binding.imgMonth, binding.txtMonth, binding.viewBackground)
        }
    }

    fun showOrderPopup() {
        if (binding.refreshLayout.state == RefreshState.Refreshing || binding.refreshLayout.state == RefreshState.RefreshFinish)
            return

        try {
            click.invoke()
            animateArrow(true, binding.imgOrder, binding.txtOrder, binding.viewBackground)

            val orders: Array<String> = NameValues.ORDER_NAMES.keys.toTypedArray()
            val popupBinding = PopupOrderBinding.inflate(layoutInflater)
            val popupWindow = PopupWindow(popupBinding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)

            for (index in orders.indices) {
                popupBinding.list.addCheckItem(
                    NameValues.ORDER_NAMES[orders[index]],
                    queryParams.getValue("order") == orders[index]
                ) { v ->
                    queryParams.put("order", orders[index])
                    updateOrderText()
                    AnalyticsUtils.trackEvent(
                        activity,
                        "click_item_order",
                        "item_order",
                        NameValues.ORDER_NAMES[orders[index]]
                    )
                    binding.refreshLayout.autoRefresh(0, 1, 0.0f, false)
                    popupWindow.dismiss()
                }
            }

            popupWindow.showAsDropDown(binding.line2)
            popupWindow.setOnDismissListener {
                animateArrow(false, binding.imgOrder, binding.txtOrder, binding.viewBackground)
            }
        } catch (e: Exception) {
            LogUtil.logException(e)
        }
    }

    fun toggleViewMode() {
        if (binding.refreshLayout.state == RefreshState.Refreshing || binding.refreshLayout.state == RefreshState.RefreshFinish)
            return

        // The choice is persisted, and the adapter is cleared so the next load builds the adapter
        // type for the new mode.
        viewMode = if (viewMode == VIEW_GRID) VIEW_LIST else VIEW_GRID
        updateViewModeIcon()
        Prefs.setString("hobby_list_view", viewMode, false)
        binding.list.adapter = null
        binding.refreshLayout.autoRefresh(0, 1, 0.0f, false)
    }

    fun showYearPopup() {
        if (binding.refreshLayout.state == RefreshState.Refreshing || binding.refreshLayout.state == RefreshState.RefreshFinish)
            return

        click.invoke()
        animateArrow(true, binding.imgYear, binding.txtYear, binding.viewBackground)

        val years = linkedMapOf<Int, String>()
        years[0] = getString(R.string.text_hobby_list_all_years)
        val calendar = Calendar.getInstance()
        // For current year Y the list runs from Y + 1 down to Y - 11, 13
        // entries after the "all" key 0.
        val startYear = calendar.get(Calendar.YEAR) + 1
        val endYear = calendar.get(Calendar.YEAR) - 12 + 1
        for (year in startYear downTo endYear step 1) {
            years[year] = year.toString()
        }

        val yearBinding = PopupHobbyYearBinding.inflate(layoutInflater)
        val popupWindow = PopupWindow(yearBinding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // AtomicInteger serves as a mutable holder that the tag listener can change. A stored -1
        // is shown as 0, the "all years" entry.
        val year = AtomicInteger(StringUtils.toInt(queryParams.getValue("releaseYear")))
        if (year.get() == -1) {
            year.set(0)
        }

        when {
            year.get() == 0 -> yearBinding.inputYear.setText(getString(R.string.text_hobby_list_all_years))
            year.get() > 0 -> yearBinding.inputYear.setText(year.get().toString())
        }

        // four tags per row
        val availableWidth = UiUtils.getScreenWidth(activity) - (yearBinding.root.paddingLeft.toDouble() + yearBinding.root.paddingRight) - 3.0 * yearBinding.layoutYear.itemSpacing
        val itemWidth = ((availableWidth) / 4).toFloat()
        val itemMinWidth = itemWidth / 2.4f

        yearBinding.layoutYear.setPadding(5.0f.dpToPxInt())
        yearBinding.layoutYear.setTagTextColors(getFragmentColor(R.color.textWhite2), getFragmentColor(R.color.textSecondary))
        yearBinding.layoutYear.setTagBackgrounds(R.drawable.bg_primary_3_radius, R.drawable.bg_btn_black_3_radius)
        yearBinding.layoutYear.setTagSize(itemMinWidth, itemWidth, false)
        yearBinding.layoutYear.setTagsFromIntMap(years, year.get())
        yearBinding.layoutYear.setOnTagClickListener { v, c, index ->
            year.set(index as Int)
            if (year.get() == 0) {
                yearBinding.inputYear.setText(getString(R.string.text_hobby_list_all_years))
            } else {
                yearBinding.inputYear.setText(year.get().toString())
            }
            yearBinding.layoutYear.clearTags()
            yearBinding.layoutYear.setTagsFromIntMap(years, year.get())
        }

        yearBinding.inputYear.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                val text = s.toString()
                if ("" != text) {
                    val current: Int = if (getString(R.string.text_hobby_list_all_years) != text) {
                        // Parses at most the first four characters, so typing "2020年" still
                        // highlights the 2020 tag. The "all years" label maps to key 0.
                        StringUtils.toInt(text.subSequence(0, Math.min(4, text.length)))
                    } else {
                        0
                    }
                    yearBinding.layoutYear.clearTags()
                    yearBinding.layoutYear.setTagsFromIntMap(years, current)
                }
            }
        })

        yearBinding.btnClear.setOnClickListener {
            popupWindow.dismiss()
        }

        yearBinding.btnConfirm.setOnClickListener {
            val value = yearBinding.inputYear.text.toString()
            if (getString(R.string.text_hobby_list_all_years) == value) {
                queryParams.put("releaseYear", 0)
                updateYearText()
                binding.refreshLayout.autoRefresh(0, 1, 0.0f, false)
                popupWindow.dismiss()
            } else if (value.length > 5 || value.length < 4 || value.length == 5 && !value.endsWith("年")) {
                UiUtils.showToastRes(R.string.msg_hobby_year)
            } else {
                val yearNumber = StringUtils.toInt(value.subSequence(0, 4))
                if (yearNumber < 1970) {
                    UiUtils.showToastRes(R.string.msg_hobby_year)
                } else {
                    queryParams.put("releaseYear", yearNumber)
                    updateYearText()
                    binding.refreshLayout.autoRefresh(0, 1, 0.0f, false)
                    popupWindow.dismiss()
                }
            }
        }

        popupWindow.showAsDropDown(binding.line2)
        popupWindow.setOnDismissListener {
            animateArrow(false, binding.imgYear, binding.txtYear, binding.viewBackground)
        }
    }

    // Index 0 must be the "all" entry so that month numbers 1..12 index their own names.
    fun initData() {
        monthNames.add(getString(R.string.text_hobby_list_all_months))
        monthNames.add(getString(R.string.month_January))
        monthNames.add(getString(R.string.month_February))
        monthNames.add(getString(R.string.month_March))
        monthNames.add(getString(R.string.month_April))
        monthNames.add(getString(R.string.month_May))
        monthNames.add(getString(R.string.month_June))
        monthNames.add(getString(R.string.month_July))
        monthNames.add(getString(R.string.month_August))
        monthNames.add(getString(R.string.month_September))
        monthNames.add(getString(R.string.month_October))
        monthNames.add(getString(R.string.month_November))
        monthNames.add(getString(R.string.month_December))
        updateYearText()
        updateMonthText()
        updateOrderText()
        updateCategoryText()
    }

    // Adds the id from the "character" JSON argument to the query, then triggers a load. Without
    // arguments nothing is loaded here.
    fun loadArguments() {
        arguments?.let {
            val character = JsonArrayUtil.parseObject(it.getString("character"))
            if (character != null) {
                queryParams.put("charactar", JsonArrayUtil.getString(character, "id"))
            }
            binding.refreshLayout.autoRefresh(0, 1, 0.0f, false)
        }
    }

    fun loadPage(append: Boolean) {
        // A refresh restarts at page 1. Appending advances the stored page by one.
        queryParams.put(
            "page",
            if (append) StringUtils.toInt(queryParams.getValue("page")) + 1 else 1
        )
        ApiClient.postAsync("api/hobby/query-v2", queryParams) { result ->
            if (append && !result.isSuccess) queryParams.put("page", StringUtils.toInt(queryParams.getValue("page")) - 1)
            var length = 10000
            if (result.isSuccess) {
                try {
                    val jsonArray = result.getJSONArray("list")
                    length = jsonArray.length()
                    // An empty list swaps in a linear layout with the empty-data view instead of
                    // the grid or list adapter.
                    AdapterDataUtil.updateRecyclerView(binding.list, jsonArray, append) {
                        jsonArray.let { it ->
                            if (it.length() > 0) {
                                if (viewMode == VIEW_GRID) {
                                    UiUtils.setupRecyclerLayoutAuto(binding.list, 0, 160.0)
                                    binding.list.adapter =
                                        activity?.let { PeripheryGridAdapter(it, jsonArray, UiUtils.computeSpanCount(it, 160.0)) }
                                } else {
                                    activity?.let { ctx ->
                                        val listAdapter = HobbyListAdapter(ctx, jsonArray, null).also { adapter ->
                                            val order = queryParams.getValue("order") as String
                                            adapter.header = order
                                        }
                                        binding.list.adapter = listAdapter
                                    }
                                }
                            } else {
                                binding.list.layoutManager = LinearLayoutManager(activity)
                                binding.list.adapter = EmptyAdapter(
                                    activity,
                                    getString(R.string.text_not_data),
                                    R.mipmap.icon_empty_data
                                )
                            }
                        }
                    }
                } catch (e: Exception) {
                    LogUtil.logException(e)
                }
            } else if (result.msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                binding.list.layoutManager = LinearLayoutManager(activity)
                binding.list.adapter = EmptyAdapter(
                    activity,
                    EmptyAdapter.TEXT_LOADING_ERROR,
                    R.mipmap.icon_network_error
                , View.OnClickListener {
                    binding.refreshLayout.autoRefresh(0, 1, 0.0f, false)
                })
            } else {
                UiUtils.showToast(result.msg)
            }
            UiUtils.dispatchPageAction(binding.refreshLayout, append, length < 5)
        }
    }

    fun updateCategoryText() {
        val category = StringUtils.toInt(queryParams.getValue("category"))
        if (category == 10000) {
            binding.txtCategory.text = getString(R.string.text_hobby_list_all_hobby)
        } else {
            binding.txtCategory.text = CategoryUtils.getDisplayName(category)
        }
    }

    fun updateYearText() {
        val year = StringUtils.toInt(queryParams.getValue("releaseYear"))
        // Zero or a negative year is shown as "all years".
        if (year <= 0) {
            binding.txtYear.setText(getString(R.string.text_hobby_list_all_years))
        } else {
            binding.txtYear.setText(year.toString())
        }
    }

    fun updateMonthText() {
        val month = StringUtils.toInt(queryParams.getValue("releaseMonth"))
        // A negative month is reset to 0 rather than used as an index into monthNames.
        if (month < 0) {
            queryParams.put("releaseMonth", 0)
        } else {
            binding.txtMonth.setText(monthNames[month])
        }
    }

    fun updateOrderText() {
        val order = queryParams.getValue("order") as String?
        var type = "hits7Day"
        if (order != null && "null" != order) {
            binding.txtOrder.text = NameValues.ORDER_NAMES[order]
        } else {
            binding.txtOrder.setText(R.string.order_hits_7_day)
            // Stores the default order, so later reads of "order", including the String cast in
            // loadPage, find a value.
            queryParams.put("order", "hits7Day")
        }
        if (StringUtils.isEqual(order, "hits")) {
            type = "hits"
        } else if (!StringUtils.isEqual(order, "hits7Day")) {
            type = "hitsDay"
            if (!StringUtils.isEqual(order, "hitsDay")) {
                // every other order uses the rating badge
                type = "rating"
            }
        }

        val adapter = binding.list.adapter
        if (adapter != null && adapter is PeripheryGridAdapter) {
            adapter.setBadgeType(type)
        }
    }

    fun animateArrow(isOpen: Boolean, imageView: ImageView, textView: TextView, background: View) {
        // Fresh animators are built on every call. Reversing one that never started plays it from
        // its end values, so closing fades 0.5 to 0 and rotates 180 to 0.
        val alphaAnim = ObjectAnimator.ofFloat(background, "alpha", 0f, 0.5f).setDuration(200L)
        val rotateAnim = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 180f).setDuration(500L)

        if (isOpen) {
            imageView.setColorFilter(getFragmentColor(R.color.colorPrimary))
            textView.setTextColor(getFragmentColor(R.color.colorPrimary))
            background.setVisibility(View.VISIBLE)
            alphaAnim.start()
            rotateAnim.start()
        } else {
            imageView.setColorFilter(getFragmentColor(R.color.textSecondary))
            textView.setTextColor(getFragmentColor(R.color.textSecondary))
            background.setVisibility(View.GONE)
            alphaAnim.reverse()
            rotateAnim.reverse()
        }
    }

    // Builds the right-column tag list with a check icon on the entry whose key equals type.
    // Errors are logged and leave the layout as it was.
    fun bindTagLayout(layout: TextLinearLayout, hashMap: HashMap<Int, String>, type: Int) {
        try {
            layout.setTextPadding(20, 20, 20, 20)
            layout.setAllBackgroundResources(R.color.bgWindow, R.color.bgWindow,
                R.drawable.bg_window_bottom_7point5_radius, R.drawable.bg_window_bottom_7point5_radius)
            layout.setTextGravity(Gravity.CENTER_VERTICAL)
            layout.setTextViewSize(40f.dpToPx(), 225f.dpToPx())

            val hookIcon = ResourcesCompat.getDrawable(resources, R.drawable.ic_correct, null)
            if (hookIcon != null) {
                hookIcon.setBounds(0, 0, hookIcon.minimumWidth, hookIcon.minimumHeight)
                layout.setCompoundDrawable(true, hookIcon)
            }
            layout.setTextSize(14)
            layout.populateItems(hashMap, type)
            layout.layoutItems(true, 20, 0, 20, 0)
            layout.setOrientation(LinearLayout.VERTICAL)
        } catch (e: Exception) {
            LogUtil.logException(e)
        }
    }

    // Grid and list modes use different icons, backgrounds and item widths, 160 and 600.
    fun updateViewModeIcon() {
        if (viewMode == VIEW_GRID) {
            binding.imgAction.setImageResource(R.drawable.ic_grid_view_24)
            binding.refreshLayout.setBackgroundResource(R.color.bgWindow)
            UiUtils.setupRecyclerLayoutAuto(binding.list, 5, 160.0)
        } else {
            binding.imgAction.setImageResource(R.drawable.ic_list_alt_24)
            binding.refreshLayout.setBackgroundResource(R.color.bgWindowContent)
            UiUtils.setupRecyclerLayoutAuto(binding.list, 0, 600.0)
        }
    }
}
