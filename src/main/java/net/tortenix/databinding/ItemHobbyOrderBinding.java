/*
 * Binds the item_hobby_order layout to typed fields for its ConstraintLayout root and two
 * children, line1 and orderTitle. inflate builds the tree and passes it to bind, which finds line1
 * and then order_title, and throws naming the first one it cannot find. The root is stored twice,
 * as rootView and as itemLayout.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;

public final class ItemHobbyOrderBinding implements ViewBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final View line1;

  @NonNull
  public final TextView orderTitle;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout itemLayout;

  public ItemHobbyOrderBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull View line1, @NonNull TextView orderTitle,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout itemLayout) {
    this.rootView = rootView;
    this.line1 = line1;
    this.orderTitle = orderTitle;
    this.itemLayout = itemLayout;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHobbyOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHobbyOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs inflation here; attaching, if requested, is done by addView, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_hobby_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHobbyOrderBinding bind(@NonNull View rootView) {
    // Tracks the ID being searched, so the exception below reports the one that was absent.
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

      // The root view is also exposed as a child field.
      androidx.constraintlayout.widget.ConstraintLayout itemLayout =
          (androidx.constraintlayout.widget.ConstraintLayout) rootView;
      return new ItemHobbyOrderBinding(itemLayout,
          line1, orderTitle, itemLayout);
    }
    // For example, a tree with line1 but no order_title leaves id at R.id.order_title, so the
    // message ends with that ID's full name, such as package:id/order_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
