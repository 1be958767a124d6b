/*
 * Shows a paged list of followed hobby actions under a horizontal row of filter tags, with
 * pull-to-refresh, load-more, an empty state and a retry state. onViewCreated builds the tags and
 * refresh listeners first, then applies the "subType" argument and starts a refresh. Every refresh
 * or load-more goes through loadData, which rewrites the shared params object from the view
 * model's filter, the page counter and lastTime before each request. Tag clicks change the filter
 * and start a new refresh. A successful response moves lastTime forward for the next page and
 * swaps in a new adapter.
 */
package net.tortenix.ui.hobby.follow

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.shape.view.ShapeTextView
import com.scwang.smart.refresh.layout.constant.RefreshState
import net.tortenix.R
import net.tortenix.databinding.FragmentFollowHobbyBinding
import net.tortenix.frame.App
import net.tortenix.prefs.Prefs
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.utils.AdapterDataUtil
import net.tortenix.utils.DateUtils
import net.tortenix.utils.dpToPx
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.viewmodel.state.HobbyFollowHolder
import net.tortenix.web.ApiClient
import net.tortenix.web.support.ApiParams
import org.json.JSONArray

/**
 * 关注 - 手办 Fragment。
 * <p>
 * 展示手办动态列表：标签筛选、下拉刷新与分页加载，并处理空态与错误态。
 */
class HobbyFollowFragment : BaseFragment() {

    /**
     * 筛选类型数据
     */
    val filterTypes: JSONArray = JsonArrayUtil.parseArray(
        "[" +
                "{name:' ${App.appContext.getString(R.string.action_info_all)} ',key:'any'}," +
                "{name:' ${App.appContext.getString(R.string.action_info_comment)} ',key:'comment'}," +
                "{name:' ${App.appContext.getString(R.string.action_info_all)} ',key:'all'}," +
                "{name:' ${App.appContext.getString(R.string.action_info_make)} ',key:'confirm'}," +
                "{name:' ${App.appContext.getString(R.string.action_info_update_picture)} ',key:'official_pic'}," +
                "{name:' ${App.appContext.getString(R.string.action_info_order_start)} ',key:'preorder'}," +
                "{name:' ${App.appContext.getString(R.string.action_info_delay)} ',key:'delay'}," +
                "{name:' ${App.appContext.getString(R.string.action_info_shipment)} ',key:'release'}," +
                "{name:' ${App.appContext.getString(R.string.action_info_reprint)} ',key:'reorder'}]"
    )

    /**
     * 请求参数
     */
    val params: ApiParams = ApiClient.toParams(
        "page", 1,
        "lastId", 0,
        "pageSize", 20,
        "type", "item",
        "isHome", 0
    )

