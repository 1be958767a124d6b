/*
 * Binds the layout_face_text_input layout by adding its views directly into a caller-supplied
 * parent rather than creating a separate root. inflate attaches the content to parent and then
 * binds over parent itself, so getRoot returns that parent. bind looks up dotview_layout and pager
 * inside it and throws for the first one that is missing.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import net.tortenix.R;
import net.tortenix.ui.widget.facetext.DotViewLayout;

public final class LayoutFaceTextInputBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final DotViewLayout dotViewLayout;

  @NonNull
  public final ViewPager pager;

  public LayoutFaceTextInputBinding(@NonNull View rootView,
      @NonNull DotViewLayout dotViewLayout, @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.dotViewLayout = dotViewLayout;
    this.pager = pager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFaceTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is mandatory because the layout's views are added into it and it becomes the
    // binding's root; there is no overload without one.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_face_text_input, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutFaceTextInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dotview_layout;
      DotViewLayout dotViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (dotViewLayout == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // rootView is stored uncast as a View, so bind accepts any view type that contains both
      // children.
      return new LayoutFaceTextInputBinding(rootView, dotViewLayout, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
