/*
 * Binds a header whose ConstraintLayout root holds a plain View and a GridPictureListBox. inflate
 * creates the tree and defers to bind. bind finds both children, then passes the cast root both as
 * the root and as the contentView argument. A missing child throws a NullPointerException with its
 * resource name.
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

public final class HeaderVendorSeriesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View line1;

  @NonNull
  public final GridPictureListBox vsGrid;

  public HeaderVendorSeriesBinding(@NonNull ConstraintLayout rootView, @NonNull View line1,
      @NonNull GridPictureListBox vsGrid, @NonNull ConstraintLayout contentView) {
    this.rootView = rootView;
    this.line1 = line1;
    this.vsGrid = vsGrid;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderVendorSeriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, with parent used only for layout params unless the flag
    // asks to attach.
    View root = inflater.inflate(2131493090, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderVendorSeriesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This id comes from the imported androidx.media R class; the layout must declare a view
      // under it.
      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = 2131297200;
      // The cast throws ClassCastException if the view under this id is not a GridPictureListBox
      // or a subclass.
      GridPictureListBox vsGrid = (GridPictureListBox) rootView.findViewById(id);
      if (vsGrid == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a root that is not a
      // ConstraintLayout surfaces as a ClassCastException at this point.
      ConstraintLayout contentView = (ConstraintLayout) rootView;
      return new HeaderVendorSeriesBinding(contentView, line1, vsGrid, contentView);
    }
    // The id from the failed lookup becomes its resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
