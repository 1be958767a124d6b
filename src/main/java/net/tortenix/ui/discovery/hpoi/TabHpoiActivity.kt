/*
 * Shows a searchable, paged product list with one page per fixed listing category, plus a
 * two-level category popup that filters every page. Each keystroke in the search box stores the
 * keyword and starts a suggestion fetch through getList. Submitting the search, picking a
 * suggestion, switching tabs or choosing a category all end in setupPager. setupPager cancels that
 * fetch, hides the suggestion list and rebuilds every page fragment from the current keyword and
 * mallCategory. The popup is rebuilt from a server request on each tap of the category label, and
 * the selected* fields and the two sub-category maps carry its state between openings.
 */
package net.tortenix.ui.discovery.hpoi

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import adapters.SimpleTextWatcher
import java.util.HashMap
import java.util.LinkedHashMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import net.tortenix.R
import net.tortenix.databinding.ActivityDiscoveryHpoiBinding
import net.tortenix.databinding.PopupShopCategoryBinding
import net.tortenix.frame.App
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.FragmentStatePagerAdapter
import net.tortenix.ui.search.SearchKeywordAdapter
import net.tortenix.ui.widget.TextLinearLayout
import net.tortenix.utils.AnalyticsUtils
import net.tortenix.utils.AnimationHelper
import net.tortenix.utils.AppUtils
import net.tortenix.utils.dpToPx
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.PagerIndicatorHelper
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import org.json.JSONArray

class TabHpoiActivity : BaseActivity() {

    internal lateinit var binding: ActivityDiscoveryHpoiBinding

    internal var searchShown = false

    /**
     * Category id passed to every page fragment; 0 means no category filter.
     */
    private var mallCategory = 0
    /**
     * Id highlighted in the popup's first column.
     */
    private var selectedCategory = 0
    /**
     * Id highlighted in the second column; 0 means no sub-category is applied, so the second
     * column starts empty.
     */
    private var selectedSubCategory = 0
    /**
     * Sub-category list built by the latest first-column click. appliedSubCategoryMap keeps the
     * list that was last applied.
     */
    private var subCategoryMap: LinkedHashMap<Int, String> = LinkedHashMap()
    private var appliedSubCategoryMap: LinkedHashMap<Int, String> = LinkedHashMap()

    internal lateinit var keyAdapter: SearchKeywordAdapter

    private var requestJob: Job? = null
    /**
     * Bumped by cancelRequest, so a version captured by an earlier fetch never matches the current
     * value again.
     */
    internal var requestVersion = 0

    /**
     * Fixed tab list, one page per entry, parsed once per instance; each "key" is passed to its
     * page as "category".
     */
    private var categories: JSONArray = JsonArrayUtil.parseArray(
        "[{name:' " + App.getContext().getString(R.string.hpoi_all) + "',key:'0'},{name:'"
                + App.getContext().getString(R.string.hpoi_recommend) + "',key:'-1'},{name:'"
                + App.getContext().getString(R.string.hpoi_event) + "',key:'-2'},{name:'"
                + App.getContext().getString(R.string.hpoi_order_end) + "',key:'100'},{name:'"
                + App.getContext().getString(R.string.hpoi_reserve) + "',key:'1'},{name:'"
                + App.getContext().getString(R.string.hpoi_now) + "',key:'2'},{name:'"
                + App.getContext().getString(R.string.hpoi_go_a_head) + "',key:'5'},{name:'"
                + App.getContext().getString(R.string.hpoi_resale) + "',key:'3'}]"
    )

    private var keyword: String = ""
    internal var reloadNeeded = true

    /**
     * Reached from getList, setupPager and onDestroy, so every new fetch or page rebuild
     * supersedes the previous fetch.
     */
    private fun cancelRequest() {
        requestJob?.cancel()
        requestJob = null
        requestVersion++
    }

    private fun getList(key: String) {
        cancelRequest()
        // reloadNeeded is true only while a non-empty keyword has a fetch outstanding; an empty
        // keyword cancels without starting a new one.
        reloadNeeded = !StringUtils.isEmpty(key)
        if (reloadNeeded) {
            val version = requestVersion
            requestJob = lifecycleScope.launch {
                fetchKeywords(version, key)
            }
        }
    }

