/*
 * Binds the views of R.layout.activity_works_series_detail to typed final fields, using the same
 * flow as the works-information binding. inflate builds the tree and hands it to bind, and bind
 * resolves twenty-four required ids beneath the root, in field order, before calling the
 * constructor. A missing id stops the lookups and raises a NullPointerException naming the first
 * one absent, so no partly filled binding is returned. Compared with that binding, this one adds
 * the grade group, workContent and zoneView, uses line2 and ratingBar instead of line and rating,
 * and has no viewBackground views.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.hjq.shape.layout.ShapeConstraintLayout;

import net.tortenix.R;
import net.tortenix.ui.widget.FlowLayoutTag;
import net.tortenix.ui.widget.MyDraweeView;
import net.tortenix.ui.widget.RatingBar;
import net.tortenix.ui.widget.StarsRating;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Holds every view of R.layout.activity_works_series_detail that has an id. RatingBar here is
 * net.tortenix.ui.widget.RatingBar, not android.widget.RatingBar. Both share ids such as action_bar,
 * pager and work_cover with the works-information layout, but each id is resolved only within its
 * own inflated tree.
 */
public final class ActivityWorksSeriesDetailBinding implements ViewBinding {
  /**
   * Set from the cast view in bind, so it is the same object the caller passed in, not a
   * descendant found by id.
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
  public final ImageButton backButton;

  @NonNull
  public final ImageButton invisibilityButton;

  @NonNull
  public final CollapsingToolbarLayout collapsingLayout;

  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * grade, gradeAll, gradeAnything, gradePeople and gradeTitle come from five separate ids, and
   * each is required, so dropping any one from the layout makes bind fail.
   */
  @NonNull
  public final ShapeConstraintLayout grade;

  @NonNull
  public final ConstraintLayout gradeAll;

  /**
   * gradeAnything holds the project's RatingBar widget while ratingBar holds a StarsRating. The
   * field names do not follow the types, so check the type before changing either lookup.
   */
  @NonNull
  public final RatingBar gradeAnything;

  @NonNull
  public final TextView gradePeople;

  @NonNull
  public final TextView gradeTitle;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final ConstraintLayout layoutTitle;

  /**
   * Bound from R.id.line2. This layout has no plain line id, so code written against the other
   * binding's line field does not carry over.
   */
  @NonNull
  public final View line2;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final StarsRating ratingBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView workContent;

  @NonNull
  public final MyDraweeView workCover;

  @NonNull
  public final ShapeConstraintLayout workLayout;

  @NonNull
  public final TextView workTitle;

  /**
   * zoneView is a FlowLayoutTag found under R.id.zone_view, and it is the last lookup in bind.
   */
  @NonNull
  public final FlowLayoutTag zoneView;

