/*
 * Exposes R.layout.dialog_loading as typed fields: two TextViews and an ImageView inside a
 * LinearLayout root. inflate creates the tree and hands it to bind. bind finds cancel, iv_loading
 * and tv_loading in that order and throws a NullPointerException with the resource name of the
 * first missing one. When all three are found, it returns a holder with each field non-null.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;

public final class DialogLoadingBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Looked up under R.id.cancel, which is checked first, so its absence hides any later missing
     * view in the error.
     */
    @SuppressWarnings("NullableProblems")
    @NonNull
    public final TextView cancelText;

    /**
     * The ImageView under R.id.iv_loading; a view of another class there throws ClassCastException
     * in bind.
     */
    @SuppressWarnings("NullableProblems")
    @NonNull
    public final ImageView loadingIcon;

    @SuppressWarnings("NullableProblems")
    @NonNull
    public final TextView loadingText;

    public DialogLoadingBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelText,
            @NonNull ImageView loadingIcon, @NonNull TextView loadingText) {
        this.rootView = rootView;
        this.cancelText = cancelText;
        this.loadingIcon = loadingIcon;
        this.loadingText = loadingText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @SuppressWarnings("NullableProblems")
    @NonNull
    public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root is inflated standalone, without a container's layout params.
        return inflate(inflater, null, false);
    }

    @SuppressWarnings("NullableProblems")
    @NonNull
    public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but attach false keeps parent's layout params on the root and
        // returns the root itself.
        View root = inflater.inflate(R.layout.dialog_loading, parent, false);
        // parent must be non-null here, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @SuppressWarnings("NullableProblems")
    @NonNull
    public static DialogLoadingBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its id.
        int id;
        missingId: {
            id = R.id.cancel;
            TextView cancelText = ViewBindings.findChildViewById(rootView, id);
            if (cancelText == null) {
                break missingId;
            }

            id = R.id.iv_loading;
            ImageView loadingIcon = ViewBindings.findChildViewById(rootView, id);
            if (loadingIcon == null) {
                break missingId;
            }

            id = R.id.tv_loading;
            TextView loadingText = ViewBindings.findChildViewById(rootView, id);
            if (loadingText == null) {
                break missingId;
            }

            // The cast needs a LinearLayout root; any other class throws ClassCastException.
            return new DialogLoadingBinding((LinearLayout) rootView, cancelText, loadingIcon,
                    loadingText);
        }
        // id holds the lookup that failed. With cancel present and iv_loading missing, the message
        // names iv_loading, and tv_loading is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
