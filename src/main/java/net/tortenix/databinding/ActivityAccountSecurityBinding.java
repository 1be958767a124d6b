/*
 * Exposes the nineteen required children of the activity_account_security layout, plus its
 * ConstraintLayout root, as final typed fields. Inflation goes through inflate, which hands the
 * inflated root to bind. bind looks the children up in alphabetical order of their ids, from
 * account_cancellation to title_wechat, and converts the action_bar child into a
 * PartActionbarBinding. It then returns the binding or throws a NullPointerException carrying the
 * resource name of the first absent child. The ids fall into four groups with the suffixes email,
 * password, phone and wechat, and each group has a title TextView, a status TextView and a change
 * ShapeTextView.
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

import com.hjq.shape.view.ShapeTextView;

import net.tortenix.R;

public final class ActivityAccountSecurityBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts its argument to ConstraintLayout to fill it, so a layout
   * with another root type fails there.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView accountCancellation;

  /**
   * Built right after the action_bar lookup, so if PartActionbarBinding.bind throws, it does so
   * before background and the later children are checked.
   */
  @NonNull
  public final PartActionbarBinding actionBar;

  @NonNull
  public final View background;

  /**
   * The four change fields are declared as ShapeTextView. findChildViewById returns whatever type
   * the assignment asks for, so a view with one of these ids that is not a ShapeTextView makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final ShapeTextView changeEmail;

  @NonNull
  public final ShapeTextView changePassword;

  @NonNull
  public final ShapeTextView changePhone;

  @NonNull
  public final ShapeTextView changeWechat;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final TextView statusEmail;

  @NonNull
  public final TextView statusPassword;

  @NonNull
  public final TextView statusPhone;

  @NonNull
  public final TextView statusWechat;

  @NonNull
  public final TextView titleEmail;

  @NonNull
  public final TextView titlePassword;

  @NonNull
  public final TextView titlePhone;

  @NonNull
  public final TextView titleWechat;

  /**
   * Stores the twenty references as given without checking them; bind is the path that guarantees
   * each one was found.
   */
  public ActivityAccountSecurityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountCancellation, @NonNull PartActionbarBinding actionBar,
      @NonNull View background, @NonNull ShapeTextView changeEmail,
      @NonNull ShapeTextView changePassword, @NonNull ShapeTextView changePhone,
      @NonNull ShapeTextView changeWechat, @NonNull View line1, @NonNull View line2,
      @NonNull View line3, @NonNull View line4, @NonNull TextView statusEmail,
      @NonNull TextView statusPassword, @NonNull TextView statusPhone,
      @NonNull TextView statusWechat, @NonNull TextView titleEmail,
      @NonNull TextView titlePassword, @NonNull TextView titlePhone,
      @NonNull TextView titleWechat) {
    this.rootView = rootView;
    this.accountCancellation = accountCancellation;
    this.actionBar = actionBar;
    this.background = background;
    this.changeEmail = changeEmail;
    this.changePassword = changePassword;
    this.changePhone = changePhone;
    this.changeWechat = changeWechat;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.statusEmail = statusEmail;
    this.statusPassword = statusPassword;
    this.statusPhone = statusPhone;
    this.statusWechat = statusWechat;
    this.titleEmail = titleEmail;
    this.titlePassword = titlePassword;
    this.titlePhone = titlePhone;
    this.titleWechat = titleWechat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root rather than the parent; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_account_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountSecurityBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this block, skipping the constructor call, and the code
    // after the block reports whatever id was last assigned.
    missingId: {
      id = R.id.account_cancellation;
      // The checks follow alphabetical id order, so account_cancellation is tested before
      // action_bar; a layout lacking both is reported as missing account_cancellation.
      TextView accountCancellation = ViewBindings.findChildViewById(rootView, id);
      if (accountCancellation == null) {
        break missingId;
      }

      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(actionBar);

      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.change_email;
      ShapeTextView changeEmail = ViewBindings.findChildViewById(rootView, id);
      if (changeEmail == null) {
        break missingId;
      }

      id = R.id.change_password;
      ShapeTextView changePassword = ViewBindings.findChildViewById(rootView, id);
      if (changePassword == null) {
        break missingId;
      }

      id = R.id.change_phone;
      ShapeTextView changePhone = ViewBindings.findChildViewById(rootView, id);
      if (changePhone == null) {
        break missingId;
      }

      id = R.id.change_wechat;
      ShapeTextView changeWechat = ViewBindings.findChildViewById(rootView, id);
      if (changeWechat == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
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

      id = R.id.line4;
      View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.status_email;
      TextView statusEmail = ViewBindings.findChildViewById(rootView, id);
      if (statusEmail == null) {
        break missingId;
      }

      id = R.id.status_password;
      TextView statusPassword = ViewBindings.findChildViewById(rootView, id);
      if (statusPassword == null) {
        break missingId;
      }

      id = R.id.status_phone;
      TextView statusPhone = ViewBindings.findChildViewById(rootView, id);
      if (statusPhone == null) {
        break missingId;
      }

      id = R.id.status_wechat;
      TextView statusWechat = ViewBindings.findChildViewById(rootView, id);
      if (statusWechat == null) {
        break missingId;
      }

      id = R.id.title_email;
      TextView titleEmail = ViewBindings.findChildViewById(rootView, id);
      if (titleEmail == null) {
        break missingId;
      }

      id = R.id.title_password;
      TextView titlePassword = ViewBindings.findChildViewById(rootView, id);
      if (titlePassword == null) {
        break missingId;
      }

      id = R.id.title_phone;
      TextView titlePhone = ViewBindings.findChildViewById(rootView, id);
      if (titlePhone == null) {
        break missingId;
      }

      id = R.id.title_wechat;
      TextView titleWechat = ViewBindings.findChildViewById(rootView, id);
      if (titleWechat == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed; the ConstraintLayout cast is the last
      // check and throws ClassCastException for any other root type.
      return new ActivityAccountSecurityBinding((ConstraintLayout) rootView, accountCancellation,
          binding_actionBar, background, changeEmail, changePassword, changePhone, changeWechat,
          line1, line2, line3, line4, statusEmail, statusPassword, statusPhone, statusWechat,
          titleEmail, titlePassword, titlePhone, titleWechat);
    }
    // For example, with status_phone and title_email both absent, status_phone is checked first,
    // so its resource name is the one in the message and title_email is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
