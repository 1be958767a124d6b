/*
 * Binds one flat JSONArray that mixes month header rows with character rows. getItemViewType picks
 * the row type from each object's isMonth flag, and onCreateViewHolder inflates the matching
 * binding. onBindViewHolder casts the holder's binding by type and fills it in. Tapping a
 * character row opens CharacterDetailActivity with that row's itemId. setJsonArray replaces the
 * whole list and triggers a full refresh.
 */
package net.tortenix.ui.item.library

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import net.tortenix.databinding.ItemCharacterBirthdayBinding
import net.tortenix.databinding.ItemCharacterBirthdayTitleBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.item.character.CharacterDetailActivity
import net.tortenix.utils.ItemHelper
import net.tortenix.utils.JsonArrayUtil

import org.json.JSONArray
import org.json.JSONObject

class LibraryCharacterBirthdayAdapter(
    val context: Context,
    list: JSONArray
) : BaseBindingAdapter() {
    /**
     * Read by getItemCount and by every position lookup, and replaced only through setJsonArray.
     */
    var items: JSONArray = list

    companion object {
        /**
         * Any view type other than TYPE_TITLE is inflated and bound as a character row.
         */
        const val TYPE_TITLE = 2
        const val TYPE_ITEM = 3
    }

    override fun setJsonArray(datas: JSONArray?) {
        // Null becomes an empty array, so getItemCount returns 0 and no row is read.
        items = datas ?: JSONArray()
        notifyDataSetChanged()
    }

    override fun getJsonArray(): JSONArray = items

    override fun getItemCount(): Int = items.length()

    override fun getItemViewType(position: Int): Int {
        val obj = items.getJSONObject(position)
        // The key must exist and be true. For example, {"isMonth":true} gives a header, while a
        // missing key or false gives a character row.
        return if (obj.has("isMonth") && JsonArrayUtil.getBoolean(obj, "isMonth")) {
            TYPE_TITLE
        } else {
            TYPE_ITEM
        }
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        // Any failure, such as a non-object entry or a binding cast mismatch, is only printed, and
        // the holder keeps whatever it showed before.
        try {
            val obj = items.getJSONObject(position)
            if (holder.itemViewType == TYPE_TITLE) {
                val binding = holder.binding as ItemCharacterBirthdayTitleBinding
                binding.titleView.text = JsonArrayUtil.getString(obj, "month")
            } else {
                val binding = holder.binding as ItemCharacterBirthdayBinding
                // Default, minimum and maximum are equal, so the cover is locked to one fixed
                // ratio.
                binding.cover.setDefaultAspectRatio(0.6923077f).setMinAspectRatio(0.6923077f).setMaxAspectRatio(0.6923077f)
                binding.cover.setRetry(false)
                // The image URI comes from JsonArrayUtil.appendCover, applied to the row object
                // with ServerConfig.cover_n.
                binding.cover.setImageURI(JsonArrayUtil.appendCover(obj, ServerConfig.cover_n))
                binding.title.text = ItemHelper.resolveItemName(obj)
                // The listener is set again on every bind and captures this row's object, so a
                // recycled view opens the correct character.
                binding.root.setOnClickListener { onItemClick(obj) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        // viewType is the value that getItemViewType returned for the position.
        val binding: ViewBinding = if (viewType == TYPE_TITLE) {
            ItemCharacterBirthdayTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        } else {
            ItemCharacterBirthdayBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        }
        return BindingHolder(binding)
    }

    private fun onItemClick(obj: JSONObject) {
        CharacterDetailActivity.start(context, JsonArrayUtil.getInt(obj, "itemId"))
    }
}
