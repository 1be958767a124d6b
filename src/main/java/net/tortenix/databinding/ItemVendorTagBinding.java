/*
 * Wraps an item_vendor_tag layout whose only bound view is its FlowTagLayout root, exposed both as
 * rootView and as container. inflate creates the view, and bind casts it without any child
 * lookups.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.tortenix.R;
import net.tortenix.ui.widget.FlowTagLayout;

public final class ItemVendorTagBinding implements ViewBinding {
  @NonNull
  public final FlowTagLayout rootView;

  @NonNull
  public final FlowTagLayout container;

  public ItemVendorTagBinding(@NonNull FlowTagLayout rootView,
      @NonNull FlowTagLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FlowTagLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVendorTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVendorTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_vendor_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVendorTagBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path, so a null root is reported explicitly
    // under the name rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    FlowTagLayout container = (FlowTagLayout) rootView;

    return new ItemVendorTagBinding(container, container);
  }
}
