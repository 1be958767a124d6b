/*
 * Binds the single cover view of item_picture_360 to a field over a ConstraintLayout root. inflate
 * builds the layout and passes its root to bind, which throws if the cover id is absent.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;

public final class ItemPicture360Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MyDraweeView cover;

  public ItemPicture360Binding(@NonNull ConstraintLayout rootView, @NonNull MyDraweeView cover) {
    this.rootView = rootView;
    this.cover = cover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPicture360Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is left unattached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPicture360Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; addView attaches and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_picture_360, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPicture360Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cover;
      MyDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new ItemPicture360Binding((ConstraintLayout) rootView, cover);
    }
    // With only one lookup, any failure here names R.id.cover.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
