/*
 * Binds the item_upload_forum layout, a ConstraintLayout holding a cover image and a delete icon,
 * to typed fields. Both inflate overloads inflate the layout and pass the root on to bind, and
 * bind also works alone on a root inflated elsewhere. Lookups run in field order, cover before
 * delete. The first null result stops the search and becomes an exception naming that id.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;

public final class ItemUploadForumBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MyDraweeView cover;

    @NonNull
    public final ImageView delete;

    public ItemUploadForumBinding(@NonNull ConstraintLayout rootView,
            @NonNull MyDraweeView cover, @NonNull ImageView delete) {
        this.rootView = rootView;
        this.cover = cover;
        this.delete = delete;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUploadForumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemUploadForumBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only lends its layout params here; the root is added to it by the addView call,
        // and only when attachToParent is true.
        View root = inflater.inflate(R.layout.item_upload_forum, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemUploadForumBinding bind(@NonNull View rootView) {
        // On leaving the block early, id holds the first required view that is missing.
        int id;
        missingId: {
            id = R.id.cover;
            // findChildViewById searches beneath the root, not the root itself; if a view of
            // another class sits at this id, the assignment fails with ClassCastException.
            MyDraweeView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.delete;
            ImageView delete = ViewBindings.findChildViewById(rootView, id);
            if (delete == null) {
                break missingId;
            }

            // Reached only when both lookups succeeded, so neither view field is null.
            return new ItemUploadForumBinding((ConstraintLayout) rootView, cover, delete);
        }
        // The resource name has the form package:id/entry, e.g. net.tortenix:id/delete when the delete
        // view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
