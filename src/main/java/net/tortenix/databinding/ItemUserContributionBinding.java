/*
 * Holds the seven required views of the item_user_contribution layout under its ConstraintLayout
 * root, including a constraint Barrier and a plain View kept as divider. inflate only produces the
 * root. bind performs the lookups in the order barrier, cover, ranking image, divider, nickname,
 * ranking text, value. It throws on the first id that is absent, so the constructor is reached
 * only with all seven views found.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;

public final class ItemUserContributionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Bound from barrier1; a Barrier is a constraint helper that draws nothing itself, yet it is
     * required here, so removing it from the layout makes bind throw.
     */
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final MyDraweeView cover;

    /**
     * Read from the id img_ranking, while rankingText comes from text_ranking with the words
     * swapped; keep both names in step with the layout.
     */
    @NonNull
    public final ImageView rankingImage;

    /**
     * Typed only as View and bound from line1, so a view of any class at that id satisfies the
     * lookup.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TextView nickname;

    @NonNull
    public final TextView rankingText;

    @NonNull
    public final TextView value;

    /**
     * Parameter order matches bind's lookup order; several are TextView, so swapping two of them
     * compiles but binds the wrong view.
     */
    public ItemUserContributionBinding(@NonNull ConstraintLayout rootView,
            @NonNull Barrier barrier, @NonNull MyDraweeView cover,
            @NonNull ImageView rankingImage, @NonNull View divider, @NonNull TextView nickname,
            @NonNull TextView rankingText, @NonNull TextView value) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.cover = cover;
        this.rankingImage = rankingImage;
        this.divider = divider;
        this.nickname = nickname;
        this.rankingText = rankingText;
        this.value = value;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUserContributionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemUserContributionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_user_contribution, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemUserContributionBinding bind(@NonNull View rootView) {
        // On leaving the block early, id holds the first required view that is missing.
        int id;
        missingId: {
            id = R.id.barrier1;
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.cover;
            MyDraweeView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.img_ranking;
            ImageView rankingImage = ViewBindings.findChildViewById(rootView, id);
            if (rankingImage == null) {
                break missingId;
            }

            // The only lookup typed View here, so it can fail only because the id is absent, never
            // because of the view's class.
            id = R.id.line1;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.nickname;
            TextView nickname = ViewBindings.findChildViewById(rootView, id);
            if (nickname == null) {
                break missingId;
            }

            id = R.id.text_ranking;
            TextView rankingText = ViewBindings.findChildViewById(rootView, id);
            if (rankingText == null) {
                break missingId;
            }

            id = R.id.value;
            TextView value = ViewBindings.findChildViewById(rootView, id);
            if (value == null) {
                break missingId;
            }

            return new ItemUserContributionBinding((ConstraintLayout) rootView, barrier, cover,
                    rankingImage, divider, nickname, rankingText, value);
        }
        // The message names only the first missing id in lookup order, e.g. net.tortenix:id/barrier1
        // even when later views are absent too.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
