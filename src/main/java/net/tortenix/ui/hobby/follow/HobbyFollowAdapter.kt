package net.tortenix.ui.hobby.follow

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import lib.base.config.Constants
import lib.base.utils.FormatUtils
import lib.base.utils.ItemTypes
import lib.base.utils.JsonUtils
import lib.base.utils.LogUtils
import lib.base.utils.StringUtils
import lib.base.utils.UiUtils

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
            // Without relateItem the click does nothing.
            relateItem ?: return

            val id = JsonUtils.getInt(relateItem, "itemId")
            // Hobby details receive the whole item JSON, albums are opened by "id" rather than
            // "itemId", and every other type goes through UiUtils with "itemId".
            when (s) {
                "hobby" -> HobbyDetailActivity.start(adapter.context, relateItem.toString())
                "album" -> {
                    val it = Intent(adapter.context, AlbumDetailActivity::class.java)
                    it.putExtra("id", JsonUtils.getLong(relateItem, "id").toLong())
                    adapter.context.startActivity(it)
                }

                else -> adapter.context.startActivity(UiUtils.getItemIntent(adapter.context, s, id))
            }
        }
    }

    override fun setItems(array: JSONArray?) {
        // A null array becomes an empty one, so getItemCount returns 0 instead of failing.
        items = array ?: JSONArray()
    }

    override fun getItems(): JSONArray {
        return items
    }

    fun getActionLabel(s: String?): String {
        // Null, empty and unrecognised actions all fall back to the default timeline label.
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
        // Any exception while binding stops filling the remaining fields of this row and is only
        // logged, so one malformed item does not break the whole list.
        try {
            val binding = holder.binding as ItemHobbyFollowBinding

            val follow = JsonUtils.getArrayItem(items, i)
            val relateItem = JsonUtils.getJSONObject(follow, "relateItem")
            val type = JsonUtils.getString(relateItem, "itemType") // 物品类型

            //收藏
            val collection = JsonUtils.getJSONObject(relateItem, "collection")

            //圖片
            binding.image.setImageURI(JsonUtils.getImageUrl(relateItem, Constants.IMAGE))

            //叫法
            binding.category.setBackgroundResource(ItemTypes.getTagBackground(JsonUtils.getString(relateItem, "itemType")))
            val categoryId = JsonUtils.getInt(JsonUtils.getJSONObject(relateItem, "category"), "categoryId")
            binding.category.text = FormatUtils.formatCategory(categoryId, 2)

            //动态
            binding.action.text = getActionLabel(JsonUtils.getString(follow, "actionData"))
            // The heart shows as collected only when a collection record exists and its state is
            // not "delete", so a deleted record reads as not collected.
            binding.collectState.isSelected = collection != null && !StringUtils.equals("delete", JsonUtils.getString(collection, "state"))
            //评论数
            val commentCount = JsonUtils.getInt(relateItem, "commentCount")
            // A count of zero or less leaves the text empty instead of showing "0"; the same rule
            // applies to the collect count below.
            binding.commentCount.text = if (commentCount > 0) "$commentCount" else ""
            //收藏数
            val collect = JsonUtils.getInt(relateItem, "collect")
            binding.collectCount.text = if (collect > 0) "$collect" else ""
            //动态文字
            UiUtils.setText(binding.comment, JsonUtils.getString(follow, "actionComment"))

            //物品名称
            binding.name.text = JsonUtils.getString(relateItem, "nameCN")

            // 点击图片，跳转到详情
            binding.image.setOnClickListener { view ->
                openRelateItem(relateItem, type, this, view)
            }
        } catch (e: Exception) {
            LogUtils.logException(e)
        }
    }

    override fun getItemCount(): Int {
        return items.length()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        // The row is not attached here because the list adds it itself.
        val binding = ItemHobbyFollowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingHolder(binding)
    }
}
