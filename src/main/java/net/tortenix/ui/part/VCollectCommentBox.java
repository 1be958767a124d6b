/*
 * Builds a vertical box with a header row and a comment list below it. Every constructor calls
 * initViews, which creates all children in code, so the public fields are set once construction
 * returns. The header holds a title that takes the free width, a small gray detail label and a
 * right arrow. Callers fill the title with setTitle, add rows to the list from getList, and attach
 * a click handler to the whole box with setClick.
 */
package net.tortenix.ui.part;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import net.tortenix.utils.UiUtils;

import net.tortenix.R;

/**
 * 收藏夹评论框
 */
public class VCollectCommentBox extends LinearLayout {
    public VCollectCommentPart list;
    public LinearLayout header;
    public TextView titleView;
    public TextView actionText;
    public ImageView arrowIcon;

    public final void initViews() {
        setOrientation(VERTICAL);

        // 标题栏
        header = new LinearLayout(getContext());
        LinearLayout.LayoutParams titleContCfg = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // Only vertical padding, 5 dp above and below, so the header's children reach the box
        // edges except for their own margins.
        header.setPadding(0, UiUtils.dpToPx(getContext(), 5), 0, UiUtils.dpToPx(getContext(), 5));
        header.setLayoutParams(titleContCfg);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        addView(header);

        // 留言标题
        titleView = new TextView(getContext());
        titleView.setTextAppearance(R.style.ActionBar_TextAppearance);
        LinearLayout.LayoutParams titleCfg = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleCfg.leftMargin = UiUtils.dpToPx(getContext(), 12);
        titleCfg.gravity = Gravity.CENTER_VERTICAL;
        // With the header laid out horizontally, weight 1 makes the title take the leftover width.
        // This pushes the detail label and the arrow to the right edge.
        titleCfg.weight = 1;
        titleView.setLayoutParams(titleCfg);
        header.addView(titleView);

        // 操作按钮
        actionText = new TextView(getContext());
        LinearLayout.LayoutParams actionBtnCfg = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        actionBtnCfg.rightMargin = UiUtils.dpToPx(getContext(), 5);
        actionBtnCfg.gravity = Gravity.CENTER_VERTICAL;
        actionText.setLayoutParams(actionBtnCfg);
        actionText.setText(getContext().getString(R.string.detail));
        actionText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.text_gray3, null));
        // This overload takes scaled pixels, so the label follows the user's font size setting.
        actionText.setTextSize(11);
        header.addView(actionText);

        // 箭头指示图标
        arrowIcon = new ImageView(getContext());
        LinearLayout.LayoutParams arrowCfg = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        arrowCfg.rightMargin = UiUtils.dpToPx(getContext(), 12);
        arrowCfg.gravity = Gravity.CENTER_VERTICAL;
        arrowIcon.setLayoutParams(arrowCfg);
        arrowIcon.setImageResource(R.drawable.ic_right);
        header.addView(arrowIcon);

        // 评论列表
        list = new VCollectCommentPart(getContext());
        LinearLayout.LayoutParams listCfg = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Runs after VCollectCommentPart's own constructor has set 10 dp side padding. The side
        // padding therefore ends up at 12 dp, and top and bottom are set to 0.
        list.setPadding(UiUtils.dpToPx(getContext(), 12), 0, UiUtils.dpToPx(getContext(), 12), 0);
        list.setLayoutParams(listCfg);
        addView(list);
    }

    public VCollectCommentBox(Context context) {
        super(context);

        initViews();
    }

    public VCollectCommentBox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public VCollectCommentBox(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    public VCollectCommentPart getList() {
        return list;
    }

    /**
     * 设置点击监听
     */
    public void setClick(OnClickListener clickListener) {
        // A null listener is ignored, so this cannot clear a handler set earlier. The listener
        // goes on the box itself rather than on the header.
        if (clickListener != null)
            setOnClickListener(clickListener);
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }
}
