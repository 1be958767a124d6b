/*
 * Holds a horizontally scrolling row of small inflated items, either hobby entries with an icon
 * and a title or sticker icons. Each add method inflates a binding straight into the shared row
 * and, when given a listener, attaches it to the item's root. getContainer exposes the row to
 * callers.
 */
package net.tortenix.ui.part;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import net.tortenix.R;
import net.tortenix.databinding.ItemHobbyBinding;
import net.tortenix.databinding.ItemStickerBinding;
import net.tortenix.utils.UiUtils;

public class HScrollListPart extends LinearLayout {

    /**
     * Row inside the scroll view; every item is added here.
     */
    public LinearLayout container;
    public int itemMargin;

    public HScrollListPart(Context context) {
        super(context);
        initViews();
    }

    public HScrollListPart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HScrollListPart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public HScrollListPart(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    public final void initViews() {
        this.setOrientation(LinearLayout.VERTICAL);

        HorizontalScrollView scrollView = new HorizontalScrollView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Weight 1 lets the scroll view fill the height left in this vertical layout.
        params.weight = 1;
        scrollView.setLayoutParams(params);
        scrollView.setHorizontalScrollBarEnabled(false);
        LinearLayout container = new LinearLayout(getContext());
        // Wrap-content width lets the row grow wider than the scroll view, which is what makes it
        // scroll.
        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        container.setOrientation(LinearLayout.HORIZONTAL);
        scrollView.addView(container);
        this.container = container;
        this.addView(scrollView);

        itemMargin = getResources().getDimensionPixelSize(R.dimen.item_margin_hor);
    }

    /**
     * Only the item with position 0 gets a 12dp left margin, and only when its root has
     * LinearLayout params; position is used for nothing else.
     */
    public void addHobbyItem(String title, int resId, int position, OnClickListener clickListener) {

        ItemHobbyBinding itemBinding = ItemHobbyBinding.inflate(LayoutInflater.from(this.getContext()), this.container, true);
        if (position == 0 && itemBinding.getRoot().getLayoutParams() instanceof LayoutParams) {
            ((LayoutParams) itemBinding.getRoot().getLayoutParams()).leftMargin = UiUtils.dpToPx(getContext(), 12);
        }

        // A null listener leaves the new item with no click handler.
        if (clickListener != null)
            itemBinding.getRoot().setOnClickListener(clickListener);

        // The icon comes from a drawable resource id, loaded with the current theme set to null.
        itemBinding.icon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), resId, null));
        itemBinding.title.setText(title);
    }

    public void addStickerItem(int resId, OnClickListener clickListener) {

        ItemStickerBinding stickerBinding = ItemStickerBinding.inflate(LayoutInflater.from(this.getContext()), this.container, true);
        // Unlike hobby items, every sticker gets the 12dp left margin, which also spaces the
        // stickers apart.
        if (stickerBinding.getRoot().getLayoutParams() instanceof LayoutParams) {
            ((LayoutParams) stickerBinding.getRoot().getLayoutParams()).leftMargin = UiUtils.dpToPx(getContext(), 12);
        }

        if (clickListener != null)
            stickerBinding.getRoot().setOnClickListener(clickListener);

        stickerBinding.icon.setImageResource(resId);
    }

    public LinearLayout getContainer() {
        return container;
    }
}
