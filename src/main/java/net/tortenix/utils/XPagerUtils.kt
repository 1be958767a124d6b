/*
 * Builds MagicIndicator tab bars from JSONArray titles and connects them either to a ViewPager2 or
 * to a plain click callback. Each setup method creates a CommonNavigator (or MyNavigator) and
 * picks its layout flags. It then hands the navigator one of the private adapters, attaches it to
 * the MagicIndicator and, when a pager is given, binds the pager to that indicator. The adapters
 * build one title view per array element from its "name" field, and most of them add a line
 * indicator. Title clicks go through the private handlers at the end, which notify the
 * TabSelectListener, switch the pager without animation, or both.
 */
package net.tortenix.utils

import adapters.TabSelectListener
import android.content.Context
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import net.tortenix.R
import net.tortenix.ui.common.MyNavigator
import net.tortenix.ui.common.TitleViewBlackText
import net.tortenix.ui.common.TitleViewWhite
import net.tortenix.ui.common.TitleViewWhiteText
import net.tortenix.utils.extend.bindPagerToIndicator
import net.tortenix.utils.extend.tuneViewPager
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import org.json.JSONArray

/**
 * Holds no state of its own; every navigator and adapter is created fresh per call.
 */
object XPagerUtils {
    // 统一配置等分宽度的 tab 导航
    fun setupAdjustNavigator(
        context: Context,
        magicIndicator: MagicIndicator,
        viewPager: ViewPager2,
        titles: JSONArray,
        isAdjust: Boolean,
        itemPadding: Int = 12f.dpToPxInt(),
        onInitPagers: TabSelectListener
    ) {
        // A new navigator and adapter are built on each call, so assigning them below replaces
        // whatever navigator the indicator held before.
        val navigator = CommonNavigator(context)
        viewPager.tuneViewPager()
        // The two flags are exclusive here. With isAdjust, titles share the width in adjust mode
        // and reselect-on-layout keeps the library default. Without it, only reselect-on-layout is
        // turned off.
        if (isAdjust) {
            navigator.isAdjustMode = true
        } else {
            navigator.isReselectWhenLayout = false
        }
        navigator.adapter = AdjustTitleAdapter(titles, viewPager, onInitPagers, itemPadding)
        // The navigator is set on the indicator before bindPagerToIndicator runs, and the initial
        // callback comes last.
        magicIndicator.navigator = navigator
        viewPager.bindPagerToIndicator(magicIndicator)
        // Fires once for tab 0 with false, so the listener can tell this setup call apart from
        // user clicks, which pass true. It fires even when titles is empty and no tab exists.
        onInitPagers.onTabSelected(0, false)
    }

    fun setupReselectNavigator(
        context: Context,
        magicIndicator: MagicIndicator,
        viewPager: ViewPager2,
        titles: JSONArray,
        isReselect: Boolean = false,
        itemPadding: Int = 12f.dpToPxInt(),
        onInitPagers: TabSelectListener
    ) {
        // Unlike setupAdjustNavigator, adjust mode is never turned on here.
        viewPager.tuneViewPager()
        val navigator = CommonNavigator(context)
        // Only a true isReselect changes anything, and it turns reselect-on-layout off. The
        // default false leaves the library setting untouched.
        if (isReselect) {
            navigator.isReselectWhenLayout = false
        }
        navigator.adapter = ReselectTitleAdapter(titles, viewPager, onInitPagers, itemPadding)
        magicIndicator.navigator = navigator
        viewPager.bindPagerToIndicator(magicIndicator)
        onInitPagers.onTabSelected(0, false)
    }

    // 简单 tab 导航：仅负责标题构建与 ViewPager 绑定
    fun setupSimpleNavigator(
        context: Context,
        magicIndicator: MagicIndicator,
        viewPager: ViewPager2,
        titles: JSONArray
    ) {
        // No TabSelectListener is involved. Clicks only move the pager, and no initial
        // onTabSelected call is made.
        viewPager.tuneViewPager()
        val navigator = CommonNavigator(context)
        // Reselect-on-layout is always off here, and adjust mode is never set.
        navigator.isReselectWhenLayout = false
        navigator.adapter = SimpleTitleAdapter(titles, viewPager)
        magicIndicator.navigator = navigator
        viewPager.bindPagerToIndicator(magicIndicator)
    }
    
    // 统一配置点击事件导航
    fun setupMyNavigator(
        context: Context,
        magicIndicator: MagicIndicator,
        titles: JSONArray,
        click: (position: Int) -> Unit
    ) {
        // No ViewPager is bound here. A tap only reaches click with the tapped index, so moving
        // any page is up to the caller.
        val commonNavigator = MyNavigator(context)
        commonNavigator.adapter =  ClickTitleAdapter(titles, click)
        magicIndicator.navigator = commonNavigator
    }

