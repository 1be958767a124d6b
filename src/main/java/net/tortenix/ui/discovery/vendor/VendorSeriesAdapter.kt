/*
 * Binds series rows, showing the title and either a cover image or, when no usable cover exists, a
 * text cover drawn from the title. A row tap opens series detail by the item's itemId. Any
 * exception during binding is reported and swallowed, which leaves the holder showing whatever it
 * was last bound with.
 */
package net.tortenix.ui.discovery.vendor

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import net.tortenix.databinding.ItemVendorSeriesBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.item.series.SeriesDetailActivity
import net.tortenix.utils.ItemHelper
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.extend.setShapeText
import org.json.JSONArray

class VendorSeriesAdapter(val context: Context, list: JSONArray) : BaseBindingAdapter() {
    var items: JSONArray = list

    override fun setData(datas: JSONArray?) {
        // A null array becomes an empty one, so the item count is 0 rather than a crash.
        this.items = datas ?: JSONArray()
    }

    override fun getData(): JSONArray
            = items

    override fun getItemCount(): Int {
        return items.length()
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        try {
            val binding = holder.binding
                    as ItemVendorSeriesBinding
            val item = JsonArrayUtil.getJSONObjectAt(items, position)
            val title = ItemHelper.resolveItemName(item)
            binding.title.text = title
            // A cover counts only if the key exists and its value is neither empty nor the literal
            // text "null".
            val hasCover = item.has("cover") &&
                    JsonArrayUtil.getString(item, "cover").let { !it.isNullOrEmpty() && it != "null" }
            if (hasCover) {
                binding.cover.setImageURI(JsonArrayUtil.appendCover(item, ServerConfig.cover_n))
                binding.cover.isVisible = true
                binding.titleCover.isVisible = false
            } else {
                // Posting waits until the view has been laid out, so the text cover is drawn with
                // its measured width and height instead of 0 on a fresh holder.
                binding.titleCover.post {
                    binding.titleCover.setShapeText(title, binding.titleCover.width, binding.titleCover.height)
                }
                binding.cover.isVisible = false
                binding.titleCover.isVisible = true
            }
            binding.root.setOnClickListener {
                // itemId is read from the captured item at click time, not at bind time.
                SeriesDetailActivity.start(context, JsonArrayUtil.getInt(item, "itemId"))
            }
        } catch (e: Exception) {
            LogUtil.reportException(e)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding = ItemVendorSeriesBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        // Setting the default, maximum and minimum ratio all to 1.0 keeps every cover square,
        // whatever the image's own shape.
        binding.cover.setDefaultAspectRatio(1.0f).setMaxAspectRatio(1.0f).setMinAspectRatio(1.0f)

        return BindingHolder(binding)
    }
}
