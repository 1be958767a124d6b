/*
 * Binds the item_system_notice layout, whose ConstraintLayout root holds a cover image, a divider,
 * selection and unread images, and three text views. inflate creates the tree and hands the root
 * to bind. bind resolves each child by id, treats the root itself as the layout field, and throws
 * naming the first child not found. A binding keeps the same final references for its whole life.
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
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;

public final class ItemSystemNoticeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final MyDraweeView cover;
    /**
     * Refers to the same object as rootView, under a second name.
     */
    @NonNull
    public final ConstraintLayout layout;
    @NonNull
    public final View line1;
    @NonNull
    public final ImageView selectImg;
    @NonNull
    public final TextView txtLink;
    @NonNull
    public final TextView txtMessageTime;
    @NonNull
    public final TextView txtTitle;
    @NonNull
    public final ImageView unreadCircle;
    public ItemSystemNoticeBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final MyDraweeView cover, @NonNull final ConstraintLayout layout,
            @NonNull final View line1, @NonNull final ImageView selectImg,
            @NonNull final TextView txtLink, @NonNull final TextView txtMessageTime,
            @NonNull final TextView txtTitle, @NonNull final ImageView unreadCircle) {
        this.rootView = rootView;
        this.cover = cover;
        this.layout = layout;
        this.line1 = line1;
        this.selectImg = selectImg;
        this.txtLink = txtLink;
        this.txtMessageTime = txtMessageTime;
        this.txtTitle = txtTitle;
        this.unreadCircle = unreadCircle;
    }
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
    @NonNull
    public static ItemSystemNoticeBinding inflate(@NonNull final LayoutInflater inflater) {
        // Inflated with no container, the root has no parent-derived layout params and stays
        // unattached.
        return inflate(inflater, null, false);
    }
    @NonNull
    public static ItemSystemNoticeBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Giving parent here affects only layout params. attachToParent true with a null parent
        // throws when addView runs.
        final View root = inflater.inflate(R.layout.item_system_notice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @NonNull
    public static ItemSystemNoticeBinding bind(@NonNull final View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // Lookups go cover, line1, select_img, txt_link, txt_message_time, txt_title,
        // unread_circle. For example, a missing txt_link and unread_circle produce a message
        // naming txt_link.
        missingId: {
            id = R.id.cover;
            final MyDraweeView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }
            // layout is not searched for. The child lookups only search below rootView, so the
            // root is cast and reused directly. The cast runs after cover is found, so a root of
            // the wrong type throws ClassCastException before line1 is tried.
            final ConstraintLayout layout = (ConstraintLayout) rootView;
            id = R.id.line1;
            final View line1 = ViewBindings.findChildViewById(rootView, id);
            if (line1 == null) {
                break missingId;
            }
            id = R.id.select_img;
            final ImageView selectImg = ViewBindings.findChildViewById(rootView, id);
            if (selectImg == null) {
                break missingId;
            }
            id = R.id.txt_link;
            final TextView txtLink = ViewBindings.findChildViewById(rootView, id);
            if (txtLink == null) {
                break missingId;
            }
            id = R.id.txt_message_time;
            final TextView txtMessageTime = ViewBindings.findChildViewById(rootView, id);
            if (txtMessageTime == null) {
                break missingId;
            }
            id = R.id.txt_title;
            final TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }
            id = R.id.unread_circle;
            final ImageView unreadCircle = ViewBindings.findChildViewById(rootView, id);
            if (unreadCircle == null) {
                break missingId;
            }
            // rootView is cast again here. The same object is passed both as rootView and as
            // layout, so the two fields are always identical.
            return new ItemSystemNoticeBinding((ConstraintLayout) rootView, cover, layout, line1,
                    selectImg, txtLink, txtMessageTime, txtTitle, unreadCircle);
        }
        // id holds the last identifier assigned, which is the one whose lookup returned null.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
