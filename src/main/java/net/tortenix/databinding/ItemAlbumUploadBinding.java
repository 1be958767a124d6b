/*
 * Binds the item_album_upload layout, whose ConstraintLayout root holds a cover view and a
 * ShapeTextView, into final fields. The inflate methods inflate the root without attaching it, add
 * it to parent only on request, and then call bind. bind looks up cover and then txt_is_cover, and
 * throws on the first one that is missing.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;

public final class ItemAlbumUploadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MyDraweeView cover;

  @NonNull
  public final ShapeTextView txtIsCover;

  public ItemAlbumUploadBinding(@NonNull ConstraintLayout rootView, @NonNull MyDraweeView cover,
      @NonNull ShapeTextView txtIsCover) {
    this.rootView = rootView;
    this.cover = cover;
    this.txtIsCover = txtIsCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added with parent.addView, so attachToParent set to true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_album_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumUploadBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // cover is checked before txt_is_cover, so if both are missing the message names cover.
    missingId: {
      id = R.id.cover;
      MyDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.txt_is_cover;
      ShapeTextView txtIsCover = ViewBindings.findChildViewById(rootView, id);
      if (txtIsCover == null) {
        break missingId;
      }

      // The cast of the root to ConstraintLayout runs only after both lookups have succeeded.
      return new ItemAlbumUploadBinding((ConstraintLayout) rootView, cover, txtIsCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
