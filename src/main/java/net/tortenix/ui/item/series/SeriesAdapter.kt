/*
 * Shows a JSON array of series entries as tiles, each with a square cover and a title, and tapping
 * a tile opens the series detail screen with that entry's "childId". Binding, counting and
 * setJsonArray all work on the single list field, so a new array takes effect on the next count
 * and bind. Any error while binding a row is reported and ignored.
 */
package net.tortenix.ui.item.series

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import net.tortenix.databinding.ItemSeriesListBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.utils.ItemHelper
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import org.json.JSONArray
import org.json.JSONObject

class SeriesAdapter(val context: Context, var list: JSONArray) : BaseBindingAdapter() {

    override fun setJsonArray(datas: JSONArray?) {
        // A null array becomes an empty one, so getItemCount returns 0 instead of failing.
        this.list = datas ?: JSONArray()
    }

    override fun getJsonArray(): JSONArray = list

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding = ItemSeriesListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Setting the default, maximum and minimum aspect ratios all to 1.0 keeps every cover
        // square.
        binding.cover.setDefaultAspectRatio(1.0f).setMaxAspectRatio(1.0f).setMinAspectRatio(1.0f)
        return BindingHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        try {
            val binding = holder.binding as ItemSeriesListBinding
            // obj is nullable here, and the cover, title and click lookups below are all given
            // that same value.
            val obj: JSONObject? = JsonArrayUtil.getJSONObjectAt(list, position)
            binding.cover.setImageURI(JsonArrayUtil.appendCover(obj, ServerConfig.cover_n))
            binding.title.text = ItemHelper.resolveItemName(obj)
            binding.root.setOnClickListener { view ->
                SeriesDetailActivity.start(context, JsonArrayUtil.getInt(obj, "childId"))
            }
        } catch (e: Exception) {
            // A failure is only logged, so one bad entry cannot crash the list.
            LogUtil.reportException(e)
        }
    }

    override fun getItemCount(): Int = list.length()
}
