/*
 * Keeps direct references to the views of the character screen: a header bar with back and search
 * buttons, a MagicIndicator and a ViewPager2. inflate builds R.layout.activity_character and
 * passes it to bind, which looks up each required child by id in order. It returns the binding
 * only when all of them are found; otherwise it throws an exception naming the first missing id.
 * Unlike the other screens, the action bar here is a plain ConstraintLayout rather than a nested
 * binding.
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

public final class ActivityCharacterBinding implements ViewBinding {
  /**
   * This is the root passed to bind, cast to LinearLayout, and it is what getRoot returns.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * A plain layout found by id, so its inner buttons are bound as separate fields below rather
   * than through a nested binding.
   */
  @NonNull
  public final ConstraintLayout actionBar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final ViewPager2 pager;

  public ActivityCharacterBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout actionBar, @NonNull ImageView btnBack, @NonNull ImageView btnSearch,
      @NonNull MagicIndicator indicator, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnBack = btnBack;
    this.btnSearch = btnSearch;
    this.indicator = indicator;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCharacterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the caller must add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCharacterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout root, not parent, reaches bind. When
    // attachToParent is true it is added by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_character, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCharacterBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing; its id is reported below.
    int id;
    missingId: {
      id = R.id.action_bar;
      ConstraintLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_search;
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.indicator;
      MagicIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a LinearLayout.
      return new ActivityCharacterBinding((LinearLayout) rootView, actionBar, btnBack, btnSearch,
          indicator, pager);
    }
    // id still holds the id of the lookup that failed, so the message names that view, for example
    // one ending in id/pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
