/*
 * Holds the views of the item_library layout: a ShapeConstraintLayout root, a
 * WrapContentDraweeView with ID cover, a TextView with ID title, and a container field that is the
 * root again. inflate builds the tree and passes it to bind. bind resolves cover and then title,
 * and throws on the first one missing.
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

public final class ItemLibraryBinding implements ViewBinding {
  @NonNull
  public final ShapeConstraintLayout rootView;

  @NonNull
  public final WrapContentDraweeView cover;

  @NonNull
  public final ShapeConstraintLayout container;

  @NonNull
  public final TextView title;

  public ItemLibraryBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull WrapContentDraweeView cover, @NonNull ShapeConstraintLayout container,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cover = cover;
    this.container = container;
    this.title = title;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached lets parent contribute layout params only. A true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.item_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLibraryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      WrapContentDraweeView cover = ViewBindings.findChildViewById(rootView, R.id.cover);
      if (cover == null) {
        id = R.id.cover;
        break missingId;
      }

      // container is the root itself rather than a child, so it and rootView are the same object.
      // A root of any other type throws ClassCastException at this cast.
      ShapeConstraintLayout container = (ShapeConstraintLayout) rootView;

      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }

      return new ItemLibraryBinding((ShapeConstraintLayout) rootView, cover, container, title);
    }
    // This is reached only through a break. id holds cover or title, and the exception message
    // carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
