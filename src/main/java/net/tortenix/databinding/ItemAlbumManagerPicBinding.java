/*
 * Wraps an inflated album-manager picture item and exposes its cover image and two text views as
 * typed fields. A caller either inflates the item layout with inflate, which hands the new root to
 * bind, or passes an existing root straight to bind. bind looks up each required child by id in a
 * fixed order. It builds the binding only when all three are found, and otherwise throws an
 * exception naming the first one that is missing.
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
import net.tortenix.ui.widget.MyDraweeView;

public final class ItemAlbumManagerPicBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final MyDraweeView cover;

  @NonNull
  public final TextView txtIsCover;

  @NonNull
  public final TextView txtRemark;

  public ItemAlbumManagerPicBinding(@NonNull ConstraintLayout root, @NonNull MyDraweeView cover,
      @NonNull TextView txtIsCover, @NonNull TextView txtRemark) {
    this.root = root;
    this.cover = cover;
    this.txtIsCover = txtIsCover;
    this.txtRemark = txtRemark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemAlbumManagerPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumManagerPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that inflate returns the item's own root rather than parent,
    // which is what bind needs. parent is still passed so that it can supply LayoutParams for that
    // root.
    View root = inflater.inflate(R.layout.item_album_manager_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumManagerPicBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cover;
      MyDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.txt_is_cover;
      TextView txtIsCover = ViewBindings.findChildViewById(rootView, id);
      if (txtIsCover == null) {
        break missingId;
      }

      id = R.id.txt_remark;
      TextView txtRemark = ViewBindings.findChildViewById(rootView, id);
      if (txtRemark == null) {
        break missingId;
      }

      return new ItemAlbumManagerPicBinding((ConstraintLayout) rootView, cover, txtIsCover,
          txtRemark);
    }
    // Example: if cover and txt_is_cover are found but txt_remark is not, id still holds
    // R.id.txt_remark here, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
