/*
 * Gives typed references to the page_zone_item_list layout: a ConstraintLayout root with a
 * LinearLayout, a HorizontalScrollView, a RecyclerView and a SmartRefreshLayout. Both inflate
 * overloads end in bind, which resolves the four children in order and throws with the first
 * missing id's resource name, so a returned instance has all fields set.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.tortenix.R;

public final class PageZoneItemListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout categoryBar;

  @NonNull
  public final HorizontalScrollView categoryScroll;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public PageZoneItemListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout categoryBar, @NonNull HorizontalScrollView categoryScroll,
      @NonNull RecyclerView list, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.categoryBar = categoryBar;
    this.categoryScroll = categoryScroll;
    this.list = list;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageZoneItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageZoneItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so root is the layout itself; parent only supplies layout params here,
    // and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.page_zone_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageZoneItemListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // Order is category_bar, category_scroll, list, refresh_layout, so with category_scroll and
    // list both absent the message names category_scroll.
    missingId: {
      id = R.id.category_bar;
      LinearLayout categoryBar = ViewBindings.findChildViewById(rootView, id);
      if (categoryBar == null) {
        break missingId;
      }

      id = R.id.category_scroll;
      HorizontalScrollView categoryScroll = ViewBindings.findChildViewById(rootView, id);
      if (categoryScroll == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Looked up under R.id.refresh_layout, whereas PageWorksHobbyBinding finds its
      // SmartRefreshLayout under R.id.refreshLayout.
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException here
      // even though all four children were found.
      return new PageZoneItemListBinding((ConstraintLayout) rootView, categoryBar, categoryScroll,
          list, refreshLayout);
    }
    // Builds the exception message from the id left by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
