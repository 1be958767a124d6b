/*
 * Shows each entry of a JSON array as a cover tile in a RecyclerView; each entry carries an "id"
 * and a nested "item" object. onCreateViewHolder inflates a tile, and onBindViewHolder loads the
 * cover from the nested item and wires two taps. A tap on the cover opens the in-app 360 info page
 * for the entry id. A tap on the more icon opens the hobby detail screen for the nested item.
 * setData swaps in a whole new array.
 */
package net.tortenix.ui.discovery.picture360

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import net.tortenix.databinding.ItemPicture360GridBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.hobby.HobbyDetailActivity
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.UiUtils
import org.json.JSONArray
import org.json.JSONObject

class Picture360GridAdapter(val context: Context,
                            var items: JSONArray) : BaseBindingAdapter() {

    override fun setData(datas: JSONArray?) {
        // A null array becomes an empty one, so getItemCount and getData never see null.
        this.items = datas ?: JSONArray()
    }

    override fun getData(): JSONArray {
        return items
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding = ItemPicture360GridBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // These limits are set once per holder rather than on each bind, since the same cover view
        // is reused across rows.
        binding.cover.setMaxAspectRatio(1.0f).setMinAspectRatio(0.4f)
        return BindingHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        try {
            val binding = holder.binding as ItemPicture360GridBinding
            val item = items.getJSONObject(position)
            val itemData = JsonArrayUtil.getJSONObject(item, "item")
            binding.cover.setImageURI(JsonArrayUtil.appendCover(itemData, ServerConfig.cover_n))
            binding.cover.setOnClickListener { openPicInfo(this, item, it) }
            binding.imgHorizontalMore.setOnClickListener { openItemDetail(itemData, this, it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int {
        return items.length()
    }

    companion object {
        private fun openItemDetail(itemData: JSONObject?, adapter: Picture360GridAdapter, v: View) {
            if (itemData != null) {
                HobbyDetailActivity.NAVIGATOR.startByItemData(adapter.context, itemData.toString())
            }
        }

        private fun openPicInfo(adapter: Picture360GridAdapter, item: JSONObject, v: View) {
            UiUtils.openUrlInApp(adapter.context, ServerConfig.webRoot + "pic360/info?id=" + JsonArrayUtil.getLong(item, "id"))
        }
    }
}
