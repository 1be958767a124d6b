/*
 * Binds the action bar part of a home screen, whose root is a ConstraintLayout holding several
 * ImageViews, a plain divider View, a nested ConstraintLayout and a ShapeTextView. inflate builds
 * the tree and hands the root to bind. bind resolves nine child ids in sequence, throws, naming
 * the first one it cannot find, and otherwise passes the views to the constructor. The stored
 * public final fields give callers direct access.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media.R;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.view.ShapeTextView;

/**
 * Auto-generated ViewBinding for layout/part_home_actionbar.xml.
 */
public final class PartHomeActionbarBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final ImageView thirdImage;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView fifthImage;

    @NonNull
    public final ImageView sixthImage;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ShapeTextView shapeText;

    public PartHomeActionbarBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView firstImage,
            @NonNull ImageView secondImage,
            @NonNull ImageView thirdImage,
            @NonNull ImageView fourthImage,
            @NonNull View divider,
            @NonNull ImageView fifthImage,
            @NonNull ImageView sixthImage,
            @NonNull ConstraintLayout container,
            @NonNull ConstraintLayout actionBar,
            @NonNull ShapeTextView shapeText) {
        this.rootView = rootView;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.divider = divider;
        this.fifthImage = fifthImage;
        this.sixthImage = sixthImage;
        this.container = container;
        this.shapeText = shapeText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PartHomeActionbarBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach false returns the layout root itself, which bind needs; attaching
        // afterwards requires parent to be non-null.
        View root = inflater.inflate(2131493290, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PartHomeActionbarBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup here must succeed, including fourthImage. A layout without any one of these
        // nine ids makes bind throw instead of returning.
        missingId: {
            id = 2131296436;
            ImageView firstImage = rootView.findViewById(id);
            if (firstImage == null) {
                break missingId;
            }

            id = 2131296527;
            ImageView secondImage = rootView.findViewById(id);
            if (secondImage == null) {
                break missingId;
            }

            id = 2131296948;
            ImageView thirdImage = rootView.findViewById(id);
            if (thirdImage == null) {
                break missingId;
            }

            id = 2131297013;
            ImageView fourthImage = rootView.findViewById(id);
            if (fourthImage == null) {
                break missingId;
            }

            // Unlike the numeric literals around it, this id is a constant from the imported
            // androidx.media R class. If it is missing, it is still reported through the same
            // throw, using its resource name.
            id = R.id.line1;
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            id = 2131297590;
            ImageView fifthImage = rootView.findViewById(id);
            if (fifthImage == null) {
                break missingId;
            }

            id = 2131297598;
            ImageView sixthImage = rootView.findViewById(id);
            if (sixthImage == null) {
                break missingId;
            }

            // container is a nested ConstraintLayout found by id, separate from the root.
            id = 2131297615;
            ConstraintLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            id = 2131298070;
            ShapeTextView shapeText = rootView.findViewById(id);
            if (shapeText == null) {
                break missingId;
            }

            // The root view is cast and passed twice, once as rootView and again as the actionBar
            // argument. The cast fails with ClassCastException if the root is not a
            // ConstraintLayout.
            return new PartHomeActionbarBinding(
                    (ConstraintLayout) rootView,
                    firstImage,
                    secondImage,
                    thirdImage,
                    fourthImage,
                    divider,
                    fifthImage,
                    sixthImage,
                    container,
                    (ConstraintLayout) rootView,
                    shapeText);
        }
        // getResourceName turns the last id tried into its package:type/entry name, which makes
        // the message readable.
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
