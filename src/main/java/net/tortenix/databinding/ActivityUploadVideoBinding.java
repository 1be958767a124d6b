/*
 * Gives typed access to the views of the activity_upload_video layout. inflate creates that layout
 * and delegates to bind. bind searches for eleven required children by id in a fixed order and
 * wraps action_bar in its own binding. If all are present, it builds the instance with the root
 * cast to ConstraintLayout; otherwise the first missing child is reported through a
 * NullPointerException carrying its resource name.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivityUploadVideoBinding implements ViewBinding {
  /**
   * This is the view passed to bind, narrowed to ConstraintLayout, and getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is a nested binding over the action_bar view rather than the view itself.
   */
  @NonNull
  public final PartActionbarBinding actionBar;

  @NonNull
  public final MyDraweeView cover;

  @NonNull
  public final TextView errorTips;

  @NonNull
  public final View line;

  @NonNull
  public final MyDraweeView photo;

  @NonNull
  public final TextView photoErrorTips;

  @NonNull
  public final ShapeTextView photoTips;

  /**
   * photoUploadProgress and uploadProgress share a type but are found under different ids, so each
   * refers to its own view.
   */
  @NonNull
  public final OrdinaryProgressBar photoUploadProgress;

  @NonNull
  public final OrdinaryProgressBar uploadProgress;

  @NonNull
  public final ConstraintLayout uploadVideoLayout;

  @NonNull
  public final ShapeTextView videoDuration;

  /**
   * Arguments are stored as given, with no checks. Only bind guarantees that each one was actually
   * found in the tree.
   */
  public ActivityUploadVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull PartActionbarBinding actionBar, @NonNull MyDraweeView cover,
      @NonNull TextView errorTips, @NonNull View line, @NonNull MyDraweeView photo,
      @NonNull TextView photoErrorTips, @NonNull ShapeTextView photoTips,
      @NonNull OrdinaryProgressBar photoUploadProgress,
      @NonNull OrdinaryProgressBar uploadProgress, @NonNull ConstraintLayout uploadVideoLayout,
      @NonNull ShapeTextView videoDuration) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.cover = cover;
    this.errorTips = errorTips;
    this.line = line;
    this.photo = photo;
    this.photoErrorTips = photoErrorTips;
    this.photoTips = photoTips;
    this.photoUploadProgress = photoUploadProgress;
    this.uploadProgress = uploadProgress;
    this.uploadVideoLayout = uploadVideoLayout;
    this.videoDuration = videoDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUploadVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent and no attachment, so the caller must add getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's root rather than parent, and bind
    // needs that view. parent is used only to build layout parameters.
    View root = inflater.inflate(R.layout.activity_upload_video, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUploadVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is reassigned before each search, so a break leaves it at the failing id. Example: if
    // photo and video_duration are both missing, the break after photo leaves id at R.id.photo,
    // and video_duration is never checked.
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(actionBar);

      id = R.id.cover;
      MyDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.error_tips;
      TextView errorTips = ViewBindings.findChildViewById(rootView, id);
      if (errorTips == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.photo;
      MyDraweeView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.photo_error_tips;
      TextView photoErrorTips = ViewBindings.findChildViewById(rootView, id);
      if (photoErrorTips == null) {
        break missingId;
      }

      id = R.id.photo_tips;
      ShapeTextView photoTips = ViewBindings.findChildViewById(rootView, id);
      if (photoTips == null) {
        break missingId;
      }

      id = R.id.photo_upload_progress;
      OrdinaryProgressBar photoUploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (photoUploadProgress == null) {
        break missingId;
      }

      id = R.id.upload_progress;
      OrdinaryProgressBar uploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (uploadProgress == null) {
        break missingId;
      }

      id = R.id.upload_video_layout;
      ConstraintLayout uploadVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (uploadVideoLayout == null) {
        break missingId;
      }

      id = R.id.video_duration;
      ShapeTextView videoDuration = ViewBindings.findChildViewById(rootView, id);
      if (videoDuration == null) {
        break missingId;
      }

      // This line runs only after all eleven lookups succeed. A root that is not a
      // ConstraintLayout fails here with ClassCastException rather than the missing-view error.
      return new ActivityUploadVideoBinding((ConstraintLayout) rootView, binding_actionBar, cover,
          errorTips, line, photo, photoErrorTips, photoTips, photoUploadProgress, uploadProgress,
          uploadVideoLayout, videoDuration);
    }
    // The id is converted to its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
