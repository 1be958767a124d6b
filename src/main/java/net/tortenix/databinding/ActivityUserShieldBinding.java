/*
 * Holds typed references to the views of the activity_user_shield layout: a nested action bar
 * binding and four TextViews. inflate builds the layout and passes its root to bind. bind checks
 * each required child in turn and throws naming the first missing ID, so a returned binding is
 * always fully populated.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;

public final class ActivityUserShieldBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PartActionbarBinding actionBar;

  @NonNull
  public final TextView nsfwShow;

  @NonNull
  public final TextView shieldBlock;

  @NonNull
  public final TextView shieldList;

  @NonNull
  public final TextView shieldNsfw;

  /**
   * Only stores the given views, with no lookup or validation, so direct callers must pass views
   * from a matching layout.
   */
  public ActivityUserShieldBinding(@NonNull ConstraintLayout rootView,
      @NonNull PartActionbarBinding actionBar, @NonNull TextView nsfwShow,
      @NonNull TextView shieldBlock, @NonNull TextView shieldList, @NonNull TextView shieldNsfw) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.nsfwShow = nsfwShow;
    this.shieldBlock = shieldBlock;
    this.shieldList = shieldList;
    this.shieldNsfw = shieldNsfw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserShieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserShieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the layout's own root; when attachToParent is true
    // the root is added to parent by the explicit addView call instead.
    View root = inflater.inflate(R.layout.activity_user_shield, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserShieldBinding bind(@NonNull View rootView) {
    // Each lookup overwrites id first, so when a check breaks out, id still holds the ID that
    // failed and the code below can report it.
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The found action bar view is handed to PartActionbarBinding.bind, so its own children are
      // resolved before the remaining TextViews here are looked up.
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(actionBar);

      id = R.id.nsfw_show;
      TextView nsfwShow = ViewBindings.findChildViewById(rootView, id);
      if (nsfwShow == null) {
        break missingId;
      }

      id = R.id.shield_block;
      TextView shieldBlock = ViewBindings.findChildViewById(rootView, id);
      if (shieldBlock == null) {
        break missingId;
      }

      id = R.id.shield_list;
      TextView shieldList = ViewBindings.findChildViewById(rootView, id);
      if (shieldList == null) {
        break missingId;
      }

      id = R.id.shield_nsfw;
      TextView shieldNsfw = ViewBindings.findChildViewById(rootView, id);
      if (shieldNsfw == null) {
        break missingId;
      }

      // All five lookups succeeded at this point; the cast requires the layout root to be a
      // ConstraintLayout, otherwise a ClassCastException is thrown.
      return new ActivityUserShieldBinding((ConstraintLayout) rootView, binding_actionBar, nsfwShow,
          shieldBlock, shieldList, shieldNsfw);
    }
    // getResourceName converts the failed numeric ID into its readable package:type/name form for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
