/*
 * Holds typed references to the views of the item_comment_sub layout: a ConstraintLayout root and
 * eight children, which are two ImageViews, a MyDraweeView, an ImageButton and four TextViews.
 * Both inflate overloads build the tree and pass its root to bind, and bind also accepts a view
 * inflated elsewhere. bind either returns a binding with every field set or throws, so callers
 * need no null checks on the fields.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;

public final class ItemCommentSubBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView author;

  @NonNull
  public final ImageButton btnMoreActionsReply;

  @NonNull
  public final TextView commentFloor;

  @NonNull
  public final TextView commentTextReply;

  @NonNull
  public final TextView commentTime;

  @NonNull
  public final MyDraweeView userHeader;

  @NonNull
  public final ImageView userLevel;

  @NonNull
  public final TextView userNickname;

  public ItemCommentSubBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView author,
      @NonNull ImageButton btnMoreActionsReply, @NonNull TextView commentFloor,
      @NonNull TextView commentTextReply, @NonNull TextView commentTime,
      @NonNull MyDraweeView userHeader, @NonNull ImageView userLevel,
      @NonNull TextView userNickname) {
    this.rootView = rootView;
    this.author = author;
    this.btnMoreActionsReply = btnMoreActionsReply;
    this.commentFloor = commentFloor;
    this.commentTextReply = commentTextReply;
    this.commentTime = commentTime;
    this.userHeader = userHeader;
    this.userLevel = userLevel;
    this.userNickname = userNickname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentSubBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout_ attributes are dropped, because LayoutInflater
    // needs a parent to build LayoutParams from them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent is used only to build LayoutParams and
    // attaching is left to the addView below; an adapter calling inflate(inflater, list, false)
    // gets a row with its XML size that is not yet added.
    View root = inflater.inflate(R.layout.item_comment_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentSubBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below.
    int id;
    missingId: {
      // id is set before every lookup, so when the block exits it names the view just searched
      // for. For example, with user_header absent the first five lookups pass and id stays
      // R.id.user_header, so that view is reported while the five views already found are dropped.
      id = R.id.author;
      ImageView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.btn_more_actions_reply;
      ImageButton btnMoreActionsReply = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreActionsReply == null) {
        break missingId;
      }

      id = R.id.comment_floor;
      TextView commentFloor = ViewBindings.findChildViewById(rootView, id);
      if (commentFloor == null) {
        break missingId;
      }

      id = R.id.comment_text_reply;
      TextView commentTextReply = ViewBindings.findChildViewById(rootView, id);
      if (commentTextReply == null) {
        break missingId;
      }

      id = R.id.comment_time;
      TextView commentTime = ViewBindings.findChildViewById(rootView, id);
      if (commentTime == null) {
        break missingId;
      }

      id = R.id.user_header;
      MyDraweeView userHeader = ViewBindings.findChildViewById(rootView, id);
      if (userHeader == null) {
        break missingId;
      }

      id = R.id.user_level;
      ImageView userLevel = ViewBindings.findChildViewById(rootView, id);
      if (userLevel == null) {
        break missingId;
      }

      id = R.id.user_nickname;
      TextView userNickname = ViewBindings.findChildViewById(rootView, id);
      if (userNickname == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast throws ClassCastException if bind
      // was given a view that is not a ConstraintLayout.
      return new ItemCommentSubBinding((ConstraintLayout) rootView, author, btnMoreActionsReply,
          commentFloor, commentTextReply, commentTime, userHeader, userLevel, userNickname);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
