/*
 * Wraps the activity_article_detail layout in typed fields: a nested action-bar binding, a bottom
 * bar with add-comment, collect, comment, praise and share buttons, a comment list and a refresh
 * layout. The inflate overloads create the tree and call bind, which finds each required child and
 * wraps the action_bar view with PartActionbarBinding. If a child is missing, bind throws and
 * names the first one it could not find. The result holds final references only.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.tortenix.R;
import net.tortenix.ui.part.comment.HeaderCommentListView;

public final class ActivityArticleDetailBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's top element must be one or a
   * ClassCastException follows.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * A nested binding rather than a plain view, because the action_bar view is itself wrapped by
   * PartActionbarBinding.
   */
  @NonNull
  public final PartActionbarBinding actionBar;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final TextView btnAddComment;

  @NonNull
  public final TextView btnCollect;

  @NonNull
  public final TextView btnComment;

  @NonNull
  public final TextView btnPraise;

  @NonNull
  public final TextView btnShare;

  /**
   * Looked up by R.id.list; renaming that id in the layout makes bind throw.
   */
  @NonNull
  public final HeaderCommentListView commentList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public ActivityArticleDetailBinding(@NonNull LinearLayout rootView,
      @NonNull PartActionbarBinding actionBar, @NonNull ConstraintLayout bottomBar,
      @NonNull TextView btnAddComment, @NonNull TextView btnCollect, @NonNull TextView btnComment,
      @NonNull TextView btnPraise, @NonNull TextView btnShare,
      @NonNull HeaderCommentListView commentList, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.bottomBar = bottomBar;
    this.btnAddComment = btnAddComment;
    this.btnCollect = btnCollect;
    this.btnComment = btnComment;
    this.btnPraise = btnPraise;
    this.btnShare = btnShare;
    this.commentList = commentList;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArticleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against parent without attaching lets the root pick up layout parameters from it;
   * with attachToParent true the method calls parent.addView itself, so parent must then be
   * non-null.
   */
  @NonNull
  public static ActivityArticleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_article_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArticleDetailBinding bind(@NonNull View rootView) {
    // id holds the identifier of the lookup in progress, so when a lookup returns null the break
    // leaves it pointing at that view; for example, it is R.id.btn_collect if only that button is
    // absent.
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(actionBar);

      id = R.id.bottom_bar;
      ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btn_add_comment;
      TextView btnAddComment = ViewBindings.findChildViewById(rootView, id);
      if (btnAddComment == null) {
        break missingId;
      }

      id = R.id.btn_collect;
      TextView btnCollect = ViewBindings.findChildViewById(rootView, id);
      if (btnCollect == null) {
        break missingId;
      }

      id = R.id.btn_comment;
      TextView btnComment = ViewBindings.findChildViewById(rootView, id);
      if (btnComment == null) {
        break missingId;
      }

      id = R.id.btn_praise;
      TextView btnPraise = ViewBindings.findChildViewById(rootView, id);
      if (btnPraise == null) {
        break missingId;
      }

      id = R.id.btn_share;
      TextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.list;
      HeaderCommentListView commentList = ViewBindings.findChildViewById(rootView, id);
      if (commentList == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new ActivityArticleDetailBinding((LinearLayout) rootView, binding_actionBar, bottomBar,
          btnAddComment, btnCollect, btnComment, btnPraise, btnShare, commentList, refreshLayout);
    }
    // getResourceName turns the numeric id into its resource name, so the exception message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
