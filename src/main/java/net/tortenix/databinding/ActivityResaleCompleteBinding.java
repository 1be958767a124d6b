/*
 * Binds the activity_resale_complete layout to typed references: a nested action bar binding, an
 * image and four text views. inflate reads the layout and hands its root to bind, which finds the
 * views by ID in order and either builds the binding with the root cast to ConstraintLayout or, at
 * the first missing ID, throws a NullPointerException naming it.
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

public final class ActivityResaleCompleteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PartActionbarBinding actionBar;

  @NonNull
  public final TextView complete;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView remainCount;

  @NonNull
  public final TextView resaleSuccess;

  @NonNull
  public final TextView thanksJoin;

  /**
   * Stores the references as given, in the order bind found them; no lookups or checks happen
   * here.
   */
  public ActivityResaleCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull PartActionbarBinding actionBar, @NonNull TextView complete,
      @NonNull ImageView image, @NonNull TextView remainCount, @NonNull TextView resaleSuccess,
      @NonNull TextView thanksJoin) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.complete = complete;
    this.image = image;
    this.remainCount = remainCount;
    this.resaleSuccess = resaleSuccess;
    this.thanksJoin = thanksJoin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResaleCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResaleCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout's own root, not parent, is what reaches bind; with
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_resale_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResaleCompleteBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this block, so the return inside it runs only when all six
    // views were found.
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The action bar view is wrapped in its own binding right after it is found, before the
      // remaining lookups.
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(actionBar);

      id = R.id.complete;
      TextView complete = ViewBindings.findChildViewById(rootView, id);
      if (complete == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.remain_count;
      TextView remainCount = ViewBindings.findChildViewById(rootView, id);
      if (remainCount == null) {
        break missingId;
      }

      id = R.id.resale_success;
      TextView resaleSuccess = ViewBindings.findChildViewById(rootView, id);
      if (resaleSuccess == null) {
        break missingId;
      }

      id = R.id.thanks_join;
      TextView thanksJoin = ViewBindings.findChildViewById(rootView, id);
      if (thanksJoin == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, matching the return type of
      // getRoot.
      return new ActivityResaleCompleteBinding((ConstraintLayout) rootView, binding_actionBar,
          complete, image, remainCount, resaleSuccess, thanksJoin);
    }
    // For example, if thanks_join is the only absent view, every earlier lookup succeeds and id
    // still holds R.id.thanks_join when this runs, so its resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
