/*
 * Turns a JSON array of entries into a list that mixes header rows and image tiles.
 * getItemViewType picks each row's kind from the entry's titleType, onCreateViewHolder inflates
 * the matching binding, and onBindViewHolder fills it from the same entry. Header rows with
 * titleType 1 get a button that opens a list screen built from the entry's params, and tiles open
 * a detail screen when tapped. Every method reads the array that setData replaces.
 */
package net.tortenix.ui.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import net.tortenix.prefs.ServerConfig
import net.tortenix.databinding.ItemHobbyGrid3Binding
import net.tortenix.databinding.ItemTabItemTitleBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.hobby.HobbyDetailActivity
import net.tortenix.ui.hobby.HobbyListActivity
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.web.support.ApiParams
import org.json.JSONArray
import org.json.JSONObject

class TabItemGridAdapter(context: Context,
                         var list: JSONArray) : BaseBindingAdapter() {
    val context: Context = context

    /**
     * A null input becomes an empty array, so getItemCount then returns 0 instead of failing.
     */
    override fun setData(data: JSONArray?) {
        list = data ?: JSONArray()
    }

    override fun getData(): JSONArray {
        return list
    }

    override fun getItemCount(): Int {
        return list.length()
    }

    override fun getItemViewType(position: Int): Int {
        val json = list.getJSONObject(position)
        // Values 1, 2 and 3 give a header. A missing key or any other value, such as 0 or 4, gives
        // a grid tile.
        return if (json.has("titleType")
            && (json.getInt("titleType") == 1 || json.getInt("titleType") == 2  || json.getInt("titleType") == 3)
        ) TYPE_TITLE else TYPE_GRID
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding = if (viewType == TYPE_TITLE) {
            ItemTabItemTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        } else {
            ItemHobbyGrid3Binding.inflate(LayoutInflater.from(parent.context), parent, false)
        }
        return BindingHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        try {
            val tab = list.getJSONObject(position)
            var item = tab
            if (holder.itemViewType == TYPE_TITLE) {
                val binding = holder.binding as ItemTabItemTitleBinding
                binding.textTitle.text = JsonArrayUtil.getString(tab, "title")
                val drawable = ResourcesCompat.getDrawable(
                    context.resources,
                    JsonArrayUtil.getInt(tab, "coverIds"), null
                )
                // setCompoundDrawables draws with the bounds already set on the drawable, so the
                // icon gets its intrinsic size here.
                drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                binding.textTitle.setCompoundDrawables(drawable, null, null, null)
                // Only type 1 headers show the more button. Types 2 and 3 hide it.
                if (JsonArrayUtil.getInt(tab, "titleType") == 1) {
                    val params = ApiParams.fromJSON(JsonArrayUtil.getJSONObject(tab, "params"))
                    binding.btnMore.visibility = View.VISIBLE
                    binding.btnMore.setOnClickListener { openHobbyList(params, tab, it) }
                } else {
                    binding.btnMore.visibility = View.GONE
                    // Holders are recycled, so the listener is cleared to keep a reused row from
                    // carrying an earlier row's click action.
                    binding.btnMore.setOnClickListener(null)
                }
            } else {
                val binding = holder.binding as ItemHobbyGrid3Binding
                // Setting min and max to the default fixes the ratio, so every tile has the same
                // shape.
                binding.image.setDefaultAspectRatio(0.6923077f)
                    .setMinAspectRatio(0.6923077f)
                    .setMaxAspectRatio(0.6923077f)
                binding.image.setRetry(false)
                // Entries may wrap the actual hobby data in an "item" object
                if (tab.has("item")) {
                    item = JsonArrayUtil.getJSONObject(tab, "item")
                }
                // The cover and the click target both come from the unwrapped item, not from the
                // outer entry.
                binding.image.setImageURI(JsonArrayUtil.appendCover(item, ServerConfig.cover_s))
                binding.image.setOnClickListener {
                    openHobbyDetail(item, it)
                }
            }
        } catch (e: Exception) {
            // An error while binding is only printed, which leaves the row partly filled instead
            // of crashing the list.
            e.printStackTrace()
        }
    }

    private fun openHobbyList(params: ApiParams, tab: JSONObject, v: View?) {
        HobbyListActivity.startByParams(context, params, null, JsonArrayUtil.getString(tab, "title"))
    }

    private fun openHobbyDetail(tab: JSONObject, v: View?) {
        // The id is read from the unwrapped item that onBindViewHolder passes in.
        HobbyDetailActivity.start(context, "hobby", JsonArrayUtil.getInt(tab, "itemId"))
    }

    companion object {
        /**
         * These values are only compared with each other, so they just need to differ.
         */
        const val TYPE_TITLE = 2
        const val TYPE_GRID = 3
    }
}
