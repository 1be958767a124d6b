/*
 * Holds one mutable ConstraintLayout root that getRoot returns; nothing here assigns it, so
 * callers must set rootView first.
 */
package net.tortenix.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogSaleCalendarCategoryBinding implements ViewBinding {
    @NonNull
    public ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
