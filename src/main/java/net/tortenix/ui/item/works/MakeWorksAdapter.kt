/*
 * Renders each JSON row as a card for one participant, either a person or a company, showing a
 * cover image, a name and a career label. When showGroupHeaders is on, adjacent rows with the same
 * careerId and careerType form a group: only the first row shows the career as a title, and the
 * per-row duty line is hidden. The participant type decides which id field, label and detail
 * screen apply, and tapping a row opens that screen. setJsonArray only swaps the backing array and
 * does not call notifyDataSetChanged itself.
 */
package net.tortenix.ui.item.works

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import net.tortenix.databinding.ItemWorksMakeBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.discovery.vendor.VendorDetailActivity
import net.tortenix.ui.item.person.PersonDetailActivity
import net.tortenix.utils.ItemHelper
import net.tortenix.utils.JsonArrayUtil

import org.json.JSONArray

class MakeWorksAdapter(
    val context: Context,
    list: JSONArray,
    private val showGroupHeaders: Boolean = false
) : BaseBindingAdapter() {

    /**
     * Backing rows, replaced wholesale by setJsonArray; a null list becomes an empty array, so
     * getItemCount returns 0 rather than failing.
     */
    var items: JSONArray = list

    override fun setJsonArray(list: JSONArray?) {
        items = list ?: JSONArray()
    }

    override fun getJsonArray(): JSONArray {
        return items
    }

    override fun onBindViewHolder(holder: BindingHolder, pos: Int) {
        try {
            val b = holder.binding as ItemWorksMakeBinding
            val obj = items.getJSONObject(pos)
            val careerId = JsonArrayUtil.getLong(obj, "careerId")
            val careerType = JsonArrayUtil.getString(obj, "careerType").ifBlank { "未设置" }
            // For position 0 the index is -1, and org.json's optJSONObject returns null out of
            // range, so the first row always counts as starting a group.
            val previousObj = items.optJSONObject(pos - 1)
            val previousCareerId = previousObj?.let { JsonArrayUtil.getLong(it, "careerId") }
            // The blank-to-placeholder rule is applied to the previous row too, so two rows with
            // blank careerType compare equal and stay in one group.
            val previousCareerType = previousObj?.let { JsonArrayUtil.getString(it, "careerType").ifBlank { "未设置" } }
            // A group header is shown when the career differs from the previous row
            val showHeader = showGroupHeaders && (
                previousObj == null ||
                    previousCareerId != careerId ||
                    previousCareerType != careerType
                )
            b.groupTitle.visibility = if (showHeader) View.VISIBLE else View.GONE
            b.groupTitle.text = careerType
            val participantType = JsonArrayUtil.getString(obj, "participantType").ifBlank { "person" }
            // A participantItemId of zero or less falls back to a type-specific key; for example,
            // with participantItemId 0 and participantType "company", companyId is used.
            val participantItemId = JsonArrayUtil.getInt(obj, "participantItemId").takeIf { it > 0 }
                ?: JsonArrayUtil.getInt(obj, if (participantType == "company") "companyId" else "personId")
            b.cover.setImageURI(JsonArrayUtil.prependStringValue(obj, ServerConfig.cover_n, "cover"))
            // When no name resolves, the fallback is a type prefix plus the id, such as "人物 #42"
            // for person 42.
            b.personName.text = ItemHelper.resolveItemName(obj).ifBlank {
                "${if (participantType == "company") "厂商" else "人物"} #$participantItemId"
            }
            b.personSex.visibility = View.VISIBLE
            b.personSex.text = if (participantType == "company") {
                "厂商"
            } else {
                "人物 · ${sexLabel(JsonArrayUtil.getInt(obj, "sex"))}"
            }
            // In grouped mode the group title already shows the career, so the duty line is
            // hidden.
            b.personDuty.visibility = if (showGroupHeaders) View.GONE else View.VISIBLE
            b.personDuty.text = careerType
            // The listener is set again on every bind, so a recycled view never opens the id of an
            // earlier row.
            holder.itemView.setOnClickListener {
                if (participantType == "company") {
                    VendorDetailActivity.startById(context, participantItemId)
                } else {
                    PersonDetailActivity.start(context, participantItemId)
                }
            }
        } catch (e: Exception) {
            // Any failure, such as a bad cast or a non-object row, is only printed; fields set
            // before the failure stay as written, and later fields keep the recycled view's
            // earlier values.
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding = ItemWorksMakeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingHolder(binding)
    }

    /**
     * Maps sex codes 1, 0 and 2 to fixed labels; any other value gets the unknown label.
     */
    fun sexLabel(sex: Int): String = when (sex) {
        1 -> "男"
        0 -> "女"
        2 -> "无性别"
        else -> "未知"
    }

    override fun getItemCount(): Int = items.length()
}
