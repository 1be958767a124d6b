/*
 * Binds the page_forum_comment_list layout, whose root is a LinearLayout, to typed fields. inflate
 * builds the view tree and passes its root to bind. bind looks up the custom comment list view and
 * then the refresh layout by id. The resulting holder keeps the three views in final fields and
 * returns the root from getRoot.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.tortenix.R;
import net.tortenix.ui.forum.comment.CommentForumListNewView;

public final class PageForumCommentListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CommentForumListNewView list;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public PageForumCommentListBinding(@NonNull LinearLayout rootView,
      @NonNull CommentForumListNewView list, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.list = list;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageForumCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageForumCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the inflated root rather than
    // parent. The optional add below happens after inflation and requires a non-null parent.
    View root = inflater.inflate(R.layout.page_forum_comment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageForumCommentListBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out to the error thrown below.
    int id;
    // The lookup order decides which id is reported: if both views are absent, the error names
    // list, since the block exits at the first miss.
    missingId: {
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

      return new PageForumCommentListBinding((LinearLayout) rootView, list, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
