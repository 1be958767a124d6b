/*
 * Binds the page_plate_subscribe layout to typed fields: a SwipeRecyclerView list and a
 * SmartRefreshLayout under a ConstraintLayout root. inflate builds the view tree and passes the
 * root to bind. bind looks up the list and then the refresh layout by id and wraps them in a
 * holder whose getRoot returns the root.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import net.tortenix.R;

public final class PagePlateSubscribeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SwipeRecyclerView list;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public PagePlateSubscribeBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwipeRecyclerView list, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.list = list;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagePlateSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagePlateSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the new root itself. Attaching is done by hand
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.page_plate_subscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagePlateSubscribeBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out to the error thrown below.
    int id;
    missingId: {
      id = R.id.list;
      // The generic lookup is cast to SwipeRecyclerView on assignment. A view of another type
      // under this id therefore throws ClassCastException rather than breaking out.
      SwipeRecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new PagePlateSubscribeBinding((ConstraintLayout) rootView, list, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
