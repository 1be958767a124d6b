/*
 * Shows a wrapping row of text tags, optionally preceded by an add button, and reports clicks,
 * long presses and clear taps through OnTagActionListener. Each add method builds a TextView from
 * the style fields current at that moment, appends or inserts it as a child, and records it in
 * tagViews. A tag's position in tagViews is the index passed to listeners. Style setters only
 * change those fields, so they must run before tags are added to take effect. When the add button
 * is enabled it sits at child 0, and positional inserts, removeTag and clearTags offset the child
 * index by one to keep tagViews and the children aligned.
 */
package net.tortenix.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.internal.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import net.tortenix.R;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.UiUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("RestrictedApi")
public class FlowTagLayout extends FlowLayout {
    /**
     * Tag TextViews in display order, excluding the add button; for clearable tags it holds the
     * inner TextView, not its wrapper, so indexOf still finds the view that fires events.
     */
    public List<TextView> tagViews;
    public TextView addButton;
    /**
     * One instance shared by every tag built here; it forwards to notifyTagClick, which resolves
     * the index from tagViews at click time.
     */
    public View.OnClickListener clickListener;
    /**
     * Shared by all tags; it returns whatever notifyTagPressed returns, so a long press is
     * consumed only when a pressed listener is set.
     */
    public View.OnLongClickListener longClickListener;
    public OnTagActionListener tagClickListener;
    public OnTagActionListener tagPressedListener;
    public OnTagActionListener tagClearClickListener;
    /**
     * True once enableAddButton has run; positional inserts and removeTag then add one to the
     * child index because the button occupies child 0.
     */
    public boolean addButtonShown;
    /**
     * Applied in dip units through TextView.setTextSize, unlike the padding and size fields, which
     * are raw pixels.
     */
    public int textSize;
    public int checkedBackgroundRes;
    public int backgroundRes;
    public int checkedTextColor;
    public int textColor;
    /**
     * Passed straight to TextView.setPadding, so these defaults are 6 and 2 pixels, not dp.
     */
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    /**
     * Zero keeps the TextView's own measured size; any other value is a pixel size forced with
     * setHeight or setWidth.
     */
    public int tagHeight;
    public int tagWidth;

    /**
     * All four constructors set the same defaults, and the colours are read from the context once
     * here; keep the four in step when changing one.
     */
    public FlowTagLayout(Context context) {
        super(context);
        this.tagViews = new ArrayList<TextView>();
        this.tagClickListener = null;
        this.tagPressedListener = null;
        this.tagClearClickListener = null;
        this.addButtonShown = false;
        this.clickListener = view -> notifyTagClick(view);
        this.longClickListener = view -> notifyTagPressed(view);
        this.textSize = 12;
        this.checkedBackgroundRes = R.drawable.bg_tag_ripple_checked;
        this.backgroundRes = R.drawable.bg_tag_ripple;
        this.checkedTextColor = getContext().getColor(R.color.textWhite2);
        this.textColor = getContext().getColor(R.color.textSecondary);
        this.paddingLeft = 6;
        this.paddingTop = 2;
        this.paddingRight = 6;
        this.paddingBottom = 2;
        this.tagHeight = 0;
        this.tagWidth = 0;
    }

    public FlowTagLayout(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        this.tagViews = new ArrayList<TextView>();
        this.tagClickListener = null;
        this.tagPressedListener = null;
        this.tagClearClickListener = null;
        this.addButtonShown = false;
        this.clickListener = view -> notifyTagClick(view);
        this.longClickListener = view -> notifyTagPressed(view);
        this.textSize = 12;
        this.checkedBackgroundRes = R.drawable.bg_tag_ripple_checked;
        this.backgroundRes = R.drawable.bg_tag_ripple;
        this.checkedTextColor = getContext().getColor(R.color.textWhite2);
        this.textColor = getContext().getColor(R.color.textSecondary);
        this.paddingLeft = 6;
        this.paddingTop = 2;
        this.paddingRight = 6;
        this.paddingBottom = 2;
        this.tagHeight = 0;
        this.tagWidth = 0;
    }

