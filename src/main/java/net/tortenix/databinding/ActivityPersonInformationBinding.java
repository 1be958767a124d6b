/*
 * Holds typed references to the root and sixteen child views of
 * R.layout.activity_person_information, so callers never repeat id lookups. inflate builds the
 * view tree and hands its root to bind. bind looks up each required child by id in a fixed order,
 * and either returns a filled instance or throws naming the first id it could not find. Instances
 * keep no other state, and getRoot returns the same ConstraintLayout that bind received.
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
import net.tortenix.ui.widget.MyDraweeView;
import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityPersonInformationBinding implements ViewBinding {
  /**
   * The view bind was given, cast to ConstraintLayout. It is never looked up by id, and getRoot
   * returns it unchanged.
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
  public final MagicIndicator indicator;

  @NonNull
  public final ConstraintLayout layoutTitle;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final MyDraweeView personCover;

  @NonNull
  public final TextView personDuty;

  @NonNull
  public final TextView personName;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ShapeConstraintLayout workLayout;

  public ActivityPersonInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionBar, @NonNull AppBarLayout appBarLayout,
      @NonNull ImageView background, @NonNull ImageButton btnBack,
      @NonNull ImageButton btnInvisibility, @NonNull CollapsingToolbarLayout collapsingLayout,
      @NonNull CoordinatorLayout coordinator, @NonNull MagicIndicator indicator,
      @NonNull ConstraintLayout layoutTitle, @NonNull ViewPager2 pager,
      @NonNull MyDraweeView personCover, @NonNull TextView personDuty, @NonNull TextView personName,
      @NonNull TextView title, @NonNull Toolbar toolbar, @NonNull ShapeConstraintLayout workLayout) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.appBarLayout = appBarLayout;
    this.background = background;
    this.btnBack = btnBack;
    this.btnInvisibility = btnInvisibility;
    this.collapsingLayout = collapsingLayout;
    this.coordinator = coordinator;
    this.indicator = indicator;
    this.layoutTitle = layoutTitle;
    this.pager = pager;
    this.personCover = personCover;
    this.personDuty = personDuty;
    this.personName = personName;
    this.title = title;
    this.toolbar = toolbar;
    this.workLayout = workLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout_ attributes have no parent to be resolved against, and
   * the tree comes back detached.
   */
  @NonNull
  public static ActivityPersonInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent still lets it build
    // LayoutParams of the parent's type for the root.
    View root = inflater.inflate(R.layout.activity_person_information, parent, false);
    // Attaching is done here instead, so attachToParent set to true with a null parent fails at
    // addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonInformationBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id it is about to try before calling findChildViewById, and breaks out
    // of this labeled block on a miss, so after a break id holds the view that was absent. The
    // search covers only descendants of rootView, not rootView itself. Because lookups run in
    // field order, the earliest missing view is the one reported: if both toolbar and work_layout
    // are absent, the message names toolbar.
    missingId: {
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

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.person_cover;
      MyDraweeView personCover = ViewBindings.findChildViewById(rootView, id);
      if (personCover == null) {
        break missingId;
      }

      id = R.id.person_duty;
      TextView personDuty = ViewBindings.findChildViewById(rootView, id);
      if (personDuty == null) {
        break missingId;
      }

      id = R.id.person_name;
      TextView personName = ViewBindings.findChildViewById(rootView, id);
      if (personName == null) {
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

      id = R.id.work_layout;
      ShapeConstraintLayout workLayout = ViewBindings.findChildViewById(rootView, id);
      if (workLayout == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null. The cast throws
      // ClassCastException if the inflated root is not a ConstraintLayout, and that failure is not
      // turned into the missing-view message.
      return new ActivityPersonInformationBinding((ConstraintLayout) rootView, actionBar,
          appBarLayout, background, btnBack, btnInvisibility, collapsingLayout, coordinator,
          indicator, layoutTitle, pager, personCover, personDuty, personName, title, toolbar,
          workLayout);
    }
    // Reached only by break. It turns the last id tried into its resource name, e.g.
    // "net.tortenix:id/toolbar", for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means bind and both inflate methods either yield a
    // complete binding or end in an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
