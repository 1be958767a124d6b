/*
 * Binds the change-email layout: a LinearLayout root with two text views and two edit fields,
 * looked up by ID. inflate creates the view tree and hands it to bind; bind checks each ID in turn
 * and either builds the binding or throws for the first one it cannot find. The fields are final
 * and NonNull, set once by the private constructor.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;

public final class ActivityChangeEmailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final EditText editEmail;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final TextView submitButton;

  /**
   * Only bind calls this, with every view already found, so no field is ever null.
   */
  private ActivityChangeEmailBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSubmit, @NonNull EditText editEmail, @NonNull EditText emailInput, @NonNull TextView submitButton) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.editEmail = editEmail;
    this.emailInput = emailInput;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to size the root's layout params; if attachToParent is
    // true and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_change_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeEmailBinding bind(@NonNull View rootView) {
    int id;
    // Writing each ID into id before its lookup means a break leaves id naming the view that was
    // missing, which the code after this block reports.
    missingId: {
      id = R.id.btn_submit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.edit_email;
      EditText editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.email_input;
      EditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      TextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityChangeEmailBinding((LinearLayout) rootView, btnSubmit, editEmail, emailInput, submitButton);
    }
    // Turns the numeric ID into its resource name for the exception message, so a missing
    // email_input is reported by that name and not as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
