/*
 * Builds clickable tag chips inside the Material FlowLayout, which wraps them into rows. Each chip
 * is a ConstraintLayout holding a single-line title and, when a subtitle is given, a smaller line
 * below it. Colors and backgrounds come from the checked or unchecked fields at creation time, so
 * the styling setters affect only tags added afterwards. tagViews keeps the chips in the same
 * order as the children, and leadingOffset shifts every child index by one for a leading child
 * that is not a tag. Clicks and long clicks report the chip's index in tagViews, the title text,
 * and the object stored as the title's tag.
 */
package net.tortenix.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.internal.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tortenix.R;

@SuppressLint("RestrictedApi")
public class ChooseFlowLayout extends FlowLayout {
    /**
     * Index i here is child i, or child i + 1 when leadingOffset is set; the add and remove
     * methods keep both in step.
     */
    public List<ConstraintLayout> tagViews = new ArrayList<>();
    // 点击事件监听
    public FlowTagLayout.OnTagActionListener onTagClickListener = null;
    // 长按事件监听
    public FlowTagLayout.OnTagActionListener onTagPressedListener = null;
    // 首位空一格
    public boolean leadingOffset = false;
    // 标签字体大小
    public int tagTextSize = 12;
    // 次要信息字体大小
    public int subTextSize = 11;
    // 选中次要信息字体颜色
    public int checkedSubTextColor = getContext().getColor(R.color.textWhite2);
    // 次要信息字体颜色
    public int subTextColor = getContext().getColor(R.color.textSpecial);
    // 选中标签背景
    public int checkedBackground = R.drawable.bg_tag_ripple_checked;
    // 默认标签背景
    public int background = R.drawable.bg_tag_ripple;
    // 标签选中字体颜色
    public int checkedTextColor = getContext().getColor(R.color.textWhite2);
    // 标签默认字体颜色
    public int textColor = getContext().getColor(R.color.textSecondary);
    // 标签内边距
    public int paddingLeft = 6, paddingTop = 2, paddingRight = 6, paddingBottom = 2;
    // 标签默认宽高比例，默认值为 0.0
    public float defaultRatio = 0f;
    // 标签期望布局宽度，默认值为 0.0
    public float layoutWidth = 0;
    // 标签最小宽度，单位是 px。这个值可以用来限制标签的最小宽度
    public int minTagWidth = 0;

    public ChooseFlowLayout(Context context) {
        super(context);
    }

    public ChooseFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChooseFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ChooseFlowLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void onTagClick(TextView textView, View view){
        if(onTagClickListener != null){
            // The index is looked up at click time, so it reflects inserts and removals since the
            // chip was added. It is -1 if the chip is no longer in tagViews.
            onTagClickListener.onTagEvent(tagViews.indexOf(view), textView.getText().toString(), textView.getTag());
        }
    }

    private boolean onTagLongClick(TextView textView, View view){
        if(onTagPressedListener != null){
            onTagPressedListener.onTagEvent(tagViews.indexOf(view), textView.getText().toString(), textView.getTag());
        }

        // Returning false leaves the long press unconsumed.
        return false;
    }

    public void addTag(int index, String text, Object tag, String subTitle){
        this.addTagWithState(index, text, tag, subTitle, false);
    }

