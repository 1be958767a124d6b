/*
 * Binds the page_picture_gallery layout to typed fields for a SubsamplingScaleImageView, a
 * LoadPhotoDraweeView and a remark TextView under a ConstraintLayout root. inflate creates the
 * tree and hands its root to bind. bind resolves the three children by id and returns a holder
 * with them and the root in final fields. Both image views are required, so if either is absent
 * bind throws rather than returning a partial holder.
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

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import net.tortenix.R;
import net.tortenix.ui.widget.LoadPhotoDraweeView;

public final class PagePictureGalleryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SubsamplingScaleImageView imgBigPicture;

  @NonNull
  public final LoadPhotoDraweeView photoView;

  @NonNull
  public final TextView txtRemark;

  public PagePictureGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull SubsamplingScaleImageView imgBigPicture, @NonNull LoadPhotoDraweeView photoView,
      @NonNull TextView txtRemark) {
    this.rootView = rootView;
    this.imgBigPicture = imgBigPicture;
    this.photoView = photoView;
    this.txtRemark = txtRemark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagePictureGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagePictureGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout parameters. A true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.page_picture_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagePictureGalleryBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out to the error thrown below.
    int id;
    // id always names the most recent lookup. So if imgBigPicture and photoView are found but
    // txtRemark is not, the message names txt_remark.
    missingId: {
      id = R.id.img_big_picture;
      SubsamplingScaleImageView imgBigPicture = ViewBindings.findChildViewById(rootView, id);
      if (imgBigPicture == null) {
        break missingId;
      }

      id = R.id.photo_view;
      LoadPhotoDraweeView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.txt_remark;
      TextView txtRemark = ViewBindings.findChildViewById(rootView, id);
      if (txtRemark == null) {
        break missingId;
      }

      return new PagePictureGalleryBinding((ConstraintLayout) rootView, imgBigPicture, photoView,
          txtRemark);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
