/*
 * Binds a layout rooted in a ConstraintLayout that holds an action bar, a button, two EditText
 * fields named password and username, and a TextView. bind checks the five views in order. The
 * constructor keeps the root and the two edit fields.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.yalantis.ucrop.R;

public final class ActivitySignupBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText password;

  @NonNull
  public final EditText username;

  public ActivitySignupBinding(@NonNull ConstraintLayout rootView,
      @NonNull PartActionbarBinding actionBar, @NonNull Button button,
      @NonNull EditText password, @NonNull TextView signAlert, @NonNull EditText username) {
    this.rootView = rootView;
    this.password = password;
    this.username = username;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the new root rather than the parent, and a true
    // attachToParent then requires a non-null parent for addView.
    View root = inflater.inflate(2131492952, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignupBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and the first one that returns null sets id and breaks out.
    // The method only returns from inside this block, so falling out of it always ends in the
    // throw.
    missingId: {
      View actionBarView = rootView.findViewById(R.id.action_bar);
      if (actionBarView == null) {
        id = R.id.action_bar;
        break missingId;
      }
      PartActionbarBinding actionBar = PartActionbarBinding.bind(actionBarView);
      Button button = rootView.findViewById(2131297061);
      if (button == null) {
        id = 2131297061;
        break missingId;
      }
      EditText password = rootView.findViewById(2131297080);
      if (password == null) {
        id = 2131297080;
        break missingId;
      }
      TextView signAlert = rootView.findViewById(2131297189);
      if (signAlert == null) {
        id = 2131297189;
        break missingId;
      }
      // Checked last, so it is reported only when all the earlier views were found.
      EditText username = rootView.findViewById(2131297624);
      if (username == null) {
        id = 2131297624;
        break missingId;
      }
      return new ActivitySignupBinding((ConstraintLayout) rootView, actionBar, button,
          password, signAlert, username);
    }
    // The local String missingId shares its name with the block label, which Java allows because
    // labels live in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
