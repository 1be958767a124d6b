/*
 * Binds item_user_picture: a ConstraintLayout root with a SimpleDraweeView picture and a resale
 * type text. bind finds the picture, takes the root itself as container and then finds the resale
 * text. It throws with the name of the first missing id. rootView and container therefore hold the
 * same object.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import net.tortenix.R;

public final class ItemUserPictureBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Bound from img_picture; here the id name and the field name differ.
     */
    @NonNull
    public final SimpleDraweeView picture;

    /**
     * The same view as rootView, reachable under a second name.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView resaleType;

    public ItemUserPictureBinding(@NonNull ConstraintLayout rootView,
            @NonNull SimpleDraweeView picture, @NonNull ConstraintLayout container,
            @NonNull TextView resaleType) {
        this.rootView = rootView;
        this.picture = picture;
        this.container = container;
        this.resaleType = resaleType;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUserPictureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemUserPictureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_user_picture, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemUserPictureBinding bind(@NonNull View rootView) {
        // On leaving the block early, id holds the first required view that is missing.
        int id;
        missingId: {
            id = R.id.img_picture;
            SimpleDraweeView picture = ViewBindings.findChildViewById(rootView, id);
            if (picture == null) {
                break missingId;
            }

            // container needs no lookup because it is the root itself, cast here and again for
            // rootView below. It can never be reported as missing; only a root that is not a
            // ConstraintLayout fails here.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.resale_type;
            TextView resaleType = ViewBindings.findChildViewById(rootView, id);
            if (resaleType == null) {
                break missingId;
            }

            return new ItemUserPictureBinding((ConstraintLayout) rootView, picture, container,
                    resaleType);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
