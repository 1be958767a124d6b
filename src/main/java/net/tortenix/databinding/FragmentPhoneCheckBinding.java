/*
 * Ties the views of the fragment_phone_check layout to typed fields so callers reach them without
 * their own lookups. Either inflate overload builds the hierarchy from that layout and hands its
 * root to bind. bind finds fourteen required descendants by id in a fixed order and passes them,
 * with the root cast to ConstraintLayout, to the constructor. The first id bind cannot find stops
 * the search and becomes a NullPointerException naming that id, so bind never returns a binding
 * with a null field. The object holds only references into the live hierarchy and keeps no other
 * state.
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

public final class FragmentPhoneCheckBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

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

  public FragmentPhoneCheckBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier1,
      @NonNull Barrier barrier2, @NonNull AppCompatButton btnSubmit,
      @NonNull MaterialEditText editPhone, @NonNull MaterialEditText editVerificationCode,
      @NonNull View line1, @NonNull View line3, @NonNull View line4,
      @NonNull CountdownView messageCount, @NonNull TextView oldPhone, @NonNull TextView region,
      @NonNull TextView txtPhone, @NonNull TextView txtTitle,
      @NonNull TextView txtVerificationCode) {
    // Stores each reference as given. The @NonNull marks are not checked here, so only bind, which
    // rejects nulls, guarantees non-null fields.
    this.rootView = rootView;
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
  public static FragmentPhoneCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params from the layout file are not resolved
    // against any container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done below with addView, so inflate returns the layout root itself rather than the parent.
    View root = inflater.inflate(R.layout.fragment_phone_check, parent, false);
    // If attachToParent is true and parent is null, this reaches parent.addView and throws
    // NullPointerException, so that combination needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneCheckBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in `id`.
    int id;
    // Ids are tried in the order of the fields, and only the first missing one is reported. If
    // both line3 and region are absent, the lookups stop at line3 and region is never searched.
    missingId: {
      id = R.id.barrier1;
      // findChildViewById searches the views below rootView for the id and returns null when none
      // matches.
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

      // This is reached only when all fourteen lookups succeeded. The cast throws
      // ClassCastException if rootView is not a ConstraintLayout.
      return new FragmentPhoneCheckBinding((ConstraintLayout) rootView, barrier1, barrier2,
          btnSubmit, editPhone, editVerificationCode, line1, line3, line4, messageCount, oldPhone,
          region, txtPhone, txtTitle, txtVerificationCode);
    }
    // getResourceName gives the package:type/entry form, so a missing edit_phone yields a message
    // ending in id/edit_phone rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
