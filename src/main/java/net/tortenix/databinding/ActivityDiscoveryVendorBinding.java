/*
 * Binds the vendor discovery layout, whose root is a LinearLayout, to typed fields: the included
 * action bar, wrapped in its own PartActionbarBinding, and the FrameLayout vendorListPager.
 * inflate builds the tree, optionally attaches it, then bind looks each view up and throws on the
 * first missing id.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;

public final class ActivityDiscoveryVendorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PartActionbarBinding actionBar;

  /**
   * A plain FrameLayout container; nothing in this class puts content into it.
   */
  @NonNull
  public final FrameLayout vendorListPager;

  public ActivityDiscoveryVendorBinding(@NonNull LinearLayout rootView,
      @NonNull PartActionbarBinding actionBar, @NonNull FrameLayout vendorListPager) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.vendorListPager = vendorListPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiscoveryVendorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiscoveryVendorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attaching to the addView call below, while parent still supplies layout params
    // for the root.
    View root = inflater.inflate(R.layout.activity_discovery_vendor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiscoveryVendorBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(actionBar);

      id = R.id.vendor_list_pager;
      FrameLayout vendorListPager = ViewBindings.findChildViewById(rootView, id);
      if (vendorListPager == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the cast requires the layout root to be a
      // LinearLayout.
      return new ActivityDiscoveryVendorBinding((LinearLayout) rootView, binding_actionBar,
          vendorListPager);
    }
    // id holds the one whose lookup failed, either action_bar or vendor_list_pager, which are
    // checked in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
