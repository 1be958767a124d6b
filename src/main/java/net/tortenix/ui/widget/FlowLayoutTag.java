/*
 * Builds a strip of tag chips on top of the Material FlowLayout, creating TextViews for plain
 * strings or server JSON tag objects and placing them in rows itself. onLayout first lets the
 * parent lay out, then repositions every child with one of two routines chosen by gravityMode and
 * stamps each child with its row index under R.id.row_index_key. It then posts a handler message
 * so updateMoreVisibility reads those stamps after the layout pass. loadTags adds server
 * behaviour: it fetches an item's tags, and for privileged users or when showTag is set it wires
 * long-press deletion and an add button. The add button opens a bottom dialog where the dialog's
 * own tag view and a semicolon-separated text field, parsed by TagInputWatcher into selectedTags,
 * feed submitNewTags, which validates, posts and reloads.
 */
package net.tortenix.ui.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.MarginLayoutParamsCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.internal.FlowLayout;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;

import java.util.ArrayList;
import java.util.List;

import adapters.SimpleTextWatcher;

import net.tortenix.R;
import net.tortenix.databinding.DialogAddTagBinding;
import net.tortenix.prefs.Prefs;
import net.tortenix.ui.zone.ZoneDetailActivity;
import net.tortenix.utils.DialogUtils;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.UiUtils;
import net.tortenix.web.ApiClient;
import net.tortenix.web.ApiResult;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("RestrictedApi")
public class FlowLayoutTag extends FlowLayout {
    /**
     * Tag chips made by addTagView, in the order whose positions are reported to the tag listeners
     * and used by removeTagAt; the add button, header and special tags are never in this list.
     */
    public List<TextView> tagViews = new ArrayList<>();
    /**
     * Created once by enableAddButton. Every later insertion removes it and re-appends it, so
     * after the first insertion it stays the last child.
     */
    public TextView addButton;
    public FlowTagLayout.OnTagActionListener tagClickListener = null;
    public FlowTagLayout.OnTagActionListener tagPressedListener = null;
    /**
     * Set by enableAddButton; when true, addTagView adds one to a positive index so the child
     * position skips the add button that enableAddButton placed at child 0.
     */
    public boolean addButtonShown = false;
    /**
     * When false, updateMoreVisibility sets GONE each child whose row stamp is not 0, leaving only
     * the first row; when true those children are made VISIBLE again.
     */
    public boolean moreShown;
    /**
     * Number of rows found by the last onLayout, 0 when there are no children; the layout routines
     * raise it on each wrap.
     */
    public int rowCount;
    /**
     * Views made VISIBLE once a layout pass reaches a second row; nothing in this class hides them
     * again.
     */
    public View[] showViews;
    public TextView headerTag;
    public static final int GRAVITY_LEFT = 0;
    public static final int GRAVITY_RIGHT = 1;
    /**
     * Child position where regular tags start. addSpecialTag raises it by one per special tag so
     * those stay ahead of regular tags, and removeAllTags removes children from this position.
     */
    public int insertIndex = 0;
    public int gravityMode = GRAVITY_LEFT;
    /**
     * Shared by every tag view from addTagView, so all clicks and long presses route through
     * onTagClicked and onTagLongClicked.
     */
    public View.OnClickListener clickListener = view -> onTagClicked(view);
    public View.OnLongClickListener longClickListener = view -> onTagLongClicked(view);
    /**
     * Text size in dip, applied with COMPLEX_UNIT_DIP to tags, the header and the add button
     * created after it is set.
     */
    public int textSize = 12;
    public int selectedBackground = R.drawable.bg_tag_ripple_checked;
    public int normalBackground = R.drawable.bg_tag_ripple;
    public int selectedTextColor = getContext().getColor(R.color.textWhite2);
    public int normalTextColor = getContext().getColor(R.color.textSecondary);
    /**
     * Per-tag padding in pixels, passed straight to each new tag's setPadding; it is not the
     * padding of this layout.
     */
    public int paddingLeft = 6;
    public int paddingTop = 2;
    public int paddingRight = 6;
    public int paddingBottom = 2;
    /**
     * Fixed tag size in dp, converted with dpToPx in addTagView; 0 leaves the TextView at its
     * natural size.
     */
    public float tagHeight = 0;
    public float tagWidth = 0;
    /**
     * Gap in pixels between rows, read from the MyFlowLayout attributes; it is separate from
     * FlowLayout's item spacing.
     */
    public final int verticalSpacing;
    public final int horizontalSpacing;
    /**
     * Last tag list from the server. Each entry holds the actual tag object under "tag", which is
     * where onTagDeleted and submitNewTags look for "id" and "tagValue".
     */
    public JSONArray tagsArray;
    /**
     * When true neither layout routine wraps, so every child stays on row 0 even past the right
     * edge.
     */
    public boolean singleLine;
    /**
     * Tag strings typed or picked in the add dialog. showAddTagDialog resets it, and
     * TagInputWatcher replaces it on every text change.
     */
    public List<String> selectedTags;
    /**
     * Its callback reacts only to what == 1, which onLayout sends after each layout pass.
     */
    public Handler handler;

