/*
 * Wraps page_user_collect_hobby_sub_pager: a ConstraintLayout root with two ImageViews, a
 * MagicIndicator, two plain Views, a ViewPager2 and a TextView. bind checks all seven children in
 * field order and only then creates the binding, so every instance has all fields set. The inflate
 * overloads create the view tree first and share the same bind path.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import net.lucode.hackware.magicindicator.MagicIndicator;

import net.tortenix.R;

public final class PageUserCollectHobbySubPagerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnActionView;

  @NonNull
  public final ImageView btnFilter;

  @NonNull
  public final MagicIndicator indicator;

  /**
   * line1 and viewBackground are typed only as View, so any widget with those IDs satisfies the
   * lookup.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TextView txtActionHobbyOrder;

  @NonNull
  public final View viewBackground;

  /**
   * The parameter order matches both the field order and the lookup order in bind.
   */
  private PageUserCollectHobbySubPagerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnActionView, @NonNull ImageView btnFilter, @NonNull MagicIndicator indicator, @NonNull View line1, @NonNull ViewPager2 pager, @NonNull TextView txtActionHobbyOrder, @NonNull View viewBackground) {
    this.rootView = rootView;
    this.btnActionView = btnActionView;
    this.btnFilter = btnFilter;
    this.indicator = indicator;
    this.line1 = line1;
    this.pager = pager;
    this.txtActionHobbyOrder = txtActionHobbyOrder;
    this.viewBackground = viewBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageUserCollectHobbySubPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageUserCollectHobbySubPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params for that parent
    // type. The decision to add it is left to the check below.
    View root = inflater.inflate(R.layout.page_user_collect_hobby_sub_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageUserCollectHobbySubPagerBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run from btn_action_view to view_background. If, for example, only
    // txt_action_hobby_order is missing, six succeed and the break leaves id at
    // R.id.txt_action_hobby_order.
    missingId: {
      id = R.id.btn_action_view;
      ImageView btnActionView = ViewBindings.findChildViewById(rootView, id);
      if (btnActionView == null) {
        break missingId;
      }

      id = R.id.btn_filter;
      ImageView btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.indicator;
      MagicIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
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

      id = R.id.txt_action_hobby_order;
      TextView txtActionHobbyOrder = ViewBindings.findChildViewById(rootView, id);
      if (txtActionHobbyOrder == null) {
        break missingId;
      }

      id = R.id.view_background;
      // Each typed lookup above throws ClassCastException on assignment if the found view has
      // another class. This one accepts any View.
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      return new PageUserCollectHobbySubPagerBinding((ConstraintLayout) rootView, btnActionView, btnFilter, indicator, line1, pager, txtActionHobbyOrder, viewBackground);
    }
    // Reached only through a break, with id set to the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
