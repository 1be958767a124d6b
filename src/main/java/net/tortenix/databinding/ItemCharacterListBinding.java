/*
 * Holds typed references to the views of the item_character_list layout, so callers can reach them
 * without repeated lookups. Both inflate overloads create the layout and pass its root to bind.
 * bind resolves six child views by ID in a fixed order and stops at the first one that is absent.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.WrapContentDraweeView;

public final class ItemCharacterListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView characterName;

  @NonNull
  public final WrapContentDraweeView cover;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout list;

  public ItemCharacterListBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull TextView characterName, @NonNull WrapContentDraweeView cover,
      @NonNull TextView groupName, @NonNull View line, @NonNull LinearLayout list) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.characterName = characterName;
    this.cover = cover;
    this.groupName = groupName;
    this.line = line;
    this.list = list;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCharacterListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCharacterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent only supplies matching LayoutParams. Adding the
    // view afterwards means bind receives the item root rather than the parent, which an attaching
    // inflate would return.
    View root = inflater.inflate(R.layout.item_character_list, parent, false);
    // parent must be non-null whenever attachToParent is true, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step sets id before its lookup, so on a miss id names the view that failed. With cover
   * and line both absent, cover is checked first and is the one reported.
   */
  @NonNull
  public static ItemCharacterListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its ID is reported below.
    int id;
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.character_name;
      TextView characterName = ViewBindings.findChildViewById(rootView, id);
      if (characterName == null) {
        break missingId;
      }

      id = R.id.cover;
      WrapContentDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.group_name;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.list;
      LinearLayout list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The root is cast without a check, so bind also requires a ConstraintLayout root.
      return new ItemCharacterListBinding((ConstraintLayout) rootView, barrier, characterName,
          cover, groupName, line, list);
    }
    // Reached only through a break; getResourceName turns the numeric ID into a package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
