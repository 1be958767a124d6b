/*
 * Inflates the header_peripheral layout and binds its line1 divider and its GridPictureListBox.
 * The ConstraintLayout root is stored twice, as rootView and as layout, so the two fields point to
 * the same view. bind looks up the two children in order and throws naming the first missing id.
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
import net.tortenix.ui.part.GridPictureListBox;

public final class HeaderPeripheralBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View line1;

  @NonNull
  public final GridPictureListBox list;

  /**
   * Not a child lookup: bind assigns it from the root cast, so it is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout layout;

  public HeaderPeripheralBinding(@NonNull ConstraintLayout rootView, @NonNull View line1,
      @NonNull GridPictureListBox list, @NonNull ConstraintLayout layout) {
    this.rootView = rootView;
    this.line1 = line1;
    this.list = list;
    this.layout = layout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderPeripheralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderPeripheralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here; when attachToParent is true it must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.header_peripheral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderPeripheralBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves id at line1 or list, whichever lookup failed first, and the throw after the
    // block reports it.
    missingId: {
      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.list;
      GridPictureListBox list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // This cast runs only after both lookups succeed, so for this layout a missing child is
      // reported before any root type mismatch.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      return new HeaderPeripheralBinding((ConstraintLayout) rootView, line1, list, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
