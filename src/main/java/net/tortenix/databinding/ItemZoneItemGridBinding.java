/*
 * Binds the item_zone_item_grid layout: a CardView root with a badge, a cover image, a name and a
 * release-year text. inflate builds the tree and calls bind, which resolves badge, cover, name and
 * release_year in that order. It returns a binding only when all four are found, and names the
 * first missing one in a NullPointerException.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;

public final class ItemZoneItemGridBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView badge;

  @NonNull
  public final MyDraweeView cover;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView releaseYear;

  public ItemZoneItemGridBinding(@NonNull CardView rootView, @NonNull TextView badge,
      @NonNull MyDraweeView cover, @NonNull TextView name, @NonNull TextView releaseYear) {
    this.rootView = rootView;
    this.badge = badge;
    this.cover = cover;
    this.name = name;
    this.releaseYear = releaseYear;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZoneItemGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZoneItemGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only provides layout params to the inflated root; the addView below attaches the
    // root when attachToParent is true, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_zone_item_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZoneItemGridBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup jump to the single error path with id still
    // holding the missing view's ID; badge is checked first, so a layout lacking both badge and
    // cover reports badge.
    missingId: {
      id = R.id.badge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.cover;
      MyDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.release_year;
      TextView releaseYear = ViewBindings.findChildViewById(rootView, id);
      if (releaseYear == null) {
        break missingId;
      }

      return new ItemZoneItemGridBinding((CardView) rootView, badge, cover, name, releaseYear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
