/*
 * Binds a JSONArray of collected works to ItemCollectWorksBinding rows, each showing a cover, a
 * name, a release line and a status text. Tapping the cover opens WorksDetailActivity. The
 * constructor's state picks the status text. Together with each row's keys, it also decides which
 * of two JSON shapes the row is read from.
 */
package net.tortenix.ui.user.collect

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import net.tortenix.databinding.ItemCollectWorksBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.item.works.WorksDetailActivity
import net.tortenix.utils.ItemHelper
import net.tortenix.utils.JsonArrayUtil
import org.json.JSONArray
import org.json.JSONObject

class UserCollectWorksAdapter(
    private val context: Context,
    private val state: Int,
    private var list: JSONArray
) : BaseBindingAdapter() {

    companion object {
        /**
         * Both openers start the detail screen with the "itemId" read from the object they are
         * given.
         */
        private fun UserCollectWorksAdapter.openWorksDetail(obj: JSONObject, it: View) {
            WorksDetailActivity.start(context, JsonArrayUtil.getInt(obj, "itemId"))
        }

        private fun UserCollectWorksAdapter.openWorksDetailFromItem(item: JSONObject, it: View) {
            WorksDetailActivity.start(context, JsonArrayUtil.getInt(item, "itemId"))
        }
    }

    fun setItems(datas: JSONArray?) {
        // A null array becomes an empty one, so getItemCount and binding never see null.
        this.list = datas ?: JSONArray()
    }

    fun getItems(): JSONArray {
        return list
    }

    /**
     * The category ids listed here get their own label, e.g. 10200 gives "首发时间："; every other id
     * falls back to the default label.
     */
    fun getDateLabel(cid: Int): String {
        return when (cid) {
            10100, 10500 -> "上映时间："
            10200 -> "首发时间："
            10300, 10400, 10600 -> "发售时间："
            else -> "发布时间："
        }
    }

    /**
     * Statuses outside 1 to 3 yield an empty string; with the default watched, status 2 reads
     * "观看至1集".
     */
    fun getStatusText(status: Int, watched: Int = 1): String {
        return when (status) {
            1 -> "想看"
            2 -> "观看至${watched}集"
            3 -> "看过"
            else -> ""
        }
    }

    override fun getItemCount(): Int {
        return list.length()
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        try {
            // The cast assumes every holder comes from onCreateViewHolder below.
            val binding = holder.binding as ItemCollectWorksBinding
            val obj = list.getJSONObject(position)

            // The nested "item" shape is used only for state 1 rows that carry neither "i" nor
            // "c"; every other row is read from "i".
            if (this.state == 1 && !obj.has("i") && !obj.has("c")) {
                val item = obj.getJSONObject("item")
                binding.cover.setImageURI(JsonArrayUtil.getStringValue(item, ServerConfig.cover_n, "cover"))
                binding.worksName.text = ItemHelper.resolveItemName(item)
                // Since state is 1 in this branch, the text is always "想看".
                binding.worksProgress.text = getStatusText(this.state)

                // A row without a release date gets an empty worksRelease.
                if (item.has("releaseDateString")) {
                    val dateLabel = getDateLabel(JsonArrayUtil.getInt(item, "categoryId"))
                    val date = JsonArrayUtil.getString(item, "releaseDateString")
                    binding.worksRelease.text = dateLabel + date
                } else {
                    binding.worksRelease.text = ""
                }
                binding.cover.setOnClickListener { openWorksDetail(item, it) }
            } else {
                val item = JsonArrayUtil.getJSONObject(obj, "i")
                binding.cover.setImageURI(JsonArrayUtil.getStringValue(item, ServerConfig.cover_n, "cover"))
                binding.worksName.text = JsonArrayUtil.getString(item, "nameCN")

                // This shape always writes the release line, without the presence check used in
                // the other branch.
                val dateLabel = getDateLabel(JsonArrayUtil.getInt(item, "categoryId"))
                val date = JsonArrayUtil.getString(item, "releaseDateString")
                binding.worksRelease.text = dateLabel + date

                if (state == 2) {
                    binding.worksProgress.text = getStatusText(state)
                } else {
                    binding.worksProgress.text = getStatusText(state)
                }
                binding.cover.setOnClickListener { openWorksDetailFromItem(item, it) }
            }
        } catch (e: Exception) {
            // A malformed row is logged and left bound only as far as it got.
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        // The view is not attached to parent, because RecyclerView adds it itself.
        val binding = ItemCollectWorksBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingHolder(binding)
    }
}
