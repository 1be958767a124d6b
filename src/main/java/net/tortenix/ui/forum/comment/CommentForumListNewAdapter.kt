/*
 * Feeds a RecyclerView with a forum thread's comments held in a JSONArray, optionally preceded by
 * a caller-supplied header row, with a single placeholder row standing in for the list while the
 * array is empty. Binding a comment row also inflates one sub-row per visible reply and renders it
 * as HTML spans. Taps open a reply input dialog, and long presses or the more button open a bottom
 * action menu. Sending a reply or deleting from the menu posts to the server, then changes the
 * same JSONObjects held in items before notifying the adapter. Adapter positions and data indices
 * therefore differ by one whenever a header binding has been stored.
 */
package net.tortenix.ui.forum.comment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.Spanned
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.kongzue.dialogx.dialogs.WaitDialog
import net.tortenix.R
import net.tortenix.databinding.DialogCommentBinding
import net.tortenix.databinding.ItemCommentNewBinding
import net.tortenix.databinding.ItemCommentSubNewBinding
import net.tortenix.databinding.ItemEmptyBinding
import net.tortenix.frame.App
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.Prefs
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.forum.ForumUserActivity
import net.tortenix.ui.widget.ColorTextSpan
import net.tortenix.ui.widget.CommentInputDialog
import net.tortenix.utils.AppUtils
import net.tortenix.utils.DateUtils
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.DialogUtils
import net.tortenix.utils.ItemHelper
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import org.json.JSONArray
import org.json.JSONObject

/**
 * 论坛的新版评论列表 Adapter。
 *
 * 扩展 BaseBindingAdapter，支持主评论列表和嵌套回复的展示。
 */
