/*
 * Binds the item_vendor_dialog_tag layout, a LinearLayout holding two text views and a StarsRating
 * view, to typed fields. inflate creates the view and delegates to bind. bind checks each required
 * child in turn and throws with the missing id's resource name if any is absent.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.StarsRating;

public final class ItemVendorDialogTagBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView rating;

  @NonNull
  public final StarsRating ratingBar;

  @NonNull
  public final TextView tag;

  /**
   * The root LinearLayout arrives twice, as rootView and as container, so both fields always refer
   * to the same object. The parameter order differs from the field order.
   */
  public ItemVendorDialogTagBinding(@NonNull LinearLayout rootView, @NonNull TextView rating,
      @NonNull StarsRating ratingBar, @NonNull LinearLayout container,
      @NonNull TextView tag) {
    this.rootView = rootView;
    this.container = container;
    this.rating = rating;
    this.ratingBar = ratingBar;
    this.tag = tag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVendorDialogTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVendorDialogTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens separately, so the returned view
    // is the item root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_vendor_dialog_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVendorDialogTagBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.rating;
      TextView rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      StarsRating ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // The container is the root itself, taken by cast between the lookups. A root that is not a
      // LinearLayout throws ClassCastException here, even if the tag child is also missing.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      return new ItemVendorDialogTagBinding(container, rating, ratingBar, container, tag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
