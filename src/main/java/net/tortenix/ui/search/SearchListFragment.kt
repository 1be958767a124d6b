/*
 * Shows one category's search results for the shared keyword, and shows search history and hot
 * words when no keyword is set. onCreateView must get the view model first, because onViewCreated
 * reads the arguments and fills apiParams with filters taken from it. A refresh resets the page
 * and calls doSearch, which posts to either the general or the user search endpoint. The async
 * callbacks bind an adapter through AdapterDataUtil and roll the page back when a load-more fails.
 * History is a JSON array in Prefs, under a key suffixed with the category, that is added to,
 * shown and trimmed here.
 */
package net.tortenix.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import net.tortenix.R
import net.tortenix.databinding.FragmentSearchListBinding
import net.tortenix.frame.getAppViewModel
import net.tortenix.prefs.Prefs
import net.tortenix.ui.album.AlbumListAdapter
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.ui.item.series.SeriesDetailActivity
import net.tortenix.ui.widget.ExpandStaggeredManager
import net.tortenix.ui.widget.FlowTagLayout
import net.tortenix.utils.AdapterDataUtil
import net.tortenix.utils.AnalyticsUtils
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.DialogUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import net.tortenix.web.support.ApiParams
import org.json.JSONArray
import org.json.JSONObject

/**
 * The two listeners are passed on to the result adapters and to the history and hot-word tag
 * layouts, so the host receives select and tag clicks.
 */
