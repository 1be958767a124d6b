/*
 * Binds the picture view and remark text of item_picture_list to fields over a LinearLayout root.
 * The list field is the root itself rather than a looked-up child. bind finds the two ids in order
 * and throws on the first missing one.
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

import net.tortenix.R;
import net.tortenix.ui.widget.WrapContentDraweeView;

public final class ItemPictureListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final WrapContentDraweeView imgPicture;

  /**
   * Same object as rootView; bind fills both from the root.
   */
  @NonNull
  public final LinearLayout list;

  @NonNull
  public final TextView txtRemark;

  public ItemPictureListBinding(@NonNull LinearLayout rootView,
      @NonNull WrapContentDraweeView imgPicture, @NonNull LinearLayout list,
      @NonNull TextView txtRemark) {
    this.rootView = rootView;
    this.imgPicture = imgPicture;
    this.list = list;
    this.txtRemark = txtRemark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPictureListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPictureListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params, and addView does the attaching, which requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_picture_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPictureListBinding bind(@NonNull View rootView) {
    // Set before each lookup, so a break leaves the missing view's id here.
    int id;
    missingId: {
      id = R.id.img_picture;
      WrapContentDraweeView imgPicture = ViewBindings.findChildViewById(rootView, id);
      if (imgPicture == null) {
        break missingId;
      }

      // No lookup: the root cast to LinearLayout becomes list, so this step cannot break out, and
      // id stays R.id.img_picture until the next lookup.
      LinearLayout list = (LinearLayout) rootView;

      id = R.id.txt_remark;
      TextView txtRemark = ViewBindings.findChildViewById(rootView, id);
      if (txtRemark == null) {
        break missingId;
      }

      return new ItemPictureListBinding((LinearLayout) rootView, imgPicture, list, txtRemark);
    }
    // Example: with img_picture found and txt_remark missing, id is R.id.txt_remark and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
