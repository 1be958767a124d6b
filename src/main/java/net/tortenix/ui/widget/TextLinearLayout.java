/*
 * Shows a set of tappable TextView items, one of which can be marked selected, in a LinearLayout
 * whose orientation setHorizontal picks. Items come from addTextView directly or from a
 * tag-to-label map through populateItems. A click tells the listener the position, text and tag,
 * then removes all children and rebuilds the items from the stored map with the clicked tag
 * selected. textViews holds only items, while childViews also tracks the dividers this class adds.
 * The style setters only change fields that addTextView reads, so they affect items created after
 * the call.
 */
package net.tortenix.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import net.tortenix.R;
import net.tortenix.utils.UiUtils;

public class TextLinearLayout extends LinearLayout {
   public List<TextView> textViews;
   public List<View> childViews;
   /**
    * Tag-to-label map used to rebuild the items after a click. LinkedHashMap keeps insertion order
    * until populateItems swaps in the caller's map.
    */
   public HashMap<Integer, String> itemMap;
   public float textViewHeight;
   public float textViewWidth;
   public int textGravity;
   /**
    * When true, each item's child position is one past its item index, leaving room for a divider
    * before the first item.
    */
   public boolean leadingDivider;
   public TextLinearLayout.OnTextClickListener textClickListener;
   public int textSize;
   public int selectedBackground;
   public int normalBackground;
   /**
    * The last* backgrounds go to the final item that populateItems builds.
    */
   public int lastNormalBackground;
   public int lastSelectedBackground;
   public int normalTextColor;
   public int selectedTextColor;
   public View.OnClickListener itemClickHandler;
   public int defaultPadding;
   public int paddingTop;
   public int paddingBottom;
   public int paddingLeft;
   public int paddingRight;
   public LinearLayout.LayoutParams itemLayoutParams;
   public boolean drawableEnabled;
   public Drawable compoundDrawable;
   /**
    * Tag of the last clicked item. onItemClicked casts tags to Integer, so item tags must be
    * Integer.
    */
   public Integer selectedTag;

   public TextLinearLayout(Context context) {
      this(context, (AttributeSet)null);
   }

   public TextLinearLayout(Context context, @Nullable AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public TextLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      this(context, attrs, defStyleAttr, 0);
   }

