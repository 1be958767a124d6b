/*
 * Wraps the item_sticker_selected layout: a FrameLayout root with a remove button image and a
 * sticker image inside it. The inflate overloads create the tree and delegate to bind. bind
 * resolves both children in a fixed order and builds the holder only if both exist. The references
 * are final, so one binding always serves the same row views.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;

public final class ItemStickerSelectedBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final ImageView btnRemove;
    @NonNull
    public final MyDraweeView imgSticker;
    public ItemStickerSelectedBinding(@NonNull final FrameLayout rootView,
            @NonNull final ImageView btnRemove, @NonNull final MyDraweeView imgSticker) {
        this.rootView = rootView;
        this.btnRemove = btnRemove;
        this.imgSticker = imgSticker;
    }
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
    @NonNull
    public static ItemStickerSelectedBinding inflate(@NonNull final LayoutInflater inflater) {
        // The view is created without a parent, so it carries no layout params from a container
        // until the caller attaches it.
        return inflate(inflater, null, false);
    }
    @NonNull
    public static ItemStickerSelectedBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflating against parent but with false lets the root pick up layout params from parent
        // without being added. A true attachToParent with a null parent throws at addView.
        final View root = inflater.inflate(R.layout.item_sticker_selected, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @NonNull
    public static ItemStickerSelectedBinding bind(@NonNull final View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            // btn_remove is checked before img_sticker, so when both are missing the message names
            // btn_remove.
            id = R.id.btn_remove;
            final ImageView btnRemove = ViewBindings.findChildViewById(rootView, id);
            if (btnRemove == null) {
                break missingId;
            }
            id = R.id.img_sticker;
            // The lookup is generic and casts to the declared type at assignment. A view of
            // another class under img_sticker throws ClassCastException here rather than yielding
            // null.
            final MyDraweeView imgSticker = ViewBindings.findChildViewById(rootView, id);
            if (imgSticker == null) {
                break missingId;
            }
            // The cast requires the root to be a FrameLayout, otherwise ClassCastException is
            // thrown.
            return new ItemStickerSelectedBinding((FrameLayout) rootView, btnRemove, imgSticker);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
