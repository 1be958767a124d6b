/*
 * Binds the item_forum_subscribe layout: a ConstraintLayout root and nine required child views,
 * kept in final fields. Both inflate overloads delegate to bind, which looks the children up in
 * ID-name order and constructs the binding only when all are present. Any miss aborts the lookup
 * and throws a NullPointerException carrying the resource name of the first ID not found. The root
 * must also be a ConstraintLayout for the final cast to succeed.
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

public final class ItemForumSubscribeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView countCare;

  @NonNull
  public final ImageView imageState;

  @NonNull
  public final ImageView imgCount;

  @NonNull
  public final TextView introducePlate;

  /**
   * A ConstraintLayout found below the root, distinct from rootView; bind checks it like any other
   * child.
   */
  @NonNull
  public final ConstraintLayout layoutState;

  @NonNull
  public final ImageView newImage;

  @NonNull
  public final TextView sortTips;

  @NonNull
  public final TextView statePlate;

  @NonNull
  public final TextView titlePlate;

  /**
   * Assigns the nine child references and the root verbatim; several parameters share the TextView
   * or ImageView type, so swapping two of them compiles but wires the wrong views.
   */
  public ItemForumSubscribeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView countCare, @NonNull ImageView imageState, @NonNull ImageView imgCount,
      @NonNull TextView introducePlate, @NonNull ConstraintLayout layoutState,
      @NonNull ImageView newImage, @NonNull TextView sortTips, @NonNull TextView statePlate,
      @NonNull TextView titlePlate) {
    this.rootView = rootView;
    this.countCare = countCare;
    this.imageState = imageState;
    this.imgCount = imgCount;
    this.introducePlate = introducePlate;
    this.layoutState = layoutState;
    this.newImage = newImage;
    this.sortTips = sortTips;
    this.statePlate = statePlate;
    this.titlePlate = titlePlate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemForumSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemForumSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned root is the inflated view itself; when
    // attachToParent is true the root is added to parent afterwards, which then must not be null.
    View root = inflater.inflate(R.layout.item_forum_subscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemForumSubscribeBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be named in the error.
    int id;
    // Lookups follow alphabetical ID order, not screen order; if img_count and title_plate were
    // both missing, the error names img_count, the earlier check.
    missingId: {
      id = R.id.count_care;
      TextView countCare = ViewBindings.findChildViewById(rootView, id);
      if (countCare == null) {
        break missingId;
      }

      id = R.id.image_state;
      ImageView imageState = ViewBindings.findChildViewById(rootView, id);
      if (imageState == null) {
        break missingId;
      }

      id = R.id.img_count;
      ImageView imgCount = ViewBindings.findChildViewById(rootView, id);
      if (imgCount == null) {
        break missingId;
      }

      id = R.id.introduce_plate;
      TextView introducePlate = ViewBindings.findChildViewById(rootView, id);
      if (introducePlate == null) {
        break missingId;
      }

      id = R.id.layout_state;
      // The local's declared type drives the generic lookup, so a layout change that gives
      // layout_state another class breaks here with ClassCastException.
      ConstraintLayout layoutState = ViewBindings.findChildViewById(rootView, id);
      if (layoutState == null) {
        break missingId;
      }

      id = R.id.new_image;
      ImageView newImage = ViewBindings.findChildViewById(rootView, id);
      if (newImage == null) {
        break missingId;
      }

      id = R.id.sort_tips;
      TextView sortTips = ViewBindings.findChildViewById(rootView, id);
      if (sortTips == null) {
        break missingId;
      }

      id = R.id.state_plate;
      TextView statePlate = ViewBindings.findChildViewById(rootView, id);
      if (statePlate == null) {
        break missingId;
      }

      id = R.id.title_plate;
      TextView titlePlate = ViewBindings.findChildViewById(rootView, id);
      if (titlePlate == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeeded; the root cast still fails if the layout's
      // top view stops being a ConstraintLayout.
      return new ItemForumSubscribeBinding((ConstraintLayout) rootView, countCare, imageState,
          imgCount, introducePlate, layoutState, newImage, sortTips, statePlate, titlePlate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
