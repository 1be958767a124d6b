/*
 * Binds the item_order_detail layout to typed fields. It holds the root and five descendants: a
 * cover image and four text views. The inflate overloads build the tree and hand it to bind. Bind
 * looks up cover, differ, initial_price, item_title and price in that order. The first missing one
 * ends binding with a NullPointerException that names its resource. There is no container alias;
 * the root is cast to ConstraintLayout only when the instance is created.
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

public final class ItemOrderDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as MyDraweeView, so the view under id cover must be of that class or the lookup's
   * assignment throws ClassCastException.
   */
  @NonNull
  public final MyDraweeView cover;

  @NonNull
  public final TextView differ;

  @NonNull
  public final TextView initialPrice;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView price;

  /**
   * Assigns each argument as given. Only bind checks that none is null.
   */
  public ItemOrderDetailBinding(@NonNull ConstraintLayout rootView, @NonNull MyDraweeView cover,
      @NonNull TextView differ, @NonNull TextView initialPrice, @NonNull TextView itemTitle,
      @NonNull TextView price) {
    this.rootView = rootView;
    this.cover = cover;
    this.differ = differ;
    this.initialPrice = initialPrice;
    this.itemTitle = itemTitle;
    this.price = price;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so no parent layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached only by the addView call below, which fails on a null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // If both differ and price are missing, the message names differ, because it is checked
      // before price.
      id = R.id.cover;
      MyDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.differ;
      TextView differ = ViewBindings.findChildViewById(rootView, id);
      if (differ == null) {
        break missingId;
      }

      // The initialPrice field comes from the id initial_price, and itemTitle comes from
      // item_title.
      id = R.id.initial_price;
      TextView initialPrice = ViewBindings.findChildViewById(rootView, id);
      if (initialPrice == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // The root is cast here and nowhere earlier. A root that is not a ConstraintLayout gets
      // through all five lookups and then throws ClassCastException.
      return new ItemOrderDetailBinding((ConstraintLayout) rootView, cover, differ, initialPrice,
          itemTitle, price);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
