/*
 * Binds each JSON object in list to a timeline row, showing the label from
 * HobbyIndicatorActivity.getActionLabel with the entry's comment and date. Connecting lines are
 * hidden above the first row and below the last, and the first dot is drawn differently from the
 * rest. The activity replaces list through setJsonArray and reads it after a load-more to find the
 * row it must rebind.
 */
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
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import org.json.JSONArray

class IndicatorAdapter(val context: Context, var list: JSONArray) :
    BaseBindingAdapter() {

    override fun getJsonArray(): JSONArray {
        return list
    }

    override fun setJsonArray(datas: JSONArray?) {
        // A null array becomes an empty one, so getItemCount and binding never read a null list.
        this.list = datas ?: JSONArray()
    }

    override fun getItemCount(): Int {
        return list.length()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        return BindingHolder(ItemTimeLineListBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        try {
            val binding = holder.binding as ItemTimeLineListBinding
            val item = this.list.getJSONObject(position)
            binding.timeLineTitle.text = HobbyIndicatorActivity.getActionLabel(context, JsonArrayUtil.getString(item, "actionData"))
            binding.timeLineContent.text = JsonArrayUtil.getString(item, "actionComment")
            binding.timeLineDate.text = JsonArrayUtil.getString(item, "actionDateString")

            val isFirstItem = position == 0
            // This depends on the current list length, so a row that stops being last keeps a
            // hidden bottom line until it is bound again.
            val isLastItem = position == this.list.length() - 1
            binding.lineIndicatorTop.visibility = if (isFirstItem) View.GONE else View.VISIBLE
            binding.lineIndicatorBottom.visibility = if (isLastItem) View.GONE else View.VISIBLE

            // The first node is drawn hollow with a highlighted ring, the others as filled dots
            if (isFirstItem) {
                binding.dotIndicator.shapeDrawableBuilder
                    .setSolidColor(0)
                    .setStrokeSize(2.5f.dpToPxInt())
                    .setStrokeColor(ResourcesCompat.getColor(context.resources, R.color.colorPrimary, null))
                    .intoBackground()
            } else {
                // Both style settings are fully reset on each bind, because recycled holders may
                // previously have shown the first row.
                binding.dotIndicator.shapeDrawableBuilder.setSolidColor(
                        ResourcesCompat.getColor(context.resources, R.color.bgBtnBlack, null)
                    )
                    .setStrokeSize(0)
                    .setStrokeColor(0)
                    .intoBackground()
            }
        } catch (e: Exception) {
            // Any failure while binding, such as a missing index or a wrong binding type, is
            // reported and the row is left partly bound.
            LogUtil.reportException(e)
        }
    }
}
