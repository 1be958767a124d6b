/*
 * Shows recommended hobby entries from one JSONArray: setData replaces that array, and
 * getItemCount and onBindViewHolder read it by position. Each row shows a cover image, a name, the
 * joined company names and a formatted release date. Tapping the cover opens the detail screen and
 * then sends a hit log.
 */
package net.tortenix.ui.hobby.recommend

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import net.tortenix.databinding.ItemHobbyRecommendListBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.hobby.HobbyDetailActivity
import net.tortenix.utils.AliLogViewsSingle
import net.tortenix.utils.DateUtils
import net.tortenix.utils.ItemHelper
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import org.json.JSONArray
import org.json.JSONObject

class HobbyRecommendAdapter(
    val context: Context,
    var list: JSONArray,
) : BaseBindingAdapter() {

    override fun setData(datas: JSONArray?) {
        // A null input becomes an empty array, so getItemCount returns 0 instead of failing on
        // list.length().
        list = datas ?: JSONArray()
    }

    override fun getData(): JSONArray = list

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        // Any exception while binding is reported and swallowed, so one malformed row does not
        // stop the list. Views set before the failing step keep the values they were given.
        try {
            val binding = holder.binding as ItemHobbyRecommendListBinding
            val suggestion = JsonArrayUtil.getJSONObjectAt(list, position)
            // The stored "cover" path gets ServerConfig.back_drop_raw put in front of it.
            binding.cover.setImageURI(JsonArrayUtil.prependStringValue(suggestion, ServerConfig.back_drop_raw, "cover"))
            binding.cover.setRetry(false)
            binding.cover.setOnClickListener { openHobbyDetail(suggestion, it) }
            binding.txtName.text = ItemHelper.resolveItemName(suggestion)
            val companies = JsonArrayUtil.getJSONArray(suggestion, "companyNames")
            // Puts "、" only between entries: ["A", "B", "C"] gives "A、B、C", a single name stays as
            // it is, and an empty array gives an empty string.
            val companiesText = buildString {
                for (i in 0 until companies.length()) {
                    append(JsonArrayUtil.getStringAt(companies, i))
                    if (i != companies.length() - 1) {
                        append("、")
                    }
                }
            }
            binding.txtVal1.text = companiesText
            binding.txtVal3.text =
                DateUtils.formatMillis(JsonArrayUtil.getLong(suggestion, "releaseDate"), "yyyy年MM月dd日")
        } catch (e: Exception) {
            LogUtil.reportException(e)
        }
    }

    private fun openHobbyDetail(item: JSONObject, view: View?) {
        // The detail screen is opened with the record's "itemId", while the log below uses its
        // "id" field. A missing "corpId" is sent as -1.
        HobbyDetailActivity.start(context, "hobby", JsonArrayUtil.getInt(item, "itemId"))
        AliLogViewsSingle.sendLog(
            "hits_log_v3",
            JsonArrayUtil.getInt(item, "id"),
            7,
            0,
            JsonArrayUtil.getIntOrDefault(item, "corpId", -1)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding = ItemHobbyRecommendListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.length()
    }
}
