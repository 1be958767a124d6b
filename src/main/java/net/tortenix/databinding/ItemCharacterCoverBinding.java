/*
 * Turns the item_character_cover layout into an object holding its ConstraintLayout root and a
 * single WrapContentDraweeView cover. Both inflate overloads end in bind, which throws if cover is
 * absent, so a returned instance always has it set.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.WrapContentDraweeView;

public final class ItemCharacterCoverBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final WrapContentDraweeView cover;

  public ItemCharacterCoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull WrapContentDraweeView cover) {
    this.rootView = rootView;
    this.cover = cover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCharacterCoverBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching. With a null parent the inflater ignores the root's layout_
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCharacterCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the call return the inflated root rather than the parent. Attaching
    // below needs a non-null parent.
    View root = inflater.inflate(R.layout.item_character_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCharacterCoverBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.cover;
      // A view of another class under this id throws ClassCastException at this assignment instead
      // of yielding null.
      WrapContentDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      return new ItemCharacterCoverBinding((ConstraintLayout) rootView, cover);
    }
    // There is only one lookup, so a failure always names id/cover in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
