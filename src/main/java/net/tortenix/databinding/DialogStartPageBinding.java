/*
 * Binds the dialog_start_page layout to a holder with its root ConstraintLayout and seven
 * children: three texts, two images, a WrapContentDraweeView and a nested ConstraintLayout.
 * inflate builds the tree and hands the root to bind. bind looks the children up in a fixed order
 * and stops at the first one that is absent. The holder is built only when all seven are present.
 * brandImage, logoImage and container are found under ids whose names differ from the field names,
 * so search by id, not field name, when editing the layout.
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

import net.tortenix.R;
import net.tortenix.ui.widget.WrapContentDraweeView;

public final class DialogStartPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView advertisement;

  @NonNull
  public final WrapContentDraweeView cover;

  @NonNull
  public final ImageView brandImage;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView introduce;

  @NonNull
  public final TextView timeCount;

  /**
   * A child layout found by its own id, so it is a different object from rootView.
   */
  @NonNull
  public final ConstraintLayout container;

  public DialogStartPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView advertisement, @NonNull WrapContentDraweeView cover,
      @NonNull ImageView brandImage, @NonNull ImageView logoImage, @NonNull TextView introduce,
      @NonNull TextView timeCount, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.advertisement = advertisement;
    this.cover = cover;
    this.brandImage = brandImage;
    this.logoImage = logoImage;
    this.introduce = introduce;
    this.timeCount = timeCount;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStartPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStartPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here, and adding to it is left to the check below.
    // A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_start_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStartPageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each null lookup breaks out of this block with id still holding the id just tried, which
    // skips the return. For example, if advertisement and cover are found but the third lookup
    // fails, id keeps that third id and the error names it. The later lookups never run.
    missingId: {
      id = R.id.advertisement;
      TextView advertisement = ViewBindings.findChildViewById(rootView, id);
      if (advertisement == null) {
        break missingId;
      }

      id = R.id.cover;
      WrapContentDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.img_hpoi;
      ImageView brandImage = ViewBindings.findChildViewById(rootView, id);
      if (brandImage == null) {
        break missingId;
      }

      id = R.id.img_logo;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.introduce;
      TextView introduce = ViewBindings.findChildViewById(rootView, id);
      if (introduce == null) {
        break missingId;
      }

      id = R.id.time_count;
      TextView timeCount = ViewBindings.findChildViewById(rootView, id);
      if (timeCount == null) {
        break missingId;
      }

      id = R.id.view_group;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root is cast last, so a missing child is reported before a wrong root type would raise
      // ClassCastException.
      return new DialogStartPageBinding((ConstraintLayout) rootView, advertisement, cover,
          brandImage, logoImage, introduce, timeCount, container);
    }
    // The resource name is in "package:id/name" form, which lets a failing bind point straight at
    // the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