    /**
     * Linear scan with no early exit, so the last match wins: ids [3,5,3] with select 3 give 2.
     * Returns -1 for a null or empty list or when nothing matches.
     */
    private fun findCategoryIndex(list: JSONArray?, select: Int): Int {
        if (list == null || list.length() == 0) return -1
        val size = list.length()
        var result = -1
        for (i in 0 until size) {
            val id = JsonArrayUtil.getIntInArray(list, i, "id")
            if (id != null && id == select) {
                result = i
            }
        }
        return result
    }

    /**
     * Replacing the adapter recreates every fragment, which is how a new keyword or category
     * reaches pages already on screen.
     */
    private fun setupPager() {
        cancelRequest()
        reloadNeeded = false
        binding.listKeyword.visibility = View.GONE
        // Records -1 when no adapter is set yet; the restore below only runs for index 1 or
        // higher, because a new adapter already starts on page 0.
        val currentIndex = if (binding.hpoiListPager.adapter != null) binding.hpoiListPager.currentItem else -1
        val adapter = FragmentStatePagerAdapter(this, categories.length()) { position ->
            HpoiListFragment().apply {
                arguments = Bundle().apply {
                    putInt("position", position)
                    putString("category", JsonArrayUtil.getStringInArray(categories, position, "key"))
                    putString("keyword", keyword)
                    putInt("mallCategory", mallCategory)
                }
            }
        }
        binding.hpoiListPager.adapter = adapter
        if (currentIndex > 0) {
            binding.hpoiListPager.setCurrentItem(currentIndex, false)
        }
    }

    /**
     * Each tap issues a fresh request and, on success, builds a new popup; failures are ignored.
     */
    private fun requestCategories() {
        ApiClient.postAsync("api/category/mall/list", null) { result ->
            onCategoryListLoaded(result)
        }
    }

    private fun onCategoryListLoaded(result: ApiResult) {
        if (result.isSuccess) {
            val finalArr = result.getJSONArray("mallCategoryList")
            binding.txtCategory.setTextColor(getColor(R.color.textActionTypeInfo))
            binding.imgCategory.setColorFilter(getColor(R.color.textActionTypeInfo))
            binding.viewBackground.visibility = View.VISIBLE
            AnimationHelper.animateAlpha(
                binding.viewBackground, 0.0f, 0.5f
            )
            ObjectAnimator.ofFloat(binding.imgCategory, "rotation", 0f, 180f).setDuration(500).start()
            val window: PopupWindow
            val pBinding: PopupShopCategoryBinding = PopupShopCategoryBinding.inflate(layoutInflater)
            // Popup height is 8/15 of the list area below the tab strip, e.g. (1500 - 100) * 8 /
            // 15f = 746.67, truncated to 746 px.
            val height = (binding.layoutList.height - binding.listTypeGroup.height) * 8 / 15f
            window = PopupWindow(pBinding.root, ViewGroup.LayoutParams.MATCH_PARENT, height.toInt(), true)
            // "All" is inserted first under key 0. Server categories follow in their order, and
            // the LinkedHashMap keeps that order for display.
            val parentHashMap = LinkedHashMap<Int, String>()
            val string = getString(R.string.category_all)
            parentHashMap[0] = string
            parentHashMap.putAll(buildCategoryMap(finalArr))
            pBinding.layoutText.setBackgroundResources(R.color.bgWindow, R.color.bgWindowContent)
            pBinding.layoutText.setTextSize(14)
            pBinding.layoutText.setTextViewSize(45f.dpToPx(), -1f)
            pBinding.layoutText.populateItems(parentHashMap, selectedCategory)
            pBinding.layoutText.setOrientation(LinearLayout.VERTICAL)
            pBinding.layoutText.setOnTextClickListener { _, text, key ->
                if (StringUtils.toInt(key) == 0) {
                    mallCategory = key as Int
                    selectedCategory = mallCategory
                    selectedSubCategory = 0
                    setupPager()
                    binding.txtCategory.text = parentHashMap[mallCategory]
                    window.dismiss()
                } else {
                    selectedCategory = key as Int
                    mallCategory = StringUtils.toInt(key)

                    // A new map instead of clear(), so appliedSubCategoryMap, which may point at
                    // the previous map, keeps its entries.
                    subCategoryMap = LinkedHashMap()
                    val index = findCategoryIndex(finalArr, mallCategory)
                    // The second column starts with the parent's own id labelled as "all" plus the
                    // parent name, so choosing it filters by the whole parent.
                    subCategoryMap[mallCategory] = getString(R.string.category_all) + text
                    subCategoryMap.putAll(buildCategoryMap(JsonArrayUtil.getJSONArray(JsonArrayUtil.getJSONObjectAt(finalArr, index), "lowerMallCategory")))
                    pBinding.layoutTextTwo.clearItems()
                    setupSubCategoryLayout(pBinding.layoutTextTwo, subCategoryMap, selectedSubCategory)
                }
            }
            // On reopening, the second column shows the list that was last applied, not one
            // rebuilt from the server data.
            if (selectedSubCategory != 0) {
                setupSubCategoryLayout(pBinding.layoutTextTwo, appliedSubCategoryMap, selectedSubCategory)
            }
            pBinding.layoutTextTwo.setOnTextClickListener { _, _, key ->
                if (mallCategory % 100 == 0) {
                    selectedCategory = mallCategory
                }
                selectedSubCategory = key as Int
                mallCategory = selectedSubCategory

                // Shares the reference; a later first-column click then replaces subCategoryMap
                // rather than changing this one.
                appliedSubCategoryMap = subCategoryMap
                setupPager()
                binding.txtCategory.text = appliedSubCategoryMap[mallCategory]
                // Overrides the line above with the same name, but with every occurrence of the
                // text_hpoi_all string removed.
                binding.txtCategory.text = appliedSubCategoryMap[mallCategory]?.replace(
                    getString(R.string.text_hpoi_all), ""
                )
                window.dismiss()
            }
            window.showAsDropDown(binding.line2)
            // Reverses the opening effects: arrow back to 0°, secondary text colour, and
            // background fade and hide.
            window.setOnDismissListener {
                ObjectAnimator.ofFloat(binding.imgCategory, "rotation", 180f, 0f).setDuration(500).start()
                binding.txtCategory.setTextColor(getColor(R.color.textSecondary))
                binding.imgCategory.setColorFilter(getColor(R.color.textSecondary))
                AnimationHelper.animateAlpha(
                    binding.viewBackground, 0.5f, 0.0f
                )
                binding.viewBackground.visibility = View.GONE
            }
        }
    }

