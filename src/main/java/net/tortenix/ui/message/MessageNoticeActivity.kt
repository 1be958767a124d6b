/*
 * Shows one category of push messages as a paged, swipe-enabled list. Pull-to-refresh and
 * load-more go through loadData, and onListLoaded hands each page to AdapterDataUtil, which can
 * call onFirstPageLoaded to rebuild the type-specific adapter. A manage mode adds multi-select:
 * the SelectListener from initUI, select-all and newly loaded pages all keep selectedIds and
 * unreadCount in step with the rows' isSelect flags. Batch delete, swipe delete and mark-all-read
 * post to the push API and refresh the list. initUI must run before any adapter is built, because
 * the adapters get the listener it creates.
 */
package net.tortenix.ui.message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import org.json.JSONArray
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.yanzhenjie.recyclerview.SwipeMenu
import com.yanzhenjie.recyclerview.SwipeMenuBridge
import com.yanzhenjie.recyclerview.SwipeMenuItem
import net.tortenix.R
import net.tortenix.base.BaseNoticeAdapter
import net.tortenix.databinding.ActivityMessageNoticeBinding
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.utils.AdapterDataUtil
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult

/**
 * 消息通知页面
 */
class MessageNoticeActivity : BaseActivity() {
    companion object {

        /**
         * Passes the page type string that initUI later maps to a pushType and a request path, for
         * example "praise" to 3 and "api/push/praise".
         */
        fun start(context: Context, type: String) {
            val intent = Intent(context, MessageNoticeActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }
    private lateinit var binding: ActivityMessageNoticeBinding
    /**
     * Holds the rows from the last successful first-page load. Swipe deletion indexes into it, so
     * it is read only after onFirstPageLoaded has assigned it.
     */
    private lateinit var list: JSONArray
    /**
     * The numeric category sent to every push endpoint. It is set in initUI from the type, 1 to 6,
     * or 0 when the type matches none of them.
     */
    private var pushType = 0
    private var manager = false
    private var listener: SelectListener? = null
    /**
     * Counts the selected rows whose state is 0. It rises and falls with selectedIds and is reset
     * each time they are cleared.
     */
    private var unreadCount = 0
    /**
     * Pages are 1-based. loadData increments the page before an append, and onListLoaded
     * decrements it again if the append fails.
     */
    var page = 1
    private val pageSize: Int = 20
    private var type: String = ""
    /**
     * Ids of the rows selected in manage mode. Selection compares its size with the adapter's row
     * count to tell whether all rows are selected.
     */
    var selectedIds: MutableList<Int> = mutableListOf()

    /**
     * 选择监听器
     */
    interface SelectListener {

        fun onItemSelected(id: Int, isSelect: Boolean, state: Int)

        fun onManagerToggled(state: Boolean)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        binding = ActivityMessageNoticeBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        initToolBar()

        initUI()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.action_menu_message_user, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_all_read) {

            ApiClient.postAsync(
                "api/push/read",
                ApiClient.toParams("type", pushType)
            ) { result -> onMarkAllReadResult(result) }
        } else if (item.itemId == R.id.action_manager) {
            manager = !manager
            // The same item serves as both toggle and label, so its title always names the action
            // that the next tap will perform.
            item.title = getString(if (manager) R.string.menu_item_cancel else R.string.menu_item_manager)
            updateManagerUi()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // Returns result code 1 on back, so the opening screen can tell that this page was left
        // and may refresh its own counts.
        setResult(1)
        finish()
    }


    /** 下拉刷新回调。 */
    private fun onRefresh(refreshLayout: RefreshLayout) {
        // A refresh always restarts at the first page, so the next append continues from page 2.
        page = 1
        loadData(false)
    }

    /** 上拉加载更多回调。 */
    private fun onLoadMore(refreshLayout: RefreshLayout) {
        loadData(true)
    }

    /**
     * 全选按钮点击事件。
     */
    private fun onSelectAllClick(view: View) {

        val adapter = binding.list.originAdapter as net.tortenix.base.BaseNoticeAdapter?
        if (adapter != null) {
            val array: JSONArray = adapter.data
            // This acts as a toggle: anything short of a full selection becomes a full one. For
            // example, 3 of 5 rows selected selects all 5, while 5 of 5 clears every row.
            val isSelectAll: Boolean = !(selectedIds.size == array.length())
            if (isSelectAll) {
                setAllSelected(array, true)
                // These ids and counts are rebuilt from the rows rather than adjusted, so earlier
                // individual selections cannot leave duplicates behind.
                selectedIds = extractIds(array)
                unreadCount = countUnread(array)
            } else {

                setAllSelected(array, false)
                selectedIds = mutableListOf()
                unreadCount = 0
            }

            updateDeleteButton(selectedIds.size)
            updateSelectAllIcon(isSelectAll)

            // The rows' isSelect flags were changed in place on the adapter's own array, so only a
            // redraw is needed.
            binding.list.originAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 删除按钮点击事件。
     */
    private fun onDeleteClick(view: View) {

        val adapter = binding.list.originAdapter as net.tortenix.base.BaseNoticeAdapter?
        val params = ApiClient.toParams("pushType", pushType)
        if (adapter != null) {
            val array: JSONArray = adapter.data
            // When every loaded row is selected, the request sends only isAll and leaves out the
            // ids and the unread count.
            val isAll = selectedIds.size == array.length()

            params.put("isAll", isAll)
            if (!isAll) {
                // The ids are sent as the list's string form, for example "[3, 7]".
                params.put("ids", selectedIds.toString())
                // This is the number of selected items with state 0: tallied through the listener,
                // and counted over the rows that select-all or a load in manage mode selects.
                params.put("read", unreadCount)
            }

            ApiClient.postAsync("api/push/batch/del", params) { result -> onBatchDeleteResult(result) }
        }
    }

    /**
     * 批量删除接口回调。
     */
    private fun onBatchDeleteResult(result: ApiResult) {

        if (result.isSuccess()) {

            // 退出管理模式即可
            manager = false
            // This leaves manage mode the same way the toolbar toggle does, clearing the flags,
            // ids and unread count before the list reloads.
            updateManagerUi()

            val menuItem = binding.actionBar.toolBar.menu.findItem(R.id.action_manager)
            // After a delete succeeds, manager is false at this point, so the title becomes the
            // manage label.
            menuItem?.setTitle(getString(if (manager) R.string.btn_cancel else R.string.menu_item_manager))
            // Reloads from page 1 through onRefresh, so deleted rows disappear and the selection
            // state is rebuilt.
            binding.refreshLayout.autoRefresh(0, 1, 0f, false)
        }

        UiUtils.showToast(result.msg)
    }

    /**
     * 构建侧滑菜单回调。
     */
    private fun buildSwipeMenu(leftMenu: SwipeMenu, rightMenu: SwipeMenu, viewType: Int) {
        // In manage mode a row gets no swipe menu, so selection and swiping never apply to the
        // same rows.
        if (manager) return

        // The empty or error placeholder has no messages to delete.
        if (binding.list.originAdapter !is EmptyAdapter) {
            addDeleteMenu(rightMenu, getString(R.string.menu_item_delete))
        }
    }

    /** 侧滑菜单项点击回调。 */
    private fun onItemMenuClick(bridge: SwipeMenuBridge, i: Int) {
        if (binding.list.originAdapter !is EmptyAdapter) {
            bridge.closeMenu() //关闭菜单

            // Position 0 is the first right-menu item, the only one addDeleteMenu adds. The index
            // i is used as the row position within list.
            if (bridge.getPosition() == 0) {
                ApiClient.postAsync(
                    "api/push/del",
                    ApiClient.toParams(
                        "messageId", JsonArrayUtil.getIntInArray(list, i, "id"),
                        "pushType", pushType
                    )
                ) { result -> onDeleteResult(result) }

                // The row is removed locally without waiting for the response, and the adapter is
                // rebuilt from the shortened array.
                list.remove(i)
                updateAdapter(type, list)
            }
        }
    }

    /** 删除消息接口回调。 */
    private fun onDeleteResult(result: ApiResult) {
        if (!result.isSuccess()) {
            UiUtils.showToast(result.msg)
        }
    }

    /** 列表接口回调。 */
    private fun onListLoaded(append: Boolean, result: ApiResult) {

        // The count starts high so that a failed request is never reported as a short last page.
        var count = 1000
        if (result.isSuccess()) {
            val list = result.getJSONArray("pushMessage")
            count = list.length()

            // 选择状态修正
            if (!append) { selectedIds = mutableListOf(); unreadCount = 0 }
            applySelectionToList(list)

            // 刷新数据
            AdapterDataUtil.updateSwipeRecyclerView(binding.list, list, append) {
                onFirstPageLoaded(list)
            }

            // 标记已读
            if (pushType == 1) {
                val params = ApiClient.toParams("type", pushType, "page", page, "pageSize", pageSize)
                ApiClient.postAsync("api/push/read", params) { result -> onReadResult(result) }
            }
        } else {
            // This undoes loadData's increment, so the failed page is requested again on the next
            // load-more.
            if (append) page--
            if (result.msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                binding.list.layoutManager = LinearLayoutManager(this)
                binding.list.adapter = EmptyAdapter(
                    this, binding.list, EmptyAdapter.TEXT_LOADING_ERROR,
                    R.mipmap.icon_network_error, View.OnClickListener{ onRetryClick(it) }
                )
            } else {
                UiUtils.showToast(result.msg)
            }
        }

        // A page with fewer than 10 rows counts as short. For example, 7 rows passes true, and a
        // failure passes false.
        UiUtils.dispatchPageAction(binding.refreshLayout, append, count < 10)
    }

    /** 标记已读接口回调 */
    private fun onReadResult(result: ApiResult) {

    }

    /** 重新加载回调 */
    private fun onRetryClick(view: View) {
        // The adapter is detached before initUI registers its listeners again and triggers a fresh
        // refresh.
        binding.list.adapter = null
        initUI()
    }

    /** 列表数据刷新后回调 */
    private fun onFirstPageLoaded(newList: JSONArray) {

        val count = newList.length()
        if (count > 0) {
            this.list = newList
            // A new adapter is built around the new array, so rows keep the isSelect flags that
            // applySelectionToList already set on them.
            updateAdapter(type, newList)
        } else {
            val text = getString(R.string.text_empty_message_notice)
            // An empty first page shows a placeholder. With that placeholder attached,
            // buildSwipeMenu adds no delete button.
            binding.list.adapter = EmptyAdapter(
                this, binding.list, text, R.mipmap.icon_empty_data
            )
        }
        binding.refreshLayout.finishRefresh()
    }

    /** 标记所有已读接口回调。 */
    private fun onMarkAllReadResult(result: ApiResult) {
        // On success the list reloads from page 1 so the read states shown are current. The
        // server's message is shown either way.
        if (result.isSuccess()) onRefresh(binding.refreshLayout)
        UiUtils.showToast(result.msg)
    }

    /**
     * 刷新标题显示。
     */
    fun updateTitle(type: String) {

        val resources = resources
        // Any type outside the six known strings, including "", gets the generic user-message
        // title.
        val title: String = when (type) {
            "system" -> {
                resources.getString(R.string.title_system_notice)
            }

            "reply" -> {
                resources.getString(R.string.title_reply_to_me)
            }

            "praise" -> {
                resources.getString(R.string.title_received_likes)
            }

            "official" -> {
                resources.getString(R.string.title_official_recommend)
            }

            "commodity" -> {
                resources.getString(R.string.title_commodity_message)
            }

            "follow" -> {
                resources.getString(R.string.title_focus_on_information)
            }

            else -> {
                resources.getString(R.string.title_message_users)
            }
        }

        setTitleName(title)
    }

    /**
     * 根据管理状态更新选择框显隐。
     */
    fun applyAdapterManager(adapter: net.tortenix.base.BaseNoticeAdapter) {
        // Each adapter subtype is cast to reach its own setSelectMode. A subtype not listed here
        // only gets the redraw below.
        if (adapter is NoticeAdapter) {
            adapter.setSelectMode(manager)
        } else if (adapter is RecommendAdapter) {
            adapter.setSelectMode(manager)
        } else if (adapter is ReplyAdapter) {
            adapter.setSelectMode(manager)
        } else if (adapter is CareMessageAdapter) {
            adapter.setSelectMode(manager)
        } else if (adapter is OfficialAdapter) {
            adapter.setSelectMode(manager)
        } else if (adapter is PraiseAdapter) {
            adapter.setSelectMode(manager)
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * 设置数组内所有对象的 `isSelect` 字段。
     */
    fun setAllSelected(list: JSONArray?, isSelect: Boolean) {
        // A null or empty array is left untouched. Each row's isSelect flag is written in place,
        // so any adapter holding the same array sees the change.
        if (list != null && list.length() != 0) {
            val count = list.length()
            for (i in 0..<count) {
                val jsonObject = JsonArrayUtil.getJSONObjectAt(list, i)
                JsonArrayUtil.putValue(jsonObject, "isSelect", isSelect)
            }
        }
    }

    /**
     * 根据消息类型创建并绑定对应的适配器。
     */
    fun updateAdapter(type: String?, listNew: JSONArray) {
        val adapter: net.tortenix.base.BaseNoticeAdapter
        // "system", "" and any unknown type all fall to NoticeAdapter. Every adapter receives the
        // current listener, so selection callbacks reach this activity.
        when (type) {
            "follow" -> {
                adapter = CareMessageAdapter(this, listNew, listener)
            }

            "reply" -> {
                adapter = ReplyAdapter(this, listNew, listener)
            }

            "praise" -> {
                adapter = PraiseAdapter(this, listNew, listener)
            }

            "official" -> {
                adapter = OfficialAdapter(this, listNew, listener)
            }

            "commodity" -> {
                adapter = RecommendAdapter(this, listNew, listener)
            }

            else -> {
                // 其余类型（包括 "system"）
                adapter = NoticeAdapter(this, listNew, listener)
            }
        }

        binding.list.adapter = adapter
    }

    /**
     * 通过json数组获取ids集合
     */
    fun extractIds(list: JSONArray?): MutableList<Int> {
        if (list == null || list.length() == 0) return mutableListOf()

        val ids: MutableList<Int> = mutableListOf()
        val count: Int = list.length()
        for (i in 0..<count) {
            // Each row is expected to carry an int "id". The ids keep the order of the rows.
            ids.add(JsonArrayUtil.getInt(JsonArrayUtil.getJSONObjectAt(list, i), "id"))
        }
        return ids
    }

    /**
     * The number of rows with state 0 (unread), which the delete request reports as "read".
     */
    private fun countUnread(list: JSONArray): Int =
        (0 until list.length()).count { JsonArrayUtil.getInt(JsonArrayUtil.getJSONObjectAt(list, it), "state") == 0 }

    /**
     * 按当前管理状态设置新数据的选择状态，管理模式下将其 id 加入已选集合。
     */
    fun applySelectionToList(list: JSONArray?) {
        // An empty page adds nothing and leaves the current selection as it is.
        if (list == null || list.length() == 0) return

        // New rows take the current mode as their isSelect value: selected in manage mode, cleared
        // otherwise.
        setAllSelected(list, manager)
        // In manage mode, newly loaded rows arrive selected, so their ids must join selectedIds to
        // keep the count equal to the row count, and their unread ones the unread tally.
        if (manager) {
            selectedIds.addAll(extractIds(list))
            unreadCount += countUnread(list)
        }
    }

    /**
     * 更新全选按钮的图标与文字颜色。
     */
    fun updateSelectAllIcon(isAll: Boolean) {
        if (isAll) {
            // setCompoundDrawables needs explicit bounds, so the icon is sized to its own minimum
            // width and height before it is attached.
            val icon = ResourcesCompat.getDrawable(resources, R.drawable.ic_collect_selected, null)
            if (icon != null) {
                icon.setBounds(0, 0, icon.minimumWidth, icon.minimumHeight)
                binding.allSelect.setCompoundDrawables(icon, null, null, null)
            }
            binding.allSelect.setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.textPrimary, null
                )
            )
        } else {
            val icon = ResourcesCompat.getDrawable(resources, R.drawable.ic_collect_unselect, null)
            if (icon != null) {
                icon.setBounds(0, 0, icon.minimumWidth, icon.minimumHeight)
                binding.allSelect.setCompoundDrawables(icon, null, null, null)
            }
            binding.allSelect.setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.textSpecial,
                    null
                )
            )
        }
    }

    /**
     * 根据已选数量更新全选按钮与删除按钮状态。
     */
    fun updateSelectState() {

        if (binding.list.originAdapter is net.tortenix.base.BaseNoticeAdapter) {
            val adapter = binding.list.originAdapter as net.tortenix.base.BaseNoticeAdapter?
            if (adapter != null) {
                val array = adapter.data
                // Select-all shows as checked only when the counts match, for example 20 ids
                // against 20 rows.
                updateSelectAllIcon(selectedIds.size == array.length())
                updateDeleteButton(selectedIds.size)
            }
        }
    }

    /**
     * 更新删除按钮可点击状态和文字颜色。
     */
    private fun updateDeleteButton(count: Int) {

        // With nothing selected, the delete button stops taking clicks and is shown in the muted
        // color.
        if (count == 0) {
            binding.delete.isClickable = false
            binding.delete.setTextColor(ResourcesCompat.getColor(resources, R.color.textSpecial, null))
        } else {
            binding.delete.isClickable = true
            binding.delete.setTextColor(ResourcesCompat.getColor(resources, R.color.bgBtnBuy, null))
        }
    }

    /**
     * 向侧滑菜单添加删除按钮。
     */
    fun addDeleteMenu(menu: SwipeMenu, text: String) {

        // Each swipe button is 60 dp wide. A height of -1, the MATCH_PARENT value, lets it fill
        // the row.
        val width: Int = 60f.dpToPxInt()
        val button = SwipeMenuItem(this)
        button.setText(text)
        button.setWidth(width)
        button.setTextColor(ResourcesCompat.getColor(resources, R.color.textWhite2, null))
        button.setHeight(-1)
        button.setBackground(R.drawable.bg_message_delete)
        menu.addMenuItem(button)
    }

    /**
     * 初始化页面交互与业务事件。
     */
    fun initUI() {
        // 创建监听
        listener = object : MessageNoticeActivity.SelectListener {
            override fun onItemSelected(id: Int, isSelect: Boolean, state: Int) {
                // Selecting an unread row (state 0) raises unreadCount, and deselecting it lowers
                // the count again. For example, selecting two unread rows and one read row gives 3
                // ids and an unread count of 2.
                if (isSelect) {
                    selectedIds.add(id)
                    if (state == 0) unreadCount++
                } else {
                    selectedIds.remove(id)
                    if (state == 0) unreadCount--
                }

                updateDeleteButton(selectedIds.size)
            }

            override fun onManagerToggled(state: Boolean) {
                // An adapter can switch manage mode on its own. The toolbar title is kept in step
                // with it before the shared UI update runs.
                manager = state

                val menuItem = binding.actionBar.toolBar.menu.findItem(R.id.action_manager)
                menuItem?.setTitle(getString(if (manager) R.string.btn_cancel else R.string.menu_item_manager))
                updateManagerUi()
            }
        }

        // 刷新
        binding.refreshLayout.setOnRefreshListener { refreshLayout -> onRefresh(refreshLayout) }
        binding.refreshLayout.setOnLoadMoreListener { refreshLayout -> onLoadMore(refreshLayout) }
        // Starts the first load through the refresh listener registered just above, so the first
        // page takes the same path as a manual pull.
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)

        // Sets up the list's layout manager through the shared helper before any adapter is
        // attached.
        UiUtils.setupRecyclerLayoutAuto(binding.list, 0, 600.0)


        type = intent.getStringExtra("type") ?: ""
        if (type == "") {

            // Without a "type" extra the int messageType gives both. An unknown or missing
            // messageType maps to "", which falls through to the generic title and NoticeAdapter.
            pushType = intent.getIntExtra("messageType", -1)
            // For example, messageType 3 gives "praise", while -1 or 7 gives "".
            type = getType(pushType)
        } else {
            // The callers pass the page type ("system", "praise", …): its number is the pushType.
            pushType = (1..6).firstOrNull { getType(it) == type } ?: 0
        }

        updateTitle(type)

        // 全选
        binding.allSelect.setOnClickListener{ onSelectAllClick(it) }

        // 删除
        binding.delete.setOnClickListener{ onDeleteClick(it) }

        // The swipe menu is rebuilt for each row, so buildSwipeMenu checks the current mode and
        // adapter every time.
        binding.list.setSwipeMenuCreator { leftMenu, rightMenu, viewType ->

            buildSwipeMenu(leftMenu, rightMenu, viewType)
        }

        binding.list.setOnItemMenuClickListener { bridge, i -> onItemMenuClick(bridge, i) }
    }

    /**
     * 刷新管理模式下的 UI 状态。
     */
    private fun updateManagerUi() {
        // 管理模式：显示管理操作栏
        if (manager) {
            // Any open swipe menu is closed on entering manage mode, and the delete button starts
            // disabled because nothing is selected yet.
            binding.list.smoothCloseMenu()
            UiUtils.setVisibilityAll(View.VISIBLE, binding.layoutManager)
            updateDeleteButton(0)
        } else {
            UiUtils.setVisibilityAll(View.GONE, binding.layoutManager)
            // Leaving manage mode clears the isSelect flags as well as the ids and count, so a
            // later manage session does not start with stale checkmarks.
            if (binding.list.originAdapter is net.tortenix.base.BaseNoticeAdapter) {
                val adapter = binding.list.originAdapter as net.tortenix.base.BaseNoticeAdapter?
                if (adapter != null) setAllSelected(adapter.data, false)
            }

            selectedIds = mutableListOf()
            unreadCount = 0
        }

        // 重新应用选择状态
        updateSelectState()

        // 更新适配器显示状态
        val adapterObj = binding.list.originAdapter
        if (adapterObj is net.tortenix.base.BaseNoticeAdapter) {
            // The adapter is told the mode last, so its redraw shows the flags already cleared or
            // kept above.
            applyAdapterManager(adapterObj)
        }
    }

    /**
     * 加载当前类型的消息列表。
     */
    fun loadData(append: Boolean) {
        // Incrementing the page before the request means page always names the page in flight,
        // which the read request in onListLoaded relies on.
        if (append) page++

        ApiClient.postAsync(
            "api/push/${type}",
            ApiClient.toParams("page", page, "pageSize", pageSize)
        ) { result -> onListLoaded(append, result) }
    }

    /**
     * 根据 `pushType` 将消息类型映射为前端类型标识。
     */
    private fun getType(messageType: Int): String {
        var type = ""
        // Only the numbers 1 to 6 have names here. Any other value returns "".
        when (messageType) {
            1 -> type = "system"
            2 -> type = "reply"
            3 -> type = "praise"
            4 -> type = "official"
            5 -> type = "follow"
            6 -> type = "commodity"
        }

        return type
    }

}
