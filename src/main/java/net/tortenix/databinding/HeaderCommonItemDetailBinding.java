/*
 * Binds an item detail header, rooted at a ConstraintLayout, to typed references. These cover
 * title, subtitle, price, seller and time texts, a cover and a badge image, an info and a content
 * layout, two dividers, a comment list, a related-goods box and a horizontal picture list. inflate
 * creates the tree and hands its root to bind. bind checks each required child by ID in a fixed
 * order, starting with a constraint Barrier, then either constructs the binding or throws an
 * exception naming the first absent child. The constructor stores the located views in public
 * final fields that callers read directly.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.R;

import net.tortenix.ui.part.HScrollPictureListBox;
import net.tortenix.ui.part.RelateGoodsBox;
import net.tortenix.ui.part.comment.CommentListView;
import net.tortenix.ui.widget.WrapContentDraweeView;

public final class HeaderCommonItemDetailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * coverImage is a WrapContentDraweeView, so the view at its ID must be that class or a
     * subclass, or bind throws ClassCastException.
     */
    @NonNull
    public final WrapContentDraweeView coverImage;

    @NonNull
    public final ImageView badgeImage;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final View topDivider;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final CommentListView commentList;

    @NonNull
    public final RelateGoodsBox relateGoodsBox;

    @NonNull
    public final HScrollPictureListBox pictureList;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView sellerText;

    @NonNull
    public final TextView timeText;

    /**
     * The constructor only assigns references in the order bind found them; it does no lookups and
     * no null checks.
     */
    public HeaderCommonItemDetailBinding(@NonNull ConstraintLayout root, @NonNull Barrier barrier, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView extraText, @NonNull WrapContentDraweeView coverImage,
      @NonNull ImageView badgeImage, @NonNull LinearLayout infoLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull View topDivider, @NonNull View bottomDivider, @NonNull CommentListView commentList,
      @NonNull RelateGoodsBox relateGoodsBox, @NonNull HScrollPictureListBox pictureList, @NonNull TextView priceText,
      @NonNull TextView sellerText, @NonNull TextView timeText) {
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.coverImage = coverImage;
        this.badgeImage = badgeImage;
        this.infoLayout = infoLayout;
        this.contentLayout = contentLayout;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.commentList = commentList;
        this.relateGoodsBox = relateGoodsBox;
        this.pictureList = pictureList;
        this.priceText = priceText;
        this.sellerText = sellerText;
        this.timeText = timeText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root given to bind, typed as ConstraintLayout so callers need no cast.
        return root;
    }

    @NonNull
    public static HeaderCommonItemDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false makes inflate return the layout root rather than parent, while parent
        // still supplies the root's layout parameters.
        View view = inflater.inflate(2131493052, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, because addView is called on it
            // directly.
            parent.addView(view);
        }
        // The view is attached before binding, so if bind throws, it remains in parent.
        return bind(view);
    }

    @NonNull
    public static HeaderCommonItemDetailBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name
        int id;
        // The Barrier is resolved through the Material R class, and as the first lookup, its
        // absence is reported before any other child is checked.
        id = R.id.barrier;
        Barrier barrier = rootView.findViewById(R.id.barrier);
        if (barrier != null) {
            // For example, if the barrier and titleText are found but subtitleText is absent, id
            // was just set to 2131296568, so that ID's name is what the exception carries.
            id = 2131296567;
            TextView titleText = rootView.findViewById(2131296567);
            if (titleText != null) {
                id = 2131296568;
                TextView subtitleText = rootView.findViewById(2131296568);
                if (subtitleText != null) {
                    id = 2131296569;
                    TextView extraText = rootView.findViewById(2131296569);
                    if (extraText != null) {
                        id = 2131296582;
                        WrapContentDraweeView coverImage = rootView.findViewById(2131296582);
                        if (coverImage != null) {
                            id = 2131296771;
                            ImageView badgeImage = rootView.findViewById(2131296771);
                            if (badgeImage != null) {
                                id = 2131296815;
                                LinearLayout infoLayout = rootView.findViewById(2131296815);
                                if (infoLayout != null) {
                                    id = 2131296873;
                                    ConstraintLayout contentLayout = rootView.findViewById(2131296873);
                                    if (contentLayout != null) {
                                        id = androidx.media.R.id.line1;
                                        // The bare R here refers to the Material library's class,
                                        // so the androidx.media line1 ID has to be written with
                                        // its full package name.
                                        View topDivider = rootView.findViewById(androidx.media.R.id.line1);
                                        if (topDivider != null) {
                                            id = 2131296940;
                                            View bottomDivider = rootView.findViewById(2131296940);
                                            if (bottomDivider != null) {
                                                id = 2131296953;
                                                CommentListView commentList = rootView.findViewById(2131296953);
                                                if (commentList != null) {
                                                    id = 2131297168;
                                                    // relateGoodsBox and pictureList are app-specific
                                                    // view classes, so each must appear at its ID with
                                                    // exactly that class or a subclass.
                                                    RelateGoodsBox relateGoodsBox = rootView.findViewById(2131297168);
                                                    if (relateGoodsBox != null) {
                                                        id = 2131297170;
                                                        HScrollPictureListBox pictureList =
                                                                rootView.findViewById(2131297170);
                                                        if (pictureList != null) {
                                                            id = 2131297507;
                                                            TextView priceText = rootView.findViewById(2131297507);
                                                            if (priceText != null) {
                                                                id = 2131297577;
                                                                TextView sellerText = rootView.findViewById(2131297577);
                                                                if (sellerText != null) {
                                                                    id = 2131297584;
                                                                    TextView timeText = rootView.findViewById(2131297584);
                                                                    if (timeText != null) {
                                                                        // The cast requires the inflated root to be a
                                                                        // ConstraintLayout; any other root type throws
                                                                        // ClassCastException.
                                                                        return new HeaderCommonItemDetailBinding((ConstraintLayout) rootView,
                                                                                barrier, titleText, subtitleText, extraText, coverImage,
                                                                                badgeImage, infoLayout, contentLayout, topDivider,
                                                                                bottomDivider, commentList, relateGoodsBox, pictureList,
                                                                                priceText, sellerText, timeText);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name of the ID that failed, for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers that need to handle a layout missing one of these children must catch
        // NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
