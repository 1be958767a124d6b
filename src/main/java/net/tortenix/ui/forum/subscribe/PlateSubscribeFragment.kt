/*
 * Shows a paged list of forum plates, either the followed ones (position 0) or the not-followed
 * ones, chosen by the "position" argument. onViewCreated installs the refresh and load-more
 * handlers first, then initData starts a refresh that runs loadPage. Each response is tagged with
 * plateState, merged into the list by AdapterDataUtil, and mirrored in sortList. On the followed
 * tab, a MessageHub message toggles a sort mode, and dragging rows reorders sortList.
 * sortIdsString then reads that order back as comma-separated ids.
 */
package net.tortenix.ui.forum.subscribe

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener
import net.tortenix.R
import net.tortenix.databinding.PagePlateSubscribeBinding
import net.tortenix.frame.App
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.utils.AdapterDataUtil
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.MessageHub
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import net.tortenix.web.support.ApiParams
import org.json.JSONArray

class PlateSubscribeFragment : net.tortenix.ui.common.BaseFragment() {
    private lateinit var binding: net.tortenix.databinding.PagePlateSubscribeBinding

    private var adapter: PlateSubscribeAdapter? = null
    /**
     * Set to true by any failed request; nothing here resets it after a later success.
     */
    var loadFailed = false
        private set
    private var userLevel = 0

    /**
     * Read from the "position" argument: 0 selects the followed list, drag sorting and the sort
     * callback; any other value selects the not-followed list.
     */
    private var position = 0
    private var sortCallback: Handler.Callback? = null

