/*
 * Shows a paged, filterable list of items for one works series, fetched from the hobby query
 * endpoint. All filter state lives in queryParams: the category, month, year and order popups
 * write into it, refresh their header label, then call autoRefresh, whose refresh listener runs
 * loadPage(false). loadPage sets the page number and posts the query, and onQueryResult binds the
 * returned JSON list as a grid or list adapter depending on viewMode, or shows an empty or error
 * view. onViewCreated runs bindListeners and initMonthNames before loadFromArguments, so the
 * header labels, month names and default order exist before the first request.
 */
package net.tortenix.ui.item.worksSeries

import android.animation.ObjectAnimator
import android.os.Bundle
import android.text.Editable
import android.view.Gravity
import android.view.KeyEvent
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
import adapters.SimpleTextWatcher
import java.util.Calendar
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.min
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
import net.tortenix.utils.LogUtil
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.utils.extend.getFragmentColor
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import net.tortenix.web.support.ApiParams
import org.json.JSONArray
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * clickCallback runs each time a filter popup is about to open, before its arrow animates; by
 * default it does nothing.
 */
class WorksPeripheryFragment(val clickCallback: () -> Unit = {}) : BaseFragment() {
    private lateinit var binding: PageWorksHobbyBinding

    // First-column category highlighted when the category popup opens; ids divisible by 100 are
    // treated as parents (see showCategoryPopup).
    private var parentCategoryId = 0
    // Category currently picked in the popup; after a first-column click it holds the parent id
    // until a second-column item is chosen.
    private var categoryId = 0
    // Id whose children fill the second column; 10000 (the "all" entry) and 0 mean no second
    // column is built.
    private var categoryLevelId = 0

    // Request body and source for every header label. Starts as page 1 of 20 items with no year,
    // month or category filter; worksSeriesId, keyword and order are added later by
    // loadFromArguments, the search handlers and updateOrderText.
    private var queryParams: ApiParams = ApiClient.toParams(
        "pageSize", 20,
        "page", 1,
        "releaseYear", 0,
        "releaseMonth", 0,
        "category", 0)
    // Either VIEW_GRID or VIEW_LIST; decides which adapter bindResultList builds.
    private var viewMode: String = VIEW_GRID

    // Index 0 is the all-months label and 1 to 12 the months, so a releaseMonth value indexes it
    // directly. Filled once in initMonthNames.
    private val monthNames = mutableListOf<String>()
    // Takes the second-column map after a pick, so a reopened popup shows the same sub-list
    // without rebuilding it.
    private var categoryNames: LinkedHashMap<Int, String> = LinkedHashMap()
    private var subCategoryNames: LinkedHashMap<Int, String> = LinkedHashMap()
    // Mirrors the search box on every edit, but is only copied into queryParams when search or the
    // keyboard action fires.
    private var keyword: String = ""


    private fun setKeyword(name: String) {
        keyword = name
    }

    // Handles a first-column click. The "all" entry (10000) or -1 applies the filter at once and
    // closes the popup; any other parent only rebuilds the second column and keeps the popup open
    // for a sub-pick.
    private fun onCategoryTextClick(
        categoryMap: LinkedHashMap<Int, String>,
        popupWindow: PopupWindow,
        popupBinding: PopupShopCategoryBinding,
        pos: Int,
        text: String?,
        tag: Any?
    ) {
        if (StringUtils.toInt(tag) == 10000 || StringUtils.toInt(tag) == -1) {
            // tag is cast directly here, so these ids must arrive as Int tags.
            categoryId = tag as Int
            parentCategoryId = categoryId
            // Setting 10000 keeps showCategoryPopup from building a second column on the next
            // open.
            categoryLevelId = 10000
            binding.txtCategory.text = categoryMap[categoryId]
            queryParams.put("category", categoryId)
            updateCategoryText()
            binding.refreshLayout.autoRefresh(0, 1, 0f, false)
            popupWindow.dismiss()
        } else {
            val selectedTopId = StringUtils.toInt(tag)
            categoryId = selectedTopId
            // A fresh map is assigned rather than cleared, so categoryNames still points at the
            // previous list until a sub-item is actually chosen.
            subCategoryNames = LinkedHashMap()
            val subCategories = CategoryUtils.getChildCategories(selectedTopId)
            val currentCategory = CategoryUtils.findById(selectedTopId)
            // The first entry is keyed by the parent id itself with the "all" prefix, so picking
            // it filters on the whole parent.
            currentCategory?.let { category ->
                subCategoryNames[category.categoryId] = getString(R.string.text_hobby_list_all) + category.name
            }
            subCategories.forEach { category ->
                subCategoryNames[category.categoryId] = category.name
            }

            val popup = popupBinding
            // Old items are cleared first, otherwise the new children would be added after the
            // previous parent's.
            popup.layoutTextTwo.clearItems()
            setupTextLayout(popup.layoutTextTwo, subCategoryNames, categoryLevelId)
        }
    }