class SearchListFragment(
    private val selectClickListener: View.OnClickListener?,
    private val onTagClickListener: FlowTagLayout.OnTagActionListener?
) : BaseFragment() {
    /**
     * Picks the layout variant: 0 adds the order, year, company and category filters, 1 uses the
     * album category and grid, and 3 uses the elements category and attribute.
     */
    private var position = 0
    /**
     * Defaults to 10000 and is replaced by the "key" argument. It selects the endpoint, the
     * history key, the hot-word query and how results are post-processed.
     */
    var category = 10000
        private set
    private var itemType = ""
    private val apiParams = ApiParams()
    private lateinit var onItemClickListener: View.OnClickListener
    private lateinit var viewModel: SearchViewModel
    /**
     * Set by the first doSearch, so that onResume starts an automatic refresh at most until a
     * search has actually begun.
     */
    private var searchStarted = false
    /**
     * Cached by saveHistory so that confirmDeleteRecord edits the same array it later writes back.
     */
    private var historyArray: JSONArray? = null
    /**
     * A press on a history tag asks for confirmation before that record is removed.
     */
    private val onTagPressedListener = FlowTagLayout.OnTagActionListener { position, tagText, _ ->
        confirmDeleteRecord(position, tagText)
    }
    private lateinit var binding: FragmentSearchListBinding
    private var rebuildListener: OnRebuildListener? = null

    /**
     * The framework re-creates fragments through a no-argument constructor. That path leaves both
     * listeners null.
     */
    constructor() : this(null, null)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSearchListBinding.inflate(inflater, container, false)
        // The activity-scoped view model is shared with the host and sibling fragments, so they
        // all see one keyword. Without an activity, the model is scoped to this fragment alone.
        if (activity != null) {
            activity?.let {
                viewModel = ViewModelProvider(it).get(SearchViewModel::class.java)
            }
        } else {
            viewModel = ViewModelProvider(this).get(SearchViewModel::class.java)
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Covers the case where the keyword is set after the view was built, for example by the
        // host, so the list still loads when shown.
        if (viewModel.getKeyword().length > 0 && !searchStarted) {
            binding.refreshLayout.autoRefresh(0, 1, 0f, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readArguments()
        updateView()
        // Must follow readArguments, because the history key depends on the category that it sets.
        saveHistory()
    }

    private fun updateView() {
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setOnRefreshListener { onRefresh() }
        binding.refreshLayout.setOnLoadMoreListener { onLoadMore() }
        binding.root.setBackgroundResource(
            if (position == 1) R.color.bgWindow else R.color.bgWindowContent
        )
        // An empty keyword shows the history and hot-word panel. A non-empty one hides that panel
        // and starts loading at once.
        if (viewModel.getKeyword().length == 0) {
            binding.refreshLayout.visibility = View.GONE
            binding.emptyLayout.visibility = View.VISIBLE
            loadHistory()
            observeTags()
        } else {
            binding.refreshLayout.visibility = View.VISIBLE
            binding.emptyLayout.visibility = View.GONE
            binding.refreshLayout.autoRefresh(0, 1, 0f, false)
        }
        onItemClickListener = View.OnClickListener { v ->
            val itemData = v.tag as JSONObject
            // Only a series whose pageState is 1 opens the series detail screen. Every other item
            // opens the generic item screen and receives the full item JSON as a string extra. The
            // cast needs the clicked view's tag to be a JSONObject.
            if ("series" == JsonArrayUtil.getString(itemData, "itemType") && 
                itemData.has("pageState") && 
                JsonArrayUtil.getInt(itemData, "pageState") == 1) {
                activity?.let {
                    SeriesDetailActivity.start(it, JsonArrayUtil.getInt(itemData, "itemId"))
                }
            } else {
                val intent = UiUtils.createItemIntent(context, JsonArrayUtil.getString(itemData, "itemType"), JsonArrayUtil.getInt(itemData, "itemId"))
                intent.putExtra("itemData", itemData.toString())
                startActivity(intent)
            }
        }
    }

    private fun onRefresh() {
        apiParams.put("page", 1)
        doSearch(false)
    }

    private fun onLoadMore() {
        doSearch(true)
    }

    private fun doSearch(loadMore: Boolean) {
        searchStarted = true
        // For a refresh the new page is 0+1=1. For load-more it is the stored page plus one, so
        // page 3 becomes 4.
        apiParams.put("page", (if (loadMore) StringUtils.toInt(apiParams.getValue("page")) else 0) + 1)
        if (viewModel.getKeyword().length == 0) {
            if (activity != null) {
                UiUtils.showToast(getString(R.string.msg_search_input_keyword))
            }
            return
        }
        apiParams.put("keyword", viewModel.getKeyword())

        // 60000: 用户
        if (60000 != category) {
            requestSearch(loadMore)
        } else {
            requestUserSearch(loadMore)
        }
    }

    private fun observeTags() {
        val parentActivity = activity
        if (parentActivity != null) {
            val appViewModel = getAppViewModel()
            appViewModel.tags.observe(viewLifecycleOwner) { tags ->
                applyTags(parentActivity, tags)
            }
        }
    }

    /**
     * Hot-recommend tags come from the app-wide view model. Each array entry adds a tag whose text
     * and value are both its "prompt" string, and styling plus the click listener are applied only
     * when the array is non-empty.
     */
    private fun applyTags(activity: FragmentActivity, tags: JSONArray?) {
        val hasTags = tags != null && tags.length() > 0
        binding.tagHotRecommend.visibility = View.VISIBLE
        binding.txtHotRecommend.visibility = View.VISIBLE

        if (hasTags) {
            binding.tagHotRecommend.setTagPadding(
                7f.dpToPxInt(),
                3f.dpToPxInt(),
                7f.dpToPxInt(),
                3f.dpToPxInt()
            )
            binding.tagHotRecommend.setTagBackgrounds(
                R.drawable.bg_primary_999_radius,
                R.drawable.bg_window_999_radius
            )
            binding.tagHotRecommend.setTagTextColors(
                activity.getColor(R.color.textMain),
                activity.getColor(R.color.textMain)
            )
            binding.tagHotRecommend.setOnTagClickListener(onTagClickListener)
        }

        for (i in 0 until tags!!.length()) {
            val prompt = JsonArrayUtil.getString(JsonArrayUtil.getJSONObjectAt(tags, i), "prompt")
            binding.tagHotRecommend.addTag(-1, prompt, prompt)
        }
    }

    private fun loadHistory() {
        // 历史搜索
        val historyData = Prefs.readString("5dfjhgwkjd884d$category", true)
        if (historyData?.isNotEmpty() == true) {
            try {
                activity?.let { parentActivity ->
                    binding.tagHistorySearch.setTagPadding(
                        7f.dpToPxInt(),
                        3f.dpToPxInt(),
                        7f.dpToPxInt(),
                        3f.dpToPxInt()
                    )
                    binding.tagHistorySearch.setOnTagClickListener(onTagClickListener)
                    binding.tagHistorySearch.setOnTagPressedListener(onTagPressedListener)
                    binding.tagHistorySearch.setTagBackgrounds(
                        R.drawable.bg_btn_black_999_radius,
                        R.drawable.bg_window_999_radius
                    )
                    binding.tagHistorySearch.setTagTextColors(
                        parentActivity.getColor(R.color.textMain),
                        parentActivity.getColor(R.color.textMain)
                    )
                }


                val historyJson = JSONArray(historyData)
                for (i in historyJson.length() - 1 downTo 0) {
                    binding.tagHistorySearch.addTagWithState(-1, historyJson.getString(i), historyJson.getString(i), false)
                }
            } catch (e: Exception) {
                // Malformed stored JSON is reported and the history panel stays empty. The
                // hot-word request below still runs.
                LogUtil.reportException(e)
            }
        }

        // 推荐
        ApiClient.postAsync("api/search/hotword",
            ApiClient.toParams("category", category)) { result -> handleHotwords(result) }
    }

    private fun handleHotwords(result: ApiResult) {
        if (result.isSuccess) {
            activity?.let { parentActivity ->
                binding.tagHotSearch.setTagPadding(
                    7f.dpToPxInt(),
                    3f.dpToPxInt(),
                    7f.dpToPxInt(),
                    3f.dpToPxInt()
                )
                binding.tagHotSearch.setTagBackgrounds(
                    R.drawable.bg_primary_999_radius,
                    R.drawable.bg_window_999_radius
                )
                binding.tagHotSearch.setTagTextColors(
                    parentActivity.getColor(R.color.textMain),
                    parentActivity.getColor(R.color.textMain)
                )
                binding.tagHotSearch.setOnTagClickListener(onTagClickListener)
            }

            // Each hot word adds one tag whose displayed text and value are the same "word"
            // string.
            val list = result.getJSONArray("list")
            for (i in 0 until list.length()) {
                val word = JsonArrayUtil.getString(JsonArrayUtil.getJSONObjectAt(list, i), "word")
                binding.tagHotSearch.addTag(-1, word, word)
            }
        }
    }

    private fun requestSearch(loadMore: Boolean) {
        val activity = activity ?: return
        // Only the first page of the position-0 list is tracked, so paging does not record extra
        // events.
        if (position == 0 && !loadMore) {
            // 筛选点击事件
            val mCategory = apiParams.getValue("category").toString()
            val hasFilter = apiParams.getValue("releaseYear") != null || apiParams.getValue("company") != null
            // Example: category param "10000" with neither releaseYear nor company set gives
            // "normal". Setting a company, or any other category, gives "filter".
            val filterType = if ("10000" == mCategory && !hasFilter) "normal" else "filter"
            AnalyticsUtils.trackEvent(activity, "search_filter", filterType)
        }
        ApiClient.postAsync("api/search", apiParams) { result -> handleSearchResult(loadMore, activity, result) }
    }

    private fun handleSearchResult(loadMore: Boolean, activity: FragmentActivity, result: ApiResult) {
        // Stays at 1000 when the request or parsing fails. That keeps the last argument of
        // dispatchPageAction false, and it becomes true only when a successful page holds fewer
        // than 10 items.
        var listSize = 1000
        // Undoes the increment from doSearch so the same page is asked for again. Example:
        // load-more to page 4 fails and the page returns to 3.
        if (loadMore && !result.isSuccess) apiParams.put("page", StringUtils.toInt(apiParams.getValue("page")) - 1)
        if (result.isSuccess) {
            try {
                var list = result.getJSONArray("result")
                // For category 20000 the series entries are put in front of the plain results
                // before binding.
                if (this@SearchListFragment.category == 20000) {
                    val worksSeries = result.getJSONArray("worksSeries")
                    list = mergeSeries(list, worksSeries)
                }
                val companies = result.getJSONArray("companys")
                val years = result.getJSONArray("releaseYear")
                listSize = list.length()

                AdapterDataUtil.updateRecyclerView(binding.list, list, loadMore) {
                    bindResults(list, this@SearchListFragment, activity)
                }

                // Only category 10000 passes the company and releaseYear arrays into the view
                // model. Category 70000 or 40001 to 50000 (for example 45000, but not 40000) only
                // sets the searching flag.
                if (this@SearchListFragment.category == 10000) {
                    viewModel.setSearching(true)
                    viewModel.setCompanies(companies)
                    viewModel.setSelectedCompanies(years)
                } else if (this@SearchListFragment.category == 70000 || (this@SearchListFragment.category <= 50000 && this@SearchListFragment.category > 40000)) {
                    viewModel.setSearching(true)
                }
            } catch (e: Exception) {
                LogUtil.reportException(e)
            }
        } else if (result.getMsg().startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
            // A service exception swaps in an error adapter. Tapping it reruns updateView, which
            // starts a new refresh when a keyword is present.
            binding.list.layoutManager = LinearLayoutManager(this.activity)
            binding.list.adapter = EmptyAdapter(this.activity, EmptyAdapter.TEXT_LOADING_ERROR, R.mipmap.icon_network_error, View.OnClickListener {
                updateView()
            })
        } else {
            UiUtils.showToast(result.getMsg())
        }
        UiUtils.dispatchPageAction(binding.refreshLayout, loadMore, listSize < 10)
    }

    private fun bindResults(list: JSONArray, fragment: SearchListFragment, activity: FragmentActivity) {
        if (list.length() > 0) {
            // The album grid is used only for position 1 with category 70000. applyLayoutRebuild
            // has to run after setupExpandGrid, because it inspects the layout manager that was
            // just installed.
            if (fragment.position == 1 && fragment.category == 70000) {
                UiUtils.setupExpandGrid(fragment.binding.list, 5, 2, 3)
                fragment.applyLayoutRebuild()
                fragment.binding.list.adapter = AlbumListAdapter(activity, list)
            } else {
                fragment.binding.list.layoutManager = LinearLayoutManager(fragment.activity)
                fragment.binding.list.adapter = SearchListAdapter(activity, list, 1, fragment.selectClickListener, fragment.onItemClickListener)
            }
        } else {
            // An empty result replaces the list with a message adapter instead of leaving the
            // previous rows in place.
            fragment.binding.list.layoutManager = LinearLayoutManager(fragment.activity)
            fragment.binding.list.adapter = EmptyAdapter(
                fragment.activity,
                fragment.getString(R.string.text_empty_search),
                R.mipmap.icon_empty_data
            )
        }
    }

    private fun requestUserSearch(loadMore: Boolean) {
        ApiClient.postAsync("api/search/user",
            ApiClient.toParams(
                "keyword", viewModel.getKeyword(),
                "page", apiParams.getValue("page"),
                "pageSize", 10
            )) { result -> handleUserResult(loadMore, result) }
    }

    private fun handleUserResult(loadMore: Boolean, result: ApiResult) {
        var listSize = 1000
        // Same paging rollback as in the general search, so a failed user load-more repeats the
        // same page.
        if (loadMore && !result.isSuccess) apiParams.put("page", StringUtils.toInt(apiParams.getValue("page")) - 1)
        if (result.isSuccess) {
            try {
                val list = result.getJSONArray("userList")
                listSize = list.length()
                AdapterDataUtil.updateRecyclerView(binding.list, list, loadMore) { bindUsers(list) }
            } catch (e: Exception) {
                LogUtil.reportException(e)
            }
        } else if (result.getMsg().startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
            binding.list.layoutManager = LinearLayoutManager(activity)
            binding.list.adapter = EmptyAdapter(activity, EmptyAdapter.TEXT_LOADING_ERROR, R.mipmap.icon_network_error, View.OnClickListener {
                updateView()
            })
        } else {
            UiUtils.showToast(result.getMsg())
        }
        UiUtils.dispatchPageAction(binding.refreshLayout, loadMore, listSize < 10)
    }

    private fun bindUsers(list: JSONArray) {
        binding.list.layoutManager = LinearLayoutManager(activity)
        // A non-empty user list uses adapter mode 2, while general results use mode 1. When the
        // fragment is detached, no adapter is set.
        if (list.length() > 0) {
            activity?.let { parentActivity ->
                binding.list.adapter = SearchListAdapter(parentActivity, list, 2, selectClickListener, onItemClickListener)
            }
        } else {
            binding.list.adapter = EmptyAdapter(
                activity,
                getString(R.string.text_empty_search_user),
                R.mipmap.icon_empty_data
            )
        }
    }

    private fun applyLayoutRebuild() {
        // Only an ExpandStaggeredManager accepts the rebuild listener. Any other manager, or a
        // listener not yet set by the host, leaves the list unchanged.
        val lm = binding.list.layoutManager
        if (lm is ExpandStaggeredManager) {
            rebuildListener?.let { lm.setOnRebuildListener(it) }
        }
    }

    /**
     * Has an effect only when called before results are bound, because the listener is attached
     * only while an album grid is being built.
     */
    fun setRebuildListener(onRebuild: OnRebuildListener) {
        rebuildListener = onRebuild
    }

    interface OnRebuildListener {
        fun onRebuild()
    }

    /**
     * 对单独的系列和有系列的作品做个合并
     */
    private fun mergeSeries(list: JSONArray?, worksSeries: JSONArray?): JSONArray? {
        // When either array is null the result is an empty array. Example: 2 series and 3 results
        // give 5 entries, with the series at indexes 0 and 1.
        val mergeList = JSONArray()
        if (list == null || worksSeries == null) return mergeList

        // 先放入worksSeries系列数据
        for (i in 0 until worksSeries.length()) {
            mergeList.put(worksSeries.getJSONObject(i))
        }

        for (i in 0 until list.length()) {
            mergeList.put(list.getJSONObject(i))
        }
        return mergeList
    }

    private fun readArguments() {
        // Missing arguments fall back to position 0, category 10000 and an empty itemType.
        position = arguments?.getInt("position") ?: 0
        category = arguments?.getInt("key") ?: 10000
        itemType = arguments?.getString("itemType") ?: ""
        apiParams.put("category", category)
        apiParams.put("itemType", itemType)
        // Needs viewModel, so this must run after onCreateView.
        apiParams.put("keyword", viewModel.getKeyword())
        apiParams.put("page", 1)
        when (position) {
            0 -> {
                val order = viewModel.getOrderBy().value ?: ""
                val company = viewModel.getCompany().value ?: 0
                val releaseYear = viewModel.getYear().value ?: "-1"
                val hobbyCategory = viewModel.getHobbyCategory().value ?: 10000
                // The "default" order is sent as an empty string. A year of "-1" and a company of
                // -1 mean "no filter" and are left out of the parameters.
                apiParams.put("order", if ("default" == order) "" else order)
                apiParams.put("aggregate", "true")
                if ("-1" != releaseYear) {
                    apiParams.put("releaseYear", releaseYear)
                }
                if (company != -1) {
                    apiParams.put("company", company)
                }
                // A hobby category other than 10000 overrides the category param sent to the
                // server. The category field, which is used for history and result handling, stays
                // as it was.
                if (hobbyCategory != 10000) {
                    apiParams.put("category", hobbyCategory)
                }
            }
            1 -> {
                val albumCategory = viewModel.getAlbumCategory().value ?: 70000
                if (albumCategory != 70000) {
                    apiParams.put("category", albumCategory)
                }
                val order = viewModel.getSortOrder().value ?: ""
                apiParams.put("order", order)
            }
            3 -> {
                val elementsCategory = viewModel.getElementsCategory().value ?: 50000
                if (elementsCategory != 50000) {
                    apiParams.put("category", elementsCategory)
                }
                val elementsAttribute = viewModel.getElementsAttribute().value ?: 0
                if (elementsAttribute != 0) {
                    apiParams.put("attribute", elementsAttribute)
                }
            }
        }
    }

    private fun saveHistory() {
        // The array is read before the delete button is wired up, and both must come before the
        // early return below, so the clear button works even when nothing is saved.
        historyArray = JsonArrayUtil.parseArray(Prefs.readString("5dfjhgwkjd884d$category", true))

        // 历史搜索
        binding.deleteHistoryImage.setOnClickListener { confirmClearHistory() }

        var record = historyArray
        if (record != null) {
            try {
                if (record.length() > 0) {
                    // If the keyword is already the newest entry, nothing is written.
                    if (viewModel.getKeyword() == record.getString(record.length() - 1)) return
                }
                // An existing copy of the keyword is removed and the keyword is appended, so it
                // moves to the newest slot. Beyond 20 entries the oldest (index 0) is dropped: 20
                // entries plus a new one gives 21, then 20.
                if (viewModel.getKeyword() != "") {
                    for (i in 0 until record.length()) {
                        val str = record.getString(i)
                        if (viewModel.getKeyword() == str) {
                            record.remove(i)
                            break
                        }
                    }
                    record.put(viewModel.getKeyword())
                    if (record.length() > 20) {
                        record.remove(0)
                    }
                    Prefs.setString("5dfjhgwkjd884d$category", record.toString(), true)
                }
            } catch (e: Exception) {
                LogUtil.reportException(e)
            }
        }
    }

    private fun confirmDeleteRecord(position: Int, tagText: String) {
        val activity = activity
        if (activity != null) {
            DialogUtils.showSimpleMessageDialog(
                activity,
                getString(R.string.text_search_delete_record),
                getString(R.string.text_search_is_delete_this_records)
            ) { _, _ ->
                val records = historyArray
                if (records != null) {
                    // The tag is removed by its view position, while the stored array drops the
                    // first entry whose text matches. The two are looked up separately.
                    binding.tagHistorySearch.removeTag(position)
                    try {
                        for (i in 0 until records.length()) {
                            val str = records.getString(i)
                            if (tagText == str) {
                                records.remove(i)
                                break
                            }
                        }

                        Prefs.setString("5dfjhgwkjd884d$category", records.toString(), true)
                    } catch (e: Exception) {
                        LogUtil.reportException(e)
                    }
                }
                false
            }
        }
    }

    private fun confirmClearHistory() {
        val activity = activity
        if (activity != null) {
            DialogUtils.showSimpleMessageDialog(
                activity,
                getString(R.string.text_search_delete_record),
                getString(R.string.text_search_is_delete_all_records)
            ) { _, _ ->
                binding.tagHistorySearch.clearTags()
                // Deletes the whole preference key for this category, so the next parse finds no
                // stored history.
                Prefs.delete("5dfjhgwkjd884d$category")
                false
            }
        }
    }
}
