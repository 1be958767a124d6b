/*
 * Builds a horizontally scrolling strip of pictures. A vertical LinearLayout wraps a
 * HorizontalScrollView, which holds one horizontal LinearLayout (pictureContainer), and every add
 * method appends to that container. The three add methods give three item styles: a rounded drawee
 * view with right padding, a square item sized so three fit across the screen, and a user picture
 * with an optional resale tag. Every constructor calls initLayout first, so the container and
 * itemSpacing exist before any item is added. clearItems empties the strip, and
 * setWholeClickListener reports taps that land beside items rather than on them.
 */
package net.tortenix.ui.part;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.drawee.generic.RoundingParams;

import net.tortenix.R;
import net.tortenix.databinding.ItemPicBinding;
import net.tortenix.databinding.ItemUserPictureBinding;
import net.tortenix.ui.widget.WrapContentDraweeView;
import net.tortenix.utils.UiUtils;

/**
 * 横向可滚动的图片列表条
 */
public class HScrollPictureListPart extends LinearLayout {
    /**
     * Created in initLayout. setWholeClickListener attaches its touch listener here and reads
     * getScrollX from it to map tap positions into content coordinates.
     */
    public HorizontalScrollView scrollView;
    /**
     * Horizontal row that owns all picture items. Child order follows the order of the add calls,
     * and isOverChild walks these children's left and right edges.
     */
    public LinearLayout pictureContainer;
    /**
     * Gap between items in pixels. It starts at 0 and is replaced by 5 dp in initLayout, and each
     * add method reads it at add time, so changing it later only affects items added afterwards.
     */
    public int itemSpacing = 0; // px：图片间距

