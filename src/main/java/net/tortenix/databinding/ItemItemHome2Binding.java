/*
 * Provides typed access to the item_item_home2 layout: a ShapeConstraintLayout root, a
 * MyDraweeView with ID cover, and a TextView with ID title. inflate builds the tree and calls
 * bind. bind verifies both children and returns a binding, or throws naming the first missing ID.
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
import net.tortenix.ui.widget.MyDraweeView;

public final class ItemItemHome2Binding implements ViewBinding {
  @NonNull
  public final ShapeConstraintLayout rootView;

  @NonNull
  public final MyDraweeView cover;

  @NonNull
  public final ShapeConstraintLayout container;

  @NonNull
  public final TextView title;

  public ItemItemHome2Binding(@NonNull ShapeConstraintLayout rootView, @NonNull MyDraweeView cover,
      @NonNull ShapeConstraintLayout container, @NonNull TextView title) {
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
  public static ItemItemHome2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemItemHome2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that parent only supplies layout params. With
    // attachToParent true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.item_item_home2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemItemHome2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      MyDraweeView cover = ViewBindings.findChildViewById(rootView, R.id.cover);
      if (cover == null) {
        id = R.id.cover;
        break missingId;
      }

      // container is the root view itself, not a looked-up child, so container and rootView refer
      // to the same object. This cast also fails with ClassCastException if the root is not a
      // ShapeConstraintLayout.
      ShapeConstraintLayout container = (ShapeConstraintLayout) rootView;

      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }

      return new ItemItemHome2Binding((ShapeConstraintLayout) rootView, cover, container, title);
    }
    // This is reached only via break, with id set to cover or title, whichever was checked first
    // and found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
