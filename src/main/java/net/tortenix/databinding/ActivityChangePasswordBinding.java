/*
 * Keeps direct references to the views of the change-password layout, so screen code can reach
 * them without looking each one up again. Callers either use inflate, which builds
 * R.layout.activity_change_password and passes the result to bind, or call bind on a root that is
 * already inflated. bind searches for each required child by id in a fixed order and wraps the
 * included action bar in its own PartActionbarBinding. It builds the object only when every lookup
 * succeeded; otherwise it throws an exception naming the first id that was not found.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rengwuxian.materialedittext.MaterialEditText;

import net.tortenix.R;

/**
 * Every field is final, so a binding keeps pointing at the views it was built with for as long as
 * it exists.
 */
public final class ActivityChangePasswordBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind, cast to ConstraintLayout, and getRoot returns
   * it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds a nested binding for the included bar rather than a plain view, so the bar's own
   * children are reached through this field.
   */
  @NonNull
  public final PartActionbarBinding actionBar;

  @NonNull
  public final AppCompatButton btnSubmit;

  @NonNull
  public final MaterialEditText editCheckPassword;

  @NonNull
  public final MaterialEditText editNewPassword;

  @NonNull
  public final MaterialEditText editOldPassword;

  @NonNull
  public final ConstraintLayout layoutEdit;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final TextView resetPassword;

  @NonNull
  public final TextView txtCheckPassword;

  @NonNull
  public final TextView txtNewPassword;

  @NonNull
  public final TextView txtOldPassword;

  /**
   * Stores each reference as given and checks none of them; bind calls it only after every lookup
   * has returned a view.
   */
  public ActivityChangePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull PartActionbarBinding actionBar, @NonNull AppCompatButton btnSubmit,
      @NonNull MaterialEditText editCheckPassword, @NonNull MaterialEditText editNewPassword,
      @NonNull MaterialEditText editOldPassword, @NonNull ConstraintLayout layoutEdit,
      @NonNull View line2, @NonNull View line3, @NonNull TextView resetPassword,
      @NonNull TextView txtCheckPassword, @NonNull TextView txtNewPassword,
      @NonNull TextView txtOldPassword) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnSubmit = btnSubmit;
    this.editCheckPassword = editCheckPassword;
    this.editNewPassword = editNewPassword;
    this.editOldPassword = editOldPassword;
    this.layoutEdit = layoutEdit;
    this.line2 = line2;
    this.line3 = line3;
    this.resetPassword = resetPassword;
    this.txtCheckPassword = txtCheckPassword;
    this.txtNewPassword = txtNewPassword;
    this.txtOldPassword = txtOldPassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the returned root is detached and the caller must
    // place getRoot() itself, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true. Attaching here would
    // make inflate return parent instead of the layout root that bind needs. The parent still
    // supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing; its id is reported below.
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The nested binding is built as soon as the include is found, so a missing action bar is
      // reported before any later view is looked up.
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(actionBar);

      id = R.id.btn_submit;
      AppCompatButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.edit_check_password;
      MaterialEditText editCheckPassword = ViewBindings.findChildViewById(rootView, id);
      if (editCheckPassword == null) {
        break missingId;
      }

      id = R.id.edit_new_password;
      MaterialEditText editNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (editNewPassword == null) {
        break missingId;
      }

      id = R.id.edit_old_password;
      MaterialEditText editOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (editOldPassword == null) {
        break missingId;
      }

      id = R.id.layout_edit;
      ConstraintLayout layoutEdit = ViewBindings.findChildViewById(rootView, id);
      if (layoutEdit == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.reset_password;
      TextView resetPassword = ViewBindings.findChildViewById(rootView, id);
      if (resetPassword == null) {
        break missingId;
      }

      id = R.id.txt_check_password;
      TextView txtCheckPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtCheckPassword == null) {
        break missingId;
      }

      id = R.id.txt_new_password;
      TextView txtNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtNewPassword == null) {
        break missingId;
      }

      id = R.id.txt_old_password;
      TextView txtOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtOldPassword == null) {
        break missingId;
      }

      // The cast works only when the layout's root element is a ConstraintLayout; any other root
      // type throws ClassCastException here.
      return new ActivityChangePasswordBinding((ConstraintLayout) rootView, binding_actionBar,
          btnSubmit, editCheckPassword, editNewPassword, editOldPassword, layoutEdit, line2, line3,
          resetPassword, txtCheckPassword, txtNewPassword, txtOldPassword);
    }
    // id still holds the value assigned just before the failed lookup. For example, if
    // edit_new_password is absent, id equals R.id.edit_new_password and the message shows its full
    // resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
