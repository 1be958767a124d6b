/*
 * Wraps the wrapper_face_text layout, which has only a FrameLayout root, so the binding holds just
 * that root. No child ids are looked up; bind rejects null and casts the view.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.tortenix.R;

public final class WrapperFaceTextBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public WrapperFaceTextBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WrapperFaceTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WrapperFaceTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent by hand; with attachToParent true a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.wrapper_face_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WrapperFaceTextBinding bind(@NonNull View rootView) {
    // Needed because casting null succeeds, which would otherwise build a binding with a null
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root view is not a FrameLayout.
    return new WrapperFaceTextBinding((FrameLayout) rootView);
  }
}
