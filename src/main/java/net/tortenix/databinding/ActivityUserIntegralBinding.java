/*
 * Gathers the twenty-three named views of the integral screen layout, from the collapsing app bar
 * and toolbar to the daily and newbie task cards with their VScrollListPart lists, into final
 * fields of one object with a ConstraintLayout root. inflate builds the view tree from
 * activity_user_integral and hands its root to bind; bind can also be called on a root inflated
 * elsewhere. bind looks the ids up one after another and throws a NullPointerException naming the
 * first id it cannot find, so a returned instance never holds a null view. Several field names
 * differ from their ids, such as backButton from btn_back.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import net.tortenix.R;
import net.tortenix.ui.part.VScrollListPart;

public final class ActivityUserIntegralBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found under id action_bar and held as a plain ConstraintLayout, not as a nested binding.
   */
  @NonNull
  public final ConstraintLayout actionBarLayout;

  @NonNull
  public final LinearLayout actionHeight;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView background;

  /**
   * Found under id btn_back.
   */
  @NonNull
  public final ImageButton backButton;

  /**
   * Found under id btn_menu.
   */
  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final CollapsingToolbarLayout collapsingLayout;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final CardView dailyLayout;

  @NonNull
  public final VScrollListPart dailyList;

  @NonNull
  public final TextView dailyTask;

  @NonNull
  public final ConstraintLayout headerLayout;

  /**
   * Found under id img_daily_task.
   */
  @NonNull
  public final ImageView dailyTaskImage;

  /**
   * Found under id img_newbie_task.
   */
  @NonNull
  public final ImageView newbieTaskImage;

  @NonNull
  public final TextView integralMall;

  /**
   * Found under id layout_task.
   */
  @NonNull
  public final ConstraintLayout taskLayout;

  @NonNull
  public final View menuBackground;

  @NonNull
  public final TextView mpIntegral;

  @NonNull
  public final CardView newbieLayout;

  @NonNull
  public final VScrollListPart newbieList;

  @NonNull
  public final TextView newbieTask;

  @NonNull
  public final ImageView titleBackground;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Takes the views in the same order bind finds them; the constructor only stores them and checks
   * nothing, so direct callers must pass real views.
   */
  public ActivityUserIntegralBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionBarLayout, @NonNull LinearLayout actionHeight,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView background,
      @NonNull ImageButton backButton, @NonNull ImageButton menuButton,
      @NonNull CollapsingToolbarLayout collapsingLayout, @NonNull CoordinatorLayout coordinator,
      @NonNull CardView dailyLayout, @NonNull VScrollListPart dailyList,
      @NonNull TextView dailyTask, @NonNull ConstraintLayout headerLayout,
      @NonNull ImageView dailyTaskImage, @NonNull ImageView newbieTaskImage,
      @NonNull TextView integralMall, @NonNull ConstraintLayout taskLayout,
      @NonNull View menuBackground, @NonNull TextView mpIntegral, @NonNull CardView newbieLayout,
      @NonNull VScrollListPart newbieList, @NonNull TextView newbieTask,
      @NonNull ImageView titleBackground, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.actionHeight = actionHeight;
    this.appBarLayout = appBarLayout;
    this.background = background;
    this.backButton = backButton;
    this.menuButton = menuButton;
    this.collapsingLayout = collapsingLayout;
    this.coordinator = coordinator;
    this.dailyLayout = dailyLayout;
    this.dailyList = dailyList;
    this.dailyTask = dailyTask;
    this.headerLayout = headerLayout;
    this.dailyTaskImage = dailyTaskImage;
    this.newbieTaskImage = newbieTaskImage;
    this.integralMall = integralMall;
    this.taskLayout = taskLayout;
    this.menuBackground = menuBackground;
    this.mpIntegral = mpIntegral;
    this.newbieLayout = newbieLayout;
    this.newbieList = newbieList;
    this.newbieTask = newbieTask;
    this.titleBackground = titleBackground;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserIntegralBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the layout gets no parent layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserIntegralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's own root, which bind needs;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_user_integral, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserIntegralBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so the failure path reports the id that was being searched.
    int id;
    // A break from any check skips the constructor call and falls through to the throw below.
    missingId: {
      id = R.id.action_bar;
      // findChildViewById searches below rootView, so rootView's own id is never matched.
      ConstraintLayout actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.action_height;
      LinearLayout actionHeight = ViewBindings.findChildViewById(rootView, id);
      if (actionHeight == null) {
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

      id = R.id.btn_menu;
      ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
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

      id = R.id.daily_layout;
      CardView dailyLayout = ViewBindings.findChildViewById(rootView, id);
      if (dailyLayout == null) {
        break missingId;
      }

      id = R.id.daily_list;
      // The type is only checked by this assignment, so a view of another class under daily_list
      // would throw ClassCastException here rather than the missing-view error.
      VScrollListPart dailyList = ViewBindings.findChildViewById(rootView, id);
      if (dailyList == null) {
        break missingId;
      }

      id = R.id.daily_task;
      TextView dailyTask = ViewBindings.findChildViewById(rootView, id);
      if (dailyTask == null) {
        break missingId;
      }

      id = R.id.header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.img_daily_task;
      ImageView dailyTaskImage = ViewBindings.findChildViewById(rootView, id);
      if (dailyTaskImage == null) {
        break missingId;
      }

      id = R.id.img_newbie_task;
      ImageView newbieTaskImage = ViewBindings.findChildViewById(rootView, id);
      if (newbieTaskImage == null) {
        break missingId;
      }

      id = R.id.integral_mall;
      TextView integralMall = ViewBindings.findChildViewById(rootView, id);
      if (integralMall == null) {
        break missingId;
      }

      id = R.id.layout_task;
      ConstraintLayout taskLayout = ViewBindings.findChildViewById(rootView, id);
      if (taskLayout == null) {
        break missingId;
      }

      id = R.id.menu_background;
      View menuBackground = ViewBindings.findChildViewById(rootView, id);
      if (menuBackground == null) {
        break missingId;
      }

      id = R.id.mp_integral;
      TextView mpIntegral = ViewBindings.findChildViewById(rootView, id);
      if (mpIntegral == null) {
        break missingId;
      }

      id = R.id.newbie_layout;
      CardView newbieLayout = ViewBindings.findChildViewById(rootView, id);
      if (newbieLayout == null) {
        break missingId;
      }

      id = R.id.newbie_list;
      VScrollListPart newbieList = ViewBindings.findChildViewById(rootView, id);
      if (newbieList == null) {
        break missingId;
      }

      id = R.id.newbie_task;
      TextView newbieTask = ViewBindings.findChildViewById(rootView, id);
      if (newbieTask == null) {
        break missingId;
      }

      id = R.id.title_background;
      ImageView titleBackground = ViewBindings.findChildViewById(rootView, id);
      if (titleBackground == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityUserIntegralBinding((ConstraintLayout) rootView, actionBarLayout,
          actionHeight, appBarLayout, background, backButton, menuButton, collapsingLayout,
          coordinator, dailyLayout, dailyList, dailyTask, headerLayout, dailyTaskImage,
          newbieTaskImage, integralMall, taskLayout, menuBackground, mpIntegral, newbieLayout,
          newbieList, newbieTask, titleBackground, toolbar);
    }
    // Example: with every view present except toolbar, the last assignment left id at R.id.toolbar
    // and the message ends in toolbar's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
