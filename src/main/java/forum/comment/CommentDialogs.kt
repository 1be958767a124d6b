/*
 * Shows the bottom action sheet for a forum comment or reply and runs the flows it starts: reply,
 * copy, report and delete. showActionDialog picks the visible actions from the current member,
 * then wires each button to a handler that dismisses the sheet and hands off. Reply and delete
 * post to the API asynchronously, and their callbacks edit the shared adapter's JSON array and
 * tell the caller through UpdateCallback. A position of -1 means the top-level comment; any other
 * position is a reply row whose adapter position is one higher than its array index.
 */
package forum.comment

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import net.tortenix.R
import net.tortenix.databinding.DialogCommentBinding
import net.tortenix.frame.App
import net.tortenix.prefs.Prefs
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.forum.comment.ForumCommentReplyActivity.UpdateCallback
import net.tortenix.ui.widget.CommentInputDialog
import net.tortenix.utils.AppUtils
import net.tortenix.utils.DialogUtils
import net.tortenix.utils.ItemHelper
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import org.json.JSONArray
import org.json.JSONObject

/**
 * 评论相关的对话框（操作菜单、回复、删除等）
 */
object CommentDialogs {

    /**
     * 取消对话框
     */
    @JvmStatic
    fun dismiss(dialog: Dialog, view: View) {
        dialog.dismiss()
    }

    /**
     * 显示回复输入框并关闭操作对话框
     */
    @JvmStatic
    fun confirmEdit(
        context: Context,
        comment: JSONObject,
        reply: JSONObject?,
        relateItemNodeId: Long,
        adapter: BaseBindingAdapter,
        onUpdateComment: UpdateCallback,
        dialog: Dialog,
        view: View
    ) {
        // The input dialog opens before the sheet closes. When reply is non-null, the new reply is
        // addressed to that reply's author inside comment's thread.
        showReplyInput(context, comment, reply, relateItemNodeId, adapter, onUpdateComment)
        dialog.dismiss()
    }

    /**
     * 复制评论内容
     */
    @JvmStatic
    fun copyContent(
        context: Context,
        item: JSONObject,
        dialog: Dialog,
        view: View
    ) {
        // item is whichever object the sheet was opened for: the reply if one was given, otherwise
        // the comment.
        val content = JsonArrayUtil.getString(item, "content")
        AppUtils.copyToClipboard(context, content)
        dialog.dismiss()
    }

    /**
     * 举报评论
     */
    @JvmStatic
    fun reportComment(
        position: Int,
        context: Context,
        item: JSONObject,
        dialog: Dialog,
        view: View
    ) {
        // For example, position -1 reports the comment as "discuss", and position 4 reports a
        // reply as "discuss_reply".
        val type = if (position == -1) "discuss" else "discuss_reply"
        ItemHelper.showReportDialog(context, JsonArrayUtil.getLong(item, "id"), type)
        dialog.dismiss()
    }

    /**
     * 确认删除评论
     */
    @JvmStatic
    fun confirmDelete(
        dialog: Dialog,
        ctx: Context,
        item: JSONObject,
        type: String?,
        position: Int,
        reply: JSONObject?,
        adapter: BaseBindingAdapter,
        onUpdateComment: UpdateCallback,
        view: View
    ) {
        // The sheet closes first. Deletion only starts when the confirm button of the message
        // dialog invokes the callback.
        dialog.dismiss()
        DialogUtils.showSimpleMessageDialog(ctx, ctx.getString(R.string.text_comment_delete), ctx.getString(R.string.text_comment_cannot_reply_after_delete)) { d, v ->
            deleteComment(item, type, position, reply, adapter, onUpdateComment, ctx, d, v)
        }
    }

    /**
     * 删除评论
     */
    @JvmStatic
    private fun deleteComment(
        item: JSONObject,
        type: String?,
        position: Int,
        reply: JSONObject?,
        adapter: BaseBindingAdapter,
        onUpdateComment: UpdateCallback,
        ctx: Context,
        d: MessageDialog,
        v: View
    ): Boolean {
        // The item's id is sent as nodeId, and type is passed through unchanged, even when it is
        // null.
        ApiClient.postAsync("api/discuss/del", ApiClient.toParams(
            "nodeId", JsonArrayUtil.getLong(item, "id"), "type", type
        )) { result -> onDeleteResult(position, reply, adapter, onUpdateComment, ctx, result) }
        return false
    }

