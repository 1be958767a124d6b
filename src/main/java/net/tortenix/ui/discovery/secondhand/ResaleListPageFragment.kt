/*
 * Builds a second-hand listing screen with a search box and a filter bar whose category, region,
 * purity and type entries each open a dropdown PopupWindow. Each choice is stored in fields of
 * this fragment and in the shared `params` JSON object. reloadList then swaps in a fresh child
 * ResaleListFragment whose arguments carry that state, with `params` serialized at that moment.
 * The region popup fetches provinces once through ApiClient, then fetches cities for a tapped
 * province asynchronously. In auto-hide mode, onCreateView moves the search box and filter bar
 * into an AutoHideFilterBarLayout before onViewCreated runs reloadList, which hands that layout to
 * the child.
 */
package net.tortenix.ui.discovery.secondhand

import adapters.SimpleTextWatcher
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import net.tortenix.R
import net.tortenix.databinding.FragmentResaleListPageBinding
import net.tortenix.databinding.PopupResaleListFilterBinding
import net.tortenix.databinding.PopupResaleRegionBinding
import net.tortenix.databinding.PopupResaleTypeBinding
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.common.NameValues
import net.tortenix.ui.widget.AutoHideFilterBarLayout
import net.tortenix.ui.widget.TextLinearLayout
import net.tortenix.utils.dpToPx
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.LogUtil
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.ScreenUtils
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Popups are rebuilt from this fragment's fields each time they open, and they write their choices
 * back into those fields before reloading the list.
 */
class ResaleListPageFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException
     * because it is lateinit.
     */
    lateinit var binding: FragmentResaleListPageBinding

    /**
     * Non-null only in auto-hide mode, between onCreateView and onDestroyView; reloadList passes
     * it to each new child list.
     */
    var filterBarLayout: AutoHideFilterBarLayout? = null

    /**
     * Forwarded unchanged to every child list under the key "itemId".
     */
    var itemId: Int = 0

    var zones: String = ""

    var homeScope: String = ""

    var provinceId: Int = 0

    /**
     * Most specific chosen region node: a province id after a province tap, a city id after a city
     * tap. reloadList copies it into params["regionNodeId"].
     */
    var regionId: Int = 0

    var regionName: String = ""

    /**
     * Province list from the region endpoint; it stays empty until loadRegions succeeds, so the
     * first region popup can open with no province rows.
     */
    var regionArray: JSONArray = JSONArray()

    /**
     * Cleared as soon as the first request is started, not when it succeeds, so later popups never
     * start a second province request.
     */
    var needsRegionLoad: Boolean = true

    /**
     * Used only to spread four tags across one popup row; see showCategoryPopup.
     */
    var screenWidth: Double = 0.0

    /**
     * Either TYPE_SELL or TYPE_BUY; in buy mode showPurityPopup refuses to open.
     */
    var type: Int = TYPE_SELL

    /**
     * Label for the head row of the province list, which buildRegionMap keys as 0.
     */
    var defaultRegionName: String = ""

    /**
     * Starts with category "0" (no category filter), an empty keyword and regionNodeId "0".
     * Filters mutate it in place, and reloadList serializes it into the child's "data" argument.
     */
    var params: JSONObject = JsonArrayUtil.parseObject("{category:'0', keyword:'', regionNodeId:'0'}")

    /**
     * Purity key to label. Key -1 is the default entry and never coexists with other keys after a
     * tap. The map is a LinkedHashMap, so keys iterate in tap order, and that order becomes the
     * order of the "puritys" string.
     */
    var purityTags: HashMap<Int, String> = LinkedHashMap()

    var cityId: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentResaleListPageBinding.inflate(inflater, container, false)
        // Missing arguments or a missing flag both mean the plain layout from the binding is
        // returned.
        val autoHideFilters: Boolean = arguments?.getBoolean(ARGS_AUTO_HIDE_FILTERS, false) == true
        if (!autoHideFilters) {
            return binding.root
        }
        val filterContainer: LinearLayout = LinearLayout(requireContext())
        filterContainer.orientation = LinearLayout.VERTICAL
        filterContainer.setBackgroundResource(R.color.bgWindow)
        // Each view is detached from its XML parent first, because addView on a view that still
        // has a parent throws IllegalStateException.
        val searchParent: ViewGroup = binding.searchLayout.parent as ViewGroup
        searchParent.removeView(binding.searchLayout)
        val filterParent: ViewGroup = binding.filterBar.root.parent as ViewGroup
        filterParent.removeView(binding.filterBar.root)
        // Keeps the search box's height from XML but replaces its margins with the fixed dp
        // values.
        val searchParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, binding.searchLayout.layoutParams.height)
        searchParams.marginStart = SEARCH_HORIZONTAL_MARGIN_DP.dpToPxInt()
        searchParams.marginEnd = SEARCH_HORIZONTAL_MARGIN_DP.dpToPxInt()
        searchParams.topMargin = SEARCH_VERTICAL_MARGIN_DP.dpToPxInt()
        searchParams.bottomMargin = SEARCH_VERTICAL_MARGIN_DP.dpToPxInt()
        filterContainer.addView(binding.searchLayout, searchParams)
        val filterParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, FILTER_BAR_HEIGHT_DP.dpToPxInt())
        filterContainer.addView(binding.filterBar.root, filterParams)
        // The wrapper gets the new header container and the list container; the same instance
        // reaches every child through reloadList.
        filterBarLayout = AutoHideFilterBarLayout(requireContext(), filterContainer, binding.fragmentContainer)
        return filterBarLayout!!
    }

    override fun onDestroyView() {
        // Dropped with the view so no destroyed layout is kept; a reload after this passes null to
        // the child.
        filterBarLayout = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments: Bundle? = arguments
        if (arguments != null) {
            // zones may arrive as a String (newInstance) or as a Long. A Long of 0 or less becomes
            // "". For example, getLong returning 42 gives "42".
            zones = arguments.getString("zones")
                ?: (arguments.getLong("zones", 0L).takeIf { it > 0 }?.toString() ?: "")
            type = arguments.getInt("type", TYPE_SELL)
            homeScope = arguments.getString("homeScope") ?: ""
        }
        screenWidth = ScreenUtils.getDisplayWidth(requireContext())
        defaultRegionName = getString(R.string.text_resale_China)
        // Seeds the purity map with the -1 label when NameValues defines one, so the purity popup
        // opens with the default tag selected.
        val defaultPurityLabel: String? = NameValues.PURITY_FILTER_NAMES[-1]
        if (defaultPurityLabel != null) {
            purityTags[-1] = defaultPurityLabel
        }

        bindListeners()

        // Loads the first list only after listeners are bound and the defaults above are set.
        reloadList()
    }

    /**
     * Tapping the category that was active when the popup opened clears the filter; any other tap
     * stores its tag data. With current 3, tapping 3 gives "0" and tapping 5 gives "5". The popup
     * closes after each tap, so the captured currentCategory is never stale.
     */
    fun onCategorySelected(currentCategory: Int, popupWindow: PopupWindow, tagId: Int, tagText: String?, tagData: Any) {
        try {
            if(currentCategory == StringUtils.toInt(tagData)) {
                params.put("category","0")
            } else {
                params.put("category",tagData.toString())
            }
        } catch (e:JSONException) {
            e.printStackTrace()
        }
        refreshList()
        popupWindow.dismiss()
    }

    fun resetCategoryArrow() {
        setFilterActive(binding.filterBar.txtCategory, binding.filterBar.imgCategory, false)
    }

    /**
     * Toggles multi-selection. Starting from {-1}, tapping 2 gives {2}, tapping 3 gives {2,3}, and
     * tapping 2 again gives {3}. Tapping 3 once more leaves the map empty, and tapping -1 at any
     * point resets it to {-1}.
     */
    fun onPurityTagSelected(popupBinding: PopupResaleListFilterBinding, tagId: Int, tagText: String?, tagData: Any) {
        val purity: Int = tagData as Int
        val defaultKey: Int = -1
        if (defaultKey == purity) {
            // Choosing the default discards every other selection by replacing the map.
            purityTags = LinkedHashMap()
            purityTags[purity] = tagText!!
        } else {
            if (purityTags[defaultKey] != null) {
                purityTags.remove(defaultKey)
            }
            var removed: Boolean = false
            val keys: MutableIterator<Int> = purityTags.keys.iterator()
            while (keys.hasNext()) {
                val key: Int = keys.next()
                if (purity == key) {
                    keys.remove()
                    removed = true
                }
            }
            if (!removed) {
                purityTags[purity] = tagText!!
            }
        }
        // Redraws all tags so the highlighted ones match the updated map.
        popupBinding.layoutCategory.clearTags()
        popupBinding.layoutCategory.setTagsMatchingValues(NameValues.PURITY_FILTER_NAMES, purityTags)
    }

    /**
     * Cancel puts back the copy taken when the popup opened. params is untouched and the list is
     * not reloaded.
     */
    fun onPurityReset(historyPurity: HashMap<Int, String>, popupWindow: PopupWindow, view: View?) {
        purityTags = historyPurity
        popupWindow.dismiss()
    }

    /**
     * Joins keys with commas into "puritys". When -1 is selected or the map is empty, the key is
     * removed, which means no purity filter.
     */
    fun onPurityConfirm(popupWindow: PopupWindow, view: View?) {
        val purityString: StringBuilder = StringBuilder()
        val purityKeys: MutableIterator<Int> = purityTags.keys.iterator()
        while (purityKeys.hasNext()) {
            val purityKey: Int = purityKeys.next()
            purityString.append(purityKey)
            purityString.append(",")
        }
        if (purityTags[-1] == null && purityString.isNotEmpty()) {
            // Drops the trailing comma: "2,3," has length 4, and subSequence(0, 3) gives "2,3".
            JsonArrayUtil.putValue(params, "puritys", purityString.toString().subSequence(0, purityString.length - 1))
        } else {
            JsonArrayUtil.removeKey(params, "puritys")
        }
        refreshList()
        popupWindow.dismiss()
    }

    fun resetPurityArrow() {
        setFilterActive(binding.filterBar.txtPurity, binding.filterBar.imgPurity, false)
    }

    /**
     * The province becomes the region node at once. The province column is then rebuilt so the
     * highlight moves to the tapped id.
     */
    fun onRegionProvinceSelected(popupBinding: PopupResaleRegionBinding, popupWindow: PopupWindow, tagId: Int, tagText: String, tagData: Any) {
        provinceId = tagData as Int
        regionId = provinceId
        regionName = tagText
        popupBinding.province.clearItems()
        setupRegionLayout(popupBinding.province, regionArray, provinceId, 0, defaultRegionName)
        // For id 0, REGION_ALL_ID or the other fixed id listed, there is no city lookup: the city
        // choice is cleared, the label is set and the list reloads right away.
        if (regionId == 0 || regionId == REGION_ALL_ID || regionId == REGION_ALL_ID || regionId == 10316351) {
            cityId = 0
            binding.filterBar.txtRegion.text = tagText
            refreshList()
            popupWindow.dismiss()
            return
        }
        // The popup stays open while the city request runs; onCitiesFetched handles the answer.
        ApiClient.postAsync("api/region/get", ApiClient.toParams("regionNId", regionId)) { cityResult ->
            onCitiesFetched(tagText, popupWindow, popupBinding, tagData, cityResult)
        }
    }

    /**
     * On failure nothing happens: the popup stays open and regionId already holds the province id,
     * but the list is not reloaded until some later refresh.
     */
    fun onCitiesFetched(tagText: String, popupWindow: PopupWindow, popupBinding: PopupResaleRegionBinding, tagData: Any, cityResult: ApiResult) {
        if (cityResult.isSuccess) {
            val cityArray = JsonArrayUtil.getJSONArray(cityResult.getData(), "region")
            // With no cities the list reloads and the popup closes. Execution still continues
            // below, where null or empty data gives an empty map from buildRegionMap.
            if (cityArray == null || cityArray.length() == 0) {
                refreshList()
                binding.filterBar.txtRegion.text = tagText
                popupWindow.dismiss()
            }
            popupBinding.city.clearItems()
            // The city column's head row is the province itself, keyed by its id, so tapping it
            // makes regionId the province id through onCitySelected. The previous cityId stays
            // highlighted.
            setupCityLayout(popupBinding.city, cityArray, cityId, tagData as Int, tagText)
        }
    }

    /**
     * Sets both cityId and regionId to the tapped id, then reloads and relabels the filter.
     */
    fun onCitySelected(popupWindow: PopupWindow, tagId: Int, tagText: String?, tagData: Any) {
        cityId = tagData as Int
        regionId = cityId
        refreshList()
        binding.filterBar.txtRegion.text = tagText
        popupWindow.dismiss()
    }

    fun resetRegionArrow() {
        setFilterActive(binding.filterBar.txtRegion, binding.filterBar.imgRegion, false)
    }

    /**
     * Switches listing type, relabels the filter and reloads. Switching to buy keeps any purity
     * choice already in params.
     */
    fun onTypeSellClick(popupWindow: PopupWindow, view: View?) {
        type = TYPE_SELL
        binding.filterBar.txtType.text = getString(R.string.resale_sell)
        refreshList()
        popupWindow.dismiss()
    }

    fun onTypeBuyClick(popupWindow: PopupWindow, view: View?) {
        type = TYPE_BUY
        binding.filterBar.txtType.text = getString(R.string.resale_buy)
        refreshList()
        popupWindow.dismiss()
    }

    fun resetTypeArrow() {
        setFilterActive(binding.filterBar.txtType, binding.filterBar.imgType, false)
    }

    /**
     * Writes regionId into params and replaces the child with a new ResaleListFragment. Edits to
     * params after this only reach the list on the next reload.
     */
    fun reloadList() {
        JsonArrayUtil.putValue(params, "regionNodeId", regionId)
        val secondSellFragment: ResaleListFragment = ResaleListFragment()
        secondSellFragment.setOnFilterBarListener(filterBarLayout)
        val bundle: Bundle = Bundle()
        bundle.putInt("position", 0)
        // Type goes to the child as a String, unlike the Int this fragment reads from its own
        // arguments.
        bundle.putString("type", type.toString())
        bundle.putInt("itemId", itemId)
        bundle.putString("zones", zones)
        bundle.putString("homeScope", homeScope)
        bundle.putString("data", params.toString())
        secondSellFragment.setArguments(bundle)
        // commitAllowingStateLoss lets the replace run even after the state has been saved, at the
        // cost of that transaction possibly not being restored.
        childFragmentManager.beginTransaction().replace(binding.fragmentContainer.id, secondSellFragment).commitAllowingStateLoss()
    }

    /**
     * Puts (provinceId, provinceName) first, then each item's id and name in array order. For
     * [{id:11,name:"A"}] with 0 and label L, the result is {0:L, 11:"A"}. A null or empty list
     * gives an empty map with no head row. A repeated id keeps its first position but takes the
     * last name. Every item needs a name, and provinceName must be non-null when the list has
     * items, or !! throws.
     */
    fun buildRegionMap(list: JSONArray?, provinceId: Int, provinceName: String?): LinkedHashMap<Int, String> {
        if (list == null || list.length() == 0) {
            return LinkedHashMap()
        }
        val hashMap: LinkedHashMap<Int, String> = LinkedHashMap()
        hashMap[provinceId] = provinceName!!
        var i: Int = 0
        val len: Int = list.length()
        while (i < len) {
            val item: JSONObject = JsonArrayUtil.getJSONObjectAt(list, i)
            val id: Int = JsonArrayUtil.getInt(item, "id")
            val name: String? = JsonArrayUtil.getString(item, "name")
            hashMap[id] = name!!
            i++
        }
        return hashMap
    }

    /**
     * Uses the focused view's window token, or null when nothing has focus.
     */
    fun hideKeyboard() {
        val imm: InputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val view: View? = requireActivity().getCurrentFocus()
        imm.hideSoftInputFromWindow(if (view == null) null else view!!.getWindowToken(), 0)
    }

    fun bindListeners() {
        binding.filterBar.txtCategory.setOnClickListener { view -> onCategoryFilterClick(view) }
        binding.filterBar.txtRegion.setOnClickListener { view -> onRegionFilterClick(view) }
        binding.filterBar.txtPurity.setOnClickListener { view -> onPurityFilterClick(view) }
        binding.filterBar.txtType.setOnClickListener { view -> onTypeFilterClick(view) }
        binding.keywordClear.setOnClickListener { view -> onClearKeywordClick(view) }
        binding.searchSecondSell.setOnClickListener { view -> onSearchClick(view) }
        // Shows the clear button only while there is text. The keyword goes into params on every
        // edit without reloading, so any later reload, even one from a filter, uses the current
        // text.
        binding.searchKeyword.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                binding.keywordClear.visibility = if ("" != editable.toString()) View.VISIBLE else View.GONE
                try {
                    params.put("keyword", editable)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        })
        // Any editor action, not only search, refreshes the list and consumes the event by
        // returning true.
        binding.searchKeyword.setOnEditorActionListener({ v, actionId, event -> onSearchAction(v, actionId, event) })
    }

    fun onClearKeywordClick(view: View?) {
        // Clearing triggers the watcher above, which empties params["keyword"] and hides the
        // button, but it does not reload.
        binding.searchKeyword.setText("")
    }

    fun onSearchClick(view: View?) {
        refreshList()
        hideKeyboard()
    }

    fun onSearchAction(textView: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
        refreshList()
        hideKeyboard()
        return true
    }

    fun onCategoryFilterClick(view: View?) {
        showCategoryPopup()
    }

    fun onRegionFilterClick(view: View?) {
        showRegionPopup()
    }

    fun onPurityFilterClick(view: View?) {
        showPurityPopup()
    }

    fun onTypeFilterClick(view: View?) {
        showTypePopup()
    }

    /**
     * Invoked after a successful province fetch has been stored in regionArray.
     */
    fun interface RegionLoadListener {
        fun onRegionLoaded()
    }

    /**
     * Posts with no parameters for the top-level province list.
     */
    fun loadRegions(onRegionLoad: RegionLoadListener?) {
        ApiClient.postAsync("api/region/get", null) { result ->
            onRegionsFetched(onRegionLoad, result)
        }
    }

    fun onRegionsFetched(onRegionLoad: RegionLoadListener?, result: ApiResult) {
        // On failure regionArray keeps its old value and the listener is not called.
        if (!result.isSuccess) {
            return
        }
        regionArray = JsonArrayUtil.getJSONArray(result.getData(), "region")
        if (onRegionLoad != null) {
            onRegionLoad.onRegionLoaded()
        }
    }

    /**
     * Reuses the filter popup layout with its confirm and cancel buttons hidden, so a tag tap
     * alone applies the choice.
     */
    fun showCategoryPopup() {
        try {
            setFilterActive(binding.filterBar.txtCategory, binding.filterBar.imgCategory, true)
            val popupBinding: PopupResaleListFilterBinding = PopupResaleListFilterBinding.inflate(layoutInflater)
            val popupWindow: PopupWindow = PopupWindow(popupBinding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            popupBinding.btnSure.visibility = View.GONE
            popupBinding.btnCancel.visibility = View.GONE
            // JSONObject.getInt converts the stored "0" string to 0; a missing key throws
            // JSONException, which the catch below swallows.
            val category: Int = params.getInt("category")
            popupBinding.layoutCategory.setTextSize(12)
            popupBinding.layoutCategory.setTagSize(28.5f, 74.0f, true)
            popupBinding.layoutCategory.setTagsFromIntMap(NameValues.ALBUM_CATEGORY_SHORT_NAMES, category)
            // Four tags per row with three gaps: gap = (screen width - paddings - 4 * tag width) /
            // 3. For example, 1080 - 80 - 800 = 200, giving gaps of 66.
            val itemSize: Double = popupBinding.layoutCategory.paddingLeft + popupBinding.layoutCategory.paddingRight.toDouble() + 4.0 * popupBinding.layoutCategory.getTextViewWidth().toDouble()
            val itemSpacing: Int = ((screenWidth - itemSize) / 3.0).toInt()
            popupBinding.layoutCategory.setItemSpacing(itemSpacing)
            popupBinding.layoutCategory.setOnTagClickListener { tagId, tagText, tagData ->
                onCategorySelected(category, popupWindow, tagId, tagText, tagData)
            }
            popupWindow.showAsDropDown(binding.filterBar.txtCategory)
            // Registered after showing, and it resets the highlight however the popup closes.
            popupWindow.setOnDismissListener { resetCategoryArrow() }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun showPurityPopup() {
        try {
            if (type == TYPE_BUY) {
                UiUtils.showToastRes(R.string.text_resale_buy_no_purity)
                return
            }
            setFilterActive(binding.filterBar.txtPurity, binding.filterBar.imgPurity, true)
            val popupBinding: PopupResaleListFilterBinding = PopupResaleListFilterBinding.inflate(layoutInflater)
            val popupWindow: PopupWindow = PopupWindow(popupBinding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            popupBinding.layoutCategory.setTextSize(12)
            popupBinding.layoutCategory.setTagSize(28.5f, 74.0f, true)
            // Copies entries before any tap edits purityTags, so Cancel can restore the state from
            // when the popup opened.
            val historyPurity: HashMap<Int, String> = LinkedHashMap()
            val purityKeys: MutableIterator<Int> = purityTags.keys.iterator()
            while (purityKeys.hasNext()) {
                val purityKey: Int = purityKeys.next()
                historyPurity[purityKey] = if (purityTags[purityKey] == null) "" else purityTags[purityKey]!!
            }
            popupBinding.layoutCategory.setTagsMatchingValues(NameValues.PURITY_FILTER_NAMES, purityTags)
            val itemSize: Double = (popupBinding.layoutCategory.paddingLeft + popupBinding.layoutCategory.paddingRight).toDouble() + 4.0 * popupBinding.layoutCategory.getTextViewWidth().toDouble()
            val itemSpacing: Int = ((screenWidth - itemSize) / 3.0).toInt()
            popupBinding.layoutCategory.setItemSpacing(itemSpacing)
            popupBinding.layoutCategory.setOnTagClickListener { tagId, tagText, tagData ->
                onPurityTagSelected(popupBinding, tagId, tagText, tagData)
            }
            popupBinding.btnCancel.setOnClickListener { view ->
                onPurityReset(historyPurity, popupWindow, view)
            }
            popupBinding.btnSure.setOnClickListener { view -> onPurityConfirm(popupWindow, view) }
            popupWindow.showAsDropDown(binding.filterBar.txtPurity)
            popupWindow.setOnDismissListener { resetPurityArrow() }
        } catch (e: Exception) {
            LogUtil.reportException(e)
        }
    }

    fun showRegionPopup() {
        try {
            setFilterActive(binding.filterBar.txtRegion, binding.filterBar.imgRegion, true)
            val popupBinding: PopupResaleRegionBinding = PopupResaleRegionBinding.inflate(layoutInflater)
            val popupWindow: PopupWindow = PopupWindow(popupBinding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            // Holds this popup's binding, so a slow first fetch redraws the province column of the
            // popup it was started from.
            val setProvinceLayout: RegionLoadListener = object : RegionLoadListener {
                override fun onRegionLoaded() {
                    setupRegionLayout(popupBinding.province, regionArray, provinceId, 0, defaultRegionName)
                }
            }
            if (needsRegionLoad) {
                loadRegions(setProvinceLayout)
                needsRegionLoad = false
            }
            // Draws at once from whatever regionArray holds; on first open that is usually empty,
            // and the listener above redraws when data arrives.
            setupRegionLayout(popupBinding.province, regionArray, provinceId, 0, defaultRegionName)
            // Province taps require non-null text because of the !! on tagText.
            popupBinding.province.setOnTextClickListener { tagId, tagText, tagData ->
                onRegionProvinceSelected(popupBinding, popupWindow, tagId, tagText!!, tagData)
            }
            popupBinding.city.setOnTextClickListener { tagId, tagText, tagData ->
                onCitySelected(popupWindow, tagId, tagText, tagData)
            }
            popupWindow.showAsDropDown(binding.filterBar.txtRegion)
            popupWindow.setOnDismissListener { resetRegionArrow() }
        } catch (e: Exception) {
            LogUtil.reportException(e)
        }
    }

    fun showTypePopup() {
        try {
            setFilterActive(binding.filterBar.txtType, binding.filterBar.imgType, true)
            val popupBinding: PopupResaleTypeBinding = PopupResaleTypeBinding.inflate(layoutInflater)
            val popupWindow: PopupWindow = PopupWindow(popupBinding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            // Marks the current type with its check view, primary color and style 1 (bold); the
            // other option gets style 0 (normal).
            popupBinding.sellSelect.visibility = if (type == TYPE_SELL) View.VISIBLE else View.GONE
            popupBinding.buySelect.visibility = if (type == TYPE_BUY) View.VISIBLE else View.GONE
            popupBinding.sellTitle.setTextColor(ResourcesCompat.getColor(resources, if (type == TYPE_SELL) R.color.textPrimary else R.color.textSecondary, null))
            popupBinding.buyTitle.setTextColor(ResourcesCompat.getColor(resources, if (type == TYPE_BUY) R.color.textPrimary else R.color.textSecondary, null))
            popupBinding.sellTitle.setTypeface(null, if (type == TYPE_SELL) 1 else 0)
            popupBinding.buyTitle.setTypeface(null, if (type == TYPE_BUY) 1 else 0)
            popupBinding.layoutSell.setOnClickListener { view ->
                onTypeSellClick(popupWindow, view)
            }
            popupBinding.layoutBuy.setOnClickListener { view ->
                onTypeBuyClick(popupWindow, view)
            }
            // Anchored to binding.line1 rather than to the type label, unlike the other popups.
            popupWindow.showAsDropDown(binding.line1)
            popupWindow.setOnDismissListener { resetTypeArrow() }
        } catch (e: Exception) {
            LogUtil.reportException(e)
        }
    }

    fun refreshList() {
        reloadList()
    }

    /**
     * Highlighted and normal colors are applied to both the label and the arrow icon.
     */
    fun setFilterActive(textView: TextView, imageView: ImageView, active: Boolean) {
        if (active) {
            textView.setTextColor(requireContext().getColor(R.color.textActionTypeInfo))
            imageView.setColorFilter(requireContext().getColor(R.color.textActionTypeInfo))
            return
        }
        textView.setTextColor(requireContext().getColor(R.color.textDefault))
        imageView.setColorFilter(requireContext().getColor(R.color.textDefault))
    }

    /**
     * regionId and regionName form the head row, while provinceId selects the highlighted row.
     * Callers pass 0 and defaultRegionName, so the head row is the default entry keyed 0.
     */
    fun setupRegionLayout(layout: TextLinearLayout, data: JSONArray?, provinceId: Int, regionId: Int, regionName: String) {
        layout.setTextPadding(PADDING_POPUP_ITEM_DP, PADDING_POPUP_ITEM_DP, PADDING_POPUP_ITEM_DP, PADDING_POPUP_ITEM_DP)
        layout.setAllBackgroundResources(R.color.bgWindow, R.color.bgWindowContent, R.drawable.bg_window_bottom_7point5_radius, R.drawable.bg_window_content_bottom_7point5_radius)
        layout.setTextGravity(Gravity.CENTER_VERTICAL)
        layout.setTextViewSize(REGION_POPUP_ITEM_HEIGHT_DP.dpToPx(), REGION_POPUP_SIZE_DP.dpToPx())
        layout.setTextSize(REGION_POPUP_TEXT_SIZE_SP)
        layout.populateItems(buildRegionMap(data, regionId, regionName), provinceId)
        layout.setOrientation(LinearLayout.VERTICAL)
    }

    /**
     * The head row is the province (regionId and regionName here), and the row matching
     * provinceId, which callers pass cityId as, is highlighted. The check-mark drawable is sized
     * to its minimum bounds before use.
     */
    fun setupCityLayout(layout: TextLinearLayout, data: JSONArray?, provinceId: Int, regionId: Int, regionName: String) {
        layout.setTextPadding(PADDING_POPUP_ITEM_DP, PADDING_POPUP_ITEM_DP, PADDING_POPUP_ITEM_DP, PADDING_POPUP_ITEM_DP)
        layout.setAllBackgroundResources(R.color.bgWindow, R.color.bgWindow, R.drawable.bg_window_bottom_7point5_radius, R.drawable.bg_window_bottom_7point5_radius)
        layout.setTextGravity(Gravity.CENTER_VERTICAL)
        layout.setTextViewSize(REGION_POPUP_CITY_ITEM_HEIGHT_DP.dpToPx(), REGION_POPUP_CITY_SIZE_DP.dpToPx())
        val selectedDrawable: Drawable? = ResourcesCompat.getDrawable(resources, R.drawable.ic_correct, null)
        if (selectedDrawable != null) {
            selectedDrawable!!.setBounds(0, 0, selectedDrawable!!.getMinimumWidth(), selectedDrawable!!.getMinimumHeight())
            layout.setCompoundDrawable(true, selectedDrawable)
        }
        layout.setTextSize(REGION_POPUP_CITY_TEXT_SIZE_SP)
        layout.populateItems(buildRegionMap(data, regionId, regionName), provinceId)
        layout.layoutItems(true, PADDING_POPUP_ITEM_DP, 0, PADDING_POPUP_ITEM_DP, 0)
        layout.setOrientation(LinearLayout.VERTICAL)
    }

    companion object {
        const val TYPE_SELL: Int = 1
        const val TYPE_BUY: Int = 2
        /**
         * Compared in onRegionProvinceSelected to skip the city lookup.
         */
        const val REGION_ALL_ID: Int = 10316350
        private val ARGS_AUTO_HIDE_FILTERS: String = "auto_hide_filters"
        private val FILTER_BAR_HEIGHT_DP: Float = 40.0f
        private val SEARCH_HORIZONTAL_MARGIN_DP: Float = 10.0f
        private val SEARCH_VERTICAL_MARGIN_DP: Float = 6.0f
        private val PADDING_POPUP_ITEM_DP: Int = 20
        private val REGION_POPUP_ITEM_HEIGHT_DP: Float = 45.0f
        private val REGION_POPUP_SIZE_DP: Float = 150.0f
        private val REGION_POPUP_TEXT_SIZE_SP: Int = 14
        private val REGION_POPUP_CITY_ITEM_HEIGHT_DP: Float = 40.0f
        private val REGION_POPUP_CITY_SIZE_DP: Float = 225.0f
        private val REGION_POPUP_CITY_TEXT_SIZE_SP: Int = 14

        /**
         * Passes the zone as a String, so onViewCreated takes the getString branch.
         */
        fun createForZone(zoneId: Long, type: Int): ResaleListPageFragment =
            newInstance(zoneId.toString(), type)

        /**
         * By default homeScope is empty and auto-hide is off; each value is read back in
         * onCreateView or onViewCreated.
         */
        fun newInstance(zones: String, type: Int, homeScope: String = "", autoHideFilters: Boolean = false): ResaleListPageFragment {
            val fragment: ResaleListPageFragment = ResaleListPageFragment()
            val bundle: Bundle = Bundle()
            bundle.putString("zones", zones)
            bundle.putInt("type", type)
            bundle.putString("homeScope", homeScope)
            bundle.putBoolean(ARGS_AUTO_HIDE_FILTERS, autoHideFilters)
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
