/*
 * Gives typed access to the dialog_stickers_select layout: a root ConstraintLayout holding a
 * CheckBox, a TextView and an HScrollListPart. inflate turns the layout into views and calls bind.
 * bind finds the three children in a fixed order and builds the holder only if all are present.
 * Otherwise it throws, naming the first absent id.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.part.HScrollListPart;

public final class DialogStickersSelectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found under checkbox_upload_original. Like the other fields, it is set once in the constructor
   * and never reassigned.
   */
  @NonNull
  public final CheckBox checkboxUploadOriginal;

  @NonNull
  public final TextView clearSticker;

  @NonNull
  public final HScrollListPart list;

  public DialogStickersSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkboxUploadOriginal, @NonNull TextView clearSticker,
      @NonNull HScrollListPart list) {
    this.rootView = rootView;
    this.checkboxUploadOriginal = checkboxUploadOriginal;
    this.clearSticker = clearSticker;
    this.list = list;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStickersSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStickersSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-compatible layout params.
    // Attaching happens only when requested, and then parent must not be null.
    View root = inflater.inflate(R.layout.dialog_stickers_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStickersSelectBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A failed lookup jumps past the return to the error path below, with id still set to the view
    // that was not found. Lookups after it are skipped.
    missingId: {
      id = R.id.checkbox_upload_original;
      CheckBox checkboxUploadOriginal = ViewBindings.findChildViewById(rootView, id);
      if (checkboxUploadOriginal == null) {
        break missingId;
      }

      id = R.id.clear_sticker;
      TextView clearSticker = ViewBindings.findChildViewById(rootView, id);
      if (clearSticker == null) {
        break missingId;
      }

      id = R.id.list;
      HScrollListPart list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // This line is reached only after all three children are non-null. The cast expects the
      // layout root to be a ConstraintLayout.
      return new DialogStickersSelectBinding((ConstraintLayout) rootView, checkboxUploadOriginal,
          clearSticker, list);
    }
    // The exception text carries the full resource name of the first missing view, such as the
    // clear_sticker entry if only the checkbox was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
