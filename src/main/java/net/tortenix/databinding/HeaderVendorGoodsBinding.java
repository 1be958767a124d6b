/*
 * Binds the vendor goods header layout, exposing a divider view and a RelateGoodsBox. inflate
 * produces the root view and passes it to bind. bind resolves the two children in order and
 * returns an instance only when both exist; otherwise it throws with the first missing id.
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

import net.tortenix.ui.part.RelateGoodsBox;

public final class HeaderVendorGoodsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View line1;

  @NonNull
  public final RelateGoodsBox relateGoodsBox;

  public HeaderVendorGoodsBinding(@NonNull ConstraintLayout rootView, @NonNull View line1,
      @NonNull RelateGoodsBox relateGoodsBox) {
    this.rootView = rootView;
    this.line1 = line1;
    this.relateGoodsBox = relateGoodsBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderVendorGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the header's own root. An attachToParent of
    // true needs a non-null parent.
    View root = inflater.inflate(2131493082, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderVendorGoodsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = 2131297370;
      // Because of the cast to the custom RelateGoodsBox type, a view of another class under this
      // id throws ClassCastException instead of the missing-view error.
      RelateGoodsBox relateGoodsBox = (RelateGoodsBox) rootView.findViewById(id);
      if (relateGoodsBox == null) {
        break missingId;
      }

      return new HeaderVendorGoodsBinding((ConstraintLayout) rootView, line1, relateGoodsBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
