/*
 * Adapter for the reply screen. Row 0 is a header showing the parent comment, followed by one row
 * per reply, or by a single empty-message row when there are none. The header is filled once, when
 * its holder is created, from commentData. Reply rows are filled in onBindViewHolder from replys,
 * offset by one for the header. Taps on avatars open user screens, and taps on text or the more
 * button open reply or action dialogs from CommentDialogs. These dialogs receive this adapter, the
 * related node id and the activity's update callback. The activity reads replys back through
 * getJsonArray when leaving.
 */
package net.tortenix.ui.forum.comment

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import forum.comment.CommentDialogs
import net.tortenix.R
import net.tortenix.databinding.HeaderForumCommentReplyBinding
import net.tortenix.databinding.ItemCommentBinding
import net.tortenix.databinding.ItemEmptyBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.forum.ForumUserActivity
import net.tortenix.ui.user.UserInfoActivity
import net.tortenix.utils.DateUtils
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.UiUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * commentData is the parent comment. replys can be swapped through setJsonArray. userId and
 * relateItemNodeId are only forwarded to the dialogs.
 */
class ForumCommentReplyAdapter(
        private val context: Context,
        private val commentData: JSONObject,
        private var replys: JSONArray,
        private val relateItemNodeId: Long,
        private val userId: Int,
        private val onUpdateComment: ForumCommentReplyActivity.UpdateCallback
) : BaseBindingAdapter() {

    override fun setJsonArray(datas: JSONArray?) {
        // A null list becomes an empty array, so replys is never null and the count and type
        // methods can call length() on it.
        this.replys = datas ?: JSONArray()
    }

    override fun getJsonArray(): JSONArray {
        // Returns the live array, not a copy, so changes to it show up in what the activity sends
        // back.
        return replys
    }

    override fun getItemCount(): Int {
        // One header plus either every reply or one empty row: 0 replies gives 2 rows, and 4
        // replies gives 5.
        return (if (this.replys.length() == 0) 1 else this.replys.length()) + 1
    }

    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return TYPE_HEADER
        }
        // Every non-header position is an item when replies exist. Otherwise the only other row is
        // the empty row at position 1.
        return if (this.replys.length() != 0) TYPE_ITEM else TYPE_EMPTY
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        if (viewType == TYPE_HEADER) {
            // The header is bound here rather than in onBindViewHolder, which skips it. Its
            // content therefore reflects commentData as it was when the holder was made.
            val binding =
                    HeaderForumCommentReplyBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                    )
            // 评论
            val user: JSONObject? = JsonArrayUtil.getJSONObject(commentData, "user")
            binding.userLevel.setImageResource(UiUtils.getLevelIcon(JsonArrayUtil.getInt(user, "level")))
            binding
                    .userHeader
                    .setImageUrlWithSuffix(
                            ServerConfig.head_s,
                            JsonArrayUtil.getStringValue(user, ServerConfig.head_s, "header")
                    )
            binding.userHeader
                    .setOnClickListener { v: View -> this.onHeaderAvatarClick(user, v) }
            // This header has no praise button.
            binding.btnPraise.visibility = View.GONE
            binding.userNickname.text = JsonArrayUtil.getString(user, "nickname")
            // A floor of 12 shows as "#12".
            val floor = "#" + JsonArrayUtil.getString(commentData, "floor")
            binding.commentFloor.text = floor

            // 内容
            val content = JsonArrayUtil.getString(commentData, "content")
            // Empty content hides the text view instead of leaving a blank gap. Stickers are still
            // rendered below.
            if (content.isEmpty()) {
                binding.commentText.visibility = View.GONE
            } else {
                binding.commentText.visibility = View.VISIBLE
                UiUtils.setHtmlTextAppLinks(binding.commentText, content)
            }

            UiUtils.renderStickers(binding.stickerContainer, commentData)

            val addTime = JsonArrayUtil.getString(commentData, "addTime")
            binding.commentTime.text = DateUtils.formatTimeAgoCompactString(addTime)
            binding.btnMoreActions
                    .setOnClickListener { v: View -> this.onHeaderMoreClick(v) }
            // Tapping the comment text opens a reply to the parent comment itself.
            binding.commentText
                    .setOnClickListener { v: View -> this.onHeaderReplyClick(v) }

            return BindingHolder(binding)
        }

        if (viewType == TYPE_EMPTY) {
            val binding =
                    ItemEmptyBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                    )
            binding.message.text = context.resources.getString(R.string.msg_empty)
            return BindingHolder(binding)
        }

        val binding =
                ItemCommentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        // Header and empty rows are fully set up at creation, so there is nothing to bind.
        if (holder.itemViewType == TYPE_HEADER || holder.itemViewType == TYPE_EMPTY) {
            return
        }
        try {
            val binding = holder.binding as ItemCommentBinding
            // Minus one skips the header: adapter position 1 is reply 0.
            val reply = this.replys.getJSONObject(holder.absoluteAdapterPosition - 1)
            // 已屏蔽则不展示
            if ("(已屏蔽)" == JsonArrayUtil.getString(reply, "content")) {
                binding.layoutGroup.visibility = View.GONE
                binding.commentText.visibility = View.GONE
                binding.container.setPadding(0, 0, 0, 0)
                val mlp = binding.container.layoutParams as ViewGroup.MarginLayoutParams
                mlp.topMargin = 0
                return
            }
            // Holders are recycled, so a normal row must restore the 1dp padding, the 15dp top
            // margin and the visibility that a collapsed row may have removed.
            binding.container
                    .setPadding(
                            1f.dpToPxInt(),
                            1f.dpToPxInt(),
                            1f.dpToPxInt(),
                            1f.dpToPxInt()
                    )
            val mlp = binding.container.layoutParams as ViewGroup.MarginLayoutParams
            mlp.topMargin = UiUtils.dpToPx(context, 15f)
            binding.layoutGroup.visibility = View.VISIBLE
            // A missing "user", "nickname" or "addTime" throws a JSONException. The catch below
            // reports it and hides the row's content.
            val user = reply.getJSONObject("user")
            binding.userHeader
                    .setImageUrlWithSuffix(
                            ServerConfig.head_s,
                            JsonArrayUtil.getStringValue(user, ServerConfig.head_s, "header")
                    )
            binding.userHeader.setOnClickListener { v: View -> this.onAvatarClick(user, v) }
            binding
                    .userLevel
                    .setImageResource(UiUtils.getLevelIcon(JsonArrayUtil.getInt(user, "level")))
            binding.userNickname.text = user.getString("nickname")

            val addTime = reply.getString("addTime")
            binding.commentTime.text = DateUtils.formatTimeAgoCompactString(addTime)

            // 是否有回复别人
            val toUser = JsonArrayUtil.getJSONObject(reply, "toUser")
            val content = JsonArrayUtil.getString(reply, "content")
            if (toUser != null) {
                UiUtils.setHtmlTextAppLinks(
                        binding.commentText,
                        context.getString(R.string.text_comment_reply_2) +
                                "<b>" +
                                JsonArrayUtil.getString(toUser, "nickname") +
                                "</b> : " +
                                content
                )
                binding.commentText.visibility = View.VISIBLE
            } else {
                if (content.isEmpty()) {
                    binding.commentText.visibility = View.GONE
                } else {
                    binding.commentText.visibility = View.VISIBLE
                    UiUtils.setHtmlTextAppLinks(binding.commentText, content)
                }
            }

            UiUtils.renderStickers(binding.stickerContainer, reply)

            // Each bind replaces the listeners so they capture this reply, not one from the
            // holder's earlier use.
            binding
                    .commentText
                    .setOnClickListener { v: View -> this.onItemReplyClick(reply, v) }
            binding
                    .btnMoreActions
                    .setOnClickListener { v: View -> this.onItemMoreClick(reply, holder, v) }
        } catch (e: Exception) {
            LogUtil.reportException(e)
            (holder.binding as? ItemCommentBinding)?.let {
                it.layoutGroup.visibility = View.GONE
                it.commentText.visibility = View.GONE
                it.userHeader.setOnClickListener(null)
                it.commentText.setOnClickListener(null)
                it.btnMoreActions.setOnClickListener(null)
            }
        }
    }

    private fun onAvatarClick(obj: JSONObject, v: View) {
        // Reply authors open ForumUserActivity with the user JSON as a string.
        ForumUserActivity.start(context, obj.toString())
    }

    private fun onItemReplyClick(obj: JSONObject, v: View) {
        // Passes the tapped reply as the reply target, whereas a header reply passes null.
        CommentDialogs.showReplyInput(
            context,
            this.commentData,
            obj,
            this.relateItemNodeId,
            this,
            onUpdateComment
        )
    }

    private fun onItemMoreClick(obj: JSONObject, holder: BindingHolder, v: View) {
        // Passes the adapter position, which includes the header offset: the first reply goes as
        // 1, with the type "discuss_reply".
        CommentDialogs.showActionDialog(
            context,
            this.commentData,
            obj,
            this,
            this.userId,
            "discuss_reply",
            this.relateItemNodeId,
            holder.absoluteAdapterPosition,
            onUpdateComment
        )
    }

    private fun onHeaderAvatarClick(obj: JSONObject?, v: View) {
        // The header avatar opens UserInfoActivity with the "userData" extra. Nothing happens when
        // the comment has no user object.
        if (obj != null) {
            val intent = Intent(context, UserInfoActivity::class.java)
            intent.putExtra("userData", obj.toString())
            context.startActivity(intent)
        }
    }

    private fun onHeaderMoreClick(v: View) {
        // Uses the type "discuss", no reply object and position -1 to act on the parent comment.
        CommentDialogs.showActionDialog(
            context,
            this.commentData,
            null,
            this,
            this.userId,
            "discuss",
            this.relateItemNodeId,
            -1,
            onUpdateComment
        )
    }

    private fun onHeaderReplyClick(v: View) {
        CommentDialogs.showReplyInput(
            context,
            this.commentData,
            null,
            this.relateItemNodeId,
            this,
            onUpdateComment
        )
    }

    companion object {
        /**
         * View type ids returned by getItemViewType and checked in onCreateViewHolder and
         * onBindViewHolder.
         */
        const val TYPE_HEADER = 1
        const val TYPE_ITEM = 2
        const val TYPE_EMPTY = 3
    }
}
