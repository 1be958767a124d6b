/*
 * Binds the page_friend_sub_pager layout, a LinearLayout holding a MagicIndicator and a
 * ViewPager2, to typed fields. inflate creates the view tree and delegates to bind. bind resolves
 * both children by id and fails with a NullPointerException naming the first one it cannot find.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import net.tortenix.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

public final class PageFriendSubPagerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MagicIndicator listTypeGroup;

  @NonNull
  public final ViewPager2 pager;

  public PageFriendSubPagerBinding(@NonNull LinearLayout rootView,
      @NonNull MagicIndicator listTypeGroup, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.listTypeGroup = listTypeGroup;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageFriendSubPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates without a parent, so the root gets no parent layout
    // parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageFriendSubPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only lets its layout parameters apply to the root. Attaching is left to
    // the check below, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.page_friend_sub_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageFriendSubPagerBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out to the error thrown below.
    int id;
    missingId: {
      id = R.id.list_type_group;
      MagicIndicator listTypeGroup = ViewBindings.findChildViewById(rootView, id);
      if (listTypeGroup == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new PageFriendSubPagerBinding((LinearLayout) rootView, listTypeGroup, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
