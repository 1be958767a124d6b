/*
 * Displays works grouped by relation type as one flat list of title rows and work rows. buildItems
 * flattens the groups once, and both the constructor and setJsonArray store its result.
 * getItemViewType reads each row's relationHeader flag, onCreateViewHolder inflates the matching
 * binding, and onBindViewHolder casts to that same binding. Tapping a work row opens its detail
 * screen by itemId.
 */
package net.tortenix.ui.item.works

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import net.tortenix.databinding.ItemWorksRelationBinding
import net.tortenix.databinding.ItemWorksRelationTitleBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.utils.CategoryUtils
import net.tortenix.utils.JsonArrayUtil

import org.json.JSONArray
import org.json.JSONObject

class WorksRelationAdapter(
    private val context: Context,
    groups: JSONArray
) : BaseBindingAdapter() {

    /**
     * Holds the flattened rows, not the groups passed in, so getJsonArray returns headers and
     * items mixed together.
     */
    private var items: JSONArray = buildItems(groups)

    override fun setJsonArray(groups: JSONArray?) {
        items = buildItems(groups ?: JSONArray())
        notifyDataSetChanged()
    }

    override fun getJsonArray(): JSONArray {
        return items
    }

    // Flattens relation groups into a header row followed by the group's items
    fun buildItems(groups: JSONArray): JSONArray {
        val result = JSONArray()
        for (groupIndex in 0 until groups.length()) {
            // Entries that are not objects, lack items, or have an empty items array are skipped,
            // so a title never appears without rows under it; for example, groups X with items [a,
            // b] and Y with none give [title X, a, b].
            val group = groups.optJSONObject(groupIndex) ?: continue
            val relationItems = JsonArrayUtil.getJSONArray(group, "items") ?: continue
            if (relationItems.length() == 0) {
                continue
            }
            val label = JsonArrayUtil.getString(group, "displayName")
            result.put(JSONObject().put("relationHeader", true).put("displayName", label))
            for (itemIndex in 0 until relationItems.length()) {
                val item = relationItems.optJSONObject(itemIndex) ?: continue
                // Each item is copied through its JSON text before the group label is added, so
                // the caller's objects are not modified; any displayName the item already had is
                // overwritten.
                result.put(JSONObject(item.toString()).put("displayName", label))
            }
        }
        return result
    }

    override fun onBindViewHolder(holder: BindingHolder, pos: Int) {
        // Positions that hold no object bind nothing and leave the view as it was.
        val item = items.optJSONObject(pos) ?: return
        // holder.itemViewType comes from getItemViewType, so the cast below matches the binding
        // inflated for that type.
        if (holder.itemViewType == TYPE_HEADER) {
            val binding = holder.binding as ItemWorksRelationTitleBinding
            binding.title.text = JsonArrayUtil.getString(item, "displayName")
            return
        }
        val binding = holder.binding as ItemWorksRelationBinding
        binding.cover.setImageURI(JsonArrayUtil.prependStringValue(item, ServerConfig.cover_n, "cover"))
        binding.name.text = JsonArrayUtil.getString(item, "name")
        val categoryId = JsonArrayUtil.getInt(item, "categoryId")
        // Visibility is set on every bind, so a recycled view that showed a category hides it
        // again when categoryId is zero or less.
        binding.categoryName.visibility = if (categoryId > 0) View.VISIBLE else View.GONE
        if (categoryId > 0) {
            binding.categoryName.text = CategoryUtils.getNameAtLevel(categoryId, 2)
        }
        // This shows the group label copied onto the item in buildItems.
        binding.relationName.text = JsonArrayUtil.getString(item, "displayName")
        binding.root.setOnClickListener { openItem(item) }
    }

    override fun getItemViewType(position: Int): Int {
        val item = items.optJSONObject(position)
        // Rows without a true relationHeader flag are treated as work rows.
        return if (JsonArrayUtil.getBoolean(item, "relationHeader")) TYPE_HEADER else TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_HEADER) {
            BindingHolder(ItemWorksRelationTitleBinding.inflate(inflater, parent, false))
        } else {
            BindingHolder(ItemWorksRelationBinding.inflate(inflater, parent, false))
        }
    }

    override fun getItemCount(): Int = items.length()

    private fun openItem(item: JSONObject) {
        WorksDetailActivity.start(context, JsonArrayUtil.getInt(item, "itemId"))
    }

    companion object {
        const val TYPE_HEADER = 1
        const val TYPE_ITEM = 2
    }
}
