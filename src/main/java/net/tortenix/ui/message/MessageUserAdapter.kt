/*
 * Shows the conversation list from a JSONArray of contact objects, one row per element. Each bind
 * reads the contact's avatar, name, last message time, last content and unread count from its
 * JSONObject. It also wires a tap that opens MessageListActivity for that contact. Opening a chat
 * writes zero into the same JSONObject held by the array and rebinds the row, so the badge clears
 * without reloading the list.
 */
package net.tortenix.ui.message

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import net.tortenix.R
import net.tortenix.databinding.ItemMessageUserBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.utils.DateUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.HtmlUtils

import org.json.JSONArray
import org.json.JSONObject

/**
 * 聊天列表适配器
 */
class MessageUserAdapter(val context: Context, private var users: JSONArray) : BaseBindingAdapter() {

    /**
     * Replaces the backing array without notifying the adapter; a null array becomes empty, so
     * getItemCount returns 0.
     */
    override fun setJsonArray(datas: JSONArray?) {
        users = datas ?: JSONArray()
    }

    override fun getJsonArray(): JSONArray {
        return users
    }

    /** 打开聊天界面，并就地清零未读计数 */
    private fun openChat(contact: JSONObject, unreadCount: Int, position: Int, view: View) {
        // The chat screen learns through hasUnread whether the contact had unread messages before
        // the local count is reset.
        val intent = Intent(context, MessageListActivity::class.java)
        intent.putExtra("userNodeId", JsonArrayUtil.getInt(contact, "otherId"))
        intent.putExtra("userHeader", JsonArrayUtil.getString(contact, "otherHeader"))
        intent.putExtra("userName", JsonArrayUtil.getString(contact, "otherName"))
        intent.putExtra("hasUnread", unreadCount > 0)
        context.startActivity(intent)

        // Mutates the shared JSONObject, so later rebinds of this position also read 0.
        if (unreadCount > 0) {
            JsonArrayUtil.putValue(contact, "unreadCount", 0)
            notifyItemChanged(position)
        }
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        try {
            val binding = holder.binding as ItemMessageUserBinding
            val contact = users.getJSONObject(position)

            // Contacts carrying a topTime key get a different ripple background from ordinary
            // ones.
            binding.root.setBackgroundResource(
                if (contact.has("topTime")) R.drawable.bg_window_ripple
                else R.drawable.bg_window_content_ripple
            )

            //设置头像
            val sizeSuffix = ServerConfig.head_s
            binding.userHeader.setImageUrlWithSuffix(sizeSuffix, JsonArrayUtil.getStringValue(contact, sizeSuffix, "otherHeader"))

            //设置昵称
            binding.nickname.text = JsonArrayUtil.getString(contact, "otherName")
            // 设置时间，转为友好的时间
            val timeStr: String = JsonArrayUtil.getString(contact, "lastTime")
            binding.messageTime.text = DateUtils.formatTimeAgoCompactString(timeStr)

            //设置未读数
            val unreadCount = JsonArrayUtil.getInt(contact, "unreadCount")
            // The badge caps at 99+ while the content prefix keeps the real count. For example,
            // 150 unread shows a 99+ badge and a [150...] prefix, and 0 or a negative count hides
            // the badge.
            if (unreadCount in 1..99) {
                binding.txtCount.visibility = View.VISIBLE
                binding.txtCount.text = unreadCount.toString()
                val content = "[" + unreadCount + context.getString(R.string.text_message_count) + "] " + HtmlUtils.htmlToPlainText(JsonArrayUtil.getString(contact, "lastContent"))
                binding.content.text = content
            } else if (unreadCount >= 100) {
                binding.txtCount.visibility = View.VISIBLE
                binding.txtCount.text = "99+"
                val content = "[" + unreadCount + context.getString(R.string.text_message_count) + "] " + HtmlUtils.htmlToPlainText(JsonArrayUtil.getString(contact, "lastContent"))
                binding.content.text = content
            } else {
                binding.txtCount.visibility = View.GONE
                binding.content.text = HtmlUtils.htmlToPlainText(JsonArrayUtil.getString(contact, "lastContent"))
            }

            // 打开聊天
            binding.container.setOnClickListener {
                // position and unreadCount are the values captured when this row was bound.
                openChat(contact, unreadCount, position, it)
            }
        } catch (e: Exception) {
            // Any failure while binding, such as getJSONObject throwing for a bad element, is
            // reported instead of crashing the list.
            LogUtil.reportException(e)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding = ItemMessageUserBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingHolder(binding)
    }

    override fun getItemCount(): Int {
        return users.length()
    }

}
