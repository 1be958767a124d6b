/*
 * Exposes a ConstraintLayout root through ViewBinding; getRoot returns whatever the public,
 * mutable root field currently holds.
 */
package net.tortenix.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentUserHistoryBinding implements ViewBinding {
    @NonNull
    public ConstraintLayout root;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
