/*
 * Binds a person's related works, held as a JSONArray, into RecyclerView rows. Each entry's "w"
 * object supplies the cover, name, release date and item id, and its "n" object supplies the
 * career type. setJsonArray swaps the backing array as a whole, and getItemCount reads its length
 * on each call.
 */
package net.tortenix.ui.item.person

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import net.tortenix.databinding.ItemRelateWorksBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.item.works.WorksDetailActivity
import net.tortenix.utils.DateUtils
import net.tortenix.utils.ItemHelper
import net.tortenix.utils.JsonArrayUtil
import org.json.JSONArray

class PersonWorksAdapter(
    val context: Context,
    list: JSONArray
) : BaseBindingAdapter() {

    var items: JSONArray = list

    override fun setJsonArray(datas: JSONArray?) {
        // A null array becomes an empty one, so getItemCount returns 0 instead of failing.
        items = datas ?: JSONArray()
    }

    override fun getJsonArray() = items

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        try {
            val binding = holder.binding as ItemRelateWorksBinding
            val jsonObject = items.getJSONObject(position)
            // Each entry nests two objects: "w" describes the work and "n" describes the person's
            // role in it.
            val work = JsonArrayUtil.getJSONObject(jsonObject, "w")
            val name = JsonArrayUtil.getJSONObject(jsonObject, "n")
            binding.cover.setImageURI(JsonArrayUtil.appendCover(work, ServerConfig.cover_n))
            binding.worksName.text = ItemHelper.resolveItemName(work)
            // The release date is shown as year-month-day, for example 2021-03-05.
            binding.worksTime.text =
                DateUtils.formatDate(JsonArrayUtil.getDate(work, "releaseDate"), "yyyy-MM-dd")
            binding.worksDuty.text = JsonArrayUtil.getString(name, "careerType")
            binding.cover.setOnClickListener {
                // The click handler captures this row's item id at bind time, so a recycled row
                // gets a new handler on every bind.
                WorksDetailActivity.start(context, JsonArrayUtil.getInt(work, "itemId"))
            }
        } catch (e: Exception) {
            // Any failure while binding, such as a non-object entry, is only printed, and the
            // fields after the failing step are not updated.
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        return BindingHolder(
            ItemRelateWorksBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return items.length()
    }
}
