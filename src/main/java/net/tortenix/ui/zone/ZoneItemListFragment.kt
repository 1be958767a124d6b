/*
 * Shows a paged list of zone items fetched from api/zone/items, as a cover grid when itemType is
 * works or charactar and as a vertical list otherwise. onViewCreated reads the arguments written
 * by newInstance, picks the layout manager, wires refresh and load-more to loadItems and requests
 * category chips. zoneIds, itemType, homeScope, categoryId and page together form the request
 * state: a refresh or a chip click resets page to 1, and load-more advances it. Each response
 * replaces the adapter through showList, or with an EmptyAdapter on failure. The grid's span
 * lookup and item decoration check the adapter type, so empty and error views fill a whole row.
 */
package net.tortenix.ui.zone

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.shape.view.ShapeTextView
import net.tortenix.R
import net.tortenix.databinding.PageZoneItemListBinding
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.ui.widget.AutoHideFilterBarLayout
import net.tortenix.utils.AdapterDataUtil
import net.tortenix.utils.dpToPx
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import org.json.JSONArray

/**
 * 专区物料列表页面，负责展示作品（Works）、角色（Characters）或其他类型的物料列表。
 * - 作品与角色支持顶部按当前专区节点获取的分类筛选。
 * - 支持上拉加载更多、下拉刷新。
 * - works 与 charactar 使用封面网格；其余类型使用列表。
 */
class ZoneItemListFragment : BaseFragment() {
    private lateinit var binding: PageZoneItemListBinding

    private var zoneIds: String = ""
    private var itemType: String = ""
    private var homeScope: String = ""
    /**
     * One-based page index sent to the server; loadItems sets it before each request and rolls it
     * back after a failed load-more.
     */
    private var page = 1
    private var hasMore = false
    /**
     * Holds only the page most recently passed to showList, not every row shown so far.
     */
    private var items = JSONArray()

    companion object {
        /** 创建单专区列表 Fragment */
        fun newInstanceForNode(zoneNodeId: Long, itemType: String): ZoneItemListFragment {
            // The node id becomes a string so both factories feed the same zoneIds field;
            // loadCategories later needs it to parse back as a Long.
            return newInstance(zoneNodeId.toString(), itemType)
        }

        /**
         * 封装参数创建实例：zoneIds、itemType、homeScope 写入 arguments。
         */
        fun newInstance(
            zoneIds: String,
            itemType: String,
            homeScope: String = ""
        ): ZoneItemListFragment {
            val fragment = ZoneItemListFragment()
            fragment.arguments = Bundle().apply {
                putString("zoneIds", zoneIds)
                putString("itemType", itemType)
                putString("homeScope", homeScope)
            }
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PageZoneItemListBinding.inflate(inflater, container, false)
        // 使用 AutoHideFilterBarLayout 包裹，实现上下滑自动隐藏分类 bar。
        val layout = AutoHideFilterBarLayout(requireContext(), binding.categoryScroll, binding.refreshLayout)
        layout.attachToRecyclerView(binding.list)
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 读取入参；无 zoneIds 时回退到 zoneNodeId。
        arguments?.let {
            // getString returns null only when the key is absent; then a positive zoneNodeId is
            // used, and otherwise zoneIds stays empty.
            zoneIds = it.getString("zoneIds")
                ?: it.getLong("zoneNodeId", 0L).takeIf { id -> id > 0L }?.toString().orEmpty()
            itemType = it.getString("itemType") ?: ""
            homeScope = it.getString("homeScope") ?: ""
        }

        if (itemType == "works" || itemType == "charactar") {
            setupCoverGrid()
        } else {
            binding.list.layoutManager = LinearLayoutManager(requireContext())
        }

        binding.refreshLayout.setEnableAutoLoadMore(true)
        // 刷新回调重新加载第一页，加载更多回调请求下一页。
        binding.refreshLayout.setOnRefreshListener { onRefreshListener() }
        binding.refreshLayout.setOnLoadMoreListener { onLoadMoreListener() }
        // Starts the first load at once, so page 1 is requested through the refresh listener
        // registered above with categoryId still 0.
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)

        loadCategories()
    }

    // region — 分类筛选
    // 当前选中的分类 id，0 表示全部。
    private var categoryId: Int = 0

