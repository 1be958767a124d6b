/*
 * Turns the item_calendar layout into an object holding its root and eight child views, two of
 * them MyDraweeView and one a plain View. Both inflate overloads end in bind. bind checks the
 * children in id order, from collect_count to month_of_year, and throws on the first one that is
 * absent. Construction happens only after every lookup succeeds, so no field of a returned
 * instance is null.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;

public final class ItemCalendarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView collectCount;

  @NonNull
  public final MyDraweeView companyCover;

  @NonNull
  public final MyDraweeView cover;

  @NonNull
  public final TextView dayOfMonth;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemPrice;

  @NonNull
  public final View line1;

  @NonNull
  public final TextView monthOfYear;

  /**
   * Stores the views as given, with no checks; bind checks them before it calls this.
   */
  public ItemCalendarBinding(@NonNull ConstraintLayout rootView, @NonNull TextView collectCount,
      @NonNull MyDraweeView companyCover, @NonNull MyDraweeView cover,
      @NonNull TextView dayOfMonth, @NonNull TextView itemName, @NonNull TextView itemPrice,
      @NonNull View line1, @NonNull TextView monthOfYear) {
    this.rootView = rootView;
    this.collectCount = collectCount;
    this.companyCover = companyCover;
    this.cover = cover;
    this.dayOfMonth = dayOfMonth;
    this.itemName = itemName;
    this.itemPrice = itemPrice;
    this.line1 = line1;
    this.monthOfYear = monthOfYear;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching. With a null parent the inflater ignores the root's layout_
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the call return the layout root rather than the parent, which is the
    // view bind needs.
    View root = inflater.inflate(R.layout.item_calendar, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalendarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.collect_count;
      // findChildViewById is generic, so a view of another class under collect_count throws
      // ClassCastException here instead of returning null.
      TextView collectCount = ViewBindings.findChildViewById(rootView, id);
      if (collectCount == null) {
        break missingId;
      }

      id = R.id.company_cover;
      MyDraweeView companyCover = ViewBindings.findChildViewById(rootView, id);
      if (companyCover == null) {
        break missingId;
      }

      id = R.id.cover;
      MyDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.day_of_month;
      TextView dayOfMonth = ViewBindings.findChildViewById(rootView, id);
      if (dayOfMonth == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_price;
      TextView itemPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemPrice == null) {
        break missingId;
      }

      id = R.id.line1;
      // line1 is typed as View, so any widget with this id passes.
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.month_of_year;
      TextView monthOfYear = ViewBindings.findChildViewById(rootView, id);
      if (monthOfYear == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemCalendarBinding((ConstraintLayout) rootView, collectCount, companyCover, cover,
          dayOfMonth, itemName, itemPrice, line1, monthOfYear);
    }
    // id holds the lookup that failed: if collect_count through item_price are found but line1 is
    // absent, the exception message ends in id/line1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
