/*
 * Binds the activity_forum_comment_reply layout: a LinearLayout root with the shared action bar, a
 * btn_add_comment TextView, a list_reply RecyclerView and a SmartRefreshLayout. Each inflate
 * overload creates the hierarchy and passes it to bind. bind looks up the four children in order,
 * wraps the action bar in a PartActionbarBinding, and throws a NullPointerException with the name
 * of the first missing id.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.tortenix.R;

public final class ActivityForumCommentReplyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PartActionbarBinding actionBar;

  @NonNull
  public final TextView btnAddComment;

  @NonNull
  public final RecyclerView listReply;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public ActivityForumCommentReplyBinding(@NonNull LinearLayout rootView,
      @NonNull PartActionbarBinding actionBar, @NonNull TextView btnAddComment,
      @NonNull RecyclerView listReply, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnAddComment = btnAddComment;
    this.listReply = listReply;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForumCommentReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForumCommentReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attaching is handled by addView below.
    // A null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.activity_forum_comment_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForumCommentReplyBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The action bar is wrapped in its own binding before the other lookups. Only that binding
      // is kept, not the raw view.
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(actionBar);

      // btn_add_comment also appears in the comment list and forum detail layouts. Each binding
      // searches only beneath its own root, so one layout's view is never picked up by another
      // binding.
      id = R.id.btn_add_comment;
      TextView btnAddComment = ViewBindings.findChildViewById(rootView, id);
      if (btnAddComment == null) {
        break missingId;
      }

      id = R.id.list_reply;
      RecyclerView listReply = ViewBindings.findChildViewById(rootView, id);
      if (listReply == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The cast requires the layout's root to be a
      // LinearLayout.
      return new ActivityForumCommentReplyBinding((LinearLayout) rootView, binding_actionBar,
          btnAddComment, listReply, refreshLayout);
    }
    // The failing id is turned into its package:type/name string so the message shows which view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
