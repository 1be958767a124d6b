/*
 * Binds R.layout.dialog_input to eight typed fields: a LinearLayout, four TextViews, an
 * AppCompatTextView, a plain View and an EditText, with a CardView as root. Both inflate overloads
 * funnel into bind, which resolves the seven children by id in field order. bind returns a fully
 * populated holder only when every lookup succeeds. Otherwise it throws a NullPointerException
 * naming the first missing id, so the order of the lookups decides which absence is reported.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;

public final class DialogInputBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    @SuppressWarnings("NullableProblems")
    @NonNull
    public final LinearLayout uiContainer;

    @SuppressWarnings("NullableProblems")
    @NonNull
    public final TextView cancelText;

    /**
     * Declared as AppCompatTextView, so the view under R.id.tv_ui_confirm must be that class or a
     * subclass, or the lookup throws ClassCastException.
     */
    @SuppressWarnings("NullableProblems")
    @NonNull
    public final AppCompatTextView confirmText;

    @SuppressWarnings("NullableProblems")
    @NonNull
    public final TextView contentText;

    /**
     * Bound to R.id.tv_ui_line and typed as a plain View, so any view class there satisfies bind.
     */
    @SuppressWarnings("NullableProblems")
    @NonNull
    public final View lineView;

    /**
     * The EditText is looked up under R.id.tv_ui_message; a non-EditText view with that id fails
     * the typed assignment in bind.
     */
    @SuppressWarnings("NullableProblems")
    @NonNull
    public final EditText messageInput;

    @SuppressWarnings("NullableProblems")
    @NonNull
    public final TextView titleText;

    public DialogInputBinding(@NonNull CardView rootView, @NonNull LinearLayout uiContainer,
            @NonNull TextView cancelText, @NonNull AppCompatTextView confirmText,
            @NonNull TextView contentText, @NonNull View lineView, @NonNull EditText messageInput,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.uiContainer = uiContainer;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.contentText = contentText;
        this.lineView = lineView;
        this.messageInput = messageInput;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }

    @SuppressWarnings("NullableProblems")
    @NonNull
    public static DialogInputBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflater cannot apply the root's layout_ attributes, and the CardView
        // stays unattached.
        return inflate(inflater, null, false);
    }

    @SuppressWarnings("NullableProblems")
    @NonNull
    public static DialogInputBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Supplying parent while passing false gives the root proper layout params, yet returns
        // the root itself instead of parent.
        View root = inflater.inflate(R.layout.dialog_input, parent, false);
        // Attaching is only done on request, and then parent must not be null, since addView is
        // called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @SuppressWarnings("NullableProblems")
    @NonNull
    public static DialogInputBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its id.
        int id;
        missingId: {
            id = R.id.ll_ui_container;
            LinearLayout uiContainer = ViewBindings.findChildViewById(rootView, id);
            if (uiContainer == null) {
                break missingId;
            }

            id = R.id.tv_ui_cancel;
            TextView cancelText = ViewBindings.findChildViewById(rootView, id);
            if (cancelText == null) {
                break missingId;
            }

            id = R.id.tv_ui_confirm;
            AppCompatTextView confirmText = ViewBindings.findChildViewById(rootView, id);
            if (confirmText == null) {
                break missingId;
            }

            id = R.id.tv_ui_content;
            TextView contentText = ViewBindings.findChildViewById(rootView, id);
            if (contentText == null) {
                break missingId;
            }

            id = R.id.tv_ui_line;
            View lineView = ViewBindings.findChildViewById(rootView, id);
            if (lineView == null) {
                break missingId;
            }

            id = R.id.tv_ui_message;
            EditText messageInput = ViewBindings.findChildViewById(rootView, id);
            if (messageInput == null) {
                break missingId;
            }

            id = R.id.tv_ui_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The cast requires a CardView root; a layout with another root class throws
            // ClassCastException after all seven lookups pass.
            return new DialogInputBinding((CardView) rootView, uiContainer, cancelText, confirmText,
                    contentText, lineView, messageInput, titleText);
        }
        // Example: with the first six children found and tv_ui_title absent, id ends as
        // R.id.tv_ui_title and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
