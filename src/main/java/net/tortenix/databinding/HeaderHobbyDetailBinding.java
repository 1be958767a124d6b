/*
 * Holds typed references to the views of the header_hobby_detail layout, so callers reach each
 * child without repeated lookups. A caller either calls inflate, which builds the layout and
 * optionally attaches it to a parent, or calls bind on a view that is already inflated; both paths
 * end in bind. bind looks up each required child id in a fixed order and builds the binding only
 * when all are found; the first absent id stops it with a NullPointerException naming that id. The
 * fields are final and set once in the constructor, so a binding stays tied to the view tree it
 * was built from.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import me.jerryhanks.timelineview.TimeLineView;

import net.tortenix.R;
import net.tortenix.ui.part.HScrollAlbumListBox;
import net.tortenix.ui.part.HScrollListBox;
import net.tortenix.ui.part.HScrollPictureListBox;
import net.tortenix.ui.part.RelateGoodsBox;
import net.tortenix.ui.part.VCollectCommentBox;
import net.tortenix.ui.part.comment.CommentListView;
import net.tortenix.ui.widget.FlowLayoutTag;

/**
 * Implements ViewBinding, so code written against any binding can reach this layout's top view
 * through getRoot.
 */
public final class HeaderHobbyDetailBinding implements ViewBinding {
  /**
   * Top view of the inflated layout; bind casts the view it receives to ConstraintLayout before it
   * is stored here.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final HScrollAlbumListBox albumListBox;

  @NonNull
  public final VCollectCommentBox collectCommentBox;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final WebView webView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout secondLayout;

  /**
   * A ConstraintLayout found inside the root under R.id.constraintContainer, separate from
   * rootView itself.
   */
  @NonNull
  public final ConstraintLayout constraintContainer;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final CommentListView commentList;

  @NonNull
  public final HScrollPictureListBox pictureListBox;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final RatingBar secondRatingBar;

  @NonNull
  public final RelateGoodsBox relateGoodsBox;

  @NonNull
  public final HScrollListBox listBox;

  @NonNull
  public final FlowLayoutTag tagLayout;

  @NonNull
  public final TextView unitText;

  /**
   * Bound from R.id.timeline rather than an id matching the field name, so renaming that id in the
   * layout has to be mirrored in bind.
   */
  @NonNull
  public final TimeLineView timeLineView;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final TextView sixthText;

  @NonNull
  public final TextView seventhText;

  @NonNull
  public final TextView extraText;

  @NonNull
  public final HScrollPictureListBox extraPictureListBox;

