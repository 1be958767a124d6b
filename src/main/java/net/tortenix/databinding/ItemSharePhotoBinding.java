/*
 * Binds the item_share_photo layout, exposing its cover image and the txtIsCover shape text view
 * under a ConstraintLayout root. inflate builds the tree and passes it to bind, and bind resolves
 * both children by id, throwing with the missing id's resource name if either is absent.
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

public final class ItemSharePhotoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MyDraweeView cover;

  @NonNull
  public final ShapeTextView txtIsCover;

  public ItemSharePhotoBinding(@NonNull ConstraintLayout rootView, @NonNull MyDraweeView cover,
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
  public static ItemSharePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSharePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is only ever attached by the addView below, so a parent passed with attachToParent
    // false serves just to supply LayoutParams.
    View root = inflater.inflate(R.layout.item_share_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSharePhotoBinding bind(@NonNull View rootView) {
    int id;
    // Two lookups; if cover is missing, txt_is_cover is never searched and the message names
    // cover.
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

      // Reached only after both lookups succeed; the cast throws ClassCastException if the layout
      // root is not a ConstraintLayout.
      return new ItemSharePhotoBinding((ConstraintLayout) rootView, cover, txtIsCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
