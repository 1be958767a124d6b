/*
 * Binds the item_collect_order layout, whose ConstraintLayout root holds a divider view and a
 * title text. bind checks the two children in order and reports the first missing ID. inflate
 * always hands the freshly inflated root to bind.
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

public final class ItemCollectOrderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View line1;

  @NonNull
  public final TextView orderTitle;

  /**
   * Always the same object as rootView: bind fills both from the root, so no lookup can fail for
   * this field.
   */
  @NonNull
  public final ConstraintLayout container;

  public ItemCollectOrderBinding(@NonNull ConstraintLayout rootView, @NonNull View line1,
      @NonNull TextView orderTitle, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.line1 = line1;
    this.orderTitle = orderTitle;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root matching LayoutParams while still
    // returning the item root itself.
    View root = inflater.inflate(R.layout.item_collect_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectOrderBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its ID is reported below.
    int id;
    missingId: {
      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.order_title;
      TextView orderTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderTitle == null) {
        break missingId;
      }

      // No ID lookup is done for container; the root itself serves, so only line1 and order_title
      // can trigger the missing-view error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new ItemCollectOrderBinding((ConstraintLayout) rootView, line1, orderTitle, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
