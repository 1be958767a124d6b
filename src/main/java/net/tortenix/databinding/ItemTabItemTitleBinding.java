/*
 * Binds the item_tab_item_title layout: a ConstraintLayout root with a more button, a divider and
 * a title text. inflate creates the view and hands it to bind. bind looks up the three children,
 * reuses the root itself for the root field, and throws naming the first child it cannot find.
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

public final class ItemTabItemTitleBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView btnMore;
    @NonNull
    public final View line;
    /**
     * Holds the same object as rootView.
     */
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TextView textTitle;
    public ItemTabItemTitleBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final TextView btnMore, @NonNull final View line,
            @NonNull final ConstraintLayout root, @NonNull final TextView textTitle) {
        this.rootView = rootView;
        this.btnMore = btnMore;
        this.line = line;
        this.root = root;
        this.textTitle = textTitle;
    }
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
    @NonNull
    public static ItemTabItemTitleBinding inflate(@NonNull final LayoutInflater inflater) {
        // With no parent, the row gets no layout params from a container and is not attached.
        return inflate(inflater, null, false);
    }
    @NonNull
    public static ItemTabItemTitleBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // parent is used for layout params only. When attachToParent is true, parent must be
        // non-null for the addView below.
        final View root = inflater.inflate(R.layout.item_tab_item_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @NonNull
    public static ItemTabItemTitleBinding bind(@NonNull final View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.btn_more;
            final TextView btnMore = ViewBindings.findChildViewById(rootView, id);
            if (btnMore == null) {
                break missingId;
            }
            id = R.id.line;
            // line is typed as a plain View, so any view class under that id is accepted.
            final View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }
            // The root is not looked up, because the child search starts below it. It is cast and
            // used as root. A root that is not a ConstraintLayout throws ClassCastException here,
            // after btn_more and line were already found.
            final ConstraintLayout root = (ConstraintLayout) rootView;
            id = R.id.text_title;
            final TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }
            // Both rootView and root receive the same instance.
            return new ItemTabItemTitleBinding((ConstraintLayout) rootView, btnMore, line, root,
                    textTitle);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