  /**
   * Copies the twenty-five references without checking them, since NonNull is only a hint at run
   * time. Callers other than bind must pass non-null views themselves.
   */
  public ActivityWorksSeriesDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionBar, @NonNull AppBarLayout appBarLayout,
      @NonNull ImageView background, @NonNull ImageButton backButton,
      @NonNull ImageButton invisibilityButton,
      @NonNull CollapsingToolbarLayout collapsingLayout, @NonNull CoordinatorLayout coordinator,
      @NonNull ShapeConstraintLayout grade, @NonNull ConstraintLayout gradeAll,
      @NonNull RatingBar gradeAnything, @NonNull TextView gradePeople,
      @NonNull TextView gradeTitle, @NonNull MagicIndicator indicator,
      @NonNull ConstraintLayout layoutTitle, @NonNull View line2, @NonNull ViewPager2 pager,
      @NonNull StarsRating ratingBar, @NonNull TextView title, @NonNull Toolbar toolbar,
      @NonNull TextView workContent, @NonNull MyDraweeView workCover,
      @NonNull ShapeConstraintLayout workLayout, @NonNull TextView workTitle,
      @NonNull FlowLayoutTag zoneView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.appBarLayout = appBarLayout;
    this.background = background;
    this.backButton = backButton;
    this.invisibilityButton = invisibilityButton;
    this.collapsingLayout = collapsingLayout;
    this.coordinator = coordinator;
    this.grade = grade;
    this.gradeAll = gradeAll;
    this.gradeAnything = gradeAnything;
    this.gradePeople = gradePeople;
    this.gradeTitle = gradeTitle;
    this.indicator = indicator;
    this.layoutTitle = layoutTitle;
    this.line2 = line2;
    this.pager = pager;
    this.ratingBar = ratingBar;
    this.title = title;
    this.toolbar = toolbar;
    this.workContent = workContent;
    this.workCover = workCover;
    this.workLayout = workLayout;
    this.workTitle = workTitle;
    this.zoneView = zoneView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the field set at construction, so every call yields the same ConstraintLayout that
    // bind received.
    return rootView;
  }

  @NonNull
  public static ActivityWorksSeriesDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's own layout width and height attributes are not applied until
    // the caller attaches the returned view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorksSeriesDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given, because with true inflate returns
    // parent rather than the layout root that bind must search.
    View root = inflater.inflate(R.layout.activity_works_series_detail, parent, false);
    // Precondition: attachToParent true requires a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout missing a required id fails the same way whether it
    // is inflated here or bound directly.
    return bind(root);
  }

  @NonNull
  public static ActivityWorksSeriesDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Each break skips the rest of the lookups and the constructor call, so id still holds the
    // value that failed. If grade_people and zone_view were both missing, the message would name
    // grade_people, since its check runs first.
    missingId: {
      id = R.id.action_bar;
      // findChildViewById returns null instead of throwing when no descendant carries the id, and
      // it never matches rootView itself.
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
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btn_invisibility;
      ImageButton invisibilityButton = ViewBindings.findChildViewById(rootView, id);
      if (invisibilityButton == null) {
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

      id = R.id.grade;
      ShapeConstraintLayout grade = ViewBindings.findChildViewById(rootView, id);
      if (grade == null) {
        break missingId;
      }

      id = R.id.grade_all;
      ConstraintLayout gradeAll = ViewBindings.findChildViewById(rootView, id);
      if (gradeAll == null) {
        break missingId;
      }

      id = R.id.grade_anything;
      RatingBar gradeAnything = ViewBindings.findChildViewById(rootView, id);
      if (gradeAnything == null) {
        break missingId;
      }

      id = R.id.grade_people;
      TextView gradePeople = ViewBindings.findChildViewById(rootView, id);
      if (gradePeople == null) {
        break missingId;
      }

      id = R.id.grade_title;
      TextView gradeTitle = ViewBindings.findChildViewById(rootView, id);
      if (gradeTitle == null) {
        break missingId;
      }

      id = R.id.indicator;
      MagicIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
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

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      StarsRating ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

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

      id = R.id.work_content;
      TextView workContent = ViewBindings.findChildViewById(rootView, id);
      if (workContent == null) {
        break missingId;
      }

      id = R.id.work_cover;
      MyDraweeView workCover = ViewBindings.findChildViewById(rootView, id);
      if (workCover == null) {
        break missingId;
      }

      id = R.id.work_layout;
      ShapeConstraintLayout workLayout = ViewBindings.findChildViewById(rootView, id);
      if (workLayout == null) {
        break missingId;
      }

      id = R.id.work_title;
      TextView workTitle = ViewBindings.findChildViewById(rootView, id);
      if (workTitle == null) {
        break missingId;
      }

      id = R.id.zone_view;
      FlowLayoutTag zoneView = ViewBindings.findChildViewById(rootView, id);
      if (zoneView == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout. A root of any other
      // type, even one holding all twenty-four ids, fails here with ClassCastException.
      return new ActivityWorksSeriesDetailBinding((ConstraintLayout) rootView, actionBar,
          appBarLayout, background, backButton, invisibilityButton, collapsingLayout, coordinator,
          grade, gradeAll, gradeAnything, gradePeople, gradeTitle, indicator, layoutTitle, line2,
          pager, ratingBar, title, toolbar, workContent, workCover, workLayout, workTitle,
          zoneView);
    }
    // getResourceName converts the failed numeric id into its package, type and entry name for the
    // message, so the log shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
