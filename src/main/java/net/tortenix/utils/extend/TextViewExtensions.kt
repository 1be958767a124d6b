package net.tortenix.utils.extend

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.hjq.shape.view.ShapeTextView
import net.tortenix.R
import net.tortenix.utils.dpToPx
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.ScreenUtils

/**
 * Sizes the view as a 17:24 cover scaled from its width, e.g. width 170px gives height 240,
 * padding 10px and text 16px. Padding and text size are raw pixels here.
 */
fun TextView.setAlbumCover(title: String) {
    if (this.width > 0) {
        val padding = (this.width * 10f / 170f).toInt()
        val textSize = this.width * 16f / 170f
        val lp = this.layoutParams
        lp.width = this.width
        lp.height = this.width * 24 / 17
        this.layoutParams = lp
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        this.text = title
        this.setPadding(padding, padding, padding, padding)
    } else {
        // Width is still 0 before the first layout, so sizing waits for one. The listener removes
        // itself first, so the relayout caused by the new layoutParams does not run it again.
        this.viewTreeObserver
            .addOnGlobalLayoutListener(object : OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    this@setAlbumCover.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    val padding = (this@setAlbumCover.width * 10f / 170f).toInt()
                    val textSize = this@setAlbumCover.width * 16f / 170f
                    val lp = this@setAlbumCover.layoutParams
                    lp.width = this@setAlbumCover.width
                    lp.height = this@setAlbumCover.width * 24 / 17
                    this@setAlbumCover.layoutParams = lp
                    this@setAlbumCover.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                    this@setAlbumCover.text = title
                    this@setAlbumCover.setPadding(padding, padding, padding, padding)
                }
            })

        // Second attempt after the current frame; applyAlbumCover does nothing until both width
        // and height are non-zero.
        this.post { this.applyAlbumCover(title) }
    }

    // Colors and gravity are applied at once in both branches; only sizing is deferred.
    this.setBackgroundColor(ResourcesCompat.getColor(this.resources, R.color.bgTextCover, null))
    this.setTextColor(ResourcesCompat.getColor(this.resources, R.color.textMainNoNight, null))
    this.gravity = Gravity.CENTER
}

fun TextView.setCoverWithHeight(title: String, height: Int) {
    // Height drives everything at 240 per 17-wide cover, e.g. height 240 gives width 170 and 10dp
    // padding. Multiplying before dividing keeps the integer padding from truncating to 0 on small
    // heights.
    val padding = 10f.dpToPxInt() * height / 240
    val textSize: Float = height * 16f / 240
    val lp = this.layoutParams
    lp.width = height * 17 / 24
    lp.height = height
    this.layoutParams = lp
    // The textSize property is read in sp, unlike setAlbumCover's pixel size.
    this.textSize = textSize
    this.text = title
    this.setPadding(padding, padding, padding, padding)

    this.setBackgroundColor(ResourcesCompat.getColor(this.resources, R.color.bgTextCover, null))
    this.setTextColor(ResourcesCompat.getColor(this.resources, R.color.textMainNoNight, null))
    this.gravity = Gravity.CENTER
}

fun ShapeTextView.setShapeCoverWithHeight(title: String, height: Int) {
    val padding = 10f.dpToPxInt() * height / 240
    val textSize: Float = height * 16f / 240
    val lp = this.layoutParams
    lp.width = height * 17 / 24
    lp.height = height
    this.layoutParams = lp
    this.textSize = textSize
    this.text = title
    this.setPadding(padding, padding, padding, padding)

    this.shapeDrawableBuilder
        .setSolidColor(ResourcesCompat.getColor(this.resources, R.color.bgTextCover, null))
        .setRadius(7.5f.dpToPx())
        .intoBackground()
    this.setTextColor(ResourcesCompat.getColor(this.resources, R.color.textMainNoNight, null))
    this.gravity = Gravity.CENTER
}

// 应用文本尺寸（当视图有尺寸时）
fun TextView.applyAlbumCover(title: String) {
    // Skips silently while the view is unmeasured, so a post that runs too early changes nothing.
    if (this.width > 0 && this.height > 0) {
        val padding = (this.width * 10f / 170f).toInt()
        val textSize = this.width * 16f / 170f
        val lp = this.layoutParams
        lp.width = this.width
        lp.height = this.width * 24 / 17
        this.layoutParams = lp
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        this.text = title
        this.setPadding(padding, padding, padding, padding)
    }
}

fun TextView.setAlbumText(title: String) {
    if (this.width > 0) {
        // Unlike setAlbumCover, padding scales 10dp by width/170, and setTextSize(Float) takes sp.
        // The layoutParams are left unchanged.
        val padding = 10f.dpToPxInt() * this.width / 170
        val textSize: Float = this.width * 16f / 170
        this.setTextSize(textSize)
        this.setPadding(padding, padding, padding, padding)
    } else {
        this.viewTreeObserver
            .addOnGlobalLayoutListener(object : OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    this@setAlbumText.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    val padding = 10f.dpToPxInt() * this@setAlbumText.width / 170
                    val textSize: Float = this@setAlbumText.width * 16f / 170
                    this@setAlbumText.setTextSize(textSize)
                    this@setAlbumText.setPadding(padding, padding, padding, padding)
                }
            })

        this.post { this.applyAlbumTextSize() }
    }

    this.text = title

    this.setBackgroundColor(ResourcesCompat.getColor(this.resources, R.color.bgTextCover, null))
    this.setTextColor(ResourcesCompat.getColor(this.resources, R.color.textMainNoNight, null))
    this.gravity = Gravity.CENTER
}

