/*
 * Turns the item_block layout into an object holding its root and five child views. Both inflate
 * overloads end in bind. bind looks the children up by id in a fixed order, from block_time
 * through user_name, and throws on the first one that is absent, so every field of a returned
 * instance is set.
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

public final class ItemBlockBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView blockTime;

  /**
   * Typed as a plain View, so bind accepts a view of any class under this id.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final TextView removeBlock;

  @NonNull
  public final MyDraweeView userHeader;

  @NonNull
  public final TextView userName;

  public ItemBlockBinding(@NonNull ConstraintLayout rootView, @NonNull TextView blockTime,
      @NonNull View line1, @NonNull TextView removeBlock, @NonNull MyDraweeView userHeader,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.blockTime = blockTime;
    this.line1 = line1;
    this.removeBlock = removeBlock;
    this.userHeader = userHeader;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching. With a null parent the inflater ignores the root's layout_
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false, so the call returns the layout root rather than the parent; attaching is done
    // on the next lines instead.
    View root = inflater.inflate(R.layout.item_block, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlockBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.block_time;
      // The lookup is generic, so a view of another class under block_time throws
      // ClassCastException at this assignment.
      TextView blockTime = ViewBindings.findChildViewById(rootView, id);
      if (blockTime == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.remove_block;
      TextView removeBlock = ViewBindings.findChildViewById(rootView, id);
      if (removeBlock == null) {
        break missingId;
      }

      id = R.id.user_header;
      MyDraweeView userHeader = ViewBindings.findChildViewById(rootView, id);
      if (userHeader == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Reached only once all five lookups succeed. The cast throws ClassCastException for a root
      // that is not a ConstraintLayout.
      return new ItemBlockBinding((ConstraintLayout) rootView, blockTime, line1, removeBlock,
          userHeader, userName);
    }
    // id holds the lookup that failed: if the first four views are found but user_name is absent,
    // the message ends in id/user_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
