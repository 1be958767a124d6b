/*
 * Binds a JSON array of hobby items into grid cells showing a cover, a title and a badge line.
 * Tapping a cover opens the detail screen. titleType picks the title field and gridBadgeType picks
 * the badge field, and both are read through HobbyItemFormatter. setJsonArray replaces the backing
 * array and treats null as empty.
 */
package net.tortenix.ui.hobby

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import net.tortenix.databinding.ItemHobbyGridBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.StringUtils
import org.json.JSONArray

class HobbySimpleAdapter(
    val context: Context,
    var list: JSONArray,
    var gridBadgeType: String = "hits",
    val titleType: String = "release"
) : BaseBindingAdapter() {

    override fun setJsonArray(jsonArray: JSONArray?) {
        list = jsonArray ?: JSONArray()
    }

    override fun getJsonArray(): JSONArray {
        return list
    }
    override fun getItemCount(): Int = list.length()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding = ItemHobbyGridBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val binding = holder.binding as ItemHobbyGridBinding
        // item is nullable. The click handler checks it before passing the whole item on as a JSON
        // string.
        val item = JsonArrayUtil.getJSONObjectAt(list, position)
        binding.cover.setImageURI(JsonArrayUtil.getString(item, ServerConfig.cover_n))
        binding.txtTitle.text = HobbyItemFormatter.getItemValue(item, titleType)
        binding.txtCount.text = formatBadge(gridBadgeType, HobbyItemFormatter.getItemValue(item, gridBadgeType))
        binding.cover.setOnClickListener {
            if (item != null) {
                HobbyDetailActivity.startByItemData(context, item.toString())
            }
        }
    }

    /**
     * Collection state and price show the value bare. Other types get a label prefix, so hits with
     * value 12 gives the hits label, a space and 12. A null value prints as null.
     */
    fun formatBadge(type: String, value: String?): String? {
        return when (type) {
            "collectState", "price" -> value
            else -> "${HobbyItemFormatter.getHobbyLabel(type)} $value"
        }
    }

    /**
     * Any order other than the three hit counts maps to rating, so the badge type always ends up
     * as one of four values. Only rows bound afterwards show the new type.
     */
    fun setOrder(order: String) {
        gridBadgeType = when {
            StringUtils.isEqual(order, "hits") -> "hits"
            StringUtils.isEqual(order, "hits7Day") -> "hits7Day"
            StringUtils.isEqual(order, "hitsDay") -> "hitsDay"
            else -> "rating"
        }
    }
}
