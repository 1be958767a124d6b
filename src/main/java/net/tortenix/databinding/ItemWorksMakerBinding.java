/*
 * Binds the item_works_maker layout: a MyDraweeView cover and text views for person name and works
 * type inside a ConstraintLayout root. inflate builds the tree and passes its root to bind. bind
 * looks up cover, person_name and works_type in turn. It either returns the finished binding or
 * throws a NullPointerException naming the first absent child.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;

public final class ItemWorksMakerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MyDraweeView cover;

  @NonNull
  public final TextView personName;

  @NonNull
  public final TextView worksType;

  public ItemWorksMakerBinding(@NonNull ConstraintLayout rootView, @NonNull MyDraweeView cover,
      @NonNull TextView personName, @NonNull TextView worksType) {
    this.rootView = rootView;
    this.cover = cover;
    this.personName = personName;
    this.worksType = worksType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorksMakerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorksMakerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so when attachToParent is false the root comes back detached but
    // with layout params taken from parent.
    View root = inflater.inflate(R.layout.item_works_maker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorksMakerBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor call and falls through to the throw, with
    // id naming the lookup that returned null.
    missingId: {
      id = R.id.cover;
      MyDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.person_name;
      TextView personName = ViewBindings.findChildViewById(rootView, id);
      if (personName == null) {
        break missingId;
      }

      id = R.id.works_type;
      TextView worksType = ViewBindings.findChildViewById(rootView, id);
      if (worksType == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root passed to bind is not a
      // ConstraintLayout, even when all three children exist.
      return new ItemWorksMakerBinding((ConstraintLayout) rootView, cover, personName, worksType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
