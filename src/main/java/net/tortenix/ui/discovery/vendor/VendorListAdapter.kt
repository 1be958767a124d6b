/*
 * Binds vendor rows from a JSONArray, showing the cover, the names, a summary line of hobby count
 * and rating, and a grid of up to six hobby thumbnails. onCreateViewHolder adds MAX_HOBBY_VIEWS
 * image views to grida once per holder. onBindViewHolder reuses them by index and casts each
 * child, so it depends on that count and type. Tapping the cover opens vendor detail and tapping a
 * thumbnail opens hobby detail, each passing the item JSON as a string.
 */
package net.tortenix.ui.discovery.vendor

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import net.tortenix.R
import net.tortenix.databinding.ItemVendorBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.hobby.HobbyDetailActivity
import net.tortenix.ui.widget.WrapContentDraweeView
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.ItemHelper
import net.tortenix.utils.JsonArrayUtil
import org.json.JSONArray
import java.text.DecimalFormat

class VendorListAdapter(val context: Context, list: JSONArray) : BaseBindingAdapter() {
    var items: JSONArray = list
    override fun setData(datas: JSONArray?) {
        // A null array becomes an empty one, so getItemCount and binding never see null.
        items = datas ?: JSONArray()
    }

    override fun getData(): JSONArray {
        return items
    }

    override fun getItemCount(): Int {
        return items.length()
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val binding = holder.binding
                as ItemVendorBinding
        val item = JsonArrayUtil.getJSONObjectAt(items, position)
        val cover = JsonArrayUtil.getString(item, "cover")

        // With no cover, the controller is cleared so a recycled holder does not keep the previous
        // row's image, and the ratio falls back to square.
        if (cover.isNotBlank()) {
            binding.cover.setImageURI(JsonArrayUtil.appendCover(item, ServerConfig.cover_s))
        } else {
            binding.cover.setController(null)
            binding.cover.setAspectRatio(1.0f)
        }
        val want = ItemHelper.resolveItemName(item)
        binding.vendorNameCN.setText(want)
        binding.vendorName.setText(JsonArrayUtil.getString(item, "name"))
        // This is null when the count is blank, and otherwise the count followed by the label
        // text, e.g. "12" plus the label.
        val hobbyCount = JsonArrayUtil.getString(item, "hobbyCount").takeUnless { it.isBlank() }
            ?.plus(context.getString(R.string.text_vendor_list_hobby))
        // A rating that is not numeric, NaN or infinite is dropped. Otherwise "#.0" keeps one
        // decimal, so 4.56 shows as "4.6" and 0.5 as ".5".
        val hobbyRating = JsonArrayUtil.getString(item, "hobbyRating").toDoubleOrNull()
            ?.takeIf { it.isFinite() }
            ?.let { "${DecimalFormat("#.0").format(it)}${context.getString(R.string.text_vendor_list_rating)}" }
        // Only the parts that are present are joined, so with neither part the text is empty and
        // with one part there is no separator.
        binding.vendorPeriphery.setText(listOfNotNull(
            hobbyCount, hobbyRating
        ).joinToString("\r"))
        // The old listener is cleared first, so a recycled holder never keeps the previous row's
        // click action.
        binding.cover.setOnClickListener(null)
        binding.cover.setClickable(item != null)
        item?.let { binding.cover.setOnClickListener { VendorDetailActivity.Launcher.startByData(context, item.toString()) } }
        var existHobby = false
        val hobbyJsonArray = JsonArrayUtil.getJSONArray(item, "hobbys")
        // Every slot is visited on each bind. Slots past the end of "hobbys", or all slots when
        // the array is missing, are hidden and their images and clicks cleared.
        for (i in 0 until MAX_HOBBY_VIEWS) {
            val perHobbyView = binding.grida.getChildAt(i)
                    as WrapContentDraweeView
            // optJSONObject returns null for an index out of range or an entry that is not an
            // object, which sends that slot to the hidden branch.
            val hobbyItem = hobbyJsonArray?.optJSONObject(i)
            if (hobbyItem == null) {
                perHobbyView.setController(null)
                perHobbyView.setOnClickListener(null)
                perHobbyView.setClickable(false)
                perHobbyView.isVisible = false
            } else {
                val perHobbyCover = JsonArrayUtil.getString(hobbyItem, "cover")

                if (perHobbyCover.isNotBlank()) {
                    perHobbyView.setImageURI(JsonArrayUtil.appendCover(hobbyItem, ServerConfig.cover_s))
                } else {
                    perHobbyView.setController(null)
                }
                perHobbyView.setOnClickListener { HobbyDetailActivity.NAVIGATOR.startByItemData(context, hobbyItem.toString()) }
                perHobbyView.isVisible = true
                existHobby = true
            }
        }

        // The grid is shown only when at least one slot was filled; otherwise the empty
        // placeholder takes its place.
        binding.grida.isVisible = existHobby
        binding.emptyHobby.isVisible = !existHobby
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding = ItemVendorBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        binding.cover.setDefaultAspectRatio(1.0f)
            .setMinAspectRatio(0.4f)

        // Each thumbnail is a fixed 105dp square with a 2dp margin on every side, so the width and
        // height set here override MATCH_PARENT and WRAP_CONTENT.
        for (i in 0 until MAX_HOBBY_VIEWS) {
            val perHobbyView = WrapContentDraweeView(context)
            val perHobbyParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
            )
            perHobbyParams.run {
                topMargin = 2f.dpToPxInt()
                leftMargin = 2f.dpToPxInt()
                rightMargin = 2f.dpToPxInt()
                bottomMargin = 2f.dpToPxInt()
                width = 105f.dpToPxInt()
                height = 105f.dpToPxInt()
            }
            perHobbyView.layoutParams = perHobbyParams
            binding.grida.addView(perHobbyView)
        }

        return BindingHolder(binding)
    }

    companion object {
        /**
         * This count is used both for creating the slots and for binding them, so the two always
         * match.
         */
        const val MAX_HOBBY_VIEWS = 6
    }
}
