/*
 * Binds a JSONArray of zone entries into adapter rows, using a grid card for the "works" and
 * "charactar" item types and a list row for every other type. onCreateViewHolder picks the binding
 * class from itemType, and onBindViewHolder branches on that binding class, so the two must stay
 * in step. Each row's click goes through openDetailPage, which maps itemType to a detail screen.
 * setJsonArray replaces the backing array, and getItemCount follows its length.
 */
package net.tortenix.ui.zone

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import net.tortenix.databinding.ItemZoneItemBinding
import net.tortenix.databinding.ItemZoneItemGridBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.discovery.secondhand.ResaleDetailActivity
import net.tortenix.ui.discovery.vendor.VendorDetailActivity
import net.tortenix.ui.item.character.CharacterDetailActivity
import net.tortenix.ui.item.person.PersonDetailActivity
import net.tortenix.ui.item.series.SeriesDetailActivity
import net.tortenix.ui.item.works.WorksDetailActivity
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.UiUtils
import org.json.JSONArray
import org.json.JSONObject

class ZoneItemListAdapter(
    private val context: Context,
    private val itemType: String,
    var list: JSONArray,
) : BaseBindingAdapter() {
    override fun setJsonArray(datas: JSONArray) {
        // This only swaps the reference and sends no change notification, so the caller has to
        // trigger a refresh.
        this.list = datas
    }

    override fun getJsonArray(): JSONArray {
        return list
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val item = JsonArrayUtil.getJSONObjectAt(list, position)
        val nameCn = JsonArrayUtil.getString(item, "nameCN")
        // A non-empty nameCN wins; an empty or missing one falls back to name.
        val displayName = if (!nameCn.isNullOrEmpty()) nameCn else JsonArrayUtil.getString(item, "name")
        val binding = holder.binding
        if (binding is ItemZoneItemGridBinding) {
            binding.name.text = displayName
            val isWorks = "works" == itemType
            // Works titles are held to exactly one line, and other grid items to exactly two.
            binding.name.minLines = if (isWorks) 1 else 2
            binding.name.maxLines = if (isWorks) 1 else 2
            binding.releaseYear.visibility = if (isWorks) View.VISIBLE else View.GONE
            val releaseDateMap = item.optJSONObject("releaseDateMap")
            // The year comes from releaseDateMap.year when that key is present and not JSON null.
            // Otherwise null is passed, so parseYear gets only releaseDateString. Items that are
            // not works get empty text.
            binding.releaseYear.text = if (isWorks) ZoneStatsFormatter.parseYear(
                if (releaseDateMap == null || releaseDateMap.isNull("year")) null else releaseDateMap.optString(
                    "year"
                ),
                JsonArrayUtil.getString(item, "releaseDateString")
            ) else ""
            val cover = JsonArrayUtil.getString(item, "cover")
            // A missing or blank cover is replaced by "none.jpg" under the cover_n base.
            binding.cover.setImageURI(ServerConfig.cover_n + (if (!cover.isNullOrBlank()) cover else "none.jpg"))
            // First rating that is a finite value in (0, 10]
            val rating = sequenceOf("ratingAvg", "worksRatingAvg")
                .map { JsonArrayUtil.getDouble(item, it, 0.0) }
                .firstOrNull { !it.isInfinite() && !it.isNaN() && it > 0 && it <= 10 }
            // The rating is null when neither key passes the check. For example, a missing
            // ratingAvg reads as 0.0 and is skipped, so a worksRatingAvg of 8.5 is used.
            binding.badge.text = ZoneStatsFormatter.formatStatsText(
                this.itemType,
                rating,
                JsonArrayUtil.getLong(item, "hits"),
                JsonArrayUtil.getLong(item, "hitsDay")
            )
            binding.root.setOnClickListener { this.openDetailPage(item) }
        } else {
            // This cast holds because onCreateViewHolder builds the list binding for every type
            // that does not get the grid binding.
            val listBinding = binding as ItemZoneItemBinding
            listBinding.name.text = displayName
            val cover = JsonArrayUtil.getString(item, "cover")
            // Unlike the grid branch, an empty cover leaves the image untouched, and the
            // small-cover base cover_s is used.
            if (!cover.isNullOrEmpty()) {
                listBinding.cover.setImageURI(ServerConfig.cover_s + cover)
            }
            // Resale items show the raw price string. Other types show the hit count after "浏览 "
            // ("views").
            if ("resale_item" == itemType) {
                listBinding.subInfo.text = JsonArrayUtil.getString(item, "price")
            } else {
                val hits = JsonArrayUtil.getInt(item, "hits")
                listBinding.subInfo.text = "浏览 " + UiUtils.formatCount(hits)
            }
            listBinding.root.setOnClickListener { this.openDetailPage(item) }
        }
    }

    override fun getItemCount(): Int {
        return list.length()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        // These type strings must match the ones in openDetailPage, spelled exactly as they stand.
        if ("works" == itemType || "charactar" == itemType) {
            val binding = ItemZoneItemGridBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return BindingHolder(binding)
        } else {
            val binding = ItemZoneItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return BindingHolder(binding)
        }
    }

    fun openDetailPage(item: JSONObject) {
        // itemId is used for every type except resale_item, which reads nodeId. An id of zero or
        // below opens nothing.
        val itemId = JsonArrayUtil.getInt(item, "itemId")
        // An itemType with no matching branch does nothing on click.
        when (this.itemType) {
            "series" -> if (itemId > 0) {
                SeriesDetailActivity.start(context, itemId)
            }

            "company" -> if (itemId > 0) {
                VendorDetailActivity.startById(context, itemId)
            }

            "works" -> if (itemId > 0) {
                WorksDetailActivity.start(context, itemId)
            }

            "charactar" -> if (itemId > 0) {
                CharacterDetailActivity.start(context, itemId)
            }

            "person" -> if (itemId > 0) {
                PersonDetailActivity.start(context, itemId)
            }

            "resale_item" -> {
                val nodeId = JsonArrayUtil.getLong(item, "nodeId")
                if (nodeId > 0) {
                    // nodeId is read as a Long and narrowed with toInt, which keeps only the low
                    // 32 bits of larger values.
                    ResaleDetailActivity.start(context, nodeId.toInt())
                }
            }
        }
    }
}
