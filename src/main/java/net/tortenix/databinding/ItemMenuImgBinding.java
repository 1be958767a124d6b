/*
 * Gives typed access to a layout holding an ImageView and a TextView under a ConstraintLayout
 * root. inflate creates the views and leaves the lookups to bind.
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

import com.king.zxing.R;

public final class ItemMenuImgBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView menuText;

    public ItemMenuImgBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
            @NonNull TextView menuText) {
        this.rootView = rootView;
        this.image = image;
        this.menuText = menuText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMenuImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attach off, inflate returns the new root rather than the parent, and bind must
        // search from that root. The root is added to parent by hand only when attachToParent is
        // true.
        View root = inflater.inflate(2131493148, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMenuImgBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before every findViewById, so when a lookup returns null the break leaves
        // the matching ID for the error message built below.
        missingId: {
            id = R.id.image;
            ImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            id = 2131297745;
            TextView menuText = rootView.findViewById(id);
            if (menuText == null) {
                break missingId;
            }

            return new ItemMenuImgBinding((ConstraintLayout) rootView, image, menuText);
        }
        // getResourceName turns the numeric ID into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
