/*
 * View binding stub whose getRoot returns the public, non-final rootView field as is, which stays
 * null until something assigns it.
 */
package net.tortenix.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityAttentionListBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
