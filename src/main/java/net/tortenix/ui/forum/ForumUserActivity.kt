/*
 * Lists one user's forum posts with pull-to-refresh and load-more, 20 per page. loadPage sets the
 * page, posts userId, page and pageSize, and then either replaces list and its adapter or appends
 * to list and notifies the existing adapter. It also tells the refresh layout whether more pages
 * can follow.
 */
package net.tortenix.ui.forum

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import org.json.JSONArray
import net.tortenix.databinding.ActivityCommonListBinding
import net.tortenix.ui.common.BaseActivity
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient

/**
 * One user's forum posts, 20 a page, titled with the user's nickname. Started with a user id or
 * the user's JSON.
 */
class ForumUserActivity : BaseActivity() {
    private lateinit var binding: ActivityCommonListBinding
    private var list = JSONArray()
    private var page = 1
    private var userId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCommonListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val user = JsonArrayUtil.parseObject(intent.getStringExtra("user"))
        // An explicit userId extra wins; otherwise the id comes from the user JSON, which also
        // supplies the toolbar nickname. start(context, userId) passes no user JSON.
        userId = intent.getIntExtra("userId", JsonArrayUtil.getInt(user, "id"))
        initToolBar(JsonArrayUtil.getString(user, "nickname"))
        binding.listView.layoutManager = LinearLayoutManager(this)
        binding.refreshLayout.setOnRefreshListener { loadPage(false) }
        binding.refreshLayout.setOnLoadMoreListener { loadPage(true) }
        binding.refreshLayout.autoRefresh()
    }

    private fun loadPage(append: Boolean) {
        // A refresh always returns to page 1. Load-more advances first, and the page is stepped
        // back below if the request fails.
        page = if (append) page + 1 else 1
        ApiClient.postAsync("api/posts/user/search", ApiClient.toParams("userId", userId, "page", page, "pageSize", 20)) { ret ->
            val rows = ret.getJSONArray("list") ?: JSONArray()
            if (ret.isSuccess) {
                if (!append) list = JSONArray()
                for (i in 0 until rows.length()) list.put(rows.get(i))
                val adapter = binding.listView.adapter
                // Appending changes the same JSONArray the adapter already holds, so a notify is
                // enough. A refresh creates a new JSONArray and therefore needs a new adapter.
                if (append && adapter != null) adapter.notifyDataSetChanged()
                else binding.listView.adapter = ForumListAdapter(this, list, "")
            } else {
                if (append) page--
                UiUtils.showToast(ret.msg)
            }
            // The end of the list is signalled only on success with fewer than 20 rows. A full
            // page of 20 leaves load-more on, even if the next page turns out to have 0 rows.
            UiUtils.dispatchPageAction(binding.refreshLayout, append, ret.isSuccess && rows.length() < 20)
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, userId: Int) {
            context.startActivity(Intent(context, ForumUserActivity::class.java).putExtra("userId", userId))
        }

        @JvmStatic
        fun start(context: Context, user: String) {
            context.startActivity(Intent(context, ForumUserActivity::class.java).putExtra("user", user))
        }
    }
}
