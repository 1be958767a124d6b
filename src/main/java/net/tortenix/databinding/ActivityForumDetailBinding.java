/*
 * Binds the activity_forum_detail layout, a LinearLayout root holding the shared action bar, two
 * TextViews, a CommentForumListNewView and a SmartRefreshLayout. Each inflate overload builds the
 * hierarchy and calls bind. bind resolves each child by id and wraps action_bar in a
 * PartActionbarBinding. It either returns the filled binding or throws a NullPointerException with
 * the resource name of the first missing child.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.tortenix.R;
import net.tortenix.ui.forum.comment.CommentForumListNewView;

public final class ActivityForumDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PartActionbarBinding actionBar;

  @NonNull
  public final TextView btnAddComment;

  @NonNull
  public final TextView btnComment;

  /**
   * This field is typed as CommentForumListNewView, so the view with id list in this layout must
   * be that class. The same R.id.list is a RecyclerView in the feedback and file list layouts, but
   * each binding resolves it only within its own root.
   */
  @NonNull
  public final CommentForumListNewView list;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public ActivityForumDetailBinding(@NonNull LinearLayout rootView,
      @NonNull PartActionbarBinding actionBar, @NonNull TextView btnAddComment,
      @NonNull TextView btnComment, @NonNull CommentForumListNewView list,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnAddComment = btnAddComment;
    this.btnComment = btnComment;
    this.list = list;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForumDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForumDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching. When attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.activity_forum_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForumDetailBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(actionBar);

      id = R.id.btn_add_comment;
      TextView btnAddComment = ViewBindings.findChildViewById(rootView, id);
      if (btnAddComment == null) {
        break missingId;
      }

      id = R.id.btn_comment;
      TextView btnComment = ViewBindings.findChildViewById(rootView, id);
      if (btnComment == null) {
        break missingId;
      }

      // The result is assigned as a CommentForumListNewView. If the layout's list view is some
      // other class, this line throws a ClassCastException instead of reaching the missing-id
      // path.
      id = R.id.list;
      CommentForumListNewView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast requires the layout's root to be a
      // LinearLayout.
      return new ActivityForumDetailBinding((LinearLayout) rootView, binding_actionBar,
          btnAddComment, btnComment, list, refreshLayout);
    }
    // getResourceName gives the failing id's package:type/name form for the message, and it throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
