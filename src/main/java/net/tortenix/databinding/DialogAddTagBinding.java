/*
 * Gives typed access to the add-tag dialog layout. The inflate overloads load
 * R.layout.dialog_add_tag and pass the root to bind, which finds eight required children by ID.
 * bind then builds a binding holding them with the ConstraintLayout root. A binding is produced
 * only when every lookup succeeds, and each instance stays tied to the tree it was bound from.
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
import net.tortenix.ui.widget.FlowTagLayout;

public final class DialogAddTagBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText addTag;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView customTag;

  @NonNull
  public final FlowTagLayout flowTag;

  @NonNull
  public final View line1;

  @NonNull
  public final TextView recommendTag;

  @NonNull
  public final TextView save;

  @NonNull
  public final TextView title;

  /**
   * Stores the views as passed, with no lookup or runtime check; through bind, every argument has
   * already been confirmed non-null.
   */
  public DialogAddTagBinding(@NonNull ConstraintLayout rootView, @NonNull EditText addTag,
      @NonNull TextView cancel, @NonNull TextView customTag, @NonNull FlowTagLayout flowTag,
      @NonNull View line1, @NonNull TextView recommendTag, @NonNull TextView save,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.addTag = addTag;
    this.cancel = cancel;
    this.customTag = customTag;
    this.flowTag = flowTag;
    this.line1 = line1;
    this.recommendTag = recommendTag;
    this.save = save;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddTagBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params are generated for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached; the parent only supplies LayoutParams, and attaching happens by
    // hand below. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_add_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Uses the same labeled-block scheme as the other bindings: eight lookups in constructor order,
   * and the first null breaks out so the exception names that ID. addTag must be an EditText and
   * flowTag a FlowTagLayout; a view of another class under those IDs fails with ClassCastException
   * instead.
   */
  @NonNull
  public static DialogAddTagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_tag;
      EditText addTag = ViewBindings.findChildViewById(rootView, id);
      if (addTag == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.custom_tag;
      TextView customTag = ViewBindings.findChildViewById(rootView, id);
      if (customTag == null) {
        break missingId;
      }

      id = R.id.flow_tag;
      FlowTagLayout flowTag = ViewBindings.findChildViewById(rootView, id);
      if (flowTag == null) {
        break missingId;
      }

      // Plain View type, so this lookup can fail only when the ID is absent.
      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.recommend_tag;
      TextView recommendTag = ViewBindings.findChildViewById(rootView, id);
      if (recommendTag == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; another root type throws ClassCastException here,
      // after every child was found.
      return new DialogAddTagBinding((ConstraintLayout) rootView, addTag, cancel, customTag,
          flowTag, line1, recommendTag, save, title);
    }
    // Reached only after a break, with id holding the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
