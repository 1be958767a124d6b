/*
 * Shows a filterable second-hand listing screen: a one-page pager of ResaleListFragment instances,
 * each given a JSON query built from the toolbar filters. Each filter (category, region, purity,
 * buy/sell type) opens a PopupWindow that dims the list and rotates its arrow. A choice writes
 * into queryParams or the type and region fields, then calls refreshPages, which rebuilds the
 * pager so a fresh fragment reads the new query. Regions load in two levels from api/region/get: a
 * top-level list cached in regionList, and a sub-region list fetched for each selected province.
 * The add button opens a bottom sheet that either goes straight to ResaleSellActivity for the
 * current item or first sends the user to SearchActivity to pick one, whose result returns through
 * the registered launchers. onCreate must bind listeners before reading extras, because the first
 * refreshPages hands resaleScrollListener to the new fragment.
 */
package net.tortenix.ui.discovery.secondhand

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.view.Gravity
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import adapters.FilterBarListener
import adapters.SimpleTextWatcher
import net.tortenix.R
import net.tortenix.databinding.ActivityDiscoveryResaleBinding
import net.tortenix.databinding.DialogMenuItemBinding
import net.tortenix.databinding.PopupResaleListFilterBinding
import net.tortenix.databinding.PopupResaleRegionBinding
import net.tortenix.databinding.PopupResaleTypeBinding
import net.tortenix.frame.App
import net.tortenix.prefs.Prefs
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.FragmentStatePagerAdapter
import net.tortenix.ui.common.NameValues
import net.tortenix.ui.discovery.hpoi.TabHpoiActivity
import net.tortenix.ui.search.SearchActivity
import net.tortenix.ui.widget.TextLinearLayout
import net.tortenix.utils.AnimationHelper
import net.tortenix.utils.AppUtils
import net.tortenix.utils.dpToPx
import net.tortenix.utils.UiUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.ScreenUtils
import net.tortenix.utils.StringUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import org.json.JSONArray
import org.json.JSONException

class TabResaleActivity : BaseActivity() {
    private lateinit var binding: ActivityDiscoveryResaleBinding
    /**
     * Item filter. Above zero it narrows the list to that item, lets the add sheet skip item
     * picking, and makes the menu action offer to clear it.
     */
    private var itemId = 0
    /**
     * Node id passed to ResaleSellActivity when a listing is added for the current item.
     */
    private var itemNodeId: Long = 0
    /**
     * Passed unchanged to each list fragment; set through startWithZones.
     */
    private var zones: Long = 0
    /**
     * Region filter, copied into queryParams as regionNodeId on every refresh. Holds either a
     * province id or a sub-region id; 0 means no region.
     */
    private var regionId = 0
    /**
     * Province last chosen in the region popup. It marks the selected row in the top-level list
     * and is used to request its sub-regions again when the popup reopens.
     */
    private var provinceId = 0
    /**
     * Province label used as the first, whole-province row when the sub-region list is restored.
     */
    private var selectedRegionName = ""
    /**
     * Top-level regions from the last successful request; empty until one arrives.
     */
    private var regionList = JSONArray()
    /**
     * True until a top-level region request is sent. A failed response sets it back to true, so
     * the next opening of the popup retries.
     */
    private var firstRegionLoad = true

    /**
     * Display width in pixels, used to spread four tags per row in the category and purity popups.
     */
    private var screenWidth = 0.0


    internal var regionLoaded = false


    /**
     * A value of 1 from the launch intent makes the keyword search bar visible.
     */
    private var searchType = 0


    /**
     * TYPE_SELL or TYPE_BUY. It is sent to fragments as a string and decides whether the purity
     * filter is offered.
     */
    private var resaleType = TYPE_SELL


    /**
     * Label for the first, no-region row of the top-level list; filled from resources in
     * readIntentExtras.
     */
    private var defaultRegionName = ""


    /**
     * Query handed as JSON text to each list fragment. category and regionNodeId are held as
     * strings; puritys is present only while specific purities are chosen.
     */
    private var queryParams = JsonArrayUtil.parseObject(
        """{category:'0', keyword:'', regionNodeId:'0'}""".trimIndent()
    )


    /**
     * Purity keys chosen in the popup, kept in tap order. Key -1 is the all-purities entry and is
     * never kept together with other keys.
     */
    private var purityTags: HashMap<Int, String> = LinkedHashMap()

    /**
     * Signals that regionList has been replaced by a fresh response, so an open province column
     * can be redrawn.
     */
    interface RegionLoadCallback {
        fun onLoaded()
    }

    /**
     * Sub-region chosen inside a province, or 0 when the region filter stops at a province. A
     * non-zero value makes the region popup request the sub-region list again and mark that row
     * when it reopens.
     */
    var regionLevel = 0

