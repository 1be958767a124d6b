/*
 * Shows a list of follow entries, each describing an action on a related item, from a JSONArray of
 * JSON objects. onCreateViewHolder inflates one item binding per row, and onBindViewHolder reads
 * entry i and its nested "relateItem" to fill the cover, category badge, action label, collect
 * state, counts, action text and name. Tapping the cover passes that item and its "itemType" to
 * openRelateItem, which picks the detail screen to open. setItems swaps the array that getData and
 * getItemCount read.
 */
package net.tortenix.ui.hobby.follow

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import net.tortenix.prefs.ServerConfig
import net.tortenix.utils.CategoryUtils
import net.tortenix.utils.BadgeColorUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils

import net.tortenix.R
import net.tortenix.databinding.ItemHobbyFollowBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.ui.album.AlbumDetailActivity
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.hobby.HobbyDetailActivity

import org.json.JSONArray
import org.json.JSONObject

class HobbyFollowAdapter(val context: Context, list: JSONArray) : BaseBindingAdapter() {
    private var items: JSONArray = list

    companion object {
        /**
         * 跳转到物品详情页面
         * @param relateItem 物品信息
         * @param s 物品类型
         * @param view 点击的视图
         */
        private fun openRelateItem(relateItem: JSONObject?, s: String?, adapter: HobbyFollowAdapter, view: View) {
            relateItem ?: return

            val id = JsonArrayUtil.getInt(relateItem, "itemId")
            // A "hobby" item passes its whole JSON text to the detail screen, and an "album" item
            // sends its "id" field as a long extra. Any other type, including null, gets an intent
            // from UiUtils built from the type and "itemId".
            when (s) {
                "hobby" -> HobbyDetailActivity.start(adapter.context, relateItem.toString())
                "album" -> {
                    val it = Intent(adapter.context, AlbumDetailActivity::class.java)
                    it.putExtra("id", JsonArrayUtil.getLong(relateItem, "id").toLong())
                    adapter.context.startActivity(it)
                }

                else -> adapter.context.startActivity(UiUtils.createItemIntent(adapter.context, s, id))
            }
        }
    }

    fun setItems(array: JSONArray?) {
        // A null array becomes an empty one, so getItemCount returns 0. No change notification is
        // sent here, so the list redraws only when the caller notifies the adapter.
        items = array ?: JSONArray()
    }

    override fun getData(): JSONArray {
        return items
    }

    /**
     * Null, empty and unknown keys all give the default label. For example, "delay" gives the
     * delivery delay text.
     */
    fun getActionLabel(s: String?): String {
        if (s.isNullOrEmpty()) return context.getString(R.string.time_line_default)

        return when (s) {
            "delay" -> context.getString(R.string.time_line_delivery_delay)
            "release" -> context.getString(R.string.time_line_delivery_time)
            "confirm" -> context.getString(R.string.time_line_making_decisions)
            "official_pic" -> context.getString(R.string.time_line_official_photo_update)
            "preorder" -> context.getString(R.string.time_line_order_start_time)
            "reorder" -> context.getString(R.string.time_line_resale_confirm)
            else -> context.getString(R.string.time_line_default)
        }
    }

    override fun onBindViewHolder(holder: BindingHolder, i: Int) {
        // If any step throws, the exception is only logged. Views set before the failure keep
        // their new values, and the rest keep whatever this row last showed.
        try {
            val binding = holder.binding as ItemHobbyFollowBinding

            val follow = JsonArrayUtil.getJSONObjectAt(items, i)
            val relateItem = JsonArrayUtil.getJSONObject(follow, "relateItem")
            val type = JsonArrayUtil.getString(relateItem, "itemType") // 物品类型

            //收藏
            val collection = JsonArrayUtil.getJSONObject(relateItem, "collection")

            //圖片
            binding.cover.setImageURI(JsonArrayUtil.appendCover(relateItem, ServerConfig.cover_s))

            //叫法
            binding.categoryName.setBackgroundResource(BadgeColorUtils.getItemTypeColor(JsonArrayUtil.getString(relateItem, "itemType")))
            // The category id is read from the nested "category" object, and the badge shows its
            // name at level 2.
            val categoryId = JsonArrayUtil.getInt(JsonArrayUtil.getJSONObject(relateItem, "category"), "categoryId")
            binding.categoryName.text = CategoryUtils.getNameAtLevel(categoryId, 2)

            //动态
            binding.actionType.text = getActionLabel(JsonArrayUtil.getString(follow, "actionData"))
            // The button is selected only when a collection object exists and its state is not
            // "delete". A missing collection leaves it unselected.
            binding.btnCollect.isSelected = collection != null && !StringUtils.isEqual("delete", JsonArrayUtil.getString(collection, "state"))
            //评论数
            val commentCount = JsonArrayUtil.getInt(relateItem, "commentCount")
            // A count of zero or less shows blank text rather than "0", and the same holds for the
            // collect count below.
            binding.txtCommentCount.text = if (commentCount > 0) "$commentCount" else ""
            //收藏数
            val collect = JsonArrayUtil.getInt(relateItem, "collect")
            binding.txtCollectCount.text = if (collect > 0) "$collect" else ""
            //动态文字
            UiUtils.setHtmlTextAppLinks(binding.actionContentText, JsonArrayUtil.getString(follow, "actionComment"))

            //物品名称
            binding.itemName.text = JsonArrayUtil.getString(relateItem, "nameCN")

            // 点击图片，跳转到详情
            binding.cover.setOnClickListener { view ->
                openRelateItem(relateItem, type, this, view)
            }
        } catch (e: Exception) {
            LogUtil.logException(e)
        }
    }

    override fun getItemCount(): Int {
        return items.length()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        val binding = ItemHobbyFollowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingHolder(binding)
    }
}
