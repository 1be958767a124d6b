/*
 * Builds a titled section over an HScrollPictureListPart: a header row with a weighted title, and
 * the picture list below it. It has three constructors, none taking a style resource, and each
 * ends in initViews. On its first call, showMore adds a "more" label and arrow to the header. It
 * makes the header clickable when given a listener and passes the area value, together with these
 * views, to the list's bindInfoViews.
 */
package net.tortenix.ui.part;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import net.tortenix.R;
import net.tortenix.utils.UiUtils;

public class HScrollPictureListBox extends LinearLayout {

    /**
     * Header row; showMore adds views to it and may attach the click listener.
     */
    public LinearLayout container;
    public HScrollPictureListPart list;
    public TextView titleView;
    public ImageView arrowView;
    public TextView moreView;

    public HScrollPictureListBox(Context context) {
        super(context);
        initViews();
    }

    public HScrollPictureListBox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HScrollPictureListBox(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
        titleParams.weight = 1;
        titleView.setLayoutParams(titleParams);
        // Only 12dp left padding; with weight 1 the title fills the width that the label and arrow
        // added later do not use.
        titleView.setPadding(UiUtils.dpToPx(getContext(), 12), 0, 0, 0);
        container.addView(titleView);

        list = new HScrollPictureListPart(getContext());
        LayoutParams listParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        list.setLayoutParams(listParams);
        // Same 12dp side padding as the title, so the list content lines up with it.
        list.setPadding(UiUtils.dpToPx(getContext(), 12), 0, UiUtils.dpToPx(getContext(), 12), 0);

        this.addView(list);

    }

    /**
     * A null listener keeps whatever click handler the header already had, whereas the album box
     * always replaces it. The null checks mean repeated calls reuse the same label and arrow
     * instead of adding duplicates.
     */
    public void showMore(int area, OnClickListener clickListener) {
        if (clickListener != null) container.setOnClickListener(clickListener);
        if (moreView == null) {
            moreView = new TextView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.rightMargin = UiUtils.dpToPx(getContext(), 5);
            params.gravity = Gravity.CENTER_VERTICAL;
            moreView.setLayoutParams(params);
            moreView.setText(getContext().getString(R.string.btn_check_more));
            moreView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.textSpecial, null));
            moreView.setTextSize(11);
            container.addView(moreView);
        }
        if (arrowView == null) {
            arrowView = new ImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The arrow's 12dp right margin is larger than the label's 5dp and keeps it off the
            // row's edge, since the header row has no side padding.
            params.rightMargin = UiUtils.dpToPx(getContext(), 12);
            params.gravity = Gravity.CENTER_VERTICAL;
            arrowView.setLayoutParams(params);
            arrowView.setImageResource(R.drawable.ic_right_arrow);
            container.addView(arrowView);
        }

        // area is passed through unchanged.
        list.bindInfoViews(area, moreView, arrowView, container);
    }

    public HScrollPictureListPart getList() {
        return list;
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }
}