    // 创建通用导航栏
    fun createNavigator(
        context: Context,
        size: Int,
        threshold: Int = 5,
        onTextBgSet: (context: Context) -> IPagerIndicator = {
            // 默认使用 textPrimary 颜色的短线指示器
            createLineIndicator(context)
        },
        onTextViewSet: (position: Int) -> ColorTransitionPagerTitleView
    ): CommonNavigator {
        val navigator = CommonNavigator(context)
        // Worked case with the default threshold of 5: size 4 gives adjust mode, while size 5 or
        // more leaves adjust mode off and disables reselect-on-layout instead.
        if (size < threshold) {
            navigator.isAdjustMode = true
        } else {
            navigator.isReselectWhenLayout = false
        }
        navigator.adapter = CustomTitleAdapter(size, onTextViewSet, onTextBgSet)
        // The navigator is returned unattached, so the caller must assign it to a MagicIndicator
        // and bind any pager itself.
        return navigator
    }

    /**
     * Delegates every view to the caller's lambdas. getCount returns the fixed size, so
     * onTextViewSet must handle each index from 0 to size - 1.
     */
    private class CustomTitleAdapter(
        private val size: Int,
        private val onTextViewSet: (position: Int) -> ColorTransitionPagerTitleView,
        private val onTextBgSet: (context: Context) -> IPagerIndicator
    ) : CommonNavigatorAdapter() {
        override fun getCount(): Int {
            return size
        }

        /**
         * The context passed here is not forwarded, because onTextViewSet receives only the index
         * and must capture its own context.
         */
        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            return onTextViewSet(index)
        }

