/*
 * Gives typed access to R.layout.dialog_hobby_shop: a plain View, a VScrollListPart and a TextView
 * under a LinearLayout root. inflate produces the tree and calls bind, which checks line1, list
 * and text_cancel in that order. The first lookup that returns null throws a NullPointerException
 * with that id's resource name. The holder is built only when all three views exist.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.part.VScrollListPart;

public final class DialogHobbyShopBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @SuppressWarnings("NullableProblems")
    @NonNull
    public final View divider;

    /**
     * Required under R.id.list. A view of another class there fails the typed assignment from
     * findChildViewById with ClassCastException.
     */
    @SuppressWarnings("NullableProblems")
    @NonNull
    public final VScrollListPart list;

    @SuppressWarnings("NullableProblems")
    @NonNull
    public final TextView cancelText;

    public DialogHobbyShopBinding(@NonNull LinearLayout rootView, @NonNull View divider,
            @NonNull VScrollListPart list, @NonNull TextView cancelText) {
        this.rootView = rootView;
        this.divider = divider;
        this.list = list;
        this.cancelText = cancelText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @SuppressWarnings("NullableProblems")
    @NonNull
    public static DialogHobbyShopBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root is inflated standalone, without a container's layout params.
        return inflate(inflater, null, false);
    }

    @SuppressWarnings("NullableProblems")
    @NonNull
    public static DialogHobbyShopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but attach false gives the root parent's layout params and returns
        // the root itself; addView below attaches it only on request.
        View root = inflater.inflate(R.layout.dialog_hobby_shop, parent, false);
        // Reached only with attachToParent true, which needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @SuppressWarnings("NullableProblems")
    @NonNull
    public static DialogHobbyShopBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its id.
        int id;
        missingId: {
            id = R.id.line1;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.list;
            VScrollListPart list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.text_cancel;
            TextView cancelText = ViewBindings.findChildViewById(rootView, id);
            if (cancelText == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed.
            return new DialogHobbyShopBinding((LinearLayout) rootView, divider, list, cancelText);
        }
        // id still names the lookup that failed. With line1 and list present but text_cancel
        // absent, the message reports text_cancel.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
