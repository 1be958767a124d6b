/*
 * Connects R.layout.dialog_item_vendor_tag to typed fields: a FlowTagLayout, a plain View, a
 * WrapContentDraweeView, a TextView and a ShapeTextView under a ConstraintLayout root. inflate
 * creates the tree and passes it to bind. bind resolves flow, line1, tag_cover, tag_remark and
 * tag_title in that order and stops at the first id whose view is absent, throwing a
 * NullPointerException with its resource name. Only when all five are present is the holder
 * constructed.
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

import com.hjq.shape.view.ShapeTextView;

import net.tortenix.R;
import net.tortenix.ui.widget.FlowTagLayout;
import net.tortenix.ui.widget.WrapContentDraweeView;

public final class DialogItemVendorTagBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Looked up under R.id.flow and must be a FlowTagLayout or subclass for the typed assignment
     * in bind to succeed.
     */
    @SuppressWarnings("NullableProblems")
    @NonNull
    public final FlowTagLayout flowLayout;

    /**
     * Any view class works here; bind only requires a non-null view under R.id.line1.
     */
    @SuppressWarnings("NullableProblems")
    @NonNull
    public final View divider;

    /**
     * The view under R.id.tag_cover must be a WrapContentDraweeView, or bind throws
     * ClassCastException.
     */
    @SuppressWarnings("NullableProblems")
    @NonNull
    public final WrapContentDraweeView tagCover;

    @SuppressWarnings("NullableProblems")
    @NonNull
    public final TextView tagRemark;

    /**
     * Typed as ShapeTextView, so a plain TextView under R.id.tag_title would not pass bind.
     */
    @SuppressWarnings("NullableProblems")
    @NonNull
    public final ShapeTextView tagTitle;

    public DialogItemVendorTagBinding(@NonNull ConstraintLayout rootView,
            @NonNull FlowTagLayout flowLayout, @NonNull View divider,
            @NonNull WrapContentDraweeView tagCover, @NonNull TextView tagRemark,
            @NonNull ShapeTextView tagTitle) {
        this.rootView = rootView;
        this.flowLayout = flowLayout;
        this.divider = divider;
        this.tagCover = tagCover;
        this.tagRemark = tagRemark;
        this.tagTitle = tagTitle;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @SuppressWarnings("NullableProblems")
    @NonNull
    public static DialogItemVendorTagBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root is built without layout params from a container and left
        // detached.
        return inflate(inflater, null, false);
    }

    @SuppressWarnings("NullableProblems")
    @NonNull
    public static DialogItemVendorTagBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false so the call returns the inflated ConstraintLayout, while parent still
        // supplies its layout params.
        View root = inflater.inflate(R.layout.dialog_item_vendor_tag, parent, false);
        // A true flag needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @SuppressWarnings("NullableProblems")
    @NonNull
    public static DialogItemVendorTagBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its id.
        int id;
        missingId: {
            id = R.id.flow;
            FlowTagLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
            if (flowLayout == null) {
                break missingId;
            }

            id = R.id.line1;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.tag_cover;
            WrapContentDraweeView tagCover = ViewBindings.findChildViewById(rootView, id);
            if (tagCover == null) {
                break missingId;
            }

            id = R.id.tag_remark;
            TextView tagRemark = ViewBindings.findChildViewById(rootView, id);
            if (tagRemark == null) {
                break missingId;
            }

            id = R.id.tag_title;
            ShapeTextView tagTitle = ViewBindings.findChildViewById(rootView, id);
            if (tagTitle == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new DialogItemVendorTagBinding((ConstraintLayout) rootView, flowLayout, divider,
                    tagCover, tagRemark, tagTitle);
        }
        // The name reported is whichever id was assigned last. With flow and line1 found but
        // tag_cover missing, the message names tag_cover, and tag_remark and tag_title are not
        // searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
