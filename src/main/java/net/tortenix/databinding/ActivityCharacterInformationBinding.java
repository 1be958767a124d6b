/*
 * Binds the activity_character_information layout, exposing 16 of its children and its root as
 * typed final fields. inflate creates the view tree and passes its root to bind, which resolves
 * each required id in order. bind builds the binding only if all ids are found and otherwise
 * throws, naming the first id that was absent. The indicator and pager fields sit alongside the
 * header views, and any pairing between them is left to the caller.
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

/**
 * Holds only references. The fields are final, so one instance always describes the same view
 * tree.
 */
public final class ActivityCharacterInformationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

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
  public final MyDraweeView characterCover;

  @NonNull
  public final TextView characterName;

  @NonNull
  public final CollapsingToolbarLayout collapsingLayout;

  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * Filled from the view with id indicator, which must be a MagicIndicator for the typed lookup to
   * succeed.
   */
  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final ConstraintLayout layoutTitle;

  @NonNull
  public final View line1;

  /**
   * Filled from the view with id pager. It must be a ViewPager2.
   */
  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ShapeConstraintLayout workLayout;

  /**
   * Stores the given views without checking them. Only bind verifies that each one exists.
   */
  public ActivityCharacterInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionBar, @NonNull AppBarLayout appBarLayout,
      @NonNull ImageView background, @NonNull ImageButton btnBack,
      @NonNull ImageButton btnInvisibility, @NonNull MyDraweeView characterCover,
      @NonNull TextView characterName, @NonNull CollapsingToolbarLayout collapsingLayout,
      @NonNull CoordinatorLayout coordinator, @NonNull MagicIndicator indicator,
      @NonNull ConstraintLayout layoutTitle, @NonNull View line1, @NonNull ViewPager2 pager,
      @NonNull TextView title, @NonNull Toolbar toolbar, @NonNull ShapeConstraintLayout workLayout) {
    // The constructor parameter rootView becomes rootLayout, which getRoot returns.
    this.rootLayout = rootView;
    this.actionBar = actionBar;
    this.appBarLayout = appBarLayout;
    this.background = background;
    this.btnBack = btnBack;
    this.btnInvisibility = btnInvisibility;
    this.characterCover = characterCover;
    this.characterName = characterName;
    this.collapsingLayout = collapsingLayout;
    this.coordinator = coordinator;
    this.indicator = indicator;
    this.layoutTitle = layoutTitle;
    this.line1 = line1;
    this.pager = pager;
    this.title = title;
    this.toolbar = toolbar;
    this.workLayout = workLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityCharacterInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_* attributes get no LayoutParams until the view is
    // attached later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCharacterInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root that bind needs,
    // not the parent. Attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_character_information, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. A null parent then throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCharacterInformationBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The check order decides which id is reported. With both pager and toolbar missing, pager
      // is checked first and is the one named.
      id = R.id.action_bar;
      // Only descendants of rootView are searched. A view of a different class under the id throws
      // ClassCastException here instead of leaving the block.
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

      id = R.id.character_cover;
      MyDraweeView characterCover = ViewBindings.findChildViewById(rootView, id);
      if (characterCover == null) {
        break missingId;
      }

      id = R.id.character_name;
      TextView characterName = ViewBindings.findChildViewById(rootView, id);
      if (characterName == null) {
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

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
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

      // The cast comes after all lookups succeed. A root of another class raises
      // ClassCastException, not the missing-view error.
      return new ActivityCharacterInformationBinding((ConstraintLayout) rootView, actionBar,
          appBarLayout, background, btnBack, btnInvisibility, characterCover, characterName,
          collapsingLayout, coordinator, indicator, layoutTitle, line1, pager, title, toolbar,
          workLayout);
    }
    // id still holds the value set just before the failed lookup, so the resource name reported
    // matches that view.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing at bind time keeps a mismatch between the layout and these fields from appearing
    // later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
