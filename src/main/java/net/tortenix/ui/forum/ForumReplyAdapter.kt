/*
 * Binds a JSON array of reply notifications into forum reply rows, one JSONObject per row, with
 * its display fields nested under "dataMap". onBindViewHolder fills in the name, avatar, relative
 * time and an HTML body chosen by the item's itemType, then wires up the clicks. Tapping a row
 * marks it read locally, lowers the stored unread-posts counter, reports the read to the server
 * and opens the comment reply screen. The array is shared state: setJsonArray replaces it, and the
 * click handler writes "state" back into the same objects, so later rebinds show the row as read.
 */
package net.tortenix.ui.forum

import android.app.Activity
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import net.tortenix.R
import net.tortenix.databinding.ItemForumReplyBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.Prefs
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.forum.comment.ForumCommentReplyActivity
import net.tortenix.utils.DateUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import org.json.JSONArray

class ForumReplyAdapter(val activity: Activity, var dataList: JSONArray) : BaseBindingAdapter() {

    override fun getJsonArray(): JSONArray {
        return dataList
    }

    override fun setJsonArray(datas: JSONArray?) {
        // A null array becomes an empty one, so getItemCount and binding never see null.
        this.dataList = datas ?: JSONArray()
    }

    override fun getItemCount(): Int {
        return dataList.length()
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val binding = holder.binding as ItemForumReplyBinding
        val item = JsonArrayUtil.getJSONObjectAt(dataList, position)
        val dataMap = JsonArrayUtil.getJSONObject(item, "dataMap")
        binding.userName.setText(JsonArrayUtil.getString(dataMap, "nickname"))
        binding.userHeader.setImageUrlWithSuffix(ServerConfig.head_s, JsonArrayUtil.getStringValue(dataMap, ServerConfig.head_s, "header"))
        val timeText = activity.getString(R.string.text_forum_reply_time) + DateUtils.formatTimeAgoCompact(JsonArrayUtil.getDate(item, "date"))
        binding.time.setText(timeText)

        // Stays empty when dataMap is missing or itemType is neither "discuss" nor "discussReply",
        // in which case the comment view is not set here.
        var contentText = ""
        // A "discuss" item shows the body from "comment" and the my-posts label before the title;
        // a "discussReply" item uses "reply" and the my-comment label.
        if (dataMap != null && dataMap.has("itemType") && "discuss" == JsonArrayUtil.getString(dataMap, "itemType")) {
            UiUtils.setHtmlTextAppLinks(binding.comment, JsonArrayUtil.getString(dataMap, "comment"))
            contentText = activity.getString(R.string.text_forum_my_posts) + ": " + JsonArrayUtil.getString(item, "title")
        } else if (dataMap != null && dataMap.has("itemType") && "discussReply" == JsonArrayUtil.getString(dataMap, "itemType")) {
            UiUtils.setHtmlTextAppLinks(binding.comment, JsonArrayUtil.getString(dataMap, "reply"))
            contentText = activity.getString(R.string.text_forum_my_comment) + ": " + JsonArrayUtil.getString(item, "title")
        }
        val span = SpannableString(contentText)
        // Only colour the label prefix when there is one
        if (contentText.length >= 5) {
            // Colours characters 0 to 4 with textSecondary, so for "ABCDE: title" only "ABCDE"
            // changes colour; shorter text, such as the empty string, is skipped because setSpan
            // rejects an end past the length.
            span.setSpan(ForegroundColorSpan(ResourcesCompat.getColor(activity.getResources(), R.color.textSecondary, null)), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.content.setText(span)

        // A missing "state" defaults to -1, so only an explicit 0 shows the unread dot.
        if (JsonArrayUtil.getIntOrDefault(item, "state", -1) == 0) {
            binding.unreadCircle.setVisibility(View.VISIBLE)
        } else {
            binding.unreadCircle.setVisibility(View.GONE)
        }
        
        binding.userHeader.setOnClickListener { view -> ForumUserActivity.start(activity, JsonArrayUtil.getInt(dataMap, "userId")) }
        // Only a row whose state is 0 runs the read bookkeeping; state is set to 1 before the
        // request, so a second tap just navigates and the counter is not lowered twice.
        binding.root.setOnClickListener { view ->
            if (JsonArrayUtil.getInt(item, "state") == 0) {
                binding.unreadCircle.setVisibility(View.GONE)
                JsonArrayUtil.putValue(item, "state", 1)
                // The counter is written back one lower, e.g. 3 becomes 2, without waiting for the
                // server reply.
                Prefs.setInt("MSG_UNREAD_POSTS", Prefs.readInt("MSG_UNREAD_POSTS") - 1)
                ApiClient.postAsync("api/push/read", ApiClient.toParams(
                    "type", JsonArrayUtil.getInt(item, "type"),
                    "messageId", JsonArrayUtil.getInt(item, "id")
                )) { res ->
                    if (res.isSuccess()) {
                        JsonArrayUtil.putValue(item, "state", 1)
                    }
                }
                // Only when the host is ForumReplyActivity is its returnResult called after a row
                // is marked read.
                if (activity is ForumReplyActivity) {
                    activity.returnResult()
                }
            }
            val discussNodeId = JsonArrayUtil.getLong(dataMap, "discussNodeId").toLong()
            val relateNodeId = JsonArrayUtil.getLong(dataMap, "relateNodeId").toLong()
            // Navigation happens on every tap, read or not, using both node ids from dataMap.
            ForumCommentReplyActivity.start(activity, discussNodeId, relateNodeId)
        }

        // Opens the source post by the same relateNodeId the row click uses.
        binding.checkSource.setOnClickListener { view ->
            ForumDetailActivity.startByNodeId(activity, JsonArrayUtil.getLong(dataMap, "relateNodeId"))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding = ItemForumReplyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingHolder(binding)
    }
}
