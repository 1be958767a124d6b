/*
 * Binds the item_resale_pic layout, a ConstraintLayout root with a single cover image. With only
 * one child there is no labelled block: bind checks the one lookup directly and throws with the
 * resource name if it is absent.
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

import net.tortenix.R;
import net.tortenix.ui.widget.WrapContentDraweeView;

public final class ItemResalePicBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from R.id.cover, so the layout id is cover even though the field is coverImage.
   */
  @NonNull
  public final WrapContentDraweeView coverImage;

  public ItemResalePicBinding(@NonNull ConstraintLayout rootView,
      @NonNull WrapContentDraweeView coverImage) {
    this.rootView = rootView;
    this.coverImage = coverImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemResalePicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemResalePicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation followed by an optional addView; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_resale_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemResalePicBinding bind(@NonNull View rootView) {
    int id = R.id.cover;
    WrapContentDraweeView coverImage = ViewBindings.findChildViewById(rootView, id);
    if (coverImage == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Returned only after the cover lookup succeeded; the cast assumes a ConstraintLayout root.
    return new ItemResalePicBinding((ConstraintLayout) rootView, coverImage);
  }
}
