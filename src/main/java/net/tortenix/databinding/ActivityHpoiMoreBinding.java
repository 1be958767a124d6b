/*
 * Gives typed access to the activity_hpoi_more layout: a ConstraintLayout root with the action
 * bar, a RecyclerView and a SmartRefreshLayout. inflate builds the tree from the layout and passes
 * it to bind, and bind may also be called on an existing tree. Lookups run in the order
 * action_bar, list, refresh_layout, and the first one missing raises a NullPointerException, so a
 * returned binding always has all three children.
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

/**
 * getRoot returns ConstraintLayout here, so the root of the inflated layout has to be that type.
 */
public final class ActivityHpoiMoreBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PartActionbarBinding actionBar;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public ActivityHpoiMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull PartActionbarBinding actionBar, @NonNull RecyclerView list,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.list = list;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHpoiMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHpoiMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout parameters at this point, because attachToRoot is false.
    // Attaching is left to the check below.
    View root = inflater.inflate(R.layout.activity_hpoi_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHpoiMoreBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(actionBar);

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // This lookup uses the id refresh_layout, with an underscore, so the layout must declare the
      // refresh view under that exact id.
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The cast requires the root passed in to be a ConstraintLayout.
      return new ActivityHpoiMoreBinding((ConstraintLayout) rootView, binding_actionBar, list,
          refreshLayout);
    }
    // Example: if list is missing, id holds R.id.list here, and refresh_layout is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
