/*
 * Builds a titled section for an HScrollListPart of generic items: a header row with a weighted
 * title, a "more" label and an arrow, above the scrolling list. Unlike the album box, the label
 * and arrow are created up front in initViews, start hidden and are revealed later. Because they
 * already exist, addMoreBtn and setOnGoDetailListener can be called in any order after
 * construction. The header row itself carries the click listener.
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

public class HScrollListBox extends LinearLayout {

    /**
     * Header row; it receives the click listeners.
     */
    public LinearLayout container;
    public HScrollListPart list;
    public TextView titleView;
    public ImageView arrowView;
    public TextView moreView;

    public HScrollListBox(Context context) {
        super(context);
        initViews();
    }

    public HScrollListBox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HScrollListBox(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public HScrollListBox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    public final void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        container = new LinearLayout(getContext());
        container.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setPadding(0, UiUtils.dpToPx(getContext(), 5), 0, UiUtils.dpToPx(getContext(), 5));
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        this.addView(container);

        titleView = new TextView(getContext(), null, 0, R.style.TextStyle);
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.CENTER_VERTICAL;
        // Weight 1 makes the title take the remaining width and pushes the label and arrow to the
        // right edge.
        titleParams.weight = 1;
        titleView.setLayoutParams(titleParams);
        // This replaces the 5dp top and bottom padding set on the header row above, leaving 12dp
        // on each side and none above or below.
        container.setPadding(UiUtils.dpToPx(getContext(), 12), 0, UiUtils.dpToPx(getContext(), 12), 0);

        container.addView(titleView);

        moreView = new TextView(getContext());
        LayoutParams moreParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        moreParams.rightMargin = UiUtils.dpToPx(getContext(), 5);
        moreParams.gravity = Gravity.CENTER_VERTICAL;
        moreView.setLayoutParams(moreParams);
        moreView.setText(getContext().getString(R.string.btn_check_more));
        moreView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.textSpecial, null));
        moreView.setTextSize(11);
        // Hidden until addMoreBtn is called.
        moreView.setVisibility(GONE);
        container.addView(moreView);

        arrowView = new ImageView(getContext());
        LayoutParams arrowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        arrowParams.rightMargin = UiUtils.dpToPx(getContext(), 5);
        arrowParams.gravity = Gravity.CENTER_VERTICAL;
        arrowView.setLayoutParams(arrowParams);
        arrowView.setImageResource(R.drawable.ic_right_arrow);
        // Hidden until addMoreBtn, or setOnGoDetailListener with a non-null listener, is called.
        arrowView.setVisibility(GONE);
        container.addView(arrowView);

        // Added after the header, so the vertical layout places it below the header.
        list = new HScrollListPart(getContext());
        LayoutParams listParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        list.setPadding(UiUtils.dpToPx(getContext(), 12), 0, UiUtils.dpToPx(getContext(), 12), 0);
        list.setLayoutParams(listParams);
        this.addView(list);
    }

    /**
     * Shows both the label and the arrow and makes the whole header row clickable; the only call
     * here that hides anything afterwards is setOnGoDetailListener(null), and it hides just the
     * arrow.
     */
    public void addMoreBtn(View.OnClickListener listener) {
        container.setOnClickListener(listener);
        arrowView.setVisibility(VISIBLE);
        moreView.setVisibility(VISIBLE);
    }

    public HScrollListPart getList() {
        return list;
    }

    /**
     * Null clears the header's click handler and hides the arrow, but leaves the label as it was.
     */
    public void setOnGoDetailListener(OnClickListener onClickListener) {
        container.setOnClickListener(onClickListener);
        if (onClickListener == null) {
            arrowView.setVisibility(GONE);
        } else {
            arrowView.setVisibility(VISIBLE);
        }
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }
}