    /**
     * Receives the item picked in SearchActivity for a new sell listing; routed to onSellResult.
     */
    private val sellLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> this.onSellResult(result) }

    /**
     * Receives the item picked in SearchActivity for a new buy listing; routed to onBuyResult.
     */
    private val buyLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> this.onBuyResult(result) }

    /**
     * Hides the add button while the list fragment reports its filter bar hidden and shows it
     * again afterwards. It must be assigned before the first refreshPages, which passes it to
     * every new fragment.
     */
    private lateinit var resaleScrollListener: FilterBarListener

    /**
     * Reads the launch extras, sets the initial labels and filters, then builds the first page.
     * Missing extras fall back to TYPE_SELL for the type and 0 for the ids and zones.
     */
    private fun readIntentExtras() {
        searchType = intent.getIntExtra("searchType", 0)
        if (searchType == 1) {
            binding.searchLayout.visibility = View.VISIBLE
        }
        // Preselects the all-purities tag, so the first purity popup shows it marked.
        val purity = NameValues.PURITY_FILTER_NAMES[-1]
        if (purity != null) {
            purityTags[-1] = purity
        }
        defaultRegionName = getString(R.string.text_resale_China)
        resaleType = intent.getIntExtra("type", TYPE_SELL)
        binding.txtType.text = getString(if (resaleType == TYPE_BUY) R.string.resale_buy else R.string.resale_sell)
        itemId = intent.getIntExtra("itemId", 0)
        itemNodeId = intent.getLongExtra("itemNodeId", 0L)
        zones = intent.getLongExtra("zones", 0L)
        refreshPages()
    }

    private fun startTaskTimer() {
        // repeatOnLifecycle runs the block each time the activity reaches RESUMED and cancels it
        // when the activity drops below that state. checkNewbieSecondhandTask therefore restarts
        // on every resume and stops on pause.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) { checkNewbieSecondhandTask() }
        }
    }

    private fun initView() {
        screenWidth = ScreenUtils.getDisplayWidth(this)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        // Swiping between pages is turned off; the page changes only from code.
        binding.resaleListPager.isUserInputEnabled = false

        // Hidden by default; readIntentExtras or the menu action can show it again.
        binding.searchLayout.visibility = View.GONE
    }

    private fun bindListeners() {
        binding.txtCategory.setOnClickListener { view: View? -> this.showCategoryPopup() }
        binding.txtRegion.setOnClickListener { view: View? -> this.showRegionPopup() }
        binding.txtPurity.setOnClickListener { view: View? -> this.showPurityPopup() }
        binding.txtType.setOnClickListener { view: View? -> this.showTypePopup() }
        binding.keywordClear.setOnClickListener { view: View? -> this.clearSearchText() }
        binding.searchSecondSell.setOnClickListener { view: View? -> this.onSearchClick() }
        binding.resaleAdd.setOnClickListener { view: View -> this.onAddClick(view) }
        // On every edit, toggles the clear button and copies the keyword into the query. The list
        // reloads only on an editor action or a search click.
        binding.searchKeyword.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                if (s.toString() != "") {
                    binding.keywordClear.visibility = View.VISIBLE
                } else {
                    binding.keywordClear.visibility = View.GONE
                }
                try {
                    queryParams.put("keyword", s)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        })
        // Any editor action, not just search, reloads the pages and hides the keyboard; returning
        // true consumes the event.
        binding.searchKeyword.setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
            refreshPages()
            AppUtils.hideKeyboardFor(this, binding.searchKeyword)
            true
        }
        resaleScrollListener = object : FilterBarListener {
            override fun onHide() {
                binding.resaleAdd.visibility = View.GONE
            }

            override fun onShow() {
                // The check keeps the show animation from replaying when onShow arrives while the
                // button is already visible.
                if (binding.resaleAdd.visibility == View.GONE) {
                    binding.resaleAdd.visibility = View.VISIBLE
                    AnimationHelper.animateShow(binding.resaleAdd)
                }
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDiscoveryResaleBinding.inflate(
            layoutInflater,
            null,
            false
        )
        setContentView(binding.root)

        initToolBar(getString(R.string.card_title_secondhand))

        // initView runs first so the search bar is hidden before readIntentExtras may show it.
        // bindListeners must come before readIntentExtras, because its refreshPages reads the
        // lateinit resaleScrollListener.
        initView()
        bindListeners()
        readIntentExtras()
        startTaskTimer()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.action_menu_resale, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Item 0 of action_menu_resale is retitled each time the menu is prepared: with an item filter
     * it offers the full list, otherwise the item-based view.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        if (itemId > 0) {
            menu.getItem(0).setTitle(getString(R.string.text_resale_all))
        } else {
            menu.getItem(0).setTitle(getString(R.string.text_resale_hpoi_resale))
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_resale) {
            // With an item filter, the action clears it in place, shows the search bar and
            // reloads. Without one, it opens TabHpoiActivity with selectKey "3".
            if (itemId > 0) {
                itemId = 0

                item.setTitle(getString(R.string.text_resale_hpoi_resale))
                binding.searchLayout.visibility = View.VISIBLE
                refreshPages()
            } else {
                val intent = Intent(this, TabHpoiActivity::class.java)
                intent.putExtra("selectKey", "3")
                startActivity(intent)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Requests the top-level regions with no parameters. On success it replaces regionList and
     * runs the callback. On failure it only sets firstRegionLoad again, so regionList keeps its
     * previous, possibly empty, value.
     */
    private fun loadRegions(callback: RegionLoadCallback?) {
        ApiClient.postAsync("api/region/get", null) { result: ApiResult ->
            if (result.isSuccess) {
                regionList = JsonArrayUtil.getJSONArray(result.data, "region")
                if (callback != null) {
                    callback.onLoaded()
                }
            } else {
                firstRegionLoad = true
            }
        }
    }

    /**
     * Rebuilds the list from the current filters. It remembers the visible page index when an
     * adapter already exists; -1 means there is none yet.
     */
    private fun refreshPages() {
        val currentItem =
            if (binding.resaleListPager.adapter != null) binding.resaleListPager.currentItem else -1

        // While page 1 is showing, purity is reset to "-1" before the query is copied into the new
        // page.
        if (currentItem == 1) {
            try {
                queryParams.put("purity", "-1")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        // regionId is written on every rebuild, so region handlers only have to set the field.
        JsonArrayUtil.putValue(queryParams, "regionNodeId", regionId)
        // A new adapter is attached each time, so the page is created again through
        // createPageFragment, which takes queryParams as a string at that moment.
        val pagerAdapter = FragmentStatePagerAdapter(
            this,
            1
        ) { position: Int -> this.createPageFragment(position) }
        binding.resaleListPager.adapter = pagerAdapter
        // Returns to the earlier page without a scroll animation; index 0 needs no call.
        if (currentItem > 0) {
            binding.resaleListPager.setCurrentItem(currentItem, false)
        }
    }

    /**
     * Builds one list page. The arguments carry the type as a string, the item filter, zones and
     * the JSON query text, and the fragment gets the scroll listener that drives the add button.
     */
    private fun createPageFragment(position: Int): Fragment {
        val fragment = ResaleListFragment()
        val bundle = Bundle()
        bundle.putInt("position", position)
        bundle.putString("type", resaleType.toString())
        bundle.putInt("itemId", itemId)
        bundle.putLong("zones", zones)
        bundle.putString("data", queryParams.toString())
        fragment.setArguments(bundle)

        fragment.setOnFilterBarListener(resaleScrollListener)
        return fragment
    }

    /**
     * Opens the buy/sell chooser below the type label. The current type gets the check mark,
     * primary colour and bold text; the other type gets secondary colour and normal text. An
     * exception while building the popup is logged and nothing is shown.
     */
    private fun showTypePopup() {
        try {
            binding.txtType.setTextColor(getColor(R.color.textActionTypeInfo))
            binding.imgType.setColorFilter(getColor(R.color.textActionTypeInfo))
            binding.viewBackground.visibility = View.VISIBLE
            AnimationHelper.animateAlpha(binding.viewBackground, 0F, 0.5F)


            ObjectAnimator.ofFloat(binding.imgType, "rotation", 0f, 180f)
                .setDuration(500)
                .start()

            val popupBinding = PopupResaleTypeBinding.inflate(layoutInflater)
            // Because the popup is focusable, an outside tap or back press dismisses it, and that
            // still runs the dismiss listener set below.
            val popupWindow = PopupWindow(popupBinding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)

            popupBinding.sellSelect.visibility = if (resaleType == TYPE_SELL) View.VISIBLE else View.GONE
            popupBinding.buySelect.visibility = if (resaleType == TYPE_BUY) View.VISIBLE else View.GONE
            popupBinding.sellTitle.setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    if (resaleType == TYPE_SELL) R.color.textPrimary else R.color.textSecondary,
                    null
                )
            )
            popupBinding.buyTitle.setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    if (resaleType == TYPE_BUY) R.color.textPrimary else R.color.textSecondary,
                    null
                )
            )
            popupBinding.sellTitle.setTypeface(null, if (resaleType == TYPE_SELL) Typeface.BOLD else Typeface.NORMAL)
            popupBinding.buyTitle.setTypeface(null, if (resaleType == TYPE_BUY) Typeface.BOLD else Typeface.NORMAL)

            popupBinding.layoutSell.setOnClickListener { view: View -> this.onSellTypeSelected(popupWindow, view) }
            popupBinding.layoutBuy.setOnClickListener { view: View -> this.onBuyTypeSelected(popupWindow, view) }

            popupWindow.showAsDropDown(binding.txtType)
            popupWindow.setOnDismissListener { this.restoreTypeArrow() }
        } catch (e: Exception) {
            LogUtil.logException(e)
        }
    }

    /**
     * Sets the type, relabels and reloads before closing; the dismissal then restores the arrow.
     */
    private fun onSellTypeSelected(popupWindow: PopupWindow, view: View) {
        resaleType = TYPE_SELL
        binding.txtType.text = getString(R.string.resale_sell)
        refreshPages()
        popupWindow.dismiss()
    }

    private fun onBuyTypeSelected(popupWindow: PopupWindow, view: View) {
        resaleType = TYPE_BUY
        binding.txtType.text = getString(R.string.resale_buy)
        refreshPages()
        popupWindow.dismiss()
    }

    /**
     * Reverses the open styling: rotates the arrow back, resets the colours and hides the dimming
     * view.
     */
    private fun restoreTypeArrow() {
        ObjectAnimator.ofFloat(binding.imgType, "rotation", 180f, 0f)
            .setDuration(500)
            .start()
        binding.txtType.setTextColor(getColor(R.color.textDefault))
        binding.imgType.setColorFilter(getColor(R.color.textDefault))
        AnimationHelper.animateAlpha(binding.viewBackground, 0.5F, 0F)
        binding.viewBackground.visibility = View.GONE
    }

    /**
     * Opens the two-column region chooser, with provinces from regionList and the sub-regions of
     * the chosen province. The height is half of the pager height minus the title height; for
     * example, a 1600 px pager and a 200 px title give an 800 px popup.
     */
    private fun showRegionPopup() {
        try {
            binding.txtRegion.setTextColor(getColor(R.color.textActionTypeInfo))
            binding.imgRegion.setColorFilter(getColor(R.color.textActionTypeInfo))
            binding.viewBackground.visibility = View.VISIBLE
            AnimationHelper.animateAlpha(binding.viewBackground, 0F, 0.5F)
            ObjectAnimator.ofFloat(binding.imgRegion, "rotation", 0f, 180f)
                .setDuration(500)
                .start()
            val popupBinding = PopupResaleRegionBinding.inflate(layoutInflater)

            val popupHeight = binding.resaleListPager.height - binding.titleLayout.height
            val popupWindow = PopupWindow(popupBinding.root, ViewGroup.LayoutParams.MATCH_PARENT, popupHeight / 2, true)

            // Redraws the province column from the new regionList once the request succeeds.
            val callback: RegionLoadCallback = object : RegionLoadCallback {
                override fun onLoaded() {
                    setupProvinceLayout(
                        popupBinding.province,
                        regionList,
                        provinceId,
                        0,
                        defaultRegionName
                    )
                }
            }
            // The top-level region list is requested once per activity, and again after a failed
            // request. On that first opening the list renders empty, because buildRegionMap
            // returns an empty map for an empty array, and the callback redraws it when the
            // response arrives.
            if (firstRegionLoad) {
                loadRegions(callback)
                firstRegionLoad = false
            }
            // Draws from the cache right away; on a first opening this stays empty until the
            // callback runs.
            setupProvinceLayout(popupBinding.province, regionList, provinceId, 0, defaultRegionName)
            popupBinding.province.setOnTextClickListener { i, k, v ->
                this.onProvinceSelected(
                    popupBinding,
                    popupWindow,
                    i,
                    k,
                    v
                )
            }
            // The sub-region column is restored only when a sub-region was chosen before and the
            // province is not one of the companion ids that have no sub-regions.
            if (regionLevel != 0
                && provinceId != 0
                && provinceId != CATEGORY_FIRST
                && provinceId != CATEGORY_THIRD
                && provinceId != CATEGORY_SECOND
                && provinceId != CATEGORY_FOURTH
                && provinceId != CATEGORY_FIFTH
                && provinceId != CATEGORY_SIXTH
            ) {
                ApiClient.postAsync(
                    "api/region/get",
                    ApiClient.toParams("regionNId", provinceId)
                ) { result: ApiResult ->
                    this.onCityRestored(
                        popupWindow,
                        popupBinding,
                        result
                    )
                }
            }
            popupBinding.city.setOnTextClickListener { i, k, v ->
                this.onCitySelected(
                    popupWindow,
                    i,
                    k,
                    v
                )
            }

            popupWindow.showAsDropDown(binding.txtRegion)
            popupWindow.setOnDismissListener { this.restoreRegionArrow() }
        } catch (e: Exception) {
            LogUtil.logException(e)
        }
    }

    /**
     * Handles a province tap, where v is the row's region id and k its label. The province column
     * is redrawn with the new row marked before the code decides whether to go a level deeper.
     */
    private fun onProvinceSelected(
        popupBinding: PopupResaleRegionBinding,
        popupWindow: PopupWindow,
        i: Int,
        k: String,
        v: Any
    ) {
        regionId = v as Int
        provinceId = regionId
        selectedRegionName = k

        popupBinding.province.clearItems()
        setupProvinceLayout(popupBinding.province, regionList, provinceId, 0, defaultRegionName)

        // Id 0 and the companion ids end the selection here: regionLevel is reset, the pages
        // reload and the popup closes. For example, tapping the first row (key 0,
        // defaultRegionName) clears the region filter.
        if (regionId == 0 || regionId == CATEGORY_FIRST || regionId == CATEGORY_THIRD ||
            regionId == CATEGORY_SECOND || regionId == CATEGORY_FOURTH || regionId == CATEGORY_FIFTH ||
            regionId == CATEGORY_SIXTH
        ) {
            regionLevel = 0
            binding.txtRegion.text = k
            refreshPages()
            popupWindow.dismiss()
            return
        }

        // Any other province loads its sub-regions. The popup stays open until a sub-region is
        // picked or the list comes back empty.
        ApiClient.postAsync(
            "api/region/get",
            ApiClient.toParams("regionNId", regionId)
        ) { result: ApiResult ->
            this.onCityLoaded(
                k,
                popupWindow,
                popupBinding,
                v, result
            )
        }
    }

    /**
     * Sub-region tap. regionId becomes the chosen id, which may be the province itself from the
     * first row, and regionLevel records it so the list reopens with that row marked.
     */
    private fun onCitySelected(
        popupWindow: PopupWindow,
        i: Int,
        k: String,
        v: Any
    ) {
        regionId = v as Int
        regionLevel = regionId
        refreshPages()
        binding.txtRegion.text = k
        popupWindow.dismiss()
    }

    /**
     * Fills the sub-region column for province v; its first row is the province under label k, so
     * picking it filters by the whole province. When the list is missing or empty, the pages
     * reload with the province as the filter and the popup closes. A failed response changes
     * nothing.
     */
    private fun onCityLoaded(
        k: String,
        popupWindow: PopupWindow,
        popupBinding: PopupResaleRegionBinding,
        v: Any,
        result: ApiResult
    ) {
        if (result.isSuccess) {
            val jsonArray = JsonArrayUtil.getJSONArray(result.data, "region")
            if (jsonArray == null || jsonArray.length() == 0) {
                refreshPages()
                binding.txtRegion.text = k
                popupWindow.dismiss()
            }

            popupBinding.city.clearItems()
            setupCityLayout(
                popupBinding.city,
                JsonArrayUtil.getJSONArray(result.data, "region"),
                regionLevel,
                v as Int,
                k
            )
        }
    }

    /**
     * Does the same job as onCityLoaded when the popup reopens, using the stored provinceId and
     * selectedRegionName. It does not reload the pages.
     */
    private fun onCityRestored(
        popupWindow: PopupWindow,
        popupBinding: PopupResaleRegionBinding,
        result: ApiResult
    ) {
        if (result.isSuccess) {
            val jsonArray = JsonArrayUtil.getJSONArray(result.data, "region")
            if (jsonArray == null || jsonArray.length() == 0) {
                popupWindow.dismiss()
            }

            popupBinding.city.clearItems()
            setupCityLayout(
                popupBinding.city,
                JsonArrayUtil.getJSONArray(result.data, "region"),
                regionLevel,
                provinceId,
                selectedRegionName
            )
        }
    }

    private fun restoreRegionArrow() {
        ObjectAnimator.ofFloat(binding.imgRegion, "rotation", 180f, 0f)
            .setDuration(500)
            .start()
        binding.txtRegion.setTextColor(getColor(R.color.textDefault))
        binding.imgRegion.setColorFilter(getColor(R.color.textDefault))
        AnimationHelper.animateAlpha(binding.viewBackground, 0.5F, 0F)
        binding.viewBackground.visibility = View.GONE
    }

    /**
     * Styles the province column with alternating window and content backgrounds and 45 by 150 dp
     * rows, then fills it from buildRegionMap with selectedValue marked. labelText must not be
     * null.
     */
    private fun setupProvinceLayout(
        layout: TextLinearLayout,
        data: JSONArray?,
        selectedValue: Int,
        region: Int,
        labelText: String?
    ) {
        val padding = 20
        layout.setTextPadding(padding, padding, padding, padding)

        layout.setAllBackgroundResources(
            R.color.bgWindow,
            R.color.bgWindowContent,
            R.drawable.bg_window_bottom_7point5_radius,
            R.drawable.bg_window_content_bottom_7point5_radius
        )


        layout.setTextGravity(Gravity.CENTER_VERTICAL)


        layout.setTextViewSize(45f.dpToPx(), 150f.dpToPx())


        layout.setTextSize(14)


        val regionMap = buildRegionMap(data, region, labelText!!)
        layout.populateItems(regionMap, selectedValue)


        layout.orientation = LinearLayout.VERTICAL
    }


    /**
     * Styles the sub-region column with one background for every row, 40 by 225 dp rows, and a
     * check icon on the selected row, then fills it from buildRegionMap.
     */
    private fun setupCityLayout(
        layout: TextLinearLayout,
        data: JSONArray?,
        selectedValue: Int,
        region: Int,
        labelText: String
    ) {
        val padding = 20
        layout.setTextPadding(padding, padding, padding, padding)

        layout.setAllBackgroundResources(
            R.color.bgWindow,
            R.color.bgWindow,
            R.drawable.bg_window_bottom_7point5_radius,
            R.drawable.bg_window_bottom_7point5_radius
        )

        layout.setTextGravity(Gravity.CENTER_VERTICAL)


        layout.setTextViewSize(40f.dpToPx(), 225f.dpToPx())

        val selectedDrawable = ResourcesCompat.getDrawable(
            resources, R.drawable.ic_correct, null
        )

        if (selectedDrawable != null) {
            // The drawable gets bounds at its minimum size so that it draws when used as a
            // compound drawable.
            selectedDrawable.setBounds(
                0, 0,
                selectedDrawable.minimumWidth, selectedDrawable.minimumHeight
            )
            layout.setCompoundDrawable(true, selectedDrawable)
        }


        layout.setTextSize(14)


        val regionMap = buildRegionMap(data, region, labelText)
        layout.populateItems(regionMap, selectedValue)


        val horizontalPadding = 20
        layout.layoutItems(true, horizontalPadding, 0, horizontalPadding, 0)


        layout.orientation = LinearLayout.VERTICAL
    }

    /**
     * Turns a region array into an ordered id-to-name map headed by region mapped to labelText.
     * For example, region 0 with label "All" and data [{id:5,name:"A"},{id:7,name:"B"}] gives
     * {0:"All", 5:"A", 7:"B"}. An id repeated in the data overwrites the name but keeps its first
     * position. A null or empty array gives an empty map with no heading row.
     */
    private fun buildRegionMap(data: JSONArray?, region: Int, labelText: String): LinkedHashMap<Int, String> {
        if (data == null || data.length() == 0) {
            return LinkedHashMap()
        }

        val regionMap = LinkedHashMap<Int, String>()

        regionMap[region] = labelText

        val dataCount = data.length()
        for (i in 0 until dataCount) {
            val regionObj = JsonArrayUtil.getJSONObjectAt(data, i)
            val id = JsonArrayUtil.getInt(regionObj, "id")
            val name = JsonArrayUtil.getString(regionObj, "name")
            regionMap[id] = name
        }

        return regionMap
    }

    private fun showPurityPopup() {
        try {
            // Buy listings have no purity filter, so a toast is shown instead of the popup.
            if (resaleType == TYPE_BUY) {
                UiUtils.showToastRes(R.string.text_resale_buy_no_purity)
                return
            }

            binding.txtPurity.setTextColor(getColor(R.color.textActionTypeInfo))
            binding.imgPurity.setColorFilter(getColor(R.color.textActionTypeInfo))
            binding.viewBackground.visibility = View.VISIBLE
            AnimationHelper.animateAlpha(binding.viewBackground, 0F, 0.5F)


            ObjectAnimator.ofFloat(binding.imgPurity, "rotation", 0f, 180f)
                .setDuration(500)
                .start()

            val popupBinding = PopupResaleListFilterBinding.inflate(layoutInflater)
            val popupWindow = PopupWindow(popupBinding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            popupBinding.layoutCategory.setTextSize(12)
            popupBinding.layoutCategory.setTagSize(28.5f, 74f, true)
            // Copies the selection as it stands when the popup opens, so Cancel can put it back.
            val resultMap = LinkedHashMap<Int, String>()
            for (key in purityTags.keys) {
                resultMap[key] = purityTags[key] ?: ""
            }

            popupBinding.layoutCategory.setTagsMatchingValues(NameValues.PURITY_FILTER_NAMES, purityTags)
            // Spreads four tags per row with three gaps between them. For example, screenWidth
            // 1080, padding 40 and tag width 200 give (1080 - 40 - 800) / 3 = 80 px.
            val tagItemPadding = (popupBinding.layoutCategory.paddingLeft + popupBinding.layoutCategory.paddingRight).toDouble()
            val textWidth = popupBinding.layoutCategory.textViewWidth.toDouble()
            val purityTagSpacing = (screenWidth - tagItemPadding - 4 * textWidth) / 3
            popupBinding.layoutCategory.setItemSpacing(purityTagSpacing.toInt())

            popupBinding.layoutCategory.setOnTagClickListener { i, k, v ->
                this.onPurityTagSelected(
                    popupBinding,
                    i,
                    k,
                    v
                )
            }
            // Cancel restores the copy, which drops any taps made since opening and leaves the
            // query untouched.
            popupBinding.btnCancel.setOnClickListener { view: View ->
                this.onPurityHistorySelected(
                    resultMap,
                    popupWindow
                )
            }
            // Confirm writes the selection into the query and reloads.
            popupBinding.btnSure.setOnClickListener { view: View ->
                this.onPurityConfirm(
                    popupWindow,
                    view
                )
            }

            popupWindow.showAsDropDown(binding.txtPurity)
            popupWindow.setOnDismissListener { this.restorePurityArrow() }
        } catch (e: Exception) {
            LogUtil.logException(e)
        }
    }

    /**
     * Toggles tag v in purityTags. Tapping -1 replaces the whole selection with -1 alone. Any
     * other tap first drops -1, then removes v if present or adds it otherwise. For example, {-1}
     * then tap 3 gives {3}, tap 5 gives {3,5}, and tap 3 again gives {5}.
     */
    private fun onPurityTagSelected(
        popupBinding: PopupResaleListFilterBinding,
        i: Int,
        k: String,
        v: Any
    ) {
        val tagValue = v as Int
        val firstIndex = -1
        if (firstIndex == tagValue) {
            purityTags = LinkedHashMap()
            purityTags[tagValue] = k
        } else {
            if (purityTags[firstIndex] != null) {
                purityTags.remove(firstIndex)
            }

            var remaining = false
            val iterator = purityTags.keys.iterator()

            while (iterator.hasNext()) {
                val selectedKey = iterator.next()
                if (tagValue == selectedKey) {
                    iterator.remove()
                    remaining = true
                }
            }

            if (!remaining) {
                purityTags[tagValue] = k
            }
        }

        // Redraws the tags so the marks match the updated map.
        popupBinding.layoutCategory.clearTags()
        popupBinding.layoutCategory.setTagsMatchingValues(NameValues.PURITY_FILTER_NAMES, purityTags)
    }

    private fun onPurityHistorySelected(
        historyPurity: HashMap<Int, String>,
        popupWindow: PopupWindow
    ) {
        purityTags = historyPurity
        popupWindow.dismiss()
    }

    /**
     * Joins the selected keys into a comma list; for example, {3,5} builds "3,5," and the trailing
     * comma is cut to give "3,5" under puritys. If -1 is selected or nothing is, puritys is
     * removed, so the query carries no purity restriction.
     */
    private fun onPurityConfirm(popupWindow: PopupWindow, view: View) {
        val purityArray = StringBuilder()
        val tagsIterator: Iterator<Int> = purityTags.keys.iterator()

        while (tagsIterator.hasNext()) {
            val purity: Int = tagsIterator.next()
            purityArray.append(purity).append(",")
        }

        if (purityTags[-1] == null && purityArray.isNotEmpty()) {
            JsonArrayUtil.putValue(
                queryParams, "puritys",
                purityArray.subSequence(0, purityArray.length - 1)
            )
        } else {
            JsonArrayUtil.removeKey(queryParams, "puritys")
        }

        refreshPages()
        popupWindow.dismiss()
    }

    private fun restorePurityArrow() {
        ObjectAnimator.ofFloat(binding.imgPurity, "rotation", 180f, 0f)
            .setDuration(500)
            .start()
        binding.txtPurity.setTextColor(getColor(R.color.textDefault))
        binding.imgPurity.setColorFilter(getColor(R.color.textDefault))
        AnimationHelper.animateAlpha(binding.viewBackground, 0.5F, 0F)
        binding.viewBackground.visibility = View.GONE
    }

    /**
     * Opens a single-choice category tag list with confirm and cancel hidden, so a tap applies at
     * once. The current category is read from queryParams and marked. Only JSONException is caught
     * here, and it is printed.
     */
    private fun showCategoryPopup() {
        try {
            binding.txtCategory.setTextColor(getColor(R.color.textActionTypeInfo))
            binding.imgCategory.setColorFilter(getColor(R.color.textActionTypeInfo))
            binding.viewBackground.visibility = View.VISIBLE
            AnimationHelper.animateAlpha(binding.viewBackground, 0F, 0.5F)


            ObjectAnimator.ofFloat(binding.imgCategory, "rotation", 0f, 180f)
                .setDuration(500)
                .start()


            val popupBinding = PopupResaleListFilterBinding.inflate(layoutInflater)
            val popupWindow = PopupWindow(popupBinding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            popupBinding.btnSure.visibility = View.GONE
            popupBinding.btnCancel.visibility = View.GONE
            val category = queryParams.getInt("category")
            popupBinding.layoutCategory.setTextSize(12)
            popupBinding.layoutCategory.setTagSize(28.5f, 74f, true)
            popupBinding.layoutCategory.setTagsFromIntMap(NameValues.ALBUM_CATEGORY_ALL_NAMES, category)


            val tagItemPadding =
                (popupBinding.layoutCategory.paddingLeft + popupBinding.layoutCategory.paddingRight).toDouble()
            val textWidth = popupBinding.layoutCategory.textViewWidth.toDouble()
            // Uses the same four-per-row spacing formula as the purity popup.
            val tagSpacing = (screenWidth - tagItemPadding - 4 * textWidth) / 3
            popupBinding.layoutCategory.setItemSpacing(tagSpacing.toInt())
            popupBinding.layoutCategory.setOnTagClickListener { i, k, v ->
                this.onCategorySelected(
                    category,
                    popupWindow,
                    i,
                    k,
                    v
                )
            }

            popupWindow.showAsDropDown(binding.txtCategory)
            popupWindow.setOnDismissListener { this.restoreCategoryArrow() }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Tapping the category that was selected when the popup opened resets it to "0"; any other tap
     * stores its key as a string. For example, opening with 3 and tapping 3 gives "0", while
     * tapping 5 gives "5". The pages reload and the popup closes even if the put fails.
     */
    private fun onCategorySelected(
        category: Int,
        popupWindow: PopupWindow,
        i: Int,
        k: String,
        v: Any
    ) {
        try {
            if (category == StringUtils.toInt(v)) {
                queryParams.put("category", "0")
            } else {
                queryParams.put("category", v.toString())
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        refreshPages()
        popupWindow.dismiss()
    }

    private fun restoreCategoryArrow() {
        ObjectAnimator.ofFloat(binding.imgCategory, "rotation", 180f, 0f)
            .setDuration(500)
            .start()
        binding.txtCategory.setTextColor(getColor(R.color.textDefault))
        binding.imgCategory.setColorFilter(getColor(R.color.textDefault))
        AnimationHelper.animateAlpha(binding.viewBackground, 0.5F, 0F)
        binding.viewBackground.visibility = View.GONE
    }

    /**
     * Parses the returned item JSON, reads its id and opens ResaleSellActivity for it, passing the
     * type as the string "sell" or "buy".
     */
    private fun openResaleItem(itemStr: String, isSell: Boolean) {
        val item = JsonArrayUtil.parseObject(itemStr)
        val intent = Intent(this, ResaleSellActivity::class.java)
        val itemNodeId = JsonArrayUtil.getLong(item, "id")
        intent.putExtra("itemNodeId", itemNodeId.toLong())
        intent.putExtra("type", if (isSell) "sell" else "buy")
        startActivity(intent)
    }

    /**
     * Continues only on result code 1 with data; a missing item extra is passed on as an empty
     * string.
     */
    private fun onSellResult(result: ActivityResult) {
        if (result.resultCode == 1) {
            val data = result.getData()
            if (data != null) {
                openResaleItem(data.getStringExtra("item") ?: "", true)
            }
        }
    }

    /**
     * Mirrors onSellResult for a buy listing.
     */
    private fun onBuyResult(result: ActivityResult) {
        if (result.resultCode == 1) {
            val data = result.getData()
            if (data != null) {
                openResaleItem(data.getStringExtra("item") ?: "", false)
            }
        }
    }

    /**
     * The add button is made unclickable while the sheet is open and clickable again in the
     * dismiss listener, so repeated taps cannot stack sheets. The sheet spans the display width
     * and sits at the bottom.
     */
    private fun onAddClick(view: View) {
        view.isClickable = false
        val bottomSheetDialog = Dialog(this, R.style.BottomDialog)
        val popupBinding = DialogMenuItemBinding.inflate(layoutInflater, null, false)
        bottomSheetDialog.setContentView(popupBinding.root)
        val layoutParams: ViewGroup.LayoutParams = popupBinding.root.layoutParams
        layoutParams.width = resources.displayMetrics.widthPixels
        popupBinding.root.layoutParams = layoutParams
        bottomSheetDialog.window!!.setGravity(Gravity.BOTTOM)
        bottomSheetDialog.window!!.setWindowAnimations(R.style.BottomDialog_Animation)
        bottomSheetDialog.show()

        popupBinding.list.addTextMenuItem(getString(R.string.text_resale_add_buy)) { view1: View? ->
            this.onBuyClick(
                bottomSheetDialog,
                view1
            )
        }
        popupBinding.list.addTextMenuItem(getString(R.string.text_resale_add_sell)) { view1: View? ->
            this.onSellClick(
                bottomSheetDialog,
                view1
            )
        }
        popupBinding.textCancel.setOnClickListener { view1: View? ->
            this.dismissDialog(
                bottomSheetDialog,
                view1
            )
        }
        bottomSheetDialog.setOnDismissListener { dialog: DialogInterface? ->
            this.restoreClickable(
                view,
                dialog
            )
        }
    }

    /**
     * Proceeds only when Prefs.requireLogin returns true. With an item filter it opens the buy
     * form for that item. Otherwise it opens SearchActivity in select mode with a one-entry
     * categoryIds list, routes the pick to onBuyResult, and shows a toast asking the user to link
     * an item. The sheet closes in every case.
     */
    private fun onBuyClick(dialog: Dialog, view: View?) {
        if (Prefs.requireLogin(this)) {
            if (itemId > 0) {
                val intent = Intent(this, ResaleSellActivity::class.java)
                intent.putExtra("itemNodeId", itemNodeId)
                intent.putExtra("type", "buy")
                startActivity(intent)
                dialog.dismiss()
            } else {
                val intent = Intent(this, SearchActivity::class.java)
                intent.putExtra("select", true)
                intent.putExtra(
                    "categoryIds",
                    "[{name:'" + App.instance.getString(R.string.category_hobby) + "',key:10000}]"
                )
                buyLauncher.launch(intent)

                UiUtils.showToastRes(R.string.text_resale_relation_item)
            }
        }
        dialog.dismiss()
    }

    /**
     * Same flow as onBuyClick for a sell listing, with the pick returned through sellLauncher.
     */
    private fun onSellClick(dialog: Dialog, view: View?) {
        if (Prefs.requireLogin(this)) {
            if (itemId > 0) {
                val intent = Intent(this, ResaleSellActivity::class.java)
                intent.putExtra("itemNodeId", itemNodeId)
                intent.putExtra("type", "sell")
                startActivity(intent)
                dialog.dismiss()
            } else {
                val intent = Intent(this, SearchActivity::class.java)
                intent.putExtra("select", true)
                intent.putExtra(
                    "categoryIds",
                    "[{name:'" + App.instance.getString(R.string.category_hobby) + "',key:10000}]"
                )
                sellLauncher.launch(intent)

                UiUtils.showToastRes(R.string.text_resale_relation_item)
            }
        }
        dialog.dismiss()
    }

    private fun dismissDialog(dialog: Dialog, view: View?) {
        dialog.dismiss()
    }

    private fun restoreClickable(view: View, dialog: DialogInterface?) {
        view.isClickable = true
    }

    /**
     * Emptying the field fires the text watcher, which hides the clear button and blanks the
     * keyword; the pages reload only on search.
     */
    fun clearSearchText() {
        binding.searchKeyword.setText("")
    }

    /**
     * Reloads with the keyword already stored by the text watcher, then hides the keyboard.
     */
    fun onSearchClick() {
        refreshPages()

        AppUtils.hideKeyboardFor(this, binding.searchKeyword)
    }

    companion object {
        // Region node ids for which no sub-regions are requested
        const val CATEGORY_FIRST: Int = 10316350
        const val CATEGORY_SECOND: Int = 10316351
        const val CATEGORY_THIRD: Int = 10316358
        const val CATEGORY_FOURTH: Int = 10316371
        const val CATEGORY_FIFTH: Int = 10316383
        const val CATEGORY_SIXTH: Int = 10316382

        /**
         * Type codes, sent to fragments as strings and read from the "type" extra.
         */
        const val TYPE_SELL: Int = 1
        const val TYPE_BUY: Int = 2


        /**
         * Opens with no extras, so the sell type, no item filter and zones 0 apply.
         */
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, TabResaleActivity::class.java))
        }

        /**
         * Sets only the zones extra; every other setting uses its default.
         */
        @JvmStatic
        fun startWithZones(context: Context, zones: Long) {
            val intent = Intent(context, TabResaleActivity::class.java)
            intent.putExtra("zones", zones)
            context.startActivity(intent)
        }
    }
}
