/*
 * Gives typed access to the six required children of the item_works_character layout: three text
 * views, two MyDraweeView images and a ShapeTextView. Callers either inflate the layout,
 * optionally adding it to a parent, or pass an already inflated root to bind. Both routes end in
 * bind, which resolves every child by id before it constructs the instance. The first child that
 * cannot be found aborts the whole bind with a NullPointerException, so no partly filled binding
 * is returned.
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

import com.hjq.shape.view.ShapeTextView;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;

public final class ItemWorksCharacterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView characterName;

  @NonNull
  public final MyDraweeView cover;

  @NonNull
  public final ShapeTextView imageName;

  @NonNull
  public final MyDraweeView personCover;

  @NonNull
  public final TextView personName;

  @NonNull
  public final TextView personType;

  /**
   * Stores the given views as they are, without checking them. bind is the path that verifies each
   * one exists.
   */
  public ItemWorksCharacterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView characterName, @NonNull MyDraweeView cover,
      @NonNull ShapeTextView imageName, @NonNull MyDraweeView personCover,
      @NonNull TextView personName, @NonNull TextView personType) {
    this.rootView = rootView;
    this.characterName = characterName;
    this.cover = cover;
    this.imageName = imageName;
    this.personCover = personCover;
    this.personName = personName;
    this.personType = personType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorksCharacterBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the new root gets no layout params from a parent and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorksCharacterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_works_character, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorksCharacterBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order character_name, cover, image_name, person_cover, person_name,
    // person_type. id is reassigned before each one, so a break reports exactly the child that
    // failed.
    missingId: {
      id = R.id.character_name;
      TextView characterName = ViewBindings.findChildViewById(rootView, id);
      if (characterName == null) {
        break missingId;
      }

      id = R.id.cover;
      MyDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.image_name;
      ShapeTextView imageName = ViewBindings.findChildViewById(rootView, id);
      if (imageName == null) {
        break missingId;
      }

      id = R.id.person_cover;
      MyDraweeView personCover = ViewBindings.findChildViewById(rootView, id);
      if (personCover == null) {
        break missingId;
      }

      id = R.id.person_name;
      TextView personName = ViewBindings.findChildViewById(rootView, id);
      if (personName == null) {
        break missingId;
      }

      id = R.id.person_type;
      TextView personType = ViewBindings.findChildViewById(rootView, id);
      if (personType == null) {
        break missingId;
      }

      return new ItemWorksCharacterBinding((ConstraintLayout) rootView, characterName, cover,
          imageName, personCover, personName, personType);
    }
    // Runs only after a break. A root missing both cover and person_type reports cover, since
    // cover is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
