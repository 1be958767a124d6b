/*
 * A vertical section view built entirely in code: a header row with an icon, a weighted title, a
 * hidden more label and arrow, then a GridPictureListPart for the content, then a thin divider.
 * The header row is the click target for opening details, and the more label and arrow show only
 * while a listener is set on it. The create factory sizes the box and passes the column count to
 * its grid before any items are added.
 */
package net.tortenix.ui.part;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

/**
 * 网格图片列表
 */
public class GridPictureListBox extends LinearLayout {

    /**
     * The public fields are assigned in init, so they are non-null after any constructor.
     */
    public ImageView titleImg, arrowView;
    public TextView titleView;
    public TextView moreText;
    public LinearLayout container;

    public GridPictureListPart list;

    public GridPictureListBox(Context context) {
        super(context);
        init();
    }

    /**
     * Builds a full-width box with a 15dp top margin and sets the grid's column count before any
     * add, since the grid checks that count on every added item.
     */
    public static GridPictureListBox create(Context context, int colCount) {
        GridPictureListBox box = new GridPictureListBox(context);

        // 设置布局参数
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = UiUtils.dpToPx(context, 15);
        box.setLayoutParams(params);

        box.list.setColCount(colCount);

        return box;
    }

    public GridPictureListBox(Context context, @Nullable AttributeSet attrs) {
        // Each constructor calls init itself rather than chaining, so any new constructor must
        // also call init.
        super(context, attrs);
        init();
    }

    public GridPictureListBox(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public GridPictureListBox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public final void init() {
        setOrientation(VERTICAL);

        // 标题
        container = new LinearLayout(getContext());
        LayoutParams containerParam = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        container.setPadding(0, 0, 0, UiUtils.dpToPx(getContext(), 10));
        container.setLayoutParams(containerParam);
        container.setOrientation(HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        addView(container);

        // 标题图片
        titleImg = new ImageView(getContext());
        LayoutParams imgParam = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        imgParam.gravity = Gravity.CENTER_VERTICAL;
        imgParam.leftMargin = UiUtils.dpToPx(getContext(), 12);
        titleImg.setLayoutParams(imgParam);
        container.addView(titleImg);

        // 标题
        titleView = new TextView(getContext(), null, 0, R.style.TextStyle);
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin = UiUtils.dpToPx(getContext(), 5);
        titleParams.gravity = Gravity.CENTER_VERTICAL;
        // Weight 1 lets the title take the remaining width, pushing the more label and the arrow
        // to the right edge.
        titleParams.weight = 1;
        titleView.setLayoutParams(titleParams);
        titleView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.textTitle, null));
        titleView.setTextSize(16);
        container.addView(titleView);

        // 更多文字
        moreText = new TextView(getContext());
        LayoutParams moreParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        moreParams.rightMargin = UiUtils.dpToPx(getContext(), 5);
        moreParams.gravity = Gravity.CENTER_VERTICAL;
        moreText.setLayoutParams(moreParams);
        moreText.setText(getContext().getString(R.string.btn_check_more));
        moreText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.textSpecial, null));
        moreText.setTextSize(11);
        // The more label and the arrow start out GONE and are revealed only by
        // setOnGoDetailListener.
        moreText.setVisibility(View.GONE);
        container.addView(moreText);

        arrowView = new ImageView(getContext());
        LayoutParams arrowViewParam = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        arrowViewParam.rightMargin = UiUtils.dpToPx(getContext(), 12);
        arrowViewParam.gravity = Gravity.CENTER_VERTICAL;
        arrowView.setLayoutParams(arrowViewParam);
        arrowView.setImageResource(R.drawable.ic_right_arrow);
        arrowView.setVisibility(View.GONE);
        container.addView(arrowView);

        // 菜单布局
        list = new GridPictureListPart(getContext());
        LayoutParams gridParam = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 12dp side padding matches the 12dp the grid subtracts twice in its image width
        // formula, so the tiles span the screen width.
        list.setPadding(UiUtils.dpToPx(getContext(), 12), 0, UiUtils.dpToPx(getContext(), 12), 0);
        list.setLayoutParams(gridParam);
        addView(list);

        // 分割线
        View line = new View(getContext());
        // The divider is 0.5dp high, inset 12dp on both sides and placed 20dp below the grid.
        LayoutParams lineParam = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                UiUtils.dpToPx(getContext(), 0.5F));
        lineParam.topMargin = UiUtils.dpToPx(getContext(), 20);
        lineParam.rightMargin = UiUtils.dpToPx(getContext(), 12);
        lineParam.leftMargin = UiUtils.dpToPx(getContext(), 12);
        line.setLayoutParams(lineParam);
        line.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.bgLine, null));
        addView(line);
    }

    public GridPictureListPart getList() {
        return list;
    }

    /**
     * 标题 view 的 click 监听
     */
    public void setOnGoDetailListener(View.OnClickListener click) {
        // The listener sits on the whole header row; passing null removes it and hides the more
        // label and arrow, and any other value shows both.
        container.setOnClickListener(click);

        if (click == null) {
            arrowView.setVisibility(GONE);
            moreText.setVisibility(GONE);
        } else {
            arrowView.setVisibility(VISIBLE);
            moreText.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * 设置标题img
     */
    public void setTitleImg(Drawable drawable) {
        titleImg.setImageDrawable(drawable);
    }
}
