/*
 * Binds the item_shield_hobby layout: a cover image, hobbyName text, a plain View line1 and
 * removeShield text under a ConstraintLayout root. Callers get a binding from inflate, which
 * builds the tree and calls bind, or from bind on a tree they already hold. bind checks the four
 * children in order and throws on the first absent one, naming its id.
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
import net.tortenix.ui.widget.WrapContentDraweeView;

public final class ItemShieldHobbyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final WrapContentDraweeView cover;

  @NonNull
  public final TextView hobbyName;

  /**
   * Resolved only by id and stored as a base View; bind imposes no narrower type on it.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final TextView removeShield;

  public ItemShieldHobbyBinding(@NonNull ConstraintLayout rootView,
      @NonNull WrapContentDraweeView cover, @NonNull TextView hobbyName, @NonNull View line1,
      @NonNull TextView removeShield) {
    this.rootView = rootView;
    this.cover = cover;
    this.hobbyName = hobbyName;
    this.line1 = line1;
    this.removeShield = removeShield;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShieldHobbyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShieldHobbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the new item root because attaching is never requested from the inflater; the
    // optional addView below puts it into parent afterwards.
    View root = inflater.inflate(R.layout.item_shield_hobby, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShieldHobbyBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed check share one throw: each break leaves id at the
    // failing view's id, and full success returns from inside the block.
    missingId: {
      id = R.id.cover;
      WrapContentDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.hobby_name;
      TextView hobbyName = ViewBindings.findChildViewById(rootView, id);
      if (hobbyName == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.remove_shield;
      TextView removeShield = ViewBindings.findChildViewById(rootView, id);
      if (removeShield == null) {
        break missingId;
      }

      // Casting rootView here means a non-ConstraintLayout root throws ClassCastException even
      // after all four children were found.
      return new ItemShieldHobbyBinding((ConstraintLayout) rootView, cover, hobbyName, line1,
          removeShield);
    }
    // With hobby_name missing, for example, id holds R.id.hobby_name and the message ends with
    // that entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
