/*
 * Binds the page_hpoi_list layout, whose root is itself a SmartRefreshLayout, to typed fields.
 * inflate builds the tree and passes the root to bind. bind takes the refresh layout from the root
 * and looks up only the recycler view by id, so rootView and refreshLayout always hold the same
 * object.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.tortenix.R;

public final class PageHpoiListBinding implements ViewBinding {
  @NonNull
  public final SmartRefreshLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView resaleList;

  public PageHpoiListBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView resaleList) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.resaleList = resaleList;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageHpoiListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageHpoiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout parameters. Attachment happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.page_hpoi_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageHpoiListBinding bind(@NonNull View rootView) {
    // The root itself is the refresh layout; a missing list breaks out to the error below.
    int id;
    missingId: {
      // The refresh layout comes from casting the root rather than from a lookup, so no id is
      // assigned for it. A root of another type fails with ClassCastException, not with the
      // missing-view error.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.resaleList;
      RecyclerView resaleList = ViewBindings.findChildViewById(rootView, id);
      if (resaleList == null) {
        break missingId;
      }

      return new PageHpoiListBinding((SmartRefreshLayout) rootView, refreshLayout, resaleList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
