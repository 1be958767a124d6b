/*
 * Wraps a row layout whose root is a LinearLayout and keeps one ImageView, three TextViews and a
 * MyDraweeView from inside it. inflate builds the tree and passes its root to bind, which finds
 * each child by id in a fixed order. bind returns a filled binding only when all five are present,
 * and otherwise throws, naming the first child it could not find.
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

import net.tortenix.ui.widget.MyDraweeView;

/**
 * Auto-generated ViewBinding for layout/item_collect_comment.xml.
 */
public final class ItemCollectCommentBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final MyDraweeView drawee;

    public ItemCollectCommentBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView image,
            @NonNull TextView firstText,
            @NonNull TextView secondText,
            @NonNull TextView thirdText,
            @NonNull MyDraweeView drawee) {
        this.rootView = rootView;
        this.image = image;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.drawee = drawee;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCollectCommentBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is false so the returned view is the layout's own root; with true, LayoutInflater
        // returns the parent instead. parent still shapes the layout params, and attaching is done
        // by hand below, so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(2131493110, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCollectCommentBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out to the throw while id still holds the value just tried. For
        // example, if the image is found but the lookup for 2131296629 returns null, the message
        // names that resource.
        missingId: {
            id = 2131296535;
            ImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            id = 2131296629;
            TextView firstText = rootView.findViewById(id);
            if (firstText == null) {
                break missingId;
            }

            id = 2131296634;
            TextView secondText = rootView.findViewById(id);
            if (secondText == null) {
                break missingId;
            }

            id = 2131298084;
            TextView thirdText = rootView.findViewById(id);
            if (thirdText == null) {
                break missingId;
            }

            id = 2131298148;
            MyDraweeView drawee = rootView.findViewById(id);
            if (drawee == null) {
                break missingId;
            }

            // The lookups search the whole subtree, so a root that is not a LinearLayout can pass
            // them all and then fail here with ClassCastException.
            return new ItemCollectCommentBinding(
                    (LinearLayout) rootView,
                    image,
                    firstText,
                    secondText,
                    thirdText,
                    drawee);
        }
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
