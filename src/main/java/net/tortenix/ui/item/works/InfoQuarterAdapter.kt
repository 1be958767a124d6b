/*
 * Binds a JSON array of entries for one works item into card rows and opens the episode detail
 * screen when a row is tapped. setData and getData let shared adapter helpers swap or read the
 * backing array. onBindViewHolder reads each row's cover, name, release time, episode count and
 * detail straight from the JSONObject at that position.
 */
package net.tortenix.ui.item.works

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import net.tortenix.databinding.ItemWorkQuarterBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.item.works.quarter.EpisodeDetailActivity
import net.tortenix.utils.JsonArrayUtil

import org.json.JSONArray
import org.json.JSONObject

class InfoQuarterAdapter(
    val context: Context,
    val worksId: Int,
    var items: JSONArray
) : BaseBindingAdapter() {

    /**
     * A null array becomes an empty one, so getItemCount returns 0 and no rows are bound.
     */
    override fun setData(datas: JSONArray?) {
        this.items = datas ?: JSONArray()
    }

    override fun getData(): JSONArray = items

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding = ItemWorkQuarterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        try {
            val binding = holder.binding as ItemWorkQuarterBinding
            val item = items.getJSONObject(position)
            val cover = JsonArrayUtil.appendCover(item, ServerConfig.cover_sr)
            binding.cover.setImageURI(cover)
            binding.title.text = JsonArrayUtil.getString(item, "name")
            binding.timeAndNumber.text =
                "首播：${JsonArrayUtil.getString(item, "releaseTime")} · ${JsonArrayUtil.getString(item, "episodeNum")}集"
            binding.content.text = JsonArrayUtil.getString(item, "detail")
            binding.root.setOnClickListener { v -> onItemClick(item, v) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int = items.length()

    private fun onItemClick(obj: JSONObject, v: View) {
        // Opens the detail screen with this adapter's worksId and the tapped entry's own itemId.
        EpisodeDetailActivity.start(context, worksId, obj.getInt("itemId"))
    }
}
