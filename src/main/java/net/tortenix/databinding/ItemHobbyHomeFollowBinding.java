/*
 * Gives typed access to the cover image and type label of the item_hobby_home_follow layout. The
 * inflate overloads build the tree and pass its root to bind, which looks up the cover and then
 * the type label by id. If either is absent bind throws a NullPointerException naming the missing
 * id, so a returned binding always holds both. getRoot returns the ConstraintLayout root set in
 * the constructor.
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

import com.hjq.shape.view.ShapeTextView;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;

public final class ItemHobbyHomeFollowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MyDraweeView cover;

  @NonNull
  public final ShapeTextView type;

  public ItemHobbyHomeFollowBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyDraweeView cover, @NonNull ShapeTextView type) {
    this.rootView = rootView;
    this.cover = cover;
    this.type = type;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHobbyHomeFollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHobbyHomeFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false makes inflate return the layout root for bind; a requested attachment
    // happens via addView after inflation.
    View root = inflater.inflate(R.layout.item_hobby_home_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHobbyHomeFollowBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    // cover is checked before type, so when both are missing the message names cover.
    missingId: {
      id = R.id.cover;
      MyDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.type;
      ShapeTextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new ItemHobbyHomeFollowBinding((ConstraintLayout) rootView, cover, type);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
