/*
 * Wraps the activity_album_upd2 layout so callers reach its five child views through typed fields
 * instead of repeated lookups. Either inflate overload creates the view tree and passes it to
 * bind. An existing tree can also go straight to bind. bind looks up every required child and
 * builds the instance, and the instance holds only final view references.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;

public final class ActivityAlbumUpd2Binding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so the layout's top element must be one or the cast
   * fails.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionBar;

  @NonNull
  public final TextView activityTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView uploadAgain;

  @NonNull
  public final ConstraintLayout uploadLayout;

  public ActivityAlbumUpd2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionBar, @NonNull TextView activityTitle,
      @NonNull RecyclerView recyclerView, @NonNull TextView uploadAgain,
      @NonNull ConstraintLayout uploadLayout) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.activityTitle = activityTitle;
    this.recyclerView = recyclerView;
    this.uploadAgain = uploadAgain;
    this.uploadLayout = uploadLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlbumUpd2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with parent supplied but not attached, so the root's layout parameters are resolved
   * against parent, then attaches it by hand if asked; attachToParent true therefore needs a
   * non-null parent.
   */
  @NonNull
  public static ActivityAlbumUpd2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_album_upd2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlbumUpd2Binding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup fails it still holds the identifier of that
    // first missing view; breaking out of the labeled block skips the constructor and reaches the
    // error path.
    int id;
    missingId: {
      id = R.id.action_bar;
      ConstraintLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.activity_title;
      TextView activityTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityTitle == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.upload_again;
      TextView uploadAgain = ViewBindings.findChildViewById(rootView, id);
      if (uploadAgain == null) {
        break missingId;
      }

      id = R.id.upload_layout;
      ConstraintLayout uploadLayout = ViewBindings.findChildViewById(rootView, id);
      if (uploadLayout == null) {
        break missingId;
      }

      return new ActivityAlbumUpd2Binding((ConstraintLayout) rootView, actionBar, activityTitle,
          recyclerView, uploadAgain, uploadLayout);
    }
    // Turning the numeric id into its resource name, such as the one for action_bar, lets the
    // exception say which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