  public HeaderHobbyDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull HScrollAlbumListBox albumListBox, @NonNull VCollectCommentBox collectCommentBox,
      @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText,
      @NonNull WebView webView, @NonNull ImageView firstImage, @NonNull ImageView secondImage,
      @NonNull LinearLayout firstLayout, @NonNull LinearLayout secondLayout,
      @NonNull ConstraintLayout constraintContainer, @NonNull LinearLayout extraLayout,
      @NonNull View line1, @NonNull View line2, @NonNull CommentListView commentList,
      @NonNull HScrollPictureListBox pictureListBox, @NonNull RatingBar ratingBar,
      @NonNull RatingBar secondRatingBar, @NonNull RelateGoodsBox relateGoodsBox,
      @NonNull HScrollListBox listBox, @NonNull FlowLayoutTag tagLayout,
      @NonNull TextView unitText, @NonNull TimeLineView timeLineView, @NonNull TextView fourthText,
      @NonNull TextView fifthText, @NonNull TextView sixthText, @NonNull TextView seventhText,
      @NonNull TextView extraText, @NonNull HScrollPictureListBox extraPictureListBox) {
    this.rootView = rootView;
    this.albumListBox = albumListBox;
    this.collectCommentBox = collectCommentBox;
    this.firstText = firstText;
    this.secondText = secondText;
    this.webView = webView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.constraintContainer = constraintContainer;
    this.line1 = line1;
    this.line2 = line2;
    this.commentList = commentList;
    this.pictureListBox = pictureListBox;
    this.ratingBar = ratingBar;
    this.secondRatingBar = secondRatingBar;
    this.relateGoodsBox = relateGoodsBox;
    this.listBox = listBox;
    this.tagLayout = tagLayout;
    this.unitText = unitText;
    this.timeLineView = timeLineView;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
    this.seventhText = seventhText;
    this.extraText = extraText;
    this.extraPictureListBox = extraPictureListBox;
  }

  /**
   * Returns the same view passed in as rootView, which for inflate is the view just built from the
   * layout resource.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a fresh view tree on each call, so two calls give two independent bindings.
   */
  @NonNull
  public static HeaderHobbyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create layout params suited to
    // parent for the root view, while attaching is left to the next step.
    View root = inflater.inflate(R.layout.header_hobby_detail, parent, false);
    // When attachToParent is true the root is added to parent here, after inflation and before
    // binding; when false, placing getRoot() is left to the caller.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Inflates nothing and works on any view whose subtree holds the required ids. Lookups run in
   * the written order, and that order decides which id is reported when more than one is absent.
   */
  @NonNull
  public static HeaderHobbyDetailBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id set to that view's id.
    int id;
    // For example, if albumListBox through thirdText are found but webView is not, the block ends
    // at that check with id equal to R.id.webView and the code after the block reports that name.
    // Reaching the return inside the block skips the error path.
    missingId: {
      id = R.id.albumListBox;
      // findViewById searches rootView and its descendants and returns the match or null; the
      // result is assigned without a class check, so a view of another type under this id fails
      // with ClassCastException instead of reaching the null check.
      HScrollAlbumListBox albumListBox = rootView.findViewById(id);
      if (albumListBox == null) {
        break missingId;
      }

      id = R.id.collectCommentBox;
      VCollectCommentBox collectCommentBox = rootView.findViewById(id);
      if (collectCommentBox == null) {
        break missingId;
      }

      id = R.id.firstText;
      TextView firstText = rootView.findViewById(id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.secondText;
      TextView secondText = rootView.findViewById(id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.thirdText;
      TextView thirdText = rootView.findViewById(id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.firstImage;
      ImageView firstImage = rootView.findViewById(id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.secondImage;
      ImageView secondImage = rootView.findViewById(id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.firstLayout;
      LinearLayout firstLayout = rootView.findViewById(id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.secondLayout;
      LinearLayout secondLayout = rootView.findViewById(id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.constraintContainer;
      ConstraintLayout constraintContainer = rootView.findViewById(id);
      if (constraintContainer == null) {
        break missingId;
      }

      id = R.id.extraLayout;
      LinearLayout extraLayout = rootView.findViewById(id);
      if (extraLayout == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.commentList;
      CommentListView commentList = rootView.findViewById(id);
      if (commentList == null) {
        break missingId;
      }

      id = R.id.pictureListBox;
      HScrollPictureListBox pictureListBox = rootView.findViewById(id);
      if (pictureListBox == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = rootView.findViewById(id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.secondRatingBar;
      RatingBar secondRatingBar = rootView.findViewById(id);
      if (secondRatingBar == null) {
        break missingId;
      }

      id = R.id.relateGoodsBox;
      RelateGoodsBox relateGoodsBox = rootView.findViewById(id);
      if (relateGoodsBox == null) {
        break missingId;
      }

      id = R.id.listBox;
      HScrollListBox listBox = rootView.findViewById(id);
      if (listBox == null) {
        break missingId;
      }

      id = R.id.tagLayout;
      FlowLayoutTag tagLayout = rootView.findViewById(id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.unitText;
      TextView unitText = rootView.findViewById(id);
      if (unitText == null) {
        break missingId;
      }

      id = R.id.timeline;
      TimeLineView timeLineView = rootView.findViewById(id);
      if (timeLineView == null) {
        break missingId;
      }

      id = R.id.fourthText;
      TextView fourthText = rootView.findViewById(id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.fifthText;
      TextView fifthText = rootView.findViewById(id);
      if (fifthText == null) {
        break missingId;
      }

      id = R.id.sixthText;
      TextView sixthText = rootView.findViewById(id);
      if (sixthText == null) {
        break missingId;
      }

      id = R.id.seventhText;
      TextView seventhText = rootView.findViewById(id);
      if (seventhText == null) {
        break missingId;
      }

      id = R.id.extraText;
      TextView extraText = rootView.findViewById(id);
      if (extraText == null) {
        break missingId;
      }

      id = R.id.extraPictureListBox;
      HScrollPictureListBox extraPictureListBox = rootView.findViewById(id);
      if (extraPictureListBox == null) {
        break missingId;
      }

      // The root itself is cast here, so a layout whose top view is not a ConstraintLayout fails
      // with ClassCastException even after every child was found.
      return new HeaderHobbyDetailBinding((ConstraintLayout) rootView, albumListBox,
          collectCommentBox, firstText, secondText, thirdText, webView, firstImage, secondImage,
          firstLayout, secondLayout, constraintContainer, extraLayout, line1, line2,
          commentList, pictureListBox, ratingBar, secondRatingBar, relateGoodsBox, listBox,
          tagLayout, unitText, timeLineView, fourthText, fifthText, sixthText, seventhText,
          extraText, extraPictureListBox);
    }
    // getResourceName turns the numeric id into its full resource name, in the form
    // package:type/entry, so the message shows a readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull return of both bind and inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
