/*
 * Binds one item layout with a ConstraintLayout root to typed fields for its text views, two
 * MyDraweeView images and a plain View named line. inflate creates the layout from a fixed
 * resource id and passes it to bind. bind looks up eight required children in a fixed order and
 * throws a NullPointerException naming the first one that is absent. Because inflate takes a
 * parent and an attach flag, it can create item views that take layout parameters from a container
 * without being attached to it.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media.R;
import androidx.viewbinding.ViewBinding;

import net.tortenix.ui.widget.MyDraweeView;

public final class ItemSaleCalendarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final MyDraweeView imageFirst;

  @NonNull
  public final MyDraweeView imageSecond;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  @NonNull
  public final TextView textFourth;

  /**
   * This field is typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView textFifth;

  public ItemSaleCalendarBinding(@NonNull ConstraintLayout root, @NonNull TextView textFirst,
      @NonNull MyDraweeView imageFirst, @NonNull MyDraweeView imageSecond,
      @NonNull TextView textSecond, @NonNull TextView textThird, @NonNull TextView textFourth,
      @NonNull View line, @NonNull TextView textFifth) {
    this.root = root;
    this.textFirst = textFirst;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.textFourth = textFourth;
    this.line = line;
    this.textFifth = textFifth;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemSaleCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent provide layout parameters while leaving
    // attachment to the caller's choice.
    View root = inflater.inflate(2131493176, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSaleCalendarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order; the first null breaks out with id naming that view, and the
    // views after it are not checked.
    missingId: {
      id = 2131296611;
      TextView textFirst = rootView.findViewById(id);
      if (textFirst == null) {
        break missingId;
      }

      id = 2131296633;
      MyDraweeView imageFirst = rootView.findViewById(id);
      if (imageFirst == null) {
        break missingId;
      }

      id = 2131296663;
      MyDraweeView imageSecond = rootView.findViewById(id);
      if (imageSecond == null) {
        break missingId;
      }

      id = 2131296682;
      TextView textSecond = rootView.findViewById(id);
      if (textSecond == null) {
        break missingId;
      }

      id = 2131297019;
      TextView textThird = rootView.findViewById(id);
      if (textThird == null) {
        break missingId;
      }

      id = 2131297020;
      TextView textFourth = rootView.findViewById(id);
      if (textFourth == null) {
        break missingId;
      }

      // This id comes from an imported R class, while the others are numeric literals;
      // findViewById only compares the integer, so either form matches as long as the layout uses
      // that id.
      id = R.id.line1;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = 2131297226;
      TextView textFifth = rootView.findViewById(id);
      if (textFifth == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ItemSaleCalendarBinding((ConstraintLayout) rootView, textFirst, imageFirst,
          imageSecond, textSecond, textThird, textFourth, line, textFifth);
    }
    // This point is reached only by a break, so id holds the id of the absent view here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
