/*
 * Binds a layout rooted in a LinearLayout that holds an action bar, a RecyclerView and a
 * SmartRefreshLayout. inflate creates the tree and calls bind. bind finds the three views in order
 * and either wraps them or throws, naming the first one that is absent.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yalantis.ucrop.R;

public final class ActivityShieldUsersBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public ActivityShieldUsersBinding(@NonNull LinearLayout rootView,
      @NonNull PartActionbarBinding actionBar, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShieldUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the result is the new root, which bind needs. The view
    // is added to the parent separately below, and only when attachToParent is true.
    View root = inflater.inflate(2131492951, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShieldUsersBinding bind(@NonNull View rootView) {
    int id;
    // A missing view records its id and breaks to the throw after this block. Only a full set of
    // lookups reaches the return inside it.
    missingId: {
      View actionBarView = rootView.findViewById(R.id.action_bar);
      if (actionBarView == null) {
        id = R.id.action_bar;
        break missingId;
      }
      PartActionbarBinding actionBar = PartActionbarBinding.bind(actionBarView);
      RecyclerView recyclerView = rootView.findViewById(2131296950);
      if (recyclerView == null) {
        id = 2131296950;
        break missingId;
      }
      SmartRefreshLayout refreshLayout = rootView.findViewById(2131297164);
      if (refreshLayout == null) {
        id = 2131297164;
        break missingId;
      }
      // Reached only after all three lookups succeed. rootView must be a LinearLayout for the cast
      // to hold.
      return new ActivityShieldUsersBinding((LinearLayout) rootView, actionBar, recyclerView,
          refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
