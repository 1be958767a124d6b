/*
 * Binds a layout whose root is a LinearLayout holding an action bar and a scroll view. inflate
 * creates the layout detached and hands its root to bind, which requires both children and throws
 * naming the first one missing. Only the root is kept.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.yalantis.ucrop.R;

public final class ActivityUserUploadPicBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;


    /**
     * Only the root is stored; the other arguments are accepted but not kept.
     */
    public ActivityUserUploadPicBinding(@NonNull LinearLayout rootView, @NonNull PartActionbarBinding partActionbarBinding, @NonNull ScrollView scrollContent) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUserUploadPicBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so the exception message names whichever view could
        // not be found.
        int id;
        View view;
        id = R.id.action_bar;
        view = rootView.findViewById(R.id.action_bar);
        if (view != null) {
            PartActionbarBinding partActionbarBinding = PartActionbarBinding.bind(view);
            id = 2131296997;
            ScrollView scrollContent = rootView.findViewById(2131296997);
            if (scrollContent != null) {
                // The cast requires the root to be a LinearLayout, or it throws
                // ClassCastException.
                return new ActivityUserUploadPicBinding((LinearLayout) rootView, partActionbarBinding, scrollContent);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static ActivityUserUploadPicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so bind sees the layout's root; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(2131492937, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
