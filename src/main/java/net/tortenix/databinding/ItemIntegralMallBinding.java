/*
 * Wraps one mutable ConstraintLayout root for ViewBinding; getRoot returns whatever rootView
 * holds, which stays null until a caller assigns it.
 */
package net.tortenix.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemIntegralMallBinding implements ViewBinding {
    @NonNull
    public ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