    public FlowLayoutTag(Context context) {
        this(context, null);
    }

    public FlowLayoutTag(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayoutTag(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read through the theme so defStyleAttr can supply defaults; both spacings
        // default to 0 and singleLine to false, and the TypedArray is recycled once read.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MyFlowLayout, defStyleAttr, 0);
        this.verticalSpacing = typedArray.getDimensionPixelSize(R.styleable.MyFlowLayout_verticalSpacing, 0);
        this.horizontalSpacing = typedArray.getDimensionPixelSize(R.styleable.MyFlowLayout_horizontalSpacing, 0);
        this.singleLine = typedArray.getBoolean(R.styleable.MyFlowLayout_singleLine, false);
        typedArray.recycle();
        // Returning false lets the Handler's own handleMessage also run. The callback runs on the
        // looper of the thread that built the view, so visibility changes happen after the current
        // layout pass instead of inside it.
        this.handler = new Handler(msg -> {
            if (msg.what == 1) {
                updateMoreVisibility();
            }
            return false;
        });
    }

    /**
     * Pass the views that should appear once the tags need more than one row, such as a "more"
     * toggle.
     */
    public void setShowView(View... views) {
        showViews = views;
    }

    @Override
    public int getItemSpacing() {
        return super.getItemSpacing();
    }

    @Override
    public void setItemSpacing(int itemSpacing) {
        super.setItemSpacing(itemSpacing);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() == 0) {
            rowCount = 0;
            return;
        }
        rowCount = 1;
        if (gravityMode == GRAVITY_RIGHT) {
            layoutFlowWrapped(left, top, right, bottom);
        } else {
            layoutFlowSimple(left, top, right, bottom);
        }
        // Changing visibility makes the view request a new layout, so the change is deferred
        // through the handler rather than made inside onLayout.
        Message msg = handler.obtainMessage();
        msg.what = 1;
        handler.sendMessage(msg);
    }

