/*
 * Wraps the item_sticker layout, whose LinearLayout root must contain a single child with the id
 * icon. inflate builds the layout and hands it to bind, which either returns a holder with both
 * references or throws naming the missing id.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;

public final class ItemStickerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final ImageView icon;
    public ItemStickerBinding(@NonNull final LinearLayout rootView, @NonNull final ImageView icon) {
        this.rootView = rootView;
        this.icon = icon;
    }
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
    @NonNull
    public static ItemStickerBinding inflate(@NonNull final LayoutInflater inflater) {
        // The root is inflated without a container, so it has no parent-derived layout params and
        // is not attached.
        return inflate(inflater, null, false);
    }
    @NonNull
    public static ItemStickerBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // The parent only supplies layout params here. When attachToParent is true, parent must be
        // non-null or addView throws.
        final View root = inflater.inflate(R.layout.item_sticker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @NonNull
    public static ItemStickerBinding bind(@NonNull final View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.icon;
            final ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            // A root of any type other than LinearLayout makes this cast throw ClassCastException.
            return new ItemStickerBinding((LinearLayout) rootView, icon);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
