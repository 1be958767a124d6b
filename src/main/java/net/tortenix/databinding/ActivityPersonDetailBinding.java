/*
 * Binds the person-detail layout to typed, final references for every required widget, including
 * app bar, collapsing toolbar, coordinator, refresh and comment-list containers. Both inflate
 * overloads end in bind. bind looks up each ID in a fixed order and constructs the binding only
 * after all lookups succeed. Otherwise it throws naming the first absent ID. Unlike the ranking
 * and order bindings, the action bar here is held as a plain ConstraintLayout rather than a nested
 * binding, so its children are not reachable through this object.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.tortenix.R;
import net.tortenix.ui.part.comment.HeaderCommentListView;
import net.tortenix.ui.widget.FlowLayoutTag;
import net.tortenix.ui.widget.MyDraweeView;

public final class ActivityPersonDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A plain ConstraintLayout found by the action_bar ID. No nested binding is built for it, so its
   * inner widgets must be found separately.
   */
  @NonNull
  public final ConstraintLayout actionBar;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Barrier barrier1;

  /**
   * Declared as View while barrier1 is declared as Barrier. The barrier2 lookup accepts any widget
   * class, but barrier1 fails with ClassCastException unless the layout uses a ConstraintLayout
   * Barrier.
   */
  @NonNull
  public final View barrier2;

  @NonNull
  public final TextView birthday;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final TextView btnAddComment;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView btnCollect;

  @NonNull
  public final TextView btnComment;

  @NonNull
  public final ImageButton btnInvisibility;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final CollapsingToolbarLayout collapsingLayout;

  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * The layout must declare this widget with the project's MyDraweeView class. The typed lookup in
   * bind casts to that class on assignment.
   */
  @NonNull
  public final MyDraweeView cover;

  @NonNull
  public final TextView duty;

  @NonNull
  public final ConstraintLayout layoutTitle;

  @NonNull
  public final View line2;

  /**
   * Typed as the project's HeaderCommentListView. The layout's list element must be that class or
   * a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final HeaderCommentListView list;

  @NonNull
  public final TextView more;

  @NonNull
  public final TextView name;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView sex;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleCharacter;

  @NonNull
  public final TextView titleComment;

  @NonNull
  public final TextView titleHobby;

  @NonNull
  public final TextView titleWorks;

  /**
   * This is the androidx.appcompat Toolbar. A layout using the platform android.widget.Toolbar
   * under the toolbar ID would fail the cast in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ShapeConstraintLayout workLayout;

  @NonNull
  public final FlowLayoutTag zoneView;

  /**
   * Only assigns the parameters to fields in the same order. Nothing here checks for null, so
   * callers that skip bind must supply every view themselves.
   */
  public ActivityPersonDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout actionBar, @NonNull AppBarLayout appBarLayout,
      @NonNull Barrier barrier1, @NonNull View barrier2, @NonNull TextView birthday,
      @NonNull ConstraintLayout bottomBar, @NonNull TextView btnAddComment,
      @NonNull ImageButton btnBack, @NonNull TextView btnCollect, @NonNull TextView btnComment,
      @NonNull ImageButton btnInvisibility, @NonNull TextView btnShare,
      @NonNull CollapsingToolbarLayout collapsingLayout, @NonNull CoordinatorLayout coordinator,
      @NonNull MyDraweeView cover, @NonNull TextView duty,
      @NonNull ConstraintLayout layoutTitle, @NonNull View line2, @NonNull HeaderCommentListView list,
      @NonNull TextView more, @NonNull TextView name, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView sex, @NonNull TextView title, @NonNull TextView titleCharacter,
      @NonNull TextView titleComment, @NonNull TextView titleHobby, @NonNull TextView titleWorks,
      @NonNull Toolbar toolbar, @NonNull ShapeConstraintLayout workLayout,
      @NonNull FlowLayoutTag zoneView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.appBarLayout = appBarLayout;
    this.barrier1 = barrier1;
    this.barrier2 = barrier2;
    this.birthday = birthday;
    this.bottomBar = bottomBar;
    this.btnAddComment = btnAddComment;
    this.btnBack = btnBack;
    this.btnCollect = btnCollect;
    this.btnComment = btnComment;
    this.btnInvisibility = btnInvisibility;
    this.btnShare = btnShare;
    this.collapsingLayout = collapsingLayout;
    this.coordinator = coordinator;
    this.cover = cover;
    this.duty = duty;
    this.layoutTitle = layoutTitle;
    this.line2 = line2;
    this.list = list;
    this.more = more;
    this.name = name;
    this.refreshLayout = refreshLayout;
    this.sex = sex;
    this.title = title;
    this.titleCharacter = titleCharacter;
    this.titleComment = titleComment;
    this.titleHobby = titleHobby;
    this.titleWorks = titleWorks;
    this.toolbar = toolbar;
    this.workLayout = workLayout;
    this.zoneView = zoneView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and stays unattached
    // until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned root is always this layout's LinearLayout, and
    // attaching is done by the addView call below. When attachToParent is true, parent must be
    // non-null, otherwise addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_person_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonDetailBinding bind(@NonNull View rootView) {
    int id;
    // The pattern is the same for every lookup: set id, find the view, and break out on null.
    // After a break, id still holds the first ID whose view is absent, and later IDs are never
    // checked.
    missingId: {
      id = R.id.action_bar;
      // The generic lookup casts to the declared type on assignment. A view that exists but has
      // the wrong class throws ClassCastException here instead of the missing-view
      // NullPointerException.
      ConstraintLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.barrier1;
      Barrier barrier1 = ViewBindings.findChildViewById(rootView, id);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.barrier2;
      View barrier2 = ViewBindings.findChildViewById(rootView, id);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.birthday;
      TextView birthday = ViewBindings.findChildViewById(rootView, id);
      if (birthday == null) {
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

      id = R.id.btn_invisibility;
      ImageButton btnInvisibility = ViewBindings.findChildViewById(rootView, id);
      if (btnInvisibility == null) {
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

      id = R.id.cover;
      // The project widget type applies here. If cover is found but is not a MyDraweeView, the
      // error is a cast failure, not a missing-ID report.
      MyDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.duty;
      TextView duty = ViewBindings.findChildViewById(rootView, id);
      if (duty == null) {
        break missingId;
      }

      id = R.id.layout_title;
      ConstraintLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.list;
      HeaderCommentListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Unlike the snake_case IDs around it, this ID is refreshLayout as written. Renaming it in
      // the layout means changing this reference to match.
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.sex;
      TextView sex = ViewBindings.findChildViewById(rootView, id);
      if (sex == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_character;
      TextView titleCharacter = ViewBindings.findChildViewById(rootView, id);
      if (titleCharacter == null) {
        break missingId;
      }

      id = R.id.title_comment;
      TextView titleComment = ViewBindings.findChildViewById(rootView, id);
      if (titleComment == null) {
        break missingId;
      }

      id = R.id.title_hobby;
      TextView titleHobby = ViewBindings.findChildViewById(rootView, id);
      if (titleHobby == null) {
        break missingId;
      }

      id = R.id.title_works;
      TextView titleWorks = ViewBindings.findChildViewById(rootView, id);
      if (titleWorks == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The found view must be the appcompat Toolbar, or the assignment's cast fails.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.work_layout;
      ShapeConstraintLayout workLayout = ViewBindings.findChildViewById(rootView, id);
      if (workLayout == null) {
        break missingId;
      }

      id = R.id.zone_view;
      FlowLayoutTag zoneView = ViewBindings.findChildViewById(rootView, id);
      if (zoneView == null) {
        break missingId;
      }

      // Reached only after all lookups above returned non-null. The arguments follow the
      // constructor's parameter order exactly, and the cast requires the layout root to be a
      // LinearLayout.
      return new ActivityPersonDetailBinding((LinearLayout) rootView, actionBar, appBarLayout,
          barrier1, barrier2, birthday, bottomBar, btnAddComment, btnBack, btnCollect, btnComment,
          btnInvisibility, btnShare, collapsingLayout, coordinator, cover, duty,
          layoutTitle, line2, list, more, name, refreshLayout,sex, title,
          titleCharacter, titleComment, titleHobby, titleWorks, toolbar, workLayout,
          zoneView);
    }
    // Example: if zone_view is absent, every earlier lookup succeeds, id holds R.id.zone_view, and
    // the NullPointerException message ends with a name of the form package:id/zone_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
