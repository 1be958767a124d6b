/*
 * Gives typed access to a screen layout's root and one text view, after checking that four
 * required views exist. inflate builds the layout from a fixed resource id and passes it to bind.
 * bind looks up an action bar subtree, a text view, an image and a second text view in that order,
 * and throws on the first one that is absent. Callers reach the root and textView through fields.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.king.zxing.R;

public final class ActivityIntegralMallBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView textView;

  public ActivityIntegralMallBinding(@NonNull ConstraintLayout root,
      @NonNull PartActionbarBinding actionBar, @NonNull TextView textView,
      @NonNull ImageView imageView, @NonNull TextView textSecond) {
    this.root = root;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityIntegralMallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false defers attachment to the check below, so the returned binding always wraps the
    // inflated view.
    View root = inflater.inflate(2131492939, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntegralMallBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null lookup breaks out here with id set to that view's id, which the code after the block
    // reports by name.
    missingId: {
      id = 2131296319;
      View actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(actionBar);

      id = 2131296491;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = 2131297784;
      TextView textSecond = rootView.findViewById(id);
      if (textSecond == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new ActivityIntegralMallBinding((ConstraintLayout) rootView, binding_actionBar,
          textView, image, textSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