    /**
     * Holds the current page number; loadPage reads and rewrites it for each request.
     */
    private var params: ApiParams = ApiClient.toParams("forumPage", 1)
    private var sortList: JSONArray = JSONArray()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = net.tortenix.databinding.PagePlateSubscribeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        initData()
    }

    fun initData() {
        userLevel =
            JsonArrayUtil.getInt(net.tortenix.frame.App.getUserInfo(), "level")

        // Starts a refresh with no delay and not animation-only, which fires the listener set in
        // setupRecyclerView, so that method must run first.
        binding!!.refreshLayout.autoRefresh(
            0,
            1,
            0f,
            false
        )


        arguments?.let {
            position = it.getInt("position", 0)
        }

        // 如果是第一个 Fragment (position == 0)，监听编辑状态变化. onDestroyView removes it again.
        if (position == 0) {
            sortCallback = Handler.Callback { msg: Message ->
                if (msg.what == 5) {
                    if (binding!!.list.originAdapter is PlateSubscribeAdapter) {
                        val adapterSub =
                            binding!!.list.originAdapter as PlateSubscribeAdapter
                        // msg.obj must be a Boolean; any other type makes this cast throw.
                        adapterSub.setSort(msg.obj as Boolean)
                        binding!!.list.originAdapter.notifyDataSetChanged() // 触发 notifyDataSetChanged
                    }
                    binding!!.list.setLongPressDragEnabled(msg.obj as Boolean)
                    // Pull-to-refresh is off while sorting, so a reload cannot replace the rows
                    // being dragged.
                    binding!!.refreshLayout.setEnableRefresh(!(msg.obj as Boolean))
                    return@Callback true
                }
                // Message codes other than 5 are returned unhandled.
                false
            }
            net.tortenix.utils.MessageHub.getInstance().addCallback(sortCallback)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MessageHub.getInstance().callbacks.remove(sortCallback)
    }

    fun setupRecyclerView() {
        binding!!.list.setLayoutManager(LinearLayoutManager(activity))
        binding!!.refreshLayout.setEnableAutoLoadMore(true)
        binding!!.refreshLayout.setOnRefreshListener {
            loadPage(
                false
            )
        }
        binding!!.refreshLayout.setOnLoadMoreListener { loadPage(true) }
    }

    fun loadPage(append: Boolean) {
        // Load-more adds one to the stored page and refresh resets it: page 3 becomes 4 on append,
        // and 1 on refresh.
        params.put("forumPage", if (append) StringUtils.toInt(params.getValue("forumPage")) + 1 else 1)
        val url =
            if (position == 0) "api/forum/focus/list" else "api/forum/not/focus/list"
        ApiClient.postAsync(url, params) { result: ApiResult ->
            val size: Int
            if (result.isSuccess()) {
                val forumList = result.getJSONArray("forumList")
                // The tag is set before the items reach the adapter.
                setPlateStates(forumList)
                size = forumList.length()


                AdapterDataUtil.updateSwipeRecyclerView(
                    binding!!.list,
                    forumList,
                    append
                ) { updateAdapter(forumList) }
                // The adapter's own array: every loaded page, appended or refilled in place.
                this.sortList = (binding!!.list.originAdapter as? PlateSubscribeAdapter)?.items ?: forumList
            } else {
                loadFailed = true
                if (append) {
                    // Rolls back the increment from the start of loadPage, so the next load-more
                    // asks for the same page again.
                    params.put("forumPage", StringUtils.toInt(params.getValue("forumPage")) - 1)
                }
                // Service exceptions replace the list with an error view whose retry goes to
                // onEmptyRetry; other failures only show a toast and keep the current rows.
                if (result.getMsg().startsWith(net.tortenix.ui.common.EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                    binding!!.list.setLayoutManager(LinearLayoutManager(this@PlateSubscribeFragment.activity))
                    binding!!.list.setAdapter(
                        net.tortenix.ui.common.EmptyAdapter(
                            this@PlateSubscribeFragment.activity,
                            binding!!.list,
                            net.tortenix.ui.common.EmptyAdapter.TEXT_LOADING_ERROR,
                            R.mipmap.icon_network_error,
                            { view: View? -> onEmptyRetry(view) })
                    )
                } else {
                    UiUtils.showToast(result.getMsg())
                }
                // A size of 1000 makes noMoreData false, so a failed page does not mark the end of
                // the list.
                size = 1000
            }

            // Pages hold up to 20 items: a page of 12 ends paging, while a full page of 20 keeps
            // load-more active.
            val noMoreData = size < 20
            UiUtils.dispatchPageAction(binding!!.refreshLayout, append, noMoreData)
        }
    }

    private fun onEmptyRetry(view: View?) {
        // Retry reinstalls the layout manager and the refresh and load-more handlers, then reloads.
        setupRecyclerView()
        binding!!.refreshLayout.autoRefresh(0, 1, 0f, false)
    }

    // 更新Adapter
    private fun updateAdapter(list: JSONArray) {
        val size = list.length()
        if (size > 0) {
            val fragmentActivity: FragmentActivity? = activity
            if (fragmentActivity != null) {
                // With no activity attached, no new adapter is built, and the previous one, if
                // any, is set below.
                this.adapter = PlateSubscribeAdapter(fragmentActivity, list, position, userLevel)
            }
            if (position == 0) {
                // Dragging starts off; only a sort message with obj true turns it on.
                binding!!.list.setLongPressDragEnabled(false)
                binding!!.list.setOnItemMoveListener(object : OnItemMoveListener {
                    override fun onItemDismiss(srcHolder: RecyclerView.ViewHolder) {
                    }

                    override fun onItemMove(
                        srcHolder: RecyclerView.ViewHolder,
                        targetHolder: RecyclerView.ViewHolder
                    ): Boolean {
                        val srcPosition = srcHolder.absoluteAdapterPosition
                        val targetPosition = targetHolder.absoluteAdapterPosition
                        // Swapping in sortList keeps sortIdsString in the dragged order: dropping
                        // row 0 onto row 1 swaps items 0 and 1 before the view moves them.
                        JsonArrayUtil.swapItems(sortList, srcPosition, targetPosition)
                        adapter!!.notifyItemMoved(srcPosition, targetPosition)
                        return true
                    }
                })
            }
            binding!!.list.setAdapter(adapter)
        } else {
            // An empty result gets an empty view whose text depends on the tab.
            binding!!.list.setAdapter(
                net.tortenix.ui.common.EmptyAdapter(
                    this@PlateSubscribeFragment.activity,
                    this@PlateSubscribeFragment.getString(if (position == 0) R.string.text_empty_plate else R.string.text_empty_care_all_plate),
                    R.mipmap.icon_empty_data
                )
            )
        }
    }

    // 设置板块状态
    fun setPlateStates(jsonArray: JSONArray?) {
        if (jsonArray != null && jsonArray.length() > 0) {
            val size = jsonArray.length()
            for (i in 0..<size) {
                val item = JsonArrayUtil.getJSONObjectAt(jsonArray, i)
                // Each item gets plateState 1 on the followed tab and 0 otherwise.
                JsonArrayUtil.putValue(item, "plateState", if (position == 0) 1 else 0)
            }
        }
    }

    /**
     * Joins the id field of each sortList item in its current order: ids 7, 3 and 9 give "7,3,9".
     */
    val sortIdsString: String
        // 按当前顺序拼接的 id，以逗号分隔
        get() {
            val stringBuilder = StringBuilder()
            val size = this.sortList.length()
            for (i in 0..<size) {
                val jsonObject = JsonArrayUtil.getJSONObjectAt(this.sortList, i)
                stringBuilder.append(net.tortenix.utils.JsonArrayUtil.getString(jsonObject, "id"))
                // A comma goes only between ids, never after the last one.
                if (i < this.sortList.length() - 1) {
                    stringBuilder.append(",")
                }
            }
            return stringBuilder.toString()
        }

}