    // Applies a second-column pick, records it as the level for the next open, and reloads page 1.
    private fun onSubCategoryClick(
        popupWindow: PopupWindow,
        pos: Int,
        text: String?,
        tag: Any?
    ) {
        // 记录之前选择的父类
        if (categoryId % 100 == 0) {
            parentCategoryId = categoryId
        }

        // Example: parent 1300 chosen first, so parentCategoryId becomes 1300; then sub-item 1305
        // makes categoryId and categoryLevelId 1305.
        categoryId = tag as Int  // 更新选中的分类 ID
        categoryLevelId = categoryId
        categoryNames = subCategoryNames  // 更新分类名称映射
        binding.txtCategory.text = categoryNames[categoryId]
        // The header drops the "all" prefix, so choosing the parent's own entry shows just the
        // parent name.
        binding.txtCategory.text = categoryNames[categoryId]?.replace(getString(R.string.text_hobby_list_all), "")
        queryParams.put("category", categoryId)
        updateCategoryText()
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
        popupWindow.dismiss()
    }

    private fun restoreCategoryArrow() {
        animateArrow(
            false,
            binding.imgCategory, binding.txtCategory, binding.viewBackground
        )
    }

    // tag is the index built in showMonthPopup, so 0 clears the month filter and 1 to 12 select a
    // month.
    private fun onMonthTagClick(
        popupWindow: PopupWindow,
        pos: Int,
        text: String?,
        tag: Any?
    ) {
        queryParams.put("releaseMonth", tag)
        updateMonthText()
        popupWindow.dismiss()
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }

    private fun restoreMonthArrow() {
        animateArrow(
            false,
            binding.imgMonth, binding.txtMonth, binding.viewBackground
        )
    }

    // keys and pos come from showOrderPopup, so keys[pos] is the order key of the clicked row; it
    // is also sent as an analytics event with its display name.
    private fun onOrderItemClick(
        keys: Array<String>,
        pos: Int,
        popupWindow: PopupWindow,
        view: View
    ) {
        queryParams.put("order", keys[pos])
        updateOrderText()
        AnalyticsUtils.trackEvent(
            activity,
            "click_item_order",
            "item_order", NameValues.ORDER_NAMES[keys[pos]]
        )
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
        popupWindow.dismiss()
    }

    private fun restoreOrderArrow() {
        animateArrow(
            false,
            binding.imgOrder, binding.txtOrder, binding.viewBackground
        )
    }

    // Only changes the popup's input text and highlighted tag; the query is not touched until
    // Confirm. The AtomicInteger is a mutable holder shared with the popup's lambdas.
    private fun onYearTagClick(
        value: AtomicInteger,
        popupBinding: PopupHobbyYearBinding,
        yearMap: LinkedHashMap<Int, String>,
        pos: Int,
        text: String?,
        tag: Any?
    ) {
        value.set(tag as Int)
        if (value.get() == 0) {
            popupBinding.inputYear.setText(getString(R.string.text_hobby_list_all_years))
        } else {
            popupBinding.inputYear.setText(value.get().toString())
        }
        // Tags are rebuilt so the highlight moves to the new year.
        popupBinding.layoutYear.clearTags()
        popupBinding.layoutYear.setTagsFromIntMap(yearMap, value.get())
    }

    // Clears the year filter without reading the input.
    private fun onYearClearClick(popupWindow: PopupWindow, view: View) {
        queryParams.put("releaseYear", 0)
        updateYearText()
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
        popupWindow.dismiss()
    }

