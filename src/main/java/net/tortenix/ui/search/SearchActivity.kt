/*
 * Runs a search screen where typing fetches suggestion keywords in a coroutine, and every submit
 * path (send button, IME action, suggestion click, tag click, clear, any filter or sort change)
 * ends in doSearch. doSearch copies the keyword and all filter and sort fields into
 * SearchViewModel, then swaps in a new ViewPager2 adapter with one SearchListFragment per entry of
 * categories, keeping the current page, and finally sets isSearching to true. The isSearching
 * observer and the page-change callback show or hide the order, hobby, album and elements bars by
 * page index 0, 1 or 3, and hide them all in select mode. Filters come from a right-side dialog of
 * flow tags and from three popup windows; each selection writes a field and calls doSearch.
 * cancelPendingSearch cancels the suggestion job and increments searchRequestId, whose value at
 * launch is handed to autoFillKeywords.
 */
package net.tortenix.ui.search

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import adapters.SimpleTextWatcher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.hjq.shape.view.ShapeTextView
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import net.tortenix.R
import net.tortenix.databinding.ActivitySearchBinding
import net.tortenix.databinding.DialogSearchChooseBinding
import net.tortenix.databinding.PopupResaleListFilterBinding
import net.tortenix.databinding.PopupSearchOrderBinding
import net.tortenix.frame.App
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.FragmentStatePagerAdapter
import net.tortenix.ui.common.NameValues
import net.tortenix.ui.widget.ChooseFlowLayout
import net.tortenix.ui.widget.FlowTagLayout
import net.tortenix.utils.AnalyticsUtils
import net.tortenix.utils.AnimationHelper
import net.tortenix.utils.CategoryUtils
import net.tortenix.utils.dpToPx
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.PagerIndicatorHelper
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import org.json.JSONArray
import state.Resource

/**
 * 搜索页面，包含联想关键词和结果分页。
 */
class SearchActivity : BaseActivity() {
    /**
     * Assigned first in onCreate; every other method reads it, so none of them may run before
     * onCreate.
     */
    lateinit var binding: ActivitySearchBinding