    /**
     * Only children stamped with a row other than 0 are touched; row-0 children and children never
     * stamped by a layout pass keep their current visibility.
     */
    public void updateMoreVisibility() {
        if (moreShown) {
            for (int i = 0; i < getChildCount(); i++) {
                Object tag = getChildAt(i).getTag(R.id.row_index_key);
                if (tag != null && (int) tag != 0) {
                    getChildAt(i).setVisibility(VISIBLE);
                }
            }
        } else {
            for (int i = 0; i < getChildCount(); i++) {
                Object tag = getChildAt(i).getTag(R.id.row_index_key);
                if (tag != null && (int) tag != 0) {
                    getChildAt(i).setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Applies the choice at once; later layout passes re-apply it through the handler.
     */
    public void setMoreShow(boolean moreShow) {
        moreShown = moreShow;
        updateMoreVisibility();
    }

    /**
     * Any value other than GRAVITY_RIGHT falls back to left. No layout is requested, so the change
     * shows on the next layout pass.
     */
    public void setFlowGravity(int gravity) {
        if (gravity == GRAVITY_RIGHT) {
            gravityMode = GRAVITY_RIGHT;
        } else {
            gravityMode = GRAVITY_LEFT;
        }
    }

    /**
     * Lays out the children that fit on the first row aligned to the end; the others get empty bounds.
     */
    public final void layoutFlowWrapped(int l, int t, int r, int b) {
        // Start and end padding swap in right-to-left layouts so the same arithmetic serves both
        // directions.
        int paddingStart = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL ? getPaddingRight() : getPaddingLeft();
        int paddingEnd = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL ? getPaddingLeft() : getPaddingRight();
        boolean isRtl = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL;
        int childCount = 0;
        // Right limit for content. In right-to-left mode bounds are mirrored around this value.
        int curWidth = r - l - paddingEnd;
        int y = getPaddingTop();
        int childBottom = y;
        int startPos = paddingStart;
        int endPos = curWidth;
        // First pass: count the visible children that fit on one row from the start, and move
        // endPos left by each one's width, margins and spacing so it ends at the left edge of a
        // right-aligned group.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                child.setTag(R.id.row_index_key, -1);
            } else {
                int childStartMargin = 0;
                int childEndMargin = 0;
                if (child.getLayoutParams() instanceof MarginLayoutParams) {
                    MarginLayoutParams marginLp = (MarginLayoutParams) child.getLayoutParams();
                    childStartMargin = MarginLayoutParamsCompat.getMarginStart(marginLp);
                    childEndMargin = MarginLayoutParamsCompat.getMarginEnd(marginLp);
                }
                // Trace with width 300, no padding or margins, spacing 10 and widths 100, 80, 150:
                // child 0 ends at 100, child 1 at 190, child 2 would end at 350, so the loop stops
                // with childCount 2 and endPos 300-100-80-10 = 110.
                int childWidth = startPos + childStartMargin + child.getMeasuredWidth();
                if (childWidth > curWidth) {
                    break;
                }
                // The first child gets neither start margin nor spacing subtracted, so the group
                // ends flush with curWidth.
                if (i != 0) {
                    endPos -= childStartMargin;
                }
                endPos -= childEndMargin + child.getMeasuredWidth();
                if (i != 0) {
                    endPos -= horizontalSpacing;
                }
                startPos += childStartMargin + childEndMargin + child.getMeasuredWidth() + horizontalSpacing;
                childCount++;
            }
        }
        // Second pass: place children from endPos rightwards. Continuing the trace, child 0 goes
        // to 110..210 and child 1 to 220..300, exactly filling the row.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                child.setTag(R.id.row_index_key, -1);
            } else {
                int childStartMargin = 0;
                int childEndMargin = 0;
                if (child.getLayoutParams() instanceof MarginLayoutParams) {
                    MarginLayoutParams marginLp = (MarginLayoutParams) child.getLayoutParams();
                    childStartMargin = MarginLayoutParamsCompat.getMarginStart(marginLp);
                    childEndMargin = MarginLayoutParamsCompat.getMarginEnd(marginLp);
                }
                int childEnd = endPos + childStartMargin + child.getMeasuredWidth();
                // With the trace above, child 2 would end at 460, so it starts row 2 at
                // paddingStart; childCount is already used up, so it gets empty bounds below.
                if (!singleLine && childEnd > curWidth) {
                    y = childBottom + verticalSpacing;
                    rowCount++;
                    endPos = paddingStart;
                }
                // Once any child lands on a second row, the registered show views become visible.
                if (showViews != null && rowCount > 1) {
                    for (View showView : showViews) {
                        showView.setVisibility(VISIBLE);
                    }
                }
                // Zero-based row stamp read by updateMoreVisibility; GONE children get -1 instead.
                child.setTag(R.id.row_index_key, rowCount - 1);
                int childLeft = endPos + childStartMargin;
                int childRight = childLeft + child.getMeasuredWidth();
                childBottom = y + child.getMeasuredHeight();
                // childCount counts visible children that fit and is used up one per visible
                // child. Children past it get empty bounds, so only the first row shows,
                // although they still get row tags and advance rowCount.
                if (childCount-- > 0) {
                    if (isRtl) {
                        // Mirrors the span around curWidth; the LTR span 110..210 becomes 90..190.
                        child.layout(curWidth - childRight, y, curWidth - endPos - childStartMargin, childBottom);
                    } else {
                        child.layout(childLeft, y, childRight, childBottom);
                    }
                } else {
                    child.layout(0, 0, 0, 0);
                }
                // Advances past this child's margins, width and spacing whether or not it received
                // real bounds.
                endPos += childStartMargin + childEndMargin + child.getMeasuredWidth() + horizontalSpacing;
            }
        }
    }

