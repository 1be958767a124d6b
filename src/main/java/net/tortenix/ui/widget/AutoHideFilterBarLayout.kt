/*
 * Stacks a filter bar over a content view and slides both up to hide the bar while a RecyclerView
 * is dragged downward. Both slide back when the list is dragged upward, reaches its top, or onShow
 * is called. A layout listener on the bar keeps filterBarOffset equal to the bar's height and
 * moves the content below it through margins. barVisible then picks translationY 0 or
 * -filterBarOffset for both views. Nothing toggles until the bar has a non-zero height.
 */
package net.tortenix.ui.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import adapters.FilterBarListener

import kotlin.math.abs

import net.tortenix.R
import net.tortenix.utils.dpToPxInt

/**
 * 过滤条自动隐藏布局容器。
 *
 * 通过在内容视图顶部插入 marginTop，给过滤条 overlay 留出位置，避免遮挡列表首项。
 */
class AutoHideFilterBarLayout(
    context: Context,
    private val filterBar: View,
    private val content: View
) : FrameLayout(context), FilterBarListener {
    /**
     * Bar height in pixels. It stays 0 while the bar is GONE or not yet laid out.
     */
    private var filterBarOffset = 0
    private var barVisible = true

    init {
        setBackgroundResource(R.color.bgWindow)
        content.setBackgroundResource(R.color.bgWindow)
        (content.parent as? ViewGroup)?.removeView(content)
        (filterBar.parent as? ViewGroup)?.removeView(filterBar)

        // 内容铺满整个容器，底层
        addView(content, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // 过滤条 overlay 在顶部，覆盖在内容之上（高度由自身 wrap_content 测量，永远 >= 0）
        addView(filterBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP))
        // filterBar 高度变化时更新 offset
        filterBar.addOnLayoutChangeListener { _, _, top, _, bottom, _, _, _, _ ->
            val newHeight = if (filterBar.visibility == GONE) 0 else bottom - top
            if (newHeight != filterBarOffset) {
                filterBarOffset = newHeight
                val params = content.layoutParams as LayoutParams
                // The negative bottom margin keeps the content as tall as the container. With an
                // 800 px container and a 120 px bar, the content spans 120 to 920 px, and a -120
                // px translation when hidden makes it fill 0 to 800 px.
                params.topMargin = filterBarOffset
                params.bottomMargin = -filterBarOffset
                content.layoutParams = params
                // Applies the new offset at once, without animation, keeping the current shown or
                // hidden state.
                animateOffset(false)
            }
        }
    }

    override fun onHide() {
        setBarVisible(false)
    }

    /**
     * 同步 offset 到过滤条和内容的位移（不修改 topMargin）。
     *
     * offset > 0 时先把 filterBar 设为可见再做位移和透明度变化。
     */
    private fun animateOffset(animate: Boolean) {
        // Cancels running animations so the newest target wins when visibility flips mid-slide.
        filterBar.animate().cancel()
        content.animate().cancel()
        // translationY 用实际 offset 动画（内容跟随滚动时位移）；alpha 另外控制淡入淡出
        val translation = if (barVisible) 0f else -filterBarOffset.toFloat()
        if (filterBarOffset <= 0) {
            // 无内容插入，offset 为 0，不需要动画
            content.translationY = 0f
            return
        }
        // Made visible before a fade-in. A hide ends as INVISIBLE rather than GONE, so the bar
        // keeps its height and the layout listener does not drop the offset to 0.
        filterBar.visibility = VISIBLE
        if (animate) {
            filterBar.animate()
                .translationY(translation)
                .alpha(if (barVisible) 1f else 0f)
                .setDuration(150)
                .withEndAction {
                    // barVisible is read when the slide ends, so a bar shown again meanwhile stays
                    // visible.
                    if (!barVisible) {
                        filterBar.visibility = View.INVISIBLE
                    }
                }
                .start()
            content.animate()
                .translationY(translation)
                .setDuration(150)
                .start()
        } else {
            filterBar.translationY = translation
            filterBar.alpha = if (barVisible) 1f else 0f
            content.translationY = translation
        }
    }

    fun attachToRecyclerView(list: RecyclerView) {
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Pixels scrolled in the current direction. It resets on a direction change and after
            // each toggle.
            private var scrollDelta = 0

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy == 0) return
                // 滑到顶部时总是显示过滤条
                if (!recyclerView.canScrollVertically(-1)) {
                    scrollDelta = 0
                    setBarVisible(true)
                    return
                }
                // 程序化滚动（scrollToPosition 等）不驱动过滤条隐藏/显示
                if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) return
                val wasScrollingDown = scrollDelta > 0
                // For example, +5 followed by -3 resets to 0 before adding, leaving -3. Small
                // back-and-forth motions therefore never reach the threshold.
                if (dy > 0 != wasScrollingDown) {
                    scrollDelta = 0
                }
                scrollDelta += dy
                if (abs(scrollDelta) >= 8f.dpToPxInt()) {
                    // A negative total means upward scrolling, which shows the bar. A positive
                    // total hides it.
                    setBarVisible(scrollDelta < 0)
                    scrollDelta = 0
                }
            }
        })
    }

    override fun onShow() {
        setBarVisible(true)
    }

    private fun setBarVisible(visible: Boolean) {
        // Ignores repeated requests, and does nothing until the bar has been measured with a
        // non-zero height.
        if (barVisible == visible || filterBarOffset <= 0) {
            return
        }
        barVisible = visible
        animateOffset(true)
    }
}