   public TextLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      super(context, attrs, defStyleAttr, defStyleRes);
      this.textViews = new ArrayList();
      this.childViews = new ArrayList();
      this.itemMap = new LinkedHashMap();
      this.leadingDivider = false;
      this.textClickListener = null;
      this.textSize = 12;
      this.selectedBackground = R.color.bgWindowContent;
      this.normalBackground = R.color.bgWindow;
      this.lastNormalBackground = R.color.bgWindow;
      this.lastSelectedBackground = R.color.bgWindowContent;
      this.selectedTextColor = this.getContext().getColor(R.color.textPrimary);
      this.normalTextColor = this.getContext().getColor(R.color.textSecondary);
      this.defaultPadding = UiUtils.dpToPx(this.getContext(), 6.0F);
      this.paddingTop = this.defaultPadding;
      this.paddingBottom = this.defaultPadding;
      this.paddingLeft = this.defaultPadding;
      this.paddingRight = this.defaultPadding;
      // -2 is WRAP_CONTENT, so by default items wrap in both directions.
      this.textViewHeight = -2.0F;
      this.textViewWidth = -2.0F;
      this.textGravity = 0;
      this.itemClickHandler = (view) -> {
         this.onItemClicked(view);
      };
      this.onInit();
   }

   /**
    * Without a listener a click does nothing, and the selection is not redrawn. The rebuild
    * creates new TextViews from itemMap only, so items added without an itemMap entry are not
    * recreated.
    */
   private void onItemClicked(View view) {
      if (this.textClickListener != null) {
         this.textClickListener.onTextClick(this.textViews.indexOf(view), ((TextView)view).getText().toString(), view.getTag());
         this.selectedTag = (Integer)view.getTag();
         this.clearItems();
         this.populateItems(this.itemMap, this.selectedTag);
      }

   }

   /**
    * When resetChild is true, removes as many leading children as there are items, then adds each
    * item again with a divider after every item but the last. Margins are in dp. When false,
    * nothing changes.
    */
   public void layoutItems(boolean resetChild, int marginLeft, int marginTop, int marginRight, int marginBottom) {
      if (resetChild) {
         int length = this.textViews.size();
         this.removeViews(0, length);
         this.childViews.subList(0, this.childViews.size()).clear();

         for(int i = 0; i < this.textViews.size(); ++i) {
            this.addView((View)this.textViews.get(i));
            this.childViews.add(this.textViews.get(i));
            if (i < this.textViews.size() - 1) {
               View divider = this.createDivider(marginLeft, marginTop, marginRight, marginBottom);
               this.addView(divider);
               this.childViews.add(divider);
            }
         }
      }

   }

   public void onInit() {
   }

   /**
    * pos above 0 inserts at that item position, and 0 or a negative value appends. For selected
    * items with drawableEnabled, the drawable goes on the right side, and setCompoundDrawables
    * uses only bounds already set on it.
    */
   public void addTextView(int pos, String itemText, Object tag, boolean selected, boolean last) {
      TextView newItem = new TextView(this.getContext());
      newItem.setText(itemText);
      newItem.setTag(tag);
      newItem.setOnClickListener(this.itemClickHandler);
      // This color is always replaced by the selected or normal color below.
      newItem.setTextColor(this.getContext().getColor(R.color.textWeak1));
      newItem.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float)this.textSize);
      if (selected) {
         newItem.setBackgroundResource(last ? this.lastSelectedBackground : this.selectedBackground);
         newItem.setTextColor(this.selectedTextColor);
         if (this.drawableEnabled) {
            newItem.setCompoundDrawables((Drawable)null, (Drawable)null, this.compoundDrawable, (Drawable)null);
         }
      } else {
         newItem.setBackgroundResource(last ? this.lastNormalBackground : this.normalBackground);
         newItem.setTextColor(this.normalTextColor);
      }

      // Sizes below -2 (WRAP_CONTENT) are raised to -2. -1 (MATCH_PARENT), the default -2 and
      // sizes in px pass through unchanged.
      this.textViewHeight = Math.max(this.textViewHeight, -2.0F);
      this.textViewWidth = Math.max(this.textViewWidth, -2.0F);
      newItem.setLayoutParams(new LinearLayout.LayoutParams((int)this.textViewWidth, (int)this.textViewHeight));
      if (this.itemLayoutParams != null) {
         newItem.setLayoutParams(this.itemLayoutParams);
      }

      // Vertical padding is a third of the stored value, so 6 px gives 2 px.
      newItem.setPadding(this.paddingLeft, this.paddingTop / 3, this.paddingRight, this.paddingBottom / 3);
      newItem.setGravity(Gravity.CENTER);
      // 0 keeps the CENTER gravity set above.
      if (this.textGravity != 0) {
         newItem.setGravity(this.textGravity);
      }

      if (pos > 0) {
         this.addView(newItem, this.leadingDivider ? pos + 1 : pos);
         this.textViews.add(pos, newItem);
         this.childViews.add(pos, newItem);
      } else {
         this.addView(newItem);
         this.textViews.add(newItem);
         this.childViews.add(newItem);
      }

   }

   /**
    * Each value becomes both the tag and the label's prefix, so {"Apples": 3} gives "3 Apples"
    * with tag 3. Equal values overwrite each other in itemMap, and no item is marked selected.
    */
   public void addTextViews(HashMap<String, Integer> items) {
      for(Object key : items.keySet()) {
         this.addTextView(-1, String.valueOf(items.get(key)) + " " + key, items.get(key), false, false);
         this.itemMap.put(items.get(key), String.valueOf(items.get(key)) + " " + key);
      }

   }

   /**
    * Null or empty input leaves the existing items and map unchanged. An item is selected when its
    * key equals tag, so a null tag selects none.
    */
   public void populateItems(HashMap<Integer, String> items, Integer tag) {
      if (items != null && items.size() != 0) {
         this.itemMap = items;
         int i = 0;

         for(Object key : items.keySet()) {
            boolean selected = key.equals(tag);
            this.addTextView(-1, items.get(key), key, selected, i == items.size() - 1);
            ++i;
         }
      }

   }

   /**
    * Removes as many children from index 0 as childViews tracks.
    */
   public void clearItems() {
      if (this.textViews.size() > 0) {
         this.textViews.subList(0, this.textViews.size()).clear();
      }

      int childViewCount = this.childViews.size();

      for(int i = 0; i < childViewCount; ++i) {
         this.childViews.remove(0);
         this.removeViewAt(0);
      }

   }

   /**
    * Removes the item view only; dividers are left as they are.
    */
   public void removeItem(int pos) {
      this.childViews.remove(this.textViews.remove(pos));
      this.removeViewAt(this.leadingDivider ? pos + 1 : pos);
   }

   public float getTextViewWidth() {
      return this.textViewWidth;
   }

   public void setBackgroundResources(int selectBackground, int normalBackground) {
      this.selectedBackground = selectBackground;
      this.normalBackground = normalBackground;
      this.lastSelectedBackground = selectBackground;
      this.lastNormalBackground = normalBackground;
   }

   public void setAllBackgroundResources(int selectedBackground, int normalBackground, int lastSelectedBackground, int lastNormalBackground) {
      this.selectedBackground = selectedBackground;
      this.normalBackground = normalBackground;
      this.lastSelectedBackground = lastSelectedBackground;
      this.lastNormalBackground = lastNormalBackground;
   }

   /**
    * Values are used as given, either px or the -1/-2 layout constants, and height comes first.
    */
   public void setTextViewSize(float textViewHeight, float textViewWidth) {
      this.textViewWidth = textViewWidth;
      this.textViewHeight = textViewHeight;
   }

   public final View createDivider(int marginLeft, int marginTop, int marginRight, int marginBottom) {
      View divider = new View(this.getContext());
      int itemWidth = -1;
      int itemHeight = UiUtils.dpToPx(this.getContext(), 0.5F);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
      params.setMargins(UiUtils.dpToPx(this.getContext(), (float)marginLeft), UiUtils.dpToPx(this.getContext(), (float)marginTop), UiUtils.dpToPx(this.getContext(), (float)marginRight), UiUtils.dpToPx(this.getContext(), (float)marginBottom));
      divider.setLayoutParams(params);
      divider.setBackgroundColor(this.getResources().getColor(R.color.bgButtonCancel, null));
      return divider;
   }

   public void setTextColors(int selectedTextColor, int normalTextColor) {
      this.selectedTextColor = selectedTextColor;
      this.normalTextColor = normalTextColor;
   }

   /**
    * Arguments are in dp and stored in px.
    */
   public void setTextPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
      this.paddingLeft = UiUtils.dpToPx(this.getContext(), (float)paddingLeft);
      this.paddingTop = UiUtils.dpToPx(this.getContext(), (float)paddingTop);
      this.paddingRight = UiUtils.dpToPx(this.getContext(), (float)paddingRight);
      this.paddingBottom = UiUtils.dpToPx(this.getContext(), (float)paddingBottom);
   }

   public void setCompoundDrawable(boolean enabled, Drawable drawable) {
      this.drawableEnabled = enabled;
      this.compoundDrawable = drawable;
   }

   public void setHorizontal(boolean horizontal) {
      if (horizontal) {
         this.setOrientation(LinearLayout.HORIZONTAL);
      } else {
         this.setOrientation(LinearLayout.VERTICAL);
      }

   }

   /**
    * An overload: calls whose argument has static type LinearLayout.LayoutParams land here and
    * only set the params for items created afterwards, not this layout's own params.
    */
   public void setLayoutParams(LinearLayout.LayoutParams layoutParams) {
      this.itemLayoutParams = layoutParams;
   }

   public void setOnTextClickListener(TextLinearLayout.OnTextClickListener clickListener) {
      this.textClickListener = clickListener;
   }

   public void setTextGravity(int textGravity) {
      this.textGravity = textGravity;
   }

   public void setTextSize(int textSize) {
      this.textSize = textSize;
   }

   /**
    * position is the item's index in textViews.
    */
   public interface OnTextClickListener {
      void onTextClick(int position, String text, Object tag);
   }
}
