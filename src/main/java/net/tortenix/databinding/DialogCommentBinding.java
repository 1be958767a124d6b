/*
 * Holds typed references to the dialog_comment layout's six text views and one plain view. The
 * inflate overloads build the layout and hand its root to bind. bind resolves the seven views by
 * id in a fixed order and constructs the binding only when each is present. A missing view stops
 * the search with a NullPointerException naming its id.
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

/** View binding for DialogComment.  */
public final class DialogCommentBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootLayout;

  /**
   * Each text field here comes from the id matching its prefix: cancel, copy, delete, manage,
   * reply and report.
   */
  @NonNull public final TextView cancelText;

  @NonNull public final TextView copyText;

  @NonNull public final TextView deleteText;

  /**
   * Bound from R.id.line4 as a plain View, so any widget class under that id passes.
   */
  @NonNull public final View line4;

  @NonNull public final TextView manageText;

  @NonNull public final TextView replyText;

  @NonNull public final TextView reportText;

  /**
   * The arguments are not checked, so callers other than bind must supply real views.
   */
  public DialogCommentBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView cancelText,
      @NonNull TextView copyText, @NonNull TextView deleteText, @NonNull View line4,
      @NonNull TextView manageText, @NonNull TextView replyText, @NonNull TextView reportText) {
    this.rootLayout = rootLayout;
    this.cancelText = cancelText;
    this.copyText = copyText;
    this.deleteText = deleteText;
    this.line4 = line4;
    this.manageText = manageText;
    this.replyText = replyText;
    this.reportText = reportText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; parent, if given, only shapes the root's layout parameters, and it must
    // be non-null when attachToParent asks for addView.
    View root = inflater.inflate(R.layout.dialog_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommentBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so it names the missing view after a break.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.copy;
      TextView copyText = ViewBindings.findChildViewById(rootView, id);
      if (copyText == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      id = R.id.line4;
      View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.manage;
      TextView manageText = ViewBindings.findChildViewById(rootView, id);
      if (manageText == null) {
        break missingId;
      }

      id = R.id.reply;
      TextView replyText = ViewBindings.findChildViewById(rootView, id);
      if (replyText == null) {
        break missingId;
      }

      id = R.id.report;
      TextView reportText = ViewBindings.findChildViewById(rootView, id);
      if (reportText == null) {
        break missingId;
      }

      // Only reached when all seven views exist; the root cast to ConstraintLayout can still throw
      // ClassCastException.
      return new DialogCommentBinding((ConstraintLayout) rootView, cancelText, copyText, deleteText,
          line4, manageText, replyText, reportText);
    }
    // For example, if cancel and copy are found but delete is not, the message ends with the
    // delete id's package:id/delete name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
