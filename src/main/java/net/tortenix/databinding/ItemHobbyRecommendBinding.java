/*
 * Binds the item_hobby_recommend layout: a ConstraintLayout root with a MyDraweeView cover and a
 * ShapeTextView type. inflate creates the tree and hands it to bind, which looks up cover and then
 * type. If either is missing, bind throws, naming the first absent ID.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;

public final class ItemHobbyRecommendBinding implements ViewBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final MyDraweeView cover;

  @NonNull
  public final ShapeTextView type;

  public ItemHobbyRecommendBinding(
      @NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull MyDraweeView cover, @NonNull ShapeTextView type) {
    this.rootView = rootView;
    this.cover = cover;
    this.type = type;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHobbyRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHobbyRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the optional addView below does, and it needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_hobby_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHobbyRecommendBinding bind(@NonNull View rootView) {
    // id holds the ID being searched at each step, so the error path reports whichever lookup
    // failed.
    int id;
    missingId: {
      id = R.id.cover;
      MyDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.type;
      // The generic lookup casts to the declared type, so a type view that is not a ShapeTextView
      // throws ClassCastException here instead of the missing-ID error.
      ShapeTextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // Both lookups succeeded, but the root must still be a ConstraintLayout or this cast throws
      // ClassCastException.
      return new ItemHobbyRecommendBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
          cover, type);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
