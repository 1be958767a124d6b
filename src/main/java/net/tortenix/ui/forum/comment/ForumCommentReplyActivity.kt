/*
 * Shows the replies under one forum comment in a paged, pull-to-refresh list, then hands a summary
 * back to the screen that opened it. Setup reads the comment, node ids and row position from the
 * intent extras and starts a refresh. Each refresh or load-more posts the node id and page number.
 * The result handler appends the rows to replys, builds the list adapter and tells the refresh
 * layout how the page went. Reply and action dialogs report through typeListener, which stores the
 * update type. On back, up to three replies, the reply count and that type are returned as the
 * result.
 */
package net.tortenix.ui.forum.comment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import forum.comment.CommentDialogs
import net.tortenix.R
import net.tortenix.databinding.ActivityForumCommentReplyBinding
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.utils.AdapterDataUtil
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import org.json.JSONArray
import org.json.JSONObject
import com.scwang.smart.refresh.layout.api.RefreshLayout

class ForumCommentReplyActivity : BaseActivity() {
    private lateinit var binding: ActivityForumCommentReplyBinding
    /**
     * The parent comment comes from the "discuss" extra. When that extra is absent, as when opened
     * through start(), it comes from the first successful response that carries it. refreshAdapter
     * needs it set by the time a page succeeds.
     */
    private var discuss: JSONObject? = null
    private var discussNodeId: Long = 0
    /**
     * Not changed here. It is forwarded to the reply dialog and the adapter.
     */
    private var relateNodeId: Long = 0
    private var replys: JSONArray = JSONArray()
    /**
     * Echoed back in the result so the caller can find its row. It is -1 when the extra is
     * missing.
     */
    private var position: Int = 0
    /**
     * Sent back as "type". It stays "update" unless a dialog or the adapter reports another value
     * through typeListener.
     */
    private var updateType: String = "update"
    private var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityForumCommentReplyBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initToolBar()
        setupViews()
    }

    private fun setupViews() {
        binding.btnAddComment.setOnClickListener { v -> this.showReplyDialog(v) }
        discuss = JsonArrayUtil.parseObject(intent.getStringExtra("discuss"))
        discussNodeId = intent.getLongExtra("discussNodeId", 0)
        // A passed-in comment wins: its "id" replaces the discussNodeId extra.
        discuss?.let { discussNodeId = JsonArrayUtil.getLong(it, "id").toLong() }
        relateNodeId = intent.getLongExtra("relateNodeId", 0)
        binding.refreshLayout.setOnRefreshListener { onRefresh(it) }
        binding.refreshLayout.setOnLoadMoreListener { onLoadMore(it) }
        // Fires the refresh listener right away, so page 1 loads without a pull.
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
        position = intent.getIntExtra("position", -1)
    }

    /**
     * Given to the reply dialog and the adapter so they can record what kind of change they made,
     * for onBackPressed to return.
     */
    private val typeListener: UpdateCallback = object : UpdateCallback {
        override fun onUpdate(type: String) {
            setUpdateType(type)
        }
    }

    private fun showReplyDialog(v: View) {
        val adapter = binding.listReply.adapter as? BaseBindingAdapter ?: return
        CommentDialogs.showReplyInput(this, discuss, null, relateNodeId, adapter, typeListener)
    }

    fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        loadReplies(false)
    }

    fun onLoadMore(refreshLayout: RefreshLayout) {
        loadReplies(true)
    }

    private fun loadReplies(loadMore: Boolean) {
        // Load-more advances the page before the request, so after page 2 the next request asks
        // for page 3. A failed load-more steps it back in handleReplyResult.
        this.page = if (loadMore) this.page + 1 else 1
        val params = ApiClient.toParams("discussNodeId", this.discussNodeId, "page", this.page)
        ApiClient.postAsync("api/discuss/reply/get", params) { result ->
            handleReplyResult(
                loadMore,
                result
            )
        }
    }

    private fun handleReplyResult(loadMore: Boolean, result: ApiResult) {
        // Stays 1000 on failure, so the last argument to dispatchPageAction is false. On success
        // it is the page size, and a page of 4 or fewer rows makes that argument true.
        var count = 1000
        if (result.isSuccess) {
            val list = result.getJSONArray("discussReplyList")
            // replys holds every page loaded so far. onBackPressed reads it.
            if (!loadMore) this.replys = JSONArray()
            for (i in 0..<list!!.length()) this.replys.put(list.get(i))
            if (this.discuss == null && result.data.has("discuss"))
                this.discuss = JsonArrayUtil.getJSONObject(result.data, "discuss")

            // The title is the parent's replyCount followed by a label, e.g. "12" plus the label
            // text.
            this.title =
                    JsonArrayUtil.getStringOrDefault(
                            this.discuss,
                            "replyCount",
                            ""
                    ) + getString(R.string.text_comment_reply_count)
            count = list.length()
            // refreshAdapter builds a new ForumCommentReplyAdapter from this page's rows.
            // AdapterDataUtil decides, using loadMore, when it runs.
            AdapterDataUtil.updateRecyclerView(binding.listReply, list, loadMore) {
                refreshAdapter(list)
            }
        } else {
            // Undoes the increment from loadReplies so the next load-more asks for the same page
            // again.
            if (loadMore) this.page -= 1
            // Service errors swap the list for an error row. Its retry reruns setupViews, which
            // re-reads the extras and starts a new refresh. Other errors only show a toast.
            if (result.msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                binding.listReply.layoutManager = LinearLayoutManager(this@ForumCommentReplyActivity)
                binding.listReply
                        .setAdapter(
                                EmptyAdapter(
                                        this@ForumCommentReplyActivity,
                                        EmptyAdapter.TEXT_LOADING_ERROR,
                                        R.mipmap.icon_network_error
                                ) { v: View -> this.onRetry(v) }
                        )
            } else {
                UiUtils.showToast(result.msg)
            }
        }

        UiUtils.dispatchPageAction(
                binding.refreshLayout,
                loadMore,
                count < 5
        )
    }

    /**
     * Each call replaces the adapter. It passes the userId extra, which is 0 when absent, and
     * typeListener.
     */
    private fun refreshAdapter(array: JSONArray) {
        binding.listReply
                .setAdapter(
                        ForumCommentReplyAdapter(
                                this,
                                this.discuss!!,
                                array,
                                this.relateNodeId,
                                intent.getIntExtra("userId", 0),
                                typeListener
                        )
                )
    }

    private fun onRetry(v: View) {
        setupViews()
    }

    private fun setUpdateType(type: String) {
        this.updateType = type
    }

    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("position", this.position)
        intent.putExtra("type", this.updateType)

        // 此处需更新 discuss 相关的回复，回传评论更新到上一个页面
        // The list's rows hold every loaded page and the replies added or deleted here.
        val replys = (binding.listReply.adapter as? ForumCommentReplyAdapter)?.getJsonArray() ?: this.replys
        val array = JSONArray()
        // With 7 rows, replyArr gets rows 0 to 2 and replyCount becomes 7, the number of rows in
        // the list.
        val maxIndex = replys.length().coerceAtMost(3)
        for (i in 0..<maxIndex) {
            JsonArrayUtil.putAt(array, i, JsonArrayUtil.getJSONObjectAt(replys, i))
        }
        JsonArrayUtil.putValue(this.discuss, "replyArr", array)
        JsonArrayUtil.putValue(this.discuss, "replyCount", replys.length())
        intent.putExtra("comment", this.discuss.toString())
        // Result code 1 is set before super.onBackPressed() finishes the activity, so the caller
        // receives it.
        setResult(1, intent)

        super.onBackPressed()
    }

    companion object {
        /**
         * Passes only the two node ids, so discuss is loaded from the response, position is -1 and
         * userId is 0.
         */
        @JvmStatic
        fun start(context: Context, discussNodeId: Long, relateNodeId: Long) {
            val intent = Intent(context, ForumCommentReplyActivity::class.java)
            intent.putExtra("discussNodeId", discussNodeId)
            intent.putExtra("relateNodeId", relateNodeId)
            context.startActivity(intent)
        }
    }

    /**
     * Lets dialogs and the adapter report a change type. The activity keeps the last reported type
     * for its result.
     */
    interface UpdateCallback {
        fun onUpdate(type: String)
    }
}
