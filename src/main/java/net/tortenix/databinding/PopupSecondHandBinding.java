/*
 * Returns its ArrowRectangleView field from getRoot, so the binding's root is whatever has been
 * assigned to rootView.
 */
package net.tortenix.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.tortenix.ui.widget.ArrowRectangleView;

public final class PopupSecondHandBinding implements ViewBinding {
  @NonNull
  public ArrowRectangleView rootView;

  @Override
  @NonNull
  public ArrowRectangleView getRoot() {
    return rootView;
  }
}
