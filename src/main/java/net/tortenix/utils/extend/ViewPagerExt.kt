/*
 * Builds a MagicIndicator tab bar for a ViewPager2 from a JSON array of titles and keeps the two
 * in step. Both init functions first loosen the pager's touch handling. They then install a
 * navigator whose title views come from XPagerUtils, bind the pager's scroll callbacks to the
 * indicator, and report tab 0 as selected. The binding keeps its callback in a view tag so that a
 * later bind unregisters it.
 */
package net.tortenix.utils.extend

import android.content.Context

import adapters.TabSelectListener

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import net.tortenix.R
import net.tortenix.utils.XPagerUtils
import net.lucode.hackware.magicindicator.MagicIndicator

import org.json.JSONArray

/**
 * ViewPager设置Tab样式及相关方法
 */

/**
 * 创建Tab标题和ViewPager指示器（并绑定）
 *
 * @param context 上下文
 * @param magicIndicator 指示器
 * @param titles 标签文字
 * @param isSizeSame 标签文字是否使用统一尺寸
 * @param maxCount 最大显示数量
 * @param onInitPagers 指示器创建完成后回调方法
 */
fun ViewPager2.initIndicator(
    context: Context,
    magicIndicator: MagicIndicator,
    titles: JSONArray,
    isSizeSame: Boolean = false,
    maxCount: Int = 5,
    onInitPagers: TabSelectListener
) {
    // 垂直滚动冲突优化
    this.tuneViewPager()
    // The navigator receives the title count and maxCount. The lambda picks the medium title style
    // when isSizeSame is true, and the large style otherwise.
    magicIndicator.navigator = XPagerUtils.createNavigator(context, titles.length(), maxCount) {
        if (isSizeSame) {
            XPagerUtils.createMediumTitle(this, context, titles, it, onInitPagers)
        } else {
            XPagerUtils.createLargeTitle(this, context, titles, it, onInitPagers)
        }
    }
    // The callback an earlier call registered is removed first, so each scroll event reaches the
    // indicator once.
    this.bindPagerToIndicator(magicIndicator)
    // Tab 0 is reported once at setup, without waiting for a page event.
    onInitPagers.onTabSelected(0, false)
}

/**
 * ViewPager2(RecyclerView)存在拦截上下滑事件冲突，优化
 */
fun ViewPager2.tuneViewPager() {
    try {
        // Reads ViewPager2's private RecyclerView and its touch slop by reflection. A missing
        // field lands in the NoSuchFieldException branch before anything has been changed.
        val field = ViewPager2::class.java.getDeclaredField("mRecyclerView")
        field.isAccessible = true
        val rv = field[this]
        if (rv is RecyclerView) {
            val f = RecyclerView::class.java.getDeclaredField("mTouchSlop")
            f.isAccessible = true
            val mTouchSlop = f[rv] as Int
            // For example, a slop of 8 px becomes 32 px, so a drag must move further before the
            // pager starts scrolling.
            f[rv] = mTouchSlop * 4
            // -1 is ViewPager2's default limit, which leaves off-screen page retention to the
            // RecyclerView.
            this.offscreenPageLimit = -1
            val ll = this.getChildAt(0)
            if (ll is RecyclerView) {
                ll.layoutManager?.isItemPrefetchEnabled = false
            }
        }
    } catch (e: NoSuchFieldException) {
        e.printStackTrace()
    } catch (e: IllegalAccessException) {
        e.printStackTrace()
    }
}

/**
 * 创建Tab标题和ViewPager指示器（并绑定） - 白色
 *
 * @param context 上下文
 * @param magicIndicator 指示器
 * @param titles 标签文字
 * @param onInitPagers 指示器创建完成后回调方法
 */
fun ViewPager2.initWhiteIndicator(
    context: Context,
    magicIndicator: MagicIndicator,
    titles: JSONArray,
    onInitPagers: TabSelectListener
) {
    this.tuneViewPager()
    magicIndicator.navigator = XPagerUtils.createNavigator(
        context, titles.length(),
        onTextBgSet = { XPagerUtils.createWhiteLineIndicator(context) }
    ) { XPagerUtils.createWhiteTitle(this, context, titles, it, onInitPagers) }
    // Uses the same binding and initial selection as initIndicator, but with white titles and a
    // white line indicator.
    this.bindPagerToIndicator(magicIndicator)
    onInitPagers.onTabSelected(0, false)
}

/**
 * ViewPager与下标的绑定（滑动联动）
 *
 * @param magicIndicator 指示器
 */
fun ViewPager2.bindPagerToIndicator(magicIndicator: MagicIndicator) {
    (this.getTag(R.id.page_change_callback) as? ViewPager2.OnPageChangeCallback)?.let { this.unregisterOnPageChangeCallback(it) }
    // Passes each scroll state, offset and selection event from the pager to the indicator
    // unchanged.
    this.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            magicIndicator.onPageScrollStateChanged(state)
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            magicIndicator.onPageSelected(position)
        }
    }.also { this.setTag(R.id.page_change_callback, it) })
}
