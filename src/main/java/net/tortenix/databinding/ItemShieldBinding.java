/*
 * Binds the item_shield layout, giving typed access to a divider, a title text, a MyDraweeView
 * image and name and time texts. inflate builds the layout, adds it to parent when asked, then
 * hands the root to bind. bind looks up the five children in order, throws a NullPointerException
 * naming the first absent id, and otherwise wraps them with the root cast to ConstraintLayout.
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

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;

public final class ItemShieldBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound from R.id.line1, so the field name and the layout id differ; a change to that id must be
   * made in bind as well.
   */
  @NonNull
  public final View divider;

  /**
   * Bound from R.id.shieldTitleText, not R.id.titleText, so this field and ItemMenuBinding's
   * titleText rely on different ids.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final MyDraweeView imageView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView timeText;

  public ItemShieldBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull TextView titleText, @NonNull MyDraweeView imageView, @NonNull TextView nameText,
      @NonNull TextView timeText) {
    this.rootView = rootView;
    this.divider = divider;
    this.titleText = titleText;
    this.imageView = imageView;
    this.nameText = nameText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_shield, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShieldBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id set to that view's id.
    int id;
    // Lookups start with line1, so a layout missing both line1 and shieldTitleText reports line1
    // in the exception message.
    missingId: {
      id = R.id.line1;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.shieldTitleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.imageView;
      MyDraweeView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      return new ItemShieldBinding((ConstraintLayout) rootView, divider, titleText, imageView,
          nameText, timeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
