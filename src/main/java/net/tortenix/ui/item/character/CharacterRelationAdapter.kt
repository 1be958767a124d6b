/*
 * Flattens grouped relation data into one RecyclerView list of header rows and item rows, and
 * binds each row. buildDisplayList walks each group, drops spoiler items unless showSpoiler is
 * set, and copies the items that remain. Each copy carries its group's displayName, and a group
 * gets a header only when at least one of its items remains. setData and setShowSpoiler rebuild
 * displayItems from the stored groups and then notify, so the count, view-type and bind methods
 * all read the same flattened array. Tapping an item row starts CharacterDetailActivity with that
 * row's itemId.
 */
package net.tortenix.ui.item.character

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

/**
 * 角色详情关系卡片适配器。
 *
 * 它负责角色到角色关系的 RecyclerView 渲染。
 */
class CharacterRelationAdapter(
    private val context: Context,
    private var groups: JSONArray,
    private var showSpoiler: Boolean
) : BaseBindingAdapter() {
    /**
     * Every position-based method indexes this derived array. The raw groups are kept beside it so
     * a spoiler toggle can rebuild the list without new data.
     */
    private var displayItems = buildDisplayList(groups)

    override fun setData(datas: JSONArray?) {
        // A null input becomes an empty array, so the list shows zero rows instead of failing.
        groups = datas ?: JSONArray()
        displayItems = buildDisplayList(groups)
        notifyDataSetChanged()
    }

    /**
     * Returns the flattened rows, including the header rows, not the raw groups passed in.
     */
    override fun getData(): JSONArray {
        return displayItems
    }

    fun buildDisplayList(groups: JSONArray): JSONArray {
        val result = JSONArray()
        for (i in 0 until groups.length()) {
            val group = groups.optJSONObject(i) ?: continue
            val items = JsonArrayUtil.getJSONArray(group, "items")
            if (items == null || items.length() == 0) continue
            val displayName = JsonArrayUtil.getString(group, "displayName")
            val filtered = JSONArray()
            for (j in 0 until items.length()) {
                val item = items.optJSONObject(j) ?: continue
                if (!showSpoiler && JsonArrayUtil.getBoolean(item, "spoiler")) continue
                // The item is copied through toString before displayName is added, so the caller's
                // group data is not modified. The added name is what the relationName label shows
                // for the row.
                filtered.put(JSONObject(item.toString()).put("displayName", displayName))
            }
            // A group with three items, two of them spoilers, yields a header plus one item when
            // showSpoiler is false. If all three are spoilers, nothing is added, so no empty
            // header appears.
            if (filtered.length() > 0) {
                result.put(JSONObject().put("relationHeader", true).put("displayName", displayName))
                for (j in 0 until filtered.length()) {
                    result.put(filtered.optJSONObject(j))
                }
            }
        }
        return result
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val item = displayItems.optJSONObject(position) ?: return
        // Header rows only show the group name and have no click handler.
        if (holder.itemViewType == TYPE_HEADER) {
            val binding = holder.binding as ItemWorksRelationTitleBinding
            binding.title.text = JsonArrayUtil.getString(item, "displayName")
            return
        }

        val binding = holder.binding as ItemWorksRelationBinding
        binding.cover.setImageURI(
            JsonArrayUtil.prependStringValue(
                item,
                ServerConfig.cover_n,
                "cover"
            )
        )
        val statusText = getStatusText(item)
        // The label is hidden when neither flag is set, so an empty label takes no space.
        binding.relationFlags.visibility = if (statusText.isEmpty()) View.GONE else View.VISIBLE
        binding.relationFlags.text = statusText
        binding.name.text = JsonArrayUtil.getString(item, "name")
        val categoryId = JsonArrayUtil.getInt(item, "categoryId")
        // Visibility is set in both branches because recycled holders may still show the state of
        // an earlier row. Hidden labels keep stale text, which is never visible.
        binding.categoryName.visibility = if (categoryId > 0) View.VISIBLE else View.GONE
        if (categoryId > 0) {
            binding.categoryName.text = CategoryUtils.getNameAtLevel(
                categoryId,
                2
            )
        }
        binding.relationName.text = JsonArrayUtil.getString(item, "displayName")
        binding.root.setOnClickListener { view: View -> openItemDetail(this, item, view) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_HEADER) {
            BindingHolder(ItemWorksRelationTitleBinding.inflate(inflater, parent, false))
        } else {
            BindingHolder(ItemWorksRelationBinding.inflate(inflater, parent, false))
        }
    }

    override fun getItemCount(): Int {
        return displayItems.length()
    }

    override fun getItemViewType(position: Int): Int {
        // Header objects built in buildDisplayList carry relationHeader true, which selects the
        // title layout in onCreateViewHolder.
        return if (JsonArrayUtil.getBoolean(displayItems.optJSONObject(position), "relationHeader")) TYPE_HEADER else TYPE_ITEM
    }

    fun getStatusText(item: JSONObject): String {
        val flags = mutableListOf<String>()
        if (JsonArrayUtil.getBoolean(item, "ended")) flags.add("终止")
        if (JsonArrayUtil.getBoolean(item, "multiverse")) flags.add("多元")
        // With both flags set this returns "终止/多元". With neither set it returns an empty string,
        // which hides the label.
        return flags.joinToString("/")
    }

    fun setShowSpoiler(showSpoiler: Boolean) {
        // An unchanged value returns early and skips a full rebuild and redraw.
        if (this.showSpoiler == showSpoiler) return
        this.showSpoiler = showSpoiler
        displayItems = buildDisplayList(groups)
        notifyDataSetChanged()
    }

    companion object {
        const val TYPE_HEADER = 1
        const val TYPE_ITEM = 2

        @JvmStatic
        private fun openItemDetail(adapter: CharacterRelationAdapter, item: JSONObject, view: View) {
            CharacterDetailActivity.start(
                adapter.context,
                JsonArrayUtil.getInt(item, "itemId")
            )
        }
    }
}