    public FlowTagLayout(final Context context, final AttributeSet attributeSet, final int n) {
        super(context, attributeSet, n);
        this.tagViews = new ArrayList<TextView>();
        this.tagClickListener = null;
        this.tagPressedListener = null;
        this.tagClearClickListener = null;
        this.addButtonShown = false;
        this.clickListener = view -> notifyTagClick(view);
        this.longClickListener = view -> notifyTagPressed(view);
        this.textSize = 12;
        this.checkedBackgroundRes = R.drawable.bg_tag_ripple_checked;
        this.backgroundRes = R.drawable.bg_tag_ripple;
        this.checkedTextColor = getContext().getColor(R.color.textWhite2);
        this.textColor = getContext().getColor(R.color.textSecondary);
        this.paddingLeft = 6;
        this.paddingTop = 2;
        this.paddingRight = 6;
        this.paddingBottom = 2;
        this.tagHeight = 0;
        this.tagWidth = 0;
    }

    public FlowTagLayout(final Context context, final AttributeSet attributeSet, final int n, final int n2) {
        super(context, attributeSet, n, n2);
        this.tagViews = new ArrayList<TextView>();
        this.tagClickListener = null;
        this.tagPressedListener = null;
        this.tagClearClickListener = null;
        this.addButtonShown = false;
        this.clickListener = view -> notifyTagClick(view);
        this.longClickListener = view -> notifyTagPressed(view);
        this.textSize = 12;
        this.checkedBackgroundRes = R.drawable.bg_tag_ripple_checked;
        this.backgroundRes = R.drawable.bg_tag_ripple;
        this.checkedTextColor = this.getContext().getColor(R.color.textWhite2);
        this.textColor = this.getContext().getColor(R.color.textSecondary);
        this.paddingLeft = 6;
        this.paddingTop = 2;
        this.paddingRight = 6;
        this.paddingBottom = 2;
        this.tagHeight = 0;
        this.tagWidth = 0;
    }

