/*
 * Wraps the popup_user_message layout, whose root is an ArrowRectangleView holding two TextViews.
 * bind casts the root first and then looks up user_copy and user_report; the root fills both
 * rootView and arrow, so those two fields are the same object. A missing text child is reported by
 * its resource name in a NullPointerException.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.ArrowRectangleView;

public final class PopupUserMessageBinding implements ViewBinding {
  @NonNull
  public final ArrowRectangleView rootView;

  @NonNull
  public final ArrowRectangleView arrow;

  @NonNull
  public final TextView copyText;

  @NonNull
  public final TextView reportText;

  public PopupUserMessageBinding(@NonNull ArrowRectangleView rootView,
      @NonNull ArrowRectangleView arrow, @NonNull TextView copyText, @NonNull TextView reportText) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.copyText = copyText;
    this.reportText = reportText;
  }

  @Override
  @NonNull
  public ArrowRectangleView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupUserMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupUserMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.popup_user_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupUserMessageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type fails with ClassCastException
      // instead of the missing-view exception.
      ArrowRectangleView arrow = (ArrowRectangleView) rootView;

      id = R.id.user_copy;
      TextView copyText = ViewBindings.findChildViewById(rootView, id);
      if (copyText == null) {
        break missingId;
      }

      id = R.id.user_report;
      TextView reportText = ViewBindings.findChildViewById(rootView, id);
      if (reportText == null) {
        break missingId;
      }

      // arrow is passed twice, once as the root and once as the arrow field.
      return new PopupUserMessageBinding(arrow, arrow, copyText, reportText);
    }
    // id is R.id.user_copy or R.id.user_report, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