    /**
     * Cursor sent as "lastId", taken from the time of the last loaded item's actionDate; reset to
     * 0 on refresh so the list starts again from the beginning.
     */
    var lastTime: Long = 0
    lateinit var binding: FragmentFollowHobbyBinding
    /**
     * Scoped to the activity, so the selected filter outlives this fragment's view and is shared
     * with anything else in the activity that asks for the same class.
     */
    lateinit var mViewModel: HobbyFollowHolder

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFollowHobbyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        initFromArguments()
    }

    /**
     * 根据传入参数初始化列表参数并触发刷新。
     */
    fun initFromArguments() {
        val arg = arguments?.getString("subType")
        if (arg != null) {
            // 仅在指定 subType 时写入额外参数，null 则不携带该字段
            params.put("subType", arg)
        }
        // With the last argument false, the layout fires its refresh listener as well as the
        // animation, so loading runs through loadData(false).
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }

    /**
     * 初始化视图：标签、刷新加载、筛选点击事件等。
     */
    fun setupViews() {
        activity?.let {
            // The tag loop below reads mViewModel.filter, so this assignment has to happen before
            // it.
            mViewModel = ViewModelProvider(it).get(HobbyFollowHolder::class.java)
        }

        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setOnRefreshListener {
            // Only refresh clears the cursor; load-more keeps the value set by the previous
            // response.
            lastTime = 0
            loadData(false)
        }
        binding.refreshLayout.setOnLoadMoreListener {
            loadData(true)
        }

        // setupViews also runs from the retry button, so old tags are cleared first to avoid
        // duplicates.
        binding.subLayout.removeAllViews()
        var lastItemTextView: ShapeTextView? = null
        for (i in 0 until filterTypes.length()) {
            val itemTextView = ShapeTextView(activity)
            val key = filterTypes.getJSONObject(i).getString("key")
            itemTextView.text = filterTypes.getJSONObject(i).getString("name")
            // 设置背景色与圆角，需要调用 intoBackground() 使配置生效
            itemTextView.shapeDrawableBuilder
                .setSolidColor(ResourcesCompat.getColor(resources, R.color.bgWindowContent, null))
                .setRadius(4f.dpToPx())
                .intoBackground()
            // refreshTagColors reads this key back to compare it with the current filter.
            itemTextView.tag = key
            itemTextView.setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    if (mViewModel.filter == key) R.color.textPrimary else R.color.textSecondary,
                    null
                )
            )
            itemTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            itemTextView.setPadding(
                14f.dpToPxInt(),
                4f.dpToPxInt(),
                14f.dpToPxInt(),
                4f.dpToPxInt()
            )
            itemTextView.setOnClickListener {
                // Clicks during a refresh or its finishing phase are ignored, so the filter and
                // params are not changed while a page-1 request is still being handled.
                if (binding.refreshLayout.state == RefreshState.Refreshing ||
                    binding.refreshLayout.state == RefreshState.RefreshFinish
                ) return@setOnClickListener

                mViewModel.filter = key
                // loadData sets subType again from the filter, and for "any" and "comment" it
                // removes it.
                params.put("subType", key)
                binding.refreshLayout.autoRefresh(0, 1, 0f, false)
                // 只刷新标签颜色，而不是重新创建所有标签
                refreshTagColors()
            }
            val lp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // 分别处理四个方向的 margin：left, top, right, bottom
            when (i) {
                // Index 0 is matched first, so with a single tag that tag gets the first-tag
                // margins.
                0 -> {
                    // 第一个：left=12, top=10, right=5, bottom=10
                    lp.setMargins(
                        12f.dpToPxInt(),
                        10f.dpToPxInt(),
                        5f.dpToPxInt(),
                        10f.dpToPxInt()
                    )
                }

                filterTypes.length() - 1 -> {
                    // 最后一个：left=5, top=10, right=12, bottom=10
                    lp.setMargins(
                        5f.dpToPxInt(),
                        10f.dpToPxInt(),
                        12f.dpToPxInt(),
                        10f.dpToPxInt()
                    )
                }

                else -> {
                    // 中间：left=5, top=10, right=5, bottom=10
                    lp.setMargins(
                        5f.dpToPxInt(),
                        10f.dpToPxInt(),
                        5f.dpToPxInt(),
                        10f.dpToPxInt()
                    )
                }
            }
            itemTextView.layoutParams = lp
            // Remembers the tag for the current filter so the row can be scrolled to it after
            // layout.
            if (mViewModel.filter == key) lastItemTextView = itemTextView
            binding.subLayout.addView(itemTextView)
        }

        lastItemTextView?.let { l ->
            binding.scroll.post {
                // 将选中的标签滚动到居中位置
                val x = l.x.toInt() - binding.scroll.width / 2 + l.width / 2
                binding.scroll.smoothScrollTo(x, 0)
            }
        }
    }

    /**
     * 加载数据
     * @param loadMore 是否为加载更多
     */
    fun loadData(loadMore: Boolean) {
        val context = activity ?: return

        // Load-more moves to the next page, for example 2 to 3. Refresh always asks for page 1.
        params.put("page", if (loadMore) 1 + StringUtils.toInt(params.getValue("page")) else 1)
        // "any" sends actionType 0 and "comment" sends 101, both without subType. Every other key
        // sends 401 with subType set to the key.
        if (mViewModel.filter == "any") {
            params.delete("subType")
            params.put("actionType", 0)
        } else if (mViewModel.filter == "comment") {
            params.delete("subType")
            params.put("actionType", 101)
        } else {
            params.put("actionType", 401)
            params.put("subType", mViewModel.filter)
        }
        params.put("lastId", lastTime)
        // 保存当前筛选类型
        Prefs.setString("follow_hobby_subtype", mViewModel.filter, false)
        ApiClient.getAsyncWithParams("api/user-action/collect/care/list-v2", params.hashMap) { ret ->
            var len = 1000
            // len starts at 1000, so after a failed request len<10 is false and the layout is not
            // told that there is no more data. On success, a page of 7 items, for example, ends
            // paging.
            if (ret.isSuccess) {
                val listNew = ret.getJSONArray("list")
                len = listNew.length()
                // The cursor is moved before the list is updated, so the next load-more uses the
                // last item of this page.
                updateLastTime(listNew)
                // The block sets a fresh layout manager and adapter. An empty page shows the
                // empty-list message, and any other page shows a FollowAdapter over the new items.
                AdapterDataUtil.updateRecyclerView(binding.list, listNew, loadMore) {
                    if (listNew.length() < 1) {
                        binding.list.layoutManager = LinearLayoutManager(context)
                        binding.list.adapter = EmptyAdapter(
                            context,
                            getString(R.string.text_empty_hobby_list),
                            R.mipmap.icon_empty_data
                        )
                    } else {
                        binding.list.layoutManager = LinearLayoutManager(context)
                        val adapter = FollowAdapter(context, listNew, true)
                        binding.list.adapter = adapter
                    }
                }
            } else {
                // Undoes the page increment from the start of loadData, so the next load-more asks
                // for the same page again.
                if (loadMore) params.put("page", StringUtils.toInt(params.getValue("page")) - 1)
                // Only service exceptions get the retry view. Retrying calls setupViews, which
                // rebuilds the tags, and then refreshes to request page 1 again. Other errors
                // show only a toast.
                if (ret.msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                    binding.list.layoutManager = LinearLayoutManager(context)
                    binding.list.adapter = EmptyAdapter(
                        context,
                        EmptyAdapter.TEXT_LOADING_ERROR,
                        R.mipmap.icon_network_error
                    ) {
                        setupViews()
                        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
                    }
                } else {
                    // Errors other than service errors leave the current list as it is and only
                    // show the message.
                    UiUtils.showToast(ret.msg)
                }
            }
            // 根据返回长度判断是否还有更多页
            UiUtils.dispatchPageAction(binding.refreshLayout, loadMore, len < 10)
        }
    }

    /**
     * 根据返回列表推进 lastTime，便于下页继续查询。
     */
    fun updateLastTime(listNew: JSONArray) {
        // Any exception is reported and not rethrown, so lastTime keeps its previous value.
        try {
            if (listNew.length() > 0) {
                // Only the last item of the page decides the cursor. An empty page leaves lastTime
                // unchanged.
                val cMap = JsonArrayUtil.getJSONObjectAt(listNew, listNew.length() - 1)
                val dateV = JsonArrayUtil.getString(cMap, "actionDate")
                // An actionDate that cannot be parsed sets the cursor to 0, the same value a
                // refresh uses.
                lastTime = DateUtils.parseDateOrNull(dateV, "yyyy-MM-dd HH:mm:ss")?.time ?: 0L
            }
        } catch (e: Exception) {
            LogUtil.reportException("FollowHobbyFragment", e)
        }
    }

    /**
     * 刷新标签颜色，根据当前选中的 tag 更新所有标签的颜色
     */
    fun refreshTagColors() {
        for (i in 0 until binding.subLayout.childCount) {
            // The cast relies on setupViews adding only ShapeTextView children, each tagged with
            // its String key.
            val itemTextView = binding.subLayout.getChildAt(i) as ShapeTextView
            val tag = itemTextView.tag as String
            // Only colours change here. The views, their order and their margins stay as
            // setupViews built them.
            val isSelected = tag == mViewModel.filter
            itemTextView.setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    if (isSelected) R.color.textPrimary else R.color.textSecondary,
                    null
                )
            )
        }
    }
}
