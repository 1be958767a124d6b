/*
 * Holds the views of fragment_follow_hobby: a LinearLayout root with a RecyclerView, a
 * SmartRefreshLayout, a HorizontalScrollView and a nested LinearLayout. inflate creates the tree,
 * optionally adds it to a parent, then hands it to bind. bind finds the four children and fails
 * with the resource name of the first one absent. Instances hold only final fields set once, so
 * one binding stays tied to one view tree.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.tortenix.R;

public final class FragmentFollowHobbyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final HorizontalScrollView scroll;

  /**
   * Distinct from rootView: this is the child with ID sub_layout, found inside the root.
   */
  @NonNull
  public final LinearLayout subLayout;

  private FragmentFollowHobbyBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView list, @NonNull SmartRefreshLayout refreshLayout, @NonNull HorizontalScrollView scroll, @NonNull LinearLayout subLayout) {
    this.rootView = rootView;
    this.list = list;
    this.refreshLayout = refreshLayout;
    this.scroll = scroll;
    this.subLayout = subLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFollowHobbyBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false). The result is detached, and its root has no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFollowHobbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_follow_hobby, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFollowHobbyBinding bind(@NonNull View rootView) {
    int id;
    // All four IDs must be present. The labeled break skips the constructor and jumps to the
    // throw, with id pointing at the failing lookup.
    missingId: {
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

      id = R.id.scroll;
      HorizontalScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.sub_layout;
      LinearLayout subLayout = ViewBindings.findChildViewById(rootView, id);
      if (subLayout == null) {
        break missingId;
      }

      return new FragmentFollowHobbyBinding((LinearLayout) rootView, list, refreshLayout, scroll, subLayout);
    }
    // getResourceName gives a "package:type/entry" string, so a missing scroll produces a message
    // ending in ":id/scroll".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
