/*
 * Gives typed access to the activity_plate_request layout under a ConstraintLayout root: three
 * EditText inputs, a submit TextView, a WrapContentDraweeView and a nested action bar binding.
 * inflate builds the layout from R.layout.activity_plate_request and delegates to bind, which can
 * also be called directly on an existing tree. bind resolves all six child ids in a fixed order
 * and only then constructs the holder. The first id not found ends the process with an exception
 * carrying its resource name.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.WrapContentDraweeView;

public final class ActivityPlateRequestBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final PartActionbarBinding actionBar;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final WrapContentDraweeView captcha;

  @NonNull
  public final EditText graphical;

  @NonNull
  public final EditText plateInput;

  @NonNull
  public final EditText reasonInput;

  public ActivityPlateRequestBinding(@NonNull ConstraintLayout root,
      @NonNull PartActionbarBinding actionBar, @NonNull TextView btnSubmit,
      @NonNull WrapContentDraweeView captcha, @NonNull EditText graphical,
      @NonNull EditText plateInput, @NonNull EditText reasonInput) {
    this.root = root;
    this.actionBar = actionBar;
    this.btnSubmit = btnSubmit;
    this.captcha = captcha;
    this.graphical = graphical;
    this.plateInput = plateInput;
    this.reasonInput = reasonInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityPlateRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlateRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachment off so the returned view is the layout root itself; when
    // attachToParent is true the root is added manually, and parent must then be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_plate_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so binding sees the same tree either way.
    return bind(root);
  }

  @NonNull
  public static ActivityPlateRequestBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labeled block by break skips the constructor and lands on the error path with
    // id holding the last id tried.
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The action bar is bound through PartActionbarBinding before the remaining ids are checked.
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(actionBar);

      id = R.id.btn_submit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.captcha;
      WrapContentDraweeView captcha = ViewBindings.findChildViewById(rootView, id);
      if (captcha == null) {
        break missingId;
      }

      id = R.id.graphical;
      EditText graphical = ViewBindings.findChildViewById(rootView, id);
      if (graphical == null) {
        break missingId;
      }

      id = R.id.plate_input;
      EditText plateInput = ViewBindings.findChildViewById(rootView, id);
      if (plateInput == null) {
        break missingId;
      }

      id = R.id.reason_input;
      EditText reasonInput = ViewBindings.findChildViewById(rootView, id);
      if (reasonInput == null) {
        break missingId;
      }

      // Casting requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ActivityPlateRequestBinding((ConstraintLayout) rootView, binding_actionBar,
          btnSubmit, captcha, graphical, plateInput, reasonInput);
    }
    // For example, if graphical is absent the message ends with id/graphical, and plate_input and
    // reason_input are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
