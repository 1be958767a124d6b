/*
 * Binds a ConstraintLayout root to a WrapContentDraweeView, an ImageView and a TextView found
 * inside it. inflate produces the tree and delegates to bind, which looks up the three ids in
 * order and builds the binding only when none is missing. A missing view ends in a
 * NullPointerException that carries the resource name of the first id that failed.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import net.tortenix.ui.widget.WrapContentDraweeView;

/**
 * Auto-generated ViewBinding for layout/item_picture_top.xml.
 */
public final class ItemPictureTopBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final WrapContentDraweeView drawee;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView text;

    public ItemPictureTopBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull WrapContentDraweeView drawee,
            @NonNull ImageView image,
            @NonNull TextView text) {
        this.rootView = rootView;
        this.drawee = drawee;
        this.image = image;
        this.text = text;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPictureTopBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating unattached keeps the layout root as the return value; the optional addView
        // then attaches it, which needs a non-null parent.
        View root = inflater.inflate(2131493161, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPictureTopBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this labeled block skips the return, so control reaches the throw only
        // when a lookup gives null, with id left at that lookup's value.
        missingId: {
            id = 2131296686;
            WrapContentDraweeView drawee = rootView.findViewById(id);
            if (drawee == null) {
                break missingId;
            }

            id = 2131297008;
            ImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            id = 2131297838;
            TextView text = rootView.findViewById(id);
            if (text == null) {
                break missingId;
            }

            // The generic findViewById casts each result to its declared type, so a view with a
            // matching id but a different class throws ClassCastException here instead of
            // returning a binding.
            return new ItemPictureTopBinding((ConstraintLayout) rootView, drawee, image, text);
        }
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
