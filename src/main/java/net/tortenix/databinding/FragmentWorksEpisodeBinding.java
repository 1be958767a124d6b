/*
 * Gives typed access to the fragment_works_episode layout, whose ConstraintLayout root holds four
 * required descendants, among them a RecyclerView and a SmartRefreshLayout. inflate funnels into
 * bind, which finds each view by id and builds the binding, or throws a NullPointerException
 * naming the first one absent. Nothing here configures the views.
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

public final class FragmentWorksEpisodeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final HorizontalScrollView titleScroll;

  public FragmentWorksEpisodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView list, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull LinearLayout titleLayout, @NonNull HorizontalScrollView titleScroll) {
    this.rootView = rootView;
    this.list = list;
    this.refreshLayout = refreshLayout;
    this.titleLayout = titleLayout;
    this.titleScroll = titleScroll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorksEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorksEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters for the root here. Attaching happens on the next
    // lines so that the root itself, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.fragment_works_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorksEpisodeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run list, refreshLayout, title_layout, title_scroll. The first null breaks out with
    // id still holding that view's id.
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

      id = R.id.title_layout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.title_scroll;
      HorizontalScrollView titleScroll = ViewBindings.findChildViewById(rootView, id);
      if (titleScroll == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The cast requires the bound view itself to
      // be a ConstraintLayout.
      return new FragmentWorksEpisodeBinding((ConstraintLayout) rootView, list, refreshLayout,
          titleLayout, titleScroll);
    }
    // getResourceName turns the numeric id into its package:id/name form, e.g. ending in
    // id/title_scroll when only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
