/*
 * Binds item_user_contribution_top, a ConstraintLayout that repeats one set of four views for each
 * of three places (first, second and third): a count text, a MyDraweeView header, a nickname text
 * and a ShapeView. Three ShapeTextViews, top1 to top3, complete the layout. The inflate overloads
 * create the tree and hand it to bind, which walks the fifteen ids in a fixed order: the first
 * set, then the second and third sets, then the top views. The first absent id ends the walk with
 * a NullPointerException, so callers receive all fifteen references or none.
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
import com.hjq.shape.view.ShapeView;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;

public final class ItemUserContributionTopBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Fields are grouped per place by their prefix first, second or third; firstCount,
     * firstHeader, firstNickname and firstView belong to the same place.
     */
    @NonNull
    public final TextView firstCount;

    @NonNull
    public final MyDraweeView firstHeader;

    @NonNull
    public final TextView firstNickname;

    @NonNull
    public final ShapeView firstView;

    @NonNull
    public final TextView secondCount;

    @NonNull
    public final MyDraweeView secondHeader;

    @NonNull
    public final TextView secondNickname;

    @NonNull
    public final ShapeView secondView;

    @NonNull
    public final TextView thirdCount;

    @NonNull
    public final MyDraweeView thirdHeader;

    @NonNull
    public final TextView thirdNickname;

    @NonNull
    public final ShapeView thirdView;

    /**
     * top1 to top3 form a separate trio, apart from the per-place sets, and bind looks them up
     * last.
     */
    @NonNull
    public final ShapeTextView top1;

    @NonNull
    public final ShapeTextView top2;

    @NonNull
    public final ShapeTextView top3;

    /**
     * Sixteen parameters in a fixed order: the root, the four views of first, of second and of
     * third, then top1 to top3. Same-typed neighbours such as firstCount and firstNickname can be
     * swapped without a compile error but would bind the wrong views.
     */
    public ItemUserContributionTopBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView firstCount, @NonNull MyDraweeView firstHeader,
            @NonNull TextView firstNickname, @NonNull ShapeView firstView,
            @NonNull TextView secondCount, @NonNull MyDraweeView secondHeader,
            @NonNull TextView secondNickname, @NonNull ShapeView secondView,
            @NonNull TextView thirdCount, @NonNull MyDraweeView thirdHeader,
            @NonNull TextView thirdNickname, @NonNull ShapeView thirdView,
            @NonNull ShapeTextView top1, @NonNull ShapeTextView top2, @NonNull ShapeTextView top3) {
        this.rootView = rootView;
        this.firstCount = firstCount;
        this.firstHeader = firstHeader;
        this.firstNickname = firstNickname;
        this.firstView = firstView;
        this.secondCount = secondCount;
        this.secondHeader = secondHeader;
        this.secondNickname = secondNickname;
        this.secondView = secondView;
        this.thirdCount = thirdCount;
        this.thirdHeader = thirdHeader;
        this.thirdNickname = thirdNickname;
        this.thirdView = thirdView;
        this.top1 = top1;
        this.top2 = top2;
        this.top3 = top3;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUserContributionTopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemUserContributionTopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent lends layout params only; attaching happens in the addView call, and only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_user_contribution_top, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemUserContributionTopBinding bind(@NonNull View rootView) {
        // On leaving the block early, id holds the first required view that is missing.
        int id;
        missingId: {
            id = R.id.first_count;
            TextView firstCount = ViewBindings.findChildViewById(rootView, id);
            if (firstCount == null) {
                break missingId;
            }

            id = R.id.first_header;
            MyDraweeView firstHeader = ViewBindings.findChildViewById(rootView, id);
            if (firstHeader == null) {
                break missingId;
            }

            id = R.id.first_nickname;
            TextView firstNickname = ViewBindings.findChildViewById(rootView, id);
            if (firstNickname == null) {
                break missingId;
            }

            // Closes the first set; a view of a class other than ShapeView at first_view fails
            // this assignment with ClassCastException, not with the missing-view exception.
            id = R.id.first_view;
            ShapeView firstView = ViewBindings.findChildViewById(rootView, id);
            if (firstView == null) {
                break missingId;
            }

            // The second set starts here; its four lookups repeat the first set's kinds in the
            // same order.
            id = R.id.second_count;
            TextView secondCount = ViewBindings.findChildViewById(rootView, id);
            if (secondCount == null) {
                break missingId;
            }

            id = R.id.second_header;
            MyDraweeView secondHeader = ViewBindings.findChildViewById(rootView, id);
            if (secondHeader == null) {
                break missingId;
            }

            id = R.id.second_nickname;
            TextView secondNickname = ViewBindings.findChildViewById(rootView, id);
            if (secondNickname == null) {
                break missingId;
            }

            id = R.id.second_view;
            ShapeView secondView = ViewBindings.findChildViewById(rootView, id);
            if (secondView == null) {
                break missingId;
            }

            // The third set, with the same four lookups in the same order again.
            id = R.id.third_count;
            TextView thirdCount = ViewBindings.findChildViewById(rootView, id);
            if (thirdCount == null) {
                break missingId;
            }

            id = R.id.third_header;
            MyDraweeView thirdHeader = ViewBindings.findChildViewById(rootView, id);
            if (thirdHeader == null) {
                break missingId;
            }

            id = R.id.third_nickname;
            TextView thirdNickname = ViewBindings.findChildViewById(rootView, id);
            if (thirdNickname == null) {
                break missingId;
            }

            id = R.id.third_view;
            ShapeView thirdView = ViewBindings.findChildViewById(rootView, id);
            if (thirdView == null) {
                break missingId;
            }

            // The top views come last, so an absent top view is reported only after all twelve
            // place views were found.
            id = R.id.top1;
            ShapeTextView top1 = ViewBindings.findChildViewById(rootView, id);
            if (top1 == null) {
                break missingId;
            }

            id = R.id.top2;
            ShapeTextView top2 = ViewBindings.findChildViewById(rootView, id);
            if (top2 == null) {
                break missingId;
            }

            id = R.id.top3;
            ShapeTextView top3 = ViewBindings.findChildViewById(rootView, id);
            if (top3 == null) {
                break missingId;
            }

            // Reached only after all fifteen lookups returned a view.
            return new ItemUserContributionTopBinding((ConstraintLayout) rootView, firstCount,
                    firstHeader, firstNickname, firstView, secondCount, secondHeader,
                    secondNickname, secondView, thirdCount, thirdHeader, thirdNickname, thirdView,
                    top1, top2, top3);
        }
        // getResourceName turns the int id back into a name like net.tortenix:id/third_count, so the
        // message stays readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
