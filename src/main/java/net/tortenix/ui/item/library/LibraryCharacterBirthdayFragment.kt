/*
 * Shows a paged grid of characters for a month, day and category read from the fragment arguments,
 * loading pages from the server through a pull-to-refresh layout. Both refresh and load-more go
 * through loadData, which updates the page and request counters and posts a query. handleResult
 * drops responses that arrive after the view is gone or that belong to an older refresh. Otherwise
 * it swaps in a new adapter, an empty view or an error view. initGridLayout makes rows of view
 * type 2 span the full width with no vertical spacing, and gives the first row under each of them
 * extra top space.
 */
package net.tortenix.ui.item.library

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.tortenix.R
import net.tortenix.databinding.FragmentCharacterBirthdayBinding
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.ui.widget.GridItemDecoration
import net.tortenix.utils.AdapterDataUtil
import net.tortenix.utils.ItemHelper
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import org.json.JSONArray

class LibraryCharacterBirthdayFragment : BaseFragment() {
    private lateinit var binding: FragmentCharacterBirthdayBinding
    private lateinit var adapter: LibraryCharacterBirthdayAdapter

    /**
     * Month and day fall back to 1 when the arguments do not carry them.
     */
    private var month = 1
    private var day = 1
    private var categoryId = 0
    /**
     * Only a refresh increments this, not a load-more, so a response is handled only if no newer
     * refresh has started since its request was sent.
     */
    private var requestId = 0
    private var page = 1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCharacterBirthdayBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            month = it.getInt("month", month)
            day = it.getInt("day", day)
            categoryId = it.getInt("categoryId", 0)
        }
        setupViews()
        // Starts the first load through the refresh listener set in setupViews.
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }

    private fun setupViews() {
        binding.refreshLayout.apply {
            setEnableAutoLoadMore(true)
            setOnRefreshListener { _ ->
                loadData(false)
            }
            setOnLoadMoreListener { _ ->
                loadData(true)
            }
        }

        // Starts with an empty array; handleResult replaces this adapter whenever a non-empty page
        // arrives.
        adapter = LibraryCharacterBirthdayAdapter(requireActivity(), JSONArray())
        binding.list.adapter = adapter
        initGridLayout()
    }

    private fun initGridLayout() {
        // The callback receives the spacing and span count that setupRecyclerLayout chose and
        // returns the decoration to install.
        ItemHelper.setupRecyclerLayout(binding.list, 5, 120.0) { space, spanCount ->
            object : GridItemDecoration(space, spanCount) {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    val pos = parent.getChildAdapterPosition(view)
                    val adapter = parent.adapter
                    // Items not yet bound to a position, or any other adapter such as the empty or
                    // error views, get the base decoration's offsets.
                    if (pos == RecyclerView.NO_POSITION || adapter !is LibraryCharacterBirthdayAdapter) {
                        super.getItemOffsets(outRect, view, parent, state)
                        return
                    }

                    val leftSpace = space
                    val rightSpace = space
                    outRect.left = leftSpace
                    outRect.right = rightSpace

                    // Rows of type 2 get side spacing only, with no top or bottom gap.
                    if (adapter.getItemViewType(pos) == 2) {
                        outRect.top = 0
                        outRect.bottom = 0
                    } else {
                        // Count the items before this one in its section, up to spanCount
                        var itemsInSection = 0
                        var idx = pos - 1
                        // With spanCount 3, a header at 0 and items from 1: at pos 1 the loop
                        // stops at once on the header, so the count is 0 and the top is doubled.
                        // At pos 5 it counts 4, 3 and 2, reaches 3 and stops, so the top is
                        // single.
                        while (idx >= 0 && itemsInSection < spanCount) {
                            if (adapter.getItemViewType(idx) == 2) {
                                break
                            }
                            itemsInSection++
                            idx--
                        }

                        // Items in the first row after a header (or at the list start) get a doubled top margin
                        val hasEmptySpace = itemsInSection < spanCount && (idx < 0 || adapter.getItemViewType(idx) == 2)

                        val topMargin = if (hasEmptySpace) leftSpace * 2 else leftSpace
                        outRect.top = topMargin
                        outRect.bottom = rightSpace
                    }
                }
            }
        }

        (binding.list.layoutManager as? GridLayoutManager)?.let { lm ->
            lm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Reads the adapter at call time, so it follows the adapter swaps made in
                // handleResult.
                override fun getSpanSize(position: Int): Int {
                    val adapter = binding.list.adapter
                    return if (adapter != null && adapter.getItemViewType(position) == 2) lm.spanCount else 1
                }
            }
        }
    }

    private fun loadData(append: Boolean) {
        // A refresh always restarts from page 1, and a load-more asks for the next page.
        page = if (append) page + 1 else 1

        if (!append) {
            requestId++
        }
        val currentRequestId = requestId

        val params = ApiClient.toParams(
            "page", page,
            "pageSize", 20,
            "month", month,
            "day", day,
            "type", "charactar",
            "category", categoryId
        )

        // The callback captures the request id from send time, which handleResult compares against
        // the current one.
        ApiClient.postAsync(
            "api/data/base/query",
            params
        ) { response: ApiResult -> handleResult(currentRequestId, append, response) }
    }

    private fun handleResult(requestId: Int, append: Boolean, response: ApiResult) {
        // Responses that arrive after the view is destroyed are ignored, since the binding would
        // be stale.
        if (view == null) return
        if (requestId != this.requestId) return

        // On failure this stays 10000, so the no-more-data flag below is false. On success it is
        // the number of returned items, or 0 when the list is absent.
        var pageSize = 10000

        if (response.isSuccess()) {
            val listNew = response.getJSONArray("list")
            pageSize = listNew?.length() ?: 0
            if (listNew != null) {
                AdapterDataUtil.updateRecyclerView(
                    binding.list,
                    listNew,
                    append
                ) {
                    if (listNew.length() > 0) {
                        // Re-init layout for new data
                        initGridLayout()
                        adapter = LibraryCharacterBirthdayAdapter(requireActivity(), listNew)
                        binding.list.setAdapter(adapter)
                    } else {
                        showEmpty()
                    }
                }
            }
        } else {
            // Undoes the page increment so the next load-more requests the same page again.
            if (append) page--
            val msg = response.getMsg()
            // Service errors get a retry view that rebuilds the views and reloads; other failures
            // only show a toast.
            if (msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                binding.list.setLayoutManager(LinearLayoutManager(activity))
                binding.list.setAdapter(
                    EmptyAdapter(
                        activity,
                        EmptyAdapter.TEXT_LOADING_ERROR,
                        R.mipmap.icon_network_error
                    ) { view ->
                        setupViews()
                        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
                    }
                )
            } else {
                UiUtils.showToast(response.getMsg())
            }
        }

        // Fewer than the 20 items requested means the last page was reached.
        UiUtils.dispatchPageAction(
            binding.refreshLayout,
            append,
            pageSize < 20
        )
    }

    private fun showEmpty() {
        // Clears the grid decorations, padding and grid manager so the empty view fills the list.
        // initGridLayout sets them up again when data later arrives.
        while (binding.list.itemDecorationCount > 0) {
            binding.list.removeItemDecorationAt(0)
        }
        binding.list.setPadding(0, 0, 0, 0)
        binding.list.setLayoutManager(LinearLayoutManager(requireContext()))
        binding.list.setAdapter(
            EmptyAdapter(
                requireContext(),
                getString(R.string.text_not_data),
                R.mipmap.icon_empty_data
            )
        )
    }
}
