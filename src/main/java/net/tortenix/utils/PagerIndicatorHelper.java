/*
 * Connects a MagicIndicator tab strip to a ViewPager2 from a JSON array of tab objects, using each
 * tab's "name" as its title and, in selectPageByKey, its "key". Each bind method follows the same
 * order: raise the touch slop of the pager's inner RecyclerView by reflection, turn off item
 * prefetch, and build a CommonNavigator whose adapter makes one title view per tab plus a line
 * indicator. It then sets the navigator on the indicator, forwards pager events to it through
 * linkIndicatorToPager, and finally reports tab 0 to the listener with false, while clicks pass
 * true. The variants differ in slop factor, how adjust mode is chosen, text colour and padding.
 */
package net.tortenix.utils;

import android.content.Context;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import adapters.TabSelectListener;

import java.lang.reflect.Field;

import net.tortenix.R;
import net.tortenix.ui.common.TitleViewBlackText;
import net.tortenix.ui.common.TitleViewWhiteText;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.json.JSONArray;

public class PagerIndicatorHelper {

    /**
     * Black-text binding with the normal, larger title size; it delegates with smallText false.
     */
    public static void bindIndicator(Context context, MagicIndicator magicIndicator, ViewPager2 viewPager2, JSONArray tabs, int adjustCount, TabSelectListener listener) {
        bindIndicatorSized(context, magicIndicator, viewPager2, tabs, adjustCount, false, listener);
    }

    /**
     * Tab counts below adjustCount use adjust mode, where the titles share the strip's width; at
     * or above it the strip scrolls and reselect on layout is off. With adjustCount 4, three tabs
     * share the width and four tabs scroll.
     */
    public static void bindIndicatorSized(Context context, MagicIndicator magicIndicator, ViewPager2 viewPager2, JSONArray tabs, int adjustCount, boolean smallText, TabSelectListener listener) {
        // With a null context or tab array nothing is changed, not even the slop.
        if (context == null || tabs == null) return;
        try {
            // mRecyclerView and mTouchSlop are private fields; if either name is missing, the slop
            // stays as it was and binding goes on.
            Field field = ViewPager2.class.getDeclaredField("mRecyclerView");
            field.setAccessible(true);
            RecyclerView recyclerView = (RecyclerView) field.get(viewPager2);
            Field mTouchSlop = RecyclerView.class.getDeclaredField("mTouchSlop");
            mTouchSlop.setAccessible(true);
            int touchSlop = (int) mTouchSlop.get(recyclerView);
            // The current slop is doubled, so a drag must travel twice as far before the pager
            // starts to swipe. Because it multiplies the current value, binding the same pager
            // again doubles it again.
            mTouchSlop.set(recyclerView, touchSlop * 2);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }

        // The default limit leaves offscreen pages to the RecyclerView's own caching instead of
        // keeping extra pages built.
        viewPager2.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);
        // The pager's first child is its inner RecyclerView, the same object reached by reflection
        // above; prefetch is turned off on its layout manager.
        RecyclerView recyclerView = (RecyclerView) viewPager2.getChildAt(0);
        recyclerView.getLayoutManager().setItemPrefetchEnabled(false);

