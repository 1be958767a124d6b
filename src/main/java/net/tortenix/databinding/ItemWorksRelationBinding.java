/*
 * Binds the item_works_relation layout, whose ConstraintLayout root holds a cover image and four
 * text views, and exposes them as final fields. Both inflate overloads create the view tree and
 * pass it to bind. bind looks up each child by ID in a fixed order and builds the binding only
 * when all five are found; otherwise it throws, naming the first missing ID. Callers may also call
 * bind directly on a view they inflated themselves.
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
import net.tortenix.ui.widget.MyDraweeView;

public final class ItemWorksRelationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final MyDraweeView cover;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView relationFlags;

  @NonNull
  public final TextView relationName;

  public ItemWorksRelationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView categoryName, @NonNull MyDraweeView cover, @NonNull TextView name,
      @NonNull TextView relationFlags, @NonNull TextView relationName) {
    this.rootView = rootView;
    this.categoryName = categoryName;
    this.cover = cover;
    this.name = name;
    this.relationFlags = relationFlags;
    this.relationName = relationName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorksRelationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorksRelationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets the inflater use parent to build layout params for the root, while
    // attaching is left to the explicit addView below; parent must be non-null when attachToParent
    // is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_works_relation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorksRelationBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID here before searching, so a break out of the labelled block leaves
    // id on the first missing view; a layout lacking cover stops at R.id.cover, and the message
    // reports that resource's full name.
    int id;
    missingId: {
      id = R.id.category_name;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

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

      id = R.id.relation_name;
      TextView relationName = ViewBindings.findChildViewById(rootView, id);
      if (relationName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a ConstraintLayout.
      return new ItemWorksRelationBinding((ConstraintLayout) rootView, categoryName, cover, name,
          relationFlags, relationName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
