/*
 * Gives typed access to the activity_integral_task_description layout: a LinearLayout root, the
 * action bar, a SubsamplingScaleImageView and a WrapContentDraweeView. inflate creates the tree
 * from the layout resource and passes it to bind, and bind may also wrap an existing tree. bind
 * looks up action_bar, img_big_picture and img_picture in that order. The first one not found
 * stops it with a NullPointerException naming that id, so a returned binding holds both image
 * views as well as the action bar.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import net.tortenix.R;
import net.tortenix.ui.widget.WrapContentDraweeView;

public final class ActivityIntegralTaskDescriptionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PartActionbarBinding actionBar;

  /**
   * Looked up under the id img_big_picture.
   */
  @NonNull
  public final SubsamplingScaleImageView bigPictureImage;

  /**
   * Looked up under the id img_picture.
   */
  @NonNull
  public final WrapContentDraweeView pictureImage;

  /**
   * Stores the found views directly and checks nothing. Callers that need the existence checks go
   * through bind.
   */
  public ActivityIntegralTaskDescriptionBinding(@NonNull LinearLayout rootView,
      @NonNull PartActionbarBinding actionBar,
      @NonNull SubsamplingScaleImageView bigPictureImage,
      @NonNull WrapContentDraweeView pictureImage) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.bigPictureImage = bigPictureImage;
    this.pictureImage = pictureImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntegralTaskDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntegralTaskDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the root can take layout parameters from parent while attaching
    // stays under the caller's control.
    View root = inflater.inflate(R.layout.activity_integral_task_description, parent, false);
    // When this flag is true, parent has to be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntegralTaskDescriptionBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(actionBar);

      id = R.id.img_big_picture;
      SubsamplingScaleImageView bigPictureImage = ViewBindings.findChildViewById(rootView, id);
      if (bigPictureImage == null) {
        break missingId;
      }

      id = R.id.img_picture;
      WrapContentDraweeView pictureImage = ViewBindings.findChildViewById(rootView, id);
      if (pictureImage == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout.
      return new ActivityIntegralTaskDescriptionBinding((LinearLayout) rootView, binding_actionBar,
          bigPictureImage, pictureImage);
    }
    // Example: if img_big_picture is found but img_picture is not, id was last set to
    // R.id.img_picture, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
