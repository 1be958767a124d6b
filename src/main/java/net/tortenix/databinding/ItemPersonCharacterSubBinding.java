/*
 * Binds the four child views of item_person_character_sub (career, cover, name and time texts) to
 * fields, with a ConstraintLayout as root. inflate builds the view tree and always routes it
 * through bind, which finds each child by id and throws on the first one it cannot find.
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

public final class ItemPersonCharacterSubBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView worksCharacterCareer;

  @NonNull
  public final MyDraweeView worksCover;

  @NonNull
  public final TextView worksName;

  @NonNull
  public final TextView worksTime;

  public ItemPersonCharacterSubBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView worksCharacterCareer, @NonNull MyDraweeView worksCover,
      @NonNull TextView worksName, @NonNull TextView worksTime) {
    this.rootView = rootView;
    this.worksCharacterCareer = worksCharacterCareer;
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
  public static ItemPersonCharacterSubBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonCharacterSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_person_character_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonCharacterSubBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so at a break it names the missing view.
    int id;
    missingId: {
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

      // Fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemPersonCharacterSubBinding((ConstraintLayout) rootView, worksCharacterCareer,
          worksCover, worksName, worksTime);
    }
    // Example: with works_name missing, the first two lookups pass and id stays R.id.works_name,
    // so the exception message names it; works_time is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
