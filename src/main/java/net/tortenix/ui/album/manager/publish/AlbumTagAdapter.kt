/*
 * Shows tag suggestions for a typed keyword. Row 0 always echoes the keyword itself, and each
 * later row shows one tag value from the JSON array, with the keyword colored where it occurs.
 * Tapping any row passes that row's text to the click listener. setJsonArray replaces the data and
 * refreshes every row. updateKeyword only stores the keyword, so it must be called before
 * setJsonArray for the new highlight to appear.
 */
package net.tortenix.ui.album.manager.publish

import android.content.Context
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import net.tortenix.R
import net.tortenix.databinding.ItemAlbumTagSearchBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.UiUtils
import org.json.JSONArray
import org.json.JSONException

class AlbumTagAdapter(
    val context: Context,
    var list: JSONArray,
    var keyword: String,
    val clickListener: OnKeywordClickListener?
) : BaseBindingAdapter() {

    override fun setJsonArray(datas: JSONArray?) {
        // A null array becomes an empty one, so getItemCount and binding never read a null list.
        list = datas ?: JSONArray()
        notifyDataSetChanged()
    }

    override fun getJsonArray(): JSONArray = list

    /**
     * The extra row is the keyword row, so an empty array still gives one row, and three tags give
     * four rows.
     */
    override fun getItemCount(): Int = list.length() + 1

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val itemBinding = holder.binding as ItemAlbumTagSearchBinding
        try {
            // The first row always shows the typed keyword itself
            if (position == 0) {
                itemBinding.keyword.text = keyword
                itemBinding.root.setOnClickListener {
                    clickListener?.onKeywordClick(keyword)
                }
                return
            }
            // Rows after the first are shifted by one, so position 1 reads array index 0.
            val `object` = list.getJSONObject(position - 1)
            val value = JsonArrayUtil.getString(`object`, "tagValue")
            // indexOf finds only the first, case-sensitive match. For example, value "summer trip"
            // with keyword "trip" gives index 7 and colors characters 7 to 11.
            val index = value.indexOf(keyword)
            if (index != -1) {
                UiUtils.setSpanTextWithFlags(
                    itemBinding.keyword,
                    value,
                    ForegroundColorSpan(
                        ResourcesCompat.getColor(context.resources, R.color.textPrimary, null)
                    ),
                    index,
                    index + keyword.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else {
                itemBinding.keyword.text = value
            }
            itemBinding.root.setOnClickListener {
                clickListener?.onKeywordClick(value)
            }
        } catch (e: JSONException) {
            // On a JSON error the row keeps whatever text and click listener its recycled views
            // already had.
            LogUtil.reportException(e)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding = ItemAlbumTagSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingHolder(binding)
    }

    fun updateKeyword(keyword: String) {
        // No refresh is triggered here. Visible rows show the old keyword until they are rebound.
        this.keyword = keyword
    }

    fun interface OnKeywordClickListener {
        fun onKeywordClick(keyword: String?)
    }
}
