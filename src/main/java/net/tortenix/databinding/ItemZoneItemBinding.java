/*
 * Binds the item_zone_item layout, a CardView root holding a cover image, a name and a sub-info
 * text. inflate creates the tree and delegates to bind, which looks up cover, name and sub_info in
 * that order. It either returns a binding with all three or throws for the first one that is
 * absent.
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

public final class ItemZoneItemBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final MyDraweeView cover;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView subInfo;

  public ItemZoneItemBinding(@NonNull CardView rootView, @NonNull MyDraweeView cover,
      @NonNull TextView name, @NonNull TextView subInfo) {
    this.rootView = rootView;
    this.cover = cover;
    this.name = name;
    this.subInfo = subInfo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZoneItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZoneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still uses parent for the root's layout params; addView
    // attaches the root only when requested, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_zone_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZoneItemBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is assigned to id before its lookup, so a break carries that ID out of the block to
    // the error message; a layout that has cover but lacks name reports name.
    missingId: {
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

      id = R.id.sub_info;
      TextView subInfo = ViewBindings.findChildViewById(rootView, id);
      if (subInfo == null) {
        break missingId;
      }

      return new ItemZoneItemBinding((CardView) rootView, cover, name, subInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
