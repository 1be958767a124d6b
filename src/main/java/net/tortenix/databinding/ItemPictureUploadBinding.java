/*
 * Holds typed references to the views of the item_picture_upload layout, so callers reach them
 * through fields instead of repeated id lookups. Both inflate overloads build the view tree from
 * the layout resource and pass its root to bind. bind resolves all thirteen child views by id in a
 * fixed order and hands them, with the root, to the constructor. A binding is produced only when
 * every child is found; otherwise bind throws, naming the first id it could not find. Every field
 * is final, so each binding stays tied to the one tree it was built from.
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

import com.hjq.shape.view.ShapeTextView;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;
import net.tortenix.ui.widget.OrdinaryProgressBar;

public final class ItemPictureUploadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView errorTips;

  @NonNull
  public final TextView errorTips1;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final MyDraweeView picture;

  @NonNull
  public final MyDraweeView picture1;

  @NonNull
  public final ImageView select;

  @NonNull
  public final ImageView select1;

  @NonNull
  public final OrdinaryProgressBar uploadProgress;

  @NonNull
  public final OrdinaryProgressBar uploadProgress1;

  @NonNull
  public final ShapeTextView videoCover;

  @NonNull
  public final ShapeTextView videoDuration;

  /**
   * Only stores the references and does no lookups or checks, so a caller using it directly is
   * responsible for passing views that belong to the same tree as rootView.
   */
  public ItemPictureUploadBinding(@NonNull ConstraintLayout rootView, @NonNull TextView content,
      @NonNull TextView errorTips, @NonNull TextView errorTips1, @NonNull View line1,
      @NonNull View line2, @NonNull MyDraweeView picture, @NonNull MyDraweeView picture1,
      @NonNull ImageView select, @NonNull ImageView select1,
      @NonNull OrdinaryProgressBar uploadProgress, @NonNull OrdinaryProgressBar uploadProgress1,
      @NonNull ShapeTextView videoCover, @NonNull ShapeTextView videoDuration) {
    this.rootView = rootView;
    this.content = content;
    this.errorTips = errorTips;
    this.errorTips1 = errorTips1;
    this.line1 = line1;
    this.line2 = line2;
    this.picture = picture;
    this.picture1 = picture1;
    this.select = select;
    this.select1 = select1;
    this.uploadProgress = uploadProgress;
    this.uploadProgress1 = uploadProgress1;
    this.videoCover = videoCover;
    this.videoDuration = videoDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that bind received, already narrowed to ConstraintLayout, so no cast
    // is needed at call sites.
    return rootView;
  }

  @NonNull
  public static ItemPictureUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout attributes on the XML root are not resolved against any
    // container, and the new tree is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPictureUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build matching layout params, but attach is always
    // false here; attaching happens below and only on request, and a true attachToParent then
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_picture_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPictureUploadBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup just failed.
    int id;
    // The lookups run in a fixed order, and the first null leaves the block, which skips
    // construction, so only one missing view is ever reported; for example, if content and
    // errorTips are found but errorTips1 is not, id equals R.id.error_tips1 at the break, even if
    // later views are also absent.
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.error_tips;
      TextView errorTips = ViewBindings.findChildViewById(rootView, id);
      if (errorTips == null) {
        break missingId;
      }

      id = R.id.error_tips1;
      TextView errorTips1 = ViewBindings.findChildViewById(rootView, id);
      if (errorTips1 == null) {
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

      id = R.id.picture;
      MyDraweeView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.picture1;
      MyDraweeView picture1 = ViewBindings.findChildViewById(rootView, id);
      if (picture1 == null) {
        break missingId;
      }

      id = R.id.select;
      ImageView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = R.id.select1;
      ImageView select1 = ViewBindings.findChildViewById(rootView, id);
      if (select1 == null) {
        break missingId;
      }

      id = R.id.upload_progress;
      OrdinaryProgressBar uploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (uploadProgress == null) {
        break missingId;
      }

      id = R.id.upload_progress1;
      OrdinaryProgressBar uploadProgress1 = ViewBindings.findChildViewById(rootView, id);
      if (uploadProgress1 == null) {
        break missingId;
      }

      id = R.id.video_cover;
      ShapeTextView videoCover = ViewBindings.findChildViewById(rootView, id);
      if (videoCover == null) {
        break missingId;
      }

      id = R.id.video_duration;
      ShapeTextView videoDuration = ViewBindings.findChildViewById(rootView, id);
      if (videoDuration == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a root of any other type throws
      // ClassCastException here instead of the missing-view error.
      return new ItemPictureUploadBinding((ConstraintLayout) rootView, content, errorTips,
          errorTips1, line1, line2, picture, picture1, select, select1, uploadProgress,
          uploadProgress1, videoCover, videoDuration);
    }
    // Reached only through a break, never after the return above; it turns the numeric id into its
    // resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
