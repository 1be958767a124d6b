/*
 * Holds typed references to the views of the item_shield_user layout, so callers can reach them
 * without searching again. Either inflate overload builds the layout and passes its root to bind.
 * bind finds each required child by id, fails on the first one absent, and otherwise builds the
 * holder. bind can also be called directly on a view inflated elsewhere. All fields are final and
 * set once in the constructor, so a binding keeps pointing at the same view tree.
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
import net.tortenix.ui.widget.MyDraweeView;

public final class ItemShieldUserBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final View line1;
    @NonNull
    public final TextView removeShield;
    @NonNull
    public final MyDraweeView userHeader;
    @NonNull
    public final TextView userName;
    @NonNull
    public final TextView userSign;
    public ItemShieldUserBinding(@NonNull final ConstraintLayout rootView, @NonNull final View line1,
            @NonNull final TextView removeShield, @NonNull final MyDraweeView userHeader,
            @NonNull final TextView userName, @NonNull final TextView userSign) {
        this.rootView = rootView;
        this.line1 = line1;
        this.removeShield = removeShield;
        this.userHeader = userHeader;
        this.userName = userName;
        this.userSign = userSign;
    }
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
    @NonNull
    public static ItemShieldUserBinding inflate(@NonNull final LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and stays detached until
        // the caller adds it somewhere.
        return inflate(inflater, null, false);
    }
    @NonNull
    public static ItemShieldUserBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Passing parent lets the inflater derive the root's layout params from it, while false
        // keeps the root unattached. Attaching is done by hand below, so attachToParent set to
        // true with a null parent fails at addView with a NullPointerException.
        final View root = inflater.inflate(R.layout.item_shield_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @NonNull
    public static ItemShieldUserBinding bind(@NonNull final View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // The ids are tried in the order written. If both user_name and user_sign are absent, the
        // exception names user_name, because the user_sign lookup is never reached.
        missingId: {
            id = R.id.line1;
            final View line1 = ViewBindings.findChildViewById(rootView, id);
            if (line1 == null) {
                break missingId;
            }
            id = R.id.remove_shield;
            final TextView removeShield = ViewBindings.findChildViewById(rootView, id);
            if (removeShield == null) {
                break missingId;
            }
            id = R.id.user_header;
            final MyDraweeView userHeader = ViewBindings.findChildViewById(rootView, id);
            if (userHeader == null) {
                break missingId;
            }
            id = R.id.user_name;
            final TextView userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }
            id = R.id.user_sign;
            final TextView userSign = ViewBindings.findChildViewById(rootView, id);
            if (userSign == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the root is not a ConstraintLayout, even
            // though every child was found.
            return new ItemShieldUserBinding((ConstraintLayout) rootView, line1, removeShield, userHeader,
                    userName, userSign);
        }
        // This line is reached only through a break, so id still holds the identifier whose lookup
        // returned null. getResourceName expands it to its full package:type/name form for the
        // message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
