/*
 * Shows a JSON array of items as a grid of cells with a cover and a title, and sends taps to a
 * series page or an item detail screen. The items array is the only state. setJsonArray replaces
 * it, getItemCount reads its length, and onBindViewHolder reads one object per position. Each
 * bound cover calls the shared onItemClick with that row's resolved item.
 */
package net.tortenix.ui.item

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import net.tortenix.databinding.ItemCommonGridBinding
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
 * @description: 通用物品栅格列表适配器
 */
class CommonItemGridAdapter(
    val context: Context,
    list: JSONArray
) : BaseBindingAdapter() {

    var items: JSONArray = list

    companion object {
        /**
         * A series whose pageState is 1 opens SeriesDetailActivity by itemId. Every other row,
         * including a series with no pageState, gets an intent that UiUtils builds from itemType
         * and itemId, started from the adapter's context.
         */
        private fun onItemClick(item: JSONObject, adapter: CommonItemGridAdapter, element: JSONObject, view: View) {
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
        // A null array becomes an empty one, so getItemCount returns 0. This method does not
        // notify the list of the change.
        this.items = datas ?: JSONArray()
    }

    override fun getJsonArray(): JSONArray = items

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding = ItemCommonGridBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        // A malformed row is logged and shown blank rather than crashing the list.
        try {
            val binding = holder.binding as ItemCommonGridBinding
            var item = items.getJSONObject(position)
            // Unwraps nested rows. For {"item": {...}} the inner object supplies the cover, title
            // and click target, while a plain row is used as it is.
            if (item.has("item")) {
                item = JsonArrayUtil.getJSONObject(item, "item")
            }
            binding.cover.setImageURI(JsonArrayUtil.appendCover(item, ServerConfig.cover_s))
            binding.title.text = ItemHelper.resolveItemName(item)
            val element = item
            val adapter = this
            binding.cover.setOnClickListener {
                onItemClick(item, adapter, element, it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            (holder.binding as? ItemCommonGridBinding)?.let {
                // Clearing the image and the listener keeps a recycled cell from showing or
                // opening the previous row's item.
                it.cover.setImageURI(null as Uri?)
                it.title.text = ""
                it.cover.setOnClickListener(null)
            }
        }
    }

    override fun getItemCount(): Int = items.length()
}
