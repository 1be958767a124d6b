/*
 * Shows a list of point records in which group header rows and record rows share one JSONArray.
 * getItemViewType marks any object that has the "itemType" key as a header, onCreateViewHolder
 * inflates the matching binding, and onBindViewHolder fills it from the same array at the same
 * position. Record rows show a title, a formatted addTime, the change signed and coloured by its
 * sign, the running total, and a label chosen by getTaskName. The items field is the shared state,
 * and setJsonArray replaces it.
 */
package net.tortenix.ui.user.integral

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import net.tortenix.R
import net.tortenix.databinding.ItemHpoiGroupBinding
import net.tortenix.databinding.ItemIntegralBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.utils.DateUtils
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.JsonArrayUtil
import org.json.JSONArray

/**
 * 用戶積分記錄 adapter
 */
class IntegralRecordAdapter(
    val context: Context,
    list: JSONArray
) : BaseBindingAdapter() {

    /**
     * Backing array for count, view type and binding. Each element is a JSONObject that is either
     * a header (it has itemType) or a record.
     */
    var items: JSONArray = list

    override fun setJsonArray(datas: JSONArray?) {
        // A null argument becomes an empty array, so getItemCount then returns 0 and does not fail
        // on null.
        items = datas ?: JSONArray()
    }

    override fun getJsonArray() = items

    /**
     * VIEW_TYPE_DEFAULT and VIEW_TYPE_INTEGRAL share the value 2, so every non-header row binds as
     * a record row. The TYPE_ values are compared with a record's "type" field in getTaskName.
     */
    companion object {
        const val VIEW_TYPE_GROUP = 1
        const val VIEW_TYPE_INTEGRAL = 2
        const val VIEW_TYPE_DEFAULT = 2
        const val TYPE_DAILY = 100
        const val TYPE_DAILY_CHECK_IN = 200
        const val TYPE_OFFICIAL = 300
        const val TYPE_MALL = 500
        const val TYPE_SUGGEST = 600
        const val TYPE_CAMPAIGN = 700
        const val TYPE_TAOBAO = 800

        const val ITEM_TYPE_KEY = "itemType"

    }

    /**
     * Branches are tested top to bottom and the first match wins. For example, type 50 gives the
     * newbie label, while type 0 or a negative type falls through to other. For type 300 the sign
     * of change decides: change 0 counts as non-negative, so 300 with 0 gives the "on" label and
     * 300 with -5 gives the "out" label.
     */
    fun getTaskName(type: Int, change: Int): String {
        return when {
            (type in 1..<TYPE_DAILY) -> {
                context.getString(R.string.integral_task_newbie)
            }
            type == TYPE_DAILY -> {
                context.getString(R.string.integral_task_daily)
            }
            type == TYPE_DAILY_CHECK_IN -> {
                context.getString(R.string.integral_task_daily_check_in)
            }
            type == TYPE_OFFICIAL && change >= 0 -> {
                context.getString(R.string.integral_task_official_on)
            }
            type == TYPE_OFFICIAL -> {
                context.getString(R.string.integral_task_official_out)
            }
            type == TYPE_MALL -> {
                context.getString(R.string.integral_task_mall)
            }
            type == TYPE_SUGGEST -> {
                context.getString(R.string.integral_task_suggest)
            }
            type == TYPE_CAMPAIGN -> {
                context.getString(R.string.integral_task_campaign)
            }
            type == TYPE_TAOBAO -> {
                context.getString(R.string.integral_task_taobao)
            }
            else -> {
                context.getString(R.string.integral_task_other)
            }
        }
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        // Any exception from reading JSON or casting the binding is printed and swallowed, so the
        // row stays bound only up to the failing step.
        try {
            // The header's padding, text colour, text size and background are set in code on every
            // bind.
            if (holder.itemViewType == VIEW_TYPE_GROUP) {
                val binding = holder.binding as ItemHpoiGroupBinding
                val jsonObject = items.getJSONObject(position)
                binding.textGroupName.setPadding(
                    12f.dpToPxInt(),
                    5f.dpToPxInt(),
                    12f.dpToPxInt(),
                    5f.dpToPxInt()
                )
                binding.textGroupName.setTextColor(
                    ResourcesCompat.getColor(context.resources, R.color.textSecondary, null)
                )
                binding.textGroupName.textSize = 12f
                binding.textGroupName.setBackgroundColor(
                    ResourcesCompat.getColor(context.resources, R.color.bgWindow, null)
                )
                // Header text is the raw "time" string and is not date-formatted.
                binding.textGroupName.text = JsonArrayUtil.getString(jsonObject, "time")
            } else {
                val binding = holder.binding as ItemIntegralBinding
                val jsonObject = getJsonArray().getJSONObject(position)
                binding.integralTitle.text = JsonArrayUtil.getString(jsonObject, "title")
                // When getDate yields null, integralTime is left unchanged.
                JsonArrayUtil.getDate(jsonObject,"addTime")?.let {
                    val date = DateUtils.formatDate(it,"MM-dd HH:mm")
                    binding.integralTime.text = date
                }
                val change = JsonArrayUtil.getInt(jsonObject, "change")
                // Example: change 15 gives "+15", 0 gives "+0", and -8 gives "-8" because toString
                // already carries the minus sign.
                val changeString = if (change >= 0) "+$change"
                else change.toString()
                // Zero takes the same colour as a gain.
                if (change >= 0) {
                    binding.integralAdd.setTextColor(
                        ResourcesCompat.getColor(context.resources, R.color.bgBtnBuy, null)
                    )
                } else {
                    binding.integralAdd.setTextColor(
                        ResourcesCompat.getColor(context.resources, R.color.bgBtnBuyDown, null)
                    )
                }
                binding.integralAdd.text = changeString
                val type = JsonArrayUtil.getInt(jsonObject, "type")
                // The label is the localized prefix, a colon, then the "total" field as a string,
                // for example prefix + ":" + "120".
                val balance = context.getString(R.string.text_integral_balance) +
                        ":" + JsonArrayUtil.getString(jsonObject, "total")
                binding.integralBalance.text = balance
                val taskName = getTaskName(type, change)
                binding.integralType.text = taskName
                // Divider visibility is only updated when another row follows this one; a
                // group header directly after this row hides the divider.
                if (position < getJsonArray().length() - 1) {
                    val nextObject = getJsonArray().getJSONObject(position + 1)
                    if (nextObject != null && nextObject.has(ITEM_TYPE_KEY)) {
                        binding.line1.visibility = View.GONE
                    } else {
                        binding.line1.visibility = View.VISIBLE
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        // Any viewType other than VIEW_TYPE_GROUP inflates a record row, matching the two values
        // getItemViewType can return.
        return if (viewType == VIEW_TYPE_GROUP) {
            val binding = ItemHpoiGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            BindingHolder(binding)
        } else {
            val binding = ItemIntegralBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            BindingHolder(binding)
        }
    }

    override fun getItemCount(): Int {
        return items.length()
    }

    override fun getItemViewType(position: Int): Int {
        // If no object is found at this position (null), the row is treated as a record row.
        val obj = JsonArrayUtil.getJSONObjectAt(getJsonArray(),position)
        return if (obj != null && obj.has(ITEM_TYPE_KEY)) {
            VIEW_TYPE_GROUP
        } else {
            VIEW_TYPE_DEFAULT
        }
    }
}
