/*
 * Binds the item_works_relation_preview layout, whose LinearLayout root holds a cover image, a
 * name and a relation-flags text. inflate builds the tree and hands it to bind, which resolves the
 * three children in the order cover, name, relation_flags and fails on the first one that is
 * absent.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;

public final class ItemWorksRelationPreviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MyDraweeView cover;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView relationFlags;

  public ItemWorksRelationPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull MyDraweeView cover, @NonNull TextView name, @NonNull TextView relationFlags) {
    this.rootView = rootView;
    this.cover = cover;
    this.name = name;
    this.relationFlags = relationFlags;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorksRelationPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorksRelationPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params; the root joins parent through addView when
    // attachToParent is set, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_works_relation_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorksRelationPreviewBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves the labelled block with id still set to the lookup that returned null, so the
    // exception below names exactly that view; a layout missing both name and relation_flags
    // reports only name.
    missingId: {
      id = R.id.cover;
      MyDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.relation_flags;
      TextView relationFlags = ViewBindings.findChildViewById(rootView, id);
      if (relationFlags == null) {
        break missingId;
      }

      // Casting requires the root itself to be a LinearLayout.
      return new ItemWorksRelationPreviewBinding((LinearLayout) rootView, cover, name,
          relationFlags);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
