/*
 * Binds a form layout: a ConstraintLayout root with an AppCompatButton and an EditText. inflate
 * creates the tree and calls bind. bind resolves both children, and if either cannot be found it
 * throws a NullPointerException naming that id instead of returning.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentAccountReasonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton cancelSubmit;

  @NonNull
  public final EditText whyCancel;

  public FragmentAccountReasonBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton cancelSubmit, @NonNull EditText whyCancel) {
    this.rootView = rootView;
    this.cancelSubmit = cancelSubmit;
    this.whyCancel = whyCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent but left unattached; the flag below decides whether
    // parent gets it.
    View root = inflater.inflate(2131493054, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountReasonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The button is looked up before the text field, so if both are absent the error names the
      // button's id.
      id = 2131296512;
      AppCompatButton cancelSubmit = (AppCompatButton) rootView.findViewById(id);
      if (cancelSubmit == null) {
        break missingId;
      }

      id = 2131296772;
      // The cast fails with ClassCastException if the view under this id is not an EditText or a
      // subclass.
      EditText whyCancel = (EditText) rootView.findViewById(id);
      if (whyCancel == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout at the top of the layout.
      return new FragmentAccountReasonBinding((ConstraintLayout) rootView, cancelSubmit, whyCancel);
    }
    // The id left by the failed lookup is turned into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