    private fun onDeleteResult(
        position: Int,
        reply: JSONObject?,
        adapter: BaseBindingAdapter,
        onUpdateComment: UpdateCallback,
        ctx: Context,
        result: net.tortenix.web.ApiResult
    ) {
        // The server message is toasted on both success and failure. The list is changed only on
        // success.
        UiUtils.showToast(result.getMsg())
        if (result.isSuccess()) {
            if (position != -1) {
                // 删除回复时，同时更新评论列表
                if (reply != null) {
                    // The array index is one below the adapter position, so position 3 removes
                    // array element 2 and notifies row 3. If reply is null, nothing is removed.
                    adapter.getJsonArray().remove(position - 1)
                    adapter.notifyItemRemoved(position)
                    onUpdateComment.onUpdate("update")
                }
            } else {
                // 删除评论
                if (ctx is AppCompatActivity) {
                    // The caller hears "delete" before the activity goes back. If ctx is not an
                    // AppCompatActivity, neither step happens.
                    onUpdateComment.onUpdate("delete")
                    ctx.onBackPressed()
                }
            }
        }
    }

    /**
     * 确认删除（管理操作）
     */
    @JvmStatic
    fun confirmDeleteItem(
        ctx: Context,
        item: JSONObject,
        type: String?,
        view: View
    ) {
        // The moderator path shows the same confirmation text as the author path, but its result
        // never touches the adapter.
        DialogUtils.showSimpleMessageDialog(ctx, ctx.getString(R.string.text_comment_delete), ctx.getString(R.string.text_comment_cannot_reply_after_delete)) { d, v ->
            deleteItem(item, type, d, v)
        }
    }

    /**
     * 删除评论（管理操作）
     */
    @JvmStatic
    private fun deleteItem(
        item: JSONObject,
        type: String?,
        d: MessageDialog,
        v: View
    ): Boolean {
        ApiClient.postAsync("api/discuss/del", ApiClient.toParams(
            "nodeId", JsonArrayUtil.getLong(item, "id"), "type", type
        )) { result -> onDeleteItemResult(result) }
        return false
    }

    /**
     * Only the message is shown, so a deleted item stays in the list until something else
     * refreshes it.
     */
    private fun onDeleteItemResult(result: net.tortenix.web.ApiResult) {
        UiUtils.showToast(result.getMsg())
    }

    /**
     * 合并评论列表
     */
    fun mergeComments(list: JSONArray?, newData: JSONObject?): JSONArray {
        // Returns a new array with newData first, followed by the old entries in order. For
        // example, [a, b] plus c gives [c, a, b]. A null newData copies the list, and two nulls
        // give an empty array.
        val result = JSONArray()
        if (newData != null) {
            result.put(newData)
        }
        if (list != null && list.length() > 0) {
            val len: Int = list.length()
            for (i in 0 until len) {
                result.put(JsonArrayUtil.getJSONObjectAt(list, i))
            }
        }
        return result
    }

    /**
     * 显示回复输入框
     */
    fun showReplyInput(
        ctx: Context,
        comment: JSONObject?,
        toReply: JSONObject?,
        relateItemNodeId: Long,
        adapter: BaseBindingAdapter,
        onUpdateComment: UpdateCallback
    ) {
        val hintText = ctx.getString(R.string.text_comment_reply)
        // When replying to the comment itself, toReply is null, so both toCommentId and atUserId
        // stay null and are passed to toParams as null.
        val toCommentId = toReply?.let { JsonArrayUtil.getString(it, "id") }
        // 被回复人 id（若能获取）
        val atUserId = toReply?.let { JsonArrayUtil.getStringByPath(it, "user", "id") }

        var hint = hintText
        if (toReply != null) {
            // For a reply target, the hint becomes the reply-prefix string, a space, the target's
            // nickname, then ": ".
            hint = ctx.getString(R.string.text_comment_reply_2) + " " + JsonArrayUtil.getStringByPath(toReply, "user", "nickname") + ": "
        }

        CommentInputDialog.Builder(ctx)
            .setHint(hint)
            .setAit(false)
            .setOnSend(object : CommentInputDialog.OnSendListener {
                override fun onSend(dialog: CommentInputDialog, content: String, stickerList: String) {
                    // 显示等待对话框
                    UiUtils.createWaitDialog(ctx.getString(R.string.text_dialog_submit))

                    // 提交评论内容到服务器
                    val params = ApiClient.toParams(
                        "itemNodeId", relateItemNodeId,
                        "discussNodeId", JsonArrayUtil.getLong(comment, "id"),
                        "content", content,
                        "toUserNodeId", atUserId,
                        "toReplyNodeId", toCommentId
                    )
                    // The sticker list is sent only when it is not exactly the text "[]".
                    if (stickerList != "[]") {
                        params.put("emoticon", stickerList)
                    }
                    // The response is handled in onReplyResult, which closes the wait dialog
                    // opened above.
                    ApiClient.postAsync("api/discuss/reply/add", params) { result -> onReplyResult(dialog, onUpdateComment, adapter, result) }
                }

                private fun onReplyResult(commentDialog: CommentInputDialog, onUpdateComment: UpdateCallback, adapter: BaseBindingAdapter, result: net.tortenix.web.ApiResult) {
                    // The wait dialog is closed first, so it closes on both success and failure.
                    WaitDialog.dismiss()

                    if (result.isSuccess()) {
                        // 当评论发表成功后，关闭输入框
                        try {
                            commentDialog.dismiss()
                            onUpdateComment.onUpdate("update")
                            // The "reply" object from the response is put at the front of the
                            // list, and then the whole list is redrawn. An exception here is only
                            // logged, and the steps after it are skipped.
                            adapter.setJsonArray(mergeComments(adapter.getJsonArray(), result.getJSONObject("reply")))
                            adapter.notifyDataSetChanged()
                        } catch (e: Exception) {
                            LogUtil.reportException(e)
                        }
                    } else {
                        UiUtils.showToast(result.getMsg())
                        // On failure, the input dialog stays open so the text can be sent again.
                        commentDialog.restoreStickers(false)
                    }
                }
            })
            .build()
    }

