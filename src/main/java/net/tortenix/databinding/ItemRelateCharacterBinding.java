/*
 * Binds the item_relate_character layout's ConstraintLayout root to six children: a character name
 * and cover plus four views prefixed "works" for character, cover, name and time. inflate creates
 * the root without attaching it, optionally adds it to a parent, then delegates to bind. bind
 * resolves the children by ID and throws NullPointerException naming the first absent one.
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

public final class ItemRelateCharacterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView characterName;

  @NonNull
  public final MyDraweeView cover;

  @NonNull
  public final TextView worksCharacter;

  @NonNull
  public final MyDraweeView worksCover;

  @NonNull
  public final TextView worksName;

  @NonNull
  public final TextView worksTime;

  /**
   * cover and worksCover share the MyDraweeView type, and the four TextViews share theirs, so each
   * argument must match its position, not just its type.
   */
  public ItemRelateCharacterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView characterName, @NonNull MyDraweeView cover,
      @NonNull TextView worksCharacter, @NonNull MyDraweeView worksCover,
      @NonNull TextView worksName, @NonNull TextView worksTime) {
    this.rootView = rootView;
    this.characterName = characterName;
    this.cover = cover;
    this.worksCharacter = worksCharacter;
    this.worksCover = worksCover;
    this.worksName = worksName;
    this.worksTime = worksTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRelateCharacterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_* attributes get no LayoutParams from a container.
    // Pass the parent through the three-argument form when one exists.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRelateCharacterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_relate_character, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRelateCharacterBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Searches run in field order, so with both works_cover and works_time absent, works_cover is
    // the ID in the message. A present view of the wrong class throws ClassCastException at its
    // assignment instead of breaking here.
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

      id = R.id.works_character;
      TextView worksCharacter = ViewBindings.findChildViewById(rootView, id);
      if (worksCharacter == null) {
        break missingId;
      }

      id = R.id.works_cover;
      MyDraweeView worksCover = ViewBindings.findChildViewById(rootView, id);
      if (worksCover == null) {
        break missingId;
      }

      id = R.id.works_name;
      TextView worksName = ViewBindings.findChildViewById(rootView, id);
      if (worksName == null) {
        break missingId;
      }

      id = R.id.works_time;
      TextView worksTime = ViewBindings.findChildViewById(rootView, id);
      if (worksTime == null) {
        break missingId;
      }

      // Runs only when all six lookups succeeded. The ConstraintLayout cast happens here, after
      // every search.
      return new ItemRelateCharacterBinding((ConstraintLayout) rootView, characterName, cover,
          worksCharacter, worksCover, worksName, worksTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
