/*
 * Computes screen, status bar and content heights from DisplayMetrics, WindowManager and the
 * framework status_bar_height dimension. It uses them to size action bar views and to pick grid
 * column counts. The action bar helpers combine the 44 dp ACTIONBAR_HEIGHT_DP constant with the
 * status bar height, which keeps total height and top padding consistent. calcTextSize stands
 * apart: it binary-searches a font size that lets text wrap inside a cell.
 */
package net.tortenix.utils

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.os.Build
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import net.tortenix.databinding.PartActionbarBinding

/**
 * 屏幕尺寸计算工具类
 * 统一管理屏幕尺寸计算和文本自适应功能
 */
object ScreenUtils {

    /** ActionBar 内容区域高度（dp） */
    const val ACTIONBAR_HEIGHT_DP = 44

    /**
     * 字数自适应算法
     * @param cellWidth 单元格宽度（像素）
     * @param cellHeight 单元格高度（像素）
     * @param textLength 文字长度
     * @return 适配的字体大小（像素）
     */
    fun calcTextSize(cellWidth: Int, cellHeight: Int, textLength: Int): Float {
        // The starting size assumes all characters fit on one line at cellWidth / textLength. The
        // search range below runs from 1 px up to twice that.
        val fontSizePx = cellWidth.toFloat() / textLength
        val paint = Paint()
        paint.textSize = fontSizePx
        val textHeight = paint.fontMetrics.bottom

        // 字体大小范围 (像素)
        var minSize = 1f
        var maxSize = fontSizePx * 2f

        // 二分查找最佳字体大小
        for (i in 0 until 20) {
            // The range is halved twenty times. Each step measures the glyph 字 with 10% spacing to
            // get characters per line, then reuses numOfWords as the line count by ceiling
            // division. For example, with cellWidth 300 and a glyph measuring 25 px, 300 / 27.5
            // gives 10 per line, and textLength 23 needs (23 + 9) / 10 = 3 lines.
            val midFontSize = (minSize + maxSize) / 2
            paint.textSize = midFontSize
            // 单行最大字数
            var numOfWords = (cellWidth / (paint.measureText("字") * 1.1f)).toInt().coerceAtLeast(1)
            // 所需行数
            numOfWords = (textLength + numOfWords - 1) / numOfWords
            val fontMetrics = paint.fontMetrics
            val lineHeight = fontMetrics.bottom - fontMetrics.top

            // 判断最佳字体大小
            if (lineHeight * numOfWords <= cellHeight) {
                minSize = midFontSize
            } else {
                maxSize = midFontSize
            }
        }
        return minSize
    }

    /**
     * 通过 DisplayMetrics 获取屏幕尺寸
     */
    fun getScreenHeight(context: Context): Int {
        return context.resources.displayMetrics.heightPixels
    }

    /**
     * 获取虚拟导航栏高度
     * 虚拟导航栏高度 = 物理高度 - displayMetrics高度
     */
    fun getNavigationBarHeight(context: Context): Int {
        // A real height of 2400 px and a DisplayMetrics height of 2280 px give 120.
        return getRealScreenHeight(context) - getScreenHeight(context)
    }

    /**
     * 计算列数
     * @param context 上下文
     * @param itemWidthDP 单元格宽度（dp）
     * @return 列数
     */
    fun getColumnCount(context: Context, itemWidthDP: Double): Int {
        // Rounds up, so a 360 dp wide screen with 100 dp items gives ceil(3.6) = 4 columns.
        return Math.ceil(UiUtils.getScreenWidthDp(context) / itemWidthDP).toInt()
    }

    /**
     * 获取物理屏幕高度
     */
    fun getRealScreenHeight(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val itemDisplayMetrics = DisplayMetrics()
        // getRealMetrics reports the full display height, including areas that
        // displayMetrics.heightPixels may leave out. getNavigationBarHeight relies on this
        // difference.
        wm.defaultDisplay.getRealMetrics(itemDisplayMetrics)
        return itemDisplayMetrics.heightPixels
    }

    /**
     * 获取内容高度（去除系统栏）
     */
    fun getContentHeight(activity: Activity): Int {
        // The newer branch subtracts the top and bottom system bar insets from the window bounds,
        // for example 2400 − 80 − 48 = 2272. The fallback subtracts only the status bar from the
        // DisplayMetrics height and truncates the double to an Int.
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            activity.windowManager.currentWindowMetrics.bounds.width()
            val height = activity.windowManager.currentWindowMetrics.bounds.height()
            val insets = activity.windowManager.currentWindowMetrics.windowInsets.getInsetsIgnoringVisibility(
                WindowInsets.Type.systemBars()
            )
            height - insets.top - insets.bottom
        } else {
            var height = getDisplayHeight(activity)
            height -= getStatusBarHeight(activity)
            height.toInt()
        }
    }

    /**
     * 通过 DisplayMetrics 获取屏幕高度
     */
    fun getDisplayHeight(context: Context): Double {
        return context.resources.displayMetrics.heightPixels.toDouble()
    }

    /**
     * 通过 DisplayMetrics 获取屏幕宽度
     */
    fun getDisplayWidth(context: Context): Double {
        return context.resources.displayMetrics.widthPixels.toDouble()
    }

    /**
     * 获取 ActionBar 占用的总高度（含状态栏）
     */
    fun getActionBarTotalHeight(context: Context): Int {
        val statusBarHeight = getStatusBarHeight(context)
        return statusBarHeight + ACTIONBAR_HEIGHT_DP.toFloat().dpToPxInt()
    }

    /**
     * 获取状态栏高度，获取不到时返回 0
     */
    fun getStatusBarHeight(context: Context): Int {
        // getIdentifier returns 0 when the framework dimension is absent, and that maps to a
        // height of 0.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            context.resources.getDimensionPixelSize(resourceId)
        } else 0
    }

    /**
     * 初始化操作栏高度和标题
     */
    fun setupActionBar(
        context: Context,
        bindingPart: PartActionbarBinding,
        title: String?
    ) {
        val actionBarRoot = bindingPart.root
        applyActionBarPadding(context, actionBarRoot)
        // A null title leaves the title view's current text unchanged.
        if (title != null) {
            bindingPart.toolBarTitle.text = title
        }
    }

    /**
     * 设置操作栏顶部边距（状态栏高度）和总高度
     */
    fun applyActionBarPadding(context: Context, actionBarRoot: ViewGroup) {
        val statusBarHeight = getStatusBarHeight(context)
        // The top padding pushes the bar's content below the status bar. The height grows by the
        // same amount, so the 44 dp content area keeps its size. The view must already have layout
        // params.
        actionBarRoot.setPadding(0, statusBarHeight, 0, 0)
        val layoutParams = actionBarRoot.layoutParams
        layoutParams.height = ACTIONBAR_HEIGHT_DP.toFloat().dpToPxInt() + statusBarHeight
        // requestLayout is needed because assigning layoutParams.height alone does not remeasure
        // the view.
        actionBarRoot.requestLayout()
    }

    /**
     * 将视图高度设置为状态栏高度
     */
    fun applyStatusBarHeight(context: Context, actionBarRoot: ViewGroup) {
        val statusBarHeight = getStatusBarHeight(context)
        val layoutParams = actionBarRoot.layoutParams
        // Only the height changes here and no padding is applied, so the view is exactly as tall
        // as the status bar.
        layoutParams.height = statusBarHeight
        actionBarRoot.requestLayout()
    }
}
