/*
 * Binds the item_video_list layout, a ConstraintLayout with a drawee cover, an ImageView and a
 * ShapeTextView, to typed fields. The inflate overloads build the view and hand it to bind. bind
 * returns a complete binding or throws, naming the first required child it could not find.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;

import net.tortenix.R;
import net.tortenix.ui.widget.WrapContentDraweeView;

public final class ItemVideoListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final WrapContentDraweeView cover;

  @NonNull
  public final ImageView titleImage;

  @NonNull
  public final ShapeTextView videoDuration;

  public ItemVideoListBinding(@NonNull ConstraintLayout rootView,
      @NonNull WrapContentDraweeView cover, @NonNull ImageView titleImage,
      @NonNull ShapeTextView videoDuration) {
    this.rootView = rootView;
    this.cover = cover;
    this.titleImage = titleImage;
    this.videoDuration = videoDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the item root rather than the parent, while the
    // parent's layout params still apply. A true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.item_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.cover;
      WrapContentDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      // The titleImage field is bound to the view with id txt_title, so a rename on either side
      // must keep this lookup in step. The view must be an ImageView, or the assignment fails with
      // ClassCastException.
      id = R.id.txt_title;
      ImageView titleImage = ViewBindings.findChildViewById(rootView, id);
      if (titleImage == null) {
        break missingId;
      }

      id = R.id.video_duration;
      ShapeTextView videoDuration = ViewBindings.findChildViewById(rootView, id);
      if (videoDuration == null) {
        break missingId;
      }

      // This is reached only if all three lookups succeeded. The root is cast rather than
      // searched, since findChildViewById covers descendants only.
      return new ItemVideoListBinding((ConstraintLayout) rootView, cover, titleImage,
          videoDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
