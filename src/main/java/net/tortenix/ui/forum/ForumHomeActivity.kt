package net.tortenix.ui.forum

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import org.json.JSONArray
import org.json.JSONObject
import net.tortenix.databinding.ActivityForumHomeBinding
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.forum.manager.UploadForumActivity
import net.tortenix.utils.AppUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.PagerIndicatorHelper
import net.tortenix.web.ApiClient

/**
 * Forum home: one tab with every post (forum id -1), then one per followed plate, each a
 * [ForumPageFragment]. Started with an element type and id, it shows the posts of that item's forum.
 */
class ForumHomeActivity : BaseActivity() {
    private lateinit var binding: ActivityForumHomeBinding
    private var tabs = JSONArray()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityForumHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnBack.setOnClickListener { finish() }
        binding.forumAdd.setOnClickListener { UploadForumActivity.start(this) }
        binding.searchKeyword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) initView()
            false
        }
        initView()
    }

    fun initView() {
        val type = intent.getStringExtra("type")
        if (type.isNullOrEmpty()) {
            ApiClient.postAsync("api/forum/focus/list", null) { ret ->
                tabs = JSONArray().put(JSONObject().put("name", "全部").put("nodeId", -1))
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
        val keyword = binding.searchKeyword.text.toString()
        binding.pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = tabs.length()
            override fun createFragment(position: Int): Fragment = ForumPageFragment().apply {
                arguments = Bundle().apply {
                    putInt("position", position)
                    putLong("id", JsonArrayUtil.getLong(tabs.getJSONObject(position), "nodeId"))
                    putString("keyword", keyword)
                }
            }
        }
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
