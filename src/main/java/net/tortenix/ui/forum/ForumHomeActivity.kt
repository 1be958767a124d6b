/*
 * Shows the forum as a ViewPager2 of ForumPageFragment pages, one per entry of the tabs array,
 * each given that entry's nodeId plus the keyword, sort and item-type filter held here. initView
 * fills tabs from the server and then calls bindPager: with no type extra it builds a fixed
 * all-posts entry (nodeId -1) followed by the followed plates, otherwise a single entry holding
 * the forum of the given item. Every change of sort, type filter or search goes through bindPager,
 * which replaces the whole adapter. Pages therefore receive the current filters as fragment
 * arguments when they are created, and are never told of changes afterwards.
 */
package net.tortenix.ui.forum

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import org.json.JSONArray
import org.json.JSONObject
import net.tortenix.R
import net.tortenix.databinding.ActivityForumHomeBinding
import net.tortenix.prefs.Prefs
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.forum.manager.UploadForumActivity
import net.tortenix.ui.forum.subscribe.PlateRequestActivity
import net.tortenix.ui.forum.subscribe.PlateSubscribeActivity
import net.tortenix.utils.AppUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.PagerIndicatorHelper
import net.tortenix.web.ApiClient
import net.tortenix.utils.extend.showUnreadCount

/**
 * Forum home: one tab with every post (forum id -1), then one per followed plate, each a
 * [ForumPageFragment]. Started with an element type and id, it shows the posts of that item's forum.
 * The pages take the sort and the related-item type chosen here; the plate icon by the tabs opens
 * the plate subscriptions, the new-circle icon the plate request, the message button the reply
 * notices (with their unread count).
 */
class ForumHomeActivity : BaseActivity() {
    private lateinit var binding: ActivityForumHomeBinding
    /**
     * Each element is a JSON object whose nodeId becomes the page's "id" argument, and its index
     * in this array is the page position.
     */
    private var tabs = JSONArray()
    private var order = "" // 帖子排序：所点排序视图的名字（updTime、addTime、hits）
    private var itemType = "" // 按关联条目的类型筛选，"" 为全部
    // 关注的版块有变（结果 1）时重新加载页签
    private val plates = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { if (it.resultCode == 1) initView() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityForumHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnBack.setOnClickListener { finish() }
        binding.forumAdd.setOnClickListener { UploadForumActivity.start(this) }
        // Maps each sort view to the order value handed to the pages.
        val sorts = mapOf(binding.updTime to "updTime", binding.addTime to "addTime", binding.hits to "hits")
        sorts.forEach { (view, value) ->
            view.setOnClickListener {
                order = value
                // Only the clicked view ends up selected, and bindPager then rebuilds the pages
                // with the new order without refetching the tabs.
                sorts.keys.forEach { it.isSelected = it == view }
                bindPager()
            }
        }
        binding.type.setOnClickListener { showTypeFilter() }
        binding.titleSelect.setOnClickListener { showTypeFilter() }
        binding.imgType.setOnClickListener { plates.launch(Intent(this, PlateSubscribeActivity::class.java)) }
        binding.newCircle.setOnClickListener { PlateRequestActivity.start(this) }
        binding.btnMessage.setOnClickListener { ForumReplyActivity.start(this) }
        // A search re-runs initView, which reloads the tabs before bindPager reads the field's
        // text.
        binding.searchKeyword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) initView()
            // Returning false reports the action as not consumed.
            false
        }
        initView()
    }

    override fun onResume() {
        super.onResume()
        // 论坛回复的未读数（MessageListActivity 取得，回复通知页读后减少）
        binding.txtMsgCount.showUnreadCount(Prefs.readInt("MSG_UNREAD_POSTS", 0))
    }

    /** 按关联条目的类型筛选帖子（发帖时可关联的类型） */
    private fun showTypeFilter() {
        // The first element of each pair is the itemType passed to the pages, and the empty string
        // means no filter. The dialog index i picks the pair, so the labels and the values must
        // stay in the same order.
        val types = listOf("" to R.string.category_all, "hobby" to R.string.category_hobby, "company" to R.string.category_vendor,
            "works_element" to R.string.category_elements, "works" to R.string.category_works, "person" to R.string.category_person)
        AlertDialog.Builder(this).setItems(types.map { getString(it.second) }.toTypedArray()) { _, i ->
            itemType = types[i].first
            binding.type.text = getString(types[i].second)
            bindPager()
        }.show()
    }

    fun initView() {
        val type = intent.getStringExtra("type")
        // HobbyDetailActivity, for example, starts this screen with type "hobby" and the item id,
        // which leads to the single-forum branch.
        if (type.isNullOrEmpty()) {
            ApiClient.postAsync("api/forum/focus/list", null) { ret ->
                tabs = JSONArray().put(JSONObject().put("name", "全部").put("nodeId", -1))
                // A reply with no forumList leaves only the all-posts tab.
                val list = ret.getJSONArray("forumList") ?: JSONArray()
                for (i in 0 until list.length()) tabs.put(list.getJSONObject(i))
                bindPager()
            }
        } else {
            ApiClient.postAsync("api/forum", ApiClient.toParams("itemType", type, "itemId", intent.getStringExtra("id"))) { ret ->
                val forum = ret.getJSONObject("forum") ?: JSONObject()
                binding.title.text = JsonArrayUtil.getString(forum, "name")
                tabs = JSONArray().put(forum)
                bindPager()
            }
        }
    }

    private fun bindPager() {
        // The keyword is read once here, so later edits in the field reach the pages only on the
        // next rebuild.
        val keyword = binding.searchKeyword.text.toString()
        // A new adapter is created on each call, so ViewPager2 builds new pages that read the
        // current order, itemType and keyword from their arguments.
        binding.pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = tabs.length()
            override fun createFragment(position: Int): Fragment = ForumPageFragment().apply {
                arguments = Bundle().apply {
                    putInt("position", position)
                    putLong("id", JsonArrayUtil.getLong(tabs.getJSONObject(position), "nodeId"))
                    putString("keyword", keyword)
                    putString("order", order)
                    putString("itemType", itemType)
                }
            }
        }
        // The indicator is bound to the same tabs array the adapter counts, so both are refreshed
        // together on each call.
        PagerIndicatorHelper.bindIndicatorAdjusted(this, binding.listTypeGroup1, binding.pager, tabs, true)
        AppUtils.hideKeyboard(this)
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun start(context: Context, type: String? = null, id: String? = null) {
            context.startActivity(Intent(context, ForumHomeActivity::class.java).putExtra("type", type).putExtra("id", id))
        }
    }
}
