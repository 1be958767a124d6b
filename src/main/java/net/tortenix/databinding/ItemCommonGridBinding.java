/*
 * Gives typed access to the item_common_grid layout: a CardView root with a cover image and a
 * title TextView. The inflate overloads build the tree and pass its root to bind, which resolves
 * both children by id and either returns a fully set binding or throws.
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
import net.tortenix.ui.widget.WrapContentDraweeView;

public final class ItemCommonGridBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * Looked up under R.id.img_cover rather than an id named cover.
   */
  @NonNull
  public final WrapContentDraweeView cover;

  /**
   * Looked up under R.id.txt_title.
   */
  @NonNull
  public final TextView title;

  public ItemCommonGridBinding(@NonNull CardView rootView, @NonNull WrapContentDraweeView cover,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cover = cover;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommonGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommonGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_common_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommonGridBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below.
    int id;
    missingId: {
      // img_cover is searched first, so a layout lacking both children reports img_cover.
      id = R.id.img_cover;
      WrapContentDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a child of the card instead of the
      // CardView root itself.
      return new ItemCommonGridBinding((CardView) rootView, cover, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