    /**
     * 作品与角色列表按当前专区节点加载分类；服务端返回的分类不止一项时才填充分类栏。
     */
    private fun loadCategories() {
        if (itemType != "works" && itemType != "charactar") return
        // If zoneIds is not a single number, for example empty, no category request is made and
        // the bar keeps its layout state.
        val nodeId = zoneIds.toLongOrNull() ?: return
        ApiClient.getAsyncWithParamsCached(
            "api/zone/categories",
            ApiClient.toParams("nodeId", nodeId, "itemType", itemType).hashMap,
            -1
        ) { result ->
            if (!result.isSuccess) return@getAsyncWithParamsCached
            val categories = result.getJSONArray("categories") ?: JSONArray()
            // With zero or one category the bar is left untouched, so no chips exist and
            // categoryId stays 0.
            if (categories.length() <= 1) return@getAsyncWithParamsCached
            // Clearing first keeps a repeated response from adding a second set of chips.
            binding.categoryBar.removeAllViews()
            addCategoryChip(0, "全部")
            for (i in 0 until categories.length()) {
                val category = JsonArrayUtil.getJSONObjectAt(categories, i)
                val id = JsonArrayUtil.getInt(category, "categoryId")
                val name = JsonArrayUtil.getString(category, "name")
                // Entries without a name or with an id of 0 or less are skipped, since 0 is
                // reserved for the all chip.
                if (name != null && id > 0) {
                    addCategoryChip(id, name)
                }
            }
            // 除"全部"外只有一个分类时隐藏分类栏。
            binding.categoryScroll.visibility =
                if (binding.categoryBar.childCount <= 2) View.GONE else View.VISIBLE
            // Styling runs after the chips are added, so the chip whose tag equals the current
            // categoryId, 0 at first, is shown as selected.
            updateCategoryChipStyles()
        }
    }

