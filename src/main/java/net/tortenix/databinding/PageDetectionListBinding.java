/*
 * Binds the page_detection_list layout to typed fields. inflate builds the view tree from the
 * layout resource and hands its root to bind. bind finds the refresh layout and the recycler view
 * by id and wraps them, with the root, in a holder whose fields are final. Callers that already
 * have an inflated root can call bind directly. A missing child ends in a NullPointerException
 * naming its resource, and a root that is not a ConstraintLayout ends in a ClassCastException.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.tortenix.R;

public final class PageDetectionListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView resaleList;

  public PageDetectionListBinding(@NonNull ConstraintLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView resaleList) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.resaleList = resaleList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageDetectionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageDetectionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; parent only supplies layout parameters, and attaching
    // is done by hand below. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.page_detection_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageDetectionListBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out to the error thrown below.
    int id;
    // id is set just before each lookup, so after a break it still holds the id of the view that
    // was not found. For example, if refreshLayout is present but resaleList is not, the message
    // names resaleList.
    missingId: {
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.resaleList;
      RecyclerView resaleList = ViewBindings.findChildViewById(rootView, id);
      if (resaleList == null) {
        break missingId;
      }

      return new PageDetectionListBinding((ConstraintLayout) rootView, refreshLayout, resaleList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
