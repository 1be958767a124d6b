/*
 * Wraps the item_hobby_grid_3 layout, whose root is itself the image, so bind needs no child
 * lookups: both fields hold the same WrapContentDraweeView. The inflate overloads build the view
 * and pass it to bind.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.tortenix.R;
import net.tortenix.ui.widget.WrapContentDraweeView;

public final class ItemHobbyGrid3Binding implements ViewBinding {
  @NonNull
  public final WrapContentDraweeView rootView;

  @NonNull
  public final WrapContentDraweeView image;

  public ItemHobbyGrid3Binding(@NonNull WrapContentDraweeView rootView,
      @NonNull WrapContentDraweeView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public WrapContentDraweeView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHobbyGrid3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHobbyGrid3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_hobby_grid_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHobbyGrid3Binding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-view case; null is the only input rejected before
    // the casts.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // image is the root view itself, so rootView and image refer to one object and any change made
    // through one shows through the other.
    WrapContentDraweeView image = (WrapContentDraweeView) rootView;

    return new ItemHobbyGrid3Binding((WrapContentDraweeView) rootView, image);
  }
}
