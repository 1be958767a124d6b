/*
 * Shows a JSON array of items as list rows with a cover, a title and count captions, and sends a
 * tap on a whole row to a series page or an item detail screen. setJsonArray, getItemCount and
 * onBindViewHolder all work on the single items array. The categoryId passed in at construction
 * decides which counts each row shows. Binding errors are caught per row, so one bad entry does
 * not stop the rest of the list.
 */
package net.tortenix.ui.item

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import net.tortenix.R
import net.tortenix.databinding.ItemCommonListBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.item.series.SeriesDetailActivity
import net.tortenix.utils.UiUtils
import net.tortenix.utils.ItemHelper
import net.tortenix.utils.JsonArrayUtil
import org.json.JSONArray
import org.json.JSONObject

/**
 * @description: 通用物品列表适配器
 */
class CommonItemListAdapter(
    val context: Context,
    list: JSONArray,
    val categoryId: Int
) : BaseBindingAdapter() {

    var items: JSONArray = list

    companion object{
        /**
         * Series rows with pageState 1 open SeriesDetailActivity by itemId. All other rows go
         * through UiUtils.createItemIntent, using the element's itemType and itemId.
         */
        private fun onItemClick(item: JSONObject, adapter: CommonItemListAdapter, element: JSONObject, view: View) {
            // 如果是系列，直接打开
            if (JsonArrayUtil.getString(item, "itemType") == "series" && item.has("pageState") && JsonArrayUtil.getInt(item, "pageState") == 1) {
                SeriesDetailActivity.start(adapter.context, JsonArrayUtil.getInt(item, "itemId"))
            } else {
                // 跳转到物品详情
                val intent = UiUtils.createItemIntent(adapter.context, JsonArrayUtil.getString(element,"itemType"), JsonArrayUtil.getInt(element, "itemId"))
                adapter.context.startActivity(intent)
            }
        }
    }

    override fun setJsonArray(datas: JSONArray?) {
        // Null is replaced by an empty array so that getItemCount and binding never touch a null.
        // No refresh is triggered from here.
        this.items = datas ?: JSONArray()
    }

    override fun getJsonArray(): JSONArray = items

    override fun getItemCount() = items.length()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding = ItemCommonListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingHolder(binding)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        // Any malformed row is logged and shown without texts or tap target instead of crashing
        // the list.
        try {
            val binding = holder.binding as ItemCommonListBinding
            var item = items.getJSONObject(position)
            // A wrapper row such as {"item": {...}} is replaced by its inner object before any
            // field is read. A plain item row passes through unchanged.
            if (item.has("item")) {
                item = JsonArrayUtil.getJSONObject(item, "item")
            }
            binding.cover.setImageURI(JsonArrayUtil.appendCover(item, ServerConfig.cover_s))
            binding.title.text = ItemHelper.resolveItemName(item)
            val element = item
            val adapter = this
            // The listener is set on the row root, so a tap anywhere on the row opens the item,
            // not just a tap on the cover.
            binding.root.setOnClickListener {
                    onItemClick(item, adapter, element, it)
            }
            // 分类 40000 显示制作与发行周边数量，其余显示收藏数
            if (categoryId == 40000) {
                // Each caption is a label, a colon and a count string. For example, hobbyCount 12
                // and issueHobbyCount 3 give the make label followed by ":12" and the publish
                // label followed by ":3".
                binding.tips.text = context.getString(R.string.text_common_item_make_perimeter) + ":" + JsonArrayUtil.getString(item, "hobbyCount")
                binding.secondaryTips.text = context.getString(R.string.text_common_item_publish_perimeter).toString() + ":" + JsonArrayUtil.getString(item, "issueHobbyCount")
            } else {
                // In this branch only secondaryTips is written, and it takes the hobby label with
                // hobbyCount. tips is not assigned.
                binding.secondaryTips.text = context.getString(R.string.text_common_item_hobby).toString() + ":" + JsonArrayUtil.getString(item, "hobbyCount")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            (holder.binding as? ItemCommonListBinding)?.let {
                // After a failed bind the row keeps no texts and no tap target from whatever it
                // showed before recycling.
                it.title.text = ""
                it.tips.text = ""
                it.secondaryTips.text = ""
                it.root.setOnClickListener(null)
            }
        }
    }
}
