/*
 * Holds typed references to the views of the episode detail screen so callers need not look each
 * one up by ID. Callers get an instance from inflate, which builds
 * R.layout.activity_episode_detail and hands the new root to bind, or they call bind directly on a
 * tree that is already inflated. bind finds the nineteen child views and passes them, with the
 * root, to the constructor. Every field is final and set once, and one missing view makes bind
 * throw rather than return a partly filled binding.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;

public final class ActivityEpisodeDetailBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, cast to ConstraintLayout, and the value getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionBar;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnInvisibility;

  @NonNull
  public final CollapsingToolbarLayout collapsingLayout;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ConstraintLayout layoutTitle;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final MyDraweeView quarterCover;

  @NonNull
  public final TextView quarterEpisodeNum;

  @NonNull
  public final TextView quarterRelease;

  @NonNull
  public final TextView quarterTitle;

  @NonNull
  public final ShapeTextView rating;

  @NonNull
  public final MaterialHeader refreshHeader;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ShapeConstraintLayout workLayout;

  public ActivityEpisodeDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionBar, @NonNull AppBarLayout appBarLayout,
      @NonNull ImageView background, @NonNull ImageButton btnBack,
      @NonNull ImageButton btnInvisibility, @NonNull CollapsingToolbarLayout collapsingLayout,
      @NonNull CoordinatorLayout coordinator, @NonNull ConstraintLayout layoutTitle,
      @NonNull RecyclerView list, @NonNull MyDraweeView quarterCover,
      @NonNull TextView quarterEpisodeNum, @NonNull TextView quarterRelease,
      @NonNull TextView quarterTitle, @NonNull ShapeTextView rating,
      @NonNull MaterialHeader refreshHeader, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView title, @NonNull Toolbar toolbar,
      @NonNull ShapeConstraintLayout workLayout) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.appBarLayout = appBarLayout;
    this.background = background;
    this.btnBack = btnBack;
    this.btnInvisibility = btnInvisibility;
    this.collapsingLayout = collapsingLayout;
    this.coordinator = coordinator;
    this.layoutTitle = layoutTitle;
    this.list = list;
    this.quarterCover = quarterCover;
    this.quarterEpisodeNum = quarterEpisodeNum;
    this.quarterRelease = quarterRelease;
    this.quarterTitle = quarterTitle;
    this.rating = rating;
    this.refreshHeader = refreshHeader;
    this.refreshLayout = refreshLayout;
    this.title = title;
    this.toolbar = toolbar;
    this.workLayout = workLayout;
  }

  /**
   * Returns the top of the bound tree, which is the one view that bind does not search.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEpisodeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the root detached, and the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEpisodeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the parent only supplies LayoutParams for the root. The root is
    // attached by hand below, so the returned view is the layout's own root; inflating with true
    // would return the parent instead.
    View root = inflater.inflate(R.layout.activity_episode_detail, parent, false);
    // If attachToParent is true while parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEpisodeDetailBinding bind(@NonNull View rootView) {
    // Set before each lookup, so a break leaves it holding the ID that was not found. The code
    // after the block reports that ID.
    int id;
    // A break out of this labelled block skips the return and falls through to the throw. The only
    // normal exit is the return at the end.
    missingId: {
      id = R.id.action_bar;
      // Searches only the descendants of rootView, not rootView itself, and returns null when no
      // view has the ID.
      ConstraintLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_invisibility;
      ImageButton btnInvisibility = ViewBindings.findChildViewById(rootView, id);
      if (btnInvisibility == null) {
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

      id = R.id.layout_title;
      ConstraintLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.quarter_cover;
      MyDraweeView quarterCover = ViewBindings.findChildViewById(rootView, id);
      if (quarterCover == null) {
        break missingId;
      }

      id = R.id.quarter_episode_num;
      TextView quarterEpisodeNum = ViewBindings.findChildViewById(rootView, id);
      if (quarterEpisodeNum == null) {
        break missingId;
      }

      id = R.id.quarter_release;
      TextView quarterRelease = ViewBindings.findChildViewById(rootView, id);
      if (quarterRelease == null) {
        break missingId;
      }

      id = R.id.quarter_title;
      TextView quarterTitle = ViewBindings.findChildViewById(rootView, id);
      if (quarterTitle == null) {
        break missingId;
      }

      id = R.id.rating;
      ShapeTextView rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.refresh_header;
      MaterialHeader refreshHeader = ViewBindings.findChildViewById(rootView, id);
      if (refreshHeader == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Lookups run in a fixed order, so the first missing view is the one reported. If title and
      // toolbar were both absent, the message would name title.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.work_layout;
      ShapeConstraintLayout workLayout = ViewBindings.findChildViewById(rootView, id);
      if (workLayout == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded. A root that is not a ConstraintLayout
      // throws ClassCastException here instead of the missing-view error.
      return new ActivityEpisodeDetailBinding((ConstraintLayout) rootView, actionBar, appBarLayout,
          background, btnBack, btnInvisibility, collapsingLayout, coordinator, layoutTitle, list,
          quarterCover, quarterEpisodeNum, quarterRelease, quarterTitle, rating, refreshHeader,
          refreshLayout, title, toolbar, workLayout);
    }
    // Gives the name in package:type/entry form, so a missing toolbar would read
    // "net.tortenix:id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException even though nothing was dereferenced, so callers catching
    // that type will also catch a layout mismatch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
