/*
 * Collects the views of the WeChat registration form: a phone field with its region and prefix
 * labels, a code field with its countdown view, an agreement checkbox with its text and backdrop,
 * and a login button, all under a ConstraintLayout root. inflate builds the tree and passes it to
 * bind. bind checks nine IDs in a fixed order and returns a complete binding, or throws naming the
 * first ID it could not find. The fields are final and set once, so the binding holds the same
 * views for its whole life.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.ui.widget.CountdownView;

import net.tortenix.R;

public final class ActivityWechatRegisterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBox agreeBox;

  @NonNull
  public final TextView agreement;

  @NonNull
  public final View bgAgree;

  @NonNull
  public final EditText code;

  @NonNull
  public final TextView login;

  @NonNull
  public final CountdownView messageCount;

  @NonNull
  public final EditText phone;

  @NonNull
  public final TextView phonePrefix;

  @NonNull
  public final TextView region;

  /**
   * Only bind calls this, after all nine lookups returned views, so each NonNull field is filled.
   */
  private ActivityWechatRegisterBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox agreeBox, @NonNull TextView agreement, @NonNull View bgAgree, @NonNull EditText code, @NonNull TextView login, @NonNull CountdownView messageCount, @NonNull EditText phone, @NonNull TextView phonePrefix, @NonNull TextView region) {
    this.rootView = rootView;
    this.agreeBox = agreeBox;
    this.agreement = agreement;
    this.bgAgree = bgAgree;
    this.code = code;
    this.login = login;
    this.messageCount = messageCount;
    this.phone = phone;
    this.phonePrefix = phonePrefix;
    this.region = region;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWechatRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root comes back detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWechatRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachment off lets the inflater build the root's layout params; the
    // addView below runs only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_wechat_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWechatRegisterBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves it naming the missing view; IDs after
    // the first missing one are not checked.
    missingId: {
      id = R.id.agree_box;
      CheckBox agreeBox = ViewBindings.findChildViewById(rootView, id);
      if (agreeBox == null) {
        break missingId;
      }

      id = R.id.agreement;
      TextView agreement = ViewBindings.findChildViewById(rootView, id);
      if (agreement == null) {
        break missingId;
      }

      // Typed as plain View, so a view of any class with this ID is accepted; the typed lookups
      // around it throw ClassCastException if the class does not match.
      id = R.id.bg_agree;
      View bgAgree = ViewBindings.findChildViewById(rootView, id);
      if (bgAgree == null) {
        break missingId;
      }

      id = R.id.code;
      EditText code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.login;
      TextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      // The view with this ID must be a CountdownView or a subclass, or the assignment throws
      // ClassCastException.
      id = R.id.message_count;
      CountdownView messageCount = ViewBindings.findChildViewById(rootView, id);
      if (messageCount == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phone_prefix;
      TextView phonePrefix = ViewBindings.findChildViewById(rootView, id);
      if (phonePrefix == null) {
        break missingId;
      }

      id = R.id.region;
      TextView region = ViewBindings.findChildViewById(rootView, id);
      if (region == null) {
        break missingId;
      }

      // Requires the layout's root to be a ConstraintLayout; any other root class throws
      // ClassCastException.
      return new ActivityWechatRegisterBinding((ConstraintLayout) rootView, agreeBox, agreement, bgAgree, code, login, messageCount, phone, phonePrefix, region);
    }
    // getResourceName turns the ID into package:id/name form, so a missing phone field is reported
    // as id/phone in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