    /**
     * Position child views from start to end, starting a new row when the current one is full.
     */
    public final void layoutFlowSimple(int l, int t, int r, int b) {
        int paddingStart = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL ? getPaddingRight() : getPaddingLeft();
        int paddingEnd = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL ? getPaddingLeft() : getPaddingRight();
        boolean isRtl = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL;
        // Trace with width 300, no padding or margins, spacing 10 and widths 100, 80, 150: the
        // children land at 0..100 and 110..190, and the third, which would end at 350, wraps to a
        // new row at 0..150.
        int curWidth = r - l - paddingEnd;
        int y = getPaddingTop();
        int childBottom = y;
        int startPos = paddingStart;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                child.setTag(R.id.row_index_key, -1);
            } else {
                int childStartMargin = 0;
                int childEndMargin = 0;
                if (child.getLayoutParams() instanceof MarginLayoutParams) {
                    MarginLayoutParams marginLp = (MarginLayoutParams) child.getLayoutParams();
                    childStartMargin = MarginLayoutParamsCompat.getMarginStart(marginLp);
                    childEndMargin = MarginLayoutParamsCompat.getMarginEnd(marginLp);
                }
                int childEnd = startPos + childStartMargin + child.getMeasuredWidth();
                // A wrap moves y below the bottom of the previously placed child plus
                // verticalSpacing and resets the start to paddingStart.
                if (!singleLine && childEnd > curWidth) {
                    y = childBottom + verticalSpacing;
                    rowCount++;
                    startPos = paddingStart;
                }
                if (showViews != null && rowCount > 1) {
                    for (View showView : showViews) {
                        showView.setVisibility(VISIBLE);
                    }
                }
                child.setTag(R.id.row_index_key, rowCount - 1);
                int childLeft = startPos + childStartMargin;
                int childRight = childLeft + child.getMeasuredWidth();
                childBottom = y + child.getMeasuredHeight();
                if (isRtl) {
                    // Same mirroring as layoutFlowWrapped: the LTR span is reflected around
                    // curWidth.
                    child.layout(curWidth - childRight, y, curWidth - startPos - childStartMargin, childBottom);
                } else {
                    child.layout(childLeft, y, childRight, childBottom);
                }
                startPos += childStartMargin + childEndMargin + child.getMeasuredWidth() + horizontalSpacing;
            }
        }
    }

    /**
     * This and the following style setters affect only tags created afterwards; existing tag views
     * keep their look.
     */
    public void setTagBackgrounds(int selectBackground, int normalBackground) {
        this.selectedBackground = selectBackground;
        this.normalBackground = normalBackground;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTagPadding(int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
    }

    /**
     * Sets the four per-tag padding values, not this layout's own padding.
     */
    public void setPadding(int padding) {
        this.paddingLeft = padding;
        this.paddingTop = padding;
        this.paddingRight = padding;
        this.paddingBottom = padding;
    }

    public void setTagTextColors(int tagTextSelectColor, int tagTextNormalColor) {
        this.selectedTextColor = tagTextSelectColor;
        this.normalTextColor = tagTextNormalColor;
    }

    /**
     * 设置标签的宽高
     */
    public void setTagSize(float tagHeight, float tagWidth) {
        // The parameters come in height-then-width order, both in dp.
        this.tagWidth = tagWidth;
        this.tagHeight = tagHeight;
    }

    public void setOnTagClickListener(FlowTagLayout.OnTagActionListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    public void setOnTagPressedListener(FlowTagLayout.OnTagActionListener tagPressedListener) {
        this.tagPressedListener = tagPressedListener;
    }

    /**
     * The reported index is the view's position in tagViews, with its text and its tag data; views
     * outside tagViews would report -1.
     */
    private void onTagClicked(View view) {
        if (this.tagClickListener != null) {
            this.tagClickListener.onTagEvent(tagViews.indexOf(view), ((TextView) view).getText().toString(), view.getTag());
        }
    }

    /**
     * Returning false reports the long press as not consumed.
     */
    private boolean onTagLongClicked(View view) {
        if (this.tagPressedListener != null) {
            this.tagPressedListener.onTagEvent(tagViews.indexOf(view), ((TextView) view).getText().toString(), view.getTag());
        }
        return false;
    }

    /**
     * Only the first call builds the button and sets its listener; later calls just set
     * addButtonShown. The icon is scaled to a third of its minimum size and drawn at the end of
     * the text.
     */
    public void enableAddButton(View.OnClickListener listener) {
        if (addButton == null) {
            addButton = new TextView(getContext());
            addButton.setTag("add");
            addButton.setText(getContext().getString(R.string.btn_add));
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_add_24, null);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth() / 3, drawable.getMinimumHeight() / 3);
                addButton.setCompoundDrawables(null, null, drawable, null);
            }
            addButton.setGravity(Gravity.CENTER);
            addButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            addButton.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            addButton.setBackgroundResource(R.drawable.bg_line_3_radius_hollow);
            addButton.setOnClickListener(listener);
            addView(addButton, 0);
        }
        addButtonShown = true;
    }

    /**
     * Appended after the tags and before the add button, with a fixed background and text colour
     * instead of the normal and selected settings; headerTag keeps the most recent one.
     */
    public void addHeaderTag(String name, Object data, View.OnClickListener listener) {
        headerTag = new TextView(getContext());
        headerTag.setText(name);
        headerTag.setTag(data);
        headerTag.setOnClickListener(listener);
        headerTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        headerTag.setBackgroundResource(R.drawable.bg_tag_ripple);
        headerTag.setTextColor(getContext().getColor(R.color.textPrimary));
        headerTag.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        headerTag.setGravity(Gravity.CENTER);
        if (addButton != null) {
            removeView(addButton);
        }
        addView(headerTag);
        if (addButton != null) {
            addView(addButton);
        }
    }

    /**
     * Always creates an unselected tag.
     */
    public void addTag(int index, String tagName, Object tagData) {
        addTagView(index, tagName, tagData, false);
    }

    /**
     * For index > 0 the view goes to child insertIndex + index, plus one when addButtonShown is
     * set, and to the same tagViews position. For 0 or less, as addTags and renderTags pass with
     * -1, it goes to child insertIndex, right after any special tags, and is appended to tagViews.
     */
    public void addTagView(int index, String tag, Object tagData, boolean isSelected) {
        TextView tv = new TextView(getContext());
        tv.setText(tag);
        tv.setTag(tagData);
        tv.setOnClickListener(clickListener);
        tv.setOnLongClickListener(longClickListener);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        if (isSelected) {
            tv.setBackgroundResource(selectedBackground);
            tv.setTextColor(selectedTextColor);
        } else {
            tv.setBackgroundResource(normalBackground);
            tv.setTextColor(normalTextColor);
        }
        if (tagHeight != 0) {
            tv.setHeight(UiUtils.dpToPx(getContext(), tagHeight));
        }
        if (tagWidth != 0) {
            tv.setWidth(UiUtils.dpToPx(getContext(), tagWidth));
        }
        tv.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        tv.setGravity(Gravity.CENTER);
        // Removing the add button first and re-appending it afterwards keeps it the last child
        // whatever index was used.
        if (addButton != null) {
            removeView(addButton);
        }
        if (index > 0) {
            addView(tv, insertIndex + (addButtonShown ? index + 1 : index));
            tagViews.add(index, tv);
        } else {
            addView(tv, insertIndex);
            tagViews.add(tv);
        }
        if (addButton != null) {
            addView(addButton);
        }
    }

    /**
     * Converts tagWidth from dp to pixels; a tagWidth of 0 yields 0.
     */
    public float getTextViewWidth() {
        return UiUtils.dpToPx(getContext(), tagWidth);
    }

    /**
     * Each string serves as both the label and the tag data, so click listeners receive the same
     * string back.
     */
    public void addTags(List<String> tags) {
        for (String tag : tags) {
            addTag(-1, tag, tag);
        }
    }

    /**
     * An element that wraps its tag under "tag" is unwrapped first; the resulting object becomes
     * the view's data and its "tagValue" the label.
     */
    public void renderTags(JSONArray jsonArray) {
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject tag = JsonArrayUtil.getJSONObjectAt(jsonArray, i);
            if (tag != null && tag.has("tag")) {
                tag = JsonArrayUtil.getJSONObject(tag, "tag");
            }
            addTag(-1, JsonArrayUtil.getString(tag, "tagValue"), tag);
        }
    }

    /**
     * Special tags have their own fixed look, carry nodeId as data and open the zone detail screen
     * on click. They are not added to tagViews, so the tag listeners and index-based removal never
     * see them. Each is placed at insertIndex, which then grows, so special tags keep their
     * insertion order ahead of regular tags.
     */
    public void addSpecialTag(String text, long nodeId) {
        TextView tv = new TextView(getContext());
        tv.setText(text + " \u2726");
        tv.setTag(nodeId);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tv.setTextColor(0xFFC8861F);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(UiUtils.dpToPx(getContext(), 10), UiUtils.dpToPx(getContext(), 4), UiUtils.dpToPx(getContext(), 10), UiUtils.dpToPx(getContext(), 4));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFFFF8EC);
        bg.setCornerRadius(UiUtils.dpToPx(getContext(), 6));
        tv.setBackground(bg);
        tv.setOnClickListener(v -> openZoneDetail(nodeId, v));
        if (addButton != null) removeView(addButton);
        addView(tv, insertIndex);
        insertIndex++;
        if (addButton != null) addView(addButton);
        // Adding a special tag makes the whole layout visible.
        setVisibility(VISIBLE);
    }

    private void openZoneDetail(long nodeId, View v) {
        ZoneDetailActivity.Companion.start(getContext(), nodeId);
    }

    /**
     * The index is a tagViews position, as given to the listeners; an index outside the list makes
     * the ArrayList throw.
     */
    public void removeTagAt(int index) {
        removeView(tagViews.get(index));
        tagViews.remove(index);
    }

    /**
     * Removes tagViews.size() children starting at insertIndex, so it relies on the regular tags
     * occupying that consecutive run of children. The header is taken out first and re-appended as
     * the last child.
     */
    public void removeAllTags() {
        int tagCount = tagViews.size();
        if (headerTag != null) {
            removeView(headerTag);
        }
        for (int i = 0; i < tagCount; i++) {
            tagViews.remove(0);
            removeViewAt(insertIndex);
        }
        if (headerTag != null) {
            addView(headerTag);
        }
    }

    public void loadTags(long id, boolean showTag, boolean isAlbum) {
        // Editing is enabled when the user type from Prefs is 3 or higher, or when showTag is
        // true; the listener and add button are wired before the request returns.
        if (Prefs.getUserType() >= 3 || showTag) {
            setOnTagPressedListener((tagPosition, tagValue, tagData) -> confirmDeleteTag(id, tagPosition, tagValue, tagData));
            enableAddButton(v -> showAddTagDialog(isAlbum, id, v));
        }
        // The response arrives in onTagsLoaded; nothing is cleared before it, so the tags are
        // added to whatever is already shown.
        ApiClient.postAsync("api/item/tags", ApiClient.toParams("id", id), res -> onTagsLoaded(showTag, res));
    }

    private void onTagsLoaded(boolean showTag, ApiResult res) {
        if (res.isSuccess()) {
            tagsArray = res.getJSONArray("tags");
            // The layout becomes visible when tags exist or editing is allowed; otherwise its
            // visibility stays as it was, and a failed request changes nothing.
            if ((tagsArray != null && tagsArray.length() > 0) || Prefs.getUserType() >= 3 || showTag) {
                setVisibility(VISIBLE);
                if (tagsArray != null) {
                    renderTags(tagsArray);
                }
            }
        }
    }

    /**
     * The delete runs only from the dialog's confirm callback. tagPosition is the tagViews
     * position captured at the moment of the long press.
     */
    private void confirmDeleteTag(long id, int tagPosition, String tagValue, Object tagData) {
        DialogUtils.INSTANCE.showSimpleMessageDialog(getContext(), null, getContext().getString(R.string.text_dialog_delete_tag_message),
                (d, v) -> deleteTag(tagData, id, tagPosition, d, v));
    }

    private boolean deleteTag(Object tagData, long id, int tagPosition, MessageDialog d, View v) {
        // tagData must be the JSONObject that renderTags attached to the view, since it is cast
        // here to read the tag's "id".
        int tagId = JsonArrayUtil.getInt((JSONObject) tagData, "id");
        ApiClient.postAsync("api/item/tag/del", ApiClient.toParams("nodeId", id, "tagId", tagId), res -> onTagDeleted(tagPosition, tagData, res));
        return false;
    }

    /**
     * On success the view at the captured position is removed, then the first tagsArray entry
     * whose nested "tag" has the same id is dropped so later duplicate checks stop seeing it.
     */
    private void onTagDeleted(int tagPosition, Object tagData, ApiResult res) {
        if (res.isSuccess()) {
            removeTagAt(tagPosition);
            int tagId = JsonArrayUtil.getInt((JSONObject) tagData, "id");
            for (int i = 0; i < tagsArray.length(); i++) {
                JSONObject tagData0 = JsonArrayUtil.getJSONObject(JsonArrayUtil.getJSONObjectAt(tagsArray, i), "tag");
                if (tagId == JsonArrayUtil.getInt(tagData0, "id")) {
                    tagsArray.remove(i);
                    return;
                }
            }
        } else {
            net.tortenix.utils.UiUtils.showToast(res.getMsg());
        }
    }

    private void showAddTagDialog(boolean isAlbum, long id, View v) {
        // The root's layout params are read after setContentView because the dialog window assigns
        // them when the view is attached; they are then resized to the full screen.
        Dialog dialog = new Dialog(getContext(), R.style.BottomDialog);
        DialogAddTagBinding binding = DialogAddTagBinding.inflate(LayoutInflater.from(getContext()), null, false);
        dialog.setContentView(binding.getRoot());
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        ViewGroup.LayoutParams layoutParams = binding.getRoot().getLayoutParams();
        layoutParams.width = (int) UiUtils.getScreenWidth(getContext());
        layoutParams.height = (int) UiUtils.getScreenHeight(getContext());
        binding.getRoot().setLayoutParams(layoutParams);
        dialog.show();
        // tagList starts empty and is filled later by onAlbumTagsLoaded. The text watcher holds
        // the same list, so edits made before the response arrives redraw with whatever has loaded
        // so far.
        List tagList = new ArrayList<>();
        // A fresh selection for each dialog opening.
        selectedTags = new ArrayList<>();
        ApiClient.postAsync("api/album/tags", null, res -> onAlbumTagsLoaded(tagList, binding, res));
        binding.addTag.addTextChangedListener(new TagInputWatcher(this, binding, tagList));
        binding.save.setOnClickListener(v0 -> submitNewTags(isAlbum, id, dialog, v0));
        binding.cancel.setOnClickListener(v0 -> dismissDialog(dialog, v0));
    }

    public static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * The wait dialog opens first, so every path must close it: the rejection paths below call
     * WaitDialog.dismiss, and the success paths close it in reloadTags or reloadTagsAfterAdd.
     */
    private void submitNewTags(boolean isAlbum, long id, Dialog dialog, View v) {
        UiUtils.createWaitDialog("\u6807\u7b7e\u6dfb\u52a0\u4e2d...");
        boolean hasRepeat = false;
        if (selectedTags != null && selectedTags.size() > 0) {
            // 检测有无重复
            for (int i = 0; i < selectedTags.size() - 1; i++) {
                String currentString = selectedTags.get(i);
                for (int x = i + 1; x < selectedTags.size(); x++) {
                    if (currentString.equals(selectedTags.get(x))) {
                        hasRepeat = true;
                        net.tortenix.utils.UiUtils.showToast("\u7b2c" + (i + 1) + "\u4e2a\u6807\u7b7e\u8ddf\u7b2c" + (x + 1) + "\u4e2a\u6807\u7b7e\u91cd\u590d\uff0c\u5185\u5bb9\u662f\uff1a" + currentString);
                    }
                }
            }
            for (String item : selectedTags) {
                // Length is counted in UTF-16 units, so a tag of 9 or more is rejected.
                if (item.length() > 8) {
                    hasRepeat = true;
                    net.tortenix.utils.UiUtils.showToast("\"" + item + "\" \u8fc7\u957f\uff0c\u6807\u7b7e\u4e0d\u5f97\u8d85\u8fc78\u4e2a\u5b57");
                }
                // A tag that equals the "tagValue" of any tag already on the item is rejected too.
                for (int i = 0; tagsArray != null && i < tagsArray.length(); i++) {
                    JSONObject tag = JsonArrayUtil.getJSONObjectAt(tagsArray, i);
                    JSONObject tag0 = JsonArrayUtil.getJSONObject(tag, "tag");
                    if (item.equals(JsonArrayUtil.getString(tag0, "tagValue"))) {
                        hasRepeat = true;
                        net.tortenix.utils.UiUtils.showToast("\u5df2\u6709\u6b64\u6807\u7b7e");
                    }
                }
            }
            if (selectedTags != null && selectedTags.size() > 0 && !hasRepeat) {
                // Builds a JSON array of quoted strings, for example [a, b] becomes ["a","b"];
                // JSONObject.quote escapes quotes and backslashes inside each tag.
                StringBuilder tagvalue = new StringBuilder();
                tagvalue.append("[");
                for (int i = 0; i < selectedTags.size(); i++) {
                    tagvalue.append(JSONObject.quote(selectedTags.get(i)));
                    if (i + 1 < selectedTags.size()) {
                        tagvalue.append(",");
                    }
                }
                tagvalue.append("]");
                // Albums and items use different endpoints and parameter names for the same array.
                if (isAlbum) {
                    ApiClient.postAsync("api/album/add/tag", ApiClient.toParams("nodeId", id, "tagArr", tagvalue.toString()), res -> onAlbumTagAdded(dialog, id, res));
                } else {
                    ApiClient.postAsync("api/item/tag/list/add", ApiClient.toParams("id", id, "tagValue", tagvalue.toString()), res -> onAddItemTagResult(dialog, id, res));
                }
            } else {
                WaitDialog.dismiss();
            }
        } else {
            WaitDialog.dismiss();
            net.tortenix.utils.UiUtils.showToast("\u65e0\u6807\u7b7e");
        }
    }

    /**
     * The message is shown and the dialog closed whatever the result; the tags are then fetched
     * again.
     */
    private void onAddItemTagResult(Dialog dialog, long id, ApiResult res) {
        net.tortenix.utils.UiUtils.showToast(res.getMsg());
        dialog.dismiss();
        ApiClient.postAsync("api/item/tags", ApiClient.toParams("id", id), resData -> reloadTags(resData));
    }

    /**
     * Existing views are replaced only when the new list is non-empty; an empty or failed response
     * leaves the old tags shown.
     */
    private void reloadTags(ApiResult resData) {
        WaitDialog.dismiss();
        if (resData.isSuccess()) {
            tagsArray = resData.getJSONArray("tags");
            if (tagsArray != null && tagsArray.length() > 0) {
                removeAllTags();
                renderTags(tagsArray);
            }
        }
    }

    /**
     * Toggles txt in the text field. An already selected tag is removed and the field rebuilt from
     * the rest, each followed by ";", so [a, b] with "a" picked becomes "b;". Otherwise txt is
     * appended with a separator, so "a;b" with "c" picked becomes "a;b;c;". setText then fires
     * TagInputWatcher, which re-parses selectedTags and redraws the dialog's tag view.
     */
    private void onAlbumTagPicked(DialogAddTagBinding binding, int posi, String txt, Object data) {
        boolean isExitTag = false;
        String exitTag = null;
        for (String selectedTag : selectedTags) {
            if (selectedTag.equals(txt)) {
                isExitTag = true;
                exitTag = selectedTag;
            }
        }
        String tempStringBuilder;
        if (isExitTag) {
            selectedTags.remove(exitTag);
            StringBuilder stringBuilder = new StringBuilder();
            for (String item : selectedTags) {
                stringBuilder.append(item).append(";");
            }
            tempStringBuilder = stringBuilder.toString();
        } else {
            if (binding.addTag.getText().toString().endsWith(";") || "".equals(binding.addTag.getText().toString())) {
                tempStringBuilder = binding.addTag.getText().toString() + txt + ";";
            } else {
                tempStringBuilder = binding.addTag.getText().toString() + ";" + txt + ";";
            }
        }
        binding.addTag.setText(tempStringBuilder);
        binding.addTag.setSelection(tempStringBuilder.length());
    }

    /**
     * Splits the comma-separated "albumTags" string into tagList and skips entries equal to "|".
     * For example "a,|,b" gives [a, b], while parsing stops at the first empty segment, so "a,,b"
     * gives only [a].
     */
    private void onAlbumTagsLoaded(List tagList, DialogAddTagBinding binding, ApiResult res) {
        if (res.isSuccess()) {
            String albumTags = JsonArrayUtil.getString(res.getData(), "albumTags");
            boolean flag = true;
            while (flag) {
                if (albumTags.contains(",")) {
                    String temp = albumTags.substring(0, albumTags.indexOf(","));
                    if (temp.length() > 0) {
                        int len = albumTags.length();
                        albumTags = albumTags.substring(temp.length() + 1, len);
                        if (!"|".equals(temp)) {
                            tagList.add(temp);
                        }
                    } else {
                        flag = false;
                    }
                } else {
                    flag = false;
                    if (!"|".equals(albumTags)) {
                        tagList.add(albumTags);
                    }
                }
            }
            // The dialog's tag view gets its own backgrounds and padding, and tags already in
            // selectedTags are drawn as selected.
            binding.flowTag.setTagBackgrounds(R.drawable.bg_primary_3_radius, R.drawable.bg_gray_shadow_3_radius);
            binding.flowTag.setTextSize(12);
            binding.flowTag.setTagPadding(UiUtils.dpToPx(getContext(), 18), UiUtils.dpToPx(getContext(), 6), UiUtils.dpToPx(getContext(), 18), UiUtils.dpToPx(getContext(), 6));
            binding.flowTag.setTagsWithSelectedList(tagList, selectedTags);
            binding.flowTag.setOnTagClickListener((posi, txt, data) -> onAlbumTagPicked(binding, posi, txt, data));
        } else {
            net.tortenix.utils.UiUtils.showToast(res.getMsg());
            // On failure the toast shows the server message and the dialog's tag list and its
            // divider are hidden.
            net.tortenix.utils.UiUtils.setVisibilityAll(View.GONE, binding.flowTag, binding.line1);
        }
    }

    /**
     * Same flow as onAddItemTagResult, used for albums.
     */
    private void onAlbumTagAdded(Dialog dialog, long id, ApiResult res) {
        net.tortenix.utils.UiUtils.showToast(res.getMsg());
        dialog.dismiss();
        ApiClient.postAsync("api/item/tags", ApiClient.toParams("id", id), resData -> reloadTagsAfterAdd(resData));
    }

    /**
     * Same rule as reloadTags: only a non-empty list replaces the shown tags.
     */
    private void reloadTagsAfterAdd(ApiResult resData) {
        WaitDialog.dismiss();
        if (resData.isSuccess()) {
            tagsArray = resData.getJSONArray("tags");
            if (tagsArray != null && tagsArray.length() > 0) {
                removeAllTags();
                renderTags(tagsArray);
            }
        }
    }

    /**
     * Keeps selectedTags in step with the dialog's text field and redraws the dialog's tag view on
     * every edit.
     */
    public class TagInputWatcher extends SimpleTextWatcher {
        private final FlowLayoutTag tagLayout;
        private final DialogAddTagBinding binding;
        private final List tagList;

        public TagInputWatcher(FlowLayoutTag tagLayout, DialogAddTagBinding binding, List tagList) {
            super();
            this.tagLayout = tagLayout;
            this.binding = binding;
            this.tagList = tagList;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // A new list is built on every change, so selectedTags always matches the current
            // text.
            tagLayout.selectedTags = new ArrayList<>();
            String edit = editable.toString();
            boolean flag = true;
            // Splits on ";" and stops at the first empty segment: "a;b;c" gives [a, b, c], "a;b;"
            // gives [a, b], and "a;;b" gives only [a].
            while (flag) {
                if (edit.contains(";")) {
                    String temp = edit.substring(0, edit.indexOf(";"));
                    if (temp.length() > 0) {
                        int len = edit.length();
                        edit = edit.substring(temp.length() + 1, len);
                        tagLayout.selectedTags.add(temp);
                    } else {
                        flag = false;
                    }
                } else {
                    flag = false;
                    if (edit.length() > 0) {
                        tagLayout.selectedTags.add(edit);
                    }
                }
            }
            // Clearing before redrawing keeps the picked tags marked against the latest selection.
            binding.flowTag.clearTags();
            binding.flowTag.setTagsWithSelectedList(tagList, tagLayout.selectedTags);
        }
    }

    public interface OnTagActionListener {
        void onTagAction(int i, String text, Object data);
    }
}
