/*
 * Binds the item_hobby_picture layout: a ConstraintLayout root holding cover, a
 * WrapContentDraweeView, and longPicture, a ShapeTextView. The inflate overloads create the tree,
 * optionally add it to a parent, and pass it to bind. bind requires both children and otherwise
 * throws with the missing ID's name. Here the root is kept only as rootView, with no second field
 * for it.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;

import net.tortenix.R;
import net.tortenix.ui.widget.WrapContentDraweeView;

public final class ItemHobbyPictureBinding implements ViewBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final WrapContentDraweeView cover;

  @NonNull
  public final ShapeTextView longPicture;

  public ItemHobbyPictureBinding(
      @NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull WrapContentDraweeView cover, @NonNull ShapeTextView longPicture) {
    this.rootView = rootView;
    this.cover = cover;
    this.longPicture = longPicture;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHobbyPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHobbyPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; with attachToParent true, the root is added afterwards by
    // addView, so parent must then be non-null.
    View root = inflater.inflate(R.layout.item_hobby_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHobbyPictureBinding bind(@NonNull View rootView) {
    // If cover is absent, id stays R.id.cover and long_picture is never searched.
    int id;
    missingId: {
      id = R.id.cover;
      WrapContentDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.long_picture;
      ShapeTextView longPicture = ViewBindings.findChildViewById(rootView, id);
      if (longPicture == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // even when both children exist.
      return new ItemHobbyPictureBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
          cover, longPicture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
