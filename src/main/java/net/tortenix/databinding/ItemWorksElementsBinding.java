/*
 * Binds the item_works_elements layout to five required children: two text views, a plain View, a
 * LinearLayout and a ScrollListPart from the ui.part package. The inflate overloads build the tree
 * from that layout and hand the root to bind. bind fetches each child by id, checks that it is
 * present and then casts the root to ConstraintLayout. Once constructed, the binding only exposes
 * its final fields and does no further lookups.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.part.ScrollListPart;

public final class ItemWorksElementsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnMore;

  /**
   * Typed as ScrollListPart, so the element with id item_part must be that class or a subclass.
   * Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ScrollListPart itemPart;

  @NonNull
  public final View line1;

  @NonNull
  public final LinearLayout subType;

  @NonNull
  public final TextView title;

  public ItemWorksElementsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnMore,
      @NonNull ScrollListPart itemPart, @NonNull View line1, @NonNull LinearLayout subType,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.itemPart = itemPart;
    this.line1 = line1;
    this.subType = subType;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorksElementsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorksElementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_works_elements, parent, false);
    // Adding after inflation keeps the params computed from parent while still attaching when
    // asked. This path requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorksElementsBinding bind(@NonNull View rootView) {
    int id;
    // If btn_more and sub_type are both absent, the break happens at btn_more, the first lookup,
    // and sub_type is never examined.
    missingId: {
      id = R.id.btn_more;
      TextView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.item_part;
      ScrollListPart itemPart = ViewBindings.findChildViewById(rootView, id);
      if (itemPart == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.sub_type;
      LinearLayout subType = ViewBindings.findChildViewById(rootView, id);
      if (subType == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemWorksElementsBinding((ConstraintLayout) rootView, btnMore, itemPart, line1,
          subType, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
