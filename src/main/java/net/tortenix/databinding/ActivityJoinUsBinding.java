/*
 * Binds the join-us activity layout to typed fields: inflate builds the view tree, bind finds each
 * required child by ID and passes them all to the constructor, and the activity reads them as
 * final fields. The root must be a ConstraintLayout, and the action-bar child is wrapped in its
 * own PartActionbarBinding. If any of the five required IDs is missing, bind throws instead of
 * returning a partial binding.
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

import com.hjq.shape.view.ShapeTextView;

import net.tortenix.R;

public final class ActivityJoinUsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A nested binding built from the view with ID action_bar, so that view's own children are
   * reached through this object.
   */
  @NonNull
  public final PartActionbarBinding actionBar;

  @NonNull
  public final EditText edit;

  @NonNull
  public final ConstraintLayout inputBar;

  @NonNull
  public final ShapeTextView submit;

  @NonNull
  public final TextView title;

  public ActivityJoinUsBinding(@NonNull ConstraintLayout rootView,
      @NonNull PartActionbarBinding actionBar, @NonNull EditText edit,
      @NonNull ConstraintLayout inputBar, @NonNull ShapeTextView submit, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.edit = edit;
    this.inputBar = inputBar;
    this.submit = submit;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJoinUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a parent and stays detached
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJoinUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false still applies the parent's LayoutParams to the root, while
    // this method decides whether to attach it; attachToParent true with a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.activity_join_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJoinUsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in order; the first missing one is reported below.
    int id;
    // A failed lookup breaks out of this block with id still holding that view's ID, which the
    // code after the block reports.
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(actionBar);

      id = R.id.edit;
      EditText edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.input_bar;
      ConstraintLayout inputBar = ViewBindings.findChildViewById(rootView, id);
      if (inputBar == null) {
        break missingId;
      }

      id = R.id.submit;
      ShapeTextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a ConstraintLayout.
      return new ActivityJoinUsBinding((ConstraintLayout) rootView, binding_actionBar, edit,
          inputBar, submit, title);
    }
    // Reached only through a break: getResourceName turns the numeric ID into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
