/*
 * Holds typed references into R.layout.dialog_forum_add: a plain View and two TextViews under a
 * ConstraintLayout root. inflate builds the tree and hands it to bind. bind resolves line1,
 * resale_posts and txt_cancel in that order and either returns a holder or throws a
 * NullPointerException naming the first id it could not find.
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

import net.tortenix.R;

public final class DialogForumAddBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Typed as a plain View and bound to R.id.line1, so bind needs only some non-null view under
     * that id.
     */
    @SuppressWarnings("NullableProblems")
    @NonNull
    public final View divider;

    @SuppressWarnings("NullableProblems")
    @NonNull
    public final TextView resalePosts;

    @SuppressWarnings("NullableProblems")
    @NonNull
    public final TextView cancelText;

    public DialogForumAddBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
            @NonNull TextView resalePosts, @NonNull TextView cancelText) {
        this.rootView = rootView;
        this.divider = divider;
        this.resalePosts = resalePosts;
        this.cancelText = cancelText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @SuppressWarnings("NullableProblems")
    @NonNull
    public static DialogForumAddBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no container to supply layout params, so the root's layout_ attributes
        // from the XML are not applied.
        return inflate(inflater, null, false);
    }

    @SuppressWarnings("NullableProblems")
    @NonNull
    public static DialogForumAddBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false so the call returns the inflated root rather than parent; attaching
        // follows only when asked, and then parent must be non-null.
        View root = inflater.inflate(R.layout.dialog_forum_add, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @SuppressWarnings("NullableProblems")
    @NonNull
    public static DialogForumAddBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its id.
        int id;
        missingId: {
            id = R.id.line1;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.resale_posts;
            TextView resalePosts = ViewBindings.findChildViewById(rootView, id);
            if (resalePosts == null) {
                break missingId;
            }

            id = R.id.txt_cancel;
            TextView cancelText = ViewBindings.findChildViewById(rootView, id);
            if (cancelText == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here, even after all
            // three children were found.
            return new DialogForumAddBinding((ConstraintLayout) rootView, divider, resalePosts,
                    cancelText);
        }
        // Reached only by a break, with id set to the lookup that returned null. If line1 is
        // missing, the message names line1 and the other two ids are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
