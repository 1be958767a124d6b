/*
 * Gives typed access to the part_resale_filter_bar layout: a ConstraintLayout root with four
 * ImageViews and four TextViews, one of each per id suffix category, purity, region and type. The
 * inflate overloads create the view unattached, optionally add it to a parent and call bind; bind
 * resolves all eight children in a fixed order and throws with the first missing id's resource
 * name. A returned instance therefore has every field set and holds no other state.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;

public final class PartResaleFilterBarBinding implements ViewBinding {
  /**
   * The root cast to ConstraintLayout by bind, returned unchanged by getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Each img and txt field pair comes from ids with the same suffix, e.g. imgRegion from
   * R.id.img_region and txtRegion from R.id.txt_region.
   */
  @NonNull
  public final ImageView imgCategory;

  @NonNull
  public final ImageView imgPurity;

  @NonNull
  public final ImageView imgRegion;

  @NonNull
  public final ImageView imgType;

  @NonNull
  public final TextView txtCategory;

  @NonNull
  public final TextView txtPurity;

  @NonNull
  public final TextView txtRegion;

  @NonNull
  public final TextView txtType;

  public PartResaleFilterBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgCategory, @NonNull ImageView imgPurity, @NonNull ImageView imgRegion,
      @NonNull ImageView imgType, @NonNull TextView txtCategory, @NonNull TextView txtPurity,
      @NonNull TextView txtRegion, @NonNull TextView txtType) {
    this.rootView = rootView;
    this.imgCategory = imgCategory;
    this.imgPurity = imgPurity;
    this.imgRegion = imgRegion;
    this.imgType = imgType;
    this.txtCategory = txtCategory;
    this.txtPurity = txtPurity;
    this.txtRegion = txtRegion;
    this.txtType = txtType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartResaleFilterBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartResaleFilterBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflate keeps the returned view as the layout root; parent, when given, only
    // supplies layout params until added below.
    View root = inflater.inflate(R.layout.part_resale_filter_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartResaleFilterBarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // All four images are resolved before any text, so with img_type and txt_category both missing
    // the message names img_type.
    missingId: {
      id = R.id.img_category;
      ImageView imgCategory = ViewBindings.findChildViewById(rootView, id);
      if (imgCategory == null) {
        break missingId;
      }

      id = R.id.img_purity;
      ImageView imgPurity = ViewBindings.findChildViewById(rootView, id);
      if (imgPurity == null) {
        break missingId;
      }

      id = R.id.img_region;
      ImageView imgRegion = ViewBindings.findChildViewById(rootView, id);
      if (imgRegion == null) {
        break missingId;
      }

      id = R.id.img_type;
      ImageView imgType = ViewBindings.findChildViewById(rootView, id);
      if (imgType == null) {
        break missingId;
      }

      id = R.id.txt_category;
      TextView txtCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtCategory == null) {
        break missingId;
      }

      id = R.id.txt_purity;
      TextView txtPurity = ViewBindings.findChildViewById(rootView, id);
      if (txtPurity == null) {
        break missingId;
      }

      id = R.id.txt_region;
      TextView txtRegion = ViewBindings.findChildViewById(rootView, id);
      if (txtRegion == null) {
        break missingId;
      }

      id = R.id.txt_type;
      TextView txtType = ViewBindings.findChildViewById(rootView, id);
      if (txtType == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new PartResaleFilterBarBinding((ConstraintLayout) rootView, imgCategory, imgPurity,
          imgRegion, imgType, txtCategory, txtPurity, txtRegion, txtType);
    }
    // id still holds the lookup that failed, which getResourceName turns into the name in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
