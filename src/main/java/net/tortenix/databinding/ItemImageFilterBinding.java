/*
 * Holds a ConstraintLayout root plus the MyDraweeView and StickersView it contains. inflate builds
 * the tree and passes its root to bind. bind requires both children and throws, naming the missing
 * id, when either lookup fails.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import net.tortenix.ui.widget.MyDraweeView;
import net.tortenix.ui.widget.StickersView;

/**
 * Auto-generated ViewBinding for layout/item_image_filter.xml.
 */
public final class ItemImageFilterBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MyDraweeView drawee;

    @NonNull
    public final StickersView stickers;

    public ItemImageFilterBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull MyDraweeView drawee,
            @NonNull StickersView stickers) {
        this.rootView = rootView;
        this.drawee = drawee;
        this.stickers = stickers;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemImageFilterBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach stays false so bind receives the layout root rather than parent; a true
        // attachToParent with a null parent fails at addView.
        View root = inflater.inflate(2131493143, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemImageFilterBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup, so the throw below always reports the view that
        // was just missing.
        missingId: {
            id = 2131296961;
            MyDraweeView drawee = rootView.findViewById(id);
            if (drawee == null) {
                break missingId;
            }

            id = 2131297739;
            StickersView stickers = rootView.findViewById(id);
            if (stickers == null) {
                break missingId;
            }

            // rootView must itself be a ConstraintLayout; the children are matched by id anywhere
            // beneath it.
            return new ItemImageFilterBinding((ConstraintLayout) rootView, drawee, stickers);
        }
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
