/*
 * Holds typed references to the views of the activity_user_resale layout: a LinearLayout action
 * bar, a back button, a ViewPager2, a MagicIndicator and a plain View. inflate builds the layout
 * and defers to bind, which looks up each child by ID in a fixed order. bind throws a
 * NullPointerException naming the first missing ID, so a returned binding never has null fields.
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

public final class ActivityUserResaleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionBar;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final View noneView;

  @NonNull
  public final MagicIndicator typeIndicator;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Parameter order differs from field order: viewPager and typeIndicator come before noneView,
   * matching the order bind passes them.
   */
  public ActivityUserResaleBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionBar, @NonNull ImageView backButton,
      @NonNull ViewPager2 viewPager, @NonNull MagicIndicator typeIndicator,
      @NonNull View noneView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.backButton = backButton;
    this.noneView = noneView;
    this.typeIndicator = typeIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserResaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserResaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps root as the layout's own root view; the optional
    // attach happens separately so bind never sees the parent.
    View root = inflater.inflate(R.layout.activity_user_resale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserResaleBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup so the exception after a break can name the first child
    // that was missing.
    int id;
    missingId: {
      // Unlike the privacy and shield bindings, this action bar is bound as a plain LinearLayout,
      // not as a nested binding.
      id = R.id.action_bar;
      LinearLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      // Field names do not match the layout IDs here: btn_back fills backButton, list fills
      // viewPager and list_type_group fills typeIndicator.
      id = R.id.btn_back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.list;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.list_type_group;
      MagicIndicator typeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (typeIndicator == null) {
        break missingId;
      }

      id = R.id.none_view;
      View noneView = ViewBindings.findChildViewById(rootView, id);
      if (noneView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new ActivityUserResaleBinding((ConstraintLayout) rootView, actionBar, backButton,
          viewPager, typeIndicator, noneView);
    }
    // Only reached after a break; the resource name makes the failure message readable instead of
    // showing a raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
