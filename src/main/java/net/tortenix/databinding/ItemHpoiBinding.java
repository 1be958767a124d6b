/*
 * Binds the item_hpoi layout, whose root is a CardView rather than a ConstraintLayout, to final
 * fields for eight children such as cover, price, title and txtDate. The inflate overloads build
 * the tree and hand it to bind. bind searches black_background through txt_date in order, stops at
 * the first one absent and throws with its resource name. Otherwise it wraps the CardView root and
 * all eight views.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.WrapContentDraweeView;

public final class ItemHpoiBinding implements ViewBinding {
  @NonNull
  public final androidx.cardview.widget.CardView rootView;

  @NonNull
  public final View blackBackground;

  @NonNull
  public final WrapContentDraweeView cover;

  @NonNull
  public final ImageView imgHorizontalMore;

  @NonNull
  public final View line1;

  @NonNull
  public final TextView price;

  @NonNull
  public final ImageView selectImg;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView txtDate;

  /**
   * Keeps the views exactly as passed; bind is the path that guarantees each one exists under the
   * root.
   */
  public ItemHpoiBinding(@NonNull androidx.cardview.widget.CardView rootView,
      @NonNull View blackBackground, @NonNull WrapContentDraweeView cover,
      @NonNull ImageView imgHorizontalMore, @NonNull View line1, @NonNull TextView price,
      @NonNull ImageView selectImg, @NonNull TextView title, @NonNull TextView txtDate) {
    this.rootView = rootView;
    this.blackBackground = blackBackground;
    this.cover = cover;
    this.imgHorizontalMore = imgHorizontalMore;
    this.line1 = line1;
    this.price = price;
    this.selectImg = selectImg;
    this.title = title;
    this.txtDate = txtDate;
  }

  /**
   * Returns the CardView type, so callers can reach card properties on the root without casting.
   */
  @Override
  @NonNull
  public androidx.cardview.widget.CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHpoiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHpoiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false; a non-null parent still shapes the layout params, and attaching
    // happens only through addView, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_hpoi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHpoiBinding bind(@NonNull View rootView) {
    // id is set before every lookup, so it names the missing view when the block is left early.
    int id;
    missingId: {
      // For example, if black_background is present but cover is absent, id becomes R.id.cover and
      // the six later IDs are never searched.
      id = R.id.black_background;
      View blackBackground = ViewBindings.findChildViewById(rootView, id);
      if (blackBackground == null) {
        break missingId;
      }

      id = R.id.cover;
      WrapContentDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.img_horizontal_more;
      ImageView imgHorizontalMore = ViewBindings.findChildViewById(rootView, id);
      if (imgHorizontalMore == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.select_img;
      ImageView selectImg = ViewBindings.findChildViewById(rootView, id);
      if (selectImg == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txt_date;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the tree's root is not a CardView, even when
      // all eight children were found.
      return new ItemHpoiBinding((androidx.cardview.widget.CardView) rootView, blackBackground, cover,
          imgHorizontalMore, line1, price, selectImg, title, txtDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
