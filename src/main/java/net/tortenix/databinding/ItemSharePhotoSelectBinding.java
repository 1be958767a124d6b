/*
 * Binds the item_share_photo_select layout, whose root is a ShapeConstraintLayout holding one
 * cover image. inflate delegates to bind, which needs only the cover lookup to succeed; root and
 * rootView then refer to the same cast object.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;

public final class ItemSharePhotoSelectBinding implements ViewBinding {
  @NonNull
  public final ShapeConstraintLayout rootView;

  @NonNull
  public final MyDraweeView cover;

  /**
   * Same view as rootView, kept as a separate field; bind sets both from one cast.
   */
  @NonNull
  public final ShapeConstraintLayout root;

  public ItemSharePhotoSelectBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull MyDraweeView cover, @NonNull ShapeConstraintLayout root) {
    this.rootView = rootView;
    this.cover = cover;
    this.root = root;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSharePhotoSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSharePhotoSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the item root, not the parent, reaches bind; attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_share_photo_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSharePhotoSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cover;
      MyDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      // If the root is not a ShapeConstraintLayout, this cast throws ClassCastException rather
      // than the missing-view NullPointerException.
      ShapeConstraintLayout root = (ShapeConstraintLayout) rootView;

      return new ItemSharePhotoSelectBinding((ShapeConstraintLayout) rootView, cover, root);
    }
    // cover is the only lookup that can break out, so this message always names the cover id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
