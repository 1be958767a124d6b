/*
 * Holds typed references to the views of the activity_discovery_picture_top layout so callers
 * avoid repeated lookups. inflate creates the layout, optionally adds it to the parent, then hands
 * the inflated root to bind. bind looks up each required child by ID and builds the binding, or
 * throws with the name of the first ID it cannot find. The root is cast to ConstraintLayout, so
 * the layout's top-level element must be one.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.tortenix.R;
import net.tortenix.ui.part.AlbumTopLayout;

/**
 * Every field is assigned once in the constructor, and bind only calls it after each lookup has
 * returned a non-null view.
 */
public final class ActivityDiscoveryPictureTopBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PartActionbarBinding actionBar;

  @NonNull
  public final AlbumTopLayout firstTopLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AlbumTopLayout secondTopLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final AlbumTopLayout thirdTopLayout;

  public ActivityDiscoveryPictureTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull PartActionbarBinding actionBar, @NonNull AlbumTopLayout firstTopLayout,
      @NonNull RecyclerView recyclerView, @NonNull AlbumTopLayout secondTopLayout,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull AlbumTopLayout thirdTopLayout) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.firstTopLayout = firstTopLayout;
    this.recyclerView = recyclerView;
    this.secondTopLayout = secondTopLayout;
    this.refreshLayout = refreshLayout;
    this.thirdTopLayout = thirdTopLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiscoveryPictureTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view separately means bind receives the
    // inflated root itself, not the parent that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.activity_discovery_picture_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiscoveryPictureTopBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // failed, which the error message needs.
    int id;
    // Any failed lookup breaks out of this block to the throw below, and only reaching its end
    // returns a binding.
    missingId: {
      View actionBar;
      id = R.id.action_bar;
      actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }
      // The found action bar view is wrapped in its own nested binding, which does its own lookups
      // on that subtree.
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(actionBar);

      id = R.id.first_top_layout;
      // Lookups run in this fixed order, so when several views are absent the error names the
      // earliest one in this sequence.
      AlbumTopLayout firstTopLayout = (AlbumTopLayout) rootView.findViewById(id);
      if (firstTopLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.second_top_layout;
      AlbumTopLayout secondTopLayout = (AlbumTopLayout) rootView.findViewById(id);
      if (secondTopLayout == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.third_top_layout;
      AlbumTopLayout thirdTopLayout = (AlbumTopLayout) rootView.findViewById(id);
      if (thirdTopLayout == null) {
        break missingId;
      }

      return new ActivityDiscoveryPictureTopBinding((ConstraintLayout) rootView, binding_actionBar,
          firstTopLayout, recyclerView, secondTopLayout, refreshLayout, thirdTopLayout);
    }
    // getResourceName turns the int ID into its package:type/name form, so the message names the
    // missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
