/*
 * Binds the vendor detail screen: a ConstraintLayout root holding a toolbar, a back button, a more
 * button, several action labels, a header background, a backdrop image, a refresh layout, a
 * comment list view and an item-type label. inflate builds the tree from the layout and hands it
 * to bind. bind makes thirteen lookups by ID in a fixed order and builds the binding only if every
 * one returns a view; the first missing ID ends the search and is thrown as an exception. The
 * fields are final, NonNull and set once by the private constructor.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.tortenix.ui.part.comment.HeaderCommentListView;

import net.tortenix.R;

public final class ActivityVendorDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnCollect;

  @NonNull
  public final TextView btnComment;

  @NonNull
  public final TextView btnCommentList;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final TextView btnShield;

  @NonNull
  public final FrameLayout headerBg;

  @NonNull
  public final SimpleDraweeView imgBackdrop;

  @NonNull
  public final HeaderCommentListView list;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvItemType;

  /**
   * Called only from bind once all thirteen children are found, so no field is left null.
   */
  private ActivityVendorDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack, @NonNull TextView btnCollect, @NonNull TextView btnComment, @NonNull TextView btnCommentList, @NonNull ImageView btnMore, @NonNull TextView btnShare, @NonNull TextView btnShield, @NonNull FrameLayout headerBg, @NonNull SimpleDraweeView imgBackdrop, @NonNull HeaderCommentListView list, @NonNull SmartRefreshLayout refreshLayout, @NonNull Toolbar toolbar, @NonNull TextView tvItemType) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCollect = btnCollect;
    this.btnComment = btnComment;
    this.btnCommentList = btnCommentList;
    this.btnMore = btnMore;
    this.btnShare = btnShare;
    this.btnShield = btnShield;
    this.headerBg = headerBg;
    this.imgBackdrop = imgBackdrop;
    this.list = list;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
    this.tvItemType = tvItemType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVendorDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root is returned detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVendorDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent without attaching still lets the inflater build the root's layout params
    // from it; attaching is done below, and a null parent with attachToParent true makes addView
    // throw.
    View root = inflater.inflate(R.layout.activity_vendor_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVendorDetailBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup means a break leaves it holding the missing view's ID; the
    // order of these steps decides which ID is reported when several are missing.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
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

      id = R.id.btn_more;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_share;
      TextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btn_shield;
      TextView btnShield = ViewBindings.findChildViewById(rootView, id);
      if (btnShield == null) {
        break missingId;
      }

      id = R.id.header_bg;
      FrameLayout headerBg = ViewBindings.findChildViewById(rootView, id);
      if (headerBg == null) {
        break missingId;
      }

      id = R.id.img_backdrop;
      SimpleDraweeView imgBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (imgBackdrop == null) {
        break missingId;
      }

      // The list is typed as HeaderCommentListView, so the view with this ID must be of that class
      // or a subclass, or the assignment throws ClassCastException.
      id = R.id.list;
      HeaderCommentListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The toolbar is the androidx appcompat Toolbar, so the view with this ID must be that
      // class, not the platform one.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_item_type;
      TextView tvItemType = ViewBindings.findChildViewById(rootView, id);
      if (tvItemType == null) {
        break missingId;
      }

      // Requires the layout's root to be a ConstraintLayout; any other root class throws
      // ClassCastException here.
      return new ActivityVendorDetailBinding((ConstraintLayout) rootView, btnBack, btnCollect, btnComment, btnCommentList, btnMore, btnShare, btnShield, headerBg, imgBackdrop, list, refreshLayout, toolbar, tvItemType);
    }
    // The numeric ID becomes its package:id/name form for the message, so a missing tv_item_type
    // is reported by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
