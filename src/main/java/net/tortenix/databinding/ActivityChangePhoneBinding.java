/*
 * Keeps direct references to the views of the change-phone layout: the action bar, the phone and
 * verification-code inputs, the labels, the divider lines, two barriers and a CountdownView.
 * Callers either use inflate, which builds R.layout.activity_change_phone and hands it to bind, or
 * call bind on a root they inflated themselves. bind looks up each required child by id in
 * declaration order and turns the included action bar into a PartActionbarBinding. It builds the
 * object only when every lookup found a view; otherwise it throws an exception naming the first
 * missing id.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rengwuxian.materialedittext.MaterialEditText;

import net.tortenix.R;
import net.tortenix.ui.widget.CountdownView;

public final class ActivityChangePhoneBinding implements ViewBinding {
  /**
   * This is the root passed to bind, cast to ConstraintLayout; getRoot returns this same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds a nested binding for the included bar, not a view, so the bar's children are reached
   * through this field.
   */
  @NonNull
  public final PartActionbarBinding actionBar;

  /**
   * Barriers are looked up by id like any other child, so each must keep its id in the layout or
   * bind fails.
   */
  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final AppCompatButton btnSubmit;

  @NonNull
  public final MaterialEditText editPhone;

  @NonNull
  public final MaterialEditText editVerificationCode;

  @NonNull
  public final View line1;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  /**
   * Typed as the app's own CountdownView, so the matching layout element must be that class for
   * the typed lookup to fit.
   */
  @NonNull
  public final CountdownView messageCount;

  @NonNull
  public final TextView oldPhone;

  @NonNull
  public final TextView region;

  @NonNull
  public final TextView txtPhone;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtVerificationCode;

  /**
   * Copies each argument into its final field without validating it; bind calls this only after
   * all lookups have returned views.
   */
  public ActivityChangePhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull PartActionbarBinding actionBar, @NonNull Barrier barrier1,
      @NonNull Barrier barrier2, @NonNull AppCompatButton btnSubmit,
      @NonNull MaterialEditText editPhone, @NonNull MaterialEditText editVerificationCode,
      @NonNull View line1, @NonNull View line3, @NonNull View line4,
      @NonNull CountdownView messageCount, @NonNull TextView oldPhone, @NonNull TextView region,
      @NonNull TextView txtPhone, @NonNull TextView txtTitle,
      @NonNull TextView txtVerificationCode) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.barrier1 = barrier1;
    this.barrier2 = barrier2;
    this.btnSubmit = btnSubmit;
    this.editPhone = editPhone;
    this.editVerificationCode = editVerificationCode;
    this.line1 = line1;
    this.line3 = line3;
    this.line4 = line4;
    this.messageCount = messageCount;
    this.oldPhone = oldPhone;
    this.region = region;
    this.txtPhone = txtPhone;
    this.txtTitle = txtTitle;
    this.txtVerificationCode = txtVerificationCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attach, so the root comes back detached and the caller must
    // place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach, because with attach set to true inflate would return parent
    // rather than the layout root that bind expects. Attaching is done by hand below instead.
    View root = inflater.inflate(R.layout.activity_change_phone, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView on null throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePhoneBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing; its id is reported below.
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The bar's binding is created before the remaining lookups, so a missing include is
      // reported first.
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(actionBar);

      // The lookup order matches the field order, which decides which id is named when several
      // views are missing. For example, if both barrier2 and line4 are absent, only barrier2 is
      // reported.
      id = R.id.barrier1;
      Barrier barrier1 = ViewBindings.findChildViewById(rootView, id);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.barrier2;
      Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      AppCompatButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.edit_phone;
      MaterialEditText editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.edit_verification_code;
      MaterialEditText editVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (editVerificationCode == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line4;
      View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.message_count;
      CountdownView messageCount = ViewBindings.findChildViewById(rootView, id);
      if (messageCount == null) {
        break missingId;
      }

      id = R.id.old_phone;
      TextView oldPhone = ViewBindings.findChildViewById(rootView, id);
      if (oldPhone == null) {
        break missingId;
      }

      id = R.id.region;
      TextView region = ViewBindings.findChildViewById(rootView, id);
      if (region == null) {
        break missingId;
      }

      id = R.id.txt_phone;
      TextView txtPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtPhone == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txt_verification_code;
      TextView txtVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (txtVerificationCode == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; any other root type makes it
      // throw ClassCastException.
      return new ActivityChangePhoneBinding((ConstraintLayout) rootView, binding_actionBar,
          barrier1, barrier2, btnSubmit, editPhone, editVerificationCode, line1, line3, line4,
          messageCount, oldPhone, region, txtPhone, txtTitle, txtVerificationCode);
    }
    // Converts the numeric id left over from the failed step into its resource name, such as one
    // ending in id/message_count, so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