    public HScrollPictureListPart(Context context) {
        super(context);
        initLayout();
    }
    public HScrollPictureListPart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }
    public HScrollPictureListPart(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout();
    }
    public HScrollPictureListPart(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initLayout();
    }

    /**
     * Runs once per constructor. Calling it again would add a second scroll view and repoint
     * scrollView and pictureContainer at it, leaving earlier items in the old container.
     */
    public final void initLayout() {
        setOrientation(VERTICAL);

        // Only the top padding from the constructor's attributes survives; left, right and bottom
        // are forced to 0.
        setPadding(0,
                this.getPaddingTop(),
                0,
                0);

        // 建立 HorizontalScrollView 容器
        scrollView = new HorizontalScrollView(getContext());
        // fillViewport stretches the container to the viewport width when the items are narrower,
        // so the blank area after the last item still belongs to the scroll view and can receive
        // taps.
        scrollView.setFillViewport(true);
        LinearLayout.LayoutParams svParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Weight 1 lets the scroll view take the remaining height of this vertical layout.
        svParams.weight = 1;
        scrollView.setLayoutParams(svParams);
        scrollView.setHorizontalScrollBarEnabled(false);

        // 内部使用水平 LinearLayout 存放子项
        pictureContainer = new LinearLayout(getContext());
        LinearLayout.LayoutParams innerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        pictureContainer.setLayoutParams(innerParams);
        pictureContainer.setOrientation(HORIZONTAL);
        scrollView.addView(pictureContainer);
        addView(scrollView);
        // 图片间距 5dp
        itemSpacing = UiUtils.dpToPx(getContext(), 5);
    }

    /**
     * 添加圆角图片（Uri），listener 不为 null 时绑定点击事件。
     */
    public void addPicture(String pictureUri, View.OnClickListener listener) {
        WrapContentDraweeView simpleDraweeView = new WrapContentDraweeView(
                getContext());
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(
                UiUtils.dpToPxFloat(getContext(), 7.5f));
        simpleDraweeView.getHierarchy().setRoundingParams(roundingParams);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Width wraps the image while height fills the strip. The gap comes from right padding
        // rather than a margin, so it sits inside each view and also trails the last item.
        simpleDraweeView.setLayoutParams(params);
        // 設定 padding（左、上、右、下）
        simpleDraweeView.setPadding(0, 0, itemSpacing, 0);
        simpleDraweeView.setImageURI(pictureUri);
        // With a null listener no click handler is attached to the picture.
        if (listener != null)
            simpleDraweeView.setOnClickListener(listener);
        pictureContainer.addView(simpleDraweeView);
    }

    /**
     * Stores the selected index and the three views in the public fields below, replacing any
     * earlier values.
     */
    public void bindInfoViews(int selectedIndex, TextView labelView, ImageView iconView, LinearLayout container) {
        this.selectedIndex = selectedIndex;
        this.labelView = labelView;
        this.iconView = iconView;
        this.infoContainer = container;
    }

    public TextView labelView;
    public ImageView iconView;
    public LinearLayout infoContainer;
    public int selectedIndex = 0;

    /**
     * Inflates the item layout directly into pictureContainer with attach set to true, so the root
     * already carries LinearLayout.LayoutParams from that container, which the margin step below
     * checks for.
     */
    public void addSquarePicture(String pictureUri, int index) {
        ItemPicBinding binding = ItemPicBinding.inflate(LayoutInflater.from(getContext()), pictureContainer, true);
        // 計算正方形寬度
        int screenWidth = (int) UiUtils.getScreenWidth(getContext());
        int horizontalPadding = UiUtils.dpToPx(getContext(), 12) * 2; // 兩側各 12dp
        int visibleCount = 3; // 每屏顯示 3 張
        // Three squares and two gaps fill the screen width minus 12 dp on each side. For example,
        // on a 1080 px screen where 12 dp is 36 px and itemSpacing is 15 px, (1080 - 72 - 30) / 3
        // = 326 px per side.
        double itemWidth = (screenWidth - horizontalPadding - (itemSpacing * (visibleCount - 1))) / (double) visibleCount;
        // 設定寬高與間距
        ViewGroup.LayoutParams ivParams = binding.imgPicture.getLayoutParams();
        // Width and height share the same truncated value so the picture stays square; the params
        // object is the one the view already holds.
        ivParams.width = (int) itemWidth;
        ivParams.height = (int) itemWidth;
        // Only items whose index is not 0 get a left margin, so gaps appear between squares but
        // not before the first one. The index is taken as given, not derived from the child count.
        if (index != 0 && binding.getRoot().getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams rootParams = (LinearLayout.LayoutParams) binding.getRoot().getLayoutParams();
            rootParams.leftMargin = itemSpacing; // 間距
        }
        binding.imgPicture.setImageURI(pictureUri);
    }

    /**
     * Also inflates straight into pictureContainer. The first item's root left margin is forced to
     * 0, while later items keep whatever margin the item layout defines.
     */
    public void addUserPicture(String pictureUri, int index, int resaleType,
                       View.OnClickListener listener) {
        ItemUserPictureBinding binding = ItemUserPictureBinding.inflate(LayoutInflater.from(getContext()),
                pictureContainer, true);
        if (index == 0)
            if (binding.getRoot().getLayoutParams() instanceof LinearLayout.LayoutParams)
                ((LinearLayout.LayoutParams) binding.getRoot().getLayoutParams()).leftMargin = 0;

        binding.picture.setImageURI(pictureUri);
        binding.picture.setOnClickListener(listener);
        // 1：出售，2：收购
        if (resaleType == 1) {
            // For resaleType 1 or 2 the tag is shown with its label and background; any other
            // value leaves the tag at the visibility the item layout gives it.
            binding.resaleType.setVisibility(VISIBLE);
            binding.resaleType.setText(getContext().getString(R.string.resale_sell));
            binding.resaleType.setBackgroundResource(R.drawable.bg_crimson_tl_br_7point5_radius);
        } else if (resaleType == 2) {
            binding.resaleType.setVisibility(VISIBLE);
            binding.resaleType.setText(getContext().getString(R.string.resale_buy));
            binding.resaleType.setBackgroundResource(R.drawable.bg_pale_brown_tl_br_7point5_radius);
        }
    }

    /** 清空所有图片项 */
    public void clearItems() {
        // Removes every item view but keeps itemSpacing and any touch listener already set on the
        // scroll view.
        pictureContainer.removeAllViews();
    }

    /** 获取图片容器（便于外部自定义样式） */
    public LinearLayout getContainer() {
        return pictureContainer;
    }

    /** 点击空白区域触发回调（排除点击在 item 上）。传入 null 时不做处理 */
    public void setWholeClickListener(OnClickListener listener) {
        // Returns early on a null listener, so null never clears a listener set earlier; each
        // non-null call replaces the scroll view's touch listener.
        if (scrollView == null || listener == null) return;
        scrollView.setOnTouchListener(new OnTouchListener() {
            // The down position and time are kept between the events of one gesture so that
            // ACTION_UP can measure movement and duration.
            private float downX, downY; private long downTime;
            private boolean isOverChild(float x, float y) {
                // The touch x is relative to the scroll view, so adding the scroll offset converts
                // it to container coordinates. For example, x 100 with scrollX 400 tests content
                // position 500 against each child's left and right edges.
                float contentX = x + scrollView.getScrollX();
                for (int i = 0; i < pictureContainer.getChildCount(); i++) {
                    View child = pictureContainer.getChildAt(i);
                    // Children that are not VISIBLE are skipped. Only the horizontal span is
                    // tested, so any vertical position within a child's column counts as over that
                    // child.
                    if (child.getVisibility() != VISIBLE) continue;
                    int left = child.getLeft();
                    int right = child.getRight();
                    if (contentX >= left && contentX <= right) return true;
                }
                return false;
            }
            @Override public boolean onTouch(View v, MotionEvent e) {
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = e.getX(); downY = e.getY(); downTime = e.getEventTime(); break;
                    case MotionEvent.ACTION_UP:
                        float dx = e.getX() - downX, dy = e.getY() - downY; long dt = e.getEventTime() - downTime;
                        // A tap counts only when the finger moved less than the touch slop on both
                        // axes, lifted before the long-press timeout, and went down outside every
                        // visible item; other actions such as ACTION_CANCEL are ignored.
                        if (Math.abs(dx) < ViewConfiguration.getTouchSlop() &&
                            Math.abs(dy) < ViewConfiguration.getTouchSlop() &&
                            dt < ViewConfiguration.getLongPressTimeout() &&
                            !isOverChild(downX, downY)) {
                            listener.onClick(v);
                        }
                        break;
                }
                // Returning false leaves the event to the scroll view itself, so dragging still
                // scrolls.
                return false;
            }
        });
    }
}