        /**
         * onTextBgSet runs each time the library asks for an indicator, and it receives the
         * library's context.
         */
        override fun getIndicator(context: Context): IPagerIndicator {
            return onTextBgSet(context)
        }
    }

    /**
     * Medium titles with a line indicator. The tab count follows titleData.length(), so an empty
     * array yields no tabs.
     */
    private class AdjustTitleAdapter(
        private val titleData: JSONArray,
        private val viewPager: ViewPager2,
        private val onInitPagers: TabSelectListener,
        private val itemPadding: Int
    ) : CommonNavigatorAdapter() {
        override fun getCount(): Int = titleData.length()
        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            return createMediumTitle(viewPager, context, titleData, index, onInitPagers).apply {
                // Applied after createMediumTitle builds the view, so itemPadding replaces the
                // view's side padding and top and bottom become 0.
                setPadding(itemPadding, 0, itemPadding, 0)
            }
        }
        override fun getIndicator(context: Context): IPagerIndicator = createLineIndicator(context)
    }

    /**
     * Built exactly like AdjustTitleAdapter; only the setup method that uses it differs.
     */
    private class ReselectTitleAdapter(
        private val titleData: JSONArray,
        private val viewPager: ViewPager2,
        private val onInitPagers: TabSelectListener,
        private val itemPadding: Int
    ) : CommonNavigatorAdapter() {
        override fun getCount(): Int = titleData.length()
        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            return createMediumTitle(viewPager, context, titleData, index, onInitPagers).apply {
                setPadding(itemPadding, 0, itemPadding, 0)
            }
        }
        override fun getIndicator(context: Context): IPagerIndicator = createLineIndicator(context)
    }

    /**
     * Small titles with a fixed 12dp side padding and no indicator, since getIndicator returns
     * null.
     */
    private class SimpleTitleAdapter(
        private val titleData: JSONArray,
        private val viewPager: ViewPager2
    ) : CommonNavigatorAdapter() {
        override fun getCount(): Int = titleData.length()
        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            return TitleViewBlackText(
                context,
                R.dimen.text_small_size,
                R.dimen.text_small_size
            ).apply {
                setText(JsonArrayUtil.getStringInArray(titleData, index, "name"))
                setOnClickListener { onSimpleTitleClick(viewPager, index, it) }
                setPadding(12f.dpToPxInt(), 0, 12f.dpToPxInt(), 0)
            }
        }
        override fun getIndicator(context: Context): IPagerIndicator? = null
    }

    /**
     * White small titles with no indicator. A click passes the tab index to the callback and
     * touches no pager.
     */
    private class ClickTitleAdapter(
        private val titleData: JSONArray,
        private val click: (position: Int) -> Unit
    ) : CommonNavigatorAdapter() {
        override fun getCount(): Int = titleData.length()
        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            return TitleViewWhite(
                context, R.dimen.text_small_size, R.dimen.text_small_size
            ).apply {
                setText(JsonArrayUtil.getStringInArray(titleData, index, "name"))
                setOnClickListener { onClickIndex(click, index, it) }
                setPadding(12f.dpToPxInt(), 0, 12f.dpToPxInt(), 0)
            }
        }
        override fun getIndicator(context: Context): IPagerIndicator? = null
    }

    // ---- 构建单个 Tab 标题与指示器的辅助方法 ----
    fun createMediumTitle(
        viewPager: ViewPager2,
        context: Context,
        titleArray: JSONArray,
        position: Int,
        onInitPagers: TabSelectListener
    ): ColorTransitionPagerTitleView {
        // Passes text_medium_size for both size arguments, whereas createLargeTitle and
        // createWhiteTitle pass medium and large. The function is public, so it can also serve as
        // a createNavigator onTextViewSet.
        return TitleViewBlackText(context, R.dimen.text_medium_size, R.dimen.text_medium_size)
            .apply {
                text = JsonArrayUtil.getStringInArray(titleArray, position, "name")
                // The lambda captures position, so each title view reports its own index when
                // clicked.
                setOnClickListener { onMediumTitleClick(onInitPagers, position, viewPager, it) }
            }
    }

    /**
     * Short line in textPrimary. lineHeight 6f is set as is, unlike the paddings, which go through
     * dpToPxInt.
     */
    fun createLineIndicator(context: Context): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        indicator.mode = 1
        indicator.lineHeight = 6f
        indicator.setColors(context.getColor(R.color.textPrimary))
        return indicator
    }

    fun createLargeTitle(
        viewPager: ViewPager2,
        context: Context,
        titleArray: JSONArray,
        position: Int,
        onInitPagers: TabSelectListener
    ): ColorTransitionPagerTitleView {
        return TitleViewBlackText(context, R.dimen.text_medium_size, R.dimen.text_large_size)
            .apply {
                text = JsonArrayUtil.getStringInArray(titleArray, position, "name")
                setOnClickListener { onLargeTitleClick(onInitPagers, position, viewPager, it) }
            }
    }

    /**
     * Same as createLineIndicator except for the textWhiteNoNight colour.
     */
    fun createWhiteLineIndicator(context: Context): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        indicator.mode = 1
        indicator.lineHeight = 6f
        indicator.setColors(context.getColor(R.color.textWhiteNoNight))
        return indicator
    }

    fun createWhiteTitle(
        viewPager: ViewPager2,
        context: Context,
        titleArray: JSONArray,
        position: Int,
        onInitPagers: TabSelectListener
    ): ColorTransitionPagerTitleView {
        // Same as createLargeTitle but built on TitleViewWhiteText, and clicks route to
        // onWhiteTitleClick.
        return TitleViewWhiteText(context, R.dimen.text_medium_size, R.dimen.text_large_size)
            .apply {
                text = JsonArrayUtil.getStringInArray(titleArray, position, "name")
                setOnClickListener { onWhiteTitleClick(onInitPagers, position, viewPager, it) }
            }
    }

    // ---- 点击处理 ----
    private fun onMediumTitleClick(
        onInitPagers: TabSelectListener,
        position: Int,
        viewPager: ViewPager2,
        clickView: View
    ) {
        // The listener is told first, with true marking a user click, and only then is the page
        // switched without smooth scrolling. The large and white handlers below repeat these same
        // two steps.
        onInitPagers.onTabSelected(position, true)
        viewPager.setCurrentItem(position, false)
    }

    private fun onLargeTitleClick(
        onInitPagers: TabSelectListener,
        position: Int,
        viewPager: ViewPager2,
        clickView: View
    ) {
        onInitPagers.onTabSelected(position, true)
        viewPager.setCurrentItem(position, false)
    }

    private fun onWhiteTitleClick(
        onInitPagers: TabSelectListener,
        position: Int,
        viewPager: ViewPager2,
        clickView: View
    ) {
        onInitPagers.onTabSelected(position, true)
        viewPager.setCurrentItem(position, false)
    }

    private fun onSimpleTitleClick(
        viewPager: ViewPager2,
        position: Int,
        clickView: View
    ) {
        // Moves the page without animation and notifies no listener.
        viewPager.setCurrentItem(position, false)
    }

    private fun onClickIndex(
        click: (position: Int) -> Unit,
        position: Int,
        clickView: View
    ) {
        // Forwards only the index; the clicked view is not passed on.
        click(position)
    }
}
