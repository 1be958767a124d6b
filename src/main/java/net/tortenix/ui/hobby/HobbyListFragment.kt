/*
 * Lists hobby items from api/hobby/query-v2, using one ApiParams object as the whole filter state.
 * Arguments seed it, the category, year, month and order menus and the search box write keys into
 * it, and each change calls autoRefresh, whose listener runs loadData from page 1. loadData stores
 * the page in params and hands rows to AdapterDataUtil, with bindList choosing an empty view, a
 * grid or a list adapter by viewMode. Typing starts getListAfterDelay in the view's lifecycle
 * scope, tagged with a new requestVersion. search() commits the keyword into params and reloads.
 */
package net.tortenix.ui.hobby

import adapters.SimpleTextWatcher
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.launch
import net.tortenix.R
import net.tortenix.databinding.FragmentHobbyListBinding
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.ui.common.NameValues
import net.tortenix.ui.search.SearchKeywordAdapter
import net.tortenix.utils.AdapterDataUtil
import net.tortenix.utils.CategoryUtils
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.support.ApiParams
import org.json.JSONArray
import java.util.Calendar

/**
 * 周边列表：分类、年份、月份、排序筛选，关键词搜索（带联想），网格/列表切换
 */
class HobbyListFragment : BaseFragment() {

    internal lateinit var binding: FragmentHobbyListBinding
    /**
     * Holds every filter, the keyword and the current page, and the same object is sent with each
     * request.
     */
    internal var params = ApiParams()
    private var viewMode = VIEW_GRID
    /**
     * Incremented for each suggestion lookup, and the new value is passed with the text to
     * getListAfterDelay.
     */
    internal var requestVersion = 0L
    /**
     * Set to true when a suggestion lookup starts and back to false by search().
     */
    internal var skipFetch = false
    internal var searchAdapter: SearchKeywordAdapter? = null
    /**
     * The keyword last committed by search(); typing exactly that text again starts no lookup.
     */
    internal var lastKeyword = ""

