/*
 * Wraps the dialog_menu_item layout, whose root is a LinearLayout holding a divider, a
 * VScrollListPart list and a cancel text. Callers obtain an instance through inflate or bind, and
 * bind verifies every required child before the constructor runs. The fields therefore never hold
 * null.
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

import net.tortenix.R;
import net.tortenix.ui.part.VScrollListPart;

public final class DialogMenuItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View line1;

  @NonNull
  public final VScrollListPart list;

  @NonNull
  public final TextView textCancel;

  public DialogMenuItemBinding(@NonNull LinearLayout rootView, @NonNull View line1,
      @NonNull VScrollListPart list, @NonNull TextView textCancel) {
    this.rootView = rootView;
    this.line1 = line1;
    this.list = list;
    this.textCancel = textCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the layout is measured without a parent's LayoutParams
    // until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMenuItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit: any missing view breaks out to the code that
    // throws, and only a full match reaches the return.
    missingId: {
      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.list;
      // If the view with R.id.list is not a VScrollListPart, the assignment throws a
      // ClassCastException instead of the NullPointerException below.
      VScrollListPart list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.text_cancel;
      TextView textCancel = ViewBindings.findChildViewById(rootView, id);
      if (textCancel == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout, and getRoot later returns
      // that same object.
      return new DialogMenuItemBinding((LinearLayout) rootView, line1, list, textCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
