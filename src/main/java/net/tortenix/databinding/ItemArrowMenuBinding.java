/*
 * Wraps the item_arrow_menu layout, whose root is itself an AppCompatTextView. The binding
 * therefore holds only that one view, and bind does no child lookups; inflate still passes through
 * bind, as the other bindings do.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import net.tortenix.R;

public final class ItemArrowMenuBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView rootView;

  public ItemArrowMenuBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArrowMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArrowMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_arrow_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArrowMenuBinding bind(@NonNull View rootView) {
    // With no child ids to search, the only check is for a null root, reported with the parameter
    // name instead of a resource name. A root of any other type fails at the cast below with a
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemArrowMenuBinding((AppCompatTextView) rootView);
  }
}
