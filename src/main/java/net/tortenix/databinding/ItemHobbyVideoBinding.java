/*
 * Binds the item_hobby_video layout: a ConstraintLayout root holding a WrapContentDraweeView
 * cover, an ImageView held in txtTitle, and a ShapeTextView videoDuration. inflate creates the
 * tree and passes it to bind. bind requires all three children and otherwise throws, naming the
 * first absent ID.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;

import net.tortenix.R;
import net.tortenix.ui.widget.WrapContentDraweeView;

public final class ItemHobbyVideoBinding implements ViewBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final WrapContentDraweeView cover;

  @NonNull
  public final ImageView txtTitle;

  @NonNull
  public final ShapeTextView videoDuration;

  public ItemHobbyVideoBinding(
      @NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull WrapContentDraweeView cover, @NonNull ImageView txtTitle,
      @NonNull ShapeTextView videoDuration) {
    this.rootView = rootView;
    this.cover = cover;
    this.txtTitle = txtTitle;
    this.videoDuration = videoDuration;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHobbyVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHobbyVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation; addView below does that, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_hobby_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHobbyVideoBinding bind(@NonNull View rootView) {
    // id follows the lookup in progress, so a break leaves it at the missing view's ID.
    int id;
    missingId: {
      id = R.id.cover;
      WrapContentDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.txt_title;
      // The view with ID txt_title is taken as an ImageView; if it is of another type, the
      // assignment throws ClassCastException.
      ImageView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.video_duration;
      ShapeTextView videoDuration = ViewBindings.findChildViewById(rootView, id);
      if (videoDuration == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ItemHobbyVideoBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
          cover, txtTitle, videoDuration);
    }
    // With cover and txt_title present but video_duration absent, id is R.id.video_duration and
    // the message carries that ID's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