    // Validates the typed year before applying it. Accepted: the all-years label, four digits, or
    // four digits plus the year suffix character; each failing case shows a toast and leaves the
    // popup open.
    private fun onYearConfirmClick(
        popupBinding: PopupHobbyYearBinding,
        popupWindow: PopupWindow,
        view: View
    ) {
        val yearText = popupBinding.inputYear.text.toString()
        if (getString(R.string.text_hobby_list_all_years) == yearText) {
            queryParams.put("releaseYear", 0)
            updateYearText()
            binding.refreshLayout.autoRefresh(0, 1, 0f, false)
            popupWindow.dismiss()
            return
        }

        // Example: a 3-character or 6-character input fails, and a 5-character input fails unless
        // its fifth character is the year suffix.
        if (yearText.length > 5 || yearText.length < 4 || (yearText.length == 5 && !yearText.endsWith("年"))) {
            UiUtils.showToastRes(R.string.msg_hobby_year)
            return
        }

        // Only the first four characters are parsed, so a suffixed input yields the same number as
        // the plain one; a value below 1970 (including non-numeric text) is rejected.
        val year = StringUtils.toInt(yearText.subSequence(0, 4))
        if (year < 1970) {
            UiUtils.showToastRes(R.string.msg_hobby_year)
            return
        }

        queryParams.put("releaseYear", year)
        updateYearText()
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
        popupWindow.dismiss()
    }

    private fun restoreYearArrow() {
        animateArrow(
            false,
            binding.imgYear, binding.txtYear, binding.viewBackground
        )
    }

    // Triggered by autoRefresh and pull-down; always reloads from page 1.
    private fun onRefreshAction(it: RefreshLayout) {
        loadPage(false)
    }

    // Triggered by scrolling near the end, because auto load-more is enabled in bindListeners.
    private fun onLoadMoreAction(it: RefreshLayout) {
        loadPage(true)
    }

