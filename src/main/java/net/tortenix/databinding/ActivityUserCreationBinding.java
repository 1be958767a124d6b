/*
 * Binds the activity_user_creation layout to five typed child references under a ConstraintLayout
 * root. inflate creates the layout and calls bind. bind checks each id in turn and throws a
 * NullPointerException naming the first one it cannot find.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import net.tortenix.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityUserCreationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionBar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ViewPager2 list;

  @NonNull
  public final MagicIndicator listTypeGroup;

  /**
   * noneView is held only as a plain View, so callers get no methods specific to its actual class
   * without a cast.
   */
  @NonNull
  public final View noneView;

  /**
   * Arguments are stored without checks, and bind passes them only after every lookup succeeds.
   */
  public ActivityUserCreationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionBar, @NonNull ImageView btnBack, @NonNull ViewPager2 list,
      @NonNull MagicIndicator listTypeGroup, @NonNull View noneView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnBack = btnBack;
    this.list = list;
    this.listTypeGroup = listTypeGroup;
    this.noneView = noneView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserCreationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserCreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's root for bind, and attaching is left to addView below.
    // That call requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_user_creation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserCreationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id tracks the lookup in progress. Example: a missing list stops the search before
    // list_type_group and none_view, and the error names list.
    missingId: {
      id = R.id.action_bar;
      LinearLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.list;
      ViewPager2 list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.list_type_group;
      MagicIndicator listTypeGroup = ViewBindings.findChildViewById(rootView, id);
      if (listTypeGroup == null) {
        break missingId;
      }

      id = R.id.none_view;
      View noneView = ViewBindings.findChildViewById(rootView, id);
      if (noneView == null) {
        break missingId;
      }

      // This line is reached only when all five views were found. The cast requires the root to be
      // a ConstraintLayout.
      return new ActivityUserCreationBinding((ConstraintLayout) rootView, actionBar, btnBack, list,
          listTypeGroup, noneView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
