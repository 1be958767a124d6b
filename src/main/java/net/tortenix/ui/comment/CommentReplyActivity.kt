/*
 * Shows the replies to one comment in a paged, pull-to-refresh list and lets the user post replies
 * and act on the comment or a reply through a bottom menu. The activity reads the comment and its
 * ids from the intent, then loadReplies fetches pages from the server and builds the reply
 * adapter. The companion functions run the reply input and item menu, so they take a context,
 * adapter and callback instead of reading activity fields. The comment JSONObject is shared:
 * posting or deleting a reply changes its "reply" count in place. Leaving the screen copies the
 * first replies into it and returns it with the latest change type.
 */
package net.tortenix.ui.comment

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.kongzue.dialogx.dialogs.WaitDialog
import net.tortenix.R
import net.tortenix.databinding.ActivityCommentReplyBinding
import net.tortenix.databinding.DialogMenuItemBinding
import net.tortenix.frame.App
import net.tortenix.prefs.Prefs
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.ui.widget.CommentInputDialog
import net.tortenix.utils.AdapterDataUtil
import net.tortenix.utils.AppUtils
import net.tortenix.utils.DialogUtils
import net.tortenix.utils.UiUtils
import net.tortenix.utils.ItemHelper
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.web.ApiClient
import org.json.JSONArray
import org.json.JSONObject

class CommentReplyActivity : BaseActivity() {

    private lateinit var binding: ActivityCommentReplyBinding
    /** 评论所在条目的 id */
    private var relateItemId: Int = 0
    private var relateItemType: String = ""
    /**
     * Comes from the "comment" extra; if that gives nothing, loadReplies takes it from the first
     * response that carries one.
     */
    private var comment: JSONObject? = null
    /**
     * The list position in the calling screen, handed back unchanged in the result.
     */
    private var position: Int = 0
    /**
     * Replaced by the comment's own "id" whenever a comment object was passed.
     */
    private var commentId: Long = 0
    private var relateNodeId: Long = 0
    private var replyList: JSONArray? = null
    /**
     * Current page, starting at 1.
     */
    private var page: Int = 1
    /**
     * Sent back as the result "type" once a reply adapter exists, and overwritten with "update" or
     * "delete" through updateListener.
     */
    private var updateType: String = "update"

    /** 回调接口，用于向上一级报告评论列表变更 */
    interface ReplyCallback {
        /**
         * Shown callers pass "update" after adding or removing a reply and "delete" after deleting
         * the comment itself.
         */
        fun onUpdated(type: String)
    }

