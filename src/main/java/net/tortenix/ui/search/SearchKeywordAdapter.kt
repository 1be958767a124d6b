/*
 * Adapter for the suggestion list under the search box, backed by a JSONArray of strings and the
 * keyword they were fetched for. Each row shows one suggestion with the first match of the keyword
 * tinted, and clicking a row passes the suggestion to the listener. An empty array still yields
 * one row that searches for the raw keyword. The keyword should be updated before the array is
 * replaced, since only setJsonArray triggers a redraw.
 */
package net.tortenix.ui.search

import android.content.Context
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import kotlin.math.max
import net.tortenix.R
import net.tortenix.databinding.ItemSearchBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.utils.LogUtil
import net.tortenix.utils.UiUtils
import org.json.JSONArray
import org.json.JSONException

class SearchKeywordAdapter(
    val context: Context,
    var list: JSONArray,
    var keyword: String,
    val click: KeywordClickListener?
) : BaseBindingAdapter() {

    interface KeywordClickListener {
        fun onKeywordSelected(keyword: String?)
    }

    /**
     * A null array becomes an empty one, so the single fallback row is shown.
     */
    override fun setJsonArray(datas: JSONArray?) {
        this.list = datas ?: JSONArray()
        notifyDataSetChanged()
    }

    override fun getJsonArray(): JSONArray = list

    /**
     * This does not redraw by itself; a later setJsonArray call refreshes the rows with the new
     * keyword.
     */
    fun updateKeyword(keyword: String) {
        this.keyword = keyword
    }

    override fun getItemCount(): Int {
        // Never returns less than 1, so that the fallback row exists even when there are no
        // suggestions.
        return max(list.length(), 1)
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val binding = holder.binding as ItemSearchBinding

        try {
            // Fallback row: it only appears when the list is empty, and clicking it selects the
            // typed keyword itself.
            if (position == 0 && list.length() <= 0) {
                binding.keyword.text = "搜索：\"${keyword}\""
                binding.root.setOnClickListener { click?.onKeywordSelected(keyword) }
                return
            }

            val text = list.getString(position)
            // The match is case-sensitive and only the first occurrence counts; for text "abcabc"
            // and keyword "bc", index is 1 and the span covers characters 1 to 3.
            val index = text.indexOf(keyword)
            
            if (index != -1) {
                UiUtils.setSpanTextWithFlags(
                    binding.keyword,
                    text,
                    ForegroundColorSpan(
                        ResourcesCompat.getColor(context.resources, R.color.textPrimary, null)
                    ),
                    index,
                    index + keyword.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else {
                binding.keyword.text = text
            }
            
            binding.root.setOnClickListener { click?.onKeywordSelected(text) }
        } catch (e: JSONException) {
            // A non-string entry is reported and skipped, so the row keeps whatever text and
            // listener it already had.
            LogUtil.reportException(e)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding = ItemSearchBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BindingHolder(binding)
    }
}
