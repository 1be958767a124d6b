/*
 * Shows a grid of JSON items that a fragment-scoped view model loads, with a back button that
 * leaves the screen. onCreateView inflates the binding and then runs initView, observeData and
 * requestData in that order. initView sets the grid spacing and span rules and attaches an adapter
 * that starts with an empty JSONArray. Each JSONArray the view model's LiveData emits is handed to
 * that adapter. A lazy-load callback asks the view model to load again.
 */
package net.tortenix.ui.item

import adapters.LazyLoadable
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import navigation.Navigator
import net.tortenix.databinding.FragmentTabItemBinding
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.widget.GridItemDecoration
import net.tortenix.utils.ItemHelper
import net.tortenix.utils.UiUtils
import net.tortenix.viewmodel.state.TabItemHolder
import org.json.JSONArray

class TabItemFragment : BaseFragment(), LazyLoadable {

    /**
     * Scoped to this fragment by viewModels(); its listItemsLiveData is the only source of the
     * list contents.
     */
    val viewModel: TabItemHolder by viewModels()

    private lateinit var binding: FragmentTabItemBinding
    private lateinit var adapter: TabItemAdapter

    fun observeData() {
        // Observing with viewLifecycleOwner stops updates once the fragment's view is destroyed,
        // so they never reach a stale binding.
        viewModel.listItemsLiveData.observe(viewLifecycleOwner) { array ->
            updateAdapterData(array)
        }
    }

    fun initView() {
        UiUtils.setupActionBarPadding(activity, binding.actionBar)
        UiUtils.setLightStatusBar(activity, false)

        binding.btnCreateContribute.setOnClickListener {
            onBackClicked(it)
        }

        // The decoration's vertical gaps depend on adapter position. With spanCount 3 and spacing
        // 8, position 0 gets top 0, positions 1 to 3 get top 16 and positions 4 onward get top 8.
        ItemHelper.setupRecyclerLayout(binding.list, 5, 160.0) { spacing, spanCount ->
            object : GridItemDecoration(spacing, spanCount) {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    val position = parent.getChildAdapterPosition(view)
                    // Position 0 gets only side gaps, with no top or bottom space.
                    if (position == 0) {
                        outRect.top = 0
                        outRect.left = spacing
                        outRect.right = spacing
                        outRect.bottom = 0
                    } else if (position > spanCount) {
                        outRect.top = spacing
                        outRect.left = spacing
                        outRect.right = spacing
                        outRect.bottom = spacing
                    } else {
                        // The first row below position 0 gets a double top gap
                        outRect.top = 2 * spacing
                        outRect.left = spacing
                        outRect.right = spacing
                        outRect.bottom = spacing
                    }
                }
            }
        }
        (binding.list.layoutManager as? GridLayoutManager)?.let { gridLayoutManager ->
            gridLayoutManager.spanSizeLookup =
                object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Returns null until the adapter is attached, and a null type falls to a
                        // span of 1.
                        val type = binding.list.adapter?.getItemViewType(position)
                        // Items of view type 2 span the full row
                        return when (type) {
                            2 -> gridLayoutManager.spanCount
                            else -> 1
                        }
                    }
                }
        }

        // The list starts empty; rows appear only when the observer passes in data.
        activity?.let {
            adapter = TabItemAdapter(it, JSONArray())
            binding.list.adapter = adapter
        }
    }

    fun requestData() {
        viewModel.onLoad()
    }


    private fun onBackClicked(view: View) {
        activity?.let { Navigator.navigateBack(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTabItemBinding.inflate(inflater, container, false)
        // initView must run before observeData so the lateinit adapter exists when the first value
        // arrives.
        initView()
        observeData()
        requestData()
        return binding.root
    }

    override fun onLazyLoad() {
        requestData()
    }

    private fun updateAdapterData(array: JSONArray) {
        // Replaces the adapter's whole data set with the emitted array.
        adapter.setJsonArray(array)
    }
}
