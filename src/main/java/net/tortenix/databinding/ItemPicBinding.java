/*
 * Binds the clear button and the picture view of item_pic to fields over a ConstraintLayout root.
 * bind finds the two views by id and throws on the first missing one. The layout field is filled
 * from the root itself, so it always refers to the same object as rootView.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.WrapContentDraweeView;

public final class ItemPicBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClear;

  @NonNull
  public final WrapContentDraweeView imgPicture;

  /**
   * Same object as rootView; bind assigns both from the one root view.
   */
  @NonNull
  public final ConstraintLayout layout;

  public ItemPicBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClear,
      @NonNull WrapContentDraweeView imgPicture, @NonNull ConstraintLayout layout) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.imgPicture = imgPicture;
    this.layout = layout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only provides layout params, and addView attaches, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPicBinding bind(@NonNull View rootView) {
    // Set before each lookup, so a break leaves the missing view's id here.
    int id;
    missingId: {
      id = R.id.btn_clear;
      ImageView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.img_picture;
      WrapContentDraweeView imgPicture = ViewBindings.findChildViewById(rootView, id);
      if (imgPicture == null) {
        break missingId;
      }

      // No lookup: the root cast to ConstraintLayout serves as layout, so this step cannot break
      // out and does not change id.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      return new ItemPicBinding((ConstraintLayout) rootView, btnClear, imgPicture, layout);
    }
    // Example: if btn_clear is missing, id stays R.id.btn_clear and img_picture is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
