/*
 * Binds the item_series_relate_series layout: a cover image plus hobbyCount and seriesName text
 * under a ConstraintLayout root. Both inflate overloads produce a tree, attached or not, and defer
 * to bind. bind resolves the three children in order and either returns a complete binding or
 * throws, naming the missing id.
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
import net.tortenix.ui.widget.WrapContentDraweeView;

public final class ItemSeriesRelateSeriesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final WrapContentDraweeView cover;

  @NonNull
  public final TextView hobbyCount;

  @NonNull
  public final TextView seriesName;

  public ItemSeriesRelateSeriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull WrapContentDraweeView cover, @NonNull TextView hobbyCount,
      @NonNull TextView seriesName) {
    this.rootView = rootView;
    this.cover = cover;
    this.hobbyCount = hobbyCount;
    this.seriesName = seriesName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSeriesRelateSeriesBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the returned root stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSeriesRelateSeriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is fixed because with true the inflater returns the parent, and bind would then
    // receive the parent instead of the item root.
    View root = inflater.inflate(R.layout.item_series_relate_series, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSeriesRelateSeriesBinding bind(@NonNull View rootView) {
    int id;
    // The order cover, hobby_count, series_name decides which id is reported when several are
    // missing: only the first failure is seen.
    missingId: {
      id = R.id.cover;
      WrapContentDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.hobby_count;
      TextView hobbyCount = ViewBindings.findChildViewById(rootView, id);
      if (hobbyCount == null) {
        break missingId;
      }

      id = R.id.series_name;
      TextView seriesName = ViewBindings.findChildViewById(rootView, id);
      if (seriesName == null) {
        break missingId;
      }

      return new ItemSeriesRelateSeriesBinding((ConstraintLayout) rootView, cover, hobbyCount,
          seriesName);
    }
    // Builds the NullPointerException message from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