class CommentForumListNewAdapter(
    private val context: Context,
    list: JSONArray,
    private var relateItemNodeId: Long,
    private var userId: Int
) : BaseBindingAdapter() {

    /**
     * Comment objects shown as rows; reply and delete callbacks change these objects in place
     * rather than copying them.
     */
    private var items: JSONArray = list
    /**
     * Supplied from outside and reused as the header row; while it is null no header row is
     * counted or created.
     */
    private var headerBinding: ViewBinding? = null
    /**
     * Kept so updateEmptyText can change the placeholder message of an already created placeholder
     * row.
     */
    private var emptyBinding: ItemEmptyBinding? = null
    /**
     * Chooses between the "no comments" and "loading" messages for the placeholder; false means
     * loading is assumed.
     */
    private var hasNoComments = false

    companion object {
        const val TYPE_HEADER = 1
        const val TYPE_ITEM = 2
        const val TYPE_EMPTY = 3
    }

    /**
     * Creates a holder for the given view type. The header holder wraps the single stored header
     * binding, and a placeholder inflated here replaces the one kept in emptyBinding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        return if (viewType == TYPE_HEADER) {
            // getItemViewType returns TYPE_HEADER only when headerBinding is non-null, so the
            // non-null assertion holds on that path.
            BindingHolder(headerBinding!!)
        } else if (viewType == TYPE_EMPTY) {
            emptyBinding = ItemEmptyBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
            emptyBinding!!.message.text = context.getString(
                if (hasNoComments) R.string.text_comment_no_comments else R.string.text_comment_loading_comments
            )
            BindingHolder(emptyBinding!!)
        } else {
            BindingHolder(ItemCommentNewBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    /**
     * Records whether the list is really empty and updates the visible placeholder text, if one
     * has been created; onBindViewHolder reads the same flag when the row is rebound.
     */
    fun updateEmptyText(empty: Boolean) {
        hasNoComments = empty
        emptyBinding?.let {
            it.message.text = context.getString(
                if (empty) R.string.text_comment_no_comments else R.string.text_comment_loading_comments
            )
        }
    }

    fun setHeaderBinding(headerBinding: ViewBinding) {
        this.headerBinding = headerBinding
    }

    fun setRelateNodeId(relateItemNodeId: Long?) {
        // A null argument makes the non-null assertion throw a NullPointerException.
        this.relateItemNodeId = relateItemNodeId!!
    }

    /**
     * 过滤掉"(已屏蔽)"的回复，避免显示无效内容。
     */
    fun filterHiddenReplies(array: JSONArray): JSONArray {
        // Builds a new array and leaves the input untouched, so indices in the result can differ
        // from those in the source replyArr.
        val filteredArray = JSONArray()
        for (j in 0 until array.length()) {
            val reply = JsonArrayUtil.getJSONObjectAt(array, j)
            if ("(已屏蔽)" != JsonArrayUtil.getString(reply, "content")) {
                filteredArray.put(reply)
            }
        }
        return filteredArray
    }

    fun setUserId(userId: Int) {
        this.userId = userId
    }

    override fun getJsonArray(): JSONArray {
        return items
    }

    override fun setData(datas: JSONArray) {
        items = datas
    }

    override fun getData(): JSONArray {
        return items
    }

    override fun getItemCount(): Int {
        // One row per comment, or one placeholder row when there are none, plus one for the
        // header. For example, 5 comments with a header give 6 rows, and 0 comments with a header
        // give 2 (header and placeholder).
        return items.let { if (it.length() == 0) 1 else it.length() } + if (headerBinding == null) 0 else 1
    }

    override fun getItemViewType(position: Int): Int {
        // Position 0 is the header only when a header binding exists; without one, position 0 is
        // an ordinary comment or the placeholder.
        if (position == 0 && headerBinding != null) {
            return TYPE_HEADER
        }
        return if (items.length() == 0) TYPE_EMPTY else TYPE_ITEM
    }

    /**
     * 刷新评论内容信息。
     *
     * @param position 需要更新的位置
     * @param type 更新类型("update"为刷新, "delete"为删除)
     * @param comment 评论内容
     */
    fun refreshItem(position: Int, type: String, comment: JSONObject?) {
        // position is an adapter position, so the header row is subtracted to reach the data
        // index. For example, with a header, position 3 maps to items index 2.
        val start = if (headerBinding != null) 1 else 0
        when (type) {
            "update" -> {
                JsonArrayUtil.putAt(getJsonArray(), position - start, comment)
                notifyItemChanged(position)
            }
            "delete" -> {
                JsonArrayUtil.removeItemAt(getJsonArray(), position - start)
                notifyItemRemoved(position)
            }
        }
    }

    override fun setJsonArray(datas: JSONArray?) {
        // A null array is treated as empty. The flag is only raised here: a non-empty array leaves
        // hasNoComments as it was.
        items = datas ?: JSONArray()
        if (items.length() == 0) {
            hasNoComments = true
        }
    }

    /**
     * Menu for a top-level comment: it passes the adapter position and the data index, so the
     * delete handler can notify the row and remove the entry from items.
     */
    fun openCommentMenu(commentNode: JSONObject, recyclerViewPosition: Int, dataPosition: Int) {
        showCommentMenu(context, commentNode, null, this,
            userId, "discuss", relateItemNodeId,
            recyclerViewPosition, dataPosition, true)
    }

    fun replyToComment(commentNode: JSONObject) {
        showReplyInput(context, commentNode, null, relateItemNodeId, this)
    }

    fun replyTo(commentNode: JSONObject, replyNode: JSONObject?) {
        showReplyInput(context, commentNode, replyNode, relateItemNodeId, this)
    }

    /**
     * Menu for a nested reply: dataPosition here is the reply's index inside replyArr, and
     * recyclerViewPosition is supplied by the caller already reduced by the header offset.
     */
    fun openSubCommentMenu(commentNode: JSONObject, replyNode: JSONObject?,
                           recyclerViewPosition: Int, dataPosition: Int) {
        showCommentMenu(context, commentNode, replyNode, this,
            userId, "discuss_reply", relateItemNodeId,
            recyclerViewPosition, dataPosition, false)
    }

    // ---- ViewHolder ----

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        // The header binding is set up by its owner, so nothing is bound here.
        if (holder.itemViewType == TYPE_HEADER) return
        if (holder.itemViewType == TYPE_EMPTY) {
            val emptyBinding = holder.binding as ItemEmptyBinding
            emptyBinding.message.text = context.getString(
                if (hasNoComments) R.string.text_comment_no_comments else R.string.text_comment_loading_comments
            )
            return
        }

        try {
            val b = holder.binding as ItemCommentNewBinding
            val headerOffset = if (headerBinding == null) 0 else 1
            // Uses the holder's current absoluteAdapterPosition rather than the position argument
            // to find the comment, minus one when a header row is present.
            val commentNode = items.getJSONObject(holder.absoluteAdapterPosition - headerOffset)

            // A blocked comment collapses to an empty row. Padding and margin are zeroed here and
            // restored on the normal path below, because recycled holders may reach either branch.
            if ("(已屏蔽)" == JsonArrayUtil.getString(commentNode, "content")) {
                b.layoutGroup.visibility = View.GONE
                b.commentText.visibility = View.GONE
                b.layoutSub.visibility = View.GONE
                b.container.setPadding(0, 0, 0, 0)
                val lp = b.container.layoutParams as ViewGroup.MarginLayoutParams
                lp.topMargin = 0
                return
            }

            b.container.setPadding(1f.dpToPxInt(), 1f.dpToPxInt(), 1f.dpToPxInt(), 1f.dpToPxInt())
            val lp = b.container.layoutParams as ViewGroup.MarginLayoutParams
            lp.topMargin = UiUtils.dpToPx(context, 15f)

            b.layoutGroup.visibility = View.VISIBLE
            b.layoutSub.visibility = View.VISIBLE

            val user = commentNode.getJSONObject("user")
            // userId is the adapter-level id. A commenter whose user id equals it gets the author
            // badge, and the same comparison marks replies below.
            if (userId == JsonArrayUtil.getInt(user, "id")) {
                b.author.visibility = View.VISIBLE
            } else {
                b.author.visibility = View.GONE
            }

            b.btnPraise.visibility = View.GONE

            val headerSize = ServerConfig.head_s
            b.userHeader.setImageUrlWithSuffix(headerSize, JsonArrayUtil.getStringValue(user, headerSize, "header"))
            b.userHeader.setOnClickListener {
                ForumUserActivity.start(context, user.toString())
            }

            b.userLevel.setImageResource(UiUtils.getLevelIcon(JsonArrayUtil.getInt(user, "level")))
            b.userNickname.text = user.getString("nickname")
            b.commentFloor.text = "#" + commentNode.getInt("floor")

            if (commentNode.has("content")) {
                b.commentText.visibility = View.VISIBLE
                val commentContent = commentNode.getString("content")
                UiUtils.setHtmlTextAppLinks(b.commentText, commentContent)
            } else {
                b.commentText.visibility = View.GONE
            }

            UiUtils.renderStickers(b.stickerContainer, commentNode)

            val time = commentNode.getString("addTime")
            b.commentTime.text = DateUtils.formatTimeAgoCompactString(time)

            // Clears sub-rows left by a previous bind of this recycled holder before new ones are
            // added.
            b.layoutSubComment.removeAllViews()

            if (commentNode.has("replyArr")) {
                val replyArr = JsonArrayUtil.getOrCreateArray(commentNode, "replyArr")
                // Hidden replies are dropped only for display. If every reply is hidden, the reply
                // area is collapsed.
                val filteredReplies = filterHiddenReplies(replyArr)

                if (filteredReplies.length() == 0) {
                    b.layoutSub.visibility = View.GONE
                } else {
                    b.layoutSub.visibility = View.VISIBLE
                }

                for (j in 0 until filteredReplies.length()) {
                    b.layoutSub.visibility = View.VISIBLE
                    val replyNode = filteredReplies.getJSONObject(j)
                    val subUser = replyNode.getJSONObject("user")
                    val subBinding = ItemCommentSubNewBinding.inflate(
                        LayoutInflater.from(context), null, false)

                    // Only the first reply line gets extra top padding, which separates it from
                    // the comment body.
                    if (j == 0) {
                        subBinding.message.setPadding(0, 10f.dpToPxInt(), 0, 3f.dpToPxInt())
                    }

                    val subMsgBuilder = StringBuilder()
                    val nickname = subUser.getString("nickname")
                    subMsgBuilder.append("<a href='https://www.community.example//user/").append(subUser.getInt("userId")).append("'>").append(TextUtils.htmlEncode(nickname)).append(" ").append("</a>")
                    // Offset of the author tag in the rendered text. The anchor markup disappears
                    // when the HTML is parsed, leaving the nickname and a space. For example,
                    // nickname "Ann" gives tagStart 4, and the two-character tag gives tagEnd 6.
                    val tagStart = (nickname + " ").length

                    var tag = ""
                    if (userId == JsonArrayUtil.getInt(subUser, "id")) {
                        tag = "作者"
                        subMsgBuilder.append(tag)
                    }
                    // When the replier is not the author, tag is empty and tagEnd equals tagStart;
                    // the span below is then skipped by the same condition.
                    val tagEnd = tagStart + tag.length

                    // Index of this reply in the unfiltered replyArr, found by reference identity,
                    // so menu actions address the original array even when hidden replies were
                    // skipped. It is -1 when no element there is the same instance.
                    val replyPosition = (0 until replyArr.length()).indexOfFirst { replyArr.opt(it) === replyNode }
                    val sourceUser = JsonArrayUtil.getJSONObject(replyNode, "toUser")
                    // With a target user the line reads "nickname [tag]回复 target: content";
                    // without one it reads "nickname [tag]: content". The reply content is
                    // appended without HTML encoding.
                    if (sourceUser != null) {
                        subMsgBuilder.append("回复 ").append("<a href='https://www.community.example//user/").append(sourceUser.getInt("userId")).append("'>")
                            .append(TextUtils.htmlEncode(JsonArrayUtil.getString(sourceUser, "nickname").toString())).append("</a>")
                        subMsgBuilder.append(": ").append(JsonArrayUtil.getString(replyNode, "content"))
                    } else {
                        subMsgBuilder.append(": ").append(JsonArrayUtil.getString(replyNode, "content"))
                    }

                    val subSpannable = UiUtils.toSpannableHtml(subMsgBuilder.toString())
                    UiUtils.insertMemeImages(context, subSpannable)

                    if (userId == JsonArrayUtil.getInt(subUser, "id")) {
                        // Colours the author tag using the offsets computed before the HTML was
                        // parsed.
                        subSpannable.setSpan(ColorTextSpan(context, R.color.colorPrimary, tag, 10), tagStart, tagEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }

                    subBinding.message.text = subSpannable
                    UiUtils.setAppLinkMovement(subBinding.message.context, subBinding.message)

                    UiUtils.renderStickers(subBinding.stickerContainer, replyNode)

                    // Both the sub-row and its text view react, since the text view's own
                    // link-movement handling would otherwise take the touch.
                    subBinding.root.setOnClickListener { replyTo(commentNode, replyNode) }
                    subBinding.message.setOnClickListener { replyTo(commentNode, replyNode) }

                    subBinding.root.setOnLongClickListener {
                        // Passes the comment's data index, not the adapter position, together with
                        // the reply's replyArr index.
                        openSubCommentMenu(commentNode, replyNode, holder.absoluteAdapterPosition - (if (headerBinding == null) 0 else 1), replyPosition)
                        true
                    }
                    subBinding.message.setOnLongClickListener {
                        openSubCommentMenu(commentNode, replyNode, holder.absoluteAdapterPosition - (if (headerBinding == null) 0 else 1), replyPosition)
                        true
                    }

                    b.layoutSubComment.addView(subBinding.root)
                }
            } else {
                b.layoutSub.visibility = View.GONE
            }

            val count = JsonArrayUtil.getIntOrDefault(commentNode, "replyCount", 0)
            // More than three replies shows a "check all N replies" link that opens the full reply
            // screen. The context must be an AppCompatActivity for the cast to succeed. The
            // position extra is the adapter position, header row included.
            if (count > 3) {
                b.textMoreSubComment.text = context.getString(R.string.text_comment_check_all) + count + context.getString(R.string.text_comment_reply_count)
                b.textMoreSubComment.visibility = View.VISIBLE
                b.textMoreSubComment.setOnClickListener {
                    val intent = Intent(context, ForumCommentReplyActivity::class.java)
                    intent.putExtra("discuss", commentNode.toString())
                    intent.putExtra("relateNodeId", relateItemNodeId)
                    intent.putExtra("userId", userId)
                    intent.putExtra("position", holder.absoluteAdapterPosition)
                    (context as AppCompatActivity).startActivityForResult(intent, 17)
                }
            } else {
                b.textMoreSubComment.visibility = View.GONE
            }

            b.btnMoreActions.setOnClickListener {
                openCommentMenu(commentNode, holder.absoluteAdapterPosition, holder.absoluteAdapterPosition - (if (headerBinding == null) 0 else 1))
            }

            b.commentText.setOnClickListener {
                replyToComment(commentNode)
            }

            // Hides the divider on the last data row. For example, with a header and 3 comments,
            // position 3 gives 3 - 1 == 2, which is the last index.
            b.line1.visibility = if (position - headerOffset == getJsonArray().length() - 1) View.GONE else View.VISIBLE

        } catch (e: Exception) {
            // Any missing key or failed cast stops binding at that point, so the row can keep
            // partially updated views.
            LogUtil.reportException(e)
        }
    }

    /**
     * toReply null means a reply to the top-level comment with a plain prefix hint. Otherwise the
     * hint names the replied-to user, and both that reply's id and its author id are forwarded to
     * the listener.
     */
    fun showReplyInput(ctx: Context, comment: JSONObject, toReply: JSONObject?, relateItemNodeId: Long,
                       adapter: BaseBindingAdapter) {
        val prefix = ctx.getString(R.string.text_comment_reply)

        val toReplyId = if (toReply != null) JsonArrayUtil.getString(toReply, "id") else null
        val toUserId = if (toReply != null) JsonArrayUtil.getStringByPath(toReply, "user", "id") else null
        val hint = if (toReply != null) {
            ctx.getString(R.string.text_comment_reply_2) + " " + JsonArrayUtil.getStringByPath(toReply, "user", "nickname") + ": "
        } else {
            prefix
        }

        CommentInputDialog.Builder(ctx)
            .setHint(hint)
            .setAit(false)
            .setOnSend(ReplySubmitListener(ctx, relateItemNodeId, comment, toUserId, toReplyId, adapter))
            .build()
    }

    /**
     * Sends the reply typed in the input dialog and, on success, appends the server's reply object
     * to the comment it belongs to.
     */
    class ReplySubmitListener(
        private val context: Context,
        private val relateItemNodeId: Long,
        private val comment: JSONObject,
        private val toUserId: String?,
        private val toReplyId: String?,
        private val adapter: BaseBindingAdapter
    ) : CommentInputDialog.OnSendListener {
        @SuppressLint("NotifyDataSetChanged")
        override fun onSend(dialog: CommentInputDialog, text: String, stickerList: String) {
            UiUtils.createWaitDialog(context.getString(R.string.text_dialog_submit))
            val params = ApiClient.toParams(
                "itemNodeId", relateItemNodeId,
                "discussNodeId", JsonArrayUtil.getLong(comment, "id"),
                "content", text,
                "toUserNodeId", toUserId,
                "toReplyNodeId", toReplyId
            )

            // An empty sticker list arrives as "[]", and in that case no emoticon parameter is
            // sent.
            if (stickerList != "[]") {
                params.put("emoticon", stickerList)
            }

            ApiClient.postAsync("api/discuss/reply/add", params) {
                // The wait dialog is closed before the result is checked, so it is closed on both
                // success and failure.
                WaitDialog.dismiss()
                if (it.isSuccess) {
                    try {
                        dialog.dismiss()
                        // Changes the comment JSONObject held by the adapter's data in place,
                        // creating replyArr if it is absent. A full refresh then redraws the row
                        // with the new reply and count.
                        JsonArrayUtil.getOrCreateArray(comment, "replyArr").put(it.getJSONObject("reply"))
                        JsonArrayUtil.putValue(comment, "replyCount", JsonArrayUtil.getInt(comment, "replyCount") + 1)
                        adapter.notifyDataSetChanged()
                    } catch (e: Exception) {
                        LogUtil.reportException(e)
                    }
                } else {
                    UiUtils.showToast(it.msg)
                    // On failure the input dialog stays open with the error toast shown, and its
                    // stickers are restored.
                    dialog.restoreStickers(false)
                }
            }
        }
    }

    fun showCommentMenu(
        ctx: Context, comment: JSONObject, reply: JSONObject?,
        adapter: BaseBindingAdapter, userId: Int, type: String,
        relateItemNodeId: Long, position: Int, replyPosition: Int, isParent: Boolean
    ) {
        // Nothing is shown unless the login check passes.
        if (!Prefs.requireLogin(ctx)) return

        // The menu acts on the reply when one is given, otherwise on the comment itself; copy,
        // report and delete all read from this node.
        val replyNode = reply ?: comment
        val user = JsonArrayUtil.getJSONObject(replyNode, "user")
        val channel = App.getUserInfo()

        val dialog = android.app.Dialog(ctx, R.style.BottomDialog)
        val win = dialog.window!!
        win.setWindowAnimations(R.style.BottomDialog_Animation)

        val dialogB = DialogCommentBinding.inflate(LayoutInflater.from(ctx), null, false)
        dialog.setContentView(dialogB.root)
        dialog.window!!.setGravity(Gravity.BOTTOM)
        dialog.show()

        val wlp = dialogB.root.layoutParams
        // The root's layout params exist only after setContentView and show, and the width is
        // stretched to the full screen.
        wlp.width = UiUtils.getScreenWidth(ctx).toInt()

        // Checks are evaluated in order: own content shows delete, then userType 3 or more shows
        // manage, then the thread author (userId) gets report and delete, and everyone else gets
        // report only.
        if (JsonArrayUtil.valueEquals(user, channel, "id")) {
            UiUtils.setVisibilityAll(View.VISIBLE, dialogB.deleteText)
        } else if (JsonArrayUtil.getInt(channel, "userType") >= 3) {
            UiUtils.setVisibilityAll(View.VISIBLE, dialogB.manageText)
        } else if (userId > 0 && userId == JsonArrayUtil.getInt(channel, "id")) {
            UiUtils.setVisibilityAll(View.VISIBLE, dialogB.reportText, dialogB.deleteText)
        } else {
            UiUtils.setVisibilityAll(View.VISIBLE, dialogB.reportText)
        }

        dialogB.cancelText.setOnClickListener { dialog.dismiss() }
        dialogB.replyText.setOnClickListener {
            showReplyInput(ctx, comment, reply, relateItemNodeId, adapter)
            dialog.dismiss()
        }

        dialogB.copyText.setOnClickListener {
            AppUtils.copyToClipboard(ctx, JsonArrayUtil.getString(replyNode, "content"))
            dialog.dismiss()
        }

        dialogB.reportText.setOnClickListener {
            // The report type depends on isParent, while deletes send the type argument. Callers
            // pass "discuss" with isParent true and "discuss_reply" with false.
            val reportType = if (isParent) "discuss" else "discuss_reply"
            ItemHelper.showReportDialog(ctx, JsonArrayUtil.getLong(replyNode, "id").toLong(), reportType)
            dialog.dismiss()
        }

        dialogB.deleteText.setOnClickListener {
            dialog.dismiss()
            DialogUtils.showSimpleMessageDialog(ctx, ctx.getString(R.string.text_comment_delete), ctx.getString(R.string.text_comment_cannot_reply_after_delete)) { _, _ ->
                ApiClient.postAsync("api/discuss/del", ApiClient.toParams("nodeId", JsonArrayUtil.getLong(replyNode, "id"), "type", type)) {
                    UiUtils.showToast(it.msg)
                    // For a top-level comment, position is the adapter row and replyPosition the
                    // data index. For a reply, position is the comment's data index, so the header
                    // offset is added back before notifyItemChanged.
                    if (it.isSuccess && position != -1) {
                        if (reply == null) {
                            adapter.notifyItemRemoved(position)
                            adapter.getJsonArray().remove(replyPosition)
                        } else {
                            JsonArrayUtil.removeItemAt(JsonArrayUtil.getJSONArray(comment, "replyArr"), replyPosition)
                            // Keeps replyCount in step with replyArr, so the "check all" link
                            // threshold stays consistent after removal.
                            JsonArrayUtil.putValue(comment, "replyCount", JsonArrayUtil.getInt(comment, "replyCount") - 1)
                            adapter.notifyItemChanged(position + if (headerBinding == null) 0 else 1)
                        }
                    }
                }
                false
            }
        }

        dialogB.manageText.setOnClickListener {
            DialogUtils.showSimpleMessageDialog(ctx, ctx.getString(R.string.text_comment_delete), ctx.getString(R.string.text_comment_cannot_reply_after_delete)) { _, _ ->
                ApiClient.postAsync("api/discuss/del", ApiClient.toParams("nodeId", JsonArrayUtil.getLong(replyNode, "id"), "type", type)) {
                    UiUtils.showToast(it.msg)
                    // Unlike the delete path, this checks replyPosition. A reply whose identity
                    // lookup returned -1 is therefore left in place here.
                    if (it.isSuccess && replyPosition != -1) {
                        if (reply == null) {
                            adapter.getJsonArray().remove(replyPosition)
                            adapter.notifyItemRemoved(position)
                        } else {
                            JsonArrayUtil.removeItemAt(JsonArrayUtil.getJSONArray(comment, "replyArr"), replyPosition)
                            JsonArrayUtil.putValue(comment, "replyCount", JsonArrayUtil.getInt(comment, "replyCount") - 1)
                            adapter.notifyItemChanged(position + if (headerBinding == null) 0 else 1)
                        }
                    }
                }
                false
            }
            // The menu closes as soon as the confirmation appears, while the delete itself runs
            // only from the confirmation callback.
            dialog.dismiss()
        }
    }
}
