/*
 * Binds the activity_dark_mode layout, whose ConstraintLayout root holds an included action bar,
 * two SwitchCompat controls with their TextView labels, three more ConstraintLayouts and a plain
 * View named line1. bind walks the ids in a fixed order and wraps the included action bar in its
 * own PartActionbarBinding as soon as it is found. It then gathers the rest and builds the
 * binding, and a missing view ends the walk with a NullPointerException. inflate only adds
 * creating, and optionally attaching, the tree ahead of bind.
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

public final class ActivityDarkModeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Nested binding for the included action bar layout; the views inside the include are reached
   * through it rather than through fields of this class.
   */
  @NonNull
  public final PartActionbarBinding actionBar;

  @NonNull
  public final ConstraintLayout darkModeLayout;

  @NonNull
  public final ConstraintLayout followSystemLayout;

  @NonNull
  public final ConstraintLayout layoutLine1;

  @NonNull
  public final View line1;

  @NonNull
  public final SwitchCompat switchDarkMode;

  @NonNull
  public final SwitchCompat switchFollowSystem;

  @NonNull
  public final TextView txtDarkMode;

  @NonNull
  public final TextView txtFollowSystem;

  public ActivityDarkModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull PartActionbarBinding actionBar, @NonNull ConstraintLayout darkModeLayout,
      @NonNull ConstraintLayout followSystemLayout, @NonNull ConstraintLayout layoutLine1,
      @NonNull View line1, @NonNull SwitchCompat switchDarkMode,
      @NonNull SwitchCompat switchFollowSystem, @NonNull TextView txtDarkMode,
      @NonNull TextView txtFollowSystem) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.darkModeLayout = darkModeLayout;
    this.followSystemLayout = followSystemLayout;
    this.layoutLine1 = layoutLine1;
    this.line1 = line1;
    this.switchDarkMode = switchDarkMode;
    this.switchFollowSystem = switchFollowSystem;
    this.txtDarkMode = txtDarkMode;
    this.txtFollowSystem = txtFollowSystem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDarkModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent reaches parent.addView and fails with a
   * NullPointerException; the one-argument inflate avoids this by passing null and false.
   */
  @NonNull
  public static ActivityDarkModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dark_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDarkModeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_bar;
      // The include is fetched as a plain View under action_bar and handed to
      // PartActionbarBinding.bind before any later id is checked. Whatever that call does with the
      // action bar happens before a missing switch or label here could be reported.
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(actionBar);

      id = R.id.layout_dark_mode;
      ConstraintLayout darkModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (darkModeLayout == null) {
        break missingId;
      }

      id = R.id.layout_follow_system;
      ConstraintLayout followSystemLayout = ViewBindings.findChildViewById(rootView, id);
      if (followSystemLayout == null) {
        break missingId;
      }

      id = R.id.layout_line1;
      ConstraintLayout layoutLine1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutLine1 == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.switch_dark_mode;
      // The generic lookup returns whatever type the variable asks for. If the view under
      // switch_dark_mode is not a SwitchCompat, the assignment throws ClassCastException rather
      // than the NullPointerException used for missing views.
      SwitchCompat switchDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (switchDarkMode == null) {
        break missingId;
      }

      id = R.id.switch_follow_system;
      SwitchCompat switchFollowSystem = ViewBindings.findChildViewById(rootView, id);
      if (switchFollowSystem == null) {
        break missingId;
      }

      id = R.id.txt_dark_mode;
      TextView txtDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (txtDarkMode == null) {
        break missingId;
      }

      id = R.id.txt_follow_system;
      TextView txtFollowSystem = ViewBindings.findChildViewById(rootView, id);
      if (txtFollowSystem == null) {
        break missingId;
      }

      return new ActivityDarkModeBinding((ConstraintLayout) rootView, binding_actionBar,
          darkModeLayout, followSystemLayout, layoutLine1, line1, switchDarkMode,
          switchFollowSystem, txtDarkMode, txtFollowSystem);
    }
    // Reached only through a break, with id still holding the id whose lookup failed. For example,
    // if action_bar, layout_dark_mode and layout_follow_system exist but layout_line1 does not,
    // the message names layout_line1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
