/*
 * Shows each entry of a JSON array as a row with cover, company name, item title and price, all
 * read from the entry's nested "item" object. The taps are the reverse of the grid tiles. The
 * cover opens the hobby detail screen for the nested item. A tap elsewhere on the row opens the
 * in-app 360 info page built from the entry's own "id". setData replaces the whole array and turns
 * null into an empty one.
 */
package net.tortenix.ui.discovery.picture360

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import net.tortenix.databinding.ItemPicture360ListBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.common.NameValues
import net.tortenix.ui.hobby.HobbyDetailActivity
import net.tortenix.utils.ItemHelper
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.UiUtils
import org.json.JSONArray
import org.json.JSONObject

class Picture360ListAdapter(val context: Context,
                            var items: JSONArray) : BaseBindingAdapter() {

    override fun setData(datas: JSONArray?) {
        this.items = datas ?: JSONArray()
    }

    override fun getData(): JSONArray {
        return items
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding = ItemPicture360ListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.cover.setMaxAspectRatio(1.0f).setMinAspectRatio(0.4f)
        return BindingHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        try {
            val binding = holder.binding as ItemPicture360ListBinding
            val item = items.getJSONObject(position)
            val itemData = JsonArrayUtil.getJSONObject(item, "item")

            binding.cover.setImageURI(JsonArrayUtil.appendCover(itemData, ServerConfig.cover_n))

            // The price is the integer "money" followed directly by the name looked up for the
            // "currency" code. For example, money 120 with a looked-up name of "USD" reads
            // "120USD", with no space.
            val currencyName = JsonArrayUtil.getInt(itemData, "money").toString() + NameValues.CURRENCY_NAMES[JsonArrayUtil.getString(itemData, "currency")]
            binding.company.text = JsonArrayUtil.getString(itemData, "companyName")
            binding.hobbyTitle.text = ItemHelper.resolveItemName(itemData)
            binding.price.text = currencyName

            // The cover has its own click listener, so a tap on it goes to item detail and does
            // not also trigger the root listener below.
            binding.cover.setOnClickListener { openItemDetail(itemData, this, it) }
            binding.root.setOnClickListener { openPicInfo(this, item, it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int {
        return items.length()
    }

    companion object {
        private fun openItemDetail(itemData: JSONObject?, adapter: Picture360ListAdapter, v: View) {
            if (itemData != null) {
                HobbyDetailActivity.NAVIGATOR.startByItemData(adapter.context, itemData.toString())
            }
        }

        private fun openPicInfo(adapter: Picture360ListAdapter, item: JSONObject, v: View) {
            UiUtils.openUrlInApp(adapter.context, ServerConfig.webRoot + "pic360/info?id=" + JsonArrayUtil.getLong(item, "id"))
        }
    }
}
