/*
 * Builds a titled album section: a header row with a weighted title and, on demand, a "more" label
 * and arrow, stacked above an HScrollAlbumListPart that shows the albums. Every constructor ends
 * in initViews, so the header and the list exist right after construction. showMore adds the label
 * and arrow to the header once and hands them, the header row and a threshold to the list. The
 * list later hides them, or makes the header unclickable, when too few albums arrive. Clicks
 * anywhere on the header row, not only on the arrow, reach the listener.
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

public class HScrollAlbumListBox extends LinearLayout {

    /**
     * Header row; it is the click target for showMore and setOnGoDetailListener, and it is passed
     * to the list so the list can turn its clicks off.
     */
    public LinearLayout container;
    public HScrollAlbumListPart list;
    public TextView titleView;
    /**
     * Stays null until showMore creates it.
     */
    public ImageView arrowView;
    public TextView moreView;

    public HScrollAlbumListBox(Context context) {
        super(context);
        initViews();
    }

    public HScrollAlbumListBox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HScrollAlbumListBox(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public HScrollAlbumListBox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Order matters: the header row is added first and the list second, so the vertical layout
     * puts the title above the albums.
     */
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
        // Weight 1 lets the title take the width left over after the more label and arrow, which
        // showMore adds to its right later.
        titleParams.weight = 1;
        titleView.setLayoutParams(titleParams);
        titleView.setPadding(UiUtils.dpToPx(getContext(), 12), 0, 0, 0);
        container.addView(titleView);

        list = new HScrollAlbumListPart(getContext());
        LayoutParams listParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        list.setPadding(UiUtils.dpToPx(getContext(), 12), 0, UiUtils.dpToPx(getContext(), 12), 0);
        list.setLayoutParams(listParams);
        this.addView(list);

    }

    /**
     * Can be called more than once: the null checks add the label and arrow only on the first
     * call, and later calls just replace the listener and the threshold.
     */
    public void showMore(int threshold, OnClickListener clickListener) {
        container.setOnClickListener(clickListener);
        if (moreView == null) {
            moreView = new TextView(getContext());
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = UiUtils.dpToPx(getContext(), 12);
            params.gravity = Gravity.CENTER_VERTICAL;
            arrowView.setLayoutParams(params);
            arrowView.setImageResource(R.drawable.ic_right_arrow);
            container.addView(arrowView);
        }
        // The list keeps these references and the threshold, and compares the threshold with the
        // album count it receives later.
        list.setMoreViews(threshold, moreView, arrowView, container);
    }

    public HScrollAlbumListPart getList() {
        return list;
    }

    /**
     * Unlike showMore, this only toggles the arrow: a null listener clears the row's click handler
     * and hides the arrow, and the label stays as it was.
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
