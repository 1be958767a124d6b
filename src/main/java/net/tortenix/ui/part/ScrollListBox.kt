/*
 * Builds a vertical box with a horizontal title row above a ScrollListPart. Callers can set the
 * title, hide the row, attach a "more" text with an arrow, and reach the list. Every constructor
 * runs initLayout, which creates the row, the title text and the list. addMoreLink later appends
 * the text and arrow to the row and hands them, with the row, to the list's bindTitle.
 */
package net.tortenix.ui.part

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import net.tortenix.R
import net.tortenix.utils.dpToPxInt

class ScrollListBox : LinearLayout {

    private lateinit var listPart: ScrollListPart

    private lateinit var moreText: TextView
    private lateinit var titleLayout:LinearLayout
    private lateinit var titleView:TextView
    /**
     * Assigned only in addMoreLink, so calling setOnGoDetailListener before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var goDetailView: ImageView

    constructor(context: Context): super(context) {
        initLayout()
    }

    constructor(context: Context, attrs: AttributeSet): super(context,attrs) {
        initLayout()
    }

    constructor(context: Context, attrs: AttributeSet,defStyleAttr: Int): super(context,attrs,defStyleAttr) {
        initLayout()
    }

    constructor(context: Context, attrs: AttributeSet,defStyleAttr: Int,defStyleRes: Int): super(context,attrs,defStyleAttr,defStyleRes) {
        initLayout()
    }

    fun addDefaultMoreLink(hideCount: Int,llClickListener: OnClickListener?) {
        addMoreLink(hideCount, context.getString(R.string.btn_check_more), llClickListener)
    }

    /**
     * A null listener leaves any listener already on the title row in place. Each call builds and
     * appends a fresh text and arrow, so a second call puts two of each in the row and the fields
     * keep only the newest pair.
     */
    fun addMoreLink(hideCount: Int,addString: String,llClickListener: OnClickListener?) {
        if (llClickListener != null) {
            this.titleLayout.setOnClickListener(llClickListener)
        }

        moreText = TextView(context)
        val moreTextLp: LayoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        moreTextLp.rightMargin = 5F.dpToPxInt()
        moreTextLp.gravity = Gravity.CENTER_VERTICAL
        moreText.layoutParams = moreTextLp
        moreText.text = addString
        moreText.setTextColor(ResourcesCompat.getColor(resources, R.color.textSpecial, null))
        moreText.textSize = 11F
        titleLayout.addView(moreText)

        this.goDetailView = ImageView(context)
        val goDetailLp: LayoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        goDetailLp.rightMargin = 12F.dpToPxInt()
        goDetailLp.gravity = Gravity.CENTER_VERTICAL
        goDetailView.layoutParams = goDetailLp
        goDetailView.setImageResource(R.drawable.ic_right_arrow)
        this.titleLayout.addView(goDetailView)

        this.listPart.bindTitle(hideCount, moreText, this.goDetailView, this.titleLayout)
    }


    fun initLayout() {
        this.orientation= VERTICAL

        //Add Title
        this.titleLayout = LinearLayout(context)
        // This local shares the field's name, which is why the field is reached through this.
        val titleLayout: LayoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        this.titleLayout.layoutParams = titleLayout
        this.titleLayout.setPadding(0, 5F.dpToPxInt(), 0,
            5F.dpToPxInt()
        )
        this.titleLayout.orientation = HORIZONTAL
        this.titleLayout.gravity = Gravity.CENTER_VERTICAL
        // It is added before the list, so in this vertical box the title row sits on top.
        this.addView(this.titleLayout)

        //Add TitleView
        this.titleView = TextView(context, null, 0, R.style.TextStyle)
        val textLp: LayoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        textLp.gravity = Gravity.CENTER_VERTICAL
        // Weight 1 makes the title take all the width that the more text and arrow leave, which
        // pushes them to the row's right end.
        textLp.weight = 1F
        this.titleView.layoutParams = textLp
        this.titleView.setPadding(12F.dpToPxInt(), 0, 0, 0)
        this.titleLayout.addView(this.titleView)

        //Add List
        this.listPart = ScrollListPart(context)
        val contentLp: LayoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        listPart.layoutParams = contentLp
        this.addView(listPart)
    }

    fun hideTitleLayout() {
        // This only detaches the row. The fields still point at it, so setTitle and the listeners
        // keep acting on a view that is no longer shown.
        this.removeView(titleLayout)
    }

    fun getList(): ScrollListPart {
        return this.listPart
    }

    val list: ScrollListPart
        /**
         * Kotlin would name this getter getList, which clashes on the JVM with the explicit
         * getList(). The JvmName avoids that, and both return the same listPart.
         */
        @JvmName("list") get() = listPart

    fun setOnGoDetailListener(goDetailClick: OnClickListener?) {
        this.titleLayout.setOnClickListener(goDetailClick)
        // Passing null clears the row's listener and hides the arrow; any other value shows the
        // arrow.
        this.goDetailView.visibility = if(goDetailClick == null) View.GONE else View.VISIBLE
    }

    fun setTitle(title:String) {
        this.titleView.text = title
    }
}
