/*
 * Shows one comment thread in a RecyclerView: the parent comment as a fixed header row, then its
 * replies, or a single empty-message row when there are none. Every adapter position is offset by
 * one for the header, so reply index = position − 1. The header is built and bound once in
 * onCreateViewHolder from commentData, while reply rows are bound in onBindViewHolder from the
 * replaceable replys array. Taps on text, the menu button and the praise button hand the comment,
 * the tapped reply (or null for the header), this adapter and the callback to CommentReplyActivity
 * or CommentListAdapter.
 */
package net.tortenix.ui.comment

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import net.tortenix.R
import net.tortenix.databinding.HeaderCommentReplyBinding
import net.tortenix.databinding.ItemCommentBinding
import net.tortenix.databinding.ItemEmptyBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.part.comment.CommentListAdapter
import net.tortenix.ui.user.UserInfoActivity
import net.tortenix.utils.DateUtils
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.UiUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * The constructor arguments are copied into properties in init. The reply and menu handlers also
 * get this adapter, so that code can reach the reply list through getJsonArray and setJsonArray.
 */
class CommentReplyAdapter(
    val context: Context,
    val commentData: JSONObject,
    replys: JSONArray,
    relateItemNodeId: Long,
    albumUserId: Int,
    relateItemId: Int,
    relateItemType: String,
    onUpdateComment: CommentReplyActivity.ReplyCallback
) : BaseBindingAdapter() {
    /**
     * Shared by getItemCount, getItemViewType and onBindViewHolder, so all three must see the same
     * array. It is mutable only through setJsonArray.
     */
    var replys: JSONArray
    val relateItemNodeId: Long
    val albumUserId: Int
    /**
     * A value of -1 hides the header's source button.
     */
    val relateItemId: Int
    val relateItemType: String
    val onUpdateComment: CommentReplyActivity.ReplyCallback

    init {
        this.replys = replys
        this.relateItemNodeId = relateItemNodeId
        this.albumUserId = albumUserId
        this.relateItemId = relateItemId
        this.relateItemType = relateItemType
        this.onUpdateComment = onUpdateComment
    }

    /**
     * A null argument becomes an empty array, which leaves the header plus the empty-message row.
     */
    override fun setJsonArray(datas: JSONArray?) {
        replys = datas ?: JSONArray()
    }

    override fun getJsonArray(): JSONArray {
        return replys
    }

    /**
     * For example, 3 replies give 4 rows (header plus replies 0–2), and 0 replies give 2 rows
     * (header plus empty row).
     */
    override fun getItemCount(): Int {
        // 添加一个头部
        return if (replys.length() == 0) 1 + 1 else replys.length() + 1
    }

    /**
     * The empty type is only returned while the list is empty, which is the only time position 1
     * has no reply to show.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) TYPE_HEADER else if (replys.length() == 0) TYPE_EMPTY else TYPE_ITEM
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        if (holder.getItemViewType() == TYPE_HEADER || holder.getItemViewType() == TYPE_EMPTY) {
            // 头部与空视图已在 onCreateViewHolder 中完成绑定
            return
        } else {
            try {
                val obj: JSONObject
                val self = holder.binding as ItemCommentBinding

                // Subtracts the header row: absolute position 1 maps to reply index 0.
                val posEnd = holder.getAbsoluteAdapterPosition() - 1
                obj = replys.getJSONObject(posEnd)

                // 如果是已屏蔽的评论，则隐藏
                if ("(\u5df2\u5c4f\u853d)" == JsonArrayUtil.getString(obj, "content")) {
                    // The collapsed row has no padding and no top margin, so it takes no visible
                    // space.
                    self.layoutGroup.visibility = View.GONE
                    self.commentText.visibility = View.GONE
                    self.container.setPadding(0, 0, 0, 0)
                    val contMarLayoutPar =
                        self.container.layoutParams as ViewGroup.MarginLayoutParams
                    contMarLayoutPar.topMargin = 0
                    return
                } else {
                    // 还原被修改的UI
                    self.container.setPadding(
                        1f.dpToPxInt(),
                        1f.dpToPxInt(),
                        1f.dpToPxInt(),
                        1f.dpToPxInt()
                    )
                    val contMarLayoutPar =
                        self.container.layoutParams as ViewGroup.MarginLayoutParams
                    contMarLayoutPar.topMargin = UiUtils.dpToPx(context, 15f)

                    self.layoutGroup.visibility = View.VISIBLE
                }

                // 填充数据
                val user = JsonArrayUtil.getJSONObject(obj, "user")

                self.userHeader.setImageUrlWithSuffix(
                    ServerConfig.head_s,
                    JsonArrayUtil.getStringValue(user, ServerConfig.head_s, "header")
                )
                self.userHeader.setOnClickListener {
                    if (user != null) {
                        val intent = Intent(
                            context,
                            UserInfoActivity::class.java
                        )
                        intent.putExtra("userData", user.toString())
                        context.startActivity(intent)
                    }
                }
                // The level and nickname are read through JsonArrayUtil from the possibly null
                // user object.
                self.userLevel.setImageResource(UiUtils.getLevelIcon(JsonArrayUtil.getInt(user, "level")))
                self.userNickname.text = JsonArrayUtil.getString(user, "nickname")
                // Unlike the header, this uses obj.getString, so a reply without addTime throws
                // and goes to the catch below.
                val time = obj.getString("addTime")
                self.commentTime.setText(DateUtils.formatTimeAgoCompactString(time))

                val reply = JsonArrayUtil.getJSONObject(obj, "toUser")
                var content: String = JsonArrayUtil.getString(obj, "content")
                // Entity-encoded anchors are turned back into tags only when an encoded closing
                // tag is present. The "&gt;" replacement then applies to every occurrence in the
                // content, not just inside anchors.
                if (content.contains("&lt;/a&gt;")) content =
                    content.replace("&lt;/a&gt;", "</a>").replace("&lt;a", "<a").replace(
                        "&gt;",
                        ">"
                    )
                // For a reply to someone, the text becomes the reply label, an anchor carrying the
                // target's userId, the HTML-encoded nickname, " : " and then the content. For
                // example, a nickname "A<B" is encoded to "A&lt;B" so it shows as text and not as
                // markup.
                if (reply != null) {
                    val replyStr = (context.getString(R.string.btn_reply)
                            + " <a href='https://www.figures.example//user/" + reply.getInt("userId") + "'>" + TextUtils.htmlEncode(
                        JsonArrayUtil.getString(
                            reply,
                            "nickname"
                        )
                    ) + "</a> : " + content)
                    // This branch routes links through the app-link handling and colors them. The
                    // plain branch below uses browser links.
                    UiUtils.setHtmlTextAppLinks(self.commentText, replyStr)
                    UiUtils.setAppLinkMovement(context, self.commentText)
                    self.commentText.visibility = View.VISIBLE
                    self.commentText.setLinkTextColor(
                        ResourcesCompat.getColor(
                            context.resources,
                            R.color.textPersonLink,
                            null
                        )
                    )
                } else {
                    // Empty content hides the text view; stickers are still rendered below.
                    if (content.isEmpty()) {
                        self.commentText.visibility = View.GONE
                    } else {
                        UiUtils.setHtmlTextBrowserLinks(self.commentText, content)
                        self.commentText.visibility = View.VISIBLE
                    }
                }

                UiUtils.renderStickers(self.stickerContainer, obj)

                // Passes this reply as the target, whereas the header passes null to reply to the
                // parent comment.
                self.commentText.setOnClickListener {
                    CommentReplyActivity.showReplyInput(
                        context,
                        commentData,
                        obj,
                        this@CommentReplyAdapter,
                        onUpdateComment
                    )
                }

                // The position is read when the button is tapped, not when the row is bound, so it
                // stays correct after rows are inserted or removed.
                self.btnMoreActions.setOnClickListener { v ->
                    CommentReplyActivity.showItemMenu(
                        context,
                        commentData,
                        obj,
                        this@CommentReplyAdapter,
                        albumUserId,
                        holder.getAbsoluteAdapterPosition(),
                        onUpdateComment
                    )
                }
            } catch (e: Exception) {
                // A reply missing a required field throws here. It is
                // reported, and the row stays partly bound instead of crashing the list.
                LogUtil.reportException(e)
            }
        }
    }

    /**
     * The header's data comes from commentData as it is when the holder is created;
     * onBindViewHolder never binds it again.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        if (viewType == TYPE_HEADER) {
            val header = HeaderCommentReplyBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            // 添加一个数据头部
            val user = JsonArrayUtil.getJSONObject(commentData, "user")

            header.userLevel.setImageResource(UiUtils.getLevelIcon(JsonArrayUtil.getInt(user, "level")))
            header.userHeader.setImageUrlWithSuffix(
                ServerConfig.head_s,
                JsonArrayUtil.getStringValue(user, ServerConfig.head_s, "header")
            )
            header.userHeader.setOnClickListener {
                if (user != null) {
                    val intent = Intent(
                        context,
                        UserInfoActivity::class.java
                    )
                    intent.putExtra("userData", user.toString())
                    context.startActivity(intent)
                }
            }
            header.userNickname.text = JsonArrayUtil.getString(user, "nickname")
            // The source button opens the related item, built from relateItemType and
            // relateItemId.
            header.checkSource.visibility =
                if (this.relateItemId != -1) View.VISIBLE else View.GONE
            header.checkSource.setOnClickListener {
                val intent =
                    UiUtils.createItemIntent(context, this.relateItemType, this.relateItemId)
                context.startActivity(intent)
            }
            // Same entity-to-anchor conversion as for replies, applied only to non-empty content.
            var content = JsonArrayUtil.getString(commentData, "content")
            if (!content.isEmpty()) {
                header.commentText.visibility = View.VISIBLE
                if (content.contains("&lt;/a&gt;")) content =
                    content.replace("&lt;/a&gt;", "</a>").replace("&lt;a", "<a").replace("&gt;", ">")
                UiUtils.setHtmlTextAppLinks(header.commentText, content)
            } else {
                header.commentText.visibility = View.GONE
            }

            UiUtils.renderStickers(header.stickerContainer, this.commentData)

            val time = JsonArrayUtil.getString(commentData, "addTime")
            header.commentTime.setText(DateUtils.formatTimeAgoCompactString(time))
            // A missing praiseCount counts as 0. Only positive counts are written, so zero leaves
            // the layout's own text.
            val count = JsonArrayUtil.getIntOrDefault(commentData, "praiseCount", 0)
            if (count > 0) header.txtPraiseCount.setText("" + count)
            // A null reply and position 0 tell the menu it acts on the parent comment.
            header.btnMoreActions.setOnClickListener { v ->
                CommentReplyActivity.showItemMenu(
                    context,
                    this.commentData,
                    null,
                    this@CommentReplyAdapter,
                    this.albumUserId,
                    0,
                    onUpdateComment
                )
            }
            // The count view is passed along so sendPraise can update the shown count for this
            // comment.
            header.btnPraise.setOnClickListener { v ->
                CommentListAdapter.sendPraise(
                    this.commentData,
                    v,
                    header.txtPraiseCount,
                    this.relateItemNodeId
                )
            }
            header.commentText.setOnClickListener { v ->
                CommentReplyActivity.showReplyInput(
                    context,
                    commentData,
                    null,
                    this@CommentReplyAdapter,
                    onUpdateComment
                )
            }

            return BindingHolder(header)
        } else if (viewType == TYPE_EMPTY) {
            val binding = ItemEmptyBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            // Used only as the single row after the header when replys is empty.
            binding.message.setText(context.resources.getString(R.string.msg_empty))
            return BindingHolder(binding)
        } else {
            val binding =
                ItemCommentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BindingHolder(binding)
        }
    }

    /**
     * View type ids: the header, reply and empty types must stay distinct, since getItemViewType
     * and onCreateViewHolder choose layouts by them.
     */
    companion object {
        const val TYPE_HEADER = 1
        const val TYPE_ITEM = 2
        const val TYPE_EMPTY = 3
    }
}