    public void addTagWithState(int index, String text, Object tag, String subTitle, boolean selected) {
        ConstraintLayout constraintLayout = new ConstraintLayout(getContext());
        // A generated id lets the children's constraints name the container.
        constraintLayout.setId(generateViewId());

        if (layoutWidth > 0) {
            constraintLayout.setLayoutParams(new ConstraintLayout.LayoutParams((int) layoutWidth, (int)(layoutWidth / 2.4)));
        } else {
            constraintLayout.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));
        }

        if(minTagWidth > 0) {
            constraintLayout.setMinimumWidth(minTagWidth);
        }

        // 创建TextView
        TextView textView = new TextView(getContext());
        ConstraintLayout.LayoutParams textViewParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        textView.setText(text);
        textView.setTag(tag);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, tagTextSize);
        textView.setGravity( Gravity.CENTER);
        textViewParams.topToTop = constraintLayout.getId();
        // With a subtitle, the title and subtitle point at each other and form a vertical chain.
        // CHAIN_PACKED keeps that chain together and centered in the chip.
        textViewParams.verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED;
        textViewParams.leftToLeft = constraintLayout.getId();
        textViewParams.rightToRight = constraintLayout.getId();
        constraintLayout.addView(textView);


        // 创建次要文本TextView
        TextView subtextView = null;
        if(subTitle != null && !"".equals(subTitle)) {
            // The title needs an id only when the subtitle constrains to it.
            textView.setId(generateViewId());
            subtextView = new TextView(getContext());
            subtextView.setId(generateViewId());
            subtextView.setText(subTitle);
            ConstraintLayout.LayoutParams subtextViewParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            subtextViewParams.topToBottom = textView.getId();
            subtextViewParams.leftToLeft = constraintLayout.getId();
            subtextViewParams.rightToRight = constraintLayout.getId();
            subtextViewParams.bottomToBottom = constraintLayout.getId();

            textViewParams.bottomToTop = subtextView.getId();
            subtextView.setLayoutParams(subtextViewParams);
            // setTextSize(float) uses sp, unlike the title's dip size.
            subtextView.setTextSize(subTextSize);
            subtextView.setGravity( Gravity.CENTER);
            constraintLayout.addView(subtextView);
        }
        else {
            textViewParams.bottomToBottom = constraintLayout.getId();
            // Without a subtitle the title spans the chip's height, and center gravity centers its
            // text vertically.
            textViewParams.height = LayoutParams.MATCH_PARENT;
        }
        textView.setLayoutParams(textViewParams);

        // The state is fixed here; nothing in this class switches a chip between checked and
        // unchecked later.
        if (selected) {
            if(subtextView != null) {
                subtextView.setTextColor(checkedSubTextColor);
            }
            constraintLayout.setBackgroundResource(checkedBackground);
            textView.setTextColor(checkedTextColor);
        } else {
            if(subtextView != null) {
                subtextView.setTextColor(subTextColor);
            }
            constraintLayout.setBackgroundResource(background);
            textView.setTextColor(textColor);
        }

        // The lambdas capture the title view, so the handlers read its current text and tag.
        constraintLayout.setOnClickListener(view -> this.onTagClick(textView, view));
        constraintLayout.setOnLongClickListener((view) -> this.onTagLongClick(textView, view));

        // Only a positive index inserts; 0 or a negative index appends. Index 2 with leadingOffset
        // set goes to child 3 and to position 2 in tagViews. The index must not exceed
        // tagViews.size().
        if(index > 0) {
            addView(constraintLayout, leadingOffset ? index + 1 : index);

            tagViews.add(index, constraintLayout);
        }
        else {
            addView(constraintLayout);
            tagViews.add(constraintLayout);
        }
    }

    // 添加标签组，用 HashMap
    public void addTagsById(HashMap<Integer, String> tags, HashMap<Integer, Integer> subTitles, Integer selectedId) {
        // HashMap key order is undefined, so tags appear in the map's iteration order. A missing
        // subtitle map or entry gives an empty subtitle, which adds no subtitle line, and integer
        // subtitles become text. Only the key equal to selectedId is checked, and none is checked
        // when selectedId is null.
        for(Object tag: tags.keySet()) {
            addTagWithState(-1, tags.get(tag), tag, subTitles == null || subTitles.get(tag) == null ? "" : String.valueOf(subTitles.get(tag)), tag.equals(selectedId));
        }
    }

    // 添加标签组，用 HashMap
    public void addTagsByKey(HashMap<String, String> tags, HashMap<String, Integer> subTitles, String selectedTag) {
        // Same as addTagsById, with String keys.
        for(Object tag: tags.keySet()) {
            this.addTagWithState(-1, tags.get(tag), tag, subTitles == null || subTitles.get(tag) == null ? "" : String.valueOf(subTitles.get(tag)), tag.equals(selectedTag));
        }
    }

    // 移除指定tag
    public void removeTag(int index) {
        // index is a tag position; the child removed is shifted by leadingOffset.
        tagViews.remove(index);
        // 移除view
        removeViewAt(leadingOffset ? index + 1 : index);
    }

    @Override
    public int getItemSpacing() {
        return super.getItemSpacing();
    }

    public void removeAllTags() {
        // The count is taken first. Each pass removes the front tag from the list and its child,
        // leaving any leading child in place.
        int i = tagViews.size();
        for(int j = 0; j < i; j++) {
            tagViews.remove(0);
            removeViewAt(leadingOffset ? 1 : 0);
        }

    }

    public void setOnTagClickListener(FlowTagLayout.OnTagActionListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setOnTagPressedListener(FlowTagLayout.OnTagActionListener onTagPressedListener) {
        this.onTagPressedListener = onTagPressedListener;
    }

    /**
     * Takes drawable resource ids for checked and unchecked chips.
     */
    public void setTagBackgrounds(int checkedTxt, int normalTxt) {
        checkedBackground = checkedTxt;
        background = normalTxt;
    }

    /**
     * Takes color values, not resource ids.
     */
    public void setTagTextColors(int checkedColor, int normalColor) {
        checkedTextColor = checkedColor;
        textColor = normalColor;
    }

    @Override
    public void setItemSpacing(int itemSpacing) {
        super.setItemSpacing(itemSpacing);
    }

    public void setLayoutWidth(int layoutWidth) {
        this.layoutWidth = layoutWidth;
    }

    public interface OnTagListener{
        void onTag(int position, String text, Object obj);
    }
}
