/*
 * Gives typed access to the item_detection layout: a CardView root with nine child views, which
 * are a ConstraintLayout Group, a cover image, a right-side ImageView, five TextViews and a plain
 * View. The inflate overloads create the tree and pass the root to bind, which resolves every
 * child by id in a fixed order and throws on the first one missing, so a returned binding always
 * has every field set.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.WrapContentDraweeView;

public final class ItemDetectionBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * A ConstraintLayout Group: changing its visibility or elevation applies to each view it
   * references, and those references live in the layout, not here.
   */
  @NonNull
  public final Group buttonGroup;

  @NonNull
  public final WrapContentDraweeView cover;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView price;

  /**
   * Bound to R.id.priceDelete, the only id in this layout written in camel case.
   */
  @NonNull
  public final TextView priceDelete;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView time;

  /**
   * Typed only as View, so callers need a cast to reach any widget-specific methods.
   */
  @NonNull
  public final View type;

  public ItemDetectionBinding(@NonNull CardView rootView, @NonNull Group buttonGroup,
      @NonNull WrapContentDraweeView cover, @NonNull ImageView rightImage, @NonNull TextView name,
      @NonNull TextView price, @NonNull TextView priceDelete, @NonNull TextView text,
      @NonNull TextView time, @NonNull View type) {
    this.rootView = rootView;
    this.buttonGroup = buttonGroup;
    this.cover = cover;
    this.rightImage = rightImage;
    this.name = name;
    this.price = price;
    this.priceDelete = priceDelete;
    this.text = text;
    this.time = time;
    this.type = type;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so only the parent's LayoutParams are used; the addView below does
    // the attaching.
    View root = inflater.inflate(R.layout.item_detection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetectionBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below.
    int id;
    missingId: {
      // Nine lookups run in field order. For example, with priceDelete absent, button_group
      // through price are found, id ends as R.id.priceDelete and the message names it.
      id = R.id.button_group;
      Group buttonGroup = ViewBindings.findChildViewById(rootView, id);
      if (buttonGroup == null) {
        break missingId;
      }

      id = R.id.cover;
      WrapContentDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      // The rightImage field comes from R.id.img_right.
      id = R.id.img_right;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.priceDelete;
      TextView priceDelete = ViewBindings.findChildViewById(rootView, id);
      if (priceDelete == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.type;
      View type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; a root that is not a CardView makes the cast
      // throw.
      return new ItemDetectionBinding((CardView) rootView, buttonGroup, cover, rightImage, name,
          price, priceDelete, text, time, type);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
