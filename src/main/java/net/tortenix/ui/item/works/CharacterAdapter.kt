/*
 * Renders a works page's characters as a RecyclerView list, with each row showing a character
 * cover, a localized name and the performers tied to that character. Rows are grouped by their
 * "elementId" field. A group header appears where the id changes from the row before, and a
 * divider shows where it stays the same as the row after. Header text comes from the groupNames
 * map, which callers replace through updateGroupNames. Every bind reads the shared items array, so
 * the rows must already be sorted by group for the headers to make sense.
 */
package net.tortenix.ui.item.works

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import net.tortenix.R
import net.tortenix.databinding.ItemCharacterCareerBinding
import net.tortenix.databinding.ItemCharacterListBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.item.character.CharacterDetailActivity
import net.tortenix.ui.item.person.PersonDetailActivity
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.ItemHelper
import net.tortenix.utils.JsonArrayUtil
import org.json.JSONArray

class CharacterAdapter(val context: Context, var items: JSONArray) : BaseBindingAdapter() {

    // 角色分组字典： elementId -> name
    private var groupNames: Map<Int, String> = LinkedHashMap()

    override fun getData(): JSONArray =
        items

    override fun setData(datas: JSONArray?) {
        // A null input becomes an empty array, so getItemCount returns 0 rather than failing.
        items = datas ?: JSONArray()
    }

    fun getRoleColor(type: String): Int {
        // Only an exact match on either of the two literal role strings picks a dedicated colour;
        // any other value, including an empty one, falls back to bgSpecial.
        return if (type == "主角") ResourcesCompat.getColor(context.resources, R.color.bgBadge, null)
        else if (type == "配角") ResourcesCompat.getColor(context.resources, R.color.colorPrimary, null) else ResourcesCompat.getColor(context.resources, R.color.bgSpecial, null)
    }

    fun updateGroupNames(map: HashMap<Int, String>) {
        groupNames = map
    }

    override fun getItemCount(): Int {
        return items.length()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding = ItemCharacterListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        try {
            val binding = holder.binding as ItemCharacterListBinding
            val item = items.getJSONObject(position)

            val elementIdNow = JsonArrayUtil.getInt(item, "elementId")
            // The header shows on the first row or when the elementId differs from the previous
            // row. For elementIds [3,3,5], rows 0 and 2 show a header and row 1 hides it. An id of
            // 0 always gets the fixed fallback label instead of a map lookup.
            val elementIdPrev = if (position == 0) null else JsonArrayUtil.getIntInArray(items, position - 1, "elementId")
            if (elementIdPrev == null || elementIdNow != elementIdPrev) {
                val groupName = if (elementIdNow == 0) "其他" else groupNames[elementIdNow]
                binding.groupName.text = groupName
                binding.groupName.visibility = View.VISIBLE
            } else {
                binding.groupName.visibility = View.GONE
            }
            // The first header gets 10dp of top padding and later visible headers get 40dp to
            // separate groups; hidden headers keep whatever padding the recycled view already had.
            if (position == 0) {
                binding.groupName.setPadding(12f.dpToPxInt(), 10f.dpToPxInt(), 0, 0)
            } else if (binding.groupName.visibility == View.VISIBLE) {
                binding.groupName.setPadding(12f.dpToPxInt(), 40f.dpToPxInt(), 0, 0)
            }

            // The divider hides when the next row starts a new group or its id can't be read. With
            // [3,3,5], row 0 shows it, row 1 hides it, and the last row always shows it.
            if (position < items.length() - 1) {
                val elementIdNext = JsonArrayUtil.getIntInArray(items, position + 1, "elementId")
                if (elementIdNext == null || elementIdNow != elementIdNext) {
                    binding.line.visibility = View.GONE
                } else {
                    binding.line.visibility = View.VISIBLE
                }
            } else {
                binding.line.visibility = View.VISIBLE
            }

            var coverRelative = JsonArrayUtil.getString(item, "imageCover")
            // Falls back to cCover when imageCover is blank or is the literal text "null".
            if (coverRelative.isBlank() || coverRelative == "null") coverRelative = JsonArrayUtil.getString(item, "cCover")
            binding.cover.setImageURI(ServerConfig.cover_n + coverRelative)
            binding.characterName.text = ItemHelper.pickLocalizedName(
                JsonArrayUtil.getString(item, "cName"),
                JsonArrayUtil.getString(item, "cNames"),
                JsonArrayUtil.getString(item, "cNameCN")
            )

            val perform = JsonArrayUtil.getJSONArray(item, "perform")
            binding.cover.setOnClickListener {
                CharacterDetailActivity.start(context, JsonArrayUtil.getInt(item, "charactarId"))
            }
            // Holders are recycled, so performer views from an earlier bind must be cleared or
            // they would pile up.
            binding.list.removeAllViews()
            val length = perform.length()
            for (j in 0 until length) {
                val person = JsonArrayUtil.getJSONObjectAt(perform, j)
                // Stops at the first entry with no personId or an id of 0, so any entries after it
                // are skipped as well.
                if (!person.has("personId") || JsonArrayUtil.getInt(person, "personId") == 0) break
                // Passing true attaches each inflated performer view directly to the row's list
                // container.
                val itemBinding = ItemCharacterCareerBinding.inflate(LayoutInflater.from(context), binding.list, true)
                itemBinding.cover.setImageURI(JsonArrayUtil.prependStringValue(person, ServerConfig.cover_n, "pCover"))
                itemBinding.cover.setOnClickListener {
                    PersonDetailActivity.start(context, JsonArrayUtil.getInt(person, "personId"))
                }
                itemBinding.characterName.setOnClickListener {
                    PersonDetailActivity.start(context, JsonArrayUtil.getInt(person, "personId"))
                }
                // The label is only set when both the career type and the name are non-empty;
                // otherwise the layout's default text stays.
                if (JsonArrayUtil.getString(person, "rwCareerType").isNotEmpty() && JsonArrayUtil.getString(person, "pNameCN").isNotEmpty()) {
                    itemBinding.characterName.text = JsonArrayUtil.getString(person, "rwCareerType") + ":" + JsonArrayUtil.getString(person, "pNameCN")
                }
            }
        } catch (e: Exception) {
            // Any failure while binding is only printed, which can leave a row partly filled.
            e.printStackTrace()
        }
    }
}
