/*
 * Binds the dialog_menu_horizontal layout to typed fields for its divider, its GridPictureListPart
 * list and its cancel text. The inflate overloads inflate the layout, attach it by hand when
 * asked, and delegate to bind. bind resolves the three children in a fixed order and returns a
 * binding only if every one exists.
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
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.part.GridPictureListPart;

public final class DialogMenuHorizontalBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View line2;

  @NonNull
  public final GridPictureListPart list;

  @NonNull
  public final TextView textCancel;

  public DialogMenuHorizontalBinding(@NonNull ConstraintLayout rootView, @NonNull View line2,
      @NonNull GridPictureListPart list, @NonNull TextView textCancel) {
    this.rootView = rootView;
    this.line2 = line2;
    this.list = list;
    this.textCancel = textCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMenuHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMenuHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView keeps root pointing at the layout itself. That
    // is the view bind expects, because the inflater would otherwise hand back the parent.
    View root = inflater.inflate(R.layout.dialog_menu_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMenuHorizontalBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order line2, list, text_cancel, so when several views are absent only the
    // first of them is reported.
    missingId: {
      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.list;
      // findChildViewById is generic, so a view with this ID that is not a GridPictureListPart
      // fails with a ClassCastException at this assignment rather than with the missing-ID error.
      GridPictureListPart list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.text_cancel;
      TextView textCancel = ViewBindings.findChildViewById(rootView, id);
      if (textCancel == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout. It is not looked up by ID, so it can never
      // trigger the missing-ID path.
      return new DialogMenuHorizontalBinding((ConstraintLayout) rootView, line2, list, textCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
