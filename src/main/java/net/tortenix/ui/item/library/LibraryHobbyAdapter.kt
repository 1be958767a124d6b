/*
 * Binds a JSONArray that mixes section titles and hobby cover tiles into a RecyclerView.
 * getItemViewType marks entries whose titleType is 1, 2 or 3 as titles and everything else as
 * tiles, onCreateViewHolder inflates the matching binding, and onBindViewHolder fills it in. Title
 * rows show text, a left drawable taken from a resource id, and a "more" button only when
 * titleType is 1; tiles show a cover and open the hobby detail screen. setJsonArray replaces the
 * data and redraws every row.
 */
package net.tortenix.ui.item.library

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.viewbinding.ViewBinding
import net.tortenix.databinding.ItemHobbyGrid3Binding
import net.tortenix.databinding.ItemTabItemTitleBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.hobby.HobbyDetailActivity
import net.tortenix.ui.hobby.HobbyListActivity
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.web.support.ApiParams
import org.json.JSONArray

/**
 * 手办馆适配器
 */
class LibraryHobbyAdapter(val context: Context, list: JSONArray) : BaseBindingAdapter() {
    companion object {
        /**
         * These are the values getItemViewType returns and onCreateViewHolder and onBindViewHolder
         * compare against.
         */
        const val TYPE_TITLE = 2
        const val TYPE_ITEM = 3
    }

    /**
     * getItemCount, getItemViewType and onBindViewHolder all read this array, and setJsonArray
     * replaces it.
     */
    var items: JSONArray = list

    override fun setJsonArray(datas: JSONArray?) {
        // A null argument becomes an empty array, so the count drops to 0 and notifyDataSetChanged
        // redraws all rows.
        this.items = datas ?: JSONArray()
        notifyDataSetChanged()
    }

    override fun getJsonArray(): JSONArray {
        return items
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        // Any view type other than TYPE_TITLE gets the grid tile layout.
        val binding: ViewBinding = if (viewType == TYPE_TITLE) {
            ItemTabItemTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        } else {
            ItemHobbyGrid3Binding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        }
        return BindingHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        // Any exception during binding is printed and swallowed, and the row then keeps whatever
        // its view held before.
        try {
            val item = items.getJSONObject(position)

            if (holder.itemViewType == TYPE_TITLE) {
                val binding = holder.binding as ItemTabItemTitleBinding
                binding.textTitle.text = JsonArrayUtil.getString(item, "title")

                // 设置左侧封面图
                val drawable = ResourcesCompat.getDrawable(
                    context.resources,
                    JsonArrayUtil.getInt(item, "coverIds"), null
                )
                // setCompoundDrawables draws nothing without bounds, so the drawable's bounds are
                // set to its intrinsic size; a null drawable leaves the left side empty.
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                }
                binding.textTitle.setCompoundDrawables(drawable, null, null, null)

                // 设置查看更多
                if (JsonArrayUtil.getInt(item, "titleType") == 1) {
                    // params is built when the row is bound and is captured by the click listener.
                    val params = ApiParams.fromJSON(JsonArrayUtil.getJSONObject(item, "params"))
                    binding.btnMore.visibility = View.VISIBLE
                    binding.btnMore.setOnClickListener {
                        HobbyListActivity.startByParams(
                            context,
                            params,
                            null,
                            JsonArrayUtil.getString(item, "title")
                        )
                    }
                } else {
                    binding.btnMore.visibility = View.GONE
                    // A recycled holder may still carry a listener from an earlier titleType 1
                    // row, so the listener is cleared here.
                    binding.btnMore.setOnClickListener(null)
                }
            } else {
                val binding = holder.binding as ItemHobbyGrid3Binding
                // Setting the same value as the default, maximum and minimum ratio fixes every
                // tile to one shape.
                binding.image.setDefaultAspectRatio(0.6923077f).setMaxAspectRatio(0.6923077f).setMinAspectRatio(0.6923077f)
                // 关闭错误重试
                binding.image.setRetry(false)

                // An entry may wrap the hobby in an "item" object; otherwise the entry itself is
                // used.
                var realItem = item
                if (realItem.has("item")) {
                    realItem = JsonArrayUtil.getJSONObject(realItem, "item")
                }
                binding.image.setImageURI(
                    JsonArrayUtil.appendCover(
                        realItem,
                        ServerConfig.cover_n
                    )
                )
                binding.image.setOnClickListener {
                    // itemId is read from realItem when the tile is clicked, not when the row is
                    // bound.
                    HobbyDetailActivity.NAVIGATOR.start(
                        context,
                        "hobby",
                        JsonArrayUtil.getInt(realItem, "itemId")
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int {
        return items.length()
    }

    override fun getItemViewType(position: Int): Int {
        // Entries with no titleType, or any value other than 1, 2 or 3, are tiles; titleType 2 and
        // 3 titles never show the "more" button.
        val item = items.getJSONObject(position)

        // 根据不同的 item 类型返回不同的 ViewType
        return if (item.has("titleType") && (item.getInt("titleType") == 1 || item.getInt("titleType") == 2 || item.getInt(
                "titleType"
            ) == 3)
        ) {
            TYPE_TITLE
        } else {
            TYPE_ITEM
        }
    }
}
