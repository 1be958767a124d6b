/*
 * Shows a JSONArray of related items as rows with a cover image and a name. Tapping a row opens a
 * screen for that item, built from its itemType and itemId, and passes the item's JSON along. The
 * remove button deletes the row from the shared array in place and tells an AlbumRelateActivity
 * host to refresh.
 */
package net.tortenix.ui.album.manager.publish

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.tortenix.databinding.ItemRelateItemListBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.UiUtils
import org.json.JSONArray
import org.json.JSONObject

class AlbumRelateAdapter(val context: Context, var list: JSONArray) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Swaps the backing array without any notify call, so the caller must refresh the view itself.
     */
    fun updateList(newList: JSONArray) {
        list = newList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemRelateItemListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.length()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            val binding = (holder as BindingHolder).binding as ItemRelateItemListBinding
            // A malformed entry throws here, and the catch below logs it and leaves the row only
            // partly bound.
            val jsonObject: JSONObject = list.getJSONObject(position)

            binding.cover.setImageURI(JsonArrayUtil.appendCover(jsonObject, ServerConfig.cover_sr))
            binding.txtName.text = JsonArrayUtil.getString(jsonObject, "nameCN")

            // The listener captures this bind's jsonObject, so a recycled holder opens whatever
            // item was bound to it last.
            binding.root.setOnClickListener {
                val intent = UiUtils.createItemIntent(context, JsonArrayUtil.getString(jsonObject, "itemType"), JsonArrayUtil.getInt(jsonObject, "itemId"))
                intent.putExtra("itemData", jsonObject.toString())
                context.startActivity(intent)
            }

            binding.btnRemove.setOnClickListener {
                // The bound position goes stale once earlier items are removed
                val index = holder.adapterPosition
                if (index == RecyclerView.NO_POSITION) return@setOnClickListener
                // JSONArray.remove shifts later entries down by one, and notifyItemRemoved keeps
                // the view's positions in step with the array.
                list.remove(index)
                notifyItemRemoved(index)
                // Only an AlbumRelateActivity host is told to refresh; any other context just sees
                // the row disappear.
                if (context is AlbumRelateActivity) {
                    context.refreshAdapter()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
