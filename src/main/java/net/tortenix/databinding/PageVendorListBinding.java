/*
 * Wraps page_vendor_list: a LinearLayout root with a SmartRefreshLayout and a RecyclerView with ID
 * resale_list. inflate builds the tree, and bind checks both children before creating the holder.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.tortenix.R;

public final class PageVendorListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView resaleList;

  private PageVendorListBinding(@NonNull LinearLayout rootView, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView resaleList) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.resaleList = resaleList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageVendorListBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageVendorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root, which bind expects,
    // not the parent.
    View root = inflater.inflate(R.layout.page_vendor_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageVendorListBinding bind(@NonNull View rootView) {
    int id;
    // refreshLayout is checked before resale_list, so when both are missing the message names
    // refreshLayout.
    missingId: {
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.resale_list;
      RecyclerView resaleList = ViewBindings.findChildViewById(rootView, id);
      if (resaleList == null) {
        break missingId;
      }

      return new PageVendorListBinding((LinearLayout) rootView, refreshLayout, resaleList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as an unchecked NullPointerException, so callers need no try block or
    // throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
