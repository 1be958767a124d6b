/*
 * Shows a pull-to-refresh, load-more list of home action items under a horizontally scrolling row
 * of sub-type buttons, wrapped in a layout that can hide the button bar as the list scrolls. On
 * view creation, setupViews copies the arguments into HomeActionPagerHolder, builds the buttons,
 * and then either replays a cached first page or starts a load. requestData marks the page as
 * loading and asks the view model, whose listData results come back through onActionDataChanged.
 * That handler caches first pages, appends to or replaces the adapter, and updates the refresh
 * layout. When a TabHomeFragment is linked, button clicks are handed to it instead of reloading
 * this page.
 */
package net.tortenix.ui.home

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.shape.view.ShapeTextView
import com.scwang.smart.refresh.footer.ClassicsFooter
import net.tortenix.R
import net.tortenix.databinding.HeaderActionBarBinding
import net.tortenix.databinding.PageSimpleListBinding
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.ui.widget.AutoHideFilterBarLayout
import net.tortenix.utils.AdapterDataUtil
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.UiUtils
import net.tortenix.viewmodel.state.HomeActionPagerHolder
import org.json.JSONArray
import org.json.JSONException
import state.Resource

/**
 * The parent passed in is kept only in tabFragment; onCreateView looks it up again when state is
 * restored.
 */
class HomeActionPagerFragment(parent: TabHomeFragment? = null) : BaseFragment() {

    private lateinit var binding: PageSimpleListBinding
    /**
     * Nullable because onDestroyView clears it, so the !! uses below are valid only while the view
     * exists.
     */
    private var headerBinding: HeaderActionBarBinding? = null
    private var filterBarLayout: AutoHideFilterBarLayout? = null
    private var index: Int = 0
    /**
     * True when the page is limited to a zone; such pages load at once, ignore the preload flag
     * and drop the tab link on restore.
     */
    private var hasFilters = false
    var tabFragment: TabHomeFragment? = parent
    val listView: RecyclerView get() = binding.list
    /**
     * Set by requestData and cleared by every result, so onResume does not start a second request
     * while one is in flight.
     */
    private var loading: Boolean = false
    /**
     * Set when the first page came from the static cache, so onResume does not treat the missing
     * adapter as a failed load.
     */
    private var usingCache: Boolean = false
    private val viewModel: HomeActionPagerHolder by viewModels()

    private fun setupViews() {

        arguments?.let {
            viewModel.categoryId = it.getInt("categoryId", 0)
            // A sub-type restored in onCreateView, which runs before this, or picked earlier is
            // kept over the argument.
            if (viewModel.subType.isEmpty()) {
                viewModel.subType = it.getString("subType") ?: ""
            }
            viewModel.zoneNodeId = it.getLong("zoneNodeId", 0L)
            viewModel.zoneIds = it.getString("zoneIds") ?: ""
            index = it.getInt("index")
        }
        // For example, zoneNodeId 0 with zoneIds "" gives false, while zoneNodeId 5 alone gives
        // true.
        hasFilters = viewModel.zoneNodeId > 0L || viewModel.zoneIds.isNotEmpty()

        val backgroundColor = ResourcesCompat.getColor(resources, R.color.bgWindow, null)
        binding.refreshLayout.setBackgroundColor(backgroundColor)
        binding.list.setBackgroundColor(backgroundColor)
        binding.list.layoutManager = LinearLayoutManager(activity)
        buildButtons()

        binding.refreshLayout.setEnableAutoLoadMore(true)
        binding.refreshLayout.setRefreshFooter(ClassicsFooter(activity).setPrimaryColorId(R.color.bgRefreshFooter))
        binding.refreshLayout.setOnRefreshListener { requestData(false) }
        binding.refreshLayout.setOnLoadMoreListener { requestData(true) }


        // The cache key needs the view model fields filled above, so this lookup must come after
        // them.
        val cachedArray = getCachedArray(buildCacheKey())
        if (cachedArray != null) {
            usingCache = true
            // The cached page goes through the view model, so it reaches the listData observer
            // that onViewCreated attaches right after this method returns; the return skips any
            // network request.
            viewModel.postResult(cachedArray)
            return
        }

        // A filtered page loads directly. An unfiltered page shows the refresh animation unless
        // the shared preLoad flag is set, and only the first page to see that flag clears it.
        if (hasFilters) {
            requestData(false)
        } else if (!preLoad) {
            // animationOnly is false, so the refresh listener fires and calls requestData(false).
            binding.refreshLayout.autoRefresh(0, 1, 0f, false)
        } else {
            preLoad = false
            requestData(false)
        }
    }


