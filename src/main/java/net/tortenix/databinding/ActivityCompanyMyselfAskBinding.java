/*
 * Holds typed references to the company "myself ask" layout: an action bar sub-binding, a
 * SmartRefreshLayout and a RecyclerView under a LinearLayout root. The same three-step flow
 * applies: inflate detached, optionally add the root to the parent, then bind. bind fails with a
 * NullPointerException naming the first id it cannot find.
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

public final class ActivityCompanyMyselfAskBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PartActionbarBinding actionBar;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView resaleList;

  public ActivityCompanyMyselfAskBinding(@NonNull LinearLayout rootView,
      @NonNull PartActionbarBinding actionBar, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView resaleList) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.refreshLayout = refreshLayout;
    this.resaleList = resaleList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompanyMyselfAskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompanyMyselfAskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent is dereferenced, so it must be non-null.
    View root = inflater.inflate(R.layout.activity_company_myself_ask, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompanyMyselfAskBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still holding that lookup's id, which the message after
    // the block reports.
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The action bar binding is created before refreshLayout and resale_list are checked.
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(actionBar);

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

      // A root of any other type than LinearLayout throws ClassCastException at this cast.
      return new ActivityCompanyMyselfAskBinding((LinearLayout) rootView, binding_actionBar,
          refreshLayout, resaleList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, because the lookups stop at the first null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
