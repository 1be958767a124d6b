/*
 * Collects the views of the shared item detail screen into one object: a CoordinatorLayout root
 * holding an app bar, a cover image, text labels, action and tab buttons, a refresh layout and a
 * comment list view. inflate creates the view tree from the layout and passes it to bind, which
 * runs fourteen lookups by ID in a fixed order. If every lookup succeeds, bind casts the root and
 * builds the binding; otherwise it throws, naming the first ID it could not find. The fields are
 * final and set once, so holders can keep the binding for as long as the view tree lives.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.tortenix.ui.part.comment.HeaderCommentListView;

import net.tortenix.R;

public final class ActivityCommonItemDetailBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView btnCollect;

  @NonNull
  public final TextView btnComment;

  @NonNull
  public final TextView btnCommentList;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final SimpleDraweeView cover;

  @NonNull
  public final TextView introduce;

  @NonNull
  public final HeaderCommentListView list;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tabComment;

  @NonNull
  public final TextView tabGoods;

  @NonNull
  public final TextView tabHobby;

  @NonNull
  public final TextView titleText;

  /**
   * Private and called only from bind once all fourteen children are found, so every field holds a
   * real view.
   */
  private ActivityCommonItemDetailBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar, @NonNull TextView btnCollect, @NonNull TextView btnComment, @NonNull TextView btnCommentList, @NonNull TextView btnShare, @NonNull SimpleDraweeView cover, @NonNull TextView introduce, @NonNull HeaderCommentListView list, @NonNull TextView nameText, @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView tabComment, @NonNull TextView tabGoods, @NonNull TextView tabHobby, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnCollect = btnCollect;
    this.btnComment = btnComment;
    this.btnCommentList = btnCommentList;
    this.btnShare = btnShare;
    this.cover = cover;
    this.introduce = introduce;
    this.list = list;
    this.nameText = nameText;
    this.refreshLayout = refreshLayout;
    this.tabComment = tabComment;
    this.tabGoods = tabGoods;
    this.tabHobby = tabHobby;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, leaving the root without a container's layout params
    // until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachment off lets the inflater build the root's layout params from
    // that parent; the addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_common_item_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonItemDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each assignment to id comes before its lookup, so a break out of this labeled block leaves
    // id on the missing view's ID, and only the first missing one in this order is reported. A
    // view found with the wrong class throws ClassCastException at its assignment instead.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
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

      id = R.id.btn_comment_list;
      TextView btnCommentList = ViewBindings.findChildViewById(rootView, id);
      if (btnCommentList == null) {
        break missingId;
      }

      id = R.id.btn_share;
      TextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.cover;
      SimpleDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.introduce;
      TextView introduce = ViewBindings.findChildViewById(rootView, id);
      if (introduce == null) {
        break missingId;
      }

      id = R.id.list;
      HeaderCommentListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The nameText and refreshLayout IDs are written in camel case, unlike the other IDs here,
      // so they must keep that spelling in the layout.
      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tab_comment;
      TextView tabComment = ViewBindings.findChildViewById(rootView, id);
      if (tabComment == null) {
        break missingId;
      }

      id = R.id.tab_goods;
      TextView tabGoods = ViewBindings.findChildViewById(rootView, id);
      if (tabGoods == null) {
        break missingId;
      }

      id = R.id.tab_hobby;
      TextView tabHobby = ViewBindings.findChildViewById(rootView, id);
      if (tabHobby == null) {
        break missingId;
      }

      // The field is named titleText but the lookup uses tv_ui_title, so a missing title is
      // reported under tv_ui_title.
      id = R.id.tv_ui_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Requires the layout's root to be a CoordinatorLayout; any other root class throws
      // ClassCastException here.
      return new ActivityCommonItemDetailBinding((CoordinatorLayout) rootView, appBar, btnCollect, btnComment, btnCommentList, btnShare, cover, introduce, list, nameText, refreshLayout, tabComment, tabGoods, tabHobby, titleText);
    }
    // The numeric ID is turned into its package:id/name form, so the message names the view the
    // layout lacks, for example id/tab_hobby.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
