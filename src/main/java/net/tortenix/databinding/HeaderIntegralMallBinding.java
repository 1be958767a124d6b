/*
 * Inflates the header_integral_mall layout, a CardView root with one GridPictureListBox child
 * called list. The inflate overloads create the tree and delegate to bind, which checks that the
 * child is present before it builds the binding, and throws with the resource name if it is
 * absent.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.part.GridPictureListBox;

public final class HeaderIntegralMallBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final GridPictureListBox list;

  /**
   * Stores the root and its single child; bind is what makes sure list is non-null.
   */
  public HeaderIntegralMallBinding(@NonNull CardView rootView, @NonNull GridPictureListBox list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderIntegralMallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderIntegralMallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; attaching waits for the flag check, which needs
    // a non-null parent when true.
    View root = inflater.inflate(R.layout.header_integral_mall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderIntegralMallBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // With one lookup, breaking out of this block always means the list id was not found, so the
    // message names list.
    missingId: {
      id = R.id.list;
      GridPictureListBox list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is not a CardView.
      return new HeaderIntegralMallBinding((CardView) rootView, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
