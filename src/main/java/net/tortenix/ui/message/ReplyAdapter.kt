/*
 * Renders reply, mention and remind notices from a JSONArray in which each message object carries
 * a nested "dataMap". Binding picks a label and a content source from the item type and from
 * marker anchors in the HTML title, and shows an unread dot from "state". In normal mode a tap
 * marks the message read through api/push/read and may open CommentReplyActivity. In select mode a
 * tap toggles an "isSelect" flag written onto the JSON object itself, so selections survive
 * rebinds. A long press flips the isSelectMode flag this adapter reads and reports the change to
 * the optional listener.
 */
package net.tortenix.ui.message

import android.content.Context
import android.content.Intent
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.res.ResourcesCompat

import net.tortenix.R
import net.tortenix.base.BaseNoticeAdapter
import net.tortenix.databinding.ItemReplyBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.comment.CommentReplyActivity
import net.tortenix.ui.user.UserInfoActivity
import net.tortenix.utils.DateUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient

import org.json.JSONArray
import org.json.JSONObject

/**
 * onDeleteMessage may be null; then a long press neither changes mode nor is consumed, and
 * select-mode taps only flip the flag and rebind.
 */
class ReplyAdapter(
    val context: Context,
    var list: JSONArray,
    private val onDeleteMessage: MessageNoticeActivity.SelectListener?
) : BaseNoticeAdapter() {

    /**
     * A null array becomes an empty one, so getItemCount and binding never see null; observers are
     * not notified here.
     */
    override fun setData(datas: JSONArray?) {
        list = datas ?: JSONArray()
    }

    override fun getData(): JSONArray {
        return list
    }

    override fun getItemCount(): Int = list.length()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        return BindingHolder(ItemReplyBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    /**
     * The whole bind runs inside one try, so a malformed item is reported and the row stays only
     * partly bound instead of crashing the list.
     */
    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        try {
            val json = JsonArrayUtil.getJSONObjectAt(list, position)
            val dataMap = JsonArrayUtil.getJSONObject(json, "dataMap")

            val itemType = JsonArrayUtil.getString(dataMap, "itemType")

            val binding = holder.binding as ItemReplyBinding
            // The ServerConfig.head_s value serves both as the size suffix for the image and as an
            // argument to the header lookup.
            binding.userHeader.setImageUrlWithSuffix(ServerConfig.head_s, JsonArrayUtil.getStringValue(dataMap, ServerConfig.head_s, "header"))
            binding.txtName.setText(JsonArrayUtil.getString(dataMap, "nickname"))
            // The raw "date" string of the message, not of the dataMap, drives the relative time
            // label.
            binding.txtTime.text = DateUtils.formatTimeAgoCompactString(JsonArrayUtil.getString(json, "date"))
            // 内容文本直接转换为纯文本，强制不要留下 img 或 a 占位污染原文
            binding.txtComment.text = Html.fromHtml(JsonArrayUtil.getString(json, "title"), Html.FROM_HTML_MODE_LEGACY).toString()

            binding.userHeader.setOnClickListener {
                val it = Intent(context, UserInfoActivity::class.java)
                it.putExtra("userId", JsonArrayUtil.getInt(dataMap, "userId"))
                context.startActivity(it)
            }

            // 未读状态处理
            val state = JsonArrayUtil.getIntOrDefault(json, "state", -1)
            // Only state 0 counts as unread; a missing state defaults to -1, so the dot stays
            // hidden.
            if (state == 0) {
                binding.unreadCircle.visibility = View.VISIBLE
            } else {
                binding.unreadCircle.visibility = View.GONE
            }

            when {
                // Order matters: album and article notices with a "comment" field win first, then
                // the mention marker in the title, then the generic comment reply. For example, an
                // "album" item without "comment" falls through, and if its title has no mention
                // anchor it is labelled as a comment reply showing "reply".
                itemType == "album" && dataMap != null && dataMap.has("comment") -> {
                    binding.txtReply.text = context.getString(R.string.text_message_notice_reply_album)
                    UiUtils.setHtmlTextBrowserLinks(binding.txtContent, JsonArrayUtil.getString(dataMap, "comment"))
                }
                itemType == "article" && dataMap != null && dataMap.has("comment") -> {
                    binding.txtReply.text = context.getString(R.string.text_message_notice_reply_article)
                    UiUtils.setHtmlTextBrowserLinks(binding.txtContent, JsonArrayUtil.getString(dataMap, "comment"))
                }
                // Detects a mention by an anchor whose text is exactly the localized mention
                // string, so the check depends on the server writing that same text.
                JsonArrayUtil.getString(json, "title").contains(">${context.getString(R.string.text_message_notice_reply_ait)}</a>") -> {
                    // A mention shows the "reply" field when there is no "comment", otherwise the
                    // comment text; the label is the same either way.
                    if (dataMap == null || !dataMap.has("comment")) {
                        binding.txtReply.text = context.getString(R.string.text_message_notice_reply_ait)
                        UiUtils.setHtmlTextBrowserLinks(binding.txtContent, JsonArrayUtil.getString(dataMap, "reply"))
                    } else {
                        binding.txtReply.text = context.getString(R.string.text_message_notice_reply_ait)
                        UiUtils.setHtmlTextBrowserLinks(binding.txtContent, JsonArrayUtil.getString(dataMap, "comment"))
                    }
                }
                else -> {
                    binding.txtReply.text = context.getString(R.string.text_message_notice_reply_comment)
                    UiUtils.setHtmlTextBrowserLinks(binding.txtContent, JsonArrayUtil.getString(dataMap, "reply"))
                }
            }

            // Content listeners are cleared so that in select mode only the root, wired in
            // bindSelectState, reacts to taps.
            if (isSelectMode) {
                binding.txtContent.setOnClickListener(null)
                binding.txtMyReply.setOnClickListener(null)
                bindSelectState(json, position, binding.selectImg, binding.root)
            } else {
                binding.selectImg.visibility = View.GONE

                // One listener is shared by the content, my-reply and root views, so a tap
                // anywhere on the row does the same work.
                val onClick = View.OnClickListener {
                    // 点击时将未读消息标记为已读
                    if (JsonArrayUtil.getInt(json, "state") == 0) {
                        // The dot is hidden before the request returns. On success state becomes 1
                        // on the stored object, so later rebinds keep it hidden. On failure state
                        // is still 0, and rebinding the row brings the dot back.
                        binding.unreadCircle.visibility = View.GONE
                        ApiClient.postAsync(
                            "api/push/read",
                            ApiClient.toParams("type", JsonArrayUtil.getInt(json, "type"), "messageId", JsonArrayUtil.getInt(json, "id"))
                        ) { result ->
                            if (result.isSuccess) {
                                JsonArrayUtil.putValue(json, "state", 1)
                            } else {
                                // The row is only refreshed if the same object is still at this
                                // position, since setData may have swapped the list while the
                                // request was pending.
                                if (list.opt(position) === json) notifyItemChanged(position)
                                UiUtils.showToast(result.msg)
                            }
                        }
                    }
                    when {
                        // Comment replies read the node from "relateNodeId", while the content
                        // types below read it from "nodeId"; the other extras use the same keys.
                        JsonArrayUtil.getString(dataMap, "itemType") == "commentReply" -> {
                            val intent = Intent(context, CommentReplyActivity::class.java)
                            intent.putExtra("relateItemId", JsonArrayUtil.getInt(dataMap, "relateItemId"))
                            intent.putExtra("relateItemType", JsonArrayUtil.getString(dataMap, "relateItemType"))
                            intent.putExtra("relateNodeId", JsonArrayUtil.getLong(dataMap, "relateNodeId").toLong())
                            intent.putExtra("commentId", JsonArrayUtil.getLong(dataMap, "commentId").toLong())
                            context.startActivity(intent)
                        }
                        JsonArrayUtil.getString(dataMap, "itemType") == "album" || JsonArrayUtil.getString(dataMap, "itemType") == "hobby"
                                || JsonArrayUtil.getString(dataMap, "itemType") == "article" || JsonArrayUtil.getString(dataMap, "itemType") == "works"
                                || JsonArrayUtil.getString(dataMap, "itemType") == "company" || JsonArrayUtil.getString(dataMap, "itemType") == "person"
                                || JsonArrayUtil.getString(dataMap, "itemType") == "charactar" || JsonArrayUtil.getString(dataMap, "itemType") == "series" -> {
                            val intent = Intent(context, CommentReplyActivity::class.java)
                            intent.putExtra("relateItemId", JsonArrayUtil.getInt(dataMap, "relateItemId"))
                            intent.putExtra("relateItemType", JsonArrayUtil.getString(dataMap, "relateItemType"))
                            intent.putExtra("relateNodeId", JsonArrayUtil.getLong(dataMap, "nodeId").toLong())
                            intent.putExtra("commentId", JsonArrayUtil.getLong(dataMap, "commentId").toLong())
                            context.startActivity(intent)
                        }
                        else -> {
                            // Other item types only navigate when the title carries the remind
                            // anchor; otherwise the tap only marks the message read.
                            if (dataMap != null) {
                                val title = JsonArrayUtil.getString(json, "title")
                                if (title.contains(">${context.getString(R.string.text_message_notice_reply_remind)}</a>")) {
                                    val intent = Intent(context, CommentReplyActivity::class.java)
                                    intent.putExtra("relateItemId", JsonArrayUtil.getInt(dataMap, "relateItemId"))
                                    intent.putExtra("relateItemType", JsonArrayUtil.getString(dataMap, "relateItemType"))
                                    intent.putExtra("relateNodeId", JsonArrayUtil.getLong(dataMap, "nodeId").toLong())
                                    intent.putExtra("commentId", JsonArrayUtil.getLong(dataMap, "commentId").toLong())
                                    context.startActivity(intent)
                                }
                            }
                        }
                    }
                }

                binding.txtContent.setOnClickListener(onClick)
                binding.txtMyReply.setOnClickListener(onClick)
                binding.root.setOnClickListener(onClick)
            }

            // The long press is consumed when a select listener is set, so releasing it delivers
            // no click.
            binding.root.setOnLongClickListener {
                // item 的长按事件
                if (onDeleteMessage != null) {
                    // Entering select mode marks the pressed item selected and reports it with its
                    // id and state; leaving it only reports the toggle and leaves items' isSelect
                    // flags as they are.
                    isSelectMode = !isSelectMode
                    if (isSelectMode) {
                        JsonArrayUtil.putValue(json, "isSelect", true)
                        onDeleteMessage.onItemSelected(JsonArrayUtil.getInt(json, "id"), true, JsonArrayUtil.getInt(json, "state"))
                    }
                    onDeleteMessage.onManagerToggled(isSelectMode)
                }
                onDeleteMessage != null
            }
        } catch (e: Exception) {
            LogUtil.reportException(e)
        }
    }

    /**
     * The icon reflects the isSelect flag read at bind time. The click captures that value, writes
     * its inverse, tells the listener and rebinds the position, and the rebind refreshes both icon
     * and captured value. For example, false becomes true, the listener gets true and the selected
     * icon appears; the next click then toggles from true.
     */
    fun bindSelectState(json: JSONObject, position: Int, selectImg: ImageView, item: ViewGroup) {
        selectImg.visibility = View.VISIBLE
        val isSelect = JsonArrayUtil.getBoolean(json, "isSelect")
        if (isSelect) {
            selectImg.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.ic_collect_selected, null))
        } else {
            selectImg.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.ic_collect_unselect, null))
        }
        item.setOnClickListener {
            JsonArrayUtil.putValue(json, "isSelect", !isSelect)
            onDeleteMessage?.onItemSelected(JsonArrayUtil.getInt(json, "id"), !isSelect, JsonArrayUtil.getInt(json, "state"))
            notifyItemChanged(position)
        }
    }
}
