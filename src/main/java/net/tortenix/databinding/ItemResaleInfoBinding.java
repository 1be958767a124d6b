/*
 * Binds the item_resale_info layout to fourteen child fields under a ConstraintLayout root: two
 * container layouts, two image views, a ShapeTextView, two plain views and several text views.
 * inflate always finishes in bind, and bind can also be called alone on a root that was inflated
 * elsewhere. It checks the fourteen ids in declaration order, throws for the first one that is
 * missing, and otherwise builds the binding. Container views are bound as well as leaf views, so
 * every one of them must keep its id in the layout.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;
import net.tortenix.ui.widget.WrapContentDraweeView;

public final class ItemResaleInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Resolved as WrapContentDraweeView, while cover below is a MyDraweeView; the layout must
   * declare each with the matching class.
   */
  @NonNull
  public final WrapContentDraweeView advertCover;

  /**
   * A child container, separate from rootView even though both are ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout advertLayout;

  @NonNull
  public final TextView area;

  @NonNull
  public final MyDraweeView cover;

  @NonNull
  public final TextView hobbyTitle;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final RelativeLayout outAdvertLayout;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView purity;

  @NonNull
  public final TextView time;

  /**
   * ShapeTextView comes from the com.hjq.shape library; the lookup casts to it, so a plain
   * TextView at this id would fail.
   */
  @NonNull
  public final ShapeTextView tips;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView transferPrice;

  public ItemResaleInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull WrapContentDraweeView advertCover, @NonNull ConstraintLayout advertLayout,
      @NonNull TextView area, @NonNull MyDraweeView cover, @NonNull TextView hobbyTitle,
      @NonNull View line1, @NonNull View line2, @NonNull RelativeLayout outAdvertLayout,
      @NonNull TextView price, @NonNull TextView purity, @NonNull TextView time,
      @NonNull ShapeTextView tips, @NonNull TextView title, @NonNull TextView transferPrice) {
    this.rootView = rootView;
    this.advertCover = advertCover;
    this.advertLayout = advertLayout;
    this.area = area;
    this.cover = cover;
    this.hobbyTitle = hobbyTitle;
    this.line1 = line1;
    this.line2 = line2;
    this.outAdvertLayout = outAdvertLayout;
    this.price = price;
    this.purity = purity;
    this.time = time;
    this.tips = tips;
    this.title = title;
    this.transferPrice = transferPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemResaleInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the full overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemResaleInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating; passing true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.item_resale_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemResaleInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.advert_cover;
      WrapContentDraweeView advertCover = ViewBindings.findChildViewById(rootView, id);
      if (advertCover == null) {
        break missingId;
      }

      // The container is checked even though advert_cover was already found; a layout that keeps
      // advert_cover but drops advert_layout still fails here.
      id = R.id.advert_layout;
      ConstraintLayout advertLayout = ViewBindings.findChildViewById(rootView, id);
      if (advertLayout == null) {
        break missingId;
      }

      id = R.id.area;
      TextView area = ViewBindings.findChildViewById(rootView, id);
      if (area == null) {
        break missingId;
      }

      id = R.id.cover;
      MyDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.hobby_title;
      TextView hobbyTitle = ViewBindings.findChildViewById(rootView, id);
      if (hobbyTitle == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.out_advert_layout;
      RelativeLayout outAdvertLayout = ViewBindings.findChildViewById(rootView, id);
      if (outAdvertLayout == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.purity;
      TextView purity = ViewBindings.findChildViewById(rootView, id);
      if (purity == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tips;
      ShapeTextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.transfer_price;
      TextView transferPrice = ViewBindings.findChildViewById(rootView, id);
      if (transferPrice == null) {
        break missingId;
      }

      // All fourteen lookups passed; the root cast is the last check and throws ClassCastException
      // for a root that is not a ConstraintLayout.
      return new ItemResaleInfoBinding((ConstraintLayout) rootView, advertCover, advertLayout, area,
          cover, hobbyTitle, line1, line2, outAdvertLayout, price, purity, time, tips, title,
          transferPrice);
    }
    // id holds the last id tried, which is the one that was absent; for example, if only
    // transfer_price is missing, every earlier check passed and the message names transfer_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
