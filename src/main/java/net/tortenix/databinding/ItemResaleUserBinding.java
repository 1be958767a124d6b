/*
 * Holds typed references to the item_resale_user layout's views: a cover image, price and state
 * text, and the layout root. Both inflate overloads build a new tree and pass it to bind, and bind
 * can also wrap a tree inflated elsewhere. bind looks up each child by id in a fixed order and
 * throws on the first one missing, so a finished binding holds no null view.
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
import net.tortenix.ui.widget.WrapContentDraweeView;

public final class ItemResaleUserBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final WrapContentDraweeView cover;

  @NonNull
  public final TextView price;

  /**
   * Same object as rootView, because bind fills it by casting the layout root rather than by
   * searching for a child.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView state;

  public ItemResaleUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull WrapContentDraweeView cover, @NonNull TextView price,
      @NonNull ConstraintLayout root, @NonNull TextView state) {
    this.rootView = rootView;
    this.cover = cover;
    this.price = price;
    this.root = root;
    this.state = state;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemResaleUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemResaleUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new item root instead of the parent, which is what
    // bind needs; attaching happens next and needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_resale_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemResaleUserBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so after a break it names the view that failed; if price
    // is absent, the message ends with that id's resource name, in the form package:id/price.
    missingId: {
      id = R.id.cover;
      WrapContentDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.state;
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      return new ItemResaleUserBinding((ConstraintLayout) rootView, cover, price, root, state);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