    /**
     * Builds a tag with the unchecked style only and stores o as the view tag, which listeners
     * receive as their data argument.
     */
    public void addTag(final int n, final String s, final Object o) {
        final TextView textView = new TextView(this.getContext());
        textView.setText(s);
        textView.setTag(o);
        textView.setOnClickListener(this.clickListener);
        textView.setOnLongClickListener(this.longClickListener);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.textSize);
        textView.setBackgroundResource(this.backgroundRes);
        textView.setTextColor(this.textColor);
        if (this.tagHeight != 0) {
            textView.setHeight(this.tagHeight);
        }
        if (this.tagWidth != 0) {
            textView.setWidth(this.tagWidth);
        }
        textView.setPadding(this.paddingLeft, this.paddingTop, this.paddingRight, this.paddingBottom);
        textView.setGravity(Gravity.CENTER);
        // Only a positive n inserts; 0 appends like -1. With the add button shown, n 2 becomes
        // child 3 while staying at tagViews slot 2.
        if (n > 0) {
            this.addView(textView, n + (this.addButtonShown ? 1 : 0));
            this.tagViews.add(n, textView);
        }
        else {
            this.addView(textView);
            this.tagViews.add(textView);
        }
    }

    /**
     * Creates the add button and puts it at child 0, ahead of any tags; it is never put in
     * tagViews, so tag indices ignore it.
     */
    public void enableAddButton(final View.OnClickListener onClickListener) {
        this.addButton = new TextView(this.getContext());
        this.addButton.setTag("add");
        this.addButton.setText(this.getContext().getString(R.string.btn_add));
        final Drawable drawable = ResourcesCompat.getDrawable(this.getResources(), R.drawable.ic_add_24, null);
        if (drawable != null) {
            // setCompoundDrawables draws nothing without explicit bounds; here the icon is scaled
            // to a third of its minimum size, e.g. 72 by 72 px becomes 24 by 24 px.
            drawable.setBounds(0, 0, drawable.getMinimumWidth() / 3, drawable.getMinimumHeight() / 3);
            this.addButton.setCompoundDrawables(null, null, drawable, null);
        }
        this.addButton.setGravity(Gravity.CENTER);
        this.addButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.textSize);
        this.addButton.setPadding(this.paddingLeft, this.paddingTop, this.paddingRight, this.paddingBottom);
        this.addButton.setBackgroundResource(R.drawable.bg_line_3_radius_hollow);
        this.addButton.setOnClickListener(onClickListener);
        this.addView(this.addButton, 0);
        this.addButtonShown = true;
    }

    /**
     * Wraps the tag TextView in a ConstraintLayout with a clear icon at its top-end corner; the
     * wrapper becomes this layout's child, while tagViews gets the inner TextView. b picks the
     * checked or unchecked style, and n follows the positive-only insert rule of addTag.
     */
    public void addClearableTag(final int n, final String text, final Object o, final boolean b) {
        final ConstraintLayout constraintLayout = new ConstraintLayout(this.getContext());
        final TextView textView = new TextView(this.getContext());
        final ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // The 7dp top and right margins leave space at the top-end corner where the clear icon is
        // pinned.
        layoutParams.topMargin = UiUtils.dpToPx(this.getContext(), 7.0f);
        layoutParams.rightMargin = UiUtils.dpToPx(this.getContext(), 7.0f);
        // 0 is ConstraintLayout's parent id, so the TextView is constrained to all four edges of
        // the wrapper.
        layoutParams.topToTop = 0;
        layoutParams.startToStart = 0;
        layoutParams.bottomToBottom = 0;
        layoutParams.endToEnd = 0;
        textView.setLayoutParams(layoutParams);
        textView.setText(text);
        textView.setTag(o);
        textView.setOnClickListener(clickListener);
        textView.setOnLongClickListener(longClickListener);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        if (b) {
            textView.setBackgroundResource(checkedBackgroundRes);
            textView.setTextColor(checkedTextColor);
        } else {
            textView.setBackgroundResource(backgroundRes);
            textView.setTextColor(textColor);
        }
        if (this.tagHeight != 0) {
            textView.setHeight(this.tagHeight);
        }
        if (this.tagWidth != 0) {
            textView.setWidth(this.tagWidth);
        }
        textView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        textView.setGravity(Gravity.CENTER);
        constraintLayout.addView(textView);
        final ImageView imageView = new ImageView(this.getContext());
        final ConstraintLayout.LayoutParams layoutParams2 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // Pinned to the wrapper's top and end only, and added after the TextView so it draws above
        // it.
        layoutParams2.topToTop = 0;
        layoutParams2.endToEnd = 0;
        imageView.setLayoutParams(layoutParams2);
        imageView.setImageResource(R.drawable.ic_clear);
        // Index, text and tag data all come from the wrapped TextView.
        imageView.setOnClickListener(view -> notifyTagClearClick(textView, view));
        constraintLayout.addView(imageView);
        if (n > 0) {
            this.addView(constraintLayout, n + (this.addButtonShown ? 1 : 0));
            this.tagViews.add(n, textView);
        }
        else {
            this.addView(constraintLayout);
            this.tagViews.add(textView);
        }
    }

    /**
     * Adds one clearable tag per string, using the string as both label and data; selectedTag must
     * be non-null because equals is called on it.
     */
    public void setClearableTagsWithSelection(List<String> tags, String selectedTag) {
        for (String tag : tags) {
            this.addClearableTag(-1, tag, tag, selectedTag.equals(tag));
        }
    }

    /**
     * index is a tagViews position; the child index shifts by one when the add button is shown so
     * the list and the children stay paired.
     */
    public void removeTag(final int index) {
        this.tagViews.remove(index);
        this.removeViewAt(this.addButtonShown ? (index + 1) : index);
    }

    /**
     * Removes the first remaining tag size times, skipping child 0 when the add button exists, so
     * the button itself is kept.
     */
    public void clearTags() {
        final int size = this.tagViews.size();
        final int n = (this.addButton != null) ? 1 : 0;
        for (int i = 0; i < size; ++i) {
            this.tagViews.remove(0);
            this.removeViewAt(n);
        }
    }

    @Override
    public int getItemSpacing() {
        return super.getItemSpacing();
    }

    /**
     * Listeners may be set before or after tags are added, since the shared handlers read these
     * fields only when an event fires.
     */
    public void setOnTagClearClickListener(final OnTagActionListener tagClearClickListener) {
        this.tagClearClickListener = tagClearClickListener;
    }

    public void setOnTagClickListener(final OnTagActionListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    public void setOnTagPressedListener(final OnTagActionListener tagPressedListener) {
        this.tagPressedListener = tagPressedListener;
    }

    @Override
    public void setItemSpacing(final int itemSpacing) {
        super.setItemSpacing(itemSpacing);
    }

    /**
     * One-argument overload, so it sets only the padding used for tags created later and leaves
     * this layout's own View padding unchanged.
     */
    public void setPadding(final int n) {
        this.paddingLeft = n;
        this.paddingTop = n;
        this.paddingRight = n;
        this.paddingBottom = n;
    }

    public void setTextSize(final int textSize) {
        this.textSize = textSize;
    }

    /**
     * Only tags created afterwards pick up the new backgrounds; existing tags keep theirs.
     */
    public void setTagBackgrounds(final int checkedBackgroundRes, final int backgroundRes) {
        this.checkedBackgroundRes = checkedBackgroundRes;
        this.backgroundRes = backgroundRes;
    }

    /**
     * 设置 tag 宽高
     *
     * @param measureTagHeight 高度
     * @param measureTagWidth  宽度
     * @param isDp             以 dp 为单位，false 则以 px 为单位
     */
    public void setTagSize(float measureTagHeight, float measureTagWidth, boolean isDp) {
        // Height comes first in the arguments. With isDp the values go through dpToPx; otherwise
        // fractional pixels are truncated, e.g. 40.7f becomes 40.
        if (isDp) {
            this.tagWidth = UiUtils.dpToPx(getContext(), measureTagWidth);
            this.tagHeight = UiUtils.dpToPx(getContext(), measureTagHeight);
        } else {
            this.tagWidth = (int) measureTagWidth;
            this.tagHeight = (int) measureTagHeight;
        }
    }

    /**
     * Returns the forced width in pixels, or 0 when no width was set.
     */
    public float getTextViewWidth() {
        return this.tagWidth;
    }

    /**
     * Like the backgrounds, new colours reach only tags added after this call.
     */
    public void setTagTextColors(final int checkedTextColor, final int textColor) {
        this.checkedTextColor = checkedTextColor;
        this.textColor = textColor;
    }

    public void setTagPadding(final int n, final int n2, final int n3, final int n4) {
        this.paddingLeft = n;
        this.paddingTop = n2;
        this.paddingRight = n3;
        this.paddingBottom = n4;
    }

    /**
     * 从map，获取标签数据，并判断选中状态
     *
     * @param tagMap      标签数据
     * @param selectedKey 比较值，用于判断当前 tag 是否已被选中
     */
    public void setTagsFromIntMap(HashMap<Integer, String> tagMap, Integer selectedKey) {
        // Tags follow HashMap key order, not insertion order; the key becomes the tag data, and a
        // null selectedKey checks nothing.
        var types = tagMap.keySet();
        for (Object type : types) {
            this.addTagWithState(-1, tagMap.get(type), type, type.equals(selectedKey));
        }
    }

    /**
     * 从map，获取标签数据，并判断选中状态
     *
     * @param tagMap      标签数据
     * @param selectedKey 比较值，用于判断当前 tag 是否已被选中
     */
    public void setTagsFromStringMap(HashMap<String, String> tagMap, String selectedKey) {
        // Same as the Integer version: key order comes from the HashMap and the key is stored as
        // data.
        var types = tagMap.keySet();
        for (Object type : types) {
            this.addTagWithState(-1, tagMap.get(type), type, type.equals(selectedKey));
        }
    }

    /**
     * A tag is checked when map holds the same string for that key as specTagMap; a key missing
     * from map gives null and stays unchecked unless the spec value is also null. Nothing is added
     * if either map is null.
     */
    public void setTagsMatchingValues(HashMap<Integer, String> specTagMap, HashMap<Integer, String> map) {
        if (specTagMap == null || map == null) return;
        var types = specTagMap.keySet();
        for (Object type : types) {
            var value = map.get(type);
            this.addTagWithState(-1, specTagMap.get(type), type, Objects.equals(value, specTagMap.get(type)));
        }
    }

    /**
     * 根据统计结果设置标签数据集
     *
     * @param tagMap    原始标签
     * @param statTag   统计结果
     * @param isNumFlow true 则标签数为0则选中； false 则标签数大于0则选中
     */
    public void setTagsWithCounts(HashMap<String, String> tagMap, HashMap<String, Integer> statTag, boolean isNumFlow) {
        // Every key of tagMap must exist in statTag, because a missing count returns null and
        // unboxing it throws. With isNumFlow a count of 0 is checked; otherwise a count of 3 is
        // checked and 0 is not.
        var types = tagMap.keySet();

        for (Object type : types) {
            if (isNumFlow) {
                this.addTagWithState(-1, tagMap.get(type), type, statTag.get(type) == 0);
            } else {
                this.addTagWithState(-1, tagMap.get(type), type, statTag.get(type) > 0);
            }
        }
    }

    /**
     * 设置 tag 数据集
     *
     * @param tagMap      tag数据
     * @param selectedTag 选中的标签
     */
    public void setTagsSelectedIn(HashMap<String, String> tagMap, List<String> selectedTag) {
        // Checked when selectedTag contains the key; the data stored is the key, while the label
        // is the map value.
        var types = tagMap.keySet();

        for (Object type : types) {
            this.addTagWithState(-1, tagMap.get(type), type, selectedTag.contains(type));
        }
    }

    /**
     * The string is both label and data, and at most the tags equal to selectedTag are checked;
     * selectedTag must not be null.
     */
    public void setTagsWithSelection(List<String> tags, String selectedTag) {
        for (String tag : tags) {
            this.addTagWithState(-1, tag, tag, selectedTag.equals(tag));
        }
    }

    /**
     * Unlike setTagsWithSelection, several tags can be checked at once; duplicate strings in tags
     * produce duplicate tags.
     */
    public void setTagsWithSelectedList(List<String> tags, List<String> selectedTags) {
        for (String tag : tags) {
            this.addTagWithState(-1, tag, tag, selectedTags.contains(tag));
        }
    }

    /**
     * When an element wraps its data in a "tag" object, the inner object is used both as the
     * source of the tagValue label and as the data handed to listeners. All tags get the unchecked
     * style.
     */
    public void addTagsFromJson(final JSONArray jsonArray) {
        for (int i = 0; i < jsonArray.length(); ++i) {
            JSONObject jsonObject = JsonArrayUtil.getJSONObjectAt(jsonArray, i);
            if (jsonObject.has("tag")) {
                jsonObject = JsonArrayUtil.getJSONObject(jsonObject, "tag");
            }
            this.addTag(-1, JsonArrayUtil.getString(jsonObject, "tagValue"), jsonObject);
        }
    }

    /**
     * 添加可收藏的 Tag 标签数据，有可能存在 tagValue 为空，必须特殊处理
     *
     * @param jsonArray          标签数据
     * @param checkedListTagName 选中的标签名称
     */
    public void addCollectTagsFromJson(final JSONArray jsonArray, String checkedListTagName) {
        // An empty tagValue is shown with the text_collect_tag_no string, but selection still
        // compares checkedListTagName with the stored value, so passing "" checks that entry.
        for (int i = 0; i < jsonArray.length(); ++i) {
            JSONObject jsonObject = JsonArrayUtil.getJSONObjectAt(jsonArray, i);
            // Same unwrapping as addTagsFromJson, but here a null element skips the has check.
            if (jsonObject != null && jsonObject.has("tag")) {
                jsonObject = JsonArrayUtil.getJSONObject(jsonObject, "tag");
            }
            try {
                // The empty check reads tagValue from the unwrapped object. A missing tagValue
                // throws, and only that entry is skipped.
                if ("".equals((jsonObject != null ? jsonObject : jsonArray.getJSONObject(i)).getString("tagValue"))) {
                    String tagValue = getContext().getString(R.string.text_collect_tag_no);
                    this.addTagWithState(-1, tagValue, jsonObject, checkedListTagName != null && checkedListTagName.equals(JsonArrayUtil.getString(jsonObject, "tagValue")));
                } else {
                    this.addTagWithState(-1, JsonArrayUtil.getString(jsonObject, "tagValue"), jsonObject, checkedListTagName != null && checkedListTagName.equals(JsonArrayUtil.getString(jsonObject, "tagValue")));
                }
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * s names the field shown as the label, s2 the field stored as tag data and compared with ss;
     * ss must be non-null.
     */
    public void addTagsFromJsonKeys(final JSONArray jsonArray, final String s, final String s2, String ss) {
        for (int i = 0; i < jsonArray.length(); ++i) {
            final JSONObject jsonObject = JsonArrayUtil.getJSONObjectAt(jsonArray, i);
            String tagValue = JsonArrayUtil.getString(jsonObject, s2);
            this.addTagWithState(-1, JsonArrayUtil.getString(jsonObject, s), tagValue, ss.equals(tagValue));
        }
    }

    /**
     * 添加 Tag，带选中状态
     *
     * @param index  添加的位置
     * @param tagKey 要显示到 tag 上的文本
     * @param index2 标签附带数据
     * @param isBold 是否选中状态，true 为选中
     */
    public void addTagWithState(final int index, final String tagKey, final Object index2, boolean isBold) {
        final TextView textView = new TextView(this.getContext());
        textView.setText(tagKey);
        textView.setTag(index2);
        textView.setOnClickListener(this.clickListener);
        textView.setOnLongClickListener(this.longClickListener);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.textSize);
        // isBold only switches background and text colour to the checked pair; no typeface is
        // changed.
        if (isBold) {
            textView.setBackgroundResource(checkedBackgroundRes);
            textView.setTextColor(checkedTextColor);
        } else {
            textView.setBackgroundResource(backgroundRes);
            textView.setTextColor(textColor);
        }
        if (this.tagHeight != 0) {
            textView.setHeight(this.tagHeight);
        }
        if (this.tagWidth != 0) {
            textView.setWidth(this.tagWidth);
        }
        textView.setPadding(this.paddingLeft, this.paddingTop, this.paddingRight, this.paddingBottom);
        textView.setGravity(Gravity.CENTER);
        // Same positive-only insert rule as addTag and addClearableTag, so an index of 0 appends.
        if (index > 0) {
            this.addView(textView, index + (this.addButtonShown ? 1 : 0));
            this.tagViews.add(index, textView);
        } else {
            this.addView(textView);
            this.tagViews.add(textView);
        }
    }

    /**
     * view, the tapped icon, is not used; the index is -1 when the TextView is no longer in
     * tagViews.
     */
    private void notifyTagClearClick(final TextView textView, final View view) {
        if (this.tagClearClickListener != null) {
            this.tagClearClickListener.onTagEvent(this.tagViews.indexOf(textView), textView.getText().toString(), textView.getTag());
        }
    }

    /**
     * The index reflects the tag's current position in tagViews after any inserts or removals, not
     * the position it was added at.
     */
    private void notifyTagClick(final View view) {
        if (this.tagClickListener != null) {
            this.tagClickListener.onTagEvent(this.tagViews.indexOf(view), ((TextView)view).getText().toString(), view.getTag());
        }
    }

    /**
     * Returning true consumes the long press so no click follows; with no listener it returns
     * false and the normal click still fires on release.
     */
    private boolean notifyTagPressed(final View view) {
        if (this.tagPressedListener != null) {
            this.tagPressedListener.onTagEvent(this.tagViews.indexOf(view), ((TextView)view).getText().toString(), view.getTag());
            return true;
        }
        return false;
    }

    /**
     * Receives the tag's index in tagViews, its displayed text and the object stored with setTag.
     */
    public interface OnTagActionListener
    {
        void onTagEvent(final int p0, final String p1, final Object p2);
    }
}
