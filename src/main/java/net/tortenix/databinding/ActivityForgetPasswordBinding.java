/*
 * Binds a screen with an action bar, an email field and a button. inflate builds the layout
 * detached and passes its root to bind, which finds each child by ID and throws if any is absent.
 * Of the views found, only the root and the email field are kept as fields.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.yalantis.ucrop.R;

public final class ActivityForgetPasswordBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final EditText emailInput;


    /**
     * Receives every view bind found; the action bar binding and button arguments are accepted but
     * not stored.
     */
    public ActivityForgetPasswordBinding(@NonNull ConstraintLayout rootView, @NonNull PartActionbarBinding partActionbarBinding, @NonNull EditText editTextEmail, @NonNull Button buttonReset) {
        this.rootView = rootView;
        this.emailInput = editTextEmail;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityForgetPasswordBinding bind(@NonNull View rootView) {
        // id always holds the ID of the lookup in progress, so a failed lookup is reported under
        // that view's resource name.
        int id;
        View view;
        id = R.id.action_bar;
        view = rootView.findViewById(R.id.action_bar);
        if (view != null) {
            PartActionbarBinding partActionbarBinding = PartActionbarBinding.bind(view);
            id = 2131296587;
            EditText editTextEmail = rootView.findViewById(2131296587);
            if (editTextEmail != null) {
                id = 2131296873;
                Button buttonReset = rootView.findViewById(2131296873);
                if (buttonReset != null) {
                    // The root must be a ConstraintLayout for this cast; any other root type
                    // throws ClassCastException.
                    return new ActivityForgetPasswordBinding((ConstraintLayout) rootView, partActionbarBinding, editTextEmail, buttonReset);
                }
            }
        }
        // Reached only when a lookup returned null. For example, if the button is missing, id
        // still holds the button's ID, so the message names the button.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false makes bind receive the layout's own root. When
        // attachToParent is true, parent must be non-null, or addView throws.
        View root = inflater.inflate(2131492916, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
