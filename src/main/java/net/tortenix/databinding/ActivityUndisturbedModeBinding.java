/*
 * Binds the activity_undisturbed_mode layout to typed fields on a ConstraintLayout root: an
 * included action bar, start and end times with their titles, a switch and a label. Both inflate
 * overloads finish in bind, which resolves seven children in a fixed order and wraps the action
 * bar's view in its own PartActionbarBinding. If any lookup returns null, bind stops at once and
 * throws a NullPointerException carrying that id's resource name, so it never returns a
 * half-filled binding.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;

public final class ActivityUndisturbedModeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PartActionbarBinding actionBar;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final TextView endTimeTitle;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView startTimeTitle;

  @NonNull
  public final SwitchCompat switchUndisturbedMode;

  @NonNull
  public final TextView txtUndisturbedMode;

  public ActivityUndisturbedModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull PartActionbarBinding actionBar, @NonNull TextView endTime,
      @NonNull TextView endTimeTitle, @NonNull TextView startTime, @NonNull TextView startTimeTitle,
      @NonNull SwitchCompat switchUndisturbedMode, @NonNull TextView txtUndisturbedMode) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.endTime = endTime;
    this.endTimeTitle = endTimeTitle;
    this.startTime = startTime;
    this.startTimeTitle = startTimeTitle;
    this.switchUndisturbedMode = switchUndisturbedMode;
    this.txtUndisturbedMode = txtUndisturbedMode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUndisturbedModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUndisturbedModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false gives the root layout params from parent without
    // adding it; the manual addView below means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_undisturbed_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUndisturbedModeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and id is set before each one, so after a break id names the
    // first absent view; e.g. with action_bar and end_time present but end_time_title absent, the
    // message names end_time_title.
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The included action bar is bound here, before end_time and the later views are looked up.
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(actionBar);

      id = R.id.end_time;
      TextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.end_time_title;
      TextView endTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (endTimeTitle == null) {
        break missingId;
      }

      id = R.id.start_time;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.start_time_title;
      TextView startTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (startTimeTitle == null) {
        break missingId;
      }

      id = R.id.switch_undisturbed_mode;
      SwitchCompat switchUndisturbedMode = ViewBindings.findChildViewById(rootView, id);
      if (switchUndisturbedMode == null) {
        break missingId;
      }

      id = R.id.txt_undisturbed_mode;
      TextView txtUndisturbedMode = ViewBindings.findChildViewById(rootView, id);
      if (txtUndisturbedMode == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout for this cast to pass.
      return new ActivityUndisturbedModeBinding((ConstraintLayout) rootView, binding_actionBar,
          endTime, endTimeTitle, startTime, startTimeTitle, switchUndisturbedMode,
          txtUndisturbedMode);
    }
    // Reached only through a break, so id is always one of the ids looked up above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
