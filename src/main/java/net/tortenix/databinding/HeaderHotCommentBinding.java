/*
 * Inflates the header_hot_comment layout, whose root is a ShapeConstraintLayout, and collects
 * eight of its children, among them two plain View references, line1 and line2, and a
 * HeaderCommentListView. The inflate overloads build the tree and pass it to bind, which searches
 * for each child by id in a fixed order. Either every reference is found and the binding is built,
 * or the first id that is missing is reported by name in a NullPointerException.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;

import net.tortenix.R;
import net.tortenix.ui.part.comment.HeaderCommentListView;

public final class HeaderHotCommentBinding implements ViewBinding {
  /**
   * Typed as ShapeConstraintLayout rather than plain ConstraintLayout, so getRoot hands back that
   * narrower type.
   */
  @NonNull
  public final ShapeConstraintLayout rootView;

  @NonNull
  public final TextView commentType;

  @NonNull
  public final TextView commentsHotTitle;

  @NonNull
  public final TextView commentsTitle;

  @NonNull
  public final ImageView imgCommentType;

  @NonNull
  public final ConstraintLayout layoutComments;

  /**
   * Bound as a plain View, so whatever widget carries the line1 id in the layout is accepted
   * without a narrower cast.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final HeaderCommentListView listCommentHot;

  /**
   * Keeps the references exactly as passed; it does no lookup of its own, so it relies on bind, or
   * on any other caller, to supply non-null views.
   */
  public HeaderHotCommentBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull TextView commentType, @NonNull TextView commentsHotTitle,
      @NonNull TextView commentsTitle, @NonNull ImageView imgCommentType,
      @NonNull ConstraintLayout layoutComments, @NonNull View line1, @NonNull View line2,
      @NonNull HeaderCommentListView listCommentHot) {
    this.rootView = rootView;
    this.commentType = commentType;
    this.commentsHotTitle = commentsHotTitle;
    this.commentsTitle = commentsTitle;
    this.imgCommentType = imgCommentType;
    this.layoutComments = layoutComments;
    this.line1 = line1;
    this.line2 = line2;
    this.listCommentHot = listCommentHot;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderHotCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument overload with a null parent and false, giving a detached root with
    // no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderHotCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards keeps one code path for both flag
    // values while still letting parent shape the root's layout params.
    View root = inflater.inflate(R.layout.header_hot_comment, parent, false);
    // parent has to be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderHotCommentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed check breaks out past the return, so the throw after the block runs only for a
    // missing view, and id then holds that view's id.
    missingId: {
      // The search runs from comment_type to list_comment_hot and stops at the first gap; for
      // example, if comment_type and comments_hot_title are found but comments_title is not, id is
      // R.id.comments_title and img_comment_type is never looked up.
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
      HeaderCommentListView listCommentHot = ViewBindings.findChildViewById(rootView, id);
      if (listCommentHot == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a
      // ShapeConstraintLayout; the children have all been found by this point.
      return new HeaderHotCommentBinding((ShapeConstraintLayout) rootView, commentType,
          commentsHotTitle, commentsTitle, imgCommentType, layoutComments, line1, line2,
          listCommentHot);
    }
    // The id left over from the failed lookup becomes a package:type/entry name, so the message
    // ends in something like id/comments_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
