/*
 * Packs FaceText entries into rows and shows each row as one RecyclerView item of equal-width,
 * outlined, clickable text cells. Rows are computed once, when the adapter is built: each entry is
 * measured by inflating a throwaway text layout, its horizontal margins are added, and entries are
 * packed greedily while the row still fits the screen. Binding rebuilds a row's cells from that
 * fixed list, and tapping a cell passes its FaceText to the supplied callback.
 */
package net.tortenix.ui.widget.facetext

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.hjq.shape.view.ShapeTextView


import net.tortenix.R
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.UiUtils

class FaceTextVerticalAdapter(
    private val context: Context,
    faceTextList: List<FaceText>?,
    private val onFaceTextClick: (FaceText) -> Unit
) : RecyclerView.Adapter<FaceTextVerticalAdapter.LineViewHolder>() {

    class LineViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val lineContainer: LinearLayout = view.findViewById(R.id.ll_line_container)
    }

    private val inflater = LayoutInflater.from(context)
    private val leftMargin = UiUtils.dpToPx(context, 2f)
    private val rightMargin = UiUtils.dpToPx(context, 2f)
    /**
     * Must stay declared after inflater and both margins, because Kotlin runs property
     * initializers in order and layoutLines reads all three during construction; the rows never
     * change after that.
     */
    private val lines = layoutLines(faceTextList)

    /**
     * A row fits when it has at most four items and every width is at most the screen width
     * divided by the count, since each cell gets an equal share when bound; e.g. a 1080px screen
     * with widths 200, 300, 400 gives 1080 / 3 = 360, so 400 fails.
     */
    private fun canPlaceItems(itemCount: Int, itemWidths: List<Int>): Boolean {
        if (itemCount > 4) {
            return false
        }

        val maxAllowedWidth = UiUtils.getScreenWidth(context) / itemCount
        for (itemWidth in itemWidths) {
            if (itemWidth > maxAllowedWidth) {
                return false
            }
        }
        return true
    }

    /**
     * Each item joins the current row if the row still fits with it; otherwise the row is closed
     * and the item starts a new one. An item wider than the screen still gets a row of its own,
     * because an empty line is never added. Null or empty input yields no rows.
     */
    private fun layoutLines(faceTextList: List<FaceText>?): MutableList<MutableList<FaceText>> {
        val result = mutableListOf<MutableList<FaceText>>()
        if (faceTextList.isNullOrEmpty()) {
            return result
        }

        var currentLine = mutableListOf<FaceText>()
        var currentWidths = mutableListOf<Int>()
        var currentCount = 0
        for (faceText in faceTextList) {
            val width = measureFaceTextWidth(faceText) + leftMargin + rightMargin
            currentCount++
            currentWidths.add(width)
            if (canPlaceItems(currentCount, currentWidths)) {
                currentLine.add(faceText)
                continue
            }

            if (currentLine.isNotEmpty()) {
                result.add(currentLine)
            }
            currentLine = mutableListOf(faceText)
            currentWidths = mutableListOf(width)
            currentCount = 1
        }

        if (currentLine.isNotEmpty()) {
            result.add(currentLine)
        }
        return result
    }

    /**
     * A fresh wrapper_face_text view is inflated for every item, so the width comes from that
     * layout's TextView settings.
     */
    private fun measureFaceTextWidth(faceText: FaceText): Int {
        val view = inflater.inflate(R.layout.wrapper_face_text, null)
        val textView = view.findViewById<TextView>(R.id.tv_face_text)
        textView.text = faceText.content
        // 以最大尺寸的 AT_MOST 约束测量文本宽度
        textView.measure(
            View.MeasureSpec.makeMeasureSpec(0x3FFFFFFF, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0x3FFFFFFF, View.MeasureSpec.AT_MOST)
        )
        return textView.measuredWidth
    }

    override fun getItemCount(): Int = lines.size

    override fun onBindViewHolder(holder: LineViewHolder, position: Int) {
        // Recycled holders still contain the views of the row they showed before.
        holder.lineContainer.removeAllViews()
        val currentLine = lines[position]
        // Zero width with weight 1 splits the row equally among its items; this one params object
        // is passed to every child.
        val layoutParams = LinearLayout.LayoutParams(
            0,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            1f
        )
        layoutParams.leftMargin = leftMargin
        layoutParams.rightMargin = rightMargin

        for (faceText in currentLine) {
            val textView = ShapeTextView(context)
            textView.text = faceText.content
            textView.gravity = Gravity.CENTER
            textView.setTextColor(ContextCompat.getColor(textView.context, R.color.textTitle))
            textView.setPadding(
                UiUtils.dpToPx(textView.context, 2f),
                UiUtils.dpToPx(textView.context, 4f),
                UiUtils.dpToPx(textView.context, 2f),
                UiUtils.dpToPx(textView.context, 4f)
            )
            textView.shapeDrawableBuilder
                .setStrokeSize(0.5f.dpToPxInt())
                .setStrokeColor(ContextCompat.getColor(textView.context, R.color.lineInContent))
                .setSolidColor(Color.TRANSPARENT)
                .intoBackground()
            // Captures this iteration's FaceText, so each cell reports its own entry.
            textView.setOnClickListener {
                onFaceTextClick.invoke(faceText)
            }

            holder.lineContainer.addView(textView, layoutParams)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LineViewHolder {
        val view = inflater.inflate(R.layout.listitem_face_text_input, parent, false)
        return LineViewHolder(view)
    }
}
