/*
 * Wraps one scrollable child placed inside a ViewPager2 and decides, for each gesture, whether the
 * nearest ViewPager2 ancestor may intercept the touch. onInterceptTouchEvent hands every event to
 * handleInterceptTouch, which checks the first child with canScroll and toggles
 * requestDisallowInterceptTouchEvent on the parent. The result is then left to FrameLayout's own
 * onInterceptTouchEvent.
 */
package net.tortenix.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.absoluteValue
import kotlin.math.sign

class NestedScrollableHost @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var initialX = 0f
    private var initialY = 0f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private val child: View? get() = if (childCount > 0) getChildAt(0) else null

    /**
     * Walks up the parent chain to the nearest ViewPager2 and returns null if none is found or a
     * parent that is not a View is reached.
     */
    private fun getParentViewPager(): ViewPager2? {
        var v = parent as? View
        while (v != null && v !is ViewPager2) {
            val ancestor = v.parent
            v = if (ancestor is View) ancestor else null
        }
        return v as? ViewPager2
    }

    fun canScroll(parentOrientation: Int, delta: Float): Boolean {
        // The sign is flipped because moving the finger by a positive delta scrolls the content
        // toward its start; for example dx = +20 checks canScrollHorizontally(-1), and a delta of
        // 0 checks direction 0.
        val direction = -sign(delta).toInt()
        return when (parentOrientation) {
            RecyclerView.HORIZONTAL -> child?.canScrollHorizontally(direction) ?: false
            RecyclerView.VERTICAL -> child?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    fun handleInterceptTouch(ev: MotionEvent) {
        // Does nothing when there is no ViewPager2 ancestor, or when the child cannot scroll
        // either way along the pager's axis, so the pager handles such gestures as usual.
        val orientation = getParentViewPager()?.orientation ?: return

        if (!canScroll(orientation, -1f) && !canScroll(orientation, 1f)) {
            return
        }

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                initialX = ev.x
                initialY = ev.y
                // Blocks interception at the start of every gesture, so the child gets the events
                // until the movement passes the touch slop.
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - initialX
                val dy = ev.y - initialY
                val isHorizontal = orientation == RecyclerView.HORIZONTAL
                // Movement along the pager's axis is halved before the comparison: for a
                // horizontal pager, dx = 40 and dy = 25 give 20 against 25 and count as
                // cross-axis, so a gesture counts as along the axis only when that movement is
                // more than twice the other.
                val ambivalenceLkg = 0.5F
                val ambivalence = if (isHorizontal) ambivalenceLkg else 1F
                val scaledDx = dx.absoluteValue * ambivalence
                val scaledDy = dy.absoluteValue * if (isHorizontal) 1F else ambivalenceLkg

                if (scaledDx > touchSlop || scaledDy > touchSlop) {
                    // Cross-axis gestures let the pager intercept; along-axis gestures stay with
                    // the child only while it can still scroll that way, and otherwise the pager
                    // may take over.
                    if (isHorizontal == (scaledDy > scaledDx)) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        if (canScroll(orientation, if (isHorizontal) dx else dy)) {
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handleInterceptTouch(e)
        return super.onInterceptTouchEvent(e)
    }
}
