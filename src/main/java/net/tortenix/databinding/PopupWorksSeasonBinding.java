/*
 * Wraps the popup_works_season layout: a ConstraintLayout root holding a NestedScrollView and a
 * FlowTagLayout. bind casts the root, uses it as contentLayout, then looks up layout_season and
 * scroll_view, throwing a NullPointerException that names the first missing one. rootView and
 * contentLayout therefore hold the same object.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.FlowTagLayout;

public final class PopupWorksSeasonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FlowTagLayout seasonLayout;

  @NonNull
  public final NestedScrollView scrollView;

  public PopupWorksSeasonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull FlowTagLayout seasonLayout,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.seasonLayout = seasonLayout;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWorksSeasonBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWorksSeasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is manual; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.popup_works_season, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWorksSeasonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // A root that is not a ConstraintLayout fails here with ClassCastException before either
      // child is looked up.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.layout_season;
      FlowTagLayout seasonLayout = ViewBindings.findChildViewById(rootView, id);
      if (seasonLayout == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root is cast a second time, so the first two constructor arguments are the same
      // reference.
      return new PopupWorksSeasonBinding((ConstraintLayout) rootView, contentLayout, seasonLayout,
          scrollView);
    }
    // If layout_season is missing, id is R.id.layout_season and scroll_view is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