    /**
     * 显示操作对话框（回复/复制/举报/删除/管理）
     */
    fun showActionDialog(
        ctx: Context,
        comment: JSONObject,
        reply: JSONObject?,
        adapter: BaseBindingAdapter,
        userId: Int,
        type: String?,
        relateItemNodeId: Long,
        position: Int,
        onUpdateComment: UpdateCallback
    ) {
        // Nothing is shown unless Prefs.requireLogin returns true.
        if (Prefs.requireLogin(ctx)) {
            // Copy, report and delete act on the reply when one is given; otherwise they act on
            // the comment.
            val item = reply ?: comment
            val user = JsonArrayUtil.getJSONObject(item, "user")
            val member = App.getUserInfo()

            // 创建底部动作对话框
            val dialog = Dialog(ctx, R.style.BottomDialog)
            val window: Window? = dialog.window
            window!!.setWindowAnimations(R.style.BottomDialog_Animation)
            val binding = DialogCommentBinding.inflate(LayoutInflater.from(ctx), null, false)
            dialog.setContentView(binding.root)
            dialog.window!!.setGravity(Gravity.BOTTOM)
            dialog.show()
            val lp = binding.root.layoutParams
            // The root's width is set to the screen width after the dialog is shown.
            lp.width = UiUtils.getScreenWidth(ctx).toInt()

            // 按权限显示可用的操作项
            if (JsonArrayUtil.valueEquals(user, member, "id")) {
                // The item's author sees delete. This check comes first, so an author with
                // userType 3 or higher still gets delete rather than manage.
                UiUtils.setVisibilityAll(View.VISIBLE, binding.deleteText)
            } else if (JsonArrayUtil.getInt(member, "userType") >= 3) {
                // Members with userType 3 or above who did not write the item get manage, which
                // deletes without updating the list.
                UiUtils.setVisibilityAll(View.VISIBLE, binding.manageText)
            } else if (userId > 0 && userId == JsonArrayUtil.getInt(member, "id")) {
                // When the userId argument is positive and equals the current member's id, both
                // report and delete are shown.
                UiUtils.setVisibilityAll(View.VISIBLE, binding.reportText, binding.deleteText)
            } else {
                // All other members see only report. Reply and copy are never changed here, so
                // their visibility comes from the layout.
                UiUtils.setVisibilityAll(View.VISIBLE, binding.reportText)
            }

            // 取消
            binding.cancelText.setOnClickListener { view -> dismiss(dialog, view) }
            // 回复
            binding.replyText.setOnClickListener { view ->
                confirmEdit(ctx, comment, reply, relateItemNodeId, adapter, onUpdateComment, dialog, view)
            }
            // 复制
            binding.copyText.setOnClickListener { view -> copyContent(ctx, item, dialog, view) }
            // 举报
            binding.reportText.setOnClickListener { view -> reportComment(position, ctx, item, dialog, view) }
            // 删除
            binding.deleteText.setOnClickListener { view ->
                confirmDelete(dialog, ctx, item, type, position, reply, adapter, onUpdateComment, view)
            }
            // 管理
            binding.manageText.setOnClickListener { view -> confirmDeleteItem(ctx, item, type, view) }
        }
    }
}
