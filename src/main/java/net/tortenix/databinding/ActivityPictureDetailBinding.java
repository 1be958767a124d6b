/*
 * Binds R.layout.activity_picture_detail to typed references: an action bar layout, a back
 * ImageView, a SubsamplingScaleImageView and a LoadPhotoDraweeView under a ConstraintLayout root.
 * inflate builds the tree and hands its root to bind. bind resolves four ids in order and returns
 * an instance or throws, naming the first id it could not find. The root is exposed twice, as
 * rootView and as rootLayout, and both hold the same object.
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

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import net.tortenix.R;
import net.tortenix.ui.widget.LoadPhotoDraweeView;

public final class ActivityPictureDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionBar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final SubsamplingScaleImageView bigPicture;

  /**
   * Holds the same object as rootView, because bind fills both from the view it receives.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LoadPhotoDraweeView photoView;

  public ActivityPictureDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionBar, @NonNull ImageView btnBack,
      @NonNull SubsamplingScaleImageView bigPicture, @NonNull ConstraintLayout rootLayout,
      @NonNull LoadPhotoDraweeView photoView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnBack = btnBack;
    this.bigPicture = bigPicture;
    this.rootLayout = rootLayout;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPictureDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPictureDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. Attaching happens below, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_picture_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPictureDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_bar;
      ConstraintLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // The field bigPicture maps to id img_big_picture, and the exception message shows that
      // resource name, not the field name.
      id = R.id.img_big_picture;
      SubsamplingScaleImageView bigPicture = ViewBindings.findChildViewById(rootView, id);
      if (bigPicture == null) {
        break missingId;
      }

      // rootLayout is the root itself, so there is nothing to look up or report. The cast throws
      // ClassCastException for any other root type, before photo_view is even checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.photo_view;
      LoadPhotoDraweeView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. rootView and rootLayout receive the same
      // reference here.
      return new ActivityPictureDetailBinding((ConstraintLayout) rootView, actionBar, btnBack,
          bigPicture, rootLayout, photoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
