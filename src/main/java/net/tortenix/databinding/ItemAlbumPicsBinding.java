/*
 * Binds the album picture item: a LinearLayout root holding a SubsamplingScaleImageView, a
 * WrapContentDraweeView and a remark text view. inflate creates the layout and passes the root on
 * to bind. bind finds the three children by id and returns a binding only when all of them are
 * present, and otherwise throws naming the first one missing.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import net.tortenix.R;
import net.tortenix.ui.widget.WrapContentDraweeView;

public final class ItemAlbumPicsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final SubsamplingScaleImageView imgBigPicture;

  @NonNull
  public final WrapContentDraweeView imgPicture;

  @NonNull
  public final TextView txtRemark;

  public ItemAlbumPicsBinding(@NonNull LinearLayout root,
      @NonNull SubsamplingScaleImageView imgBigPicture, @NonNull WrapContentDraweeView imgPicture,
      @NonNull TextView txtRemark) {
    this.root = root;
    this.imgBigPicture = imgBigPicture;
    this.imgPicture = imgPicture;
    this.txtRemark = txtRemark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemAlbumPicsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumPicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the item root as the return value, which bind needs.
    // When given, parent only supplies LayoutParams, and the attach happens in the next step.
    View root = inflater.inflate(R.layout.item_album_pics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumPicsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.img_big_picture;
      SubsamplingScaleImageView imgBigPicture = ViewBindings.findChildViewById(rootView, id);
      if (imgBigPicture == null) {
        break missingId;
      }

      id = R.id.img_picture;
      WrapContentDraweeView imgPicture = ViewBindings.findChildViewById(rootView, id);
      if (imgPicture == null) {
        break missingId;
      }

      id = R.id.txt_remark;
      TextView txtRemark = ViewBindings.findChildViewById(rootView, id);
      if (txtRemark == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException, even when all
      // three children were found.
      return new ItemAlbumPicsBinding((LinearLayout) rootView, imgBigPicture, imgPicture,
          txtRemark);
    }
    // Example: a layout that has img_big_picture but no img_picture leaves id at R.id.img_picture,
    // so that id's resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
