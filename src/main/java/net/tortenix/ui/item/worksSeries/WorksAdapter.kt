/*
 * Binds a list of works in a series, where each row wraps its work under the "works" key. It shows
 * the rating, two names, a formatted release date, a cover and a detail text. The release-date
 * prefix comes from the adapter's single categoryId, so every row uses the same label. Tapping the
 * cover opens the work's detail screen, and any binding error is printed and the rest of the row
 * is skipped.
 */
package net.tortenix.ui.item.worksSeries

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import net.tortenix.databinding.ItemWorksSeriesItemBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.item.works.WorksDetailActivity
import net.tortenix.utils.DateUtils
import net.tortenix.utils.JsonArrayUtil

import org.json.JSONArray

class WorksAdapter(private val context: Context, list: JSONArray, private val categoryId: Int) : BaseBindingAdapter() {

    private var items: JSONArray = list

    override fun setJsonArray(list: JSONArray?) {
        items = list ?: JSONArray()
    }

    override fun getJsonArray(): JSONArray {
        return items
    }

    override fun onBindViewHolder(holder: BindingHolder, pos: Int) {
        try {
            val binding = holder.binding as ItemWorksSeriesItemBinding
            // The fields are read from the nested "works" object, not from the row itself.
            val obj = JsonArrayUtil.getJSONObject(items.getJSONObject(pos), "works")
            val ratingAvg = JsonArrayUtil.getDouble(obj, "ratingAvg", 0.0)
            // A missing rating defaults to 0.0, so it shows as "0.0"; other values use
            // Double.toString, so 8.5 shows as "8.5".
            binding.rating.text = ratingAvg.toString()
            binding.title.text = JsonArrayUtil.getString(obj, "nameCN")
            binding.secondTitle.text = JsonArrayUtil.getString(obj, "name")
            val releaseDateStr = JsonArrayUtil.getString(obj, "releaseDate")
            val releaseDate = DateUtils.parseDateOrNull(releaseDateStr)
            // The pattern gives a four-digit year and two-digit month and day, joined by Chinese
            // date markers.
            val publishDate = DateUtils.formatDate(releaseDate, "yyyy年MM月dd日")
            binding.time.text = "${getCategoryLabel(categoryId)}:$publishDate"
            // The cover URL is the server base plus the raw cover value, joined by plain string
            // concatenation.
            binding.cover.setImageURI(ServerConfig.cover_n + JsonArrayUtil.getString(obj, "cover"))
            binding.detail.text = JsonArrayUtil.getString(obj, "detail")
            // Only the cover is clickable, not the whole row.
            binding.cover.setOnClickListener { WorksDetailActivity.start(context, JsonArrayUtil.getInt(obj, "itemId")) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding = ItemWorksSeriesItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingHolder(binding)
    }

    override fun getItemCount(): Int = items.length()

    /**
     * 10100 and 10500 share one label, and any unlisted id, including 0, gets the fallback label.
     */
    fun getCategoryLabel(categoryId: Int): String {
        return when (categoryId) {
            10100 -> "首映"
            10200 -> "首发"
            10500 -> "首映"
            10600 -> "发售"
            else -> "发布"
        }
    }
}
