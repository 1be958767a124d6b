/*
 * Gives typed access to the activity_hobby_recommend layout: its root LinearLayout, the action
 * bar, a RecyclerView and a SmartRefreshLayout. inflate builds the tree from the layout resource
 * and hands it to bind, and bind may also be used alone on an existing tree. Children are looked
 * up in a fixed order (action_bar, list, refreshLayout), and the first missing one ends the lookup
 * with an exception. The constructor is only reached after every check passes, so all fields are
 * non-null.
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

public final class ActivityHobbyRecommendBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PartActionbarBinding actionBar;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public ActivityHobbyRecommendBinding(@NonNull LinearLayout rootView,
      @NonNull PartActionbarBinding actionBar, @NonNull RecyclerView list,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.list = list;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHobbyRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached. The
    // caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHobbyRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent set to true needs a non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_hobby_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHobbyRecommendBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The action bar child is passed through PartActionbarBinding.bind, so its inner views are
      // reached through actionBar rather than a bare View.
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(actionBar);

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new ActivityHobbyRecommendBinding((LinearLayout) rootView, binding_actionBar, list,
          refreshLayout);
    }
    // Example: if action_bar and list are found but refreshLayout is not, id was last set to
    // R.id.refreshLayout, and the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
