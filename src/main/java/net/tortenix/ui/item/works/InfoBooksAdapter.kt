/*
 * Shows books, held as a JSONArray, as RecyclerView cells with a cover and a name. Tapping a cover
 * opens a dialog with that book's whole JSON object. maxCount sets how many leading cells get the
 * larger top margin and defaults to one. setJsonArray replaces the backing array, and getItemCount
 * reads its length.
 */
package net.tortenix.ui.item.works

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import net.tortenix.databinding.ItemWorksBooksBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.DialogUtils
import net.tortenix.utils.JsonArrayUtil
import org.json.JSONArray

class InfoBooksAdapter(
    val context: Context,
    list: JSONArray,
    private var maxCount: Int = 1
) : BaseBindingAdapter() {

    var items: JSONArray = list

    override fun setJsonArray(datas: JSONArray?) {
        // A null array becomes an empty one, so the item count drops to 0.
        items = datas ?: JSONArray()
    }

    override fun getJsonArray() = items

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        try {
            val binding = holder.binding as ItemWorksBooksBinding
            val jsonObject = items.getJSONObject(position)
            val params = binding.root.layoutParams
            // Margins are changed only when the root already has margin-capable layout params;
            // otherwise the spacing stays as the layout defines it.
            if (params is ViewGroup.MarginLayoutParams) {
                // The first maxCount positions get a 10dp top margin and the rest get 5dp. With
                // maxCount 3, positions 0 to 2 get 10dp and position 3 gets 5dp.
                if (position < maxCount) {
                    params.topMargin = 10f.dpToPxInt()
                } else {
                    params.topMargin = 5f.dpToPxInt()
                }
                params.leftMargin = 5f.dpToPxInt()
                params.rightMargin = 5f.dpToPxInt()
                params.bottomMargin = 5f.dpToPxInt()
            }
            // JsonArrayUtil builds the cover URI from the entry's "cover" value and
            // ServerConfig.cover_n.
            binding.cover.setImageURI(
                JsonArrayUtil.prependStringValue(
                    jsonObject,
                    ServerConfig.cover_n,
                    "cover"
                )
            )
            binding.bookName.text = JsonArrayUtil.getString(jsonObject, "name")
            binding.cover.setOnClickListener {
                DialogUtils.showWorksBookDialog(
                    context,
                    jsonObject
                )
            }
        } catch (e: Exception) {
            // Binding errors are only printed, and the cell's remaining fields stay as they were.
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        return BindingHolder(
            ItemWorksBooksBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return items.length()
    }
}
