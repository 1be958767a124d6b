/*
 * Wraps the item_item_home layout, exposing its ShapeConstraintLayout root, a
 * WrapContentDraweeView with ID cover, and a TextView with ID title. inflate builds the view and
 * delegates to bind, which checks cover before title. bind either returns a binding holding all
 * three or throws with the missing view's resource name.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;

import net.tortenix.R;
import net.tortenix.ui.widget.WrapContentDraweeView;

public final class ItemItemHomeBinding implements ViewBinding {
  @NonNull
  public final ShapeConstraintLayout rootView;

  @NonNull
  public final WrapContentDraweeView cover;

  @NonNull
  public final TextView title;

  public ItemItemHomeBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull WrapContentDraweeView cover, @NonNull TextView title) {
    this.rootView = rootView;
    this.cover = cover;
    this.title = title;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemItemHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemItemHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that parent only provides layout params. The optional
    // addView step requires a non-null parent.
    View root = inflater.inflate(R.layout.item_item_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemItemHomeBinding bind(@NonNull View rootView) {
    int id;
    // If both children are absent, cover is reported, because its lookup runs first and breaks out
    // immediately.
    missingId: {
      WrapContentDraweeView cover = ViewBindings.findChildViewById(rootView, R.id.cover);
      if (cover == null) {
        id = R.id.cover;
        break missingId;
      }

      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }

      // The cast requires the top view to be a ShapeConstraintLayout; otherwise ClassCastException
      // is thrown here.
      return new ItemItemHomeBinding((ShapeConstraintLayout) rootView, cover, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
