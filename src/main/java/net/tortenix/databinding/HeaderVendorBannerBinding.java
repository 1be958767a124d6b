/*
 * Binds the header_vendor_banner layout: inflate creates the view tree, and bind requires a
 * LinearLayout under background_layout and a Banner from the com.youth.banner library under
 * banner, keeping both with the root in final fields. A missing child ends bind with an exception
 * naming the first absent id, checked in the order background_layout, then banner.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.youth.banner.Banner;

import net.tortenix.R;

public final class HeaderVendorBannerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout backgroundLayout;

  @NonNull
  public final Banner banner;

  public HeaderVendorBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout backgroundLayout, @NonNull Banner banner) {
    this.rootView = rootView;
    this.backgroundLayout = backgroundLayout;
    this.banner = banner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderVendorBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderVendorBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the inflated layout itself and not the parent,
    // which bind needs as the search root.
    View root = inflater.inflate(R.layout.header_vendor_banner, parent, false);
    // A true attachToParent with a null parent would fail at addView, so callers must pair it with
    // a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderVendorBannerBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported below.
    int id;
    missingId: {
      id = R.id.background_layout;
      LinearLayout backgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLayout == null) {
        break missingId;
      }

      id = R.id.banner;
      // The inferred Banner type means a view with this id of another class throws
      // ClassCastException at this assignment.
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // The root is cast last, so a non-ConstraintLayout root fails only after both children were
      // found.
      return new HeaderVendorBannerBinding((ConstraintLayout) rootView, backgroundLayout, banner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
