/*
 * Builds a vertical section with a header row above a RelateGoodsPart list. The row holds a title,
 * and once setMoreAction runs it also holds a "check more" label and a right arrow appended after
 * the title. The three shorter constructors all chain to the four-argument one, so initViews runs
 * once per construction and the header and list exist before any other method is called.
 * setMoreAction passes its limit and header views down to the list, which later hides the label
 * and arrow when a load returns fewer items than the limit.
 */
package net.tortenix.ui.part;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import net.tortenix.R;
import net.tortenix.utils.UiUtils;

public class RelateGoodsBox extends LinearLayout {
    public TextView titleText;
    public RelateGoodsPart goodsList;
    public TextView moreText;
    public ImageView arrowView;
    public LinearLayout headerRow;

    public RelateGoodsBox(Context context) {
        this(context, null);
    }

    public RelateGoodsBox(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RelateGoodsBox(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public RelateGoodsBox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initViews();
    }

    /**
     * Creates the label and arrow only on the first call, so repeated calls reuse them instead of
     * adding duplicates to the header. The click listener and the limit are replaced on each call.
     */
    public void setMoreAction(int limit, View.OnClickListener listener) {
        if (moreText == null) {

            moreText = new TextView(getContext());
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = UiUtils.dpToPx(getContext(), 5);
            params.gravity = Gravity.CENTER_VERTICAL;
            moreText.setLayoutParams(params);
            moreText.setText(getContext().getString(R.string.btn_check_more));
            moreText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.textSpecial, null));
            moreText.setTextSize(11);

            headerRow.addView(moreText);
        }

        if (arrowView == null) {
            arrowView = new ImageView(getContext());
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = UiUtils.dpToPx(getContext(), 12);
            params.gravity = Gravity.CENTER_VERTICAL;
            arrowView.setLayoutParams(params);
            arrowView.setImageResource(R.drawable.ic_right_arrow);

            headerRow.addView(arrowView);
        }

        headerRow.setOnClickListener(listener);

        // The list only reads these values when its next load result arrives, so call this before
        // loadGoods for the limit to apply.
        goodsList.setMoreViews(limit, moreText, arrowView, headerRow);
    }

    public final void initViews() {
        setOrientation(LinearLayout.VERTICAL);

        headerRow = new LinearLayout(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        headerRow.setLayoutParams(params);
        headerRow.setPadding(0, UiUtils.dpToPx(getContext(), 5), 0, UiUtils.dpToPx(getContext(), 5));
        headerRow.setOrientation(LinearLayout.HORIZONTAL);
        headerRow.setGravity(Gravity.CENTER_VERTICAL);

        addView(headerRow);

        titleText = new TextView(getContext(), null, 0, R.style.TextStyle);
        LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rowParams.gravity = Gravity.CENTER_VERTICAL;
        // With weight 1 the title absorbs the row's spare width, which pushes the label and arrow
        // added later by setMoreAction to the right end.
        rowParams.weight = 1.0f;
        titleText.setLayoutParams(rowParams);
        titleText.setPadding(UiUtils.dpToPx(getContext(), 12), 0, 0, 0);

        headerRow.addView(titleText);

        goodsList = new RelateGoodsPart(getContext());
        LayoutParams listlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        goodsList.setLayoutParams(listlp);
        // Replaces all four paddings set in RelateGoodsPart.initViews, including its 5dp bottom,
        // with 12dp on each side and none above or below.
        goodsList.setPadding(UiUtils.dpToPx(getContext(), 12), 0, UiUtils.dpToPx(getContext(), 12), 0);
        addView(goodsList);
    }

    public RelateGoodsPart getList() {
        return goodsList;
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }
}
