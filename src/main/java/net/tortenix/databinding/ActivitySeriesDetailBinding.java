/*
 * Binds the activity_series_detail layout, whose root is a LinearLayout, and exposes its views as
 * typed final fields. Some fields use library widgets such as AppBarLayout,
 * CollapsingToolbarLayout, Banner and SmartRefreshLayout, and some use the app's own
 * HeaderCommentListView and MyDraweeView. inflate creates the view tree and calls bind, which
 * finds each view by id in a fixed order. bind throws with the name of the first id it cannot
 * find, so a returned binding never has a null field.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import net.tortenix.R;
import net.tortenix.ui.part.comment.HeaderCommentListView;
import net.tortenix.ui.widget.MyDraweeView;

/**
 * Every field is final and set only by the constructor, so the binding refers to exactly one
 * inflated tree.
 */
public final class ActivitySeriesDetailBinding implements ViewBinding {
  /**
   * getRoot returns this field. It is a LinearLayout because bind casts the root to that class.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout actionBar;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout backgroundLayout;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final TextView btnAddComment;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnBackInvisibility;

  @NonNull
  public final TextView btnCollect;

  @NonNull
  public final TextView btnComment;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final CollapsingToolbarLayout collapsingLayout;

  /**
   * This CoordinatorLayout is a child looked up by id, not the root, so it is found the same way
   * as the other views.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final MyDraweeView imageBackground;

  @NonNull
  public final HeaderCommentListView list;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView titleName;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The constructor stores the views as given, with no checks. bind performs the null checks
   * before calling it.
   */
  public ActivitySeriesDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout actionBar, @NonNull AppBarLayout appBarLayout,
      @NonNull LinearLayout backgroundLayout, @NonNull Banner banner,
      @NonNull ConstraintLayout bottomBar, @NonNull TextView btnAddComment,
      @NonNull ImageButton btnBack, @NonNull ImageButton btnBackInvisibility,
      @NonNull TextView btnCollect, @NonNull TextView btnComment, @NonNull TextView btnShare,
      @NonNull CollapsingToolbarLayout collapsingLayout, @NonNull CoordinatorLayout coordinator,
      @NonNull MyDraweeView imageBackground, @NonNull HeaderCommentListView list,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView titleName,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.appBarLayout = appBarLayout;
    this.backgroundLayout = backgroundLayout;
    this.banner = banner;
    this.bottomBar = bottomBar;
    this.btnAddComment = btnAddComment;
    this.btnBack = btnBack;
    this.btnBackInvisibility = btnBackInvisibility;
    this.btnCollect = btnCollect;
    this.btnComment = btnComment;
    this.btnShare = btnShare;
    this.collapsingLayout = collapsingLayout;
    this.coordinator = coordinator;
    this.imageBackground = imageBackground;
    this.list = list;
    this.refreshLayout = refreshLayout;
    this.titleName = titleName;
    this.toolbar = toolbar;
  }

  /**
   * The narrower LinearLayout return type spares callers a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach. Root attributes that need a parent to resolve
   * into LayoutParams are not applied.
   */
  @NonNull
  public static ActivitySeriesDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySeriesDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that inflate returns the layout's own root, not parent, which
    // keeps the cast in bind valid. Passing parent still lets it supply LayoutParams.
    View root = inflater.inflate(R.layout.activity_series_detail, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws a NullPointerException.
    // Attaching happens before bind, so the root stays attached even if bind fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on a root inflated elsewhere, as long as it carries these ids.
   */
  @NonNull
  public static ActivitySeriesDetailBinding bind(@NonNull View rootView) {
    int id;
    // A break anywhere inside this block jumps to the exception below. id keeps the value of the
    // lookup that failed, because each step assigns it before looking.
    missingId: {
      // findChildViewById yields null when the id is not found under rootView. The assignment then
      // casts the view to the declared class, so a mismatched class throws ClassCastException.
      id = R.id.action_bar;
      ConstraintLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.background_layout;
      LinearLayout backgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLayout == null) {
        break missingId;
      }

      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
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
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // Example: if btn_back_invisibility is missing, the seven lookups before it succeed, id
      // becomes R.id.btn_back_invisibility, and the break reports that id.
      id = R.id.btn_back_invisibility;
      ImageButton btnBackInvisibility = ViewBindings.findChildViewById(rootView, id);
      if (btnBackInvisibility == null) {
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

      id = R.id.btn_share;
      TextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.collapsing_layout;
      CollapsingToolbarLayout collapsingLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingLayout == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.image_background;
      MyDraweeView imageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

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

      id = R.id.title_name;
      TextView titleName = ViewBindings.findChildViewById(rootView, id);
      if (titleName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. The root must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new ActivitySeriesDetailBinding((LinearLayout) rootView, actionBar, appBarLayout,
          backgroundLayout, banner, bottomBar, btnAddComment, btnBack, btnBackInvisibility,
          btnCollect, btnComment, btnShare, collapsingLayout, coordinator, imageBackground, list,
          refreshLayout, titleName, toolbar);
    }
    // Produces a readable name such as net.tortenix:id/toolbar for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps the @NonNull return, so callers never see a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
