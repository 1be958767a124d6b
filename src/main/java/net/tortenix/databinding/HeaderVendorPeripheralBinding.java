/*
 * Binds the vendor peripheral header layout, exposing a divider view and a GridPictureListBox.
 * inflate builds the tree and passes its root to bind. bind finds both children by id, stops at
 * the first missing one and throws with its resource name. The root is cast to ConstraintLayout
 * before construction, so any other root type fails.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media.R;
import androidx.viewbinding.ViewBinding;

import net.tortenix.ui.part.GridPictureListBox;

public final class HeaderVendorPeripheralBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View line1;

  @NonNull
  public final GridPictureListBox pictureListBox;

  public HeaderVendorPeripheralBinding(@NonNull ConstraintLayout rootView, @NonNull View line1,
      @NonNull GridPictureListBox pictureListBox, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.line1 = line1;
    this.pictureListBox = pictureListBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderVendorPeripheralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the header's own root rather than the parent. An
    // attachToParent of true requires a non-null parent for addView.
    View root = inflater.inflate(2131493083, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderVendorPeripheralBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = 2131297114;
      GridPictureListBox pictureListBox = (GridPictureListBox) rootView.findViewById(id);
      if (pictureListBox == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a wrong root type surfaces as a
      // ClassCastException rather than a missing-view error.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new HeaderVendorPeripheralBinding(root, line1, pictureListBox, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
