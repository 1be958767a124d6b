/*
 * Binds an album detail header, rooted at a ConstraintLayout, to typed references. These cover its
 * texts, cover and avatar images, a description WebView, three dividers, a comment list, a
 * recycler, a related-items box, a tag flow layout and a horizontal album list. inflate builds the
 * view tree and passes its root to bind, which resolves the children one at a time in a fixed
 * order and stops at the first one that is missing. On success the constructor stores the
 * references in public final fields that callers read directly. On failure bind throws
 * NullPointerException carrying the missing child's resource name.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media.R;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import net.tortenix.ui.part.HScrollAlbumListBox;
import net.tortenix.ui.part.RelateItemBox;
import net.tortenix.ui.part.comment.CommentListView;
import net.tortenix.ui.widget.FlowLayoutTag;

/**
 * An instance belongs to exactly one inflated view tree; because every field is final, the
 * references cannot be rebound to another tree.
 */
public final class HeaderAlbumDetailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * albumList, commentList, relateBox and tagLayout are typed as app-specific view classes, so
     * the layout must declare those classes, or subclasses, at their IDs for bind to succeed.
     */
    @NonNull
    public final HScrollAlbumListBox albumList;

    @NonNull
    public final TextView authorText;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView lengthText;

    /**
     * The binding holds the WebView directly, so the WebView stays reachable for as long as the
     * binding is referenced.
     */
    @NonNull
    public final WebView descriptionWeb;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final ConstraintLayout headerLayout;

    /**
     * The three dividers are plain Views; bind only needs them to exist at their IDs, whatever
     * their class.
     */
    @NonNull
    public final View divider1;

    @NonNull
    public final View divider2;

    @NonNull
    public final View divider3;

    @NonNull
    public final CommentListView commentList;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final TextView commentCountText;

    @NonNull
    public final RelateItemBox relateBox;

    @NonNull
    public final FlowLayoutTag tagLayout;

    @NonNull
    public final TextView statusText;

    /**
     * Arguments arrive in bind's lookup order, and the constructor assigns them without checks,
     * relying on bind having rejected every null.
     */
    public HeaderAlbumDetailBinding(@NonNull ConstraintLayout root, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull HScrollAlbumListBox albumList, @NonNull TextView authorText, @NonNull TextView countText,
      @NonNull TextView lengthText, @NonNull TextView seriesName, @NonNull WebView descriptionWeb, @NonNull ImageView coverImage,
      @NonNull ImageView avatarImage, @NonNull ConstraintLayout headerLayout, @NonNull View divider1, @NonNull View divider2,
      @NonNull View divider3, @NonNull CommentListView commentList, @NonNull RecyclerView recycler, @NonNull TextView commentCountText,
      @NonNull RelateItemBox relateBox, @NonNull FlowLayoutTag tagLayout, @NonNull TextView statusText) {
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.albumList = albumList;
        this.authorText = authorText;
        this.countText = countText;
        this.lengthText = lengthText;
        this.descriptionWeb = descriptionWeb;
        this.coverImage = coverImage;
        this.avatarImage = avatarImage;
        this.headerLayout = headerLayout;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.commentList = commentList;
        this.recycler = recycler;
        this.commentCountText = commentCountText;
        this.relateBox = relateBox;
        this.tagLayout = tagLayout;
        this.statusText = statusText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static HeaderAlbumDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the layout root itself rather than parent, while parent
        // still provides the root's layout parameters.
        View view = inflater.inflate(2131493049, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true fails here, because addView is called without
            // a check.
            parent.addView(view);
        }
        // Binding after attaching means a missing child throws while the view is already inside
        // parent.
        return bind(view);
    }

    @NonNull
    public static HeaderAlbumDetailBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name
        int id;
        // Lookups are nested, so the first null ends the chain; for example, if the ten lookups
        // from titleText through avatarImage succeed and headerLayout is absent, id holds
        // 2131296873 when the chain ends, and that is the ID named in the exception.
        id = 2131296365;
        TextView titleText = rootView.findViewById(2131296365);
        if (titleText != null) {
            id = 2131296385;
            TextView subtitleText = rootView.findViewById(2131296385);
            if (subtitleText != null) {
                id = 2131296387;
                // findViewById infers its type from the variable, so a view at this ID that is not
                // an HScrollAlbumListBox throws ClassCastException here instead of being reported
                // as missing.
                HScrollAlbumListBox albumList = rootView.findViewById(2131296387);
                if (albumList != null) {
                    id = 2131296472;
                    TextView authorText = rootView.findViewById(2131296472);
                    if (authorText != null) {
                        id = 2131296567;
                        TextView countText = rootView.findViewById(2131296567);
                        if (countText != null) {
                            id = 2131296568;
                            TextView lengthText = rootView.findViewById(2131296568);
                            if (lengthText != null) {
                                id = 2131296569;
                                TextView seriesName = rootView.findViewById(2131296569);
                                if (seriesName != null) {
                                    id = 2131296611;
                                    WebView descriptionWeb = rootView.findViewById(2131296611);
                                    if (descriptionWeb != null) {
                                        id = 2131296771;
                                        ImageView coverImage = rootView.findViewById(2131296771);
                                        if (coverImage != null) {
                                            id = 2131296789;
                                            ImageView avatarImage = rootView.findViewById(2131296789);
                                            if (avatarImage != null) {
                                                id = 2131296873;
                                                ConstraintLayout headerLayout = rootView.findViewById(2131296873);
                                                if (headerLayout != null) {
                                                    id = 2131296938;
                                                    View divider1 = rootView.findViewById(2131296938);
                                                    if (divider1 != null) {
                                                        id = R.id.line1;
                                                        // divider2 is found through the androidx.media line1
                                                        // ID, so the layout must give this divider that
                                                        // shared ID name.
                                                        View divider2 = rootView.findViewById(R.id.line1);
                                                        if (divider2 != null) {
                                                            id = 2131296940;
                                                            View divider3 = rootView.findViewById(2131296940);
                                                            if (divider3 != null) {
                                                                id = 2131296953;
                                                                // The comment list must be a CommentListView at this
                                                                // ID; any other class fails the assignment.
                                                                CommentListView commentList = rootView.findViewById(2131296953);
                                                                if (commentList != null) {
                                                                    id = 2131296955;
                                                                    // bind only locates the recycler and configures
                                                                    // nothing on it.
                                                                    RecyclerView recycler = rootView.findViewById(2131296955);
                                                                    if (recycler != null) {
                                                                        id = 2131296964;
                                                                        TextView commentCountText = rootView.findViewById(2131296964);
                                                                        if (commentCountText != null) {
                                                                            id = 2131297170;
                                                                            RelateItemBox relateBox = rootView.findViewById(2131297170);
                                                                            if (relateBox != null) {
                                                                                id = 2131297372;
                                                                                FlowLayoutTag tagLayout = rootView.findViewById(2131297372);
                                                                                if (tagLayout != null) {
                                                                                    id = 2131297567;
                                                                                    TextView statusText = rootView.findViewById(2131297567);
                                                                                    if (statusText != null) {
                                                                                        // The cast requires the inflated root to be a
                                                                                        // ConstraintLayout; any other root type throws
                                                                                        // ClassCastException.
                                                                                        return new HeaderAlbumDetailBinding((ConstraintLayout) rootView, titleText, subtitleText, albumList,
                                                                                                authorText, countText, lengthText, seriesName, descriptionWeb, coverImage,
                                                                                                avatarImage, headerLayout, divider1, divider2, divider3, commentList,
                                                                                                recycler, commentCountText, relateBox, tagLayout, statusText);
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
                    }
                }
            }
        }
        // getResourceName converts the ID into its full package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing child is reported as NullPointerException, which is the type a caller must
        // catch to handle a layout that lacks a child.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
