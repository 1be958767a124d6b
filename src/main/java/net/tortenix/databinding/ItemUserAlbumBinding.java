/*
 * Binds the item_user_album layout, whose ConstraintLayout root contains five required views: a
 * WrapContentDraweeView cover, a LinearLayout group, a praise count text, a ShapeTextView and a
 * MyDraweeView header. The inflate overloads build the tree, and every path ends in bind. bind
 * checks the five ids in the same order as the constructor's parameters. A single missing id
 * aborts the whole binding with a NullPointerException, so a partly filled object is never
 * returned.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;
import net.tortenix.ui.widget.WrapContentDraweeView;

public final class ItemUserAlbumBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final WrapContentDraweeView cover;

    /**
     * Resolved by its own lookup from the root, separate from cover, so how the two are nested in
     * the layout does not matter to bind.
     */
    @NonNull
    public final LinearLayout coverGroup;

    @NonNull
    public final TextView praiseCount;

    @NonNull
    public final ShapeTextView titleCover;

    @NonNull
    public final MyDraweeView userHeader;

    /**
     * Stores the references as given, with no checks; bind is the path that ensures each one is
     * non-null.
     */
    public ItemUserAlbumBinding(@NonNull ConstraintLayout rootView,
            @NonNull WrapContentDraweeView cover, @NonNull LinearLayout coverGroup,
            @NonNull TextView praiseCount, @NonNull ShapeTextView titleCover,
            @NonNull MyDraweeView userHeader) {
        this.rootView = rootView;
        this.cover = cover;
        this.coverGroup = coverGroup;
        this.praiseCount = praiseCount;
        this.titleCover = titleCover;
        this.userHeader = userHeader;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUserAlbumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemUserAlbumBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // R.layout.item_user_album fixes which layout bind searches, so each id looked up below
        // must exist in that layout.
        View root = inflater.inflate(R.layout.item_user_album, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemUserAlbumBinding bind(@NonNull View rootView) {
        // On leaving the block early, id holds the first required view that is missing.
        int id;
        missingId: {
            id = R.id.cover;
            WrapContentDraweeView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            // A missing cover_group is reported even though cover was already found; the earlier
            // lookup result is discarded.
            id = R.id.cover_group;
            LinearLayout coverGroup = ViewBindings.findChildViewById(rootView, id);
            if (coverGroup == null) {
                break missingId;
            }

            id = R.id.praise_count;
            TextView praiseCount = ViewBindings.findChildViewById(rootView, id);
            if (praiseCount == null) {
                break missingId;
            }

            id = R.id.title_cover;
            ShapeTextView titleCover = ViewBindings.findChildViewById(rootView, id);
            if (titleCover == null) {
                break missingId;
            }

            id = R.id.user_header;
            MyDraweeView userHeader = ViewBindings.findChildViewById(rootView, id);
            if (userHeader == null) {
                break missingId;
            }

            return new ItemUserAlbumBinding((ConstraintLayout) rootView, cover, coverGroup,
                    praiseCount, titleCover, userHeader);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
