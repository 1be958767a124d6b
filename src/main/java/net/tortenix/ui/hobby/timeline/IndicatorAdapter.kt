package net.tortenix.ui.hobby.timeline

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import net.tortenix.R
import net.tortenix.databinding.ItemTimeLineListBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.utils.DensityUtils
import net.tortenix.utils.JsonUtils
import net.tortenix.utils.LogUtil
import org.json.JSONArray

/**
 * Rows are the JSON objects in list. Passing null to setJsonArray leaves an empty list, never
 * null.
 */
class IndicatorAdapter(val context: Context, var list: JSONArray) :
    BaseBindingAdapter() {

    override fun getJsonArray(): JSONArray {
        return list
    }

    override fun setJsonArray(datas: JSONArray?) {
        this.list = datas ?: JSONArray()
    }

    override fun getItemCount(): Int {
        return list.length()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        return BindingHolder(ItemTimeLineListBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        // A malformed row is reported instead of crashing the list.
        try {
            val binding = holder.binding as ItemTimeLineListBinding
            val item = this.list.getJSONObject(position)
            binding.title.text = HobbyIndicatorActivity.getActionLabel(context, JsonUtils.getString(item, "actionData"))
            binding.content.text = JsonUtils.getString(item, "actionComment")
            binding.date.text = JsonUtils.getString(item, "actionDateString")

            // A single row is both first and last, so both connector lines are hidden.
            val isFirstItem = position == 0
            val isLastItem = position == this.list.length() - 1
            binding.lineTop.visibility = if (isFirstItem) View.GONE else View.VISIBLE
            binding.lineBottom.visibility = if (isLastItem) View.GONE else View.VISIBLE

            // The first node is drawn hollow with a highlighted ring, the others as filled dots
            if (isFirstItem) {
                binding.dot.shapeDrawableBuilder
                    .m0(0)
                    .L0(DensityUtils.dpToPxInt(2.5f))
                    .A0(ResourcesCompat.getColor(context.resources, R.color.colorPrimary, null))
                    .Q()
            } else {
                binding.dot.shapeDrawableBuilder.m0(
                        ResourcesCompat.getColor(context.resources, R.color.bgBtnBlack, null)
                    )
                    .L0(0)
                    .A0(0)
                    .Q()
            }
        } catch (e: Exception) {
            LogUtil.reportException(e)
        }
    }
}
