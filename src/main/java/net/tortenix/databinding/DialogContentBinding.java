/*
 * Holds typed references to the dialog_content layout's close button, copy button, content text
 * and title. Both inflate overloads build the layout and pass its root to bind. bind finds the
 * four views by id in order and throws a NullPointerException naming the first missing id instead
 * of returning a partial binding.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;

/** View binding for DialogContent.  */
public final class DialogContentBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootLayout;

  @NonNull public final ImageButton closeButton;

  /**
   * Bound from R.id.btn_copy as a TextView, not a Button.
   */
  @NonNull public final TextView copyButton;

  @NonNull public final TextView content;

  @NonNull public final TextView title;

  public DialogContentBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageButton closeButton, @NonNull TextView copyButton, @NonNull TextView content,
      @NonNull TextView title) {
    this.rootLayout = rootLayout;
    this.closeButton = closeButton;
    this.copyButton = copyButton;
    this.content = content;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation: parent only lends layout parameters, and attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContentBinding bind(@NonNull View rootView) {
    // Set before each lookup so the failed id is known after a break.
    int id;
    missingId: {
      id = R.id.btn_close;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.btn_copy;
      TextView copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Cast to ConstraintLayout after all four lookups succeed; another root type throws
      // ClassCastException.
      return new DialogContentBinding((ConstraintLayout) rootView, closeButton, copyButton, content,
          title);
    }
    // For example, with btn_close present but btn_copy absent, the message ends with the btn_copy
    // id's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
