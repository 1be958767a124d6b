/*
 * Binds a JSON array of entries to a list of cards, one card per element. Each card shows the
 * entry's cover, name, first-air time and detail text. Tapping the cover opens the episode screen
 * with the works object's itemId and the entry's itemId. The array can be swapped through
 * setJsonArray, which turns null into an empty array so getItemCount stays valid.
 */
package net.tortenix.ui.item.works.quarter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import net.tortenix.databinding.ItemQuarterBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.utils.dpToPx
import net.tortenix.utils.JsonArrayUtil
import org.json.JSONArray
import org.json.JSONObject

class QuarterAdapter(val context: Context, val works: JSONObject, var list: JSONArray) : BaseBindingAdapter() {
    override fun setJsonArray(datas: JSONArray?) {
        list = datas?:JSONArray()
    }

    override fun getJsonArray(): JSONArray {
        return list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding = ItemQuarterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        try {
            val binding = holder.binding as ItemQuarterBinding
            val item = list.getJSONObject(position)
            // Only the first card gets rounded top corners. Other cards reset them to zero,
            // because a recycled holder may still carry the rounded background.
            if (position == 0)
                binding.root.getShapeDrawableBuilder().setTopLeftRadius(
                    7.5f.dpToPx()).setTopRightRadius(
                    7.5f.dpToPx()).intoBackground()
            else
                binding.root.getShapeDrawableBuilder().setTopLeftRadius(0f).setTopRightRadius(0f).intoBackground()
            binding.cover.setImageURI(JsonArrayUtil.appendCover(item, ServerConfig.cover_n))
            binding.title.text = JsonArrayUtil.getString(item, "name")
            binding.time.text = "首播：${JsonArrayUtil.getString(item, "releaseTime")}"
            binding.content.text = JsonArrayUtil.getString(item, "detail")
            binding.cover.setOnClickListener {
                EpisodeDetailActivity.start(context, JsonArrayUtil.getInt(works, "itemId"), JsonArrayUtil.getInt(item, "itemId"))
            }
        } catch (e: Exception) {
            // Any failure, such as an element that is not an object, is printed, and the holder
            // keeps whatever it showed before.
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int {
        return list.length()
    }
}
