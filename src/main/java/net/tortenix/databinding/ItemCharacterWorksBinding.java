/*
 * Holds typed references to the nine child views of the item_character_works layout, plus its
 * ConstraintLayout root. The inflate overloads create the layout and hand the root to bind. bind
 * looks each child up by ID in the same order as the constructor parameters and throws on the
 * first one that is absent, so it never returns an instance with a null field.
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

public final class ItemCharacterWorksBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView characterDuty;

  @NonNull
  public final MyDraweeView cover;

  @NonNull
  public final View line;

  @NonNull
  public final MyDraweeView personCover;

  @NonNull
  public final LinearLayout personList;

  @NonNull
  public final TextView personName;

  @NonNull
  public final TextView worksName;

  @NonNull
  public final TextView worksRelease;

  public ItemCharacterWorksBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull TextView characterDuty, @NonNull MyDraweeView cover, @NonNull View line,
      @NonNull MyDraweeView personCover, @NonNull LinearLayout personList,
      @NonNull TextView personName, @NonNull TextView worksName, @NonNull TextView worksRelease) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.characterDuty = characterDuty;
    this.cover = cover;
    this.line = line;
    this.personCover = personCover;
    this.personList = personList;
    this.personName = personName;
    this.worksName = worksName;
    this.worksRelease = worksRelease;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCharacterWorksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCharacterWorksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the item root; attaching here would
    // return the parent instead and the lookups in bind would start from the wrong view.
    View root = inflater.inflate(R.layout.item_character_works, parent, false);
    // A true flag with a null parent fails on the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works for views inflated elsewhere, as long as every required ID is present under
   * rootView and the root is a ConstraintLayout.
   */
  @NonNull
  public static ItemCharacterWorksBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its ID is reported below.
    int id;
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.character_duty;
      TextView characterDuty = ViewBindings.findChildViewById(rootView, id);
      if (characterDuty == null) {
        break missingId;
      }

      id = R.id.cover;
      MyDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // cover and personCover share the MyDraweeView type but have distinct IDs; a layout carrying
      // only one of them fails either here or at the cover check.
      id = R.id.person_cover;
      MyDraweeView personCover = ViewBindings.findChildViewById(rootView, id);
      if (personCover == null) {
        break missingId;
      }

      id = R.id.person_list;
      LinearLayout personList = ViewBindings.findChildViewById(rootView, id);
      if (personList == null) {
        break missingId;
      }

      id = R.id.person_name;
      TextView personName = ViewBindings.findChildViewById(rootView, id);
      if (personName == null) {
        break missingId;
      }

      id = R.id.works_name;
      TextView worksName = ViewBindings.findChildViewById(rootView, id);
      if (worksName == null) {
        break missingId;
      }

      id = R.id.works_release;
      TextView worksRelease = ViewBindings.findChildViewById(rootView, id);
      if (worksRelease == null) {
        break missingId;
      }

      // The cast is unchecked, so a non-ConstraintLayout root fails with ClassCastException even
      // after all nine lookups succeed.
      return new ItemCharacterWorksBinding((ConstraintLayout) rootView, barrier, characterDuty,
          cover, line, personCover, personList, personName, worksName, worksRelease);
    }
    // id still holds the key that failed; for example, after a missing works_name the message ends
    // in id/works_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
