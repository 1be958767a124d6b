/*
 * Holds typed references to the views of the activity_quarter_detail layout so callers can reach
 * them without their own lookups. Either inflate overload reads the layout and hands its root to
 * bind, which looks up seventeen child views by ID in a fixed order and passes them, with the
 * root, to the constructor. The first ID with no matching view ends the lookups and becomes a
 * NullPointerException naming that ID, so a binding object exists only when every view was found.
 * All fields are final and set once, so one binding keeps the same view instances for its whole
 * life.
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

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;

public final class ActivityQuarterDetailBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout; getRoot returns this same object.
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
  public final TextView content;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ConstraintLayout layoutTitle;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ShapeTextView rating;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MyDraweeView workCover;

  @NonNull
  public final ShapeConstraintLayout workLayout;

  @NonNull
  public final TextView workName;

  @NonNull
  public final TextView workNickname;

  /**
   * Only stores the given references and does no lookups or checks of its own, so any caller other
   * than bind must supply the matching views itself.
   */
  public ActivityQuarterDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionBar, @NonNull AppBarLayout appBarLayout,
      @NonNull ImageView background, @NonNull ImageButton backButton,
      @NonNull ImageButton invisibilityButton, @NonNull CollapsingToolbarLayout collapsingLayout,
      @NonNull TextView content, @NonNull CoordinatorLayout coordinator,
      @NonNull ConstraintLayout layoutTitle, @NonNull RecyclerView list,
      @NonNull ShapeTextView rating, @NonNull TextView title, @NonNull Toolbar toolbar,
      @NonNull MyDraweeView workCover, @NonNull ShapeConstraintLayout workLayout,
      @NonNull TextView workName, @NonNull TextView workNickname) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.appBarLayout = appBarLayout;
    this.background = background;
    this.backButton = backButton;
    this.invisibilityButton = invisibilityButton;
    this.collapsingLayout = collapsingLayout;
    this.content = content;
    this.coordinator = coordinator;
    this.layoutTitle = layoutTitle;
    this.list = list;
    this.rating = rating;
    this.title = title;
    this.toolbar = toolbar;
    this.workCover = workCover;
    this.workLayout = workLayout;
    this.workName = workName;
    this.workNickname = workNickname;
  }

  /**
   * Returns the narrowed ConstraintLayout type instead of plain View, so callers get the layout's
   * real root type without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no parent layout params are applied and nothing is attached; the
   * caller places the root, for example with setContentView(binding.getRoot()).
   */
  @NonNull
  public static ActivityQuarterDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuarterDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: when parent is given it only supplies layout params for
    // the root, and attaching is done by hand afterwards so that the layout's own root, not the
    // parent, is what reaches bind.
    View root = inflater.inflate(R.layout.activity_quarter_detail, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuarterDetailBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Each lookup that returns null breaks out of this labeled block; the return inside it runs
    // only when all seventeen succeed, so reaching the code after the block means a view is
    // missing.
    missingId: {
      id = R.id.action_bar;
      // ViewBindings.findChildViewById searches the views below rootView, not rootView itself, and
      // yields null when none has the ID; the target type comes from the variable, so a view of
      // another class under this ID fails with ClassCastException instead.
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

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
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

      id = R.id.work_name;
      TextView workName = ViewBindings.findChildViewById(rootView, id);
      if (workName == null) {
        break missingId;
      }

      id = R.id.work_nickname;
      TextView workNickname = ViewBindings.findChildViewById(rootView, id);
      if (workNickname == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here even after every lookup passed.
      return new ActivityQuarterDetailBinding((ConstraintLayout) rootView, actionBar, appBarLayout,
          background, backButton, invisibilityButton, collapsingLayout, content, coordinator,
          layoutTitle, list, rating, title, toolbar, workCover, workLayout, workName, workNickname
          );
    }
    // getResourceName turns the numeric ID into its full resource name, so a missing
    // work_nickname, for example, is reported by name rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so inflate and other callers need no throws clause; the message is
    // the fixed prefix followed by that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
