/*
 * Binds the header_comment_reply layout to typed references for its ConstraintLayout root and
 * twelve child views, among them two ImageButtons, a sticker LinearLayout and a MyDraweeView.
 * Construction goes either through inflate, which creates the views and optionally attaches them,
 * or through bind on a view that already exists. bind checks the ids in declaration order and
 * builds the binding only when all twelve are present. If one is absent, the exception names the
 * first missing id, and no partly filled binding ever escapes.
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

/**
 * Instances are immutable: every field is final and is set once in the constructor, which bind
 * calls only after each view has been found.
 */
public final class HeaderCommentReplyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnMoreActions;

  @NonNull
  public final ImageButton btnPraise;

  @NonNull
  public final TextView checkSource;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final TextView commentTime;

  /**
   * Exposed as a bare View, so only View methods are available without a cast.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final TextView officialPicTitle;

  /**
   * The binding gives only the container; nothing here adds sticker views to it.
   */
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

  public HeaderCommentReplyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnMoreActions, @NonNull ImageButton btnPraise,
      @NonNull TextView checkSource, @NonNull TextView commentText, @NonNull TextView commentTime,
      @NonNull View line1, @NonNull TextView officialPicTitle,
      @NonNull LinearLayout stickerContainer, @NonNull TextView txtPraiseCount,
      @NonNull MyDraweeView userHeader, @NonNull ImageView userLevel,
      @NonNull TextView userNickname) {
    this.rootView = rootView;
    this.btnMoreActions = btnMoreActions;
    this.btnPraise = btnPraise;
    this.checkSource = checkSource;
    this.commentText = commentText;
    this.commentTime = commentTime;
    this.line1 = line1;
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
  public static HeaderCommentReplyBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes a null parent and false, so it never reaches the addView branch.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderCommentReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the layout root that bind
    // expects, whether or not parent is null.
    View root = inflater.inflate(R.layout.header_comment_reply, parent, false);
    if (attachToParent) {
      // Attaching separately, after inflation, gives the same parent link as inflating attached,
      // but the root that comes back is still the one bind needs. parent must not be null on this
      // path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderCommentReplyBinding bind(@NonNull View rootView) {
    // Set before each lookup so the failure branch after the labelled block can report which view
    // was absent.
    int id;
    missingId: {
      id = R.id.btn_more_actions;
      // The lookup runs over rootView's descendants; the first null result jumps to the error path
      // and skips all remaining lookups.
      ImageButton btnMoreActions = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreActions == null) {
        break missingId;
      }

      id = R.id.btn_praise;
      ImageButton btnPraise = ViewBindings.findChildViewById(rootView, id);
      if (btnPraise == null) {
        break missingId;
      }

      id = R.id.check_source;
      TextView checkSource = ViewBindings.findChildViewById(rootView, id);
      if (checkSource == null) {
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
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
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

      // All twelve child references are non-null here, matching the constructor's @NonNull
      // contract, and the cast fails if the root view is not a ConstraintLayout.
      return new HeaderCommentReplyBinding((ConstraintLayout) rootView, btnMoreActions, btnPraise,
          checkSource, commentText, commentTime, line1, officialPicTitle, stickerContainer,
          txtPraiseCount, userHeader, userLevel, userNickname);
    }
    // Example: a layout with no btn_praise sets id to R.id.btn_praise and breaks. The thrown
    // message then names that id, even if later views such as user_level are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
