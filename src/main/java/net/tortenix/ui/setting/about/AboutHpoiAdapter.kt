/*
 * Renders each JSONObject of a JSONArray as an about-page row with an icon, a title and content
 * text, and decides what a tap on the content does. onBindViewHolder reads the item at the
 * position, prefixes its "icon" value with ServerConfig.expand_n to build the image URI, and picks
 * a click handler from the "link" field. A missing or empty link copies the content, a link
 * containing "weibo.com/u/" goes to onWeiboClick, and any other link goes to onLinkClick.
 * setJsonArray replaces the whole list, and getItemCount reads its length.
 */
package net.tortenix.ui.setting.about

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import net.tortenix.databinding.ItemAboutHpoiBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.utils.AppUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.UiUtils

import org.json.JSONArray

class AboutHpoiAdapter(val context: Context, var list: JSONArray) : BaseBindingAdapter() {

    override fun setJsonArray(datas: JSONArray?) {
        // A null array becomes an empty one, so getItemCount returns 0 instead of failing.
        list = datas ?: JSONArray()
    }

    override fun getJsonArray(): JSONArray = list

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding = ItemAboutHpoiBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        try {
            val item = JsonArrayUtil.getJSONObjectAt(list, position)
            val binding = holder.binding as ItemAboutHpoiBinding
            binding.icon.setImageURI(ServerConfig.expand_n + JsonArrayUtil.getString(item, "icon"))

            val content = JsonArrayUtil.getString(item, "content")
            binding.content.text = content
            binding.title.text = JsonArrayUtil.getString(item, "title")

            // The null check comes first and short-circuits, so has and getString are only called
            // on a real item.
            if (item == null || !item.has("link") || item.getString("link") == "") {
                binding.content.setOnClickListener { view -> onCopyClick(content, view) }
            } else {
                val link = JsonArrayUtil.getString(item, "link")
                // Links containing "weibo.com/u/" first try AppUtils.openWeiboUser with the extracted id.
                if (link.contains("weibo.com/u/")) {
                    // The user id follows "weibo.com/u/" (12 characters)
                    val weiboId = link.substring(link.indexOf("weibo.com/u/") + 12)
                    binding.content.setOnClickListener { view -> onWeiboClick(weiboId, link, view) }
                } else {
                    binding.content.setOnClickListener { view -> onLinkClick(link, view) }
                }
            }
        } catch (e: Exception) {
            // Any exception while binding is reported, and the row keeps whatever fields were set
            // before it.
            LogUtil.reportException(e)
        }
    }

    override fun getItemCount(): Int = list.length()

    private fun onWeiboClick(weiboId: String, link: String, view: View?) {
        try {
            // If opening the user throws, the full link is handled as an ordinary URL instead.
            AppUtils.openWeiboUser(context, weiboId)
        } catch (e: Exception) {
            UiUtils.handleUrl(context, link, false)
        }
    }

    private fun onLinkClick(link: String, view: View?) {
        UiUtils.handleUrl(context, link, false)
    }

    private fun onCopyClick(content: String?, view: View?) {
        // Null or empty content copies nothing.
        if (!content.isNullOrEmpty()) {
            AppUtils.copyToClipboard(context, content)
        }
    }
}
