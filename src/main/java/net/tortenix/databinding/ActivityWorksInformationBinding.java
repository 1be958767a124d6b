/*
 * Binds the views of R.layout.activity_works_information to typed final fields so callers can
 * reach them without their own findViewById calls. Both inflate methods end in bind, and bind can
 * also be handed a tree inflated elsewhere. bind looks up twenty required ids beneath the root in
 * a fixed order and builds the object only when every one is found. The first absent id stops the
 * lookups with a NullPointerException naming it. The fields never change after construction, so
 * one instance stays tied to the one tree it was built from.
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
import com.hjq.shape.view.ShapeTextView;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;
import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityWorksInformationBinding implements ViewBinding {
  /**
   * bind obtains this by casting the view it was given, so it is the caller's own root object, not
   * a child found by id.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionBar;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView background;

  /**
   * Looked up under R.id.btn_back. Field names follow their ids except backButton and
   * invisibilityButton, which come from btn_back and btn_invisibility.
   */
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton invisibilityButton;

  @NonNull
  public final CollapsingToolbarLayout collapsingLayout;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final ConstraintLayout layoutTitle;

  @NonNull
  public final View line;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ShapeTextView rating;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * viewBackground, viewBackground2 and viewBackground3 come from three separate ids, and bind
   * requires each one, so removing any of them from the layout makes bind throw.
   */
  @NonNull
  public final View viewBackground;

  @NonNull
  public final View viewBackground2;

  @NonNull
  public final View viewBackground3;

  @NonNull
  public final MyDraweeView workCover;

  @NonNull
  public final ShapeConstraintLayout workLayout;

  @NonNull
  public final TextView workTitle;

  /**
   * Stores each view as given and checks nothing, because NonNull is not enforced at run time. A
   * caller who uses this constructor directly instead of bind must supply non-null views.
   */
  public ActivityWorksInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionBar, @NonNull AppBarLayout appBarLayout,
      @NonNull ImageView background, @NonNull ImageButton backButton,
      @NonNull ImageButton invisibilityButton,
      @NonNull CollapsingToolbarLayout collapsingLayout, @NonNull CoordinatorLayout coordinator,
      @NonNull MagicIndicator indicator, @NonNull ConstraintLayout layoutTitle, @NonNull View line,
      @NonNull ViewPager2 pager, @NonNull ShapeTextView rating, @NonNull TextView title,
      @NonNull Toolbar toolbar, @NonNull View viewBackground, @NonNull View viewBackground2,
      @NonNull View viewBackground3, @NonNull MyDraweeView workCover,
      @NonNull ShapeConstraintLayout workLayout, @NonNull TextView workTitle) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.appBarLayout = appBarLayout;
    this.background = background;
    this.backButton = backButton;
    this.invisibilityButton = invisibilityButton;
    this.collapsingLayout = collapsingLayout;
    this.coordinator = coordinator;
    this.indicator = indicator;
    this.layoutTitle = layoutTitle;
    this.line = line;
    this.pager = pager;
    this.rating = rating;
    this.title = title;
    this.toolbar = toolbar;
    this.viewBackground = viewBackground;
    this.viewBackground2 = viewBackground2;
    this.viewBackground3 = viewBackground3;
    this.workCover = workCover;
    this.workLayout = workLayout;
    this.workTitle = workTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorksInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's
    // layout_width and layout_height are not turned into layout params until the caller attaches
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorksInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build layout params for the root, and attachToRoot is
    // false because with true inflate would return parent instead of the layout root that bind
    // needs.
    View root = inflater.inflate(R.layout.activity_works_information, parent, false);
    // Precondition: attachToParent true needs a non-null parent, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorksInformationBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // The checks run in field order and only one failure is reported. If btn_back and pager were
    // both absent, the block would stop at btn_back and the message would name only that id.
    missingId: {
      id = R.id.action_bar;
      // findChildViewById searches only the descendants of rootView, so the root itself never
      // matches. It returns null rather than throwing, and that null drives each break.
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

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.rating;
      ShapeTextView rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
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

      id = R.id.view_background;
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      id = R.id.view_background2;
      View viewBackground2 = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground2 == null) {
        break missingId;
      }

      id = R.id.view_background3;
      View viewBackground3 = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground3 == null) {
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

      // The cast requires the layout's root element to be a ConstraintLayout, and any other root
      // type fails here with ClassCastException.
      return new ActivityWorksInformationBinding((ConstraintLayout) rootView, actionBar,
          appBarLayout, background, backButton, invisibilityButton, collapsingLayout, coordinator,
          indicator, layoutTitle, line, pager, rating, title, toolbar, viewBackground,
          viewBackground2, viewBackground3, workCover, workLayout, workTitle);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
