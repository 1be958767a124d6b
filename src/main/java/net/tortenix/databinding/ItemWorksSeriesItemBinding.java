/*
 * Binds the item_works_series_item layout and holds each of its views in a final field: a
 * ShapeConstraintLayout root containing a cover, a rating, several text views, a Barrier and a
 * plain view named line1. inflate creates the tree and passes it to bind, which resolves all eight
 * children in a fixed order. It returns a binding only if every one of them exists. The first
 * absent ID aborts the lookup and is reported by resource name in a NullPointerException.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;

import net.tortenix.R;
import net.tortenix.ui.widget.WrapContentDraweeView;

public final class ItemWorksSeriesItemBinding implements ViewBinding {
  @NonNull
  public final ShapeConstraintLayout rootView;

  /**
   * A Barrier is a ConstraintLayout helper that positions other views rather than drawing content,
   * yet bind still treats it as required like the rest.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final WrapContentDraweeView cover;

  @NonNull
  public final TextView detail;

  /**
   * This field is typed only as View, so the layout may use any widget class for line1.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final ShapeTextView rating;

  @NonNull
  public final TextView secondTitle;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  public ItemWorksSeriesItemBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull WrapContentDraweeView cover, @NonNull TextView detail,
      @NonNull View line1, @NonNull ShapeTextView rating, @NonNull TextView secondTitle,
      @NonNull TextView time, @NonNull TextView title) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.cover = cover;
    this.detail = detail;
    this.line1 = line1;
    this.rating = rating;
    this.secondTitle = secondTitle;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorksSeriesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorksSeriesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, parent only supplies layout params at this point; the explicit addView below
    // attaches the root and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_works_series_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorksSeriesItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order barrier, cover, detail, line1, rating, second_title, time, title. A
    // break leaves id on the first one that returned null, so a layout missing both rating and
    // time reports rating.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.cover;
      WrapContentDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.rating;
      ShapeTextView rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.second_title;
      TextView secondTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondTitle == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ShapeConstraintLayout, or this cast throws ClassCastException.
      return new ItemWorksSeriesItemBinding((ShapeConstraintLayout) rootView, barrier, cover, detail,
          line1, rating, secondTitle, time, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
