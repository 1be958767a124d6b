/*
 * Shows a video as a single frame-strip bitmap under a draggable selection window that is one
 * eighth of the view wide, and shades everything outside the window. onLayout fixes the view size
 * and the window's first position once. onDraw fetches the strip through VideoFrameUtils on the
 * first draw after a clear. Touch handling moves the window and reports its edges and relative
 * position to an OnScrollBorderListener. setVideoSource, clearThumbnails and onDetachedFromWindow
 * recycle the strip and reset the loaded flag, so the next draw fetches it again.
 */
package net.tortenix.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import net.tortenix.utils.dpToPx
import net.tortenix.utils.VideoFrameUtils

class ChoiceCover @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var viewWidth = 0
    private var viewHeight = 0
    private var scrollListener: OnScrollBorderListener? = null
    /**
     * Width of the selection window in pixels, set in onLayout to width / 8 truncated to an Int;
     * it stays 0 until that first layout.
     */
    private var thumbWidth = 0
    private var realPath: String = ""
    private var duration: Long = 0
    private var coroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Holds at most the one strip that onDraw adds after clearing the list, and only index 0 is
     * drawn.
     */
    private val thumbnails = mutableListOf<Bitmap?>()
    /**
     * False means the next onDraw must fetch the strip; clearThumbnails sets it back to false.
     */
    private var thumbnailsLoaded = false

    private var lastTouchX = 0F
    private var touching = false

    /**
     * Selection window in view pixels; every clamp rewrites both edges together, so it keeps the
     * width thumbWidth after clamping.
     */
    private var selectRect = RectF()
    private val strokeWidth = 2f.dpToPx()

    /**
     * Set to true by each move during a drag and reset to false on up or cancel.
     */
    var scrollChange = false

    /**
     * Only onScrollPositionChanged and onScrollEnd must be implemented; the other two default to
     * doing nothing.
     */
    interface OnScrollBorderListener {
        /**
         * present equals left / (width - thumbWidth), so it runs from 0 at the left edge to 1 at
         * the right; for example width 800, thumbWidth 100 and a window at 350..450 give (350 +
         * 450 - 100) / 2 / 700 = 0.5.
         */
        fun onScrollPositionChanged(start: Float, end: Float, present: Float)

        fun onScrollStop() {}
        fun onScrollEnd()

        fun onScrollStart() {}
    }

    /**
     * The bitmaps are recycled before the list is cleared, so they can no longer be drawn, and
     * resetting the flag makes the next onDraw fetch a fresh strip.
     */
    fun clearThumbnails() {
        try {
            thumbnails.forEach { bitmap ->
                bitmap?.recycle()
            }
            thumbnails.clear()
            thumbnailsLoaded = false
        } catch (e: Exception) {
            // 清理失败时忽略
        }
    }

    /**
     * Draws nothing until onDraw has stored a strip, and then draws it unscaled at the view's
     * top-left corner.
     */
    fun drawThumbnail(canvas: Canvas) {
        try {
            Log.d("ChoiceCover", "isThumbnailsLoaded:${thumbnails.size}")
            if (thumbnailsLoaded) {
                val thumbnail = thumbnails[0]
                thumbnail?.let {
                    canvas.drawBitmap(it, 0f, 0f, paint)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun initPaints() {
        paint.apply {
            isAntiAlias = true
            strokeWidth = this@ChoiceCover.strokeWidth
        }
        maskPaint.apply {
            isAntiAlias = true
            strokeWidth = this@ChoiceCover.strokeWidth
            color = Color.parseColor("#99313133")
        }
    }

    private val paint = Paint()
    private val maskPaint = Paint()

    /**
     * Runs after paint, maskPaint and strokeWidth have their values, because those declarations
     * come earlier in the class.
     */
    init {
        initPaints()
    }

    /**
     * A down inside the window starts a drag, and a down outside recentres the window on the
     * finger and also starts a drag, so touching is true after every down.
     */
    fun handleTouch(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = event.x
                if (lastTouchX > selectRect.left && lastTouchX < selectRect.right) {
                    touching = true
                } else {
                    Log.e(
                        "downX", "downX = $lastTouchX  left*${selectRect.left}" +
                                "  right*${selectRect.right}"
                    )
                    // thumbWidth / 2 is integer division, so with thumbWidth 101 the edges sit 50
                    // pixels either side of the finger until a clamp restores the full width.
                    selectRect.left = lastTouchX - thumbWidth / 2
                    selectRect.right = lastTouchX + thumbWidth / 2
                    // Clamping pins the window to the nearer end and keeps its width; for example
                    // a down at x = 20 with thumbWidth 100 gives left -30, which is reset to
                    // 0..100.
                    if (selectRect.left < 0) {
                        selectRect.left = 0f
                        selectRect.right = thumbWidth.toFloat()
                    }
                    if (selectRect.right > viewWidth) {
                        selectRect.right = viewWidth.toFloat()
                        selectRect.left = (viewWidth - thumbWidth).toFloat()
                    }
                    touching = true
                    invalidate() // 重绘视图

                    // 通知边界滑动监听
                    scrollListener?.onScrollPositionChanged(
                        selectRect.left,
                        selectRect.right,
                        (selectRect.left + selectRect.right - thumbWidth) / 2 / (width - thumbWidth)
                    )
                }
            }

            MotionEvent.ACTION_MOVE -> {
                // Fires on every move event, even when the gesture is not dragging the window.
                scrollListener?.onScrollStart()
                val currentX = event.x
                // The offset is measured from the previous event, not the down point, so the
                // window moves step by step with the finger.
                val distanceX = currentX - lastTouchX
                if (touching) {
                    selectRect.left += distanceX
                    selectRect.right += distanceX

                    if (selectRect.left < 0) {
                        selectRect.left = 0f
                        selectRect.right = thumbWidth.toFloat()
                    }
                    if (selectRect.right > viewWidth) {
                        selectRect.right = viewWidth.toFloat()
                        selectRect.left = (viewWidth - thumbWidth).toFloat()
                    }
                    scrollChange = true
                    invalidate() // 重绘视图

                    // 通知边界滑动监听
                    scrollListener?.onScrollPositionChanged(
                        selectRect.left,
                        selectRect.right,
                        (selectRect.left + selectRect.right - thumbWidth) / 2 / (width - thumbWidth)
                    )
                }
                // Updated even when not dragging, so the next offset is measured from this event.
                lastTouchX = currentX
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // 重置触摸事件的起始点
                lastTouchX = 0F
                touching = false
                // On both up and cancel, stop is reported before end.
                scrollListener?.onScrollStop()
                scrollListener?.onScrollEnd()
                scrollChange = false
            }
        }
        return true
    }

    fun setVideoSource(realPath: String, duration: Long) {
        try {
            this.realPath = realPath
            this.duration = duration
            clearThumbnails() // 切换视频先清理旧的
            invalidate() // 重绘视图
        } catch (e: Exception) {
            // 切换失败时忽略
        }
    }

    fun setOnScrollBorderListener(listener: OnScrollBorderListener?) {
        scrollListener = listener
    }

    override fun onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow()
            clearThumbnails()
        } catch (e: Exception) {
            // 分离时的异常忽略
        }
    }

    override fun onDraw(canvas: Canvas) {
        try {

            // The strip is fetched during the draw itself, passing one eighth of the view width
            // and the view height, and it stays cached until the flag is reset.
            if (!thumbnailsLoaded) {
                thumbnails.clear()
                // 获取视频帧条带
                val stripBitmap = VideoFrameUtils.getVideoFrameStrip(
                    realPath,
                    duration,
                    (width / 8f).toInt(),
                    height,
                )
                thumbnails.add(stripBitmap)
                thumbnailsLoaded = true
            }
            drawThumbnail(canvas)

            // The white outline is inset by half the stroke width so that the whole stroke stays
            // inside selectRect.
            paint.color = android.graphics.Color.WHITE
            paint.style = Paint.Style.STROKE
            canvas.drawRect(
                selectRect.left + strokeWidth / 2,
                selectRect.top + strokeWidth / 2,
                selectRect.right - strokeWidth / 2,
                selectRect.bottom - strokeWidth / 2,
                paint
            )
            // Shades the parts of the view to the left and right of the window with maskPaint.
            canvas.drawRect(0f, 0f, selectRect.left, viewHeight.toFloat(), maskPaint)
            canvas.drawRect(selectRect.right, 0f, viewWidth.toFloat(), viewHeight.toFloat(), maskPaint)

        } catch (e: Exception) {
            e.printStackTrace()
            Log.d("ChoiceCover", "onDraw---ERROR")
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        try {

            // The sizes are captured only on the first layout, while viewWidth is still 0, so
            // later size changes neither move nor resize the window.
            if (viewWidth == 0) {
                viewWidth = width
                viewHeight = height
                thumbWidth = (width / 8f).toInt()
                selectRect = RectF()
                selectRect.left = 0f
                selectRect.top = 0f
                selectRect.right = thumbWidth.toFloat()
                selectRect.bottom = viewHeight.toFloat()
            }
        } catch (e: Exception) {
            Log.d("ChoiceCover", "onLayout---ERROR")
        }
    }

    /**
     * Returns touching, which is true after any down and false after up or cancel, so the view
     * keeps receiving the rest of a gesture it started.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        try {

            handleTouch(event)
        } catch (e: Exception) {
            Log.d("ChoiceCover", "onTouchEvent---ERROR")
        }
        return touching
    }
}
