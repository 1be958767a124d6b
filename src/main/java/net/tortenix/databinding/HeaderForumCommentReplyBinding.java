/*
 * Builds a typed holder for the views of the header_forum_comment_reply layout, whose root is a
 * ConstraintLayout. Either inflate overload creates the view tree and passes it to bind. bind can
 * also be called directly on a tree inflated elsewhere. It looks up twelve child views by ID and
 * hands them to the constructor. Once built, every field is final and points into the same tree
 * that getRoot returns, so text, images and listeners set through a field show up in that tree.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;

public final class HeaderForumCommentReplyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnMoreActions;

  @NonNull
  public final ImageButton btnPraise;

  @NonNull
  public final TextView commentFloor;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final TextView commentTime;

  /**
   * Filled from the view with ID line1, not from an ID matching the field name.
   */
  @NonNull
  public final View firstLine;

  @NonNull
  public final TextView officialPicTitle;

  @NonNull
  public final LinearLayout stickerContainer;

  @NonNull
  public final TextView txtPraiseCount;

  @NonNull
  public final MyDraweeView userHeader;

  @NonNull
  public final ImageView userLevel;

  @NonNull
  public final TextView userNickname;

  /**
   * Stores the views it is given and does no lookup or checking of its own, so bind is the usual
   * way to obtain an instance.
   */
  public HeaderForumCommentReplyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnMoreActions, @NonNull ImageButton btnPraise,
      @NonNull TextView commentFloor, @NonNull TextView commentText, @NonNull TextView commentTime,
      @NonNull View firstLine, @NonNull TextView officialPicTitle,
      @NonNull LinearLayout stickerContainer, @NonNull TextView txtPraiseCount,
      @NonNull MyDraweeView userHeader, @NonNull ImageView userLevel, @NonNull TextView userNickname) {
    this.rootView = rootView;
    this.btnMoreActions = btnMoreActions;
    this.btnPraise = btnPraise;
    this.commentFloor = commentFloor;
    this.commentText = commentText;
    this.commentTime = commentTime;
    this.firstLine = firstLine;
    this.officialPicTitle = officialPicTitle;
    this.stickerContainer = stickerContainer;
    this.txtPraiseCount = txtPraiseCount;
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
  public static HeaderForumCommentReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderForumCommentReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater compute layout params from parent,
    // while the add happens in the explicit step below; when attachToParent is true, parent must
    // be non-null for addView to work.
    View root = inflater.inflate(R.layout.header_forum_comment_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional add, so a missing view still throws even though the root may
    // already be inside parent.
    return bind(root);
  }

  @NonNull
  public static HeaderForumCommentReplyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_more_actions;
      ImageButton btnMoreActions = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreActions == null) {
        break missingId;
      }

      id = R.id.btn_praise;
      ImageButton btnPraise = ViewBindings.findChildViewById(rootView, id);
      if (btnPraise == null) {
        break missingId;
      }

      id = R.id.comment_floor;
      TextView commentFloor = ViewBindings.findChildViewById(rootView, id);
      if (commentFloor == null) {
        break missingId;
      }

      id = R.id.comment_text;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.comment_time;
      TextView commentTime = ViewBindings.findChildViewById(rootView, id);
      if (commentTime == null) {
        break missingId;
      }

      id = R.id.line1;
      View firstLine = ViewBindings.findChildViewById(rootView, id);
      if (firstLine == null) {
        break missingId;
      }

      id = R.id.official_pic_title;
      TextView officialPicTitle = ViewBindings.findChildViewById(rootView, id);
      if (officialPicTitle == null) {
        break missingId;
      }

      id = R.id.sticker_container;
      LinearLayout stickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (stickerContainer == null) {
        break missingId;
      }

      id = R.id.txt_praise_count;
      TextView txtPraiseCount = ViewBindings.findChildViewById(rootView, id);
      if (txtPraiseCount == null) {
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

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after all twelve lookups have passed.
      return new HeaderForumCommentReplyBinding((ConstraintLayout) rootView, btnMoreActions,
          btnPraise, commentFloor, commentText, commentTime, firstLine, officialPicTitle,
          stickerContainer, txtPraiseCount, userHeader, userLevel, userNickname);
    }
    // Reached only through a break, so id is the first ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
