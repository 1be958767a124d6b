/*
 * Lays out a horizontally scrolling strip of square image tiles, each with a title over its
 * top-left corner and a click listener. initViews puts one horizontal LinearLayout inside the
 * scroll view, and every addItem appends a tile to it, so tiles appear in call order.
 * categoryLabel maps numeric category codes to label strings by range.
 */
package net.tortenix.ui.part;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.drawee.generic.RoundingParams;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;
import net.tortenix.utils.UiUtils;

public class RelateItemPart extends HorizontalScrollView {
    public LinearLayout lytMain;
    public TextView moreText;
    public ImageView arrowView;
    public LinearLayout headerRow;
    public int limit;
    public int itemMargin;

    public RelateItemPart(Context context) {
        super(context);

        initViews();
    }

    public RelateItemPart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public RelateItemPart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    public RelateItemPart(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initViews();
    }

    /**
     * Each tile is an 84dp square FrameLayout with a 3dp gap on the right. The image fills it with
     * 7.5dp rounded corners, and the title, added second, draws on top at the frame's default
     * top-left position.
     */
    public void addItem(String imageUrl, String title, View.OnClickListener listener) {
        int size = UiUtils.dpToPx(getContext(), 84);

        FrameLayout lytSubject = new FrameLayout(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
        lp.rightMargin = UiUtils.dpToPx(getContext(), 3);
        lytSubject.setLayoutParams(lp);

        MyDraweeView draweeView = new MyDraweeView(getContext());
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(UiUtils.dpToPx(draweeView.getContext(), 7.5f));
        draweeView.getHierarchy().setRoundingParams(roundingParams);
        draweeView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        draweeView.setImageURI(imageUrl);

        lytSubject.addView(draweeView);

        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Left padding is 3 raw pixels, not dp, while the right padding is the item_margin_hor
        // dimension read in initViews.
        textView.setPadding(3, 0, itemMargin, 0);
        textView.setBackgroundResource(R.drawable.bg_primary_rb_lt_7point5_radius);
        textView.setTextColor(getContext().getColor(R.color.textWhiteNoNight));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        textView.setText(title);

        lytSubject.addView(textView);

        // The listener goes on the whole frame, so taps on either the image or the title trigger
        // it.
        lytSubject.setOnClickListener(listener);

        lytMain.addView(lytSubject);
    }

    /**
     * Only stores the values handed over by RelateItemBox.setMoreAction.
     */
    public void setMoreViews(int limit, TextView moreText, ImageView arrowView, LinearLayout headerRow) {
        this.limit = limit;
        this.moreText = moreText;
        this.arrowView = arrowView;
        this.headerRow = headerRow;
    }

    public final void initViews() {
        setHorizontalScrollBarEnabled(false);

        lytMain = new LinearLayout(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lytMain.setLayoutParams(lp);
        lytMain.setOrientation(LinearLayout.HORIZONTAL);
        addView(lytMain);

        // Read after lytMain exists. addItem uses it as the title's right padding, so it must be
        // set before the first item is added, which the constructors ensure.
        itemMargin = getResources().getDimensionPixelSize(R.dimen.item_margin_hor);
    }

    /**
     * Ranges are inclusive upper bounds. 0 returns defValue, 1 to 500 pick one of five labels per
     * hundred, 501 to 10000 fall back to defValue, and each following block of 10000 up to 90000
     * has its own label; for example, 150 gives the model label and 25000 the person label.
     * Negative codes pass every first check and get the figure label, and anything above 90000
     * returns defValue.
     */
    public String categoryLabel(int category, String defValue) {
        if (category == 0)
            return defValue;

        if (category <= 10000) {
            if (category <= 100)
                return getContext().getString(R.string.category_figure);
            if (category <= 200)
                return getContext().getString(R.string.category_model);
            if (category <= 300)
                return getContext().getString(R.string.category_doll);
            if (category <= 400)
                return getContext().getString(R.string.category_moppet);
            if (category <= 500)
                return getContext().getString(R.string.category_real);

            return defValue;
        } else if (category <= 20000) {
            return getContext().getString(R.string.category_works);
        } else if (category <= 30000) {
            return getContext().getString(R.string.category_person);
        } else if (category <= 40000) {
            return getContext().getString(R.string.category_company);
        } else if (category <= 50000) {
            return getContext().getString(R.string.category_elements);
        } else if (category <= 60000) {
            return getContext().getString(R.string.category_article);
        } else if (category <= 70000) {
            return getContext().getString(R.string.category_album);
        } else if (category <= 80000) {
            return getContext().getString(R.string.category_series);
        } else if (category <= 90000) {
            return getContext().getString(R.string.category_picture);
        }

        return defValue;
    }
}
