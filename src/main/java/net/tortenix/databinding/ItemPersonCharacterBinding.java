/*
 * Gives direct field access to the nine views of the item_person_character layout, so callers do
 * not search the view tree each time. Both inflate overloads build the layout and pass its root to
 * bind. bind looks up each view by id in declaration order and hands them, with the root, to the
 * constructor. bind can also wrap a view of this layout that was inflated elsewhere.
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
import net.tortenix.ui.widget.MyDraweeView;

public final class ItemPersonCharacterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * bind requires this view like every other one, so a layout without the barrier id fails to
   * bind.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView characterName;

  @NonNull
  public final TextView characterNickname;

  @NonNull
  public final MyDraweeView cover;

  @NonNull
  public final TextView worksCharacterCareer;

  @NonNull
  public final MyDraweeView worksCover;

  @NonNull
  public final LinearLayout worksList;

  @NonNull
  public final TextView worksName;

  @NonNull
  public final TextView worksTime;

  public ItemPersonCharacterBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull TextView characterName, @NonNull TextView characterNickname,
      @NonNull MyDraweeView cover, @NonNull TextView worksCharacterCareer,
      @NonNull MyDraweeView worksCover, @NonNull LinearLayout worksList,
      @NonNull TextView worksName, @NonNull TextView worksTime) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.characterName = characterName;
    this.characterNickname = characterNickname;
    this.cover = cover;
    this.worksCharacterCareer = worksCharacterCareer;
    this.worksCover = worksCover;
    this.worksList = worksList;
    this.worksName = worksName;
    this.worksTime = worksTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root passed to the constructor, which is the inflated layout root when the
    // object comes from inflate or bind.
    return rootView;
  }

  @NonNull
  public static ItemPersonCharacterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonCharacterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater uses parent only to build layout params for root.
    // Attaching is done by the addView below, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_person_character, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonCharacterBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it holds the id of the first view that was
    // not found.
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

      id = R.id.character_nickname;
      TextView characterNickname = ViewBindings.findChildViewById(rootView, id);
      if (characterNickname == null) {
        break missingId;
      }

      id = R.id.cover;
      MyDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.works_character_career;
      TextView worksCharacterCareer = ViewBindings.findChildViewById(rootView, id);
      if (worksCharacterCareer == null) {
        break missingId;
      }

      id = R.id.works_cover;
      MyDraweeView worksCover = ViewBindings.findChildViewById(rootView, id);
      if (worksCover == null) {
        break missingId;
      }

      id = R.id.works_list;
      LinearLayout worksList = ViewBindings.findChildViewById(rootView, id);
      if (worksList == null) {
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

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemPersonCharacterBinding((ConstraintLayout) rootView, barrier, characterName,
          characterNickname, cover, worksCharacterCareer, worksCover, worksList, worksName,
          worksTime);
    }
    // Example: if works_list is absent, the lookups from barrier through works_cover succeed and
    // id is left at R.id.works_list. The message then names that resource, and works_name and
    // works_time are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
