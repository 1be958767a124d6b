/*
 * Binds the six required views of the fragment_register_success layout to typed fields. Either
 * inflate overload builds the layout and passes its root to bind. bind finds go_home,
 * go_set_password, register_success, set_password, wait_set_password and welcome in that order,
 * and throws a NullPointerException naming the first one absent. When all six are found, the root
 * is cast to ConstraintLayout and stored with them.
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

import net.tortenix.R;

public final class FragmentRegisterSuccessBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton goHome;

  @NonNull
  public final AppCompatButton goSetPassword;

  @NonNull
  public final TextView registerSuccess;

  @NonNull
  public final TextView setPassword;

  @NonNull
  public final TextView waitSetPassword;

  @NonNull
  public final TextView welcome;

  public FragmentRegisterSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton goHome, @NonNull AppCompatButton goSetPassword,
      @NonNull TextView registerSuccess, @NonNull TextView setPassword,
      @NonNull TextView waitSetPassword, @NonNull TextView welcome) {
    // Assigns references only and does not copy views, so changes made through these fields show
    // in the displayed hierarchy.
    this.rootView = rootView;
    this.goHome = goHome;
    this.goSetPassword = goSetPassword;
    this.registerSuccess = registerSuccess;
    this.setPassword = setPassword;
    this.waitSetPassword = waitSetPassword;
    this.welcome = welcome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root; the parent, if any, only
    // supplies its layout params.
    View root = inflater.inflate(R.layout.fragment_register_success, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterSuccessBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in `id`.
    int id;
    // Views are checked in field order. If set_password and welcome are both missing, the error
    // names set_password and welcome is never searched.
    missingId: {
      id = R.id.go_home;
      AppCompatButton goHome = ViewBindings.findChildViewById(rootView, id);
      if (goHome == null) {
        break missingId;
      }

      id = R.id.go_set_password;
      AppCompatButton goSetPassword = ViewBindings.findChildViewById(rootView, id);
      if (goSetPassword == null) {
        break missingId;
      }

      id = R.id.register_success;
      TextView registerSuccess = ViewBindings.findChildViewById(rootView, id);
      if (registerSuccess == null) {
        break missingId;
      }

      id = R.id.set_password;
      TextView setPassword = ViewBindings.findChildViewById(rootView, id);
      if (setPassword == null) {
        break missingId;
      }

      id = R.id.wait_set_password;
      TextView waitSetPassword = ViewBindings.findChildViewById(rootView, id);
      if (waitSetPassword == null) {
        break missingId;
      }

      id = R.id.welcome;
      TextView welcome = ViewBindings.findChildViewById(rootView, id);
      if (welcome == null) {
        break missingId;
      }

      // All six lookups succeeded by here. The cast throws ClassCastException when rootView is not
      // a ConstraintLayout.
      return new FragmentRegisterSuccessBinding((ConstraintLayout) rootView, goHome, goSetPassword,
          registerSuccess, setPassword, waitSetPassword, welcome);
    }
    // The numeric id is turned into its package:id/name form only here, on failure. A missing
    // go_home, for example, gives a message ending in id/go_home.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
