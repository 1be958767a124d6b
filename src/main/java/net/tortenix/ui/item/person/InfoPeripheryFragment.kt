/*
 * Shows a paged list of hobby items, scoped by a person id taken from the fragment arguments and
 * fetched by posting to the hobby query endpoint. The list has popups for category, release year,
 * release month and sort order, plus a keyword search and a list/grid toggle. Every filter lives
 * in the single queryParams map: a popup or search writes its value there, refreshes its header
 * label and calls autoRefresh on the refresh layout. The refresh and load-more listeners then call
 * loadData, which posts the map and renders the returned JSON array. Setup order matters:
 * bindListeners wires the listeners, initMonthNames fills the month labels and the default order,
 * then loadPersonArgs adds the person id and starts the first refresh. The popups are ignored
 * while a refresh is running or finishing, and each one tints its header and dims the background
 * while it is open.
 */
package net.tortenix.ui.item.person

import adapters.SimpleTextWatcher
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
import android.widget.TextView.OnEditorActionListener
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smart.refresh.layout.constant.RefreshState
import net.tortenix.R
import net.tortenix.databinding.PageWorksHobbyBinding
import net.tortenix.databinding.PopupHobbyMonthBinding
import net.tortenix.databinding.PopupHobbyYearBinding
import net.tortenix.databinding.PopupOrderBinding
import net.tortenix.databinding.PopupShopCategoryBinding
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.ui.common.NameValues
import net.tortenix.ui.hobby.HobbyGridAdapter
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
import net.tortenix.web.ApiResult
import net.tortenix.web.support.ApiParams
import org.json.JSONArray
import java.util.Calendar
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.min

/**
 * The click callback runs each time a filter popup is about to open; by default it does nothing.
 */
class InfoPeripheryFragment(val click: () -> Unit = {}) : BaseFragment() {

    // Assigned in onCreateView; every other method reads it, so none of them may run before the
    // view exists.
    private lateinit var binding: PageWorksHobbyBinding
    // Holds the only copy of the filter state, used both for the request body and for the header
    // labels. It starts at page 1 of 20 with year, month and category set to 0; "order", "keyword"
    // and "person" are added later.
    private var queryParams: ApiParams = ApiClient.toParams(
        "pageSize", 20, "page", 1,
        "releaseYear", 0, "releaseMonth", 0, "category", 0
    )
    // The index equals the month number, and index 0 is the all-months label. updateMonthText and
    // the month popup index it directly, so releaseMonth has to stay within 0..12.
    private var monthNames: MutableList<String> = ArrayList<String>()

    // The top-level id highlighted in the first column of the category popup.
    private var categoryGroup: Int = 0

    // The latest id clicked in the category popup, either a parent or a child, applied or not.
    private var selectedCategory: Int = 0
    // The id highlighted in the second column; while it is 0 or 10000, no second column is built
    // when the popup opens.
    private var categoryFilter: Int = 0;

    // The sub-category map last applied by a child pick; the popup reuses it on opening while both
    // maps are non-empty.
    private var categoryNames: LinkedHashMap<Int, String?> = LinkedHashMap<Int, String?>()
    // Rebuilt on each parent click for the parent currently shown, and copied into categoryNames
    // when a child is chosen.
    private var subCategoryNames: LinkedHashMap<Int, String?> = LinkedHashMap<Int, String?>()

    // Mirrors the search box on every edit, but only reaches queryParams when a search is
    // submitted, so typing alone never reloads.
    private var keyword: String = ""
    private var viewMode: String = VIEW_LIST

    // Builds thirteen labels: the all-months entry at index 0, then January to December at indexes
    // 1 to 12.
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

