/*
 * Wraps the item_meme layout: a ConstraintLayout root and a single MyDraweeView with ID img_meme.
 * inflate builds the layout and delegates to bind. bind returns a binding when that view exists
 * and otherwise throws NullPointerException naming it.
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

public final class ItemMemeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MyDraweeView imgMeme;

  public ItemMemeBinding(@NonNull ConstraintLayout rootView, @NonNull MyDraweeView imgMeme) {
    this.rootView = rootView;
    this.imgMeme = imgMeme;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params here. A non-null parent is
    // needed when attachToParent is true.
    View root = inflater.inflate(R.layout.item_meme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      MyDraweeView imgMeme = ViewBindings.findChildViewById(rootView, R.id.img_meme);
      if (imgMeme == null) {
        id = R.id.img_meme;
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemMemeBinding((ConstraintLayout) rootView, imgMeme);
    }
    // With only one lookup, id here is always img_meme.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
