/*
 * Inflates or wraps the header_works_item layout, holding its ConstraintLayout root, a plain View
 * line1 and a ScrollListBox relateItemView. Each inflate path inflates without attaching, adds the
 * root to parent only on request, and then calls bind. bind looks up both children in order and
 * builds the binding only if both exist.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.part.ScrollListBox;

public final class HeaderWorksItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View line1;

  @NonNull
  public final ScrollListBox relateItemView;

  public HeaderWorksItemBinding(@NonNull ConstraintLayout rootView, @NonNull View line1,
      @NonNull ScrollListBox relateItemView) {
    this.rootView = rootView;
    this.line1 = line1;
    this.relateItemView = relateItemView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderWorksItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderWorksItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent gives the root matching layout params while keeping it detached. addView
    // then attaches it on request, and fails with a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.header_works_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderWorksItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      // Reaching this point means line1 was found. A missing relate_item_view leaves id set to
      // R.id.relate_item_view, so that name is the one reported.
      id = R.id.relate_item_view;
      ScrollListBox relateItemView = ViewBindings.findChildViewById(rootView, id);
      if (relateItemView == null) {
        break missingId;
      }

      // ClassCastException follows if the root view is not a ConstraintLayout.
      return new HeaderWorksItemBinding((ConstraintLayout) rootView, line1, relateItemView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
