package net.tortenix.ui.message

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.yanzhenjie.recyclerview.SwipeMenuItem
import net.tortenix.R
import net.tortenix.databinding.ActivityMessageUserListBinding
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.utils.AdapterDataUtil
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiPaths
import net.tortenix.web.ApiResult
import org.json.JSONArray
import net.tortenix.utils.extend.showUnreadCount

/**
 * 私信联系人列表，顶部为各类通知入口
 */
class MessageUserListActivity : BaseActivity() {
    private lateinit var binding: ActivityMessageUserListBinding
    private var contacts = JSONArray()
    private var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMessageUserListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolBar(getString(R.string.title_message_users))

        // 通知入口：入口 -> MessageNoticeActivity 的类型
        mapOf(binding.notice to "system", binding.reply to "reply", binding.like to "praise",
            binding.recommend to "official", binding.cares to "follow", binding.goods to "commodity")
            .forEach { (view, type) -> view.setOnClickListener { MessageNoticeActivity.start(this, type) } }
        binding.imgBlock.setOnClickListener { startActivity(Intent(this, BlockActivity::class.java)) }

        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.setSwipeMenuCreator { _, rightMenu, position ->
            if (binding.list.originAdapter !is EmptyAdapter) {
                // 置顶（置顶的会话带 topTime）或取消置顶，再是删除
                val top = if (JsonArrayUtil.getJSONObjectAt(contacts, position)?.has("topTime") == true) R.string.menu_item_top_cancel else R.string.menu_item_top
                listOf(top to R.drawable.bg_message_top, R.string.menu_item_delete to R.drawable.bg_message_delete).forEach { (text, background) ->
                    val button = SwipeMenuItem(this)
                    button.setText(getString(text))
                    button.setWidth(resources.displayMetrics.density.times(60).toInt())
                    button.setHeight(-1)
                    button.setBackground(background)
                    rightMenu.addMenuItem(button)
                }
            }
        }
        binding.list.setOnItemMenuClickListener { bridge, position ->
            (if (bridge.position == 0) topContact(position) else deleteContact(position)).also { bridge.closeMenu() }
        }

        binding.refreshLayout.setOnRefreshListener { loadContacts(false) }
        binding.refreshLayout.setOnLoadMoreListener { loadContacts(true) }
    }

    override fun onResume() {
        super.onResume()
        // 返回时刷新联系人与未读数
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
        loadUnreadCount()
    }

    private fun loadContacts(isLoadMore: Boolean) {
        page = if (isLoadMore) page + 1 else 1
        ApiClient.postAsync("api/message/contact/get", ApiClient.toParams("page", page)) { result: ApiResult ->
            if (isLoadMore && !result.isSuccess()) page--
            var count = 1000
            if (result.isSuccess()) {
                val array = result.getJSONArray("contact")
                count = array.length()
                AdapterDataUtil.updateSwipeRecyclerView(binding.list, array, isLoadMore) { bindContacts(array) }
            } else UiUtils.showToast(result.msg)
            UiUtils.dispatchPageAction(binding.refreshLayout, isLoadMore, count < 10)
        }
    }

    private fun bindContacts(array: JSONArray) {
        contacts = array
        binding.list.adapter = if (array.length() > 0) MessageUserAdapter(this, array)
        else EmptyAdapter(this, getString(R.string.text_empty_message_notice), R.mipmap.icon_empty_data)
        binding.refreshLayout.finishRefresh()
    }

    private fun deleteContact(position: Int) {
        if (binding.list.originAdapter is EmptyAdapter) return
        ApiClient.postAsync("api/message/contact/del", ApiClient.toParams("otherId", JsonArrayUtil.getIntInArray(contacts, position, "otherId"))) { result ->
            if (result.isSuccess()) {
                contacts.remove(position)
                binding.list.adapter?.notifyItemRemoved(position)
            } else UiUtils.showToast(result.msg)
        }
    }

    /** 置顶或取消置顶一个会话，再重新加载（置顶的排在前面） */
    private fun topContact(position: Int) {
        val contact = JsonArrayUtil.getJSONObjectAt(contacts, position) ?: return
        val params = ApiClient.toParams("otherId", JsonArrayUtil.getInt(contact, "otherId"), "state", if (contact.has("topTime")) 0 else 1)
        ApiClient.postAsync(ApiPaths.MESSAGE_CONTACT_TOP_UPD, params) { result ->
            if (result.isSuccess()) loadContacts(false) else UiUtils.showToast(result.msg)
        }
    }

    /** 各类通知的未读数，取自 push 计数表 */
    private fun loadUnreadCount() {
        ApiClient.getAsync("api/unread/push-message/count-v2", 5) { result ->
            if (!result.isSuccess()) return@getAsync
            val push = JsonArrayUtil.getJSONObject(result.getJSONObject("map"), "push")
            mapOf(binding.noticeCount to "system", binding.replyCount to "reply", binding.likeCount to "praise",
                binding.recommendCount to "official", binding.caresCount to "follow", binding.goodsCount to "commodity")
                .forEach { (badge, type) -> badge.showUnreadCount(push?.optInt(type) ?: 0) }
        }
    }
}
