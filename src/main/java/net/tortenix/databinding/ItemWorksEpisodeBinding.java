/*
 * Binds the two-child item_works_episode layout: a WrapContentDraweeView cover and a quarter-name
 * text view under a ConstraintLayout root. inflate builds the tree and calls bind, which resolves
 * cover and then quarter_name. The instance is constructed only when both exist; otherwise bind
 * throws a NullPointerException with the missing child's resource name.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.WrapContentDraweeView;

public final class ItemWorksEpisodeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final WrapContentDraweeView cover;

  @NonNull
  public final TextView quarterName;

  public ItemWorksEpisodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull WrapContentDraweeView cover, @NonNull TextView quarterName) {
    this.rootView = rootView;
    this.cover = cover;
    this.quarterName = quarterName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorksEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorksEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attachToParent is true. The addView call that
    // follows does the attaching.
    View root = inflater.inflate(R.layout.item_works_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorksEpisodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cover;
      WrapContentDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.quarter_name;
      TextView quarterName = ViewBindings.findChildViewById(rootView, id);
      if (quarterName == null) {
        break missingId;
      }

      // Reached only after both lookups succeed. The cast requires the root passed to bind to be a
      // ConstraintLayout.
      return new ItemWorksEpisodeBinding((ConstraintLayout) rootView, cover, quarterName);
    }
    // With cover present but quarter_name absent, id still holds R.id.quarter_name here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