    private fun requestData(more: Boolean) {
        // With no activity, the loading flag stays unchanged, which lets onResume retry filtered
        // pages later.
        if (activity == null) {
            return
        }


        loading = true
        // Only a fresh load jumps to the top; load-more keeps the current scroll position.
        if (!more) {
            scrollListToTop()
        }
        viewModel.loadData(more)
    }

    private fun createFilterButton(
        pos: Int,
        tag: String,
        text: String,
        isEnd: Boolean
    ): ShapeTextView {
        val button = activity?.let { a ->
            ShapeTextView(a).apply {
                this.text = text
                textSize = 12f
                // The tag holds the sub-type code; the click handler reads its code from the
                // buttons array by index.
                this.tag = tag
                setBackgroundColor(Color.TRANSPARENT)  // 透明背景

                // 设置padding (调整高度)
                setPadding(
                    14f.dpToPxInt(), 4f.dpToPxInt(),
                    14f.dpToPxInt(), 4f.dpToPxInt()
                )

                // 居中
                gravity = Gravity.CENTER

                // 文字颜色，由selector处理
                setTextColor(a.getColorStateList(R.color.zone_filter_text))

                // 设置布局参数，水平方向平均分配
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    weight = 1f

                    // 调整间距
                    marginStart =
                        if (pos == 0) 12f.dpToPxInt() else 5f.dpToPxInt()
                    marginEnd =
                        if (isEnd) 12f.dpToPxInt() else 5f.dpToPxInt()
                }
            }
        } ?: ShapeTextView(activity)
        return button
    }

    private fun scrollListToTop() {
        binding.list.stopScroll()
        (binding.list.layoutManager as? LinearLayoutManager)
            ?.scrollToPositionWithOffset(0, 0)
    }

    private fun buildButtons() {
        if (activity == null) return
        // Called again after each fresh result, so the old buttons are removed first to avoid
        // duplicates.
        headerBinding?.layoutActionBar?.removeAllViews()

        // 二级分类按钮配置
        val buttons = arrayOf(
            arrayOf("recommend", getString(R.string.action_info_recommend)),
            arrayOf("comment", getString(R.string.action_info_comment)),
            arrayOf("allInfo", getString(R.string.action_info_all)),
            arrayOf("confirm", getString(R.string.action_info_make)),
            arrayOf("official_pic", getString(R.string.action_info_update_picture)),
            arrayOf("preorder", getString(R.string.action_info_order_start)),
            arrayOf("delay", getString(R.string.action_info_delay)),
            arrayOf("release", getString(R.string.action_info_shipment)),
            arrayOf("reorder", getString(R.string.action_info_reprint)),
        )
        bindButtons(buttons)
    }

    private fun bindButtons(buttons: Array<Array<String>>) {
        // A linked tab fragment's code takes precedence over the view model's sub-type.
        val currentTag = tabFragment?.getSubTypeCode() ?: viewModel.subType
        var activeButton: ShapeTextView? = null
        val buttonViews = ArrayList<ShapeTextView>()
        buttons.forEachIndexed { index, btn ->
            val button = createFilterButton(index, btn[0], btn[1], index == buttons.size - 1)
            // The first button is always selected at first, and a later match takes over. For
            // example, with "delay" the "recommend" button is selected and then cleared at index
            // 6. If no tag matches, "recommend" stays selected.
            if (currentTag == btn[0] || index == 0) {
                activeButton?.isSelected = false
                button.isSelected = true
                activeButton = button
            }
            headerBinding?.layoutActionBar?.addView(button)
            buttonViews.add(button)
        }
        // Listeners are added in a second pass; each one maps its index back to the code in
        // buttons.
        buttonViews.forEachIndexed { index, button ->
            button.setOnClickListener {
                activeButton?.isSelected = false
                it.isSelected = true
                activeButton = it as ShapeTextView
                val selectedTag = buttons[index][0]
                // When linked, the choice is stored in the tab fragment and its tabs are
                // refreshed. A JSONException is only logged, and the refresh still runs.
                if (tabFragment != null) {
                    try {
                        tabFragment!!.setSubTypeCode(selectedTag)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    tabFragment!!.refreshTabsDefault()
                } else {
                    // A standalone page changes its own sub-type, which also changes its cache
                    // key, and reloads from the first page.
                    viewModel.subType = selectedTag
                    requestData(false)
                }
            }
        }
        activeButton?.let { selected ->
            headerBinding!!.root.post {
                scrollToButton(selected)
            }
        }
    }

    private fun scrollToButton(button: ShapeTextView) {
        // Centres the button in the bar. For example, x 400, width 80 and bar width 360 give 400 -
        // 180 + 40 = 260.
        val scrollTo = button.x.toInt() - headerBinding!!.root.width / 2 + button.width / 2
        headerBinding!!.root.smoothScrollTo(scrollTo, 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Restoring state here runs before setupViews, so the saved sub-type wins over the
        // argument.
        savedInstanceState?.let { savedState ->
            preLoad = savedState.getBoolean("preLoad")
            index = savedState.getInt("index")
            viewModel.subType = savedState.getString("subType") ?: ""

            // 恢复TabHomeFragment引用
            val hasFilters =
                (arguments?.getLong("zoneNodeId", 0L) ?: 0L) > 0L || !arguments?.getString("zoneIds")
                    .isNullOrEmpty()
            // Filtered pages drop the tab link. Otherwise, if there is no parent tab fragment,
            // every NavHostFragment child is searched, and the last TabHomeFragment found wins.
            tabFragment = parentFragment as? TabHomeFragment

            activity?.let { fragmentActivity ->
                if (hasFilters) { // 带筛选条件时不关联TabHomeFragment
                    tabFragment = null
                } else if (tabFragment == null) {
                    fragmentActivity.supportFragmentManager.fragments.forEach { fragment ->
                        if (fragment is NavHostFragment) {
                            fragment.childFragmentManager.fragments.forEach { subFragment ->
                                if (subFragment is TabHomeFragment) {
                                    tabFragment = subFragment
                                }
                            }
                        }
                    }
                }
            }
        }

        binding = PageSimpleListBinding.inflate(inflater, container, false)
        headerBinding = HeaderActionBarBinding
            .inflate(inflater, null, false)
        // The returned view is the auto-hide wrapper holding the header and the refresh layout;
        // attaching it to the list lets list scrolling drive the header.
        return AutoHideFilterBarLayout(
            requireContext(),
            headerBinding!!.root,
            binding.refreshLayout
        ).also {
            filterBarLayout = it
            it.attachToRecyclerView(binding.list)
        }
    }

    /**
     * Only the nullable header references are released; binding is lateinit and keeps its last
     * value.
     */
    override fun onDestroyView() {
        filterBarLayout = null
        headerBinding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // Guards against onResume running before onCreateView has set binding.
        if (!::binding.isInitialized) {
            return
        }

        // Retries a filtered page that has no adapter, no request in flight and no cached data,
        // for example after requestData returned early with no activity.
        if (hasFilters && binding.list.adapter == null && !loading && !usingCache) {

            requestData(false)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("preLoad", preLoad)
        outState.putInt("index", index)
        outState.putString("subType", viewModel.subType)

    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        observeData()
    }

    /**
     * For example, category 3, sub-type "delay", zone node 0 and zone ids "" give "3|delay|0|".
     */
    private fun buildCacheKey() =
        "${viewModel.categoryId}|${viewModel.subType}|${viewModel.zoneNodeId}|${viewModel.zoneIds}"

    companion object {

        /**
         * Static, so one flag is shared by every instance in the process; isPreLoad exposes it to
         * other code.
         */
        private var preLoad = false // 是否预加载了第一页数据

        /**
         * Maps cache keys to serialized JSON arrays for the whole process; entries are only
         * removed by clearCache. Access is synchronized on the companion.
         */
        private val cache: MutableMap<String, String> = LinkedHashMap()

        @JvmStatic
        var isPreLoad: Boolean
            get() = preLoad
            set(value) {
                preLoad = value
            }

        /**
         * 清理缓存
         */
        @JvmStatic
        @Synchronized
        fun clearCache() {
            cache.clear()
        }

        @Synchronized
        private fun getCachedArray(key: String): JSONArray? {
            val raw = cache[key] ?: return null
            // Parses a new array on each read, so pages never share one mutable JSONArray.
            return JSONArray(raw)
        }

        @Synchronized
        private fun putCachedArray(key: String, list: JSONArray) {
            val value = list.toString()
            cache[key] = value
        }

    }

    private fun observeData() {
        viewModel.listData.observe(viewLifecycleOwner) { result -> onActionDataChanged(result) }
    }

    private fun onActionDataChanged(result: Resource<JSONArray>) {
        loading = false
        val size: Int
        when (result) {
            is Resource.Success -> {
                // viewModel.loading is used here to mark a load-more result, so only first pages
                // are cached.
                val array = result.data
                size = array.length()
                if (!viewModel.loading) {
                    putCachedArray(buildCacheKey(), array)
                }
                activity?.let { a ->
                    val adapter = binding.list.adapter as? ActionListAdapter

                    // A load-more result is appended to the existing list. Otherwise the list is
                    // rebuilt from the new array.
                    if (viewModel.loading && adapter != null) {
                        AdapterDataUtil.appendToJsonAdapter(adapter, array)
                    } else {
                        // Animations are ended before the adapter is removed; the buttons are
                        // rebuilt so the selection matches the current sub-type.
                        binding.list.itemAnimator?.endAnimations()
                        binding.list.adapter = null
                        buildButtons()
                        if (array.length() > 0) {
                            binding.list.adapter = ActionListAdapter(a, array, null, true)
                        } else {
                            binding.list.adapter = EmptyAdapter(
                                a,
                                getString(R.string.text_empty_home_action),
                                R.mipmap.icon_empty_data
                            )
                        }
                    }
                }
            }

            else -> {
                if (result is Resource.Failure) {
                    // A failed load-more only shows a toast and keeps the loaded items; any other
                    // failure replaces the list with a retry view.
                    if (viewModel.loading && binding.list.adapter is ActionListAdapter) {
                        UiUtils.showToast(result.error.errorMsg)
                    } else {
                        binding.list.layoutManager = LinearLayoutManager(activity)
                        binding.list.adapter = EmptyAdapter(
                            activity,
                            EmptyAdapter.TEXT_LOADING_ERROR,
                            R.mipmap.icon_network_error
                        ) { onRetryClick(it) }
                    }
                }
                // Keeps the size < 3 argument below false when a load fails.
                size = 1000
            }
        }
        // A page with fewer than 3 items passes true as the last argument.
        UiUtils.dispatchPageAction(
            binding.refreshLayout,
            viewModel.loading,
            size < 3
        )
        tabFragment?.finishRefreshIfVisible()
        // Fresh results scroll to the top after the new adapter has been laid out.
        if (!viewModel.loading) {
            binding.refreshLayout.post { scrollListToTop() }
        }
    }

    private fun onRetryClick(v: View) {
        requestData(false)
    }
}
