/*
 * Binds the item_suggest layout, a CardView holding ten required children: text views, a cover
 * image, and a ConstraintLayout Group. The inflate overloads create that tree and feed its root to
 * bind. bind looks up every child in turn and aborts with a NullPointerException naming the first
 * absent id. Only when all ten are present does it construct the holder. The fields never change
 * after construction, so code holding the binding always addresses the same card.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;

public final class ItemSuggestBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;
    @NonNull
    public final TextView actionTime;
    @NonNull
    public final TextView btnAgree;
    @NonNull
    public final TextView btnDelete;
    @NonNull
    public final TextView btnDisagree;
    @NonNull
    public final MyDraweeView cover;
    /**
     * A Group draws nothing itself. Setting its visibility applies to every view it references,
     * which lets several views be shown or hidden together.
     */
    @NonNull
    public final Group hobbyGroup;
    @NonNull
    public final TextView hobbyTitle;
    @NonNull
    public final TextView mySuggest;
    @NonNull
    public final TextView reward;
    @NonNull
    public final TextView suggestContent;
    public ItemSuggestBinding(@NonNull final CardView rootView, @NonNull final TextView actionTime,
            @NonNull final TextView btnAgree, @NonNull final TextView btnDelete,
            @NonNull final TextView btnDisagree, @NonNull final MyDraweeView cover,
            @NonNull final Group hobbyGroup, @NonNull final TextView hobbyTitle,
            @NonNull final TextView mySuggest, @NonNull final TextView reward,
            @NonNull final TextView suggestContent) {
        this.rootView = rootView;
        this.actionTime = actionTime;
        this.btnAgree = btnAgree;
        this.btnDelete = btnDelete;
        this.btnDisagree = btnDisagree;
        this.cover = cover;
        this.hobbyGroup = hobbyGroup;
        this.hobbyTitle = hobbyTitle;
        this.mySuggest = mySuggest;
        this.reward = reward;
        this.suggestContent = suggestContent;
    }
    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }
    @NonNull
    public static ItemSuggestBinding inflate(@NonNull final LayoutInflater inflater) {
        // No parent is given, so the card gets no container layout params and remains detached.
        return inflate(inflater, null, false);
    }
    @NonNull
    public static ItemSuggestBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // parent provides the layout params while false defers attaching to the addView below.
        // That addView requires a non-null parent whenever attachToParent is true.
        final View root = inflater.inflate(R.layout.item_suggest, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @NonNull
    public static ItemSuggestBinding bind(@NonNull final View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // The ten lookups run in the order written. If cover and reward are both absent, the
        // exception names cover, the fifth lookup, and the later ones never run.
        missingId: {
            id = R.id.action_time;
            final TextView actionTime = ViewBindings.findChildViewById(rootView, id);
            if (actionTime == null) {
                break missingId;
            }
            id = R.id.btn_agree;
            final TextView btnAgree = ViewBindings.findChildViewById(rootView, id);
            if (btnAgree == null) {
                break missingId;
            }
            id = R.id.btn_delete;
            final TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnDelete == null) {
                break missingId;
            }
            id = R.id.btn_disagree;
            final TextView btnDisagree = ViewBindings.findChildViewById(rootView, id);
            if (btnDisagree == null) {
                break missingId;
            }
            id = R.id.cover;
            final MyDraweeView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }
            id = R.id.hobby_group;
            // Group is a View subclass, so it is found through the same child search as the
            // visible widgets.
            final Group hobbyGroup = ViewBindings.findChildViewById(rootView, id);
            if (hobbyGroup == null) {
                break missingId;
            }
            id = R.id.hobby_title;
            final TextView hobbyTitle = ViewBindings.findChildViewById(rootView, id);
            if (hobbyTitle == null) {
                break missingId;
            }
            id = R.id.my_suggest;
            final TextView mySuggest = ViewBindings.findChildViewById(rootView, id);
            if (mySuggest == null) {
                break missingId;
            }
            id = R.id.reward;
            final TextView reward = ViewBindings.findChildViewById(rootView, id);
            if (reward == null) {
                break missingId;
            }
            id = R.id.suggest_content;
            final TextView suggestContent = ViewBindings.findChildViewById(rootView, id);
            if (suggestContent == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the root is not a CardView, regardless of the
            // children found.
            return new ItemSuggestBinding((CardView) rootView, actionTime, btnAgree, btnDelete,
                    btnDisagree, cover, hobbyGroup, hobbyTitle, mySuggest, reward, suggestContent);
        }
        // id keeps the value set just before the failing lookup. getResourceName turns it into the
        // qualified resource name used in the message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
