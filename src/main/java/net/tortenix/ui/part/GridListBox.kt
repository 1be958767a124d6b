/*
 * Builds a vertical block with a header row (icon, title, "more" text, arrow) above a GridListPart
 * that callers fill through the `list` property. Every constructor calls initViews, which creates
 * all child views in code, so the lateinit fields are set before any public method can run.
 * setOnGoDetailListener turns the whole header into a click target and shows the "more" text and
 * arrow together, so those hints appear only while a listener is attached.
 */
package net.tortenix.ui.part

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import net.tortenix.R
import net.tortenix.utils.dpToPxInt

/**
 * 一个带表头的网格布局
 */
class GridListBox : LinearLayout {
    private lateinit var titleLinearLayout: LinearLayout
    private lateinit var titleImage: ImageView
    private lateinit var imgGoDetail: ImageView
    /**
     * Callers can reach the grid to fill it but cannot replace it, since it is assigned only once,
     * in initViews.
     */
    lateinit var list: GridListPart
        private set
    private lateinit var title: TextView
    private lateinit var nextText: TextView

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        initViews()
    }

    /**
     * Children are added in order: the header row, then the grid, so the header sits above the
     * grid. Inside the header the order is icon, title, "more" text, arrow.
     */
    private fun initViews() {
        orientation = VERTICAL

        // 容器
        titleLinearLayout = LinearLayout(context).also {
            it.layoutParams =
                LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            it.setPadding(0, 5F.dpToPxInt(), 0, 5F.dpToPxInt())
            it.orientation = HORIZONTAL
            it.gravity = Gravity.CENTER_VERTICAL
            addView(it)
        }

        // 图标
        titleImage = ImageView(context).also {
            it.layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).also { p ->
                p.gravity = Gravity.CENTER_VERTICAL
                p.leftMargin = 12F.dpToPxInt()
            }
            titleLinearLayout.addView(it)
        }
        // 标题
        title = TextView(context, null, 0, R.style.TextStyle).also {
            it.layoutParams =
                LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).also { p ->
                    p.leftMargin = 5F.dpToPxInt()
                    p.gravity = Gravity.CENTER_VERTICAL
                    // With weight 1 the title takes the row's leftover width, which pushes the
                    // "more" text and arrow to the right edge.
                    p.weight = 1f
                }
            it.setTextColor(ResourcesCompat.getColor(resources, R.color.textTitle, null))
            it.textSize = 16F
            titleLinearLayout.addView(it)
        }
        // 更多信息
        nextText = TextView(context).also {
            it.layoutParams =
                LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).also { p ->
                    p.rightMargin = 5F.dpToPxInt()
                    p.gravity = Gravity.CENTER_VERTICAL
                }
            it.text = context.getString(R.string.btn_check_more)
            it.setTextColor(ResourcesCompat.getColor(resources, R.color.textSpecial, null))
            it.textSize = 11F
            // This stays hidden until setOnGoDetailListener receives a non-null listener.
            it.visibility = GONE
            titleLinearLayout.addView(it)
        }

        // 点击查看更多图标
        imgGoDetail = ImageView(context).also {
            it.layoutParams =
                LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).also { p ->
                    p.rightMargin = 12F.dpToPxInt()
                    p.gravity = Gravity.CENTER_VERTICAL
                }
            it.setImageResource(R.drawable.ic_right_arrow)
            it.visibility = GONE
            titleLinearLayout.addView(it)
        }

        // 布局
        list = GridListPart(context).also {
            it.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            // The 12dp side padding matches the icon's 12dp left margin and the arrow's 12dp right
            // margin, so the grid lines up with the header's edges.
            it.setPadding(12F.dpToPxInt(), 0, 12F.dpToPxInt(), 0)
            addView(it)
        }
    }

    fun setOnGoDetailListener(listener: OnClickListener?) {
        // The click target is the whole header row, not just the arrow. Passing null removes the
        // listener and hides both hints again.
        titleLinearLayout.setOnClickListener(listener)
        if (listener == null) {
            imgGoDetail.visibility = GONE
            nextText.visibility = GONE
        } else {
            imgGoDetail.visibility = VISIBLE
            nextText.visibility = VISIBLE
        }
    }

    fun setTitle(str: String?) {
        // A null string leaves the title empty, but the title keeps its weighted share of the row.
        title.text = str
    }
    fun setTitleImg(img: Drawable?) {
        // A null drawable clears the icon. With wrap_content the icon then takes no width, but its
        // 12dp left margin still offsets the title.
        titleImage.setImageDrawable(img)
    }
}
