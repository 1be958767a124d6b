/*
 * Binds a dialog layout rooted in a ConstraintLayout to a View named line1, an HScrollListPart and
 * a title TextView. bind finds them in that order and throws on the first one missing. The
 * constructor stores all three with the root.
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

import net.tortenix.ui.part.HScrollListPart;

public final class DialogItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View line1;

  @NonNull
  public final HScrollListPart scrollList;

  @NonNull
  public final TextView titleText;

  public DialogItemBinding(@NonNull ConstraintLayout rootView, @NonNull View line1,
      @NonNull HScrollListPart scrollList, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.line1 = line1;
    this.scrollList = scrollList;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the new root for bind. When attachToParent is
    // true, the view is added here and the parent must be non-null.
    View root = inflater.inflate(2131493003, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // R here is the imported androidx.media.R, so line1 resolves through that class.
      View line1 = rootView.findViewById(R.id.line1);
      if (line1 == null) {
        id = R.id.line1;
        break missingId;
      }
      // The found view is assigned straight to HScrollListPart, so the view under this id must be
      // of that type.
      HScrollListPart scrollList = rootView.findViewById(2131296950);
      if (scrollList == null) {
        id = 2131296950;
        break missingId;
      }
      TextView titleText = rootView.findViewById(2131297390);
      if (titleText == null) {
        id = 2131297390;
        break missingId;
      }
      // Reached only when all three lookups succeed. The cast needs the inflated root to be a
      // ConstraintLayout.
      return new DialogItemBinding((ConstraintLayout) rootView, line1, scrollList, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
