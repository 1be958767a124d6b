/*
 * Holds typed references to the views of the item_comment layout: the ConstraintLayout root,
 * thirteen looked-up children and a container alias of the root. inflate builds the layout and
 * passes its root to bind. bind fetches the children by ID in the constructor's parameter order
 * and stops at the first absent one with a NullPointerException naming it. Every field is final
 * and bind returns only once all lookups succeed, so a returned binding keeps the same views for
 * its lifetime; another inflated row needs its own bind call.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;

public final class ItemCommentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView author;

  @NonNull
  public final ImageButton btnMoreActions;

  /**
   * Same object as rootView; bind assigns both from the root rather than looking container up.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final TextView commentTime;

  /**
   * A ConstraintLayout Group, whose visibility setting applies to the views it references in the
   * layout.
   */
  @NonNull
  public final Group layoutGroup;

  @NonNull
  public final LinearLayout layoutSub;

  @NonNull
  public final LinearLayout layoutSubComment;

  @NonNull
  public final View line1;

  @NonNull
  public final LinearLayout stickerContainer;

  @NonNull
  public final TextView textMoreSubComment;

  @NonNull
  public final MyDraweeView userHeader;

  @NonNull
  public final ImageView userLevel;

  @NonNull
  public final TextView userNickname;

  /**
   * Takes views positionally; bind passes the root for both rootView and container.
   */
  public ItemCommentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView author,
      @NonNull ImageButton btnMoreActions, @NonNull ConstraintLayout container,
      @NonNull TextView commentText, @NonNull TextView commentTime, @NonNull Group layoutGroup,
      @NonNull LinearLayout layoutSub, @NonNull LinearLayout layoutSubComment, @NonNull View line1,
      @NonNull LinearLayout stickerContainer, @NonNull TextView textMoreSubComment,
      @NonNull MyDraweeView userHeader, @NonNull ImageView userLevel,
      @NonNull TextView userNickname) {
    this.rootView = rootView;
    this.author = author;
    this.btnMoreActions = btnMoreActions;
    this.container = container;
    this.commentText = commentText;
    this.commentTime = commentTime;
    this.layoutGroup = layoutGroup;
    this.layoutSub = layoutSub;
    this.layoutSubComment = layoutSubComment;
    this.line1 = line1;
    this.stickerContainer = stickerContainer;
    this.textMoreSubComment = textMoreSubComment;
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
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs LayoutParams here; attaching happens afterwards so that bind gets
    // the item root.
    View root = inflater.inflate(R.layout.item_comment, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each of the thirteen lookups can break out; container needs no check because it is the root
   * itself.
   */
  @NonNull
  public static ItemCommentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its ID is reported below.
    int id;
    missingId: {
      id = R.id.author;
      ImageView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.btn_more_actions;
      ImageButton btnMoreActions = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreActions == null) {
        break missingId;
      }

      // Sits between lookups in constructor order. The cast runs before the remaining checks, so a
      // non-ConstraintLayout root fails here with ClassCastException rather than with a missing-ID
      // message.
      ConstraintLayout container = (ConstraintLayout) rootView;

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

      // This ID is camel-case, unlike its snake_case neighbours, so R.id.layoutGroup must match
      // the layout's ID exactly.
      id = R.id.layoutGroup;
      Group layoutGroup = ViewBindings.findChildViewById(rootView, id);
      if (layoutGroup == null) {
        break missingId;
      }

      id = R.id.layout_sub;
      LinearLayout layoutSub = ViewBindings.findChildViewById(rootView, id);
      if (layoutSub == null) {
        break missingId;
      }

      id = R.id.layout_sub_comment;
      LinearLayout layoutSubComment = ViewBindings.findChildViewById(rootView, id);
      if (layoutSubComment == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.sticker_container;
      LinearLayout stickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (stickerContainer == null) {
        break missingId;
      }

      id = R.id.text_more_sub_comment;
      TextView textMoreSubComment = ViewBindings.findChildViewById(rootView, id);
      if (textMoreSubComment == null) {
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

      return new ItemCommentBinding((ConstraintLayout) rootView, author, btnMoreActions, container,
          commentText, commentTime, layoutGroup, layoutSub, layoutSubComment, line1,
          stickerContainer, textMoreSubComment, userHeader, userLevel, userNickname);
    }
    // For example, a layout lacking sticker_container passes eight earlier lookups and reports
    // sticker_container here, even if later IDs such as user_header are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
