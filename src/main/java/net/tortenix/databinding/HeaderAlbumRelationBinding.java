/*
 * Gives typed access to the header_album_relation layout: sixteen required views under a
 * ConstraintLayout root. They include two ScrollListBox views, a HeaderCommentListView, a
 * WrapContentDraweeView, a ShapeTextView, and nested ConstraintLayout and FrameLayout containers.
 * inflate creates the tree and hands its root to bind. bind looks the views up one by one, in the
 * same order as the constructor parameters, and builds the binding only when every lookup
 * succeeds. The fields are public and final, so callers read views directly but cannot replace
 * them.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;

import net.tortenix.R;
import net.tortenix.ui.part.ScrollListBox;
import net.tortenix.ui.part.comment.HeaderCommentListView;
import net.tortenix.ui.widget.WrapContentDraweeView;

public final class HeaderAlbumRelationBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view bind received, cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout advertLayout;

  @NonNull
  public final ScrollListBox albumView;

  @NonNull
  public final TextView commentType;

  @NonNull
  public final TextView commentsHotTitle;

  @NonNull
  public final TextView commentsTitle;

  @NonNull
  public final WrapContentDraweeView cover;

  @NonNull
  public final ImageView imgCommentType;

  @NonNull
  public final ConstraintLayout layoutComments;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final HeaderCommentListView listCommentHot;

  @NonNull
  public final TextView loadMore;

  @NonNull
  public final FrameLayout outAdvertLayout;

  @NonNull
  public final ScrollListBox relateItem;

  @NonNull
  public final ShapeTextView tips;

  @NonNull
  public final TextView txtReshipSource;

  /**
   * Stores all seventeen views as given and checks nothing. bind calls it with the views in lookup
   * order, so adding a view means changing the fields, this signature, a lookup in bind and its
   * final call together.
   */
  public HeaderAlbumRelationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout advertLayout, @NonNull ScrollListBox albumView,
      @NonNull TextView commentType, @NonNull TextView commentsHotTitle,
      @NonNull TextView commentsTitle, @NonNull WrapContentDraweeView cover,
      @NonNull ImageView imgCommentType, @NonNull ConstraintLayout layoutComments,
      @NonNull View line1, @NonNull View line2, @NonNull HeaderCommentListView listCommentHot,
      @NonNull TextView loadMore, @NonNull FrameLayout outAdvertLayout,
      @NonNull ScrollListBox relateItem, @NonNull ShapeTextView tips,
      @NonNull TextView txtReshipSource) {
    this.rootView = rootView;
    this.advertLayout = advertLayout;
    this.albumView = albumView;
    this.commentType = commentType;
    this.commentsHotTitle = commentsHotTitle;
    this.commentsTitle = commentsTitle;
    this.cover = cover;
    this.imgCommentType = imgCommentType;
    this.layoutComments = layoutComments;
    this.line1 = line1;
    this.line2 = line2;
    this.listCommentHot = listCommentHot;
    this.loadMore = loadMore;
    this.outAdvertLayout = outAdvertLayout;
    this.relateItem = relateItem;
    this.tips = tips;
    this.txtReshipSource = txtReshipSource;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderAlbumRelationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderAlbumRelationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attaching. The root is added by hand so that bind
    // gets the inflated ConstraintLayout, not the parent that inflate would return on attaching.
    View root = inflater.inflate(R.layout.header_album_relation, parent, false);
    // parent is @Nullable, yet attachToParent true with a null parent throws a
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderAlbumRelationBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so its last value survives a break and can be named
    // below.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first failure. With both cover and tips
      // missing, only cover is reported, since it is looked up earlier.
      id = R.id.advert_layout;
      ConstraintLayout advertLayout = ViewBindings.findChildViewById(rootView, id);
      if (advertLayout == null) {
        break missingId;
      }

      id = R.id.album_view;
      ScrollListBox albumView = ViewBindings.findChildViewById(rootView, id);
      if (albumView == null) {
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

      id = R.id.cover;
      WrapContentDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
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
      // Like every lookup, the result is cast to the local's type. A view with this id that is not
      // a HeaderCommentListView throws a ClassCastException instead of the missing-view error.
      HeaderCommentListView listCommentHot = ViewBindings.findChildViewById(rootView, id);
      if (listCommentHot == null) {
        break missingId;
      }

      id = R.id.loadMore;
      TextView loadMore = ViewBindings.findChildViewById(rootView, id);
      if (loadMore == null) {
        break missingId;
      }

      id = R.id.out_advert_layout;
      FrameLayout outAdvertLayout = ViewBindings.findChildViewById(rootView, id);
      if (outAdvertLayout == null) {
        break missingId;
      }

      id = R.id.relate_item;
      ScrollListBox relateItem = ViewBindings.findChildViewById(rootView, id);
      if (relateItem == null) {
        break missingId;
      }

      id = R.id.tips;
      ShapeTextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.txt_reship_source;
      TextView txtReshipSource = ViewBindings.findChildViewById(rootView, id);
      if (txtReshipSource == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned views. The root cast throws a
      // ClassCastException if the layout's top view is not a ConstraintLayout.
      return new HeaderAlbumRelationBinding((ConstraintLayout) rootView, advertLayout, albumView,
          commentType, commentsHotTitle, commentsTitle, cover, imgCommentType, layoutComments,
          line1, line2, listCommentHot, loadMore, outAdvertLayout, relateItem, tips,
          txtReshipSource);
    }
    // Resolves the failed id to its package:id/name string, e.g. ending in id/txt_reship_source
    // when only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