    /**
     * Maps each entry's "id" to its "name" in array order. A repeated id keeps its first position
     * but takes the later name.
     */
    private fun buildCategoryMap(list: JSONArray?): LinkedHashMap<Int, String> {
        if (list == null || list.length() == 0) {
            return LinkedHashMap()
        }
        val map = LinkedHashMap<Int, String>()
        val size = list.length()
        for (i in 0 until size) {
            val name = JsonArrayUtil.getStringInArray(list, i, "name")
            val id = JsonArrayUtil.getIntInArray(list, i, "id")
            map[id] = name
        }
        return map
    }

    /**
     * The parameters shadow the fields of the same names. Any exception is reported and swallowed,
     * which can leave the layout partly styled.
     */
    private fun setupSubCategoryLayout(
        layout: TextLinearLayout,
        subCategoryMap: HashMap<Int, String>,
        selectedSubCategory: Int
    ) {
        try {
            layout.setTextPadding(20, 20, 20, 20)
            layout.setBackgroundResources(R.color.bgWindow, R.color.bgWindow)
            layout.setTextGravity(Gravity.CENTER_VERTICAL)
            layout.setTextViewSize(40F.dpToPx(), 225F.dpToPx())
            val drawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_correct, null)
            if (drawable != null) {
                // A drawable needs bounds before it can be drawn as a compound drawable; its
                // minimum size is used here.
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                layout.setCompoundDrawable(true, drawable)
            }
            layout.setTextSize(14)
            layout.populateItems(subCategoryMap, selectedSubCategory)
            layout.layoutItems(true, 20, 0, 20, 0)
            layout.setOrientation(LinearLayout.VERTICAL)
        } catch (e: Exception) {
            LogUtil.reportException(e)
        }
    }

    private fun startTaskTimer() {
        // finishMallTask runs again each time the activity reaches RESUMED and is cancelled when
        // it drops below that state.
        lifecycleScope.launch { repeatOnLifecycle(Lifecycle.State.RESUMED) { finishMallTask() } }
    }

    private fun initView() {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        PagerIndicatorHelper.bindIndicatorAdjustedSized(this@TabHpoiActivity, binding.listTypeGroup, binding.hpoiListPager, categories!!, true) { _, _ ->
            setupPager()
        }
        // 处理传递过来的selectKey参数
        val selectKey = intent.getStringExtra("selectKey")
        // selectKey is absent when the activity is started through launch().
        PagerIndicatorHelper.selectPageByKey(binding.hpoiListPager, categories!!, selectKey)
        binding.searchSecondSell.setOnClickListener {
            binding.listKeyword.visibility = View.GONE
            setupPager()
            AppUtils.hideKeyboardFor(this, binding.searchKeyword)
        }
        // Clearing the text hides both the clear button and the suggestion list, and restores the
        // collapsing toolbar.
        binding.searchKeyword.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                keyword = s.toString()
                getList(keyword)
                if (!StringUtils.isEmpty(keyword)) {
                    UiUtils.setVisibilityAll(View.VISIBLE, binding.keywordClear)
                    setAppBarScrollFlags(true)
                } else {
                    UiUtils.setVisibilityAll(View.GONE, binding.keywordClear, binding.listKeyword)
                    setAppBarScrollFlags(false)
                }
            }
        })
        binding.keywordClear.setOnClickListener {
            keyword = ""
            // Goes through the text watcher, which cancels the fetch and hides the suggestions.
            binding.searchKeyword.setText(keyword)
        }
        if (keyword != "") {
            binding.searchKeyword.setText(keyword)
        }
        // Every editor action is consumed and treated like the search button.
        binding.searchKeyword.setOnEditorActionListener { _, _, _ ->
            binding.listKeyword.visibility = View.GONE
            setupPager()
            AppUtils.hideKeyboardFor(this, binding.searchKeyword)
            true
        }
        keyAdapter = SearchKeywordAdapter(
            this,
            JSONArray(),
            keyword,
            object : SearchKeywordAdapter.KeywordClickListener {
                override fun onKeywordSelected(keyword: String?) {
                    reloadNeeded = false
                    // setText triggers the watcher, which starts a new fetch and sets reloadNeeded
                    // back to true. The setupPager call after it cancels that fetch and clears the
                    // flag, so the call must stay after setText.
                    binding.searchKeyword.setText(keyword)
                    binding.searchKeyword.setSelection(keyword?.length ?: 0)
                    setupPager()
                    binding.listKeyword.visibility = View.GONE
                    setAppBarScrollFlags(false)
                }
            })
        binding.listKeyword.layoutManager = LinearLayoutManager(this@TabHpoiActivity)
        binding.listKeyword.adapter = keyAdapter
        AppUtils.hideKeyboardFor(this, binding.searchKeyword)
        binding.txtCategory.setOnClickListener {
            requestCategories()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initView and startTaskTimer, which both read it.
        binding = ActivityDiscoveryHpoiBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initToolBar(getString(R.string.card_title_shop))
        initView()
        startTaskTimer()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.action_menu_hpoi_shoping, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        // Bumps requestVersion as well as cancelling, before the lifecycle scope shuts down.
        cancelRequest()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action -> {
                AnalyticsUtils.trackEvent(
                    this@TabHpoiActivity, "click_yfs", "自营店页面"
                )
                AppUtils.openTaobaoUrl(this@TabHpoiActivity, "https://m.duanqu.com?_ariver_appid=YOUR_APP_ID")
            }

            else -> {}
        }
        return super.onOptionsItemSelected(item)
    }


    /**
     * Runs on every focus change, when the app bar has been measured, so the suggestion list
     * always starts just below it.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        val toolbarHeight = binding.appBarLayout.height
        val params = binding.listKeyword.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = toolbarHeight
        binding.listKeyword.layoutParams = params
    }

    /**
     * With a keyword typed, the flags are cleared so the toolbar stays pinned over the
     * suggestions. Otherwise it scrolls away and exits until collapsed.
     */
    internal fun setAppBarScrollFlags(isShow: Boolean) {
        val params = binding.collapsingLayout.layoutParams as AppBarLayout.LayoutParams
        if (isShow) {
            params.scrollFlags = 0
        } else {
            params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        }
        // Reassigning the params is what makes the layout pick up the new flags.
        binding.collapsingLayout.layoutParams = params
    }

    companion object {
        @JvmStatic
        fun launch(context: Context) {
            context.startActivity(Intent(context, TabHpoiActivity::class.java))
        }
    }
}
