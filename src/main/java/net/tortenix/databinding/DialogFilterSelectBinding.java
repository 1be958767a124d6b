/*
 * Holds typed references to the views of one inflated layout: a ConstraintLayout root with a
 * TextView and an HScrollPictureFliter inside it. inflate builds the view tree and passes it to
 * bind, which looks up each required child by id. If any child is missing, bind throws a
 * NullPointerException naming it, so a binding is only returned once every field is resolved.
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

import net.tortenix.ui.part.HScrollPictureFliter;

public final class DialogFilterSelectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final HScrollPictureFliter vsFliter;

  public DialogFilterSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textView, @NonNull HScrollPictureFliter vsFliter) {
    this.rootView = rootView;
    this.textView = textView;
    this.vsFliter = vsFliter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFilterSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still lets the inflater create layout params from
    // parent; attaching is done separately below, only on request.
    View root = inflater.inflate(2131493021, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFilterSelectBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding the id that was not found, so
    // the message below names that view.
    missingId: {
      id = 2131296406;
      TextView textView = (TextView) rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = 2131297120;
      HScrollPictureFliter vsFliter = (HScrollPictureFliter) rootView.findViewById(id);
      if (vsFliter == null) {
        break missingId;
      }

      return new DialogFilterSelectBinding((ConstraintLayout) rootView, textView, vsFliter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
