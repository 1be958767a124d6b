/*
 * Gives typed access to the activity_information_edit layout: a ConstraintLayout root holding the
 * action bar, a clear ImageButton, two TextViews, an EditText and a plain View. inflate builds the
 * tree from the layout resource and hands it to bind, and bind can also be called on an existing
 * tree. bind checks six children in a fixed order (action_bar, btn_clear, count, information_edit,
 * line1, tips). The first one missing ends the checks with a NullPointerException, so the
 * constructor runs only when every child was found.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;

public final class ActivityInformationEditBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PartActionbarBinding actionBar;

  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final TextView count;

  @NonNull
  public final EditText informationEdit;

  /**
   * Typed only as View, since the code reads nothing more specific from it.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView tips;

  /**
   * Stores the views without checking them. bind is what guarantees they are non-null.
   */
  public ActivityInformationEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull PartActionbarBinding actionBar, @NonNull ImageButton clearButton,
      @NonNull TextView count, @NonNull EditText informationEdit, @NonNull View line,
      @NonNull TextView tips) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.clearButton = clearButton;
    this.count = count;
    this.informationEdit = informationEdit;
    this.line = line;
    this.tips = tips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInformationEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInformationEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout parameters. The root is added
    // below only when attachToParent is true, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.activity_information_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInformationEditBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(actionBar);

      id = R.id.btn_clear;
      ImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.information_edit;
      EditText informationEdit = ViewBindings.findChildViewById(rootView, id);
      if (informationEdit == null) {
        break missingId;
      }

      // The id is line1, while the field is named line, so renaming either must keep this pairing.
      id = R.id.line1;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ActivityInformationEditBinding((ConstraintLayout) rootView, binding_actionBar,
          clearButton, count, informationEdit, line, tips);
    }
    // Only the first missing child is reported. For example, if count and tips are both absent, id
    // holds R.id.count when the block is left, because count is checked before tips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
