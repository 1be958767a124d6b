/*
 * Gives typed access to the item_upload_pic layout: a cover image, a ShapeTextView and an EditText
 * under a ConstraintLayout root. inflate creates the view tree and defers to bind. bind resolves
 * the three children in order and either returns a binding with every field set or throws with the
 * name of the first id it could not find.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;

public final class ItemUploadPicBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MyDraweeView cover;

    @NonNull
    public final ShapeTextView txtIsCover;

    /**
     * Bound from the id txt_remark, not remark, so renaming the field alone leaves the lookup
     * unchanged.
     */
    @NonNull
    public final EditText remark;

    public ItemUploadPicBinding(@NonNull ConstraintLayout rootView, @NonNull MyDraweeView cover,
            @NonNull ShapeTextView txtIsCover, @NonNull EditText remark) {
        this.rootView = rootView;
        this.cover = cover;
        this.txtIsCover = txtIsCover;
        this.remark = remark;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUploadPicBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): no parent layout params and nothing attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemUploadPicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_upload_pic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemUploadPicBinding bind(@NonNull View rootView) {
        // On leaving the block early, id holds the first required view that is missing.
        int id;
        missingId: {
            id = R.id.cover;
            MyDraweeView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.txt_is_cover;
            ShapeTextView txtIsCover = ViewBindings.findChildViewById(rootView, id);
            if (txtIsCover == null) {
                break missingId;
            }

            // The id name differs from the field name; the layout must keep txt_remark, or this
            // lookup returns null and bind throws.
            id = R.id.txt_remark;
            EditText remark = ViewBindings.findChildViewById(rootView, id);
            if (remark == null) {
                break missingId;
            }

            // The cast holds only while the item_upload_pic root is a ConstraintLayout.
            return new ItemUploadPicBinding((ConstraintLayout) rootView, cover, txtIsCover, remark);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