    /**
     * 创建分类 chip 并加入分类栏，tag 保存对应的分类 id。
     */
    private fun addCategoryChip(catId: Int, name: String) {
        val chip = ShapeTextView(requireContext()).apply {
            text = name
            textSize = 12f
            // The Int tag is read back in updateCategoryChipStyles to find the selected chip.
            tag = catId
            setPadding(
                12f.dpToPxInt(), 5f.dpToPxInt(),
                12f.dpToPxInt(), 5f.dpToPxInt()
            )
            setOnClickListener { onCategoryClicked(catId, it) }
        }
        val lp = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            marginStart = 4f.dpToPxInt()
            marginEnd = 4f.dpToPxInt()
        }
        binding.categoryBar.addView(chip, lp)
    }

    /** 处理分类 chip 的选中切换，过滤 categoryId 并执行首次加载。 */
    private fun onCategoryClicked(catId: Int, chip: View?) {
        // Clicking the already selected chip does nothing; a new one reloads from page 1 because
        // loadItems(false) resets page.
        if (categoryId != catId) {
            categoryId = catId
            updateCategoryChipStyles()
            loadItems(false)
        }
    }

    /**
     * 刷新分类 chip 的背景与文字样式，选中项使用选中色并加粗。
     */
    private fun updateCategoryChipStyles() {
        for (i in 0 until binding.categoryBar.childCount) {
            val chip = binding.categoryBar.getChildAt(i) as ShapeTextView
            val isSelected = (chip.tag as? Int) == categoryId
            val builder = chip.getShapeDrawableBuilder()
            builder.setRadius(999f.dpToPx())
            // Every chip gets a transparent fill, so selection shows only through text color and
            // weight.
            builder.setSolidColor(0)
            builder.intoBackground()
            chip.setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    if (isSelected) R.color.zoneCategorySelected else R.color.textSecondary,
                    null
                )
            )
            chip.setTypeface(null, if (isSelected) android.graphics.Typeface.BOLD else android.graphics.Typeface.NORMAL)
        }
    }
    // endregion

    // region — 分页与加载
    private fun onRefreshListener() {
        // 下拉刷新：重新拉取第一页。
        loadItems(false)
    }

    private fun onLoadMoreListener() {
        // 上拉翻页：page+1。
        loadItems(true)
    }

    private fun loadItems(loadMore: Boolean) {
        // A refresh always restarts at 1; load-more goes from, for example, 3 to 4.
        page = if (loadMore) page + 1 else 1

        val params = ApiClient.toParams(
            "zones", zoneIds,
            "homeScope", homeScope,
            "itemType", itemType,
            "category", categoryId,
            "page", page,
            "pageSize", 20
        ).hashMap

        ApiClient.getAsyncWithParamsCached("api/zone/items", params, -1) { result ->
            // 请求失败时保留该默认值，不把列表标记为已无更多数据。
            var count = 1000
            if (result.isSuccess) {
                try {
                    hasMore = result.getData().optBoolean("hasMore")
                    val newItems = result.getJSONArray("list") ?: JSONArray()
                    // On success count is the size of the returned page; if parsing throws before
                    // this line, it keeps its default.
                    count = newItems.length()

                    // The fragment passes the new page, the loadMore flag and showList as the
                    // callback; the adapter is replaced only through that callback.
                    AdapterDataUtil.updateRecyclerView(
                        binding.list,
                        newItems,
                        loadMore
                    ) {
                        showList(newItems)
                    }
                } catch (e: Exception) {
                    LogUtil.reportException(e)
                }
            } else if (loadMore) {
                // A failed load-more keeps the rows already shown and lets the same page be requested again.
                page--
            } else {
                // Only a failed first-page load replaces the list with an error view, whose retry
                // again calls loadItems(false).
                binding.list.adapter = EmptyAdapter(
                    requireContext(),
                    EmptyAdapter.TEXT_LOADING_ERROR,
                    R.mipmap.icon_network_error
                ) {
                    loadItems(false)
                }
            }
            // count < 1 is true only for a successful response with an empty list.
            UiUtils.dispatchPageAction(binding.refreshLayout, loadMore, count < 1)
        }
    }

    /**
     * 保存新数据，有数据时显示列表，否则显示空数据提示。
     */
    private fun showList(newItems: JSONArray) {
        // The previous items are replaced, not appended to.
        items = newItems
        if (items.length() > 0) {
            binding.list.adapter = ZoneItemListAdapter(requireContext(), itemType, items)
        } else {
            binding.list.adapter = EmptyAdapter(
                requireContext(),
                getString(R.string.text_empty_hobby_list),
                R.mipmap.icon_empty_data
            )
        }
    }
    // endregion

    private fun setupCoverGrid() {
        // Two columns until the layout listener below measures the real width.
        val layoutManager = GridLayoutManager(requireContext(), 2)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Any other adapter, such as EmptyAdapter, takes the whole row so its message is
                // not squeezed into one column.
                return if (binding.list.adapter is ZoneItemListAdapter) 1 else layoutManager.spanCount
            }
        }
        binding.list.layoutManager = layoutManager

        // Pixel versions of the same 12dp and 10dp that ZoneStatsFormatter uses in its column
        // calculation.
        val outer = 12f.dpToPxInt()
        val spacing = 10f.dpToPxInt()
        binding.list.setPadding(outer, spacing, outer, spacing)
        binding.list.clipToPadding = false

        // 仅在列表宽度变化时重算 spanCount。
        binding.list.addOnLayoutChangeListener { v, left, _, right, _, ol, _, orr, _ ->
            val width = right - left
            // The new width is compared with the old one, so layouts that keep the width leave
            // spanCount alone.
            if (width != orr - ol) {
                val screenWidthDp = width / v.resources.displayMetrics.density
                val spanCount = ZoneStatsFormatter.spanCountForWidth(screenWidthDp)
                if (layoutManager.spanCount != spanCount) {
                    layoutManager.spanCount = spanCount
                    // Offsets depend on spanCount, so the decorations must be recomputed when it
                    // changes.
                    binding.list.invalidateItemDecorations()
                }
            }
        }

        binding.list.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                if (parent.adapter !is ZoneItemListAdapter) return
                val position = parent.getChildAdapterPosition(view)
                if (position == RecyclerView.NO_POSITION) return
                // Assumes every cell spans one column, which holds whenever this adapter is set.
                // With 3 columns and spacing 30px, columns 0, 1 and 2 get left/right offsets of
                // 0/20, 10/10 and 20/0, so each cell loses 20px and all stay the same width.
                val column = position % layoutManager.spanCount
                outRect.left = spacing * column / layoutManager.spanCount
                outRect.right = spacing - (column + 1) * spacing / layoutManager.spanCount
                // The first row gets no top gap, since the list padding already supplies it.
                outRect.top = if (position < layoutManager.spanCount) 0 else spacing
            }
        })
    }

}