    companion object {
        const val VIEW_GRID = "grid"
        const val VIEW_LIST = "list"

        /**
         * 参数来源：params 对象或 URL 查询串（"?workers=12"）；seriesList 按系列筛选
         */
        fun create(
            params: ApiParams?,
            url: String? = null,
            seriesList: String? = null,
            viewMode: String? = null,
            title: String? = null
        ): HobbyListFragment {
            return HobbyListFragment().apply {
                arguments = Bundle().apply {
                    // The params object wins over url, which wins over an empty ApiParams.
                    putSerializable("params", params ?: url?.let { ApiParams.fromURL(it) } ?: ApiParams())
                    putString("seriesList", seriesList)
                    putString("view", viewMode)
                    putString("title", title)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHobbyListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            params = it.getSerializable("params") as ApiParams? ?: ApiParams()
            // seriesList replaces any "series" value already in params.
            it.getString("seriesList")?.let { series -> params.put("series", series) }
            viewMode = it.getString("view") ?: VIEW_GRID
        }
        // Defaults are added only when missing, so a caller's pageSize or order is kept.
        if (params.getValue("pageSize") == null) params.put("pageSize", 24)
        if (params.getValue("order") == null) params.put("order", "add")
        updateFilterText()

        binding.refreshLayout.setEnableLoadMore(true)
        binding.refreshLayout.setOnRefreshListener { loadData(false) }
        binding.refreshLayout.setOnLoadMoreListener { loadData(true) }
        binding.txtCategory.setOnClickListener { showCategoryMenu() }
        binding.txtYear.setOnClickListener { showYearMenu() }
        binding.txtMonth.setOnClickListener { showMonthMenu() }
        binding.txtOrder.setOnClickListener { showOrderMenu() }
        binding.imgView.setOnClickListener {
            viewMode = if (viewMode == VIEW_GRID) VIEW_LIST else VIEW_GRID
            // The adapter is dropped before the reload so the previous mode's adapter does not
            // stay on the list.
            binding.list.adapter = null
            binding.refreshLayout.autoRefresh(0, 1, 0f, false)
        }

        // 关键词联想
        binding.listKeyword.layoutManager = LinearLayoutManager(activity)
        searchAdapter = SearchKeywordAdapter(requireContext(), JSONArray(), "", object : SearchKeywordAdapter.KeywordClickListener {
            override fun onKeywordSelected(keyword: String?) {
                binding.searchKeyword.setText(keyword)
                search()
            }
        })
        binding.listKeyword.adapter = searchAdapter
        binding.searchKeyword.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                val key = s?.toString() ?: ""
                binding.keywordClear.visibility = if (key.isEmpty()) View.GONE else View.VISIBLE
                // No lookup runs for an unfocused field, empty text or the last searched keyword;
                // the suggestion panel is hidden in those cases.
                if (!binding.searchKeyword.hasFocus() || key.isEmpty() || key == lastKeyword) {
                    setFilterVisible(false)
                    return
                }
                skipFetch = true
                // Each new lookup gets a higher id than any lookup started before it.
                val requestId = ++requestVersion
                viewLifecycleOwner.lifecycleScope.launch { getListAfterDelay(requestId, key, viewLifecycleOwner) }
            }
        })
        binding.searchKeyword.setOnEditorActionListener { _, _, _ ->
            search()
            // Returning true consumes every editor action, whatever its id, so any IME action runs
            // search().
            true
        }
        binding.btnSearch.setOnClickListener { search() }
        binding.keywordClear.setOnClickListener { binding.searchKeyword.setText("") }
        binding.viewBackground.setOnClickListener { setFilterVisible(false) }

        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }

    internal fun setFilterVisible(visible: Boolean) {
        binding.viewBackground.visibility = if (visible) View.VISIBLE else View.GONE
        // Hiding also hides the suggestion list, while showing only affects the background.
        if (!visible) binding.listKeyword.visibility = View.GONE
    }

    private fun search() {
        skipFetch = false
        lastKeyword = binding.searchKeyword.text.toString()
        setFilterVisible(false)
        params.put("keyword", lastKeyword)
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }

    private fun loadData(loadMore: Boolean) {
        // A refresh uses page 1, and load-more adds 1 to the stored page, so "3" becomes 4.
        val page = if (loadMore) StringUtils.toInt(params.getValue("page")) + 1 else 1
        params.put("page", page)
        ApiClient.postAsync("api/hobby/query-v2", params) { result ->
            if (activity == null) return@postAsync
            // Starting at 10000 means a failed request never counts as the last page, because size
            // < 5 is then false.
            var size = 10000
            if (result.isSuccess) {
                val list = result.getJSONArray("list") ?: JSONArray()
                size = list.length()
                AdapterDataUtil.updateRecyclerView(binding.list, list, loadMore) { bindList(list) }
            } else {
                // The page is stepped back only if params still holds the page this request set. A
                // failed load of page 4 restores 3, unless a newer request has already changed the
                // page.
                if (loadMore && StringUtils.toInt(params.getValue("page")) == page) params.put("page", page - 1)
                UiUtils.showToast(result.msg)
            }
            // Fewer than 5 rows ends load-more: 4 rows stops it, 24 does not.
            UiUtils.dispatchPageAction(binding.refreshLayout, loadMore, size < 5)
        }
    }

    private fun bindList(list: JSONArray) {
        val a = activity ?: return
        // An empty result replaces the grid or list with a linear layout showing the empty-data
        // adapter.
        if (list.length() <= 0) {
            binding.list.layoutManager = LinearLayoutManager(a)
            binding.list.adapter = EmptyAdapter(a, getString(R.string.text_not_data), R.mipmap.icon_empty_data)
        } else if (viewMode == VIEW_GRID) {
            UiUtils.setupRecyclerLayoutAuto(binding.list, 5, 160.0)
            binding.list.adapter = HobbyGridAdapter(a, list)
        } else {
            UiUtils.setupRecyclerLayoutAuto(binding.list, 0, 600.0)
            // The list adapter receives the current order value as its header text.
            binding.list.adapter = HobbyListAdapter(a, list).apply { header = params.getValue("order").toString() }
        }
    }

    private fun showMenu(anchor: View, options: Map<out Any, String>, key: String) {
        val menu = PopupMenu(requireContext(), anchor)
        val keys = options.keys.toList()
        // Menu item ids are indexes into keys, so the clicked id maps back to the option key, and
        // the key rather than the label goes into params.
        keys.forEachIndexed { i, k -> menu.menu.add(0, i, i, options[k]) }
        menu.setOnMenuItemClickListener { item ->
            params.put(key, keys[item.itemId])
            updateFilterText()
            binding.refreshLayout.autoRefresh(0, 1, 0f, false)
            true
        }
        menu.show()
    }

    private fun showCategoryMenu() {
        // Key 0 is the "all" entry, and updateFilterText shows the all label for any value <= 0.
        val categories = linkedMapOf(0 to getString(R.string.text_hobby_list_all_hobby))
        CategoryUtils.getChildCategories(CategoryUtils.ALL_ID).forEach { categories[it.categoryId] = it.name }
        showMenu(binding.txtCategory, categories, "category")
    }

    private fun showYearMenu() {
        val years = linkedMapOf(0 to getString(R.string.text_hobby_list_all_years))
        val year = Calendar.getInstance().get(Calendar.YEAR)
        // If the current year is Y, the options run from Y+1 down to Y-11: 13 years after the all
        // entry.
        for (y in year + 1 downTo year - 11) years[y] = y.toString()
        showMenu(binding.txtYear, years, "releaseYear")
    }

    private fun showMonthMenu() {
        val months = linkedMapOf(0 to getString(R.string.text_hobby_list_all_months))
        for (m in 1..12) months[m] = m.toString()
        showMenu(binding.txtMonth, months, "releaseMonth")
    }

    private fun showOrderMenu() {
        showMenu(binding.txtOrder, NameValues.ORDER_NAMES, "order")
    }

    private fun updateFilterText() {
        val category = StringUtils.toInt(params.getValue("category"))
        // A category <= 0 shows the all label; any other value shows the name from CategoryUtils.
        binding.txtCategory.text = if (category <= 0) getString(R.string.text_hobby_list_all_hobby) else CategoryUtils.getCategoryName(category)
        val year = StringUtils.toInt(params.getValue("releaseYear"))
        binding.txtYear.text = if (year <= 0) getString(R.string.text_hobby_list_all_years) else year.toString()
        val month = StringUtils.toInt(params.getValue("releaseMonth"))
        binding.txtMonth.text = if (month <= 0) getString(R.string.text_hobby_list_all_months) else month.toString()
        // An order value not found in ORDER_NAMES is shown as its raw text.
        binding.txtOrder.text = NameValues.ORDER_NAMES[params.getValue("order").toString()] ?: params.getValue("order").toString()
    }
}

/**
 * 联想请求的类型：当前分类 id 的文本形式
 */
internal fun getCategoryIdTextOf(fragment: HobbyListFragment): String =
    StringUtils.toInt(fragment.params.getValue("category")).toString()
