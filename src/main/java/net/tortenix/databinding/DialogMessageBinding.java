/*
 * Exposes the views of the dialog_message layout, a CardView holding a container, title, message,
 * divider and confirm and cancel texts. The field names differ from the layout IDs, so bind is
 * where each field is matched to its ID. Both inflate overloads funnel into bind, which throws on
 * the first required view it cannot find. Otherwise it passes every view to the constructor, which
 * stores them unchanged.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;

public final class DialogMessageBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * Filled from R.id.ll_ui_container. The other fields follow the same mapping: cancelText from
   * tv_ui_cancel, confirmText from tv_ui_confirm, line from tv_ui_line, messageText from
   * tv_ui_message and titleText from tv_ui_title.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView cancelText;

  /**
   * Declared as AppCompatTextView, unlike the other texts, so the view carrying tv_ui_confirm must
   * be that class or a subclass of it.
   */
  @NonNull
  public final AppCompatTextView confirmText;

  @NonNull
  public final View line;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  public DialogMessageBinding(@NonNull CardView rootView, @NonNull LinearLayout container,
      @NonNull TextView cancelText, @NonNull AppCompatTextView confirmText, @NonNull View line,
      @NonNull TextView messageText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.container = container;
    this.cancelText = cancelText;
    this.confirmText = confirmText;
    this.line = line;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies LayoutParams only. Attaching happens separately so that
    // root stays the CardView itself.
    View root = inflater.inflate(R.layout.dialog_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Six lookups run in the order container, cancel, confirm, line, message, title. If both the
      // confirm text and the title are missing, the exception names tv_ui_confirm.
      id = R.id.ll_ui_container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.tv_ui_cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_ui_confirm;
      AppCompatTextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.tv_ui_line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_ui_message;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.tv_ui_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a top element that is not a CardView fails with
      // a ClassCastException here.
      return new DialogMessageBinding((CardView) rootView, container, cancelText, confirmText, line,
          messageText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
