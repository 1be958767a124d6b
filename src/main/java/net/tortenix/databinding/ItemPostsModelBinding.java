/*
 * Gives typed access to the four child views of the item_posts_model layout under a
 * ConstraintLayout root. inflate builds the tree and passes its root to bind, which looks up
 * line1, postsReplyCount, postsTime and postsTitle in that order. The binding is constructed only
 * if all four are present; otherwise bind throws with the resource name of the first missing view.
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

import net.tortenix.R;

public final class ItemPostsModelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View line1;

  @NonNull
  public final TextView postsReplyCount;

  @NonNull
  public final TextView postsTime;

  @NonNull
  public final TextView postsTitle;

  public ItemPostsModelBinding(@NonNull ConstraintLayout rootView, @NonNull View line1,
      @NonNull TextView postsReplyCount, @NonNull TextView postsTime,
      @NonNull TextView postsTitle) {
    this.rootView = rootView;
    this.line1 = line1;
    this.postsReplyCount = postsReplyCount;
    this.postsTime = postsTime;
    this.postsTitle = postsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostsModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostsModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the root gets parent-derived layout params but stays detached;
    // it is added only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_posts_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostsModelBinding bind(@NonNull View rootView) {
    int id;
    // A break on the first absent view leaves id at that view's id and skips the later lookups;
    // for example, if posts_time is missing, the error names posts_time even when posts_title is
    // missing too.
    missingId: {
      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.posts_reply_count;
      TextView postsReplyCount = ViewBindings.findChildViewById(rootView, id);
      if (postsReplyCount == null) {
        break missingId;
      }

      id = R.id.posts_time;
      TextView postsTime = ViewBindings.findChildViewById(rootView, id);
      if (postsTime == null) {
        break missingId;
      }

      id = R.id.posts_title;
      TextView postsTitle = ViewBindings.findChildViewById(rootView, id);
      if (postsTitle == null) {
        break missingId;
      }

      // The cast relies on the layout root being a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ItemPostsModelBinding((ConstraintLayout) rootView, line1, postsReplyCount,
          postsTime, postsTitle);
    }
    // Only reached after a break, so id is always the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