    private lateinit var viewModel: SearchViewModel
    /**
     * Suggestion list adapter; it starts with an empty JSONArray and initialKeyword, which still
     * holds its empty default when the adapter is built.
     */
    lateinit var keywordAdapter: SearchKeywordAdapter
    /**
     * Kept as a field so onDestroy can remove the exact instance that bindListeners added.
     */
    private lateinit var onTextWatcher: SimpleTextWatcher
    /**
     * Handed to every SearchListFragment that doSearch creates, so bindListeners must have
     * assigned it before the pager builds its first fragment.
     */
    private lateinit var onTagClickListener: FlowTagLayout.OnTagActionListener
    /**
     * Attached to each fragment so that a fragment's rebuild request reruns doSearch and closes
     * the suggestion list.
     */
    private var listFragmentListener: SearchListFragment.OnRebuildListener? = null
    private val filterClickListener = View.OnClickListener { filterDialog() }
    /**
     * One entry per result tab, each with name, key and itemType; its length sets the pager's page
     * count and the indicator, and doSearch passes key and itemType to the fragment at the same
     * index. It is built while the activity is constructed, so App.appContext must already be
     * available, and the "categoryIds" extra can replace it.
     */
    private var categories = JsonArrayUtil.parseArray(
        "[" +
                "{name:'${App.appContext.getString(R.string.category_hobby)}',key:10000,itemType:'hobby'}," +
                "{name:'${App.appContext.getString(R.string.category_album)}',key:70000,itemType:'album'}," +
                "{name:'${App.appContext.getString(R.string.category_vendor)}',key:40000,itemType:'company'}," +
                "{name:'${App.appContext.getString(R.string.category_elements)}',key:50000,itemType:'works_element'}," +
                "{name:'${App.appContext.getString(R.string.category_works)}',key:20000,itemType:'works'}," +
                "{name:'${App.appContext.getString(R.string.category_series)}',key:80000,itemType:'series'}," +
                "{name:'${App.appContext.getString(R.string.category_person)}',key:30000,itemType:'person'}," +
                "{name:'${App.appContext.getString(R.string.category_user)}',key:60000,itemType:'user'}]"
    )
    /**
     * True only while the field holds non-blank text and suggestions may be loading; every submit
     * path sets it back to false.
     */
    var searching = true
    /**
     * View id of the selected sort option, set in initView and again when a sort popup option is
     * chosen.
     */
    private var checkedSortId = 0
    /**
     * Read from the "category" extra, defaulting to the same value as the first default entry's
     * key; performSearch passes a snapshot of it to the suggestion fetch.
     */
    var initialCategory = 10000
    /**
     * Selected hobby tag id, sent through setHobbyCategory; the dialog's reset sets it back to
     * 10000, the root id that populateHobbyTags shows as its "all" tag.
     */
    private var hobbyId = 10000
    /**
     * Album category key chosen in the status popup and sent through setAlbumCategory.
     */
    private var statusFilter = 70000
    /**
     * Selected elements category tab. Its default equals the id of the "全部" tab that
     * buildCategoryTabs adds first, so that tab starts highlighted; it also keys attributeCache in
     * showCompanyPopup.
     */
    private var selectedCategory = 50000
    /**
     * Attribute id chosen in the attribute popup, where 0 means the "全部" tag; a category tab click
     * resets it to 0, because attributes are looked up per selectedCategory.
     */
    private var companyId = 0
    /**
     * Tag string of the chosen main sort option, sent through setOrderBy.
     */
    private var sortOrder = "default"
    /**
     * Album order key: "" for default, "addTime" or "hits", set by setAlbumOrder.
     */
    private var albumOrder = ""
    private var initialKeyword = ""
    /**
     * The running suggestion coroutine, or null; only cancelPendingSearch clears it.
     */
    private var searchJob: Job? = null
    /**
     * Incremented on every cancelPendingSearch; performSearch captures its value when it launches
     * a fetch, so a result carrying an older value can be told apart from the latest request.
     */
    var searchRequestId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        UiUtils.setActionBarHeight(this, binding.actionBar)
        // Must run before initView: it may replace categories from the intent, and initView sizes
        // the tab indicator from categories.
        setupViewModelAndAdapters()
        initView()
        // Runs after setupViewModelAndAdapters has already asked for a prompt; LiveData hands the
        // latest value to a new observer, so an early prompt is not lost.
        observeViewModel()
        bindListeners()
    }

    override fun onDestroy() {
        // Stops any suggestion fetch and advances the request id before the activity goes away.
        cancelPendingSearch()
        super.onDestroy()
        binding.txtKeyword.removeTextChangedListener(onTextWatcher)
    }

    /**
     * Builds a right-anchored dialog holding three tag groups (hobby, company, year) filled from
     * the current fields and view model values. Tapping a tag rebuilds its group and searches at
     * once. The company and year groups are rebuilt again whenever their LiveData changes, and
     * both observers are removed when the dialog is dismissed.
     */
    private fun filterDialog() {
        val dialog = Dialog(this, R.style.CustomDialog)
        val glo = DialogSearchChooseBinding.inflate(layoutInflater, null, false)
        dialog.setContentView(glo.root)
        val window = dialog.window!!
        window.setGravity(Gravity.END)
        window.setWindowAnimations(R.style.EndDialog_Animation)
        val lLayoutParams = glo.root.layoutParams
        // Height fills the available screen height; the width below takes 90% of the screen, e.g.
        // a 1080 px screen gives a 972 px dialog.
        lLayoutParams.height = UiUtils.getAvailableHeight(this)
        // 占屏幕宽 0.9
        lLayoutParams.width = (UiUtils.getScreenWidth(this) * 0.9).toInt()
        glo.root.layoutParams = lLayoutParams
        dialog.show()
        // Each group computes its tag width from this width, e.g. 972 px with 24 px padding on
        // each side and 30 px item spacing gives (972 - 48 - 60) / 3 = 288 px, three tags per row.
        populateHobbyTags(glo.layoutChoose, glo.categoryTag, lLayoutParams.width)
        populateCompanyTags(glo.layoutChoose, glo.companyTag, lLayoutParams.width)
        populateYearTags(glo.layoutChoose, glo.releaseYearTag, lLayoutParams.width)
        // Restores year "-1", hobbyId 10000 and company -1 (the keys of each group's "all" tag),
        // rebuilds all three groups so the highlight moves to those tags, and searches again; the
        // dialog stays open.
        glo.reset.setOnClickListener { // 标签、年份重置
            year = "-1"
            hobbyId = 10000
            company = -1
            glo.companyTag.removeAllTags()
            glo.categoryTag.removeAllTags()
            glo.releaseYearTag.removeAllTags()
            populateHobbyTags(glo.layoutChoose, glo.categoryTag, lLayoutParams.width)
            populateCompanyTags(glo.layoutChoose, glo.companyTag, lLayoutParams.width)
            populateYearTags(glo.layoutChoose, glo.releaseYearTag, lLayoutParams.width)
            doSearch()
        }
        // Tag taps have already searched, so this runs one more search with the current state and
        // closes the dialog.
        glo.sure.setOnClickListener { // 确定
            doSearch()
            dialog.dismiss()
        }
        // Ignores its argument and rebuilds the year tags from the current value of
        // getSelectedCompanies, the LiveData that populateYearTags reads, then fades them in from
        // alpha 0 to 1 over 200 ms.
        val yearObserver = Observer { releaseYears: JSONArray? ->
            glo.releaseYearTag.removeAllTags()
            populateYearTags(glo.layoutChoose, glo.releaseYearTag, lLayoutParams.width)
            ObjectAnimator.ofFloat(glo.releaseYearTag, "alpha", 0.0f, 1.0f)
                .setDuration(200).start()
        }
        viewModel.getSelectedCompanies().observe(this, yearObserver)
        // Same pattern for the company group, rebuilt from getCompanies.
        val companyObserver = Observer { brands: JSONArray? ->
            glo.companyTag.removeAllTags()
            populateCompanyTags(glo.layoutChoose, glo.companyTag, lLayoutParams.width)
            ObjectAnimator.ofFloat(glo.companyTag, "alpha", 0.0f, 1.0f)
                .setDuration(200).start()
        }
        viewModel.getCompanies().observe(this, companyObserver)
        // Both observers are registered with the activity as owner, so without this they would
        // keep rebuilding the closed dialog's views until the activity is destroyed.
        dialog.setOnDismissListener {
            viewModel.getSelectedCompanies().removeObserver(yearObserver)
            viewModel.getCompanies().removeObserver(companyObserver)
        }
    }

    private fun observeViewModel() {
        // Decides which sort and filter bars show after each search state change, using the page
        // the pager currently shows.
        viewModel.isSearching.observe(this) { hasResult: Boolean? ->
            val isSelectMode = intent.getBooleanExtra("select", false)
            // In select mode ("select" extra) all four bars stay hidden whatever the state or
            // page.
            if (isSelectMode) {
                binding.layoutOrder.visibility = View.GONE
                binding.hobbyLayout.visibility = View.GONE
                binding.albumLayout.visibility = View.GONE
                binding.elementsLayout.visibility = View.GONE
                return@observe
            }
            // Searching: page 0 shows order and hobby bars, page 1 shows order and album bars,
            // page 3 shows only the elements bar, and other pages change nothing. Not searching:
            // order and elements bars hide, while hobby and album bars keep their visibility.
            if (hasResult!!) {
                val currentPage = binding.pager.currentItem
                if (currentPage == 0) {
                    binding.layoutOrder.visibility = View.VISIBLE
                    binding.albumLayout.visibility = View.GONE
                    binding.hobbyLayout.visibility = View.VISIBLE
                    binding.elementsLayout.visibility = View.GONE
                } else if (currentPage == 1) {
                    binding.layoutOrder.visibility = View.VISIBLE
                    binding.albumLayout.visibility = View.VISIBLE
                    binding.hobbyLayout.visibility = View.GONE
                    binding.elementsLayout.visibility = View.GONE
                } else if (currentPage == 3) {
                    binding.layoutOrder.visibility = View.GONE
                    binding.albumLayout.visibility = View.GONE
                    binding.hobbyLayout.visibility = View.GONE
                    binding.elementsLayout.visibility = View.VISIBLE
                }
            } else {
                binding.layoutOrder.visibility = View.GONE
                binding.elementsLayout.visibility = View.GONE
            }
        }
        viewModel.promptTextData.observe(this) { newText: String? ->
            if (!newText.isNullOrEmpty()) {
                binding.txtKeyword.hint = newText
            }
        }
    }

    /**
     * 设置 ViewModel、关键词适配器和列表重建监听。
     */
    private fun setupViewModelAndAdapters() {
        // Scoped to this activity, so the same view model instance is returned across
        // configuration changes.
        viewModel = ViewModelProvider(this)[SearchViewModel::class.java]
        val categoriesExtra = intent.getStringExtra("categoryIds")
        // The extra must be a JSON array of entries shaped like the default ones (name, key,
        // itemType), because the pager and fragments read those fields by index.
        if (categoriesExtra != null) {
            categories = JsonArrayUtil.parseArray(categoriesExtra)
        }
        initialCategory = intent.getIntExtra("category", 10000)
        binding.listKeyword.layoutManager = LinearLayoutManager(this)
        keywordAdapter = SearchKeywordAdapter(this, JSONArray(), initialKeyword,
            object : SearchKeywordAdapter.KeywordClickListener {
                // setText fires the text watcher, which launches a suggestion fetch for the
                // non-blank text; doSearch then cancels it through cancelPendingSearch, so this
                // order leaves no fetch running.
                override fun onKeywordSelected(keyword: String?) {
                    searching = false
                    binding.txtKeyword.setText(keyword)
                    doSearch()
                    binding.listKeyword.visibility = View.GONE
                }
            }
        )
        binding.listKeyword.adapter = keywordAdapter
        listFragmentListener = object : SearchListFragment.OnRebuildListener {
            override fun onRebuild() {
                doSearch()
                binding.listKeyword.visibility = View.GONE
            }
        }
        // Requests the prompt text that the promptTextData observer later turns into the field's
        // hint.
        viewModel.showPrompt()
    }

    /**
     * 渲染配件分类标签，并在创建后应用默认选中状态。
     */
    private fun buildCategoryTabs() {
        // Builds the elements tab row: a leading "全部" tab with id 50000, then one tab per child
        // category of 50000. count is the total number of tabs, so createCategoryTab can tell the
        // last one apart; e.g. 3 children give count 4, and the tab at index 3 gets the wide right
        // margin.
        val children = CategoryUtils.getChildCategories(50000)
        // Clearing first lets the row be rebuilt without duplicating tabs.
        binding.elementsType.removeAllViews()
        val count = children.size + 1
        binding.elementsType.addView(
            createCategoryTab(
                0,
                count,
                50000,
                "全部"
            )
        )
        for (i in children.indices) {
            val category = children[i]
            binding.elementsType.addView(
                createCategoryTab(
                    i + 1,
                    count,
                    category.categoryId,
                    category.name
                )
            )
        }
    }

    /**
     * 绑定返回、搜索、排序、分类、筛选和 ViewPager 切页行为。
     */
    private fun bindListeners() {
        binding.back.setOnClickListener { finish() }
        binding.btnSend.setOnClickListener {
            searching = false
            // Only this path passes true, so only the send button may use a prompt hint as the
            // keyword when the field is empty.
            doSearch(true)
            binding.listKeyword.visibility = View.GONE
        }

        binding.choose.setOnClickListener(filterClickListener)
        binding.txtDefault.setOnClickListener { showSortPopup() }
        // Shared by the hot and relate options: each view's tag is its sort key. The clicked view
        // turns primary and the other two gray, including the default option's arrow icon, because
        // the clicked id is not txtDefault's.
        val sortClickListener = View.OnClickListener { v: View ->
            val tag = v.tag as String
            sortOrder = tag
            AnalyticsUtils.trackEvent(this, "search_sort", tag)
            val id = v.id
            updateSortTextColors(id, binding.imgDefault, "Hobby")
            doSearch()
        }
        binding.txtRelate.setOnClickListener(sortClickListener)
        binding.txtHot.setOnClickListener(sortClickListener)
        // Each album option stores its own order key; an empty string selects default ordering.
        binding.albumDefault.setOnClickListener { v: View -> setAlbumOrder(v, "") }
        binding.albumAddTime.setOnClickListener { v: View -> setAlbumOrder(v, "addTime") }
        binding.albumHits.setOnClickListener { v: View -> setAlbumOrder(v, "hits") }
        binding.albumCategory.setOnClickListener { showStatusPopup() }
        binding.elementsFilter.setOnClickListener { showCompanyPopup() }
        // Used inside result lists: a tag tap puts its text into the field and searches for it.
        onTagClickListener =
            FlowTagLayout.OnTagActionListener { _, text: String?, _ ->
                searching = false
                binding.txtKeyword.setText(text)
                doSearch()
                binding.listKeyword.visibility = View.GONE
            }
        onTextWatcher = object : SimpleTextWatcher() {
            // Every edit restarts suggestion loading through performSearch. Non-blank text shows
            // the clear button; blank text hides both the clear button and the suggestion list.
            override fun afterTextChanged(s: Editable?) {
                val str = s?.toString() ?: ""
                performSearch(str)
                if (!StringUtils.isBlank(str)) {
                    UiUtils.setVisibilityAll(
                        View.VISIBLE,
                        binding.btnClear
                    ) // 显示隐藏清空搜索框内容的清空按钮
                } else {
                    UiUtils.setVisibilityAll(
                        View.GONE,
                        binding.btnClear,
                        binding.listKeyword
                    ) // 隐藏关键词列表
                }
            }
        }

        binding.txtKeyword.addTextChangedListener(onTextWatcher)
        // Any editor action searches the current text; returning true consumes the action whatever
        // actionId is.
        binding.txtKeyword
            .setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
                searching = false
                doSearch()
                binding.listKeyword.visibility = View.GONE
                true
            }

        binding.btnClear.setOnClickListener { v: View? ->
            binding.txtKeyword.setText("")
            searching = false
            doSearch()
            binding.listKeyword.visibility = View.GONE
        }
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Mirrors the isSearching observer for page changes. While searching, pages 0 and 1
            // set all four bars and page 3 hides order and shows elements, leaving hobby and album
            // as they were. Other pages hide order and elements even when not searching, and pages
            // 0, 1 and 3 change nothing when not searching.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val isSelectMode = intent.getBooleanExtra("select", false)
                if (isSelectMode) {
                    binding.layoutOrder.visibility = View.GONE
                    binding.hobbyLayout.visibility = View.GONE
                    binding.albumLayout.visibility = View.GONE
                    binding.elementsLayout.visibility = View.GONE
                    return
                }
                if (position == 0) {
                    if (viewModel.isSearching.value == true) {
                        binding.layoutOrder.visibility = View.VISIBLE
                        binding.albumLayout.visibility = View.GONE
                        binding.hobbyLayout.visibility = View.VISIBLE
                        binding.elementsLayout.visibility = View.GONE
                    }
                } else if (position == 1) {
                    if (viewModel.isSearching.value == true) {
                        binding.layoutOrder.visibility = View.VISIBLE
                        binding.albumLayout.visibility = View.VISIBLE
                        binding.hobbyLayout.visibility = View.GONE
                        binding.elementsLayout.visibility = View.GONE
                    }
                } else if (position == 3) {
                    if (viewModel.isSearching.value == true) {
                        binding.layoutOrder.visibility = View.GONE
                        binding.elementsLayout.visibility = View.VISIBLE
                    }
                } else {
                    binding.layoutOrder.visibility = View.GONE
                    binding.elementsLayout.visibility = View.GONE
                }
            }
        })
    }

    /**
     * 执行搜索
     *
     * @param useHint 是否使用提示词作为关键词
     */
    private fun doSearch(useHint: Boolean = false) {
        // 如果是点击搜索按钮且输入框为空，使用提示词
        var text = binding.txtKeyword.text.toString()
        // A hint counts only when the field is empty and the hint differs from the default hint
        // string, i.e. a prompt replaced it; e.g. empty text with hint "X" sets the field to "X"
        // and searches "X".
        if (useHint) {
            val hint = binding.txtKeyword.hint.toString()
            if (text.isEmpty() && hint.isNotEmpty() && hint != getString(R.string.hint_search_keyword)) {
                // setText fires the watcher and launches a suggestion fetch; cancelPendingSearch
                // below cancels it.
                binding.txtKeyword.setText(hint)
                text = hint
            }
        }

        // Any suggestion fetch in flight is dropped, and its request id goes stale, before the
        // real search starts.
        cancelPendingSearch()
        searching = false
        binding.listKeyword.visibility = View.GONE
        // Pushes every filter and sort field to the view model; the fragments built below are
        // created after these values are set.
        viewModel.setKeyword(text)
        viewModel.setSortOrder(albumOrder)
        viewModel.setOrderBy(sortOrder)
        viewModel.setYear(year)
        viewModel.setCompany(company)
        viewModel.setHobbyCategory(hobbyId)
        viewModel.setSortOrder(albumOrder)
        viewModel.setAlbumCategory(statusFilter)
        viewModel.setElementsCategory(selectedCategory)
        viewModel.setElementsAttribute(companyId)
        val clickItem: View.OnClickListener?
        val isSelectMode = intent.getBooleanExtra("select", false)
        // 如果是选择模式
        if (isSelectMode) {
            // In select mode, tapping an item returns its tag string as the "item" extra with
            // result code 1 and closes the screen; otherwise null is passed to the fragments.
            clickItem = View.OnClickListener { v: View ->
                val data1 = Intent()
                data1.putExtra("item", v.tag.toString())
                setResult(1, data1)
                finish()
            }
        } else {
            clickItem = null
        }
        // 获取当前页面索引
        val currentIndex =
            if (binding.pager.adapter != null) binding.pager.currentItem else -1
        // A fresh adapter on every search recreates all fragments, so each page loads with the new
        // keyword and filters; the page count is categories.length().
        val pageAdapter = FragmentStatePagerAdapter(
            this,
            categories.length()
        ) { i ->
            val fragment: SearchListFragment =
                SearchListFragment(
                    clickItem,
                    onTagClickListener
                )
            val args = Bundle()
            args.putInt("position", i)
            // Each fragment learns its tab by index: position, plus the key and itemType of the
            // categories entry at that index.
            args.putInt("key", JsonArrayUtil.getIntInArray(categories, i, "key"))
            args.putString("itemType", JsonArrayUtil.getStringInArray(categories, i, "itemType"))
            fragment.setArguments(args)
            listFragmentListener?.let {
                fragment.setRebuildListener(it)
            }

            fragment
        }
        binding.pager.setAdapter(pageAdapter)
        // The new adapter starts on page 0, so only a later page needs restoring; false jumps
        // there without the scroll animation.
        if (currentIndex > 0) {
            binding.pager.setCurrentItem(currentIndex, false)
        }
        // Triggers the isSearching observer, which updates the bars for the current page.
        viewModel.setSearching(true)
    }

    private fun populateHobbyTags(
        root: ConstraintLayout,
        tv: net.tortenix.ui.widget.ChooseFlowLayout,
        parentWidth: Int
    ) {
        // Local root id that shadows the hobbyId field; the field still chooses the selected tag
        // below.
        val hobbyId = 10000
        val children = CategoryUtils.getChildCategories(hobbyId)
        // LinkedHashMap keeps insertion order, so the root "all" tag comes first, followed by the
        // children in the order getChildCategories returns them.
        val byName: HashMap<Int, String> = LinkedHashMap()
        val root1 = CategoryUtils.findById(hobbyId)
        if (root1 != null) {
            byName[root1.categoryId] = getString(R.string.category_all) + root1.name
        }
        for (i in children.indices) {
            val c = children[i]
            byName[c.categoryId] = c.name
        }
        tv.setTagBackgrounds(R.drawable.bg_primary_3_radius, R.drawable.bg_gray_shadow_3_radius)
        // Splits the usable width into three columns after the root padding and two item gaps.
        var width = (parentWidth - root.paddingLeft - root.paddingRight - 2 * tv.itemSpacing) / 3
        tv.layoutWidth = width.toFloat()
        tv.setTagTextColors(getColor(R.color.textWhite2), getColor(R.color.textTitle))
        // Passing null for counts shows no numbers; the tag whose id equals the hobbyId field is
        // drawn as selected.
        tv.addTagsById(byName, null, this.hobbyId)
        // A tap rebuilds the whole group so the highlight moves to the tapped id, then searches
        // with it.
        tv.setOnTagClickListener { _, _, item ->
            tv.removeAllTags()
            this@SearchActivity.hobbyId = item as Int
            tv.addTagsById(byName, null, this@SearchActivity.hobbyId)
            doSearch()
        }
    }

    private fun populateCompanyTags(
        root: ConstraintLayout,
        tv: net.tortenix.ui.widget.ChooseFlowLayout,
        parentWidth: Int
    ) {
        val companies = viewModel.getCompanies().value
        // With no vendor data the group stays empty and gets no click listener.
        if (companies == null || companies.length() < 1) return
        var total = 0
        val byName: HashMap<Int, String> = LinkedHashMap()
        val nums: HashMap<Int, Int> = LinkedHashMap()
        val all = getString(R.string.text_search_all_vendor)
        byName[-1] = all
        nums[-1] = 0
        for (i in 0 until companies.length()) {
            val nodeId = JsonArrayUtil.getIntInArray(companies, i, "nodeId")
            // Entries with nodeId 0 or an empty itemName are skipped and add nothing to the total.
            if ((nodeId != null && nodeId == 0) || "" == JsonArrayUtil.getStringInArray(
                    companies,
                    i,
                    "itemName"
                )
            ) {
                continue
            }
            val num = JsonArrayUtil.getIntInArray(companies, i, "docCount")
            // The "all" tag (key -1) shows the sum of docCount over the kept entries; e.g. nodes 5
            // (3 docs), 0 (9 docs) and 7 (4 docs) give tags -1:7, 5:3, 7:4.
            total += num
            byName[JsonArrayUtil.getIntInArray(
                companies,
                i,
                "nodeId"
            )] = JsonArrayUtil.getStringInArray(
                companies,
                i,
                "itemName"
            )
            nums[JsonArrayUtil.getIntInArray(
                companies,
                i,
                "nodeId"
            )] = JsonArrayUtil.getIntInArray(companies, i, "docCount")
        }
        nums[-1] = total
        tv.setTagBackgrounds(R.drawable.bg_primary_3_radius, R.drawable.bg_gray_shadow_3_radius)
        val width = (parentWidth - root.paddingLeft - root.paddingRight - 2 * tv.itemSpacing) / 3
        tv.layoutWidth = width.toFloat()
        tv.setTagTextColors(getColor(R.color.textWhite2), getColor(R.color.textTitle))
        tv.addTagsById(byName, nums, this.company)
        // Tapping a vendor rebuilds the group with that id selected and searches; -1 selects all
        // vendors.
        tv.setOnTagClickListener { _, _, item ->
            tv.removeAllTags()
            this@SearchActivity.company = item as Int

            tv.addTagsById(byName, nums, this.company)
            doSearch()
        }
    }

    /**
     * 填充发售年份筛选标签
     */
    private fun populateYearTags(
        root: ConstraintLayout,
        tv: net.tortenix.ui.widget.ChooseFlowLayout,
        parentWidth: Int
    ) {
        val listYear = viewModel.getSelectedCompanies().value
        // With no year data the group stays empty and gets no click listener.
        if (listYear == null || listYear.length() < 1) return
        var total = 0
        val byKey: HashMap<String, Int> =
            LinkedHashMap() //使用LinkedHashMap保持顺序
        val byText: HashMap<String, String> = LinkedHashMap()
        byKey["-1"] = 0
        val all = getString(R.string.text_search_all_year)
        byText["-1"] = all
        // Each year uses keyAsString as both key and label, with its docCount as the count; e.g.
        // "2020" with 2 and "2021" with 5 give "-1":7, "2020":2, "2021":5.
        for (i in 0 until listYear.length()) {
            val num = JsonArrayUtil.getIntInArray(listYear, i, "docCount")
            total += num
            byText[JsonArrayUtil.getStringInArray(
                listYear,
                i,
                "keyAsString"
            )] = JsonArrayUtil.getStringInArray(listYear, i, "keyAsString")
            byKey[JsonArrayUtil.getStringInArray(
                listYear,
                i,
                "keyAsString"
            )] = JsonArrayUtil.getIntInArray(listYear, i, "docCount")
        }
        byKey["-1"] = total
        tv.setTagBackgrounds(R.drawable.bg_primary_3_radius, R.drawable.bg_gray_shadow_3_radius)
        val width = (parentWidth - root.paddingLeft - root.paddingRight - 2 * tv.itemSpacing) / 3
        tv.layoutWidth = width.toFloat()
        tv.setTagTextColors(getColor(R.color.textWhite2), getColor(R.color.textTitle))
        // The tag whose key equals year is selected; "-1" is the "all years" tag.
        tv.addTagsByKey(byText, byKey, year)
        tv.setOnTagClickListener { _, _, item ->
            tv.removeAllTags()
            year = item as String
            tv.addTagsByKey(byText, byKey, year)
            doSearch()
        }
    }

    private fun initView() {
        // Tints the scan icon with the bgSecondary color.
        binding.scan.setColorFilter(androidx.core.content.res.ResourcesCompat.getColor(resources, R.color.bgSecondary, null))
        UiUtils.setLightStatusBar(this, true)
        val indicator = binding.listTypeGroup
        // Binds the tab indicator to the pager and categories; selecting a tab reruns doSearch.
        PagerIndicatorHelper.bindIndicatorWithListener(
            this, indicator, binding.pager,
            categories
        ) { _, _ ->
            // 指示器回调时重新搜索
            doSearch()
        }
        // With a single tab the indicator is hidden.
        if (categories.length() == 1) {
            binding.listTypeGroup.visibility = View.GONE
        }

        // 初始化默认排序选中状态
        checkedSortId = binding.txtDefault.id
        // The main sort bar starts on its default option, which also colors imgDefault with the
        // primary color.
        updateSortTextColors(checkedSortId, binding.imgDefault, "Hobby")

        // 初始化相册默认排序选中状态
        updateSortTextColors(binding.albumDefault.id, null, "Album")
        buildCategoryTabs()
    }

    /**
     * Every call first cancels the previous fetch, so at most one suggestion job runs. searching
     * mirrors whether the keyword is non-blank, and blank input launches nothing.
     */
    private fun performSearch(keyword: String?) {
        cancelPendingSearch()
        searching = !StringUtils.isBlank(keyword)
        if (searching) {
            // 记录当前的请求ID，用于校验异步任务返回时关键词是否已经由于再次输入而发生了变化
            val currentRequestId = searchRequestId
            val currentCategory = initialCategory

            /**
             * 使用协程拉取联想关键词。
             */
            searchJob = lifecycleScope.launch {
                autoFillKeywords(currentRequestId, keyword!!, currentCategory)
            }

        }
    }

    private fun getList(flag: Int, ins: SearchActivity?, keyword: String?, category: Int) {

    }

    private fun cancelPendingSearch() {
        searchJob?.cancel()
        searchJob = null
        // Incrementing makes the id captured by any job already running stale, even if that job
        // ignores cancellation.
        searchRequestId++
    }

    /**
     * 更新配件分类选中状态
     */
    private fun highlightSelectedCategory() {
        // Colors every tab primary or gray by comparing its tag with selectedCategory, then
        // centers the selected tab. Any exception is reported and swallowed, so a failure here
        // does not stop the search that already ran.
        try {
            var selectedButton: ShapeTextView? = null
            for (j in 0 until binding.elementsType.childCount) {
                // The cast relies on buildCategoryTabs adding only ShapeTextView children, each
                // with its Int id stored as tag.
                val button = binding.elementsType.getChildAt(j) as ShapeTextView
                val category =
                    button.tag as Int

                // 更新所有按钮文本颜色
                if (category == selectedCategory) {
                    button.setTextColor(getColor(R.color.textPrimary))
                    selectedButton = button
                } else {
                    button.setTextColor(getColor(R.color.textSecondary))
                }
            }
            if (selectedButton != null) {
                val finalSelectedButton = selectedButton
                // Posted so the scroll runs after the tab row has been laid out and the button's x
                // and width are known.
                binding.elementsScroll.post { scrollToSelectedCategory(finalSelectedButton) }
            }
        } catch (e: Exception) {
            // 异常时不影响正常流程
            LogUtil.reportException(e)
        }
    }

    /**
     * 滚动选中按钮居中
     */
    private fun scrollToSelectedCategory(selectedButton: ShapeTextView?) {
        val scrollX = selectedButton!!.x.toInt()
        // Puts the button's center at the view's center; e.g. x 600, width 100 and a 1000 px wide
        // scroller give 600 - 500 + 50 = 150.
        val centerOffset = scrollX - binding.elementsScroll.width / 2 + selectedButton.width / 2
        binding.elementsScroll.smoothScrollTo(centerOffset, 0)
    }

    private fun createCategoryTab(
        index: Int,
        count: Int,
        category: Int,
        text: String?
    ): ShapeTextView {
        val button = ShapeTextView(this)
        button.text = text
        button.setTextColor(
            getColor(if (category == selectedCategory) R.color.textPrimary else R.color.textSecondary)
        )
        // The category id stored here is what highlightSelectedCategory compares against
        // selectedCategory.
        button.tag = category
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        button.shapeDrawableBuilder
            .setRadius(4f.dpToPx())
            .setSolidColor(getColor(R.color.bgWindow))
            .intoBackground()
        button.setOnClickListener {
            // Switching category drops the attribute choice, searches, shows the attribute filter
            // only for a specific category (hidden for 50000), then recolors the tabs.
            this.companyId = 0
            this.selectedCategory = category
            doSearch()
            binding.elementsFilter
                .setVisibility(if (category == 50000) View.GONE else View.VISIBLE)
            highlightSelectedCategory()
        }
        button.setPadding(
            14f.dpToPxInt(),
            4f.dpToPxInt(),
            14f.dpToPxInt(),
            4f.dpToPxInt()
        )
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The first tab gets a 12 dp left margin and the last a 12 dp right margin, with 5 dp
        // between tabs; with a single tab only the first-tab margins apply.
        if (index == 0) {
            params.setMargins(
                12f.dpToPxInt(),
                10f.dpToPxInt(),
                5f.dpToPxInt(),
                10f.dpToPxInt()
            )
        } else if (index == count - 1) {
            params.setMargins(
                5f.dpToPxInt(),
                10f.dpToPxInt(),
                12f.dpToPxInt(),
                10f.dpToPxInt()
            )
        } else {
            params.setMargins(
                5f.dpToPxInt(),
                10f.dpToPxInt(),
                5f.dpToPxInt(),
                10f.dpToPxInt()
            )
        }
        button.setLayoutParams(params)
        return button
    }

    /**
     * 设置专辑排序
     *
     * @param v       当前点击的 View (用于获取 id)
     * @param orderBy 排序字段
     */
    private fun setAlbumOrder(v: View, orderBy: String) {
        // Stores the album order, moves the highlight to the clicked album option, and searches.
        albumOrder = orderBy
        // 更新相册分栏文字颜色
        updateSortTextColors(v.getId(), null, "Album")
        doSearch()
    }

    /**
     * 更新文本颜色和状态
     *
     * @param checkId 选中的 View ID
     * @param img     需要改变颜色的图标 (可选)
     */
    private fun updateSortTextColors(checkId: Int, img: ImageView?, sortBy: String) {
        // 确定需要操作的 TextView 数组
        val views: Array<TextView?> = if ("Album" == sortBy) {
            arrayOf<TextView?>(binding.albumDefault,
                binding.albumAddTime,
                binding.albumHits)
        } else {
            // 默认为 Hobby
            arrayOf<TextView?>(binding.txtDefault, binding.txtHot, binding.txtRelate)
        }

        // 遍历更新状态
        for (view in views) {
            if (view!!.getId() == checkId) {
                view.setTextColor(getColor(R.color.textPrimary))
                // 仅当选中的是默认排序，且传递了图标时改变默认排序图标的颜色
                if (view.getId() == binding.txtDefault.id && img != null) {
                    img.setColorFilter(getColor(R.color.colorPrimary))
                }
            } else {
                // 未选中状态
                view.setTextColor(getColor(R.color.textSecondary))
                // 仅当取消选中的是默认排序且传递了图标时
                if (view.getId() == binding.txtDefault.id && img != null) {
                    img.setColorFilter(getColor(R.color.textSecondary))
                }
            }
        }
    }

    private fun showSortPopup() {
        // Dims the screen behind the popup to alpha 0.5 and flips the arrow 180° over 500 ms; the
        // dismiss listener reverses both.
        binding.viewBackground.visibility = View.VISIBLE
        AnimationHelper.animateAlpha(binding.viewBackground, 0f, 0.5f)
        // 旋转图标
        ObjectAnimator.ofFloat(binding.imgDefault, "rotation", 0f, 180f)
            .setDuration(500)
            .start()

        val popupBinding = PopupSearchOrderBinding.inflate(this.layoutInflater)
        // The last argument makes the popup focusable, so a touch outside dismisses it and runs
        // the dismiss listener.
        val sortPopup = PopupWindow(
            popupBinding.root,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )

        // 处理初始选中状态
        highlightSortOption(
            sortOrder,
            popupBinding.txtAdd,
            popupBinding.txtDefault,
            popupBinding.txtRating,
            popupBinding.txtRelease
        )

        // 显示在排序布局下方
        sortPopup.showAsDropDown(binding.layoutOrder)

        // 点击事件处理
        val clickListener = View.OnClickListener { v: View ->
            // 1. 恢复原来的默认排序颜色

            updateSortTextColors(
                binding.txtDefault.id, binding.imgDefault,
                "Hobby"
            )

            // 2. 处理当前选中项
            checkedSortId = v.id
            if (v is TextView) {
                binding.txtDefault.text = v.text.toString()
            }

            sortOrder = v.tag as String
            sortPopup.dismiss()
            // 日志记录
            AnalyticsUtils.trackEvent(this, "search_sort", sortOrder)

            // 3. 执行搜索
            doSearch()
        }

        // 绑定事件
        popupBinding.txtAdd.setOnClickListener(clickListener)
        popupBinding.txtDefault.setOnClickListener(clickListener)
        popupBinding.txtRating.setOnClickListener(clickListener)
        popupBinding.txtRelease.setOnClickListener(clickListener)

        sortPopup.setOnDismissListener {
            // 恢复图标
            ObjectAnimator.ofFloat(binding.imgDefault, "rotation", 180f, 0f)
                .setDuration(500)
                .start()
            AnimationHelper.animateAlpha(binding.viewBackground, 0.5f, 0f)
            binding.viewBackground.visibility = View.GONE
        }
    }

    /**
     * Each view's tag holds its order key. A match gets the primary color and the ic_correct icon
     * on its right, others only turn gray; setCompoundDrawables draws nothing without bounds,
     * hence setBounds first.
     */
    private fun highlightSortOption(order: String, vararg views: TextView?) {
        for (tv in views) {
            val orderBy = tv!!.tag as String
            if (orderBy == order) {
                tv.setTextColor(getColor(R.color.textPrimary))
                // 动态加载 Drawable 到右侧
                val drawable = androidx.core.content.res.ResourcesCompat
                    .getDrawable(resources, R.drawable.ic_correct, null)
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    tv.setCompoundDrawables(null, null, drawable, null)
                }
            } else {
                tv.setTextColor(getColor(R.color.textSecondary))
            }
        }
    }

    /**
     * 专辑分类 PopupWindow（使用 popup_resale_list_filter.xml + FlowTagLayout）
     */
    private fun showStatusPopup() {
        // Marks the album category button as active, dims the background and flips its arrow, then
        // shows a popup of album category tags; tapping one applies it right away.
        val displayWidth = UiUtils.getScreenWidth(this)
        binding.albumCategory.setTextColor(getColor(R.color.textActionTypeInfo))
        binding.imgCategory.setColorFilter(getColor(R.color.textActionTypeInfo))
        binding.viewBackground.visibility = View.VISIBLE
        AnimationHelper.animateAlpha(binding.viewBackground, 0f, 0.5f)
        ObjectAnimator.ofFloat(binding.imgCategory, "rotation", 0f, 180f)
            .setDuration(500)
            .start()

        val popupBinding = PopupResaleListFilterBinding.inflate(this.layoutInflater)
        val statusPopup = PopupWindow(
            popupBinding.root,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )

        // 隐藏底部按钮（search布局采用点击立即生效，不使用确定/取消）
        popupBinding.btnSure.visibility = View.GONE
        popupBinding.btnCancel.visibility = View.GONE
        // 隐藏分隔线
        popupBinding.line1.visibility = View.GONE

        val currentKey = statusFilter

        // Tags use 12 sp text and the given tag size before the NameValues entries are added, with
        // the current statusFilter selected.
        popupBinding.layoutCategory.setTextSize(12)
        popupBinding.layoutCategory.setTagSize(28.5f, 74f, true)

        // 填充分类筛选项（复用 ALBUM_CATEGORY_GK_NAMES）
        popupBinding.layoutCategory.setTagsFromIntMap(NameValues.ALBUM_CATEGORY_GK_NAMES, currentKey)

        // 按每行4个标签自适应间距
        popupBinding.layoutCategory.setItemSpacing(
            ((displayWidth - popupBinding.layoutCategory.getPaddingLeft().toDouble()
                    - popupBinding.layoutCategory.getPaddingRight().toDouble() - 4 * popupBinding.layoutCategory.getTextViewWidth()) / 3).toInt()
        )

        // 点击立即生效
        popupBinding.layoutCategory.setOnTagClickListener { _, _, item ->
            statusFilter = item as Int
            doSearch()
            statusPopup.dismiss()
        }

        // 显示在排序布局下方
        statusPopup.showAsDropDown(binding.layoutOrder)

        statusPopup.setOnDismissListener {
            // 旋转图标恢复
            ObjectAnimator.ofFloat(binding.imgCategory, "rotation", 180f, 0f)
                .setDuration(500)
                .start()
            binding.albumCategory.setTextColor(getColor(R.color.textDefault))
            binding.imgCategory.setColorFilter(getColor(R.color.textDefault))
            AnimationHelper.animateAlpha(binding.viewBackground, 0.5f, 0f)
            binding.viewBackground.visibility = View.GONE
        }
    }

    /**
     * 配件属性筛选 PopupWindow（使用 popup_resale_list_filter.xml + FlowTagLayout）
     */
    private fun showCompanyPopup() {
        // Shows the attribute tags of selectedCategory: a cached list is shown at once, otherwise
        // it is loaded and filled in by attrObserver when the result arrives.
        val displayWidth = UiUtils.getScreenWidth(this)
        binding.viewBackground.visibility = View.VISIBLE
        AnimationHelper.animateAlpha(binding.viewBackground, 0f, 0.5f)

        val popupBinding = PopupResaleListFilterBinding.inflate(this.layoutInflater)
        val companyPopup = PopupWindow(
            popupBinding.root,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )

        // 隐藏底部按钮（search布局采用点击立即生效，不使用确定/取消）
        popupBinding.btnSure.visibility = View.GONE
        popupBinding.btnCancel.visibility = View.GONE
        // 隐藏分隔线
        popupBinding.line1.visibility = View.GONE

        popupBinding.layoutCategory.setTextSize(12)
        popupBinding.layoutCategory.setTagSize(28.5f, 74f, true)

        // 属性加载结果观察者
        val attrObserver =
            Observer<Resource<*>> { result ->
                if (result is Resource.Success<*>) {
                    val data = result.data as JSONArray
                    popupBinding.layoutCategory.clearTags()
                    popupBinding.layoutCategory.addTagWithState(
                        -1,
                        "全部",
                        "0",
                        companyId == 0
                    )
                    popupBinding.layoutCategory.addTagsFromJsonKeys(
                        data,
                        "name",
                        "id",
                        companyId.toString()
                    )
                } else if (result is Resource.Failure<*>) {
                    UiUtils.showToast(result.error.errorMsg)
                }
            }

        // 检查缓存并发起请求
        val attrJson = viewModel.attributeCache[selectedCategory] as JSONArray?
        if (attrJson != null && attrJson.length() > 0) {
            popupBinding.layoutCategory.clearTags()
            popupBinding.layoutCategory.addTagWithState(-1, "全部", "0", companyId == 0)
            popupBinding.layoutCategory.addTagsFromJsonKeys(
                attrJson,
                "name",
                "id",
                companyId.toString()
            )
        } else {
            viewModel.loadAttribute(selectedCategory)
            viewModel.attributeResultsLive.observe(this, attrObserver)
        }

        // 计算标签间距
        val tmpWidth =
            (displayWidth - (popupBinding.layoutCategory.paddingLeft.toDouble() + popupBinding.layoutCategory.paddingRight) - 4 * popupBinding.layoutCategory.getTextViewWidth()) / 3
        popupBinding.layoutCategory.setItemSpacing(tmpWidth.toInt())

        popupBinding.layoutCategory.setOnTagClickListener { _, _, item ->
            val id =
                (item as String).toIntOrNull() ?: 0
            // 选中状态变更才触发搜索
            if (id != companyId) {
                companyId = id
                doSearch()
            }
            companyPopup.dismiss()
        }


        // 显示在筛选布局下方
        companyPopup.showAsDropDown(binding.line1)



        companyPopup.setOnDismissListener {
            // Removing an observer that was never registered (the cached path) has no effect in
            // LiveData.
            viewModel.attributeResultsLive.removeObserver(attrObserver)
            AnimationHelper.animateAlpha(binding.viewBackground, 0.5f, 0f)
            binding.viewBackground.visibility = View.GONE
        }
    }

    /**
     * Selected year key, where "-1" is the "all years" tag; sent through setYear.
     */
    var year: String = "-1"
    /**
     * Selected vendor id, where -1 is the "all vendors" tag; sent through setCompany.
     */
    var company: Int = -1
}