    // Search from the keyboard action; returning true consumes the event. The page reset here is
    // repeated by loadPage(false) once the refresh starts.
    private fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        activity?.let {
            queryParams.put("page", 1)
            queryParams.put("keyword", keyword)
            // The reload only starts when the fragment has arguments, because loadFromArguments is
            // what calls autoRefresh.
            loadFromArguments()
        }
        return true
    }

    private fun onCategoryViewClick(view: View) {
        showCategoryPopup()
    }

    private fun onMonthViewClick(view: View) {
        showMonthPopup()
    }

    private fun onYearViewClick(view: View) {
        showYearPopup()
    }

    private fun onOrderViewClick(view: View) {
        showOrderPopup()
    }

    private fun onViewModeClick(view: View) {
        toggleViewMode()
    }

    // Same as the keyboard action, triggered by the search button.
    private fun onSearchClick(view: View) {
        activity?.let {
            queryParams.put("page", 1)
            queryParams.put("keyword", keyword)
            loadFromArguments()
        }
    }

    // Binds one page of results and tells the refresh layout how to finish. On success the list
    // array is passed to AdapterDataUtil with bindResultList as the builder; on failure the error
    // is shown as a retry view or a toast.
    private fun onQueryResult(append: Boolean, result: ApiResult) {
        // Starts large so that a failed or unparsable response never counts as the last page.
        var length = 10000
        if (result.isSuccess) {
            try {
                val array = result.getJSONArray("list")
                length = array.length()
                AdapterDataUtil.updateRecyclerView(binding.list, array, append) { bindResultList(array) }
            } catch (e: Exception) {
                LogUtil.reportException(e)
            }
        } else {
            // Rolls back the increment made by loadPage, e.g. a failed load of page 3 leaves page
            // at 2 so the next load-more asks for 3 again.
            if (append) queryParams.put("page", StringUtils.toInt(queryParams.getValue("page")) - 1)
            // Service failures replace the list with a retry view; other failures keep the current
            // items and only show the message.
            if (result.msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                binding.list.layoutManager = LinearLayoutManager(activity)
                binding.list.adapter = EmptyAdapter(
                    activity, EmptyAdapter.TEXT_LOADING_ERROR, R.mipmap.icon_network_error
                , View.OnClickListener { onRetryClick(it) })
            } else {
                UiUtils.showToast(result.msg)
            }
        }

        // Fewer than 5 items ends paging, e.g. a page of 4 disables further load-more, while 20
        // keeps it on.
        val enableNoMore = length < 5
        UiUtils.dispatchPageAction(binding.refreshLayout, append, enableNoMore)
    }

    // Builds a new adapter for a non-empty array in the current view mode, or an empty-data view
    // when the array is empty.
    private fun bindResultList(array: JSONArray) {
        if (array.length() > 0) {
            if (viewMode == VIEW_GRID) {
                UiUtils.setupRecyclerLayoutAuto(binding.list, 0, 160.0)
                binding.list.adapter =
                    activity?.let {
                        PeripheryGridAdapter(
                            it, array,
                            UiUtils.computeSpanCount(it, 160.0)
                        )
                    }
            } else {
                activity?.let {
                    val hobbyListAdapter = HobbyListAdapter(it, array, null)
                    // 设置排序字段
                    val sortKey = queryParams.getValue("order") as String
                    hobbyListAdapter.header = sortKey

                    binding.list.adapter = hobbyListAdapter
                }
            }
        } else {
            // The layout manager is reset because the grid mode may have installed a multi-column
            // one.
            binding.list.layoutManager = LinearLayoutManager(activity)
            binding.list.adapter = EmptyAdapter(
                activity, getString(R.string.text_not_data), R.mipmap.icon_empty_data
            )
        }
    }

    private fun onRetryClick(it: View) {
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }

    // Builds and shows the two-column category popup below line2, preselecting from the current
    // category filter.
    private fun showCategoryPopup() {
        // Popups are blocked while a refresh runs or finishes, so filters do not change under a
        // request in flight.
        if (binding.refreshLayout.state == RefreshState.Refreshing ||
            binding.refreshLayout.state == RefreshState.RefreshFinish
        ) return
        clickCallback.invoke()
        animateArrow(
            true,
            binding.imgCategory, binding.txtCategory, binding.viewBackground
        )

        val popupBinding = PopupShopCategoryBinding.inflate(layoutInflater)
        // Takes 8/15 of the space below the filter bar, e.g. list 1500 px and bar 150 px give
        // (1350 * 8 / 15) = 720 px.
        val popupHeight = ((binding.list.height - binding.layoutListBar.height) * 8 / 15.0f).toInt()
        val popupWindow = PopupWindow(popupBinding.root, ViewGroup.LayoutParams.MATCH_PARENT, popupHeight, true)

        // 加载分类数据
        val topCategories = CategoryUtils.getChildCategories(10000)
        val categoryMap = LinkedHashMap<Int, String>()
        val allHobby = getString(R.string.text_hobby_list_all_hobby)
        categoryMap[10000] = allHobby
        topCategories.forEach { categoryMap[it.categoryId] = it.name }

        // 初始化分类
        val currentCategoryId = StringUtils.toInt(queryParams.getValue("category"))
        // A sub-category with no known parent is rounded up to the next multiple of 100, e.g. 1234
        // gives (12 + 1) * 100 = 1300; a multiple of 100 is its own parent; otherwise the stored
        // parent is kept.
        parentCategoryId = if (
            currentCategoryId % 100 != 0 && parentCategoryId == 0) {
            (currentCategoryId / 100 + 1) * 100
        } else if (currentCategoryId % 100 == 0) {
            currentCategoryId
        } else {
            parentCategoryId
        }
        categoryLevelId = currentCategoryId
        categoryId = currentCategoryId

        popupBinding.layoutText.setAllBackgroundResources(
            R.color.bgWindow,
            R.color.bgWindowContent,
            R.drawable.bg_window_bottom_7point5_radius,
            R.drawable.bg_window_content_bottom_7point5_radius
        )
        popupBinding.layoutText.setTextSize(14)
        popupBinding.layoutText.setTextViewSize(45f.dpToPx(), 150f.dpToPx())
        // The entry whose key equals parentCategoryId is shown as selected.
        popupBinding.layoutText.populateItems(categoryMap, parentCategoryId)
        popupBinding.layoutText.setOrientation(LinearLayout.VERTICAL)

        popupBinding.layoutText.setOnTextClickListener { pos, text, tag ->
            onCategoryTextClick(categoryMap, popupWindow, popupBinding, pos, text, tag)
        }

        // 初始化二级分类（如果需要）
        if (categoryLevelId != 10000 && categoryLevelId != 0) {
            // The sub-list is rebuilt only when one of the maps is empty; otherwise the stored
            // subCategoryNames is shown again.
            if (categoryNames.size == 0 || subCategoryNames.size == 0) {
                subCategoryNames = LinkedHashMap()
                val subCategories = CategoryUtils.getChildCategories(categoryLevelId)

                // 获取当前分类名称
                val currentCategory = CategoryUtils.findById(categoryLevelId)
                currentCategory?.let {
                    subCategoryNames[it.categoryId] = getString(R.string.text_hobby_list_all) + it.name
                }

                // 添加子分类
                subCategories.forEach { category ->
                    subCategoryNames[category.categoryId] = category.name
                }
            }
            // Both fields now point at the same map, which the next sub-pick reads its display
            // text from.
            categoryNames = subCategoryNames
            setupTextLayout(popupBinding.layoutTextTwo, categoryNames, categoryLevelId)
        }

        popupBinding.layoutTextTwo.setOnTextClickListener { pos, text, tag ->
            onSubCategoryClick(popupWindow, pos, text, tag)
        }

        popupWindow.showAsDropDown(binding.line2)
        // The dismiss listener resets the arrow and colours however the popup closes, including a
        // selection.
        popupWindow.setOnDismissListener { restoreCategoryArrow() }
    }


    // Shows the month tags, highlighting the current releaseMonth.
    private fun showMonthPopup() {
        if (binding.refreshLayout.state == RefreshState.Refreshing
            || binding.refreshLayout.state == RefreshState.RefreshFinish
        )
            return

        clickCallback.invoke()
        animateArrow(true, binding.imgMonth, binding.txtMonth, binding.viewBackground)
        val tags = LinkedHashMap<Int, String>()
        // Keys are list positions, so each tag's key equals its index in monthNames and its
        // releaseMonth value.
        var index = 0
        for (id in monthNames) {
            tags[index++]  = id
        }
        val popupBinding = PopupHobbyMonthBinding.inflate(layoutInflater)
        val popup = PopupWindow(popupBinding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // Fits four tags per row: screen width minus the root's horizontal padding and three gaps
        // between tags, divided by 4; height is width / 2.4.
        val tagWidth =
            ((UiUtils.getScreenWidth(activity) - (popupBinding.root.paddingLeft
                    + popupBinding.root.paddingRight) - popupBinding.layoutMonth.itemSpacing * 3) / 4).toFloat()
        val tagHeight = tagWidth / 2.4f
        // A missing releaseMonth highlights the all-months tag; a present value must be an Int for
        // the cast.
        val tag = if (queryParams.getValue("releaseMonth") != null) queryParams.getValue("releaseMonth") as Int else 0

        popupBinding.layoutMonth.setPadding(5f.dpToPxInt())
        popupBinding.layoutMonth.setTagTextColors(getFragmentColor(R.color.textWhite2), getFragmentColor(R.color.textSecondary))
        popupBinding.layoutMonth.setTagBackgrounds(R.drawable.bg_primary_3_radius, R.drawable.bg_btn_black_3_radius)
        popupBinding.layoutMonth.setTagSize(tagHeight, tagWidth, false)
        popupBinding.layoutMonth.setTagsFromIntMap(tags, tag)
        popupBinding.layoutMonth.setOnTagClickListener { pos, text, monthTag ->
            onMonthTagClick(popup, pos, text, monthTag)
        }

        popup.showAsDropDown(binding.line2)
        popup.setOnDismissListener { restoreMonthArrow() }
    }



    // Shows one check row per order key, with the current order checked. Any exception while
    // building it is reported instead of thrown.
    private fun showOrderPopup() {
        if (binding.refreshLayout.state == RefreshState.Refreshing ||
            binding.refreshLayout.state == RefreshState.RefreshFinish
        )
            return

        clickCallback.invoke()
        try {
            animateArrow(
                true,
                binding.imgOrder, binding.txtOrder, binding.viewBackground
            )

            // Row positions follow the iteration order of ORDER_NAMES keys, and onOrderItemClick
            // looks the key up by that same position.
            val keys = NameValues.ORDER_NAMES.keys.toTypedArray()
            val popupBinding = PopupOrderBinding.inflate(layoutInflater)
            val popup = PopupWindow(popupBinding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            for (i in keys.indices) {
                popupBinding.list.addCheckItem(
                    NameValues.ORDER_NAMES[keys[i]],
                    queryParams.getValue("order") == keys[i]
                ) { onOrderItemClick(keys, i, popup, it) }
            }

            popup.showAsDropDown(binding.line2)
            popup.setOnDismissListener { restoreOrderArrow() }
        } catch (e: Exception) {
            LogUtil.reportException(e)
        }
    }


    // Switches grid/list, stores the choice under "hobby_list_view", and reloads so the new
    // adapter type is built.
    private fun toggleViewMode() {
        if (binding.refreshLayout.state == RefreshState.Refreshing ||
            binding.refreshLayout.state == RefreshState.RefreshFinish
        )
            return

        viewMode = if (viewMode == VIEW_GRID) VIEW_LIST else VIEW_GRID
        updateViewModeIcon()
        Prefs.setString("hobby_list_view", viewMode, false)
        // Detaching the adapter first means the refresh builds a fresh adapter rather than
        // updating the old one in place.
        binding.list.adapter = null
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }

    // Shows year tags plus a free-text year field; tags and text stay in sync, and the filter is
    // applied only by Clear or Confirm.
    private fun showYearPopup() {
        if (binding.refreshLayout.state == RefreshState.Refreshing ||
            binding.refreshLayout.state == RefreshState.RefreshFinish) {
            return
        }

        clickCallback.invoke()
        animateArrow(
            true,
            binding.imgYear,
            binding.txtYear,
            binding.viewBackground
        )

        val yearMap = LinkedHashMap<Int, String>()
        val all = getString(R.string.text_hobby_list_all_years)
        yearMap[0] = all

        // 明年及最近 12 年
        val calendar = Calendar.getInstance()
        // Range is next year down to eleven years ago: for current year Y, tags run Y+1 down to
        // Y-11, 13 years after the all-years entry at key 0.
        val currentYear = calendar[Calendar.YEAR] + 1
        val previousYear = calendar[Calendar.YEAR] - 12 + 1
        for (i in currentYear downTo previousYear) {
            yearMap[i] = "$i"
        }

        val popupBinding = PopupHobbyYearBinding.inflate(layoutInflater)
        val popup = PopupWindow(popupBinding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        val value = AtomicInteger(StringUtils.toInt(queryParams.getValue("releaseYear")))

        // A stored -1 is shown as all years.
        value.set(if (value.get() == -1) 0 else value.get())
        if (value.get() == 0) {
            popupBinding.inputYear.setText(getString(R.string.text_hobby_list_all_years))
        } else if (value.get() > 0) {
            popupBinding.inputYear.setText(value.get().toString())
        }

        val tagWidth =
            ((UiUtils.getScreenWidth(activity) - (popupBinding.root.paddingLeft
                    + popupBinding.root.paddingRight) - popupBinding.layoutYear.itemSpacing * 3) / 4).toFloat()
        val tagHeight = tagWidth / 2.4f

        popupBinding.layoutYear.setPadding(5f.dpToPxInt())
        popupBinding.layoutYear.setTagTextColors(getFragmentColor(R.color.textWhite2), getFragmentColor(R.color.textSecondary))
        popupBinding.layoutYear.setTagBackgrounds(R.drawable.bg_primary_3_radius, R.drawable.bg_btn_black_3_radius)
        popupBinding.layoutYear.setTagSize(tagHeight, tagWidth, false)
        popupBinding.layoutYear.setTagsFromIntMap(yearMap, value.get())

        popupBinding.layoutYear.setOnTagClickListener { pos, text, tag ->
            onYearTagClick(value, popupBinding, yearMap, pos, text, tag)
        }

        // Typing moves the highlight: the first up to four characters are parsed, and the
        // all-years label maps to 0; empty text keeps the current highlight.
        popupBinding.inputYear.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                val inputText = s.toString()
                if ("" == inputText) {
                    return
                }

                // A year outside the tag range, or non-numeric text, simply leaves no year tag
                // matching.
                val year = if (all != inputText) {
                    StringUtils.toInt(inputText.subSequence(0, min(4, inputText.length)))
                } else {
                    0
                }

                popupBinding.layoutYear.clearTags()
                popupBinding.layoutYear.setTagsFromIntMap(yearMap, year)
            }
        })

        popupBinding.btnClear.setOnClickListener { view: View ->
            onYearClearClick(popup, view)
        }
        popupBinding.btnConfirm.setOnClickListener { view: View ->
            onYearConfirmClick(popupBinding, popup, view)
        }

        popup.showAsDropDown(binding.line2)
        popup.setOnDismissListener { restoreYearArrow() }
    }

    // Wires the refresh layout, the four filter headers, the view-mode toggle and both search
    // triggers; called once from onViewCreated.
    private fun bindListeners() {
        // 绑定刷新和加载事件
        binding.refreshLayout.setEnableAutoLoadMore(true)
        binding.refreshLayout.setOnRefreshListener { onRefreshAction(it) }
        binding.refreshLayout.setOnLoadMoreListener { onLoadMoreAction(it) }

        // 绑定分类事件
        binding.txtCategory.setOnClickListener { view -> onCategoryViewClick(view) }
        binding.txtMonth.setOnClickListener { view -> onMonthViewClick(view) }
        binding.txtYear.setOnClickListener { view -> onYearViewClick(view) }
        binding.txtOrder.setOnClickListener { view -> onOrderViewClick(view) }
        binding.imgAction.setOnClickListener { view -> onViewModeClick(view) }
        //搜索按钮
        binding.btnSearch.setOnClickListener { view -> onSearchClick(view) }
        // Only updates the keyword field; no request is made until search is triggered.
        binding.searchKeyword.addTextChangedListener(object : SimpleTextWatcher(){
            override fun afterTextChanged(text: Editable?) {
                text?.let {
                    setKeyword(text.toString())
                }
            }
        })

        binding.searchKeyword.setOnEditorActionListener { view, actionId, event ->
            onEditorAction(view, actionId, event)
        }
    }

    // Adds worksSeriesId from the arguments and starts a refresh; without arguments nothing loads.
    // Bundle.getInt yields 0 when the key is absent.
    private fun loadFromArguments() {
        val args = arguments
        if (args != null) {
            val worksId = args.getInt("worksSeriesId")
            queryParams.put("worksSeriesId", worksId)
            binding.refreshLayout.autoRefresh(0, 1, 0f, false)
        }
    }

    // Page becomes current + 1 for load-more, e.g. 2 to 3, or 1 for a refresh; the result is
    // handled in onQueryResult.
    private fun loadPage(append: Boolean) {
        queryParams.put(
            "page",
            if (append) (1 + StringUtils.toInt(queryParams.getValue("page"))) else 1
        )
        ApiClient.postAsync("api/hobby/query-v2", queryParams) { result ->
            onQueryResult(append, result)
        }
    }

    // 10000 shows the all-hobby label; any other id, including the initial 0, is named by
    // CategoryUtils.
    private fun updateCategoryText() {
        val catId = StringUtils.toInt(queryParams.getValue("category"))
        if (catId == 10000) {
            binding.txtCategory.text = getString(R.string.text_hobby_list_all_hobby)
        } else {
            binding.txtCategory.text = CategoryUtils.getDisplayName(catId)
        }
    }

    // A negative month is reset to 0 without changing the label; 0 to 12 index monthNames, so a
    // value above 12 would not fit that list.
    private fun updateMonthText() {
        val monthValue = StringUtils.toInt(queryParams.getValue("releaseMonth"))
        if (monthValue < 0) {
            queryParams.put("releaseMonth", 0)
        } else {
            binding.txtMonth.text = monthNames[monthValue]
        }
    }

    // A null order, or the literal text "null", sets the default hits7Day order and its label. The
    // badge type follows the order, with release, add, rating and unknown orders all mapped to
    // rating.
    private fun updateOrderText() {
        val order = queryParams.getValue("order") as String?
        if (order == null || "null" == order) {
            binding.txtOrder.text = getString(R.string.order_hits_7_day)
            queryParams.put("order", "hits7Day")
        } else {
            binding.txtOrder.text = NameValues.ORDER_NAMES[order]
        }
        // 根据排序类型更新 badge 类型
        val badgeType = when {
            StringUtils.isEqual(order, "hits") -> "hits"
            StringUtils.isEqual(order, "hits7Day") -> "hits7Day"
            StringUtils.isEqual(order, "hitsDay") -> "hitsDay"
            StringUtils.isEqual(order, "release") -> "rating"
            StringUtils.isEqual(order, "add") -> "rating"
            StringUtils.isEqual(order, "rating") -> "rating"
            else -> "rating"
        }

        // Only the grid adapter shows badges; a list adapter or no adapter is left alone.
        val adapter = binding.list.adapter
        if (adapter is PeripheryGridAdapter) {
            adapter.setBadgeType(badgeType)
        }
    }

    // Highlights or restores one filter header and fades the shared dim background in or out while
    // the arrow turns by 180 degrees.
    private fun animateArrow(
        isOpen: Boolean,
        imageView: ImageView,
        textView: TextView,
        background: View
    ) {
        // New animators are built on every call; reverse() on a fresh animator runs from its end
        // value back to its start, so closing goes 180 to 0 degrees and 0.5 to 0 alpha.
        val fadeAnimator = ObjectAnimator.ofFloat(background, "alpha", 0f, 0.5f).setDuration(200)
        val rotateAnimator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 180f).setDuration(500)

        if (isOpen) {
            imageView.setColorFilter(getFragmentColor(R.color.colorPrimary))
            textView.setTextColor(getFragmentColor(R.color.colorPrimary))
            background.setVisibility(View.VISIBLE)
            fadeAnimator.start()
            rotateAnimator.start()
        } else {
            imageView.setColorFilter(getFragmentColor(R.color.textSecondary))
            textView.setTextColor(getFragmentColor(R.color.textSecondary))
            background.setVisibility(View.GONE)
            fadeAnimator.reverse()
            rotateAnimator.reverse()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PageWorksHobbyBinding.inflate(inflater, container, false)
        return binding.root
    }

    // Listeners are bound before the first load so the refresh triggered by loadFromArguments
    // reaches onRefreshAction.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindListeners()

        initMonthNames()
        // 加载 Arguments 参数
        loadFromArguments()
    }

    // Builds the month labels, then sets every header from queryParams; updateMonthText needs the
    // list filled first, and updateOrderText stores the default order here.
    private fun initMonthNames() {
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

        // 初始化控件
        updateYearText()
        updateMonthText()
        updateOrderText()
        updateCategoryText()
    }

    // Styles a second-column layout and fills it from categoryMap, marking the entry whose key
    // equals getCategoryId with the check drawable. A LinkedHashMap argument keeps items in
    // insertion order. Failures are reported, not thrown.
    private fun setupTextLayout(
        layout: TextLinearLayout,
        categoryMap: HashMap<Int, String>,
        getCategoryId: Int
    ) {
        try {
            layout.setTextPadding(20, 20, 20, 20)
            layout.setAllBackgroundResources(
                R.color.bgWindow,
                R.color.bgWindow,
                R.drawable.bg_window_bottom_7point5_radius,
                R.drawable.bg_window_bottom_7point5_radius
            )
            layout.setTextGravity(Gravity.CENTER_VERTICAL)
            layout.setTextViewSize(40f.dpToPx(), 225f.dpToPx())
            val drawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_correct, null)
            if (drawable != null) {
                // The drawable needs bounds before it can be drawn as a compound drawable.
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                layout.setCompoundDrawable(true, drawable)
            }

            layout.setTextSize(14)
            layout.populateItems(categoryMap, getCategoryId)
            layout.layoutItems(true, 20, 0, 20, 0)
            layout.setOrientation(LinearLayout.VERTICAL)
        } catch (e: Exception) {
            LogUtil.reportException(e)
        }
    }

    // Sets the toggle icon, background colour and RecyclerView layout for the current viewMode.
    private fun updateViewModeIcon() {
        if (viewMode == VIEW_GRID) {
            binding.imgAction.setImageResource(R.drawable.ic_grid_view_24)
            binding.refreshLayout.setBackgroundResource(R.color.bgWindow)

            UiUtils.setupRecyclerLayoutAuto(binding.list, 5, 160.0)
        } else {
            binding.imgAction.setImageResource(R.drawable.ic_list_alt_24)
            binding.refreshLayout.setBackgroundResource(R.color.bgWindowContent)

            UiUtils.setupRecyclerLayoutAuto(binding.list, 0,600.0)
        }
    }

    // Zero or negative years show the all-years label; any positive year is shown as its number.
    private fun updateYearText() {
        val year = StringUtils.toInt(queryParams.getValue("releaseYear"))
        if (year <= 0) {
            binding.txtYear.text = getString(R.string.text_hobby_list_all_years)
        } else {
            binding.txtYear.text = year.toString()
        }
    }


    // View-mode values, also the strings stored in the "hobby_list_view" preference.
    companion object {
        private const val VIEW_GRID = "grid"
        private const val VIEW_LIST = "list"
    }

}