        // The labels are refreshed only after the months exist, because updateMonthText indexes
        // monthNames. updateOrderText also stores "hits7Day" when no order is set, so the first
        // request already carries an order.
        updateYearText()
        updateMonthText()
        updateOrderText()
        updateCategoryText()
    }

    private fun bindListeners() {
        // Makes the list/grid toggle visible; applyViewMode then sets its icon, background and
        // layout for the starting list mode before any data arrives.
        binding.imgAction.setVisibility(View.VISIBLE)
        applyViewMode()
        binding.refreshLayout.setEnableLoadMore(true)
        // A pull-to-refresh reloads from page 1. Every autoRefresh call in this class also ends up
        // here, which makes this listener the single entry point for filter reloads.
        binding.refreshLayout.setOnRefreshListener {
            this.loadData(
                false
            )
        }
        // Load-more asks for the next page and appends it, via the loadMore flag passed to
        // loadData.
        binding.refreshLayout.setOnLoadMoreListener {
            this.loadData(
                true
            )
        }

        binding.txtCategory.setOnClickListener { view: View? -> this.showCategoryPopup() }
        binding.txtMonth.setOnClickListener { view: View? -> this.showMonthPopup() }
        binding.txtYear.setOnClickListener { view: View? -> this.showYearPopup() }
        binding.txtOrder.setOnClickListener { view: View? -> this.showOrderPopup() }
        binding.imgAction.setOnClickListener { view: View? -> this.toggleViewMode() }

        // A search resets to page 1 and copies the keyword into the query; it is skipped once the
        // fragment is detached from its activity.
        binding.btnSearch.setOnClickListener { v: View? ->
            if (this.getActivity() == null) return@setOnClickListener

            queryParams.put("page", 1)
            queryParams.put("keyword", keyword)

            loadPersonArgs()
        }

        // A null Editable is ignored, so keyword keeps its previous value.
        binding.searchKeyword.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                if (s == null) return

                keyword = s.toString()
            }
        })

        // Any editor action, whatever its actionId, counts as a search; returning true consumes
        // the event even when detached.
        binding.searchKeyword.setOnEditorActionListener(object : OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (getActivity() == null) return true

                queryParams.put("page", 1)
                queryParams.put("keyword", keyword)

                loadPersonArgs()
                return true
            }
        })
    }

    // Parses the "person" argument as a JSON object and adds its "id" to the query. If parsing
    // yields null, the refresh still runs without a person id. Without any arguments, it returns
    // before the refresh, so nothing reloads.
    private fun loadPersonArgs() {
        val arguments = getArguments()
        if (arguments == null) return

        val personObj = JsonArrayUtil.parseObject(arguments.getString("person"))
        if (personObj != null) {
            queryParams.put("person", JsonArrayUtil.getString(personObj, "id"))
        }

        // The same autoRefresh call is used by every filter change. It fires the refresh listener,
        // which calls loadData(false).
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }

    // Computes the page from the stored value: with page 2 stored, a load-more posts page 3 and a
    // refresh posts page 1. The result callback renders the rows, rolls the page back on failure
    // and then ends the refresh.
    private fun loadData(loadMore: Boolean) {
        queryParams.put("page", if (loadMore) (1 + StringUtils.toInt(queryParams.getValue("page"))) else 1)

        ApiClient.postAsync(
            "api/hobby/query-v2",
            queryParams,
            { result ->
                var totalSize: Int = 10000

                if (result.isSuccess) {
                    try {
                        val personItems = result.getJSONArray("list")
                        // The count is taken from this page alone: a page of 3 items gives 3, and
                        // 3 < 5 is passed on below.
                        totalSize = personItems.length()

                        // The array and the loadMore flag go to AdapterDataUtil, with renderList
                        // supplied as the callback.
                        AdapterDataUtil.updateRecyclerView(binding.list, personItems, loadMore) {
                            renderList(personItems)
                        }
                    } catch (e: Exception) {
                        // Parse or render errors are reported and swallowed; the refresh still
                        // finishes below.
                        LogUtil.reportException(e)
                    }
                } else {
                    // Undoes the increment on a failed load-more, so the next attempt asks for the
                    // same page: page 3 becomes 4 for the request and goes back to 3.
                    if (loadMore) queryParams.put("page", StringUtils.toInt(queryParams.getValue("page")) - 1)
                    // Only service failures replace the list with an error view. Its retry
                    // starts a new refresh. Other failures only show a toast.
                    if (result.getMsg().startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                        binding.list.setAdapter(
                            EmptyAdapter(activity, EmptyAdapter.TEXT_LOADING_ERROR, R.mipmap.icon_network_error) { v: View? -> binding.refreshLayout.autoRefresh(0, 1, 0f, false) })
                    } else {
                        // The toast shows the server message as it is.
                        UiUtils.showToast(result.getMsg())
                    }
                }

                // Ends the refresh or load-more; the last argument is true when fewer than five
                // items arrived.
                UiUtils.dispatchPageAction(binding.refreshLayout, loadMore, totalSize < 5)

            }
        )
    }

    // Builds a fresh adapter for the whole array on each call, chosen by viewMode; it returns
    // silently once detached.
    private fun renderList(personItems: JSONArray) {
        val activityInstance = activity ?: return

        if (personItems.length() > 0) {
            if (viewMode == VIEW_GRID) {
                // The grid uses the same UiUtils setup, with 5 and 160.0, that applyViewMode
                // applies for grid mode.
                UiUtils.setupRecyclerLayoutAuto(binding.list, 5, 160.0)
                binding.list.setAdapter(HobbyGridAdapter(activityInstance, personItems))
            } else {
                binding.list.setLayoutManager(LinearLayoutManager(activityInstance))
                binding.list.setAdapter(PersonHobbyAdapter(activityInstance, personItems))
            }
        } else {
            // An empty result replaces the list with the empty-data view in a linear layout, in
            // either mode.
            binding.list.setLayoutManager(LinearLayoutManager(getActivity()))
            binding.list.setAdapter(EmptyAdapter(getActivity(), getString(R.string.text_not_data), R.mipmap.icon_empty_data))
        }
    }

    private fun toggleViewMode() {
        // Skipped while refreshing or finishing a refresh, the same guard every popup uses.
        if (binding.refreshLayout.getState() == RefreshState.Refreshing || binding.refreshLayout.getState() == RefreshState.RefreshFinish) return

        viewMode = if (VIEW_GRID == viewMode) VIEW_LIST else VIEW_GRID
        applyViewMode()
        // Clearing the adapter first keeps the rows of the old type out of the new layout until
        // the reload from page 1 renders them again.
        binding.list.setAdapter(null)
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }

    // Changes only the icon, background and layout manager; the adapter is set later by
    // renderList.
    private fun applyViewMode() {
        val gridView = VIEW_GRID == viewMode
        if (gridView) {
            binding.imgAction.setImageResource(R.drawable.ic_grid_view_24)
            binding.list.setBackgroundResource(R.color.bgWindow)
            UiUtils.setupRecyclerLayoutAuto(binding.list, 5, 160.0)
        } else {
            binding.imgAction.setImageResource(R.drawable.ic_list_alt_24)
            binding.list.setBackgroundResource(R.color.bgWindowContent)
            UiUtils.setupRecyclerLayoutAuto(binding.list, 0, 600.0)
        }
    }

    private fun showCategoryPopup() {
        // Builds a two-column popup: parents on the left, the chosen parent's children on the
        // right.
        if (binding.refreshLayout.getState() == RefreshState.Refreshing || binding.refreshLayout.getState() == RefreshState.RefreshFinish) return

        this.click()
        animateIndicator(true, binding.imgCategory, binding.txtCategory, binding.viewBackground)

        val popupBinding: PopupShopCategoryBinding = PopupShopCategoryBinding.inflate(getLayoutInflater())

        // The height is 8/15 of the list height below the bar; for example, a 1500 px list with a
        // 150 px bar gives 1350 × 8 / 15 = 720 px. The popup is focusable.
        val window = PopupWindow(
            popupBinding.getRoot(),
            ViewGroup.LayoutParams.MATCH_PARENT,
            ((binding.list.getHeight() - binding.layoutListBar.getHeight()) * 8 / 15f).toInt(),
            true
        )

        // The first column puts 10000 first, labelled all hobbies, then the children of 10000;
        // LinkedHashMap keeps that order.
        val parentCategories = CategoryUtils.getChildCategories(10000)
        val parentMap = LinkedHashMap<Int, String?>()
        parentMap.put(10000, getString(R.string.text_hobby_list_all_hobby))
        for (category in parentCategories) {
            parentMap.put(category.categoryId, category.name)
        }

        val initialCategory = StringUtils.toInt(queryParams.getValue("category"))

        // A sub-category id maps to its top-level group, the next multiple of 100
        if ((initialCategory % 100 != 0) && categoryGroup == 0) {
            // For example, 10305 gives (103 + 1) × 100 = 10400. This applies only while no group
            // is set yet; an existing group is kept.
            categoryGroup = (((initialCategory / 100) + 1) * 100)
        } else if (initialCategory % 100 == 0) {
            // Multiples of 100, including 0 and 10000, become the group directly.
            categoryGroup = initialCategory
        }

        // Both are reset to the applied category on every opening, which drops clicks from the
        // last opening that were never confirmed.
        categoryFilter = initialCategory
        selectedCategory = initialCategory

        popupBinding.layoutText.setAllBackgroundResources(R.color.bgWindow, R.color.bgWindowContent, R.drawable.bg_window_bottom_7point5_radius, R.drawable.bg_window_content_bottom_7point5_radius)
        popupBinding.layoutText.setTextSize(14)
        popupBinding.layoutText.setTextViewSize(45f.dpToPx(), 150f.dpToPx())
        popupBinding.layoutText.populateItems(parentMap, categoryGroup)
        popupBinding.layoutText.setOrientation(LinearLayout.VERTICAL)

        popupBinding.layoutText.setOnTextClickListener { position: Int, text: String?, value: Any? ->
            onCategorySelected(
                parentMap,
                window,
                popupBinding,
                position,
                text,
                value
            )
        }

        // The second column is built only when a specific category is applied. The maps are
        // rebuilt only if either one is empty; otherwise the map from the last parent click is
        // reused as it stands.
        if (categoryFilter != 10000 && categoryFilter != 0) {
            if (categoryNames.size == 0 || subCategoryNames.size == 0) {
                subCategoryNames = LinkedHashMap<Int, String?>()
                val subCategories = CategoryUtils.getChildCategories(categoryFilter)

                val category = CategoryUtils.findById(categoryFilter)
                if (category != null) {
                    // The first entry is the parent itself, labelled with the all prefix plus its
                    // name, so choosing it filters by the parent.
                    subCategoryNames.put(category.categoryId, getString(R.string.text_hobby_list_all) + category.name)
                }

                for (subCategory in subCategories) {
                    subCategoryNames.put(subCategory.categoryId, subCategory.name)
                }
            }

            categoryNames = subCategoryNames
            setupSubCategoryLayout(popupBinding.layoutTextTwo, categoryNames, categoryFilter)
        }

        popupBinding.layoutTextTwo.setOnTextClickListener { position: Int, text: String?, value: Any? ->
            onSubCategorySelected(
                window,
                position,
                text,
                value
            )
        }

        // Anchored below line2; the dismiss listener restores the header tint and arrow.
        window.showAsDropDown(binding.line2)
        window.setOnDismissListener { onCategoryPopupDismiss() }
    }

    // Any pick of 10000 or -1 is applied at once and closes the popup. Any other parent only fills
    // the second column, and nothing is applied until a child is chosen.
    private fun onCategorySelected(
        categories: LinkedHashMap<Int, String?>,
        window: PopupWindow,
        popupBinding: PopupShopCategoryBinding,
        position: Int,
        text: String?,
        value: Any?
    ) {
        if (StringUtils.toInt(value) == 10000 || StringUtils.toInt(value) == -1) {
            selectedCategory = value as Int
            categoryGroup = selectedCategory
            // Setting the filter to 10000 means the next opening builds no second column.
            categoryFilter = 10000
            binding.txtCategory.setText(categories.get(selectedCategory))
            queryParams.put("category", selectedCategory)
            // Rewrites the label that was just set, this time from queryParams via
            // updateCategoryText.
            updateCategoryText()
            binding.refreshLayout.autoRefresh(0, 1, 0f, false)
            window.dismiss()
        } else {
            selectedCategory = StringUtils.toInt(value)
            // A new map is made on each parent click, so the previous parent's children never mix
            // in.
            subCategoryNames = LinkedHashMap<Int, String?>()

            val subCategories = CategoryUtils.getChildCategories(selectedCategory)
            val category = CategoryUtils.findById(selectedCategory)
            if (category != null) {
                subCategoryNames.put(category.categoryId, getString(R.string.text_hobby_list_all) + category.name)
            }

            for (subCategory in subCategories) {
                subCategoryNames.put(subCategory.categoryId, subCategory.name)
            }

            popupBinding.layoutTextTwo.clearItems()
            // The highlight uses categoryFilter, the previously applied id, so an entry is marked
            // only if it belongs to this parent.
            setupSubCategoryLayout(popupBinding.layoutTextTwo, subCategoryNames, categoryFilter)
        }
    }

    // Applies the chosen child. If the previous pick was a parent (a multiple of 100), it becomes
    // the group, so the first column highlights it next time.
    private fun onSubCategorySelected(window: PopupWindow, position: Int, text: String?, value: Any?) {
        if (selectedCategory % 100 == 0) {
            categoryGroup = selectedCategory
        }

        selectedCategory = value as Int
        categoryFilter = selectedCategory
        // The map on screen becomes the applied cache that the next opening reuses.
        categoryNames = subCategoryNames
        binding.txtCategory.setText(categoryNames.get(selectedCategory))

        val categoryName: String? = categoryNames.get(selectedCategory)
        // Strips the all prefix, so picking the parent's own entry shows the bare parent name;
        // updateCategoryText then rewrites the label from queryParams.
        binding.txtCategory.setText(categoryName?.replace(getString(R.string.text_hobby_list_all), ""))

        queryParams.put("category", selectedCategory)
        updateCategoryText()
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
        window.dismiss()
    }

    private fun onCategoryPopupDismiss() {
        animateIndicator(false, binding.imgCategory, binding.txtCategory, binding.viewBackground)
    }

    // Styles the second column, adds a check-mark drawable at its minimum size and fills it with
    // selectedId highlighted. Any exception is reported, and the layout keeps whatever was already
    // applied.
    private fun setupSubCategoryLayout(layout: TextLinearLayout, items: HashMap<Int, String?>, selectedId: Int) {
        try {
            layout.setTextPadding(20, 20, 20, 20)
            layout.setAllBackgroundResources(R.color.bgWindow, R.color.bgWindow, R.drawable.bg_window_bottom_7point5_radius, R.drawable.bg_window_bottom_7point5_radius)
            layout.setTextGravity(Gravity.CENTER_VERTICAL)
            layout.setTextViewSize(40f.dpToPx(), 225f.dpToPx())

            val drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_correct, null)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight())
                layout.setCompoundDrawable(true, drawable)
            }

            layout.setTextSize(14)
            layout.populateItems(items, selectedId)
            layout.layoutItems(true, 20, 0, 20, 0)
            layout.setOrientation(LinearLayout.VERTICAL)
        } catch (exception: Exception) {
            LogUtil.reportException(exception)
        }
    }

    /**
     * 发售时间年份
     */
    private fun showYearPopup() {
        if (binding.refreshLayout.getState() == RefreshState.Refreshing || binding.refreshLayout.getState() == RefreshState.RefreshFinish) return

        this.click()
        animateIndicator(true, binding.imgYear, binding.txtYear, binding.viewBackground)

        // Key 0 is the all-years entry. For calendar year Y, endYear becomes Y - 11 and the loop
        // runs from Y + 1 down to Y - 11, giving thirteen year tags in descending order.
        val yearTags = LinkedHashMap<Int, String?>()
        yearTags.put(0, getString(R.string.text_hobby_list_all_years))
        val calendar = Calendar.getInstance()
        var endYear = calendar.get(Calendar.YEAR)
        endYear -= 11
        for (year in (endYear + 12) downTo endYear) {
            yearTags.put(year, year.toString())
        }

        val popupBinding: PopupHobbyYearBinding = PopupHobbyYearBinding.inflate(getLayoutInflater())

        val window = PopupWindow(popupBinding.getRoot(), -1, -2, true)

        val textLinearLayout = popupBinding.layoutYear
        // The AtomicInteger serves as a mutable holder that the tag-click lambda can update. A
        // stored -1 is treated as 0; other negative values leave the input empty.
        val indexEntity: AtomicInteger = AtomicInteger(StringUtils.toInt(queryParams.getValue("releaseYear")))
        if (indexEntity.get() == -1) {
            indexEntity.set(0)
        }

        if (indexEntity.get() == 0) {
            popupBinding.inputYear.setText(getString(R.string.text_hobby_list_all_years))
        } else if (indexEntity.get() > 0) {
            popupBinding.inputYear.setText(indexEntity.get().toString())
        }

        // Sized for four tags per row: with a 1080 px screen, 40 px of padding and 20 px spacing,
        // (1080 - 40 - 60) / 4 = 245, and each tag is 245 / 2.4 ≈ 102 px high.
        val itemWidth =
            ((UiUtils.getScreenWidth(activity) - (popupBinding.getRoot().getPaddingLeft() + popupBinding.getRoot().getPaddingRight()) - 3 * textLinearLayout.getItemSpacing()) / 4).toFloat()

        textLinearLayout.setPadding(5f.dpToPxInt())
        textLinearLayout.setTagTextColors(getFragmentColor(R.color.textWhite2), getFragmentColor(R.color.textSecondary))
        textLinearLayout.setTagBackgrounds(R.drawable.bg_primary_3_radius, R.drawable.bg_btn_black_3_radius)
        textLinearLayout.setTagSize(itemWidth / 2.4f, itemWidth, false)
        textLinearLayout.setTagsFromIntMap(yearTags, indexEntity.get())

        // A tag click only updates the input text and the highlight; nothing is applied until
        // confirm.
        textLinearLayout.setOnTagClickListener { position: Int, name: String?, value: Any? ->
            indexEntity.set(value as Int)

            if (indexEntity.get() == 0) {
                popupBinding.inputYear.setText(getString(R.string.text_hobby_list_all_years))
            } else {
                popupBinding.inputYear.setText(indexEntity.get().toString())
            }
            // The tags are cleared and added again to move the highlight.
            popupBinding.layoutYear.clearTags()
            popupBinding.layoutYear.setTagsFromIntMap(yearTags, indexEntity.get())
        }

        // Typed text moves the highlight: the all-years label maps to 0, otherwise at most the
        // first four characters are parsed. A value that is not a key in yearTags matches no tag.
        popupBinding.inputYear.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(searchStr: Editable) {
                val temp = searchStr.toString()
                if ("" == temp) return

                val inputYear =
                    if ((getString(R.string.text_hobby_list_all_years) == temp)) 0 else StringUtils.toInt(
                        temp.subSequence(
                            0, min(4, temp.length)
                        )
                    )

                popupBinding.layoutYear.clearTags()
                popupBinding.layoutYear.setTagsFromIntMap(yearTags, inputYear)
            }
        })

        popupBinding.btnClear.setOnClickListener { v: View? ->
            queryParams.put("releaseYear", 0)
            updateYearText()
            binding.refreshLayout.autoRefresh(0, 1, 0f, false)
            window.dismiss()
        }

        popupBinding.btnConfirm.setOnClickListener { v: View? ->
            val inputYear = popupBinding.inputYear.getText().toString()
            val allYears = getString(R.string.text_hobby_list_all_years) == inputYear
            if (allYears) {
                queryParams.put("releaseYear", 0)
                updateYearText()
                binding.refreshLayout.autoRefresh(0, 1, 0f, false)
                window.dismiss()
                return@setOnClickListener
            }
            // Accepts four characters, or five ending with the suffix checked here; "2019" passes,
            // while "201" and "201900" show the toast.
            if ((inputYear.length > 5) or (inputYear.length < 4) or (inputYear.length == 5 && !inputYear.endsWith("年"))) {
                UiUtils.showToastRes(R.string.msg_hobby_year)
                return@setOnClickListener
            }

            // Only the first four characters are parsed. Years before 1970 get the same toast and
            // the popup stays open; no upper bound is checked.
            val year = StringUtils.toInt(inputYear.subSequence(0, 4))
            if (year < 1970) {
                UiUtils.showToastRes(R.string.msg_hobby_year)
            } else {
                queryParams.put("releaseYear", year)
                updateYearText()
                binding.refreshLayout.autoRefresh(0, 1, 0f, false)
                window.dismiss()
            }
        }

        window.showAsDropDown(binding.line2)
        window.setOnDismissListener { onYearPopupDismiss() }
    }

    private fun onYearPopupDismiss() {
        animateIndicator(false, binding.imgYear, binding.txtYear, binding.viewBackground)
    }

    private fun showMonthPopup() {
        if (binding.refreshLayout.getState() == RefreshState.Refreshing || binding.refreshLayout.getState() == RefreshState.RefreshFinish) return

        this.click()
        animateIndicator(true, binding.imgMonth, binding.txtMonth, binding.viewBackground)

        // The keys are the monthNames indexes, so key 0 is all months and 1 to 12 are the months.
        val monthTags = LinkedHashMap<Int, String>()
        var monthIndex = 0
        for (monthName in monthNames) {
            monthTags.put(monthIndex++, monthName)
        }

        val popupBinding: PopupHobbyMonthBinding = PopupHobbyMonthBinding.inflate(getLayoutInflater())
        val window = PopupWindow(popupBinding.getRoot(), -1, -2, true)

        val itemWidth =
            ((UiUtils.getScreenWidth(activity) - (popupBinding.getRoot().paddingLeft + popupBinding.getRoot().paddingRight) - 3 * popupBinding.layoutMonth.getItemSpacing()) / 4).toFloat()

        // The stored value is cast to Int directly; absent, it means all months.
        val selectedMonth: Int = if (queryParams.getValue("releaseMonth") != null) (queryParams.getValue("releaseMonth") as Int) else 0
        popupBinding.layoutMonth.setPadding(5f.dpToPxInt())
        popupBinding.layoutMonth.setTagTextColors(getFragmentColor(R.color.textWhite2), getFragmentColor(R.color.textSecondary))
        popupBinding.layoutMonth.setTagBackgrounds(R.drawable.bg_primary_3_radius, R.drawable.bg_btn_black_3_radius)
        popupBinding.layoutMonth.setTagSize(itemWidth / 2.4f, itemWidth, false)
        popupBinding.layoutMonth.setTagsFromIntMap(monthTags, selectedMonth)

        popupBinding.layoutMonth.setOnTagClickListener { position: Int, text: String?, value: Any? ->
            onMonthSelected(
                window,
                position,
                text,
                value
            )
        }

        window.showAsDropDown(binding.line2)
        window.setOnDismissListener { onMonthPopupDismiss() }
    }

    private fun onMonthSelected(window: PopupWindow, position: Int, text: String?, value: Any?) {
        // The tag key becomes releaseMonth, and the popup closes before the reload starts.
        queryParams.put("releaseMonth", value)
        updateMonthText()
        window.dismiss()
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }

    private fun onMonthPopupDismiss() {
        animateIndicator(false, binding.imgMonth, binding.txtMonth, binding.viewBackground)
    }

    private fun showOrderPopup() {
        if (binding.refreshLayout.getState() == RefreshState.Refreshing || binding.refreshLayout.getState() == RefreshState.RefreshFinish) return

        this.click()
        // The whole popup build sits in one try, so any failure there is reported instead of
        // thrown.
        try {
            animateIndicator(true, binding.imgOrder, binding.txtOrder, binding.viewBackground)

            // One check item per ORDER_NAMES key, in the map's iteration order; the item equal to
            // the current order starts checked.
            val orderTags = NameValues.ORDER_NAMES.keys.toTypedArray()

            val popupBinding: PopupOrderBinding = PopupOrderBinding.inflate(getLayoutInflater())
            val window = PopupWindow(popupBinding.getRoot(), -1, -2, true)

            for (index in orderTags.indices) {
                popupBinding.list.addCheckItem(
                    NameValues.ORDER_NAMES.get(orderTags[index]),
                    queryParams.getValue("order") == orderTags[index],
                    { view: View? ->
                        onOrderSelected(
                            orderTags,
                            index,
                            window,
                            view
                        )
                    })
            }

            window.showAsDropDown(binding.line2)
            window.setOnDismissListener { onOrderPopupDismiss() }
        } catch (e: Exception) {
            LogUtil.reportException(e)
        }
    }

    // Stores the order key, logs its display name as an analytics event and reloads from page 1.
    private fun onOrderSelected(order: Array<String?>, index: Int, window: PopupWindow, v: View?) {
        queryParams.put("order", order[index])
        updateOrderText()
        AnalyticsUtils.trackEvent(getActivity(), "click_item_order", "item_order", NameValues.ORDER_NAMES.get(order[index]))
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
        window.dismiss()
    }

    private fun onOrderPopupDismiss() {
        animateIndicator(false, binding.imgOrder, binding.txtOrder, binding.viewBackground)
    }

    // Creates new animators on every call. Opening tints the header with the primary color, shows
    // the background, fades it to 0.5 over 200 ms and turns the arrow 180° over 500 ms. Closing
    // tints it back, hides the background at once and reverses the rotation from 180° to 0.
    private fun animateIndicator(isOpen: Boolean, imageView: ImageView, textView: TextView, backgroundView: View) {
        val alphaAnimator = ObjectAnimator.ofFloat(backgroundView, "alpha", 0f, 0.5f).setDuration(200)
        val rotationAnimator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 180f).setDuration(500)

        if (isOpen) {
            imageView.setColorFilter(getFragmentColor(R.color.colorPrimary))
            textView.setTextColor(getFragmentColor(R.color.colorPrimary))
            backgroundView.setVisibility(View.VISIBLE)
            alphaAnimator.start()
            rotationAnimator.start()
        } else {
            imageView.setColorFilter(getFragmentColor(R.color.textSecondary))
            textView.setTextColor(getFragmentColor(R.color.textSecondary))
            backgroundView.setVisibility(View.GONE)
            alphaAnimator.reverse()
            rotationAnimator.reverse()
        }
    }

    private fun updateYearText() {
        val year = StringUtils.toInt(queryParams.getValue("releaseYear"))
        // Covers both 0 and -1 with the all-years label.
        if (year <= 0) {
            binding.txtYear.setText(getString(R.string.text_hobby_list_all_years))
        } else {
            binding.txtYear.setText(year.toString())
        }
    }

    private fun updateMonthText() {
        val month = StringUtils.toInt(queryParams.getValue("releaseMonth"))
        // A negative month is stored as 0 and the label is left unchanged; any other value indexes
        // monthNames.
        if (month < 0) {
            queryParams.put("releaseMonth", 0)
        } else {
            binding.txtMonth.setText(monthNames.get(month))
        }
    }

    private fun updateOrderText() {
        val order = queryParams.getValue("order") as String?
        if ((order == null) || ("null" == order)) {
            binding.txtOrder.setText(getString(R.string.order_hits_7_day))
            queryParams.put("order", "hits7Day")
        } else {
            binding.txtOrder.setText(NameValues.ORDER_NAMES.get(order))
        }
    }

    private fun updateCategoryText() {
        val category = StringUtils.toInt(queryParams.getValue("category"))
        // 10000 shows the all-hobbies label; every other id takes its display name from
        // CategoryUtils.
        if (category == 10000) {
            binding.txtCategory.setText(getString(R.string.text_hobby_list_all_hobby))
        } else {
            binding.txtCategory.setText(CategoryUtils.getDisplayName(category))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching to the container; the stored binding serves every later
        // method.
        binding = PageWorksHobbyBinding.inflate(inflater, container, false)
        return binding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners come first, then the labels and the default order, then the first refresh
        // started by loadPersonArgs.
        bindListeners()
        initMonthNames()

        loadPersonArgs()
    }

    companion object {
        /**
         * The viewMode values, compared as plain strings.
         */
        private const val VIEW_LIST = "list"
        private const val VIEW_GRID = "grid"
    }
}
