/*
 * Binds a layout rooted in a ConstraintLayout to three text views and two plain Views named line1
 * and line2. bind finds them in the order textFirst, line1, line2, textSecond, textThird and
 * throws on the first one missing. Otherwise the constructor stores all five with the root.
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

public final class DialogMessageListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  /**
   * Parameters follow bind's lookup order, which differs from the order the fields are declared
   * in.
   */
  public DialogMessageListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textFirst, @NonNull View line1, @NonNull View line2,
      @NonNull TextView textSecond, @NonNull TextView textThird) {
    this.rootView = rootView;
    this.line1 = line1;
    this.line2 = line2;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout root rather than the parent. Adding it
    // to the parent afterwards requires a non-null parent.
    View root = inflater.inflate(2131493006, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMessageListBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup stores its id and breaks out, and only a complete set returns from inside.
    // For example, if line2 is absent, id holds its number and the throw below names it.
    missingId: {
      TextView textFirst = rootView.findViewById(2131296579);
      if (textFirst == null) {
        id = 2131296579;
        break missingId;
      }
      View line1 = rootView.findViewById(R.id.line1);
      if (line1 == null) {
        id = R.id.line1;
        break missingId;
      }
      View line2 = rootView.findViewById(2131296940);
      if (line2 == null) {
        id = 2131296940;
        break missingId;
      }
      TextView textSecond = rootView.findViewById(2131297178);
      if (textSecond == null) {
        id = 2131297178;
        break missingId;
      }
      TextView textThird = rootView.findViewById(2131297496);
      if (textThird == null) {
        id = 2131297496;
        break missingId;
      }
      return new DialogMessageListBinding((ConstraintLayout) rootView, textFirst, line1, line2,
          textSecond, textThird);
    }
    // The numeric id becomes a package:type/entry name in the exception message, so the failing
    // view can be identified without looking up the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
