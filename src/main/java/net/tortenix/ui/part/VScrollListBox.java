/*
 * Builds a vertical section with a header row above a VScrollListPart: a title plus, after
 * setMoreAction, a "check more" label and a right arrow. setMoreAction creates those views once
 * and passes them, with the limit, to the list via setHeaderViews. setOnGoDetailListener then
 * rebinds the row's click and shows or hides the arrow to match. Each constructor calls initViews
 * after its super constructor, so the header and list exist before any setter.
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

public class VScrollListBox extends LinearLayout {
    public TextView titleText;
    public VScrollListPart scrollList;
    public ImageView arrowView;
    public LinearLayout headerRow;
    public TextView moreText;

    public VScrollListBox(Context context) {
        super(context);

        initViews();
    }

    public VScrollListBox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public VScrollListBox(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    public VScrollListBox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initViews();
    }

    /**
     * A null listener leaves whatever listener the row already had, so use setOnGoDetailListener
     * to clear it.
     */
    public void setMoreAction(int limit, View.OnClickListener listener) {
        if (listener != null)
            headerRow.setOnClickListener(listener);

        // Created only on the first call; later calls reuse the same label and arrow instead of
        // adding duplicates to the row.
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

        // Passes the label, arrow and row down so the list can refer to the same header views as
        // this box.
        scrollList.setHeaderViews(limit, moreText, arrowView, headerRow);
    }

    public final void initViews() {
        setOrientation(LinearLayout.VERTICAL);

        headerRow = new LinearLayout(getContext());
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerRow.setLayoutParams(params);
        headerRow.setPadding(0, UiUtils.dpToPx(getContext(), 5), 0, UiUtils.dpToPx(getContext(), 5));
        headerRow.setOrientation(LinearLayout.HORIZONTAL);
        headerRow.setGravity(Gravity.CENTER_VERTICAL);

        addView(headerRow);

        titleText = new TextView(getContext(), null, 0, R.style.TextStyle);
        LayoutParams rowParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rowParams.gravity = Gravity.CENTER_VERTICAL;
        // Weight 1 lets the title take the row's spare width, so the label and arrow appended
        // later sit at the right end.
        rowParams.weight = 1.0f;
        titleText.setLayoutParams(rowParams);
        titleText.setPadding(UiUtils.dpToPx(getContext(), 12), 0, 0, 0);

        headerRow.addView(titleText);

        scrollList = new VScrollListPart(getContext());
        LayoutParams listlp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        scrollList.setLayoutParams(listlp);
        scrollList.setPadding(UiUtils.dpToPx(getContext(), 12), 0, UiUtils.dpToPx(getContext(), 12), 0);
        addView(scrollList);
    }

    public VScrollListPart getList() {
        return scrollList;
    }

    /**
     * Unlike setMoreAction, a null listener here removes the row's click handling, and the arrow
     * is hidden with it. arrowView is only created by setMoreAction, so that must run before this
     * method.
     */
    public void setOnGoDetailListener(View.OnClickListener listener) {
        headerRow.setOnClickListener(listener);

        if (listener == null)
            arrowView.setVisibility(GONE);
        else
            arrowView.setVisibility(VISIBLE);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }
}
