/*
 * Exposes the cover image and the two hobby text views of item_person_hobby as fields, rooted in a
 * ConstraintLayout. Both inflate overloads end in bind, which checks the three ids in order and
 * builds the object only when all of them are found.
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

public final class ItemPersonHobbyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MyDraweeView cover;

  @NonNull
  public final TextView hobbyName;

  @NonNull
  public final TextView hobbyNickname;

  public ItemPersonHobbyBinding(@NonNull ConstraintLayout rootView, @NonNull MyDraweeView cover,
      @NonNull TextView hobbyName, @NonNull TextView hobbyNickname) {
    this.rootView = rootView;
    this.cover = cover;
    this.hobbyName = hobbyName;
    this.hobbyNickname = hobbyNickname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonHobbyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonHobbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params, and addView does the attaching. A null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_person_hobby, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonHobbyBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the failure path can report it.
    int id;
    missingId: {
      id = R.id.cover;
      MyDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.hobby_name;
      TextView hobbyName = ViewBindings.findChildViewById(rootView, id);
      if (hobbyName == null) {
        break missingId;
      }

      id = R.id.hobby_nickname;
      TextView hobbyNickname = ViewBindings.findChildViewById(rootView, id);
      if (hobbyNickname == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root, matching the field type.
      return new ItemPersonHobbyBinding((ConstraintLayout) rootView, cover, hobbyName,
          hobbyNickname);
    }
    // Example: if cover is absent, the first check breaks with id at R.id.cover, so neither text
    // view is looked up and the message names cover.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
