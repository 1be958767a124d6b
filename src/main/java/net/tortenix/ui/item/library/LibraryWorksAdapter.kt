/*
 * Binds a JSONArray of works to list rows, one object per position. Each row shows a cover at a
 * fixed ratio and a resolved name, and a tap opens WorksDetailActivity with that object's itemId.
 * setJsonArray swaps the whole list and redraws every row.
 */
package net.tortenix.ui.item.library

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import net.tortenix.databinding.ItemLibraryBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.item.works.WorksDetailActivity
import net.tortenix.utils.ItemHelper
import net.tortenix.utils.JsonArrayUtil

import org.json.JSONArray
import org.json.JSONObject

class LibraryWorksAdapter(val context: Context, items: JSONArray) :  BaseBindingAdapter() {

    /**
     * getItemCount and onBindViewHolder both read this array.
     */
    var list = items

    private fun onItemClick(item: JSONObject, view: View) {
        WorksDetailActivity.start(context, JsonArrayUtil.getInt(item, "itemId"))
    }

    override fun setJsonArray(datas: JSONArray?) {
        // A null array becomes an empty one, so the list shows zero rows.
        list = datas ?: JSONArray()
        notifyDataSetChanged()
    }

    override fun getJsonArray(): JSONArray {
        return list
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        // An entry that is not an object, or a failed lookup, is logged. That row keeps whatever
        // the recycled holder showed before.
        try {
            val item = list.getJSONObject(position)
            val binding = holder.binding as ItemLibraryBinding
            // Setting the minimum, maximum and default to the same 9/13 value, about 0.69, leaves
            // the cover a single ratio.
            val ratio = (9f/13f)
            binding.cover.setMinAspectRatio(ratio).setMaxAspectRatio(ratio).setDefaultAspectRatio(ratio)
            binding.cover.setRetry(false)
            binding.cover.setImageURI(JsonArrayUtil.appendCover(item, ServerConfig.cover_n))
            binding.title.text = ItemHelper.resolveItemName(item)

            // The listener is replaced on every bind, so a recycled row opens the item it now
            // shows.
            binding.container.setOnClickListener { onItemClick(item, it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding = ItemLibraryBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return BindingHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.length()
    }
}
