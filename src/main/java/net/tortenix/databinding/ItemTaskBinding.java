/*
 * Binds the item_task layout, a ConstraintLayout row with a divider, two image views and three
 * text views. The inflate overloads create the row and pass its root to bind. bind fetches each
 * child in a fixed order and stops with a NullPointerException naming the first absent id. Only a
 * full set of children yields a binding, whose final fields then point at that row for as long as
 * it is held.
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
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;

public final class ItemTaskBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final View line1;
    @NonNull
    public final ImageView mpIcon;
    @NonNull
    public final TextView mpNumber;
    /**
     * Declared as an ImageView, so the lookup under task_description must find an image view, not
     * a text view.
     */
    @NonNull
    public final ImageView taskDescription;
    @NonNull
    public final TextView taskState;
    @NonNull
    public final TextView taskTitle;
    public ItemTaskBinding(@NonNull final ConstraintLayout rootView, @NonNull final View line1,
            @NonNull final ImageView mpIcon, @NonNull final TextView mpNumber,
            @NonNull final ImageView taskDescription, @NonNull final TextView taskState,
            @NonNull final TextView taskTitle) {
        this.rootView = rootView;
        this.line1 = line1;
        this.mpIcon = mpIcon;
        this.mpNumber = mpNumber;
        this.taskDescription = taskDescription;
        this.taskState = taskState;
        this.taskTitle = taskTitle;
    }
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
    @NonNull
    public static ItemTaskBinding inflate(@NonNull final LayoutInflater inflater) {
        // No container is passed, so the row gets no parent layout params and stays detached.
        return inflate(inflater, null, false);
    }
    @NonNull
    public static ItemTaskBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Supplying parent shapes the root's layout params, and false leaves attaching to the code
        // below. attachToParent true with a null parent makes addView throw.
        final View root = inflater.inflate(R.layout.item_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @NonNull
    public static ItemTaskBinding bind(@NonNull final View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // Six lookups run from line1 to task_title. If mp_number and task_state are both missing,
        // the message names mp_number, since the task_state lookup is never reached.
        missingId: {
            id = R.id.line1;
            final View line1 = ViewBindings.findChildViewById(rootView, id);
            if (line1 == null) {
                break missingId;
            }
            id = R.id.mp_icon;
            final ImageView mpIcon = ViewBindings.findChildViewById(rootView, id);
            if (mpIcon == null) {
                break missingId;
            }
            id = R.id.mp_number;
            final TextView mpNumber = ViewBindings.findChildViewById(rootView, id);
            if (mpNumber == null) {
                break missingId;
            }
            id = R.id.task_description;
            // The generic lookup casts to ImageView on assignment. A view of another class with
            // this id throws ClassCastException instead of returning null.
            final ImageView taskDescription = ViewBindings.findChildViewById(rootView, id);
            if (taskDescription == null) {
                break missingId;
            }
            id = R.id.task_state;
            final TextView taskState = ViewBindings.findChildViewById(rootView, id);
            if (taskState == null) {
                break missingId;
            }
            id = R.id.task_title;
            final TextView taskTitle = ViewBindings.findChildViewById(rootView, id);
            if (taskTitle == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
            return new ItemTaskBinding((ConstraintLayout) rootView, line1, mpIcon, mpNumber,
                    taskDescription, taskState, taskTitle);
        }
        // The failing id becomes a full resource name so the exception points at the exact missing
        // view.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