// 应用文本尺寸（当视图有尺寸时）
fun TextView.applyAlbumTextSize() {
    if (this.width > 0 && this.height > 0) {
        val padding = 10f.dpToPxInt() * this.width / 170
        val textSize: Float = this.width * 16f / 170
        this.setTextSize(textSize)
        this.setPadding(padding, padding, padding, padding)
    }
}

/** 设置封面样式: 正方形  */
fun TextView.setSquareAlbumCover(title: String) {
    // Always waits for a layout pass, even when the view is already measured. Height is set equal
    // to width to make the cover square.
    this.viewTreeObserver
        .addOnGlobalLayoutListener(object : OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                this@setSquareAlbumCover.viewTreeObserver.removeOnGlobalLayoutListener(this)

                val padding = 10f.dpToPxInt() * this@setSquareAlbumCover.width / 170
                val textSize: Float = this@setSquareAlbumCover.width * 16f / 170
                val lp = this@setSquareAlbumCover.layoutParams
                lp.width = this@setSquareAlbumCover.width
                lp.height = this@setSquareAlbumCover.width
                this@setSquareAlbumCover.layoutParams = lp
                this@setSquareAlbumCover.setTextSize(textSize)
                this@setSquareAlbumCover.text = title
                this@setSquareAlbumCover.setPadding(padding, padding, padding, padding)
            }
        })

    this.setBackgroundColor(ResourcesCompat.getColor(this.resources, R.color.bgTextCover, null))
    this.setTextColor(ResourcesCompat.getColor(this.resources, R.color.textMainNoNight, null))
    this.gravity = Gravity.CENTER
}

fun ShapeTextView.setShapeText(title: String, width: Int, height: Int) {
    val textSize = ScreenUtils.calcTextSize(width, height, 30)
    this.textSize = textSize
    this.text = title

    this.shapeDrawableBuilder
        .setSolidColor(ResourcesCompat.getColor(this.resources, R.color.bgTextCover, null))
        .setRadius(7.5f.dpToPx())
        .intoBackground()
    this.setTextColor(ResourcesCompat.getColor(this.resources, R.color.textMainNoNight, null))
    this.gravity = Gravity.CENTER
}

/**
 * TextView 展示指定行数的省略文本，比如展示 4 行，如果文本超出 4 行，就在末尾截取并追加可点击的展开文本，
 * 点击后显示全部原文本
 */
fun TextView.setEllipsizedText(
    context: Context,
    lineCount: Int,
    originText: String,
    endText: String,
    colorInt: Int,
    isExpanded: Boolean
) {
    // Empty text clears the view and registers no listener.
    if (TextUtils.isEmpty(originText)) {
        this.text = ""
        return
    }

    this.viewTreeObserver
        .addOnGlobalLayoutListener(object : OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (isExpanded) {
                    // 展开状态，直接显示原文本
                    this@setEllipsizedText.text = originText
                } else {
                    // Needs the measured width, hence the layout listener.
                    val paddingLeftPx = this@setEllipsizedText.paddingLeft
                    val paddingRightPx = this@setEllipsizedText.paddingRight
                    val paint = this@setEllipsizedText.paint

                    // Treats lineCount lines as one long line, e.g. (300 - 0 - 0) * 4 = 1200px.
                    val width =
                        (this@setEllipsizedText.width -
                            paddingLeftPx -
                            paddingRightPx) * lineCount
                    // 减去 展开文本宽度
                    val maxWidth: Float = width - this@setEllipsizedText.textSize * endText.length

                    val ellipsize =
                        TextUtils.ellipsize(
                            originText,
                            paint,
                            maxWidth,
                            TextUtils.TruncateAt.END
                        )

                    // ellipsize returns a shorter sequence only when it had to truncate. Otherwise
                    // the whole text fits and no link is added.
                    if (ellipsize.length < originText.length) {
                        val textEnd: String = ellipsize.toString() + endText
                        val spannableStringBuilder = SpannableStringBuilder(textEnd)

                        val clickableSpan: ClickableSpan =
                            ClickableLinkSpan(
                                this@setEllipsizedText,
                                originText,
                                context,
                                colorInt
                            )

                        // The span covers only the appended endText, so only that part is
                        // clickable.
                        spannableStringBuilder.setSpan(
                            clickableSpan,
                            textEnd.length - endText.length,
                            textEnd.length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )

                        // Without LinkMovementMethod, the ClickableSpan never receives taps.
                        val movementMethod = LinkMovementMethod.getInstance()
                        this@setEllipsizedText.setMovementMethod(movementMethod)
                        this@setEllipsizedText.text = spannableStringBuilder
                    } else {
                        this@setEllipsizedText.text = originText
                    }
                }

                // Runs once per call; each call adds a new listener.
                this@setEllipsizedText.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
}

/** An unread-count badge: hidden at 0, the count up to 99, "99+" above. */
fun TextView.showUnreadCount(count: Int) {
    visibility = if (count > 0) View.VISIBLE else View.GONE
    text = if (count > 99) "99+" else count.toString()
}
