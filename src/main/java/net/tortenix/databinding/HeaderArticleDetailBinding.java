/*
 * Wraps the header_article_detail layout as typed, non-null references to its ConstraintLayout
 * root and seventeen child views. These include a WebView, two HScrollAlbumListBox rows, a
 * HeaderCommentListView and three plain divider-style Views. inflate builds the tree detached,
 * attaches it to the parent only if asked, and then delegates to bind. bind resolves the children
 * one id at a time and fails fast on the first gap. The resulting object only holds these
 * references; nothing here configures or fills any view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.part.HScrollAlbumListBox;
import net.tortenix.ui.part.comment.HeaderCommentListView;
import net.tortenix.ui.widget.MyDraweeView;

public final class HeaderArticleDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView actionTime;

  @NonNull
  public final TextView albumTitle;

  @NonNull
  public final TextView commentType;

  @NonNull
  public final TextView commentsHotTitle;

  @NonNull
  public final TextView commentsTitle;

  /**
   * Only the reference is held, and nothing in this class loads content into the WebView.
   */
  @NonNull
  public final WebView detailContent;

  @NonNull
  public final ImageView imgCommentType;

  @NonNull
  public final ConstraintLayout layoutComments;

  /**
   * This field and layoutEventsResult share the HScrollAlbumListBox type but come from two
   * distinct ids, layout_events_items and layout_events_result.
   */
  @NonNull
  public final HScrollAlbumListBox layoutEventsItems;

  @NonNull
  public final HScrollAlbumListBox layoutEventsResult;

  /**
   * line, line1 and line2 are exposed as plain View, so callers can change visibility or layout
   * params without casting.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final HeaderCommentListView listCommentHot;

  @NonNull
  public final MyDraweeView userHeader;

  @NonNull
  public final TextView userNickname;

  @NonNull
  public final TextView userSign;

  public HeaderArticleDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionTime, @NonNull TextView albumTitle, @NonNull TextView commentType,
      @NonNull TextView commentsHotTitle, @NonNull TextView commentsTitle,
      @NonNull WebView detailContent, @NonNull ImageView imgCommentType,
      @NonNull ConstraintLayout layoutComments, @NonNull HScrollAlbumListBox layoutEventsItems,
      @NonNull HScrollAlbumListBox layoutEventsResult, @NonNull View line, @NonNull View line1,
      @NonNull View line2, @NonNull HeaderCommentListView listCommentHot,
      @NonNull MyDraweeView userHeader, @NonNull TextView userNickname,
      @NonNull TextView userSign) {
    this.rootView = rootView;
    this.actionTime = actionTime;
    this.albumTitle = albumTitle;
    this.commentType = commentType;
    this.commentsHotTitle = commentsHotTitle;
    this.commentsTitle = commentsTitle;
    this.detailContent = detailContent;
    this.imgCommentType = imgCommentType;
    this.layoutComments = layoutComments;
    this.layoutEventsItems = layoutEventsItems;
    this.layoutEventsResult = layoutEventsResult;
    this.line = line;
    this.line1 = line1;
    this.line2 = line2;
    this.listCommentHot = listCommentHot;
    this.userHeader = userHeader;
    this.userNickname = userNickname;
    this.userSign = userSign;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderArticleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as inflate(inflater, null, false): the header is built without layout
    // params from any parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderArticleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot set to false, inflate still uses parent, when one is given, to create the
    // root's layout params, and it returns the inflated root itself.
    View root = inflater.inflate(R.layout.header_article_detail, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, parent.addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderArticleDetailBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so when the labelled block exits early it holds
    // exactly the id that failed.
    int id;
    missingId: {
      id = R.id.action_time;
      // Each lookup is confined to this header's own tree; a null result breaks out of the block
      // with no binding built.
      TextView actionTime = ViewBindings.findChildViewById(rootView, id);
      if (actionTime == null) {
        break missingId;
      }

      id = R.id.album_title;
      TextView albumTitle = ViewBindings.findChildViewById(rootView, id);
      if (albumTitle == null) {
        break missingId;
      }

      id = R.id.comment_type;
      TextView commentType = ViewBindings.findChildViewById(rootView, id);
      if (commentType == null) {
        break missingId;
      }

      id = R.id.comments_hot_title;
      TextView commentsHotTitle = ViewBindings.findChildViewById(rootView, id);
      if (commentsHotTitle == null) {
        break missingId;
      }

      id = R.id.comments_title;
      TextView commentsTitle = ViewBindings.findChildViewById(rootView, id);
      if (commentsTitle == null) {
        break missingId;
      }

      id = R.id.detail_content;
      WebView detailContent = ViewBindings.findChildViewById(rootView, id);
      if (detailContent == null) {
        break missingId;
      }

      id = R.id.img_comment_type;
      ImageView imgCommentType = ViewBindings.findChildViewById(rootView, id);
      if (imgCommentType == null) {
        break missingId;
      }

      id = R.id.layout_comments;
      ConstraintLayout layoutComments = ViewBindings.findChildViewById(rootView, id);
      if (layoutComments == null) {
        break missingId;
      }

      id = R.id.layout_events_items;
      HScrollAlbumListBox layoutEventsItems = ViewBindings.findChildViewById(rootView, id);
      if (layoutEventsItems == null) {
        break missingId;
      }

      id = R.id.layout_events_result;
      HScrollAlbumListBox layoutEventsResult = ViewBindings.findChildViewById(rootView, id);
      if (layoutEventsResult == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.list_comment_hot;
      HeaderCommentListView listCommentHot = ViewBindings.findChildViewById(rootView, id);
      if (listCommentHot == null) {
        break missingId;
      }

      // user_header and user_nickname are id names other headers also look up, but the search is
      // scoped to this rootView, so those layouts cannot supply these views.
      id = R.id.user_header;
      MyDraweeView userHeader = ViewBindings.findChildViewById(rootView, id);
      if (userHeader == null) {
        break missingId;
      }

      id = R.id.user_nickname;
      TextView userNickname = ViewBindings.findChildViewById(rootView, id);
      if (userNickname == null) {
        break missingId;
      }

      id = R.id.user_sign;
      TextView userSign = ViewBindings.findChildViewById(rootView, id);
      if (userSign == null) {
        break missingId;
      }

      // Seventeen lookups must all succeed before this point. The cast assumes the layout root is
      // a ConstraintLayout and throws ClassCastException otherwise.
      return new HeaderArticleDetailBinding((ConstraintLayout) rootView, actionTime, albumTitle,
          commentType, commentsHotTitle, commentsTitle, detailContent, imgCommentType,
          layoutComments, layoutEventsItems, layoutEventsResult, line, line1, line2,
          listCommentHot, userHeader, userNickname, userSign);
    }
    // getResourceName turns the failing id into a readable name, for example one ending in
    // id/list_comment_hot if that view was absent, and the NullPointerException carries it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
