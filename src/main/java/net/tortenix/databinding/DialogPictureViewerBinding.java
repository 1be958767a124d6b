/*
 * Holds the close button and PhotoDraweeView of the dialog_picture_viewer layout, with a
 * ConstraintLayout root. Every inflate path ends in bind, and bind returns a binding only after
 * both children are found by ID. Otherwise it throws with the missing resource name.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.relex.photodraweeview.PhotoDraweeView;

import net.tortenix.R;

public final class DialogPictureViewerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final PhotoDraweeView photoView;

  public DialogPictureViewerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnClose, @NonNull PhotoDraweeView photoView) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPictureViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the viewer's root is not attached until the caller adds it to a window
    // or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPictureViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent's LayoutParams apply even when attachToParent is false, because the parent is
    // still passed to the inflater.
    View root = inflater.inflate(R.layout.dialog_picture_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPictureViewerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Declared as ImageButton, so a different view class carrying R.id.btn_close fails with a
      // ClassCastException here.
      id = R.id.btn_close;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.photo_view;
      // PhotoDraweeView comes from the me.relex.photodraweeview library, and the layout must
      // declare exactly that class or a subclass of it for this ID.
      PhotoDraweeView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      // Only the two found children and the cast root reach the constructor. A root that is not a
      // ConstraintLayout throws a ClassCastException here.
      return new DialogPictureViewerBinding((ConstraintLayout) rootView, btnClose, photoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
