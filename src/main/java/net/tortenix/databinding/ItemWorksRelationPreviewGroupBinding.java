/*
 * Binds the item_works_relation_preview_group layout: a LinearLayout root with a title text and a
 * nested LinearLayout named members. inflate creates the tree and calls bind, which finds members
 * and then title by ID and throws if either is absent.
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

public final class ItemWorksRelationPreviewGroupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout members;

  @NonNull
  public final TextView title;

  public ItemWorksRelationPreviewGroupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout members, @NonNull TextView title) {
    this.rootView = rootView;
    this.members = members;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorksRelationPreviewGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorksRelationPreviewGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent still shapes the root's layout
    // params and is joined explicitly below only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_works_relation_preview_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorksRelationPreviewGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // members is looked up first, so when both views are missing the error names members.
      id = R.id.members;
      LinearLayout members = ViewBindings.findChildViewById(rootView, id);
      if (members == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemWorksRelationPreviewGroupBinding((LinearLayout) rootView, members, title);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