        CommonNavigator commonNavigator = new CommonNavigator(context);
        if (tabs.length() < adjustCount){
            commonNavigator.setAdjustMode(true);
        } else if (tabs.length() >= adjustCount){
            commonNavigator.setReselectWhenLayout(false);
        }

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count is read from the array on each call, so it follows the array given at
                // bind time.
                return tabs==null?0:tabs.length();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                TitleViewBlackText tabTitle;
                // With smallText both size arguments are the medium size; otherwise the second one
                // is the large size.
                if (smallText)
                    tabTitle = new TitleViewBlackText(context, R.dimen.text_medium_size, R.dimen.text_medium_size);
                else
                    tabTitle = new TitleViewBlackText(context, R.dimen.text_medium_size, R.dimen.text_large_size);
                // The title is the "name" field of the tab object at the same index as its page.
                tabTitle.setText(JsonArrayUtil.getStringInArray(tabs, index, "name"));
                // A click tells the listener first with true, then jumps without animation; the
                // page-selected callback from linkIndicatorToPager then moves the indicator.
                tabTitle.setOnClickListener(view -> {
                    if (listener != null) listener.onTabSelected(index, true);
                    viewPager2.setCurrentItem(index, false);
                });
                return tabTitle;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The line is as wide as the title text, 6 px high, in the primary text colour.
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setLineHeight(6);
                linePagerIndicator.setColors(context.getColor(R.color.textPrimary));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        // Every call registers a new callback and removes the one an earlier binding of the same
        // pager registered, so only one forwarder stays.
        linkIndicatorToPager(magicIndicator, viewPager2);
        // Tab 0 is reported after the indicator is linked, whatever page the pager currently
        // shows.
        if (listener != null) listener.onTabSelected(0, false);
    }

    /**
     * Black-text binding with the fixed 5-tab threshold and normal title sizes.
     */
    public static void bindIndicatorWithListener(Context context, MagicIndicator magicIndicator, ViewPager2 viewPager2, JSONArray tabs, TabSelectListener listener) {
        bindIndicatorAdjustedSized(context, magicIndicator, viewPager2, tabs, false, listener);
    }

    /**
     * Black-text binding with the fixed 5-tab threshold and no listener.
     */
    public static void bindIndicatorAdjusted(Context context, MagicIndicator magicIndicator, ViewPager2 viewPager2, JSONArray tabs, boolean smallText) {
        bindIndicatorAdjustedSized(context, magicIndicator, viewPager2, tabs, smallText, null);
    }

    /**
     * Same steps as bindIndicatorSized, but the adjust-mode threshold is fixed at 5 tabs and the
     * slop is multiplied by 4, which makes sideways swipes harder to start than in the doubled
     * variants.
     */
    public static void bindIndicatorAdjustedSized(Context context, MagicIndicator magicIndicator, ViewPager2 viewPager2, JSONArray tabs, boolean smallText, TabSelectListener listener) {
        if (context == null || tabs == null) return;
        try {
            Field field = ViewPager2.class.getDeclaredField("mRecyclerView");
            field.setAccessible(true);
            RecyclerView recyclerView = (RecyclerView) field.get(viewPager2);
            Field mTouchSlop = RecyclerView.class.getDeclaredField("mTouchSlop");
            mTouchSlop.setAccessible(true);
            int touchSlop = (int) mTouchSlop.get(recyclerView);
            mTouchSlop.set(recyclerView, touchSlop * 4);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }

        viewPager2.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);
        RecyclerView recyclerView = (RecyclerView) viewPager2.getChildAt(0);
        recyclerView.getLayoutManager().setItemPrefetchEnabled(false);

        CommonNavigator commonNavigator = new CommonNavigator(context);
        // Four tabs or fewer share the width; five or more make a scrolling strip.
        if (tabs.length() < 5){
            commonNavigator.setAdjustMode(true);
        } else if (tabs.length() >= 5){
            commonNavigator.setReselectWhenLayout(false);
        }

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabs==null?0:tabs.length();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                TitleViewBlackText tabTitle;
                if (smallText)
                    tabTitle = new TitleViewBlackText(context, R.dimen.text_medium_size, R.dimen.text_medium_size);
                else
                    tabTitle = new TitleViewBlackText(context, R.dimen.text_medium_size, R.dimen.text_large_size);
                tabTitle.setText(JsonArrayUtil.getStringInArray(tabs, index, "name"));
                tabTitle.setOnClickListener(view -> {
                    if (listener != null) listener.onTabSelected(index, true);
                    viewPager2.setCurrentItem(index, false);
                });
                return tabTitle;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setLineHeight(6);
                linePagerIndicator.setColors(context.getColor(R.color.textPrimary));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        linkIndicatorToPager(magicIndicator, viewPager2);
        if (listener != null) listener.onTabSelected(0, false);
    }

    /**
     * The caller chooses adjust mode directly instead of it following the tab count; the slop is
     * multiplied by 4 and each title gets horizontal padding.
     */
    public static void bindIndicatorWithFlags(Context context, MagicIndicator magicIndicator, ViewPager2 viewPager2, JSONArray tabs, boolean smallText, boolean adjustMode, TabSelectListener listener) {
        if (context == null || tabs == null) return;
        try {
            Field field = ViewPager2.class.getDeclaredField("mRecyclerView");
            field.setAccessible(true);
            RecyclerView recyclerView = (RecyclerView) field.get(viewPager2);
            Field mTouchSlop = RecyclerView.class.getDeclaredField("mTouchSlop");
            mTouchSlop.setAccessible(true);
            int touchSlop = (int) mTouchSlop.get(recyclerView);
            mTouchSlop.set(recyclerView, touchSlop * 4);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }

        viewPager2.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);
        RecyclerView recyclerView = (RecyclerView) viewPager2.getChildAt(0);
        recyclerView.getLayoutManager().setItemPrefetchEnabled(false);

        CommonNavigator commonNavigator = new CommonNavigator(context);
        // true makes the titles share the width; false keeps a scrolling strip with reselect on
        // layout turned off.
        if (adjustMode){
            commonNavigator.setAdjustMode(true);
        } else {
            commonNavigator.setReselectWhenLayout(false);
        }

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabs==null?0:tabs.length();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                TitleViewBlackText tabTitle;
                if (smallText)
                    tabTitle = new TitleViewBlackText(context, R.dimen.text_medium_size, R.dimen.text_medium_size);
                else
                    tabTitle = new TitleViewBlackText(context, R.dimen.text_medium_size, R.dimen.text_large_size);
                tabTitle.setText(JsonArrayUtil.getStringInArray(tabs, index, "name"));
                // 5 dp on each side, converted to pixels for the screen density, spaces out titles
                // in a scrolling strip.
                tabTitle.setPadding(UiUtils.dpToPx(context, 5), 0, UiUtils.dpToPx(context, 5), 0);
                tabTitle.setOnClickListener(view -> {
                    if (listener != null) listener.onTabSelected(index, true);
                    viewPager2.setCurrentItem(index, false);
                });
                return tabTitle;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setLineHeight(6);
                linePagerIndicator.setColors(context.getColor(R.color.textPrimary));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        linkIndicatorToPager(magicIndicator, viewPager2);
        if (listener != null) listener.onTabSelected(0, false);
    }

    /**
     * White-text binding with normal title sizes and a listener.
     */
    public static void bindWhiteIndicatorWithListener(Context context, MagicIndicator magicIndicator, ViewPager2 viewPager2, JSONArray tabs, TabSelectListener listener) {
        bindWhiteIndicatorSized(context, magicIndicator, viewPager2, tabs, false, listener);
    }

    /**
     * White-text binding without a listener.
     */
    public static void bindWhiteIndicatorAdjusted(Context context, MagicIndicator magicIndicator, ViewPager2 viewPager2, JSONArray tabs, boolean smallText) {
        bindWhiteIndicatorSized(context, magicIndicator, viewPager2, tabs, smallText, null);
    }

    /**
     * White-text variant for dark backgrounds: TitleViewWhiteText titles and a textWhiteNoNight
     * line, a 5-tab threshold and doubled slop. Its early return checks the pager and indicator
     * instead of the context.
     */
    public static void bindWhiteIndicatorSized(Context context, MagicIndicator magicIndicator, ViewPager2 viewPager2, JSONArray tabs, boolean smallText, TabSelectListener listener) {
        if (tabs == null || viewPager2 == null || magicIndicator == null) return;
        try {
            Field field = ViewPager2.class.getDeclaredField("mRecyclerView");
            field.setAccessible(true);
            RecyclerView recyclerView = (RecyclerView) field.get(viewPager2);
            Field mTouchSlop = RecyclerView.class.getDeclaredField("mTouchSlop");
            mTouchSlop.setAccessible(true);
            int touchSlop = (int) mTouchSlop.get(recyclerView);
            mTouchSlop.set(recyclerView, touchSlop * 2);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }

        viewPager2.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);
        RecyclerView recyclerView = (RecyclerView) viewPager2.getChildAt(0);
        recyclerView.getLayoutManager().setItemPrefetchEnabled(false);

        CommonNavigator commonNavigator = new CommonNavigator(context);
        if (tabs.length() < 5){
            commonNavigator.setAdjustMode(true);
        } else if (tabs.length() >= 5){
            commonNavigator.setReselectWhenLayout(false);
        }

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabs==null?0:tabs.length();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                TitleViewWhiteText tabTitle;
                if (smallText)
                    tabTitle = new TitleViewWhiteText(context, R.dimen.text_medium_size, R.dimen.text_medium_size);
                else
                    tabTitle = new TitleViewWhiteText(context, R.dimen.text_medium_size, R.dimen.text_large_size);
                tabTitle.setText(JsonArrayUtil.getStringInArray(tabs, index, "name"));
                tabTitle.setOnClickListener(view -> {
                    if (listener != null) listener.onTabSelected(index, true);
                    viewPager2.setCurrentItem(index, false);
                });
                return tabTitle;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setLineHeight(6);
                // textWhiteNoNight is used for the line so it matches the white titles.
                linePagerIndicator.setColors(context.getColor(R.color.textWhiteNoNight));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        linkIndicatorToPager(magicIndicator, viewPager2);
        if (listener != null) listener.onTabSelected(0, false);
    }

    /**
     * The callback is kept as a tag on the pager under R.id.page_change_callback so a later call
     * can find and unregister it. Without that, rebinding would add another forwarder and the
     * indicator would get every event more than once.
     */
    public static void linkIndicatorToPager(MagicIndicator magicIndicator, ViewPager2 viewPager2){
        Object previous = viewPager2.getTag(R.id.page_change_callback);
        if (previous != null) viewPager2.unregisterOnPageChangeCallback((ViewPager2.OnPageChangeCallback) previous);
        // Forwards scroll state, scroll progress and selection to the indicator, which is how
        // swipes move the line and change the highlighted title.
        ViewPager2.OnPageChangeCallback callback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                magicIndicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                magicIndicator.onPageSelected(position);
            }
        };
        // The tag is stored before registering, so the next call unregisters the callback that is
        // now active.
        viewPager2.setTag(R.id.page_change_callback, callback);
        viewPager2.registerOnPageChangeCallback(callback);
    }

    /**
     * Jumps without animation to the first tab whose "key" equals key; a null array, a null key or
     * no match leaves the page unchanged.
     */
    public static void selectPageByKey(ViewPager2 viewPager2, JSONArray tabs, String key) {
        if (tabs == null) return;
        if (key == null) return;
        for (int i = 0; i < tabs.length(); i++) {
            String k = JsonArrayUtil.getStringInArray(tabs, i, "key");
            if (k.equals(key)) {
                // The loop stops at the first match, so later tabs with the same key are never
                // chosen.
                viewPager2.setCurrentItem(i, false);
                break;
            }
        }
    }

    /**
     * Sets the slop from the system paging slop instead of the current value, so repeated calls do
     * not compound. With a paging slop of 16, a multiplier of 1.5 gives 24, while 0.5 gives 8 and
     * Math.max raises it back to 16, so the slop is never set below the system value.
     */
    public static void scaleTouchSlop(ViewPager2 viewPager, float slopMultiplier) {
        if (viewPager == null) return;
        try {
            Field recyclerViewField = ViewPager2.class.getDeclaredField("mRecyclerView");
            recyclerViewField.setAccessible(true);
            Object recyclerViewObj = recyclerViewField.get(viewPager);
            // The instanceof test also catches a null field value, returning without change.
            if (!(recyclerViewObj instanceof RecyclerView)) return;
            RecyclerView recyclerView = (RecyclerView) recyclerViewObj;
            Field touchSlopField = RecyclerView.class.getDeclaredField("mTouchSlop");
            touchSlopField.setAccessible(true);
            // getScaledPagingTouchSlop is the system slop for paging gestures, already scaled for
            // screen density.
            int defaultTouchSlop = ViewConfiguration.get(viewPager.getContext()).getScaledPagingTouchSlop();
            int scaledTouchSlop = Math.round(defaultTouchSlop * slopMultiplier);
            touchSlopField.set(recyclerView, Math.max(defaultTouchSlop, scaledTouchSlop));
        } catch (NoSuchFieldException | IllegalAccessException ignored) {
        }
    }
}
