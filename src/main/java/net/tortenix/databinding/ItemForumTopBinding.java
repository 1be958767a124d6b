/*
 * Binds the item_forum_top layout, whose ConstraintLayout root holds sixteen required children.
 * These form five groups, each a LinearLayout with two TextViews, plus one ImageView. The inflate
 * overloads delegate to bind, which checks every child in ID-name order. bind then either
 * constructs the binding or throws a NullPointerException naming the first ID it could not find.
 * Fields, constructor parameters and lookups all follow that same alphabetical order.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;

public final class ItemForumTopBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Fields are ordered by ID name, so fifth precedes first and fourth; the ordinal names say
   * nothing about position in this ordering.
   */
  @NonNull
  public final LinearLayout fifthLayout;

  @NonNull
  public final TextView fifthTitle;

  @NonNull
  public final TextView fifthTop;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final TextView firstTitle;

  @NonNull
  public final TextView firstTop;

  @NonNull
  public final LinearLayout fourthLayout;

  @NonNull
  public final TextView fourthTitle;

  @NonNull
  public final TextView fourthTop;

  @NonNull
  public final ImageView imgShow;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final TextView secondTitle;

  @NonNull
  public final TextView secondTop;

  @NonNull
  public final LinearLayout thirdLayout;

  @NonNull
  public final TextView thirdTitle;

  @NonNull
  public final TextView thirdTop;

  /**
   * Parameters follow the alphabetical ID order, not first-to-fifth; passing them in ordinal order
   * still compiles because the TextView and LinearLayout parameters share types, yet it binds each
   * field to the wrong view.
   */
  public ItemForumTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout fifthLayout, @NonNull TextView fifthTitle, @NonNull TextView fifthTop,
      @NonNull LinearLayout firstLayout, @NonNull TextView firstTitle, @NonNull TextView firstTop,
      @NonNull LinearLayout fourthLayout, @NonNull TextView fourthTitle,
      @NonNull TextView fourthTop, @NonNull ImageView imgShow, @NonNull LinearLayout secondLayout,
      @NonNull TextView secondTitle, @NonNull TextView secondTop, @NonNull LinearLayout thirdLayout,
      @NonNull TextView thirdTitle, @NonNull TextView thirdTop) {
    this.rootView = rootView;
    this.fifthLayout = fifthLayout;
    this.fifthTitle = fifthTitle;
    this.fifthTop = fifthTop;
    this.firstLayout = firstLayout;
    this.firstTitle = firstTitle;
    this.firstTop = firstTop;
    this.fourthLayout = fourthLayout;
    this.fourthTitle = fourthTitle;
    this.fourthTop = fourthTop;
    this.imgShow = imgShow;
    this.secondLayout = secondLayout;
    this.secondTitle = secondTitle;
    this.secondTop = secondTop;
    this.thirdLayout = thirdLayout;
    this.thirdTitle = thirdTitle;
    this.thirdTop = thirdTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemForumTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemForumTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater uses parent only for layout parameters; the later
    // addView is the sole attachment and requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_forum_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemForumTopBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be named in the error.
    int id;
    // Sixteen lookups run one after another and any null jumps past the return; for example, with
    // first_title and third_top both absent, the message names first_title because first comes
    // before third alphabetically.
    missingId: {
      id = R.id.fifth_layout;
      // If the layout declares a different class under this ID, the generic lookup's result fails
      // the typed assignment with ClassCastException rather than being treated as missing.
      LinearLayout fifthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fifthLayout == null) {
        break missingId;
      }

      id = R.id.fifth_title;
      TextView fifthTitle = ViewBindings.findChildViewById(rootView, id);
      if (fifthTitle == null) {
        break missingId;
      }

      id = R.id.fifth_top;
      TextView fifthTop = ViewBindings.findChildViewById(rootView, id);
      if (fifthTop == null) {
        break missingId;
      }

      id = R.id.first_layout;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.first_title;
      TextView firstTitle = ViewBindings.findChildViewById(rootView, id);
      if (firstTitle == null) {
        break missingId;
      }

      id = R.id.first_top;
      TextView firstTop = ViewBindings.findChildViewById(rootView, id);
      if (firstTop == null) {
        break missingId;
      }

      id = R.id.fourth_layout;
      LinearLayout fourthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthLayout == null) {
        break missingId;
      }

      id = R.id.fourth_title;
      TextView fourthTitle = ViewBindings.findChildViewById(rootView, id);
      if (fourthTitle == null) {
        break missingId;
      }

      id = R.id.fourth_top;
      TextView fourthTop = ViewBindings.findChildViewById(rootView, id);
      if (fourthTop == null) {
        break missingId;
      }

      // The only image view in this binding, checked between the fourth and second groups because
      // img sorts between those names.
      id = R.id.img_show;
      ImageView imgShow = ViewBindings.findChildViewById(rootView, id);
      if (imgShow == null) {
        break missingId;
      }

      id = R.id.second_layout;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.second_title;
      TextView secondTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondTitle == null) {
        break missingId;
      }

      id = R.id.second_top;
      TextView secondTop = ViewBindings.findChildViewById(rootView, id);
      if (secondTop == null) {
        break missingId;
      }

      id = R.id.third_layout;
      LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = R.id.third_title;
      TextView thirdTitle = ViewBindings.findChildViewById(rootView, id);
      if (thirdTitle == null) {
        break missingId;
      }

      id = R.id.third_top;
      TextView thirdTop = ViewBindings.findChildViewById(rootView, id);
      if (thirdTop == null) {
        break missingId;
      }

      // Runs only when every lookup found its view; the cast further requires the inflated root to
      // be a ConstraintLayout.
      return new ItemForumTopBinding((ConstraintLayout) rootView, fifthLayout, fifthTitle, fifthTop,
          firstLayout, firstTitle, firstTop, fourthLayout, fourthTitle, fourthTop, imgShow,
          secondLayout, secondTitle, secondTop, thirdLayout, thirdTitle, thirdTop);
    }
    // id still holds the ID that failed, and getResourceName expands it to package:type/entry form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
