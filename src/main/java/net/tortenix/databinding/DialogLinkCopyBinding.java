/*
 * Holds typed views from R.layout.dialog_link_copy: three TextViews and two plain Views under a
 * ConstraintLayout root. The inflate overloads build the tree and call bind. bind looks up
 * btn_copy, btn_open, line1, line2 and link in that order. Any null result ends the lookups with a
 * NullPointerException naming that id; otherwise the constructor stores all five views.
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

public final class DialogLinkCopyBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @SuppressWarnings("NullableProblems")
    @NonNull
    public final TextView copyButton;

    @SuppressWarnings("NullableProblems")
    @NonNull
    public final TextView openButton;

    /**
     * Bound to R.id.line1 as a plain View, so only its presence is checked.
     */
    @SuppressWarnings("NullableProblems")
    @NonNull
    public final View firstDivider;

    /**
     * Bound to R.id.line2 and, like firstDivider, accepted as any view class.
     */
    @SuppressWarnings("NullableProblems")
    @NonNull
    public final View secondDivider;

    /**
     * The TextView found under R.id.link; it is looked up last, so it is reported missing only
     * when the four earlier ids were found.
     */
    @SuppressWarnings("NullableProblems")
    @NonNull
    public final TextView linkText;

    public DialogLinkCopyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView copyButton,
            @NonNull TextView openButton, @NonNull View firstDivider, @NonNull View secondDivider,
            @NonNull TextView linkText) {
        this.rootView = rootView;
        this.copyButton = copyButton;
        this.openButton = openButton;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.linkText = linkText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @SuppressWarnings("NullableProblems")
    @NonNull
    public static DialogLinkCopyBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes are not applied and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @SuppressWarnings("NullableProblems")
    @NonNull
    public static DialogLinkCopyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated with parent for layout params but not attached, so the return value
        // is the ConstraintLayout rather than parent.
        View root = inflater.inflate(R.layout.dialog_link_copy, parent, false);
        // Manual attach for the true case, which needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @SuppressWarnings("NullableProblems")
    @NonNull
    public static DialogLinkCopyBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its id.
        int id;
        missingId: {
            id = R.id.btn_copy;
            TextView copyButton = ViewBindings.findChildViewById(rootView, id);
            if (copyButton == null) {
                break missingId;
            }

            id = R.id.btn_open;
            TextView openButton = ViewBindings.findChildViewById(rootView, id);
            if (openButton == null) {
                break missingId;
            }

            id = R.id.line1;
            View firstDivider = ViewBindings.findChildViewById(rootView, id);
            if (firstDivider == null) {
                break missingId;
            }

            id = R.id.line2;
            View secondDivider = ViewBindings.findChildViewById(rootView, id);
            if (secondDivider == null) {
                break missingId;
            }

            id = R.id.link;
            TextView linkText = ViewBindings.findChildViewById(rootView, id);
            if (linkText == null) {
                break missingId;
            }

            // A root of any class other than ConstraintLayout throws ClassCastException here.
            return new DialogLinkCopyBinding((ConstraintLayout) rootView, copyButton, openButton,
                    firstDivider, secondDivider, linkText);
        }
        // Example: if btn_copy and btn_open exist but line1 does not, id is R.id.line1 at the
        // break and its resource name is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
