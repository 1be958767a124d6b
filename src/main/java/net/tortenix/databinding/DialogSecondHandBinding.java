/*
 * Binds a dialog layout whose root is a ConstraintLayout to typed references for its header,
 * content and footer layouts, three dividing views and a title text. inflate builds the view tree
 * and passes its root to bind. bind looks up each required child by ID in a fixed order, then
 * either constructs the binding or throws an exception naming the first child it could not find.
 * Callers reach the children through public final fields, each set once by the constructor.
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
import androidx.media.R;
import androidx.viewbinding.ViewBinding;

/**
 * An instance is tied to one inflated view tree; its final fields keep pointing at those views and
 * are never looked up again after bind returns.
 */
public final class DialogSecondHandBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final View line1;

    @NonNull
    public final View divider;

    @NonNull
    public final View line3;

    @NonNull
    public final TextView titleText;

    public DialogSecondHandBinding(@NonNull ConstraintLayout root, @NonNull ImageView leftCloseImage, @NonNull ImageView rightSmallCloseImage,
      @NonNull ImageView rightLargeCloseImage, @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout headerLayout,
      @NonNull ConstraintLayout footerLayout, @NonNull View line1, @NonNull View divider, @NonNull View line3,
      @NonNull TextView titleText) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.line1 = line1;
        this.divider = divider;
        this.line3 = line3;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogSecondHandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false makes the return value the inflated layout root, since
        // LayoutInflater returns the parent when attaching; the parent still supplies layout
        // parameters for the root, and attaching is done by hand below.
        View view = inflater.inflate(2131493013, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, because addView is called on
            // it directly.
            parent.addView(view);
        }
        // bind runs after attaching, so if a child is missing the exception is thrown with the
        // view already added to parent.
        return bind(view);
    }

    @NonNull
    public static DialogSecondHandBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name
        int id;
        // Each lookup runs only if the previous one succeeded, so just the first missing child is
        // reported; for example, if every view up to contentLayout is found but the headerLayout
        // lookup returns null, id still holds 2131296900 when control falls out of the nesting.
        id = 2131296787;
        // findViewById takes its return type from the variable, so a view with this ID but of
        // another class raises ClassCastException here, not the missing-view error.
        ImageView leftCloseImage = rootView.findViewById(2131296787);
        if (leftCloseImage != null) {
            id = 2131296795;
            ImageView rightSmallCloseImage = rootView.findViewById(2131296795);
            if (rightSmallCloseImage != null) {
                id = 2131296804;
                ImageView rightLargeCloseImage = rootView.findViewById(2131296804);
                if (rightLargeCloseImage != null) {
                    id = 2131296895;
                    ConstraintLayout contentLayout = rootView.findViewById(2131296895);
                    if (contentLayout != null) {
                        id = 2131296900;
                        ConstraintLayout headerLayout = rootView.findViewById(2131296900);
                        if (headerLayout != null) {
                            id = 2131296908;
                            ConstraintLayout footerLayout = rootView.findViewById(2131296908);
                            if (footerLayout != null) {
                                // line1 and line3 use IDs from the androidx.media R class, so the
                                // layout must give those views these shared ID names.
                                id = R.id.line1;
                                View line1 = rootView.findViewById(R.id.line1);
                                if (line1 != null) {
                                    id = 2131296940;
                                    View divider = rootView.findViewById(2131296940);
                                    if (divider != null) {
                                        id = R.id.line3;
                                        View line3 = rootView.findViewById(R.id.line3);
                                        if (line3 != null) {
                                            id = 2131297496;
                                            TextView titleText = rootView.findViewById(2131297496);
                                            if (titleText != null) {
                                                // The cast requires the layout root itself to be a
                                                // ConstraintLayout; any other root type throws
                                                // ClassCastException.
                                                return new DialogSecondHandBinding((ConstraintLayout) rootView, leftCloseImage, rightSmallCloseImage,
                                                        rightLargeCloseImage, contentLayout, headerLayout, footerLayout, line1,
                                                        divider, line3, titleText);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its full package:type/entry name, so the
        // message identifies the child without the raw number.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing child surfaces as NullPointerException, so a caller that wants to handle a
        // malformed layout must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
