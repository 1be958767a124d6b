/*
 * Binds a JSON array of characters to grid cells that show a cover image and a name, and opens the
 * character's detail screen when a cell is tapped.
 */
package net.tortenix.ui.item.library

import android.content.Context
import android.view.ViewGroup
import net.tortenix.databinding.ItemCharacterGridBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.item.character.CharacterDetailActivity
import net.tortenix.utils.ItemHelper
import net.tortenix.utils.JsonArrayUtil
import org.json.JSONArray

class LibraryCharacterListAdapter(
    val context: Context,
    var list: JSONArray
) : BaseBindingAdapter() {

    /**
     * A null array is replaced with an empty one, so getItemCount never reads null; the whole list
     * is redrawn.
     */
    override fun setData(datas: JSONArray?) {
        list = datas ?: JSONArray()
        notifyDataSetChanged()
    }

    override fun getData(): JSONArray {
        return list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding = ItemCharacterGridBinding.inflate(
            android.view.LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BindingHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        // Any JSON or cast error is printed and binding stops for that row, so the row keeps
        // whatever its views already showed.
        try {
            val item = list.getJSONObject(position)
            val binding = holder.binding as ItemCharacterGridBinding

            // The default, maximum and minimum ratios are set to the same value, which fixes every
            // cover to one shape.
            binding.cover.setDefaultAspectRatio(0.6923077f).setMaxAspectRatio(0.6923077f).setMinAspectRatio(0.6923077f)
            binding.cover.setRetry(false)
            binding.cover.setImageURI(JsonArrayUtil.appendCover(item, ServerConfig.cover_n))
            binding.title.text = ItemHelper.resolveItemName(item)

            binding.root.setOnClickListener {
                // The item id is read when the cell is tapped, not when it is bound.
                CharacterDetailActivity.start(context, JsonArrayUtil.getInt(item, "itemId"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int = list.length()
}
