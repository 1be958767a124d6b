/*
 * Holds typed references to the root of the album detail layout and to eighteen views found by id
 * beneath it, so callers need no per-view lookups. Either inflate method builds the view tree and
 * hands its root to bind. bind looks up each id in a fixed order and passes the views with the
 * root to the constructor only when every lookup succeeds. A lookup that returns null ends the
 * search and raises a NullPointerException naming that id, so no partly filled binding is
 * returned. All fields are final and set once, and getRoot returns that same root each time.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.tortenix.R;
import net.tortenix.ui.part.comment.AlbumCommentListView;
import net.tortenix.ui.widget.MyDraweeView;

public final class ActivityAlbumDetailBinding implements ViewBinding {
  /**
   * bind casts the view it is given to ConstraintLayout, so a layout whose top element is another
   * class fails there with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionBar;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final TextView btnAddComment;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ShapeTextView btnBuy;

  @NonNull
  public final TextView btnCollect;

  @NonNull
  public final TextView btnComment;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final TextView btnPraise;

  @NonNull
  public final TextView btnShare;

  /**
   * Bound from R.id.list; the field name does not follow that id, so a search for the id will not
   * find the field by name.
   */
  @NonNull
  public final AlbumCommentListView commentList;

  /**
   * Bound from the camel-case id R.id.refreshLayout, unlike the snake-case ids used for the other
   * views.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout statusBar;

  @NonNull
  public final ShapeTextView txtCare;

  @NonNull
  public final ConstraintLayout userGroup;

  @NonNull
  public final MyDraweeView userHeader;

  @NonNull
  public final ImageView userLevel;

  @NonNull
  public final TextView userNickname;

  public ActivityAlbumDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionBar, @NonNull ConstraintLayout bottomBar,
      @NonNull TextView btnAddComment, @NonNull ImageView btnBack, @NonNull ShapeTextView btnBuy,
      @NonNull TextView btnCollect, @NonNull TextView btnComment, @NonNull ImageView btnMore,
      @NonNull TextView btnPraise, @NonNull TextView btnShare,
      @NonNull AlbumCommentListView commentList, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull LinearLayout statusBar, @NonNull ShapeTextView txtCare,
      @NonNull ConstraintLayout userGroup, @NonNull MyDraweeView userHeader,
      @NonNull ImageView userLevel, @NonNull TextView userNickname) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.bottomBar = bottomBar;
    this.btnAddComment = btnAddComment;
    this.btnBack = btnBack;
    this.btnBuy = btnBuy;
    this.btnCollect = btnCollect;
    this.btnComment = btnComment;
    this.btnMore = btnMore;
    this.btnPraise = btnPraise;
    this.btnShare = btnShare;
    this.commentList = commentList;
    this.refreshLayout = refreshLayout;
    this.statusBar = statusBar;
    this.txtCare = txtCare;
    this.userGroup = userGroup;
    this.userHeader = userHeader;
    this.userLevel = userLevel;
    this.userNickname = userNickname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlbumDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater has no container to build layout parameters from, and the new
    // tree is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlbumDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true, so the inflater returns
    // the layout's own root rather than the parent, which is what bind needs. Passing parent still
    // lets the inflater create the root's layout parameters for that container.
    View root = inflater.inflate(R.layout.activity_album_detail, parent, false);
    // Attaching is done by hand afterwards, so parent must be non-null whenever attachToParent is
    // true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlbumDetailBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id left in id.
    int id;
    // Example: if btn_buy is absent, the four checks before it pass, id is set to R.id.btn_buy,
    // the lookup returns null, and control jumps past the block. The views after it are never
    // searched.
    missingId: {
      id = R.id.action_bar;
      // findChildViewById searches the views beneath rootView, not rootView itself. The assignment
      // casts the result to the declared type, so a view of another class under this id throws
      // ClassCastException instead of reaching the break.
      ConstraintLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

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

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_buy;
      ShapeTextView btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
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

      id = R.id.btn_more;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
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
      AlbumCommentListView commentList = ViewBindings.findChildViewById(rootView, id);
      if (commentList == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.status_bar;
      LinearLayout statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.txt_care;
      ShapeTextView txtCare = ViewBindings.findChildViewById(rootView, id);
      if (txtCare == null) {
        break missingId;
      }

      id = R.id.user_group;
      ConstraintLayout userGroup = ViewBindings.findChildViewById(rootView, id);
      if (userGroup == null) {
        break missingId;
      }

      id = R.id.user_header;
      MyDraweeView userHeader = ViewBindings.findChildViewById(rootView, id);
      if (userHeader == null) {
        break missingId;
      }

      id = R.id.user_level;
      ImageView userLevel = ViewBindings.findChildViewById(rootView, id);
      if (userLevel == null) {
        break missingId;
      }

      id = R.id.user_nickname;
      TextView userNickname = ViewBindings.findChildViewById(rootView, id);
      if (userNickname == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The argument order must match the
      // constructor's parameter list.
      return new ActivityAlbumDetailBinding((ConstraintLayout) rootView, actionBar, bottomBar,
          btnAddComment, btnBack, btnBuy, btnCollect, btnComment, btnMore, btnPraise, btnShare,
          commentList, refreshLayout, statusBar, txtCare, userGroup, userHeader, userLevel,
          userNickname);
    }
    // Turns the numeric id into its full resource name, of the form net.tortenix:id/btn_buy, so the
    // message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so a caller gets either a complete binding or none.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
