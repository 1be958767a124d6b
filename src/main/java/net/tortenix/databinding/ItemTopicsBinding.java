/*
 * Holds typed references to the views of the item_topics layout, whose root is a CardView. Callers
 * either inflate the layout through one of the inflate overloads, which end in bind, or pass an
 * already inflated root straight to bind. bind looks up the banner time, banner title and cover
 * views under that root and builds the object only when all three are found. Otherwise it throws a
 * NullPointerException naming the id of the first view it could not find.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.WrapContentDraweeView;

public final class ItemTopicsBinding implements ViewBinding {
    /**
     * The same object getRoot returns; bind finds the other three fields by searching beneath it.
     */
    @NonNull
    public final CardView rootView;

    @NonNull
    public final TextView bannerTime;

    @NonNull
    public final TextView bannerTitle;

    @NonNull
    public final WrapContentDraweeView cover;

    public ItemTopicsBinding(@NonNull CardView rootView, @NonNull TextView bannerTime,
            @NonNull TextView bannerTitle, @NonNull WrapContentDraweeView cover) {
        this.rootView = rootView;
        this.bannerTime = bannerTime;
        this.bannerTitle = bannerTitle;
        this.cover = cover;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTopicsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root is inflated without a parent's layout params and is
        // not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTopicsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent with false keeps the root's layout params suited to that
        // parent, while the addView below does the attaching; attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_topics, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTopicsBinding bind(@NonNull View rootView) {
        // On leaving the block early, id holds the first required view that is missing.
        int id;
        missingId: {
            id = R.id.banner_time;
            TextView bannerTime = ViewBindings.findChildViewById(rootView, id);
            if (bannerTime == null) {
                break missingId;
            }

            id = R.id.banner_title;
            TextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
            if (bannerTitle == null) {
                break missingId;
            }

            id = R.id.cover;
            WrapContentDraweeView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            // The cast requires the layout root to be a CardView; any other root type throws
            // ClassCastException here.
            return new ItemTopicsBinding((CardView) rootView, bannerTime, bannerTitle, cover);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
