/*
 * Shows a paged list of library characters for one category, which can be re-sorted and is read
 * from the fragment arguments. Setup wires three sort buttons and the refresh layout, then starts
 * a refresh. The refresh listener calls loadData(false) and load-more calls loadData(true) while
 * hasMore allows it. loadData moves the shared page counter and posts a query. onListResult
 * replaces or appends the list, updates hasMore, and ends the refresh or load-more state.
 */
package net.tortenix.ui.item.library

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.hjq.shape.view.ShapeTextView
import net.tortenix.R
import net.tortenix.databinding.FragmentCharacterListBinding
import net.tortenix.ui.common.BaseFragment
import net.tortenix.utils.AdapterDataUtil
import net.tortenix.utils.ItemHelper
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import org.json.JSONArray

/**
 * 角色列表 Fragment 承载结构：RecyclerView + 下拉刷新/上拉加载。
 */
class LibraryCharacterListFragment : BaseFragment() {
    private lateinit var binding: FragmentCharacterListBinding
    private lateinit var adapter: LibraryCharacterListAdapter

    private var categoryId: Int = 0
    private var order: String = "default"
    /**
     * page is 1-based; hasMore becomes false once a response holds fewer than a full page of 20
     * rows.
     */
    private var page: Int = 1
    private var hasMore: Boolean = true

    /**
     * 初始化视图资源并返回 View。
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCharacterListBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * 初始化布局与事件逻辑。
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            order = it.getString("order", "default")
            categoryId = it.getInt("categoryId", 0)
        }
        initTabs()
        setupRecyclerView()
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }

    /**
     * 初始化排序切换按钮行为。
     */
    fun initTabs() {
        val buttons = listOf(binding.btnOrderDefault, binding.btnOrderHits, binding.btnOrderRating)
        // Indexes match the buttons list, so tapping the second button sends "collect" as the
        // order.
        val orderValues = listOf("default", "collect", "rating")

        buttons.forEachIndexed { index, button ->
            button.setOnClickListener {
                highlightTab(buttons, index)
                order = orderValues[index]
                page = 1
                binding.refreshLayout.autoRefresh(0, 1, 0f, false)
            }
        }
        highlightTab(buttons, 0)
    }

    /**
     * 初始化列表区域。
     */
    fun setupRecyclerView() {
        binding.refreshLayout.setEnableAutoLoadMore(true)
        binding.refreshLayout.setOnRefreshListener { loadData(false) }
        binding.refreshLayout.setOnLoadMoreListener {
            // With no more data, no request is sent and the layout switches to its no-more-data
            // state.
            if (hasMore) loadData(true) else binding.refreshLayout.finishLoadMoreWithNoMoreData()
        }

        ItemHelper.setupRecyclerLayout(binding.list, 5, 160.0)
        adapter = LibraryCharacterListAdapter(requireActivity(), JSONArray())
        binding.list.adapter = adapter
    }

    /**
     * 加载角色列表数据。
     */
    fun loadData(isAppend: Boolean) {
        // The page moves before the request; an append from page 3 asks for page 4, while a
        // refresh always asks for page 1.
        page = if (isAppend) page + 1 else 1

        val params = ApiClient.toParams(
            "page", page,
            "pageSize", 20,
            "order", order,
            "type", "charactar",
            "category", categoryId
        )

        // The callback passes the same isAppend flag through, so the result is handled in the mode
        // that started it.
        ApiClient.postAsyncWithCache("api/data/base/query", params, -1, 10, { result ->
            onListResult(isAppend, result)
        })
    }

    /**
     * 处理列表返回并更新 RecyclerView。
     */
    private fun onListResult(append: Boolean, result: ApiResult) {
        if (result.isSuccess) {
            val listArr = result.getJSONArray("list")
            if (listArr != null) {
                // A full page means more may follow: 20 rows keep hasMore true, 13 rows set it
                // false. A null list leaves hasMore unchanged.
                hasMore = listArr.length() >= 20
                AdapterDataUtil.updateRecyclerView(binding.list, listArr, append) {
                    // This block builds a fresh adapter on listArr and installs it on the list;
                    // AdapterDataUtil decides when it runs.
                    adapter = LibraryCharacterListAdapter(requireActivity(), listArr)
                    binding.list.adapter = adapter
                }
            }
            UiUtils.dispatchPageAction(binding.refreshLayout, append, !hasMore)
        } else {
            // Rolls back the increment from loadData, so the next load-more retries the page that
            // failed; a failed page 4 returns page to 3.
            if (append && page > 1) page -= 1
            // Both states are ended as failed, whichever mode started the request.
            binding.refreshLayout.finishRefresh(false)
            binding.refreshLayout.finishLoadMore(false)
        }
    }

    /**
     * 更新排序 Tab 选中态。
     */
    fun highlightTab(buttons: List<ShapeTextView>, selectedIndex: Int) {
        val context = requireContext()
        val selectedColor = ResourcesCompat.getColor(context.resources, R.color.colorPrimary, null)
        val normalColor = ResourcesCompat.getColor(context.resources, R.color.textSecondary, null)
        buttons.forEachIndexed { index, button ->
            if (index == selectedIndex) {
                button.setTextColor(selectedColor)
                button.shapeDrawableBuilder.setStrokeColor(selectedColor).intoBackground()
            } else {
                button.setTextColor(normalColor)
                // Stroke colour 0 is fully transparent, so buttons that are not selected show no
                // outline.
                button.shapeDrawableBuilder.setStrokeColor(0).intoBackground()
            }
        }
    }
}
