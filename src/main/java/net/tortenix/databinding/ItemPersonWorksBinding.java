/*
 * Binds the duty text, name text and cover image of item_person_works to fields over a
 * ConstraintLayout root. inflate creates the layout and passes the root to bind, which resolves
 * the three ids in order. bind stops at the first missing one and throws with that id's resource
 * name.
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

public final class ItemPersonWorksBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView characterDuty;

  @NonNull
  public final TextView characterName;

  @NonNull
  public final MyDraweeView cover;

  public ItemPersonWorksBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView characterDuty, @NonNull TextView characterName,
      @NonNull MyDraweeView cover) {
    this.rootView = rootView;
    this.characterDuty = characterDuty;
    this.characterName = characterName;
    this.cover = cover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonWorksBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonWorksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params, and addView attaches; attachToParent true therefore
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_person_works, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonWorksBinding bind(@NonNull View rootView) {
    // Set before each lookup, so a break leaves it naming the view that was not found.
    int id;
    missingId: {
      id = R.id.character_duty;
      TextView characterDuty = ViewBindings.findChildViewById(rootView, id);
      if (characterDuty == null) {
        break missingId;
      }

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

      // Reaching here means all three lookups returned non-null views.
      return new ItemPersonWorksBinding((ConstraintLayout) rootView, characterDuty, characterName,
          cover);
    }
    // Example: if character_duty is found but character_name is not, id is R.id.character_name and
    // cover is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
