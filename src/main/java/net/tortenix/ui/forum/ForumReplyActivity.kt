/*
 * Shows the user's push messages as a paged, pull-to-refresh list, with swipe-to-delete on each
 * row and a menu action that marks them all read. One shared params object holds the page number:
 * refresh resets it to 1, load more advances it, and a failed load more restores it. After each
 * load, pushMessages is re-read from the adapter so that swipe positions and delete requests use
 * the same rows. Marking all as read reloads page 1, clears the stored unread count and sets a
 * result for the caller.
 */
package net.tortenix.ui.forum

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.yanzhenjie.recyclerview.SwipeMenu
import com.yanzhenjie.recyclerview.SwipeMenuBridge
import com.yanzhenjie.recyclerview.SwipeMenuItem
import net.tortenix.R
import net.tortenix.databinding.ActivityForumReplyBinding
import net.tortenix.prefs.Prefs
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.utils.AdapterDataUtil
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import net.tortenix.web.support.ApiParams
import org.json.JSONArray

class ForumReplyActivity : BaseActivity() {

    private var pushMessages: JSONArray = JSONArray()
    /**
     * The stored page is the last page requested and is the starting point for the next load more.
     */
    private var params: ApiParams = ApiClient.toParams("page", 1)

    private lateinit var binding: ActivityForumReplyBinding

    private fun onRefresh(refreshLayout: RefreshLayout) {
        params.put("page", 1)
        loadPosts(false)
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        loadPosts(true)
    }
    
    private fun createSwipeMenu(swipeLeftMenu: SwipeMenu, swipeRightMenu: SwipeMenu, viewType: Int) {
        // Adds no delete button while an EmptyAdapter placeholder fills the list, so the empty or
        // error row cannot be swiped away.
        if (binding.list.getOriginAdapter() !is EmptyAdapter) {
            addDeleteMenuItem(swipeRightMenu, getString(R.string.menu_item_delete))
        }
    }

    private fun onMenuItemClick(menuBridge: SwipeMenuBridge, adapterPosition: Int) {
        if (binding.list.getOriginAdapter() !is EmptyAdapter) {
            menuBridge.closeMenu()
            // Position 0 is the delete item, the only item createSwipeMenu adds.
            if (menuBridge.position == 0) {
                ApiClient.postAsync(
                    "api/push/del",
                    ApiClient.toParams(
                        "messageId",
                        JsonArrayUtil.getIntInArray(pushMessages, adapterPosition, "id")
                    )
                ) { result -> onDeleteResult(result) }

                // The row is dropped and the list rebuilt at once, without waiting for the
                // server's reply.
                pushMessages.remove(adapterPosition)
                binding.list.setAdapter(ForumReplyAdapter(this@ForumReplyActivity, pushMessages))
            }
        }
    }

    private fun onDeleteResult(result: ApiResult) {
        // The delete result is not used
    }

    private fun onPostsLoaded(append: Boolean, result: ApiResult) {
        // Starts high so a failed load never sets the short-page flag: 3 rows give size < 5 true,
        // while an error leaves 1000, which is false.
        var size = 1000
        if (result.isSuccess) {
            val jsonArray = result.getJSONArray("pushMessage")
            size = jsonArray.length()
            AdapterDataUtil.updateSwipeRecyclerView(binding.list, jsonArray, append) {
                showPosts(jsonArray)
            }
            // The rows the list shows, every loaded page, are kept here, and delete positions
            // index into them.
            this.pushMessages = (binding.list.originAdapter as? ForumReplyAdapter)?.dataList ?: jsonArray
        } else {
            // A service exception replaces the whole list with an error placeholder whose retry
            // rebuilds the view; any other failure only shows a toast and keeps the current rows.
            if (result.getMsg().startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                binding.list.adapter = EmptyAdapter(
                    this, binding.list,
                    EmptyAdapter.TEXT_LOADING_ERROR,
                    R.mipmap.icon_network_error
                ) { v -> onRetryClicked(v) }
            } else {
                UiUtils.showToast(result.getMsg())
            }
        }
        UiUtils.dispatchPageAction(binding.refreshLayout, append, size < 5)
    }

