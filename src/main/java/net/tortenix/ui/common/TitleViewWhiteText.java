/*
 * A pager title for the magicindicator navigator whose text is the same white in both states, so
 * selection shows only as a larger, bold font. The two fields hold dimension resource ids that
 * onSelected and onDeselected turn into pixel sizes on every state change.
 */
package net.tortenix.ui.common;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import net.tortenix.R;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class TitleViewWhiteText extends ColorTransitionPagerTitleView {

    /**
     * These are dimension resource ids, not sizes. The default constructor picks medium and large,
     * and the other constructor takes them from the caller.
     */
    public int normalTextSizeRes = 0;  // 正常状态的文本大小
    public int selectedTextSizeRes = 0; // 选择状态时的文本大小

    public TitleViewWhiteText(Context context) {
        super(context);
        setNormalColor(context.getColor(R.color.textWhiteNoNight));  // 正常状态颜色
        setSelectedColor(context.getColor(R.color.textWhiteNoNight));  // 选中状态颜色

        this.normalTextSizeRes = R.dimen.text_medium_size;
        this.selectedTextSizeRes =  R.dimen.text_large_size; // 默认选择状态文字大小
    }

    public TitleViewWhiteText(Context context, int normalTextSizeRes, int selectedTextSizeRes) {
        super(context);

        this.normalTextSizeRes = normalTextSizeRes;
        this.selectedTextSizeRes = selectedTextSizeRes;

        setNormalColor(context.getColor(R.color.textWhiteNoNight));  // 正常状态颜色
        setSelectedColor(context.getColor(R.color.textWhiteNoNight));  // 选中状态颜色
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        // getDimensionPixelSize already returns pixels, so the unit must be COMPLEX_UNIT_PX or the
        // value would be scaled a second time.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(normalTextSizeRes));  // 非选中状态

        this.setTypeface(null, Typeface.NORMAL);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(selectedTextSizeRes));  // 选中状态
        this.setTypeface(null, Typeface.BOLD);
    }
}
