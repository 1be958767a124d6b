/*
 * Binds the item_integral layout, a ConstraintLayout root holding five TextViews and a plain View
 * with ID line1. inflate builds the layout and delegates to bind. bind looks up each child by ID
 * and stops at the first one missing, then throws. A successful bind returns an immutable holder,
 * so callers set text on these fields directly instead of searching the tree again.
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

public final class ItemIntegralBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView integralAdd;

  @NonNull
  public final TextView integralBalance;

  @NonNull
  public final TextView integralTime;

  @NonNull
  public final TextView integralTitle;

  @NonNull
  public final TextView integralType;

  /**
   * line1 is typed as a plain View rather than a TextView, so only View-level operations are
   * available on it without a cast.
   */
  @NonNull
  public final View line1;

  public ItemIntegralBinding(@NonNull ConstraintLayout rootView, @NonNull TextView integralAdd,
      @NonNull TextView integralBalance, @NonNull TextView integralTime,
      @NonNull TextView integralTitle, @NonNull TextView integralType, @NonNull View line1) {
    this.rootView = rootView;
    this.integralAdd = integralAdd;
    this.integralBalance = integralBalance;
    this.integralTime = integralTime;
    this.integralTitle = integralTitle;
    this.integralType = integralType;
    this.line1 = line1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIntegralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntegralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; a non-null parent only contributes layout params. attachToParent
    // true with a null parent fails at the addView below.
    View root = inflater.inflate(R.layout.item_integral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIntegralBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order: integral_add, integral_balance, integral_time,
    // integral_title, integral_type, line1. If, for example, both integral_time and line1 are
    // absent, the exception names integral_time, because the break happens there first.
    missingId: {
      TextView integralAdd = ViewBindings.findChildViewById(rootView, R.id.integral_add);
      if (integralAdd == null) {
        id = R.id.integral_add;
        break missingId;
      }

      TextView integralBalance = ViewBindings.findChildViewById(rootView, R.id.integral_balance);
      if (integralBalance == null) {
        id = R.id.integral_balance;
        break missingId;
      }

      TextView integralTime = ViewBindings.findChildViewById(rootView, R.id.integral_time);
      if (integralTime == null) {
        id = R.id.integral_time;
        break missingId;
      }

      TextView integralTitle = ViewBindings.findChildViewById(rootView, R.id.integral_title);
      if (integralTitle == null) {
        id = R.id.integral_title;
        break missingId;
      }

      TextView integralType = ViewBindings.findChildViewById(rootView, R.id.integral_type);
      if (integralType == null) {
        id = R.id.integral_type;
        break missingId;
      }

      View line1 = ViewBindings.findChildViewById(rootView, R.id.line1);
      if (line1 == null) {
        id = R.id.line1;
        break missingId;
      }

      // The root cast requires the top view to be a ConstraintLayout; any other type throws
      // ClassCastException here.
      return new ItemIntegralBinding((ConstraintLayout) rootView, integralAdd, integralBalance,
          integralTime, integralTitle, integralType, line1);
    }
    // This is reached only through a break. The numeric id is turned into its resource name so the
    // message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
