/*
 * Holds typed references to the views of the item_comment_new layout. This row has a praise
 * button, a praise count and a floor label, and a ShapeTextView under the author ID. inflate
 * builds the layout without attaching, optionally adds it to the parent and hands the root to
 * bind. bind fetches sixteen children by ID in the constructor's order, aliases the root as
 * container, and throws NullPointerException for the first missing ID. Any layout edit must
 * therefore keep every one of these IDs and view types.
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

import com.hjq.shape.view.ShapeTextView;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;

public final class ItemCommentNewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Declared as ShapeTextView, so the view under R.id.author must be that class; a plain TextView
   * there fails with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final ShapeTextView author;

  @NonNull
  public final ImageButton btnMoreActions;

  @NonNull
  public final ImageButton btnPraise;

  @NonNull
  public final TextView commentFloor;

  /**
   * Not a separate child: bind sets it to the root, so container == rootView.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final TextView commentTime;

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
  public final TextView txtPraiseCount;

  @NonNull
  public final MyDraweeView userHeader;

  @NonNull
  public final ImageView userLevel;

  @NonNull
  public final TextView userNickname;

  /**
   * Parameter order matches both the field order and the lookup order in bind. All eighteen
   * arguments are views, so swapping two of the same type compiles without error.
   */
  public ItemCommentNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeTextView author, @NonNull ImageButton btnMoreActions,
      @NonNull ImageButton btnPraise, @NonNull TextView commentFloor,
      @NonNull ConstraintLayout container, @NonNull TextView commentText,
      @NonNull TextView commentTime, @NonNull Group layoutGroup, @NonNull LinearLayout layoutSub,
      @NonNull LinearLayout layoutSubComment, @NonNull View line1,
      @NonNull LinearLayout stickerContainer, @NonNull TextView textMoreSubComment,
      @NonNull TextView txtPraiseCount, @NonNull MyDraweeView userHeader,
      @NonNull ImageView userLevel, @NonNull TextView userNickname) {
    this.rootView = rootView;
    this.author = author;
    this.btnMoreActions = btnMoreActions;
    this.btnPraise = btnPraise;
    this.commentFloor = commentFloor;
    this.container = container;
    this.commentText = commentText;
    this.commentTime = commentTime;
    this.layoutGroup = layoutGroup;
    this.layoutSub = layoutSub;
    this.layoutSubComment = layoutSubComment;
    this.line1 = line1;
    this.stickerContainer = stickerContainer;
    this.textMoreSubComment = textMoreSubComment;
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
  public static ItemCommentNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; no parent is given, so the caller is responsible for adding it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind receives the inflated item root rather than the parent;
    // parent still supplies LayoutParams.
    View root = inflater.inflate(R.layout.item_comment_new, parent, false);
    // parent must be non-null when attachToParent is true, as it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on a view inflated elsewhere; each call repeats all sixteen lookups under rootView.
   */
  @NonNull
  public static ItemCommentNewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its ID is reported below.
    int id;
    missingId: {
      id = R.id.author;
      ShapeTextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.btn_more_actions;
      ImageButton btnMoreActions = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreActions == null) {
        break missingId;
      }

      // btn_praise and txt_praise_count are checked apart, with other lookups between them, so a
      // layout missing both reports btn_praise.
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

      // The root is cast here, after four lookups. A non-ConstraintLayout root that has author
      // through comment_floor present fails with ClassCastException before any later ID is
      // checked.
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

      // txt_praise_count comes after text_more_sub_comment and before user_header, matching the
      // constructor. Reordering these checks would change which ID is reported when several are
      // missing.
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

      return new ItemCommentNewBinding((ConstraintLayout) rootView, author, btnMoreActions,
          btnPraise, commentFloor, container, commentText, commentTime, layoutGroup, layoutSub,
          layoutSubComment, line1, stickerContainer, textMoreSubComment, txtPraiseCount, userHeader,
          userLevel, userNickname);
    }
    // Only break statements reach here, and each break follows an assignment to id, so id is never
    // left unset. For example, a missing comment_floor gives a message ending in id/comment_floor.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