    private fun showPosts(posts: JSONArray) {
        if (posts.length() > 0) {
            binding.list.adapter = ForumReplyAdapter(this, posts)
        } else {
            val text = getString(R.string.text_empty_forum_reply)
            binding.list.adapter = EmptyAdapter(
                this,
                binding.list, text, R.mipmap.icon_empty_data
            )
        }
    }

    private fun onRetryClicked(v: View) {
        // Clearing the adapter drops the error placeholder; initView then registers the listeners
        // again and starts a fresh refresh of page 1.
        binding.list.adapter = null
        initView()
    }

    private fun onMarkReadResult(result: ApiResult) {
        if (result.isSuccess) {
            loadPosts(false)
            Prefs.setInt("MSG_UNREAD_POSTS", 0)
            returnResult()
        } else {
            UiUtils.showToast(result.getMsg())
            // Ends the animation-only refresh begun in onOptionsItemSelected, since no reload will
            // finish it.
            binding.refreshLayout.finishRefresh()
        }
    }

    private fun addDeleteMenuItem(menu: SwipeMenu, title: String) {
        val width = 60f.dpToPxInt()
        val deleteItem = SwipeMenuItem(this).apply {
			setText(title)
			setWidth(width)
			setTextColor(ResourcesCompat.getColor(resources, R.color.textWhite2, null))
			// -1 is the match-parent layout value, so the button fills the row's height.
			setHeight(-1)
			setBackground(R.drawable.bg_message_delete)
		}
        menu.addMenuItem(deleteItem)
    }

    fun loadPosts(append: Boolean) {
        val previous = StringUtils.toInt(params.getValue("page"))
        // With page 2 stored, load more asks for page 3; if that fails, the callback restores 2,
        // so the next load more asks for 3 again.
        val page = if (append) previous + 1 else 1
        params.put("page", page)
        ApiClient.postAsync("api/push/posts", params) { result ->
            if (append && !result.isSuccess) params.put("page", previous)
            onPostsLoaded(append, result)
        }
    }

    fun returnResult() {
        // Result code 1 with an empty intent, delivered to the caller only when this activity
        // finishes.
        setResult(1, Intent())
    }

    fun initView() {
        binding.list.layoutManager = LinearLayoutManager(this)

        binding.refreshLayout.setEnableAutoLoadMore(true)
        binding.refreshLayout.setOnRefreshListener { onRefresh(it) }
        binding.refreshLayout.setOnLoadMoreListener { onLoadMore(it) }
        // animationOnly is false, so the refresh listener fires at once and loads page 1.
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)

        binding.list.setSwipeMenuCreator { swipeLeftMenu, swipeRightMenu, viewType ->
            createSwipeMenu(swipeLeftMenu, swipeRightMenu, viewType)
        }

        binding.list.setOnItemMenuClickListener { menuBridge, position ->
            onMenuItemClick(menuBridge, position)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityForumReplyBinding.inflate(getLayoutInflater(), null, false)
        setContentView(binding.getRoot())

        initToolBar()
        initView()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.action_menu_message_user, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == R.id.action_all_read) {
            // true plays only the refresh animation without firing onRefresh; onMarkReadResult
            // then reloads on success or ends the animation on failure.
            binding.refreshLayout.autoRefresh(0, 1, 0f, true)
            ApiClient.postAsync("api/push/read", ApiClient.toParams("type", 9)) { result ->
                onMarkReadResult(result)
            }
        }
        return super.onOptionsItemSelected(item)
    }

	companion object {
		fun start(context: Context) {
			val intent = Intent(context, ForumReplyActivity::class.java)
			context.startActivity(intent)
		}
	}
}
