/*
 * Binds an inflated layout to typed fields: the ConstraintLayout root, a VCollectCommentBox and a
 * View. inflate builds the tree and passes it to bind, which finds each child by ID and either
 * returns the binding or throws, naming the first child it could not find.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media.R;
import androidx.viewbinding.ViewBinding;

import net.tortenix.ui.part.VCollectCommentBox;

public final class HeaderHobbyCollectCommentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final VCollectCommentBox collectCommentBox;

    @NonNull
    public final View line1;

    public HeaderHobbyCollectCommentBinding(@NonNull ConstraintLayout rootView,
            @NonNull VCollectCommentBox collectCommentBox, @NonNull View line1) {
        this.rootView = rootView;
        this.collectCommentBox = collectCommentBox;
        this.line1 = line1;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderHobbyCollectCommentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach off returns the inflated view itself rather than the parent, which
        // is what bind needs; the view is added to parent afterwards only when attachToParent is
        // true.
        View root = inflater.inflate(2131493088, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeaderHobbyCollectCommentBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before searching, so a break out of this block leaves id
        // set to the view that was missing.
        missingId: {
            id = 2131296599;
            VCollectCommentBox collectCommentBox = rootView.findViewById(id);
            if (collectCommentBox == null) {
                break missingId;
            }

            id = R.id.line1;
            View line1 = rootView.findViewById(id);
            if (line1 == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so the layout's top-level view must be one.
            return new HeaderHobbyCollectCommentBinding((ConstraintLayout) rootView, collectCommentBox, line1);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
