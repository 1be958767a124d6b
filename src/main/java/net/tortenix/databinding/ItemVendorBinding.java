/*
 * Holds typed references into an inflated item_vendor layout whose root is a CardView, with a
 * drawee image view, a GridLayout, two LinearLayouts, a plain view and several text views. The
 * inflate overloads create the layout and hand it to bind. bind looks up each required child in a
 * fixed order and either returns a complete binding or throws before any object is built, so bind
 * never produces a binding with a null child.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.WrapContentDraweeView;

public final class ItemVendorBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final WrapContentDraweeView cover;

  @NonNull
  public final View diver1;

  @NonNull
  public final TextView emptyHobby;

  @NonNull
  public final GridLayout grida;

  @NonNull
  public final LinearLayout topConent1;

  @NonNull
  public final LinearLayout topConent2;

  @NonNull
  public final TextView vendorName;

  @NonNull
  public final TextView vendorNameCN;

  @NonNull
  public final TextView vendorPeriphery;

  public ItemVendorBinding(@NonNull CardView rootView, @NonNull WrapContentDraweeView cover,
      @NonNull View diver1, @NonNull TextView emptyHobby, @NonNull GridLayout grida,
      @NonNull LinearLayout topConent1, @NonNull LinearLayout topConent2,
      @NonNull TextView vendorName, @NonNull TextView vendorNameCN,
      @NonNull TextView vendorPeriphery) {
    this.rootView = rootView;
    this.cover = cover;
    this.diver1 = diver1;
    this.emptyHobby = emptyHobby;
    this.grida = grida;
    this.topConent1 = topConent1;
    this.topConent2 = topConent2;
    this.vendorName = vendorName;
    this.vendorNameCN = vendorNameCN;
    this.vendorPeriphery = vendorPeriphery;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVendorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVendorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply; with attachToRoot false the card
    // itself is returned. LayoutInflater would return the parent instead if it attached here.
    View root = inflater.inflate(R.layout.item_vendor, parent, false);
    // A true attachToParent requires a non-null parent, otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVendorBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Each lookup stores its id first, so a break always leaves id naming the first absent child.
    // For example, if cover and diver1 exist but empty_hobby does not, the block exits with id
    // equal to R.id.empty_hobby, and later children are never checked.
    missingId: {
      id = R.id.cover;
      WrapContentDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.diver1;
      View diver1 = ViewBindings.findChildViewById(rootView, id);
      if (diver1 == null) {
        break missingId;
      }

      id = R.id.empty_hobby;
      TextView emptyHobby = ViewBindings.findChildViewById(rootView, id);
      if (emptyHobby == null) {
        break missingId;
      }

      id = R.id.grida;
      GridLayout grida = ViewBindings.findChildViewById(rootView, id);
      if (grida == null) {
        break missingId;
      }

      id = R.id.top_conent1;
      LinearLayout topConent1 = ViewBindings.findChildViewById(rootView, id);
      if (topConent1 == null) {
        break missingId;
      }

      id = R.id.top_conent2;
      LinearLayout topConent2 = ViewBindings.findChildViewById(rootView, id);
      if (topConent2 == null) {
        break missingId;
      }

      id = R.id.vendor_name;
      TextView vendorName = ViewBindings.findChildViewById(rootView, id);
      if (vendorName == null) {
        break missingId;
      }

      id = R.id.vendor_nameCN;
      TextView vendorNameCN = ViewBindings.findChildViewById(rootView, id);
      if (vendorNameCN == null) {
        break missingId;
      }

      id = R.id.vendor_periphery;
      TextView vendorPeriphery = ViewBindings.findChildViewById(rootView, id);
      if (vendorPeriphery == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById covers descendants only.
      // A layout whose root is not a CardView fails here with ClassCastException instead of the
      // missing-view message.
      return new ItemVendorBinding((CardView) rootView, cover, diver1, emptyHobby, grida,
          topConent1, topConent2, vendorName, vendorNameCN, vendorPeriphery);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception text
    // shows the layout id by name rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
