/*
 * A pager tab title for a MagicIndicator navigator. It switches between secondary and primary text
 * colours and between two text sizes, and bolds the selected tab. The sizes are dimension resource
 * ids, resolved each time the tab is selected or deselected.
 */
package net.tortenix.ui.common;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import net.tortenix.R;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 自定义颜色渐变导航
 */
public class TitleViewBlackText extends ColorTransitionPagerTitleView {

    public int normalSizeRes = 0;
    public int selectedSizeRes = 0;

    /**
     * Both ids must be valid dimension resources, because onSelected and onDeselected look them up
     * on every change. The field default of 0 is not a valid id.
     */
    public TitleViewBlackText(Context context, int normalSizeRes, int selectedSizeRes) {
        super(context);
        this.normalSizeRes = normalSizeRes;
        this.selectedSizeRes = selectedSizeRes;
        this.setNormalColor(context.getColor(R.color.textSecondary));
        this.setSelectedColor(context.getColor(R.color.textPrimary));
    }

    public TitleViewBlackText(Context context) {
        super(context);
        this.setNormalColor(context.getColor(R.color.textSecondary));
        this.setSelectedColor(context.getColor(R.color.textPrimary));
        this.normalSizeRes = R.dimen.text_medium_size;
        this.selectedSizeRes = R.dimen.text_large_size;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        this.setTextColor(this.getSelectedColor());
        // The size is already in pixels, so it is applied with COMPLEX_UNIT_PX to avoid scaling it
        // a second time.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getContext().getResources().getDimensionPixelSize(this.selectedSizeRes)
        );
        // A null typeface keeps the default family and changes only the style.
        this.setTypeface(null, Typeface.BOLD);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        this.setTextColor(this.getNormalColor());
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getContext().getResources().getDimensionPixelSize(normalSizeRes)
        );
        this.setTypeface(null, Typeface.NORMAL);
    }
}
