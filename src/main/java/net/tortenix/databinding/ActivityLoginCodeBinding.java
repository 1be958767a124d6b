/*
 * Binds the login-code screen layout. bind finds each required child by id, wraps the action bar
 * include in its own binding, and builds the object. If any id is missing, it throws
 * NullPointerException naming the first one not found. Both inflate methods end in bind.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;

public final class ActivityLoginCodeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the nested binding built from the view at action_bar, not that view itself.
   */
  @NonNull
  public final PartActionbarBinding actionBar;

  @NonNull
  public final TextView cancelLogin;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView login;

  @NonNull
  public final TextView loginConfirm;

  @NonNull
  public final TextView loginTitle;

  public ActivityLoginCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull PartActionbarBinding actionBar, @NonNull TextView cancelLogin,
      @NonNull ImageView img, @NonNull TextView login, @NonNull TextView loginConfirm,
      @NonNull TextView loginTitle) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.cancelLogin = cancelLogin;
    this.img = img;
    this.login = login;
    this.loginConfirm = loginConfirm;
    this.loginTitle = loginTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the layout's own root is returned; the parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.activity_login_code, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_bar;
      // Found as a plain View because it is only handed to PartActionbarBinding.bind; only the
      // nested binding is kept.
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so anything this call throws surfaces ahead of a
      // missing cancel_login or later id.
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(actionBar);

      id = R.id.cancel_login;
      TextView cancelLogin = ViewBindings.findChildViewById(rootView, id);
      if (cancelLogin == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.login;
      TextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.login_confirm;
      TextView loginConfirm = ViewBindings.findChildViewById(rootView, id);
      if (loginConfirm == null) {
        break missingId;
      }

      id = R.id.login_title;
      TextView loginTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException, even when all
      // child lookups succeeded.
      return new ActivityLoginCodeBinding((ConstraintLayout) rootView, binding_actionBar,
          cancelLogin, img, login, loginConfirm, loginTitle);
    }
    // id still holds the failing lookup's value, for example R.id.img when only img is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
