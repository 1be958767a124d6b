/*
 * Binds a screen whose ConstraintLayout root is the only view the binding exposes, through both
 * the rootView field and getRoot. bind still requires four TextViews to exist under rootView, and
 * checks them in order before constructing. A layout missing any of them makes bind throw a
 * NullPointerException naming the first absent id rather than returning a binding.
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

public final class FragmentAccountCancellationFinishBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public FragmentAccountCancellationFinishBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView confirmInfo, @NonNull TextView introduce, @NonNull TextView title,
      @NonNull TextView whyInfo) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountCancellationFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but not attaching applies parent's layout params; the attach step is
    // left to the flag.
    View root = inflater.inflate(2131493053, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountCancellationFinishBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The four lookups run in sequence; the first null result breaks out with id set to that
      // view's id.
      id = 2131297825;
      TextView confirmInfo = (TextView) rootView.findViewById(id);
      if (confirmInfo == null) {
        break missingId;
      }

      id = 2131297826;
      TextView introduce = (TextView) rootView.findViewById(id);
      if (introduce == null) {
        break missingId;
      }

      id = 2131297827;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = 2131298104;
      TextView whyInfo = (TextView) rootView.findViewById(id);
      if (whyInfo == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds. The cast requires the layout root to be a
      // ConstraintLayout, and another root type throws ClassCastException.
      return new FragmentAccountCancellationFinishBinding((ConstraintLayout) rootView, confirmInfo,
          introduce, title, whyInfo);
    }
    // getResourceName converts the numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
