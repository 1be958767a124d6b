/*
 * Builds a vertical section with a header row above a horizontally scrolling RelateItemPart. The
 * header has a weighted title on the left, plus a "check more" label and a right arrow that
 * setMoreAction adds on its first call. Each constructor calls its own super constructor and then
 * initViews, so the header and list are ready before any setter runs. setMoreAction forwards its
 * limit and the header views to the list and makes the whole header row the click target.
 */
package net.tortenix.ui.part;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import net.tortenix.R;
import net.tortenix.utils.UiUtils;

public class RelateItemBox extends LinearLayout {
    public TextView titleText;
    public RelateItemPart itemList;
    public TextView moreText;
    public ImageView arrowView;
    public LinearLayout headerRow;

    public RelateItemBox(Context context) {
        super(context);

        initViews();
    }

    public RelateItemBox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public RelateItemBox(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    public RelateItemBox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initViews();
    }

    /**
     * The label and arrow are created only once, guarded by the null checks, so later calls only
     * swap the listener and limit.
     */
    public void setMoreAction(int limit, View.OnClickListener listener) {
        if (moreText == null) {
            moreText = new TextView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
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
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.rightMargin = UiUtils.dpToPx(getContext(), 12);
            params.gravity = Gravity.CENTER_VERTICAL;
            arrowView.setLayoutParams(params);
            arrowView.setImageResource(R.drawable.ic_right_arrow);

            headerRow.addView(arrowView);
        }

        headerRow.setOnClickListener(listener);

        // Hands the list the same header views this box owns, so both refer to one label, arrow
        // and row.
        itemList.setMoreViews(limit, moreText, arrowView, headerRow);
    }

    public final void initViews() {
        setOrientation(LinearLayout.VERTICAL);

        headerRow = new LinearLayout(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        headerRow.setLayoutParams(params);
        headerRow.setOrientation(LinearLayout.HORIZONTAL);
        headerRow.setGravity(Gravity.CENTER_VERTICAL);
        headerRow.setPadding(0, UiUtils.dpToPx(getContext(), 5), 0, UiUtils.dpToPx(getContext(), 5));

        addView(headerRow);

        titleText = new TextView(getContext(), null, 0, R.style.TextStyle);
        LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rowParams.gravity = Gravity.CENTER_VERTICAL;
        // Weight 1 lets the title fill the space left in the row, keeping the label and arrow at
        // its right end.
        rowParams.weight = 1.0f;
        titleText.setPadding(UiUtils.dpToPx(getContext(), 12), 0, 0, 0);
        titleText.setLayoutParams(rowParams);

        headerRow.addView(titleText);

        itemList = new RelateItemPart(getContext());
        // Height wraps the 84dp item tiles rather than matching the parent, unlike the goods box.
        LayoutParams listlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Horizontal 12dp padding lines the first tile up with the title's 12dp left padding.
        itemList.setPadding(UiUtils.dpToPx(getContext(), 12), 0, UiUtils.dpToPx(getContext(), 12), 0);
        itemList.setLayoutParams(listlp);
        addView(itemList);
    }

    public RelateItemPart getList() {
        return itemList;
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }
}
