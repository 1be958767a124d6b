/*
 * Binds a dialog layout rooted at a CardView to typed references for a time picker, two texts, a
 * confirm button and a divider. inflate builds the view and hands its root to bind. bind finds
 * each required child by ID in order, then either constructs the binding or throws an exception
 * naming the first child that was absent.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class DialogTimePickerBinding implements ViewBinding {
    @NonNull
    public final CardView root;

    @NonNull
    public final TimePicker timePicker;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final AppCompatTextView confirmButton;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final View divider;

    public DialogTimePickerBinding(@NonNull CardView root, @NonNull LinearLayout rootLayout, @NonNull TimePicker timePicker,
      @NonNull TextView labelText, @NonNull AppCompatTextView confirmButton, @NonNull TextView valueText,
      @NonNull View divider) {
        this.root = root;
        this.timePicker = timePicker;
        this.labelText = labelText;
        this.confirmButton = confirmButton;
        this.valueText = valueText;
        this.divider = divider;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return root;
    }

    @NonNull
    public static DialogTimePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout root rather than parent, which
        // LayoutInflater would return if it attached the view itself.
        View view = inflater.inflate(2131493016, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogTimePickerBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name
        int id;
        // The first lookup that returns null ends the chain; for example, if rootLayout is found
        // but timePicker is absent, id stays at 2131297419 and the exception names that ID.
        id = 2131296963;
        LinearLayout rootLayout = rootView.findViewById(2131296963);
        if (rootLayout != null) {
            id = 2131297419;
            TimePicker timePicker = rootView.findViewById(2131297419);
            if (timePicker != null) {
                id = 2131297483;
                TextView labelText = rootView.findViewById(2131297483);
                if (labelText != null) {
                    id = 2131297484;
                    // The view at this ID must be an AppCompatTextView or a subclass, otherwise
                    // this assignment throws ClassCastException.
                    AppCompatTextView confirmButton = rootView.findViewById(2131297484);
                    if (confirmButton != null) {
                        id = 2131297488;
                        TextView valueText = rootView.findViewById(2131297488);
                        if (valueText != null) {
                            id = 2131297627;
                            View divider = rootView.findViewById(2131297627);
                            if (divider != null) {
                                // The cast requires the layout root to be a CardView.
                                return new DialogTimePickerBinding((CardView) rootView, rootLayout, timePicker,
                                        labelText, confirmButton, valueText, divider);
                            }
                        }
                    }
                }
            }
        }
        // The message carries the resource's full name, so the missing child can be identified
        // from the log.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
