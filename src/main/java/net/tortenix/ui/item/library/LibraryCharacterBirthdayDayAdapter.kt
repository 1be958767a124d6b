/*
 * Shows a list of day numbers as rounded text chips and highlights the one equal to selectedDay.
 * The chip views are built in code; each bind sets the label, a pill background and the text
 * colour according to selection. Tapping an unselected day only reports it through onSelected,
 * because the adapter never changes its own selection. The caller must pass the new list and day
 * to update, which refreshes every chip.
 */
package net.tortenix.ui.item.library

import android.view.Gravity
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.hjq.shape.view.ShapeTextView

import net.tortenix.R
import net.tortenix.utils.dpToPx
import net.tortenix.utils.dpToPxInt

class LibraryCharacterBirthdayDayAdapter(
    private var days: List<Int>,
    private var selectedDay: Int,
    private val onSelected: (Int) -> Unit
) : RecyclerView.Adapter<LibraryCharacterBirthdayDayAdapter.DayHolder>() {

    /**
     * The ShapeTextView itself is the item view, so the holder needs no layout inflation.
     */
    class DayHolder(val textView: ShapeTextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayHolder {
        val textView = ShapeTextView(parent.context).apply {
            gravity = Gravity.CENTER
            textSize = 14f
            // Every chip is at least 40dp wide, even when its label is short.
            minWidth = 40f.dpToPxInt()
            setPadding(
                10f.dpToPxInt(),
                5f.dpToPxInt(),
                10f.dpToPxInt(),
                5f.dpToPxInt()
            )
            // Margins of 4dp on each side leave an 8dp gap between neighbouring chips.
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                marginStart = 4f.dpToPxInt()
                marginEnd = 4f.dpToPxInt()
            }
        }
        return DayHolder(textView)
    }

    override fun onBindViewHolder(holder: DayHolder, position: Int) {
        val day = days[position]
        // Selection is matched by value: if selectedDay is not in days, no chip is highlighted.
        val selected = day == selectedDay
        holder.textView.text = "${day}日"
        holder.textView.shapeDrawableBuilder.apply {
            // A 999dp radius exceeds any chip height, so the corners round fully into a pill
            // shape.
            setRadius(999f.dpToPx())
            setSolidColor(
                ResourcesCompat.getColor(
                    holder.textView.resources,
                    if (selected) R.color.colorPrimary else android.R.color.transparent,
                    null
                )
            )
            // Applied on every bind, so a recycled chip drops its earlier selected or unselected
            // background.
            intoBackground()
        }
        holder.textView.setTextColor(
            ResourcesCompat.getColor(
                holder.textView.resources,
                if (selected) R.color.textWhite2 else R.color.textSecondary,
                null
            )
        )
        holder.textView.setOnClickListener {
            // selectedDay is read at click time, so tapping the highlighted chip does nothing.
            if (selectedDay != day) {
                onSelected.invoke(day)
            }
        }
    }

    override fun getItemCount(): Int = days.size

    /**
     * Example: update(listOf(1, 2, 3), 2) replaces both values and redraws all chips, with 2日
     * highlighted.
     */
    fun update(monthDays: List<Int>, day: Int) {
        this.days = monthDays
        this.selectedDay = day
        notifyDataSetChanged()
    }

}
