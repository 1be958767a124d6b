/*
 * Binds the dialog_second_hand_content layout, exposing a content TextView, a VScrollListPart list
 * and a textCancel TextView under a LinearLayout root. bind resolves the three in that order and
 * either returns a filled holder or throws for the first one missing; both inflate overloads end
 * in bind.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.ui.part.VScrollListPart;

import net.tortenix.R;

public final class DialogSecondHandContentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final VScrollListPart list;

  @NonNull
  public final TextView textCancel;

  private DialogSecondHandContentBinding(@NonNull LinearLayout rootView, @NonNull TextView content, @NonNull VScrollListPart list, @NonNull TextView textCancel) {
    this.rootView = rootView;
    this.content = content;
    this.list = list;
    this.textCancel = textCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSecondHandContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached view, as there is no parent to attach to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSecondHandContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root; attaching, if asked, follows and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.dialog_second_hand_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSecondHandContentBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id holds the id of the first missing child, since each lookup sets it
    // beforehand.
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.list;
      VScrollListPart list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.text_cancel;
      TextView textCancel = ViewBindings.findChildViewById(rootView, id);
      if (textCancel == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; a root that is not a LinearLayout fails the
      // cast here.
      return new DialogSecondHandContentBinding((LinearLayout) rootView, content, list, textCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
