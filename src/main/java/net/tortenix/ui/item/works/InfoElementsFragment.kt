/*
 * Shows a paged list of characters linked to one works item, filtered by a horizontal row of
 * category chips. The chips are built from the child categories of 50000, plus one fixed extra
 * category with id -1. onViewCreated first builds the list and chips, then reads the arguments and
 * starts an automatic refresh. A refresh first fetches element group names once through
 * loadElementList, then fetches a page of characters, and onCharactersLoaded hands that page to
 * the adapter. The selected category is shared as viewModel.limit, a string compared against chip
 * tags, and the request state is shared through queryParams.
 */
package net.tortenix.ui.item.works

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.shape.view.ShapeTextView
import com.scwang.smart.refresh.layout.constant.RefreshState
import net.tortenix.R
import net.tortenix.databinding.FragmentInfoElementsBinding
import net.tortenix.pojo.Category
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.utils.AdapterDataUtil
import net.tortenix.utils.CategoryUtils
import net.tortenix.utils.dpToPx
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.viewmodel.state.WorksElementsHolder
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import org.json.JSONArray
import com.scwang.smart.refresh.layout.api.RefreshLayout

class InfoElementsFragment : BaseFragment() {
    private lateinit var binding: FragmentInfoElementsBinding
    /**
     * Shared request parameters for the character list: chip clicks and arguments rewrite
     * categoryId, loadCharacters rewrites page, and initData adds worksId. page is stored as an
     * Int and read back through StringUtils.toInt.
     */
    private val queryParams = ApiClient.toMap("page", 1, "pageSize", "20", "categoryId", 50000)
    /**
     * Parameters for the element-name request; only worksId is ever added, in initData.
     */
    private val categoryQuery = ApiClient.toMap()
    /**
     * Maps element group id to its name for the adapter. While it is non-empty, later refreshes
     * skip the name request; if that request fails, it stays empty and the next refresh asks
     * again.
     */
    private val elementNames = HashMap<Int, String>()
    private val viewModelLazy by viewModels<WorksElementsHolder>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentInfoElementsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    /**
     * The callback given to AdapterDataUtil.updateRecyclerView. A non-empty page gets a new
     * CharacterAdapter carrying the group names. If the fragment has no activity, the adapter is
     * null and the list is cleared.
     */
    private fun showElementList(array: JSONArray) {
        if (array.length() > 0) {
            val adapter = activity?.let { CharacterAdapter(it, array) }
            adapter?.updateGroupNames(elementNames)
            binding.list.adapter = adapter
        } else {
            binding.list.adapter = EmptyAdapter(
                activity,
                getString(R.string.text_not_data),
                R.mipmap.icon_empty_data
            )
        }
    }

    /**
     * Runs the same automatic refresh as the first load, so the refresh listener calls
     * loadElementList(false) again.
     */
    private fun retryLoad(view: View) {
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }

    private fun loadCategories() {
        val subCategories = CategoryUtils.getChildCategories(50000)
        val other = Category()
        other.setName("其他")
        other.setCategoryId(-1)
        subCategories.add(other)
        if (subCategories.isNotEmpty()) {
            // The first child becomes the default selection; with no children, the extra chip with
            // id -1 is selected. initData may override this choice later.
            viewModel.limit = subCategories[0].getCategoryId().toString()
            queryParams["categoryId"] = subCategories[0].getCategoryId()
        }

        // Holds the chip matching the selection. The scroll is posted so it runs after layout has
        // given the chip its x and width.
        var findCategory: ShapeTextView? = null
        for ((index, value) in subCategories.withIndex()) {
            val category = value
            val subClass = ShapeTextView(activity)
            val categoryId = category.getCategoryId().toString()
            subClass.text = category.getName()
            if (viewModel.limit == categoryId) {
                subClass.shapeDrawableBuilder
                    .setSolidColor(ResourcesCompat.getColor(resources, R.color.colorPrimary, null))
                    .setRadius(4f.dpToPx()).setStrokeSize(0)
                    .intoBackground()
            } else {
                subClass.shapeDrawableBuilder.setSolidColor(0)
                    .setStrokeColor(ResourcesCompat.getColor(resources, R.color.bgLine, null))
                    .setStrokeSize(1f.dpToPxInt())
                    .setRadius(4f.dpToPx()).intoBackground()
            }
            // The id string kept in the tag is what refreshCategoryStyles compares with
            // viewModel.limit.
            subClass.tag = categoryId
            subClass.setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    if (viewModel.limit == categoryId) R.color.textWhite2 else R.color.textSecondary,
                    null
                )
            )
            subClass.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            subClass.setPadding(
                14f.dpToPxInt(),
                4f.dpToPxInt(),
                14f.dpToPxInt(),
                4f.dpToPxInt()
            )
            subClass.setOnClickListener { onCategoryClick(categoryId, it) }

            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // The first chip gets a 12dp left margin, the last a 12dp right margin, and the rest
            // 5dp on both sides. A lone chip takes the first branch only.
            if (index == 0) {
                params.setMargins(
                    12f.dpToPxInt(),
                    10f.dpToPxInt(),
                    5f.dpToPxInt(),
                    10f.dpToPxInt()
                )
            } else if (index == subCategories.size - 1) {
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

            subClass.layoutParams = params
            if (viewModel.limit == categoryId) {
                findCategory = subClass
            }
            binding.subLayout.addView(subClass)

            if (findCategory != null) {
                val target: ShapeTextView = findCategory
                binding.scroll.post { scrollToCategory(target) }
            }
        }
    }

    /**
     * Must run before initData, because initData restyles these chips and starts the refresh that
     * loads data.
     */
    private fun initView() {
        binding.refreshLayout.setEnableAutoLoadMore(true)
        binding.refreshLayout.setOnRefreshListener { onRefresh(it) }
        binding.refreshLayout.setOnLoadMoreListener { onLoadMore(it) }
        binding.list.setLayoutManager(LinearLayoutManager(activity))
        loadCategories()
    }

    private fun initData() {
        val bundle = arguments
        if (bundle != null) {
            // The works argument is a JSON string; its itemId becomes worksId in both parameter
            // maps.
            val works = JsonArrayUtil.parseObject(bundle.getString("works"))
            if (works != null) {
                val itemId = JsonArrayUtil.getString(works, "itemId")
                queryParams["worksId"] = itemId
                categoryQuery["worksId"] = JsonArrayUtil.getString(works, "itemId")
            }
            val category = bundle.getInt("elementsCategory", -1)
            // Only ids from 40001 to 49999 replace the default; the fallback of -1 keeps the first
            // chip selected. If no chip tag equals the given id, for example "40005", no chip ends
            // up highlighted.
            if (category in 40001..49999) {
                queryParams["categoryId"] = category
                viewModel.limit = category.toString()
                refreshCategoryStyles()
            }
            // Loading starts only when arguments are present.
            binding.refreshLayout.autoRefresh(0, 1, 0f, false)
        }
    }

    /**
     * Load-more always goes straight to the character request.
     */
    private fun loadElementList(isLoadMore: Boolean) {
        // Element names are fetched once, before the first page of characters
        if (isLoadMore || elementNames.isNotEmpty()) {
            loadCharacters(isLoadMore)
        } else {
            ApiClient.getAsyncWithParams(
                "api/works/element/all-v3",
                categoryQuery
            ) { onElementListLoaded(isLoadMore, it) }
        }
    }

    /**
     * The elementList object maps each key to an array of groups, each with an id and a name. A
     * failed request or a parse error leaves the names empty or partly filled, but characters
     * still load either way.
     */
    private fun onElementListLoaded(isLoadMore: Boolean, result: ApiResult) {
        if (result.isSuccess()) {
            try {
                val data = result.getJSONObject("elementList")
                val iterator = data.keys()
                while (iterator.hasNext()) {
                    val key = iterator.next()
                    val elementGroupArray = JsonArrayUtil.getJSONArray(data, key)
                    for (i in 0 until elementGroupArray.length()) {
                        val elementGroup = elementGroupArray.getJSONObject(i)
                        elementNames[JsonArrayUtil.getInt(elementGroup, "id")] = JsonArrayUtil.getString(
                            elementGroup,
                            "name"
                        )
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        loadCharacters(isLoadMore)
    }

    private fun loadCharacters(isLoadMore: Boolean) {
        // A refresh resets to page 1. A load-more adds one, so stored page 3 leads to a request
        // for page 4.
        val nextPage = if (isLoadMore) {
            1 + StringUtils.toInt(
                queryParams["page"]
            )
        } else {
            1
        }
        queryParams["page"] = nextPage

        ApiClient.getAsyncWithParams(
            "api/works/character/get",
            queryParams
        ) { onCharactersLoaded(isLoadMore, it) }
    }

    private fun onCharactersLoaded(isLoadMore: Boolean, result: ApiResult) {
        // Holds 10000 until a page is read, so a failed request counts as 5 or more items. A page
        // of fewer than 5 items, such as 3, passes true as the last argument to
        // dispatchPageAction.
        var isRefresh = 10000
        // A failed load-more rolls the page back, so page 4 failing stores 3 and the next attempt
        // asks for 4 again.
        if (isLoadMore && !result.isSuccess()) queryParams["page"] = StringUtils.toInt(queryParams["page"]) - 1
        if (result.isSuccess()) {
            try {
                val elementList = result.getJSONArray("worksLinkCharacter")
                isRefresh = elementList.length()
                AdapterDataUtil.updateRecyclerView(binding.list, elementList, isLoadMore) {
                    showElementList(
                        elementList
                    )
                }
            } catch (e: java.lang.Exception) {
                LogUtil.reportException(e)
            }
        } else if (result.getMsg().startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
            binding.list.adapter =
                EmptyAdapter(activity, EmptyAdapter.TEXT_LOADING_ERROR, R.mipmap.icon_network_error, View.OnClickListener {
                    retryLoad(
                        it
                    )
                })
        } else {
            UiUtils.showToast(result.getMsg())
        }
        // Runs on success and failure alike, so the refresh or load-more indicator always ends.
        UiUtils.dispatchPageAction(binding.refreshLayout, isLoadMore, isRefresh < 5)
    }

    private fun onCategoryClick(categoryId: String, view: View) {
        // Clicks are ignored while a refresh is running or just finishing, so a second request
        // cannot start over the first. The refresh that follows resets page to 1 through
        // loadCharacters(false).
        if (binding.refreshLayout.getState() === RefreshState.Refreshing || binding.refreshLayout.getState() === RefreshState.RefreshFinish) return
        viewModel.limit = categoryId
        // Stored here as the tag string, while other paths store an Int; loadCharacters sends it
        // as it stands.
        queryParams["categoryId"] = categoryId
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
        refreshCategoryStyles()
    }

    /**
     * Casts every child of subLayout to a ShapeTextView with a String tag, which holds as long as
     * loadCategories is the only code adding children.
     */
    private fun refreshCategoryStyles() {
        for (i in 0 until binding.subLayout.childCount) {
            val subClass = binding.subLayout.getChildAt(i) as ShapeTextView
            val selected = subClass.tag as String == viewModel.limit
            subClass.setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    if (selected) R.color.textWhite2 else R.color.textSecondary,
                    null
                )
            )
            if (selected) {
                subClass.shapeDrawableBuilder
                    .setSolidColor(ResourcesCompat.getColor(resources, R.color.colorPrimary, null))
                    .setRadius(4f.dpToPx()).setStrokeSize(0)
                    .intoBackground()
            } else {
                subClass.shapeDrawableBuilder.setSolidColor(0)
                    .setStrokeColor(ResourcesCompat.getColor(resources, R.color.bgLine, null))
                    .setStrokeSize(1f.dpToPxInt())
                    .setRadius(4f.dpToPx()).intoBackground()
            }
        }
    }

    private fun scrollToCategory(subClass: ShapeTextView) {
        val scrollX = subClass.x.toInt()
        // Centers the chip in the scroll view: x 600, scroll width 400 and chip width 80 give 600
        // - 200 + 40 = 440. Chips near the start give negative values.
        val targetScrollX = scrollX - binding.scroll.width / 2 + subClass.width / 2
        binding.scroll.smoothScrollTo(targetScrollX, 0)
    }

    /**
     * Pull-to-refresh goes through loadElementList, so the names are fetched if they are still
     * missing.
     */
    private fun onRefresh(it: RefreshLayout) {
        loadElementList(false)
    }

    /**
     * Load-more skips the names and asks for the next page.
     */
    private fun onLoadMore(it: RefreshLayout) {
        loadCharacters(true)
    }
    /**
     * WorksElementsHolder provides limit, the selected category id as a string, matched against
     * the chip tags.
     */
    private val viewModel: WorksElementsHolder
        get() = viewModelLazy
}
