/*
 * Binds the header_vendor_dynamic layout: inflate builds the tree and bind finds the btn_more,
 * line1, list and title children, returning them with the root in final fields. The root is stored
 * twice, as rootView and as root, both holding the same object. A missing child stops bind with an
 * exception naming the first absent id in the order btn_more, line1, list, title.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;

public final class HeaderVendorDynamicBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnMore;

  @NonNull
  public final View line1;

  @NonNull
  public final RecyclerView list;

  /**
   * The same object as rootView, taken by casting the root rather than by an id lookup, so changes
   * through either field affect one layout.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView title;

  public HeaderVendorDynamicBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnMore,
      @NonNull View line1, @NonNull RecyclerView list, @NonNull ConstraintLayout root,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.line1 = line1;
    this.list = list;
    this.root = root;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderVendorDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderVendorDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated layout itself, not the parent, becomes the root passed
    // to bind.
    View root = inflater.inflate(R.layout.header_vendor_dynamic, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderVendorDynamicBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported below.
    int id;
    missingId: {
      id = R.id.btn_more;
      TextView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.list;
      // The RecyclerView type is enforced by the assignment, so a different view under list throws
      // ClassCastException instead of yielding null.
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // This cast runs before title is looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException here even when title is also missing, and the missing-view message
      // never appears.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast again here, producing the same reference already held in root.
      return new HeaderVendorDynamicBinding((ConstraintLayout) rootView, btnMore, line1, list, root,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
