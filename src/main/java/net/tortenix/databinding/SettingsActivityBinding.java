/*
 * Holds only a LinearLayout root and has no inflate or bind. root is a public, non-final field, so
 * getRoot returns whatever was last assigned, or null before any assignment.
 */
package net.tortenix.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Auto-generated ViewBinding for layout/settings_activity.xml.
 */
public final class SettingsActivityBinding implements ViewBinding {

    @NonNull
    public LinearLayout root;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