    /**
     * Set in initViews, which must run before any adapter or reply dialog is built, since both
     * receive it.
     */
    private lateinit var updateListener: ReplyCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCommentReplyBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initToolBar()
        initViews()
    }

    private fun initViews() {
        // Only records the change type for onBackPressed; the list is not reloaded.
        updateListener = object : ReplyCallback {
            override fun onUpdated(type: String) {
                updateType = type
            }
        }
        binding.btnAddComment.setOnClickListener { openReplyDialog() }
        comment = JsonArrayUtil.parseObject(intent.getStringExtra("comment"))
        commentId = intent.getLongExtra("commentId", 0L)
        // -1 marks a missing item id or position.
        relateItemId = intent.getIntExtra("relateItemId", -1)
        position = intent.getIntExtra("position", -1)
        relateItemType = intent.getStringExtra("relateItemType") ?: ""
        comment?.let {
            commentId = JsonArrayUtil.getLong(it, "id").toLong()
        }
        relateNodeId = intent.getLongExtra("relateNodeId", 0L)

        binding.refreshLayout.setOnRefreshListener { page = 1; loadReplies(false) }
        binding.refreshLayout.setOnLoadMoreListener { loadReplies(true) }
        // Starts the first load through the refresh listener, so page 1 is fetched as soon as the
        // screen opens.
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }

    private fun loadReplies(append: Boolean) {
        // Appending moves page forward before the request, and a refresh goes back to page 1. A
        // failed append steps page back again.
        if (append) page++ else page = 1
        ApiClient.postAsync("api/comment/getreply", ApiClient.toParams("id", commentId, "page", page)) { r ->
            val length: Int
            if (r.isSuccess) {
                val l = r.getJSONArray("list")
                replyList = l
                // A comment from the intent is never replaced by the server copy.
                if (comment == null && r.data.has("comment")) {
                    comment = JsonArrayUtil.getJSONObject(r.data, "comment")
                }
                length = l.length()
                AdapterDataUtil.updateRecyclerView(binding.listReply, l, append) {
                    // comment!! requires the comment to come from the intent or from this
                    // response. The album owner id defaults to 0 when the extra is absent.
                    val adapter = CommentReplyAdapter(this, comment!!, l, relateNodeId, intent.getIntExtra("albumUserId", 0), relateItemId, relateItemType, updateListener)
                    binding.listReply.adapter = adapter
                }
                // Replying is possible only after a successful load, and any failed load turns it
                // off again.
                binding.btnAddComment.isClickable = true
            } else {
                if (r.msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                    binding.listReply.adapter = EmptyAdapter(this, EmptyAdapter.TEXT_LOADING_ERROR, R.mipmap.icon_network_error) {
                        // Retry runs the whole setup again, including re-reading the extras and a
                        // fresh auto refresh.
                        initViews()
                    }
                } else if (getString(R.string.text_comment_deleted) == r.msg) {
                    binding.listReply.adapter = EmptyAdapter(this, EmptyAdapter.TEXT_NO_COMMENT, R.mipmap.bg_information_no_exist)
                } else {
                    UiUtils.showToast(r.msg)
                }
                if (append) page--
                binding.btnAddComment.isClickable = false
                // On failure 1000 keeps length < 5 false. A successful page of 3 replies passes
                // true, and one of 10 passes false.
                length = 1000
            }
            UiUtils.dispatchPageAction(binding.refreshLayout, append, length < 5)
        }
    }

    override fun onBackPressed() {
        // The result is always RESULT_UPDATED; "type" stays empty when no reply adapter was ever
        // built.
        val intent = Intent()
        intent.putExtra("position", position)
        intent.putExtra("type", "")
        val replyDataArray = JSONArray()
        if (binding.listReply.adapter is CommentReplyAdapter) {
            (binding.listReply.adapter as CommentReplyAdapter?)?.let { adapter: CommentReplyAdapter ->
                val array: JSONArray = adapter.jsonArray
                intent.putExtra("type", updateType)
                // Only the first three replies go back as a preview: 7 loaded replies give 3
                // entries, 2 give 2.
                val i = array.length().coerceAtMost(3)
                for (j in 0 until i) {
                    JsonArrayUtil.putAt(replyDataArray, j, JsonArrayUtil.getJSONObjectAt(array, j))
                }
                // Writes the preview into the shared comment object before it is turned into a
                // string for the caller.
                JsonArrayUtil.putValue(comment, "replys", replyDataArray)
                intent.putExtra("comment", comment.toString())
            }
        }
        setResult(RESULT_UPDATED, intent)
        super.onBackPressed()
    }

    /** 打开回复输入弹窗 */
    private fun openReplyDialog() {
        // A null toReply makes the reply address the comment itself rather than one of its
        // replies.
        showReplyInput(
            this,
            comment,
            null,
            binding.listReply.adapter as BaseBindingAdapter?,
            updateListener
        )
    }

    companion object {
        const val RESULT_UPDATED: Int = 1
        const val RESULT_NONE: Int = 0

        /**
         * 显示回复输入弹窗，点击底部回复按钮和条目回复菜单均调用此方法
         */
        fun showReplyInput(ctx: Context, comment: JSONObject?, toReply: JSONObject?, adapter: BaseBindingAdapter?, onUpdateComment: ReplyCallback) {
            val defaultHint = ctx.getString(R.string.text_comment_reply)
            // Both ids stay null when replying to the comment directly, and are still sent as
            // request fields.
            val toReplyId = if (toReply != null) JsonArrayUtil.getString(toReply, "id") else null
            val toUserId = if (toReply != null) JsonArrayUtil.getStringByPath(toReply, "user", "id") else null

            // Replying to a reply shows the reply label, the other user's nickname and a colon as
            // the hint.
            val hint = if (toReply != null) {
                "${ctx.getString(R.string.btn_reply)} ${JsonArrayUtil.getStringByPath(toReply, "user", "nickname")}: "
            } else {
                defaultHint
            }

            CommentInputDialog.Builder(ctx)
                .setHint(hint)
                .setOnSend(object : CommentInputDialog.OnSendListener {
                    override fun onSend(dialog: CommentInputDialog, content: String, stickerList: String) {
                        // The wait dialog is closed as soon as the response arrives, whether or
                        // not it succeeded.
                        UiUtils.createWaitDialog(ctx.getString(R.string.text_dialog_submit))
                        val params = ApiClient.toParams("commentId", JsonArrayUtil.getLong(comment, "id"), "content", content, "toUserId", toUserId, "toReply", toReplyId)
                        // An empty sticker list arrives as "[]" and is then left out of the
                        // request.
                        if (stickerList != "[]") params.put("emoticon", stickerList)
                        ApiClient.postAsync("api/comment/add/reply", params) { r ->
                            WaitDialog.dismiss()
                            if (r.isSuccess) {
                                // Any exception here is reported instead of thrown.
                                // onSendSuccess has already run by then.
                                try {
                                    dialog.dismiss()
                                    // The new reply is added at the end of the adapter's list, and
                                    // the count on the shared comment goes up by one.
                                    adapter?.jsonArray?.put(r.getJSONObject("reply"))
                                    adapter?.notifyDataSetChanged()
                                    JsonArrayUtil.putValue(comment, "reply", JsonArrayUtil.getInt(comment, "reply") + 1)
                                    onUpdateComment.onUpdated("update")
                                } catch (e: Exception) {
                                    LogUtil.reportException(e)
                                }
                            } else {
                                UiUtils.showToast(r.msg)
                                // On failure the input dialog stays open, so the user can edit and
                                // send again.
                                dialog.restoreStickers(false)
                            }
                        }
                    }
                })
                .build()
        }

        /** 显示条目菜单：回复、复制、删除/管理、举报 */
        fun showItemMenu(ctx: Context, comment: JSONObject, reply: JSONObject?, adapter: BaseBindingAdapter, albumUserId: Int, position: Int, onUpdateComment: ReplyCallback) {
            // Users who are not logged in get no menu.
            if (!Prefs.requireLogin(ctx)) return
            val dialog = Dialog(ctx, R.style.BottomDialog)
            dialog.window!!.setWindowAnimations(R.style.BottomDialog_Animation)
            val dialogBinding = DialogMenuItemBinding.inflate(LayoutInflater.from(ctx), null, false)
            dialog.setContentView(dialogBinding.root)
            dialog.window!!.setGravity(Gravity.BOTTOM)
            dialog.show()
            val params = dialogBinding.root.layoutParams
            // Sets the menu to the full screen width after the dialog is shown.
            params.width = UiUtils.getScreenWidth(ctx).toInt()
            // The menu acts on the reply when one is given and on the top comment otherwise.
            val item = reply ?: comment
            val user = JsonArrayUtil.getJSONObject(item, "user")
            val userCurrent = App.getUserInfo()
            dialogBinding.list.addTextMenuItem(ctx.getString(R.string.btn_reply)) { v ->
                showReplyInput(ctx, comment, reply, adapter, onUpdateComment)
                dialog.dismiss()
            }
            dialogBinding.list.addTextMenuItem(ctx.getString(R.string.btn_copy)) { v ->
                AppUtils.copyToClipboard(ctx, JsonArrayUtil.getString(item, "content"))
                dialog.dismiss()
            }
            val deleteListener = View.OnClickListener {
                dialog.dismiss()
                DialogUtils.showSimpleMessageDialog(ctx, ctx.getString(R.string.text_comment_delete), ctx.getString(R.string.text_comment_cannot_reply_after_delete)) { _, _ ->
                    val type: String = if (reply != null) "comment_reply" else "comment"
                    ApiClient.postAsync("api/comment/del-v2", ApiClient.toParams("nodeId", JsonArrayUtil.getLong(item, "id"), "type", type)) { r ->
                        UiUtils.showToast(r.msg)
                        // The server message is shown whether the delete succeeded or not.
                        if (!r.isSuccess) return@postAsync
                        // Row 0 is the top comment, so reply rows sit one above their array index:
                        // position 3 removes array entry 2.
                        if (position != 0) {
                            adapter.jsonArray.remove(position - 1)
                            onUpdateComment.onUpdated("update")
                            JsonArrayUtil.putValue(comment, "reply", JsonArrayUtil.getInt(comment, "reply") - 1)
                            adapter.notifyItemRemoved(position)
                        } else {
                            if (ctx is AppCompatActivity) {
                                // Deleting the top comment records "delete" and leaves the screen,
                                // so onBackPressed returns that type.
                                onUpdateComment.onUpdated("delete")
                                ctx.onBackPressed()
                            }
                        }
                    }
                    false
                }
            }
            // The checks run in order: author first, then user type 3 or above, then the album
            // owner, and everyone else can only report.
            if (JsonArrayUtil.valueEquals(user, userCurrent, "id")) {
                dialogBinding.list.addTextMenuItem(ctx.getString(R.string.btn_delete), deleteListener)
            } else if (JsonArrayUtil.getInt(userCurrent, "userType") >= 3) {
                dialogBinding.list.addTextMenuItem(ctx.getString(R.string.btn_manage), deleteListener)
            } else if (albumUserId > 0 && albumUserId == JsonArrayUtil.getInt(userCurrent, "id")) {
                dialogBinding.list.addTextMenuItem(ctx.getString(R.string.btn_report)) { v ->
                    val type = if (position == 0) "comment" else "comment_reply"
                    ItemHelper.showReportDialog(ctx, JsonArrayUtil.getLong(item, "id").toLong(), type)
                    dialog.dismiss()
                }
                dialogBinding.list.addTextMenuItem(ctx.getString(R.string.btn_delete), deleteListener)
            } else {
                dialogBinding.list.addTextMenuItem(ctx.getString(R.string.btn_report)) { v ->
                    val type = if (position == 0) "comment" else "comment_reply"
                    ItemHelper.showReportDialog(ctx, JsonArrayUtil.getLong(item, "id").toLong(), type)
                    dialog.dismiss()
                }
            }
        }
    }
}
