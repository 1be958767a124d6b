/*
 * Holds typed references to the views of the comment list layout, found once by id so that callers
 * need no lookups of their own. inflate builds the view tree and passes it to bind. bind looks up
 * each required child in turn and either returns a new holder or throws, naming the first view it
 * could not find.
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
import androidx.viewpager2.widget.ViewPager2;

import net.tortenix.R;

/**
 * A view binding class for the layout activity_comment_list.xml.
 */
public final class ActivityCommentListBinding implements ViewBinding {
  
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PartActionbarBinding actionBar;

  @NonNull
  public final TextView btnAddComment;

  @NonNull
  public final TextView hits;

  @NonNull
  public final ConstraintLayout layoutComment;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TextView update;

  public ActivityCommentListBinding(@NonNull ConstraintLayout rootView,
      @NonNull PartActionbarBinding actionBar, @NonNull TextView btnAddComment,
      @NonNull TextView hits, @NonNull ConstraintLayout layoutComment, @NonNull ViewPager2 pager,
      @NonNull TextView update) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnAddComment = btnAddComment;
    this.hits = hits;
    this.layoutComment = layoutComment;
    this.pager = pager;
    this.update = update;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent still supplies layout params, then adds the view
    // separately; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_comment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommentListBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so that after a break id names the view that was not
    // found. Any null result leaves the labeled block at once.
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The action bar is an included layout, so it is wrapped in its own binding rather than
      // stored as a plain view.
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(actionBar);

      id = R.id.btn_add_comment;
      TextView btnAddComment = ViewBindings.findChildViewById(rootView, id);
      if (btnAddComment == null) {
        break missingId;
      }

      id = R.id.hits;
      TextView hits = ViewBindings.findChildViewById(rootView, id);
      if (hits == null) {
        break missingId;
      }

      id = R.id.layout_comment;
      ConstraintLayout layoutComment = ViewBindings.findChildViewById(rootView, id);
      if (layoutComment == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.update;
      TextView update = ViewBindings.findChildViewById(rootView, id);
      if (update == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; any other root type fails at this cast.
      return new ActivityCommentListBinding((ConstraintLayout) rootView, binding_actionBar,
          btnAddComment, hits, layoutComment, pager, update);
    }
    // Reached only when a view is missing; getResourceName turns the id into its full resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
