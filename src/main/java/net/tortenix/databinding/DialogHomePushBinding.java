/*
 * Binds a dialog layout rooted in a ConstraintLayout that holds a Barrier, four text views, a
 * MyDraweeView and a plain View named line1. bind looks them up in order, mixing numeric ids with
 * ids from library R classes. It then either hands them to the constructor or throws with the name
 * of the first missing view.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.R;

import net.tortenix.ui.widget.MyDraweeView;

public final class DialogHomePushBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MyDraweeView imageView;

  @NonNull
  public final View line1;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textFourth;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  /**
   * Parameter order follows the lookup order in bind, not the field order, so positional arguments
   * must match bind's call.
   */
  public DialogHomePushBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull TextView textFirst, @NonNull TextView textSecond, @NonNull TextView textThird,
      @NonNull MyDraweeView imageView, @NonNull View line1, @NonNull TextView textFourth) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.line1 = line1;
    this.textFirst = textFirst;
    this.textFourth = textFourth;
    this.textSecond = textSecond;
    this.textThird = textThird;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHomePushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout root, and adds it to the parent
    // afterwards only when asked, which requires a non-null parent.
    View root = inflater.inflate(2131493001, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomePushBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The Barrier is the first lookup, and its id comes from the imported Material R class.
      Barrier barrier = rootView.findViewById(R.id.barrier);
      if (barrier == null) {
        id = R.id.barrier;
        break missingId;
      }
      TextView textFirst = rootView.findViewById(2131296463);
      if (textFirst == null) {
        id = 2131296463;
        break missingId;
      }
      TextView textSecond = rootView.findViewById(2131296500);
      if (textSecond == null) {
        id = 2131296500;
        break missingId;
      }
      // This lookup and the two that follow use fully qualified R classes from other libraries,
      // because only one R can be imported by its simple name.
      TextView textThird = rootView.findViewById(androidx.preference.R.id.content);
      if (textThird == null) {
        id = androidx.preference.R.id.content;
        break missingId;
      }
      MyDraweeView imageView = rootView.findViewById(2131296582);
      if (imageView == null) {
        id = 2131296582;
        break missingId;
      }
      // line1 is typed as a plain View, so a view of any type under this id satisfies the lookup.
      View line1 = rootView.findViewById(androidx.media.R.id.line1);
      if (line1 == null) {
        id = androidx.media.R.id.line1;
        break missingId;
      }
      TextView textFourth = rootView.findViewById(androidx.media.R.id.title);
      if (textFourth == null) {
        id = androidx.media.R.id.title;
        break missingId;
      }
      return new DialogHomePushBinding((ConstraintLayout) rootView, barrier, textFirst,
          textSecond, textThird, imageView, line1, textFourth);
    }
    // getResourceName maps the id to a package:type/entry string, so a missing title view yields a
    // message ending in its id/title entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
