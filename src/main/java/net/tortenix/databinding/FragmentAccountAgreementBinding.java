/*
 * Binds an agreement screen: a ConstraintLayout root containing a button, a checkbox, a
 * NestedScrollView and two TextViews. inflate produces the view tree and hands it to bind. bind
 * resolves the five children one by one and returns a binding holding all of them. On the first id
 * that findViewById cannot resolve, it throws a NullPointerException whose message carries that
 * id's resource name.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.king.zxing.R;

public final class FragmentAccountAgreementBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton agreeButton;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView privacy;

  @NonNull
  public final TextView termsText;

  public FragmentAccountAgreementBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton agreeButton, @NonNull CheckBox checkbox,
      @NonNull NestedScrollView scrollView, @NonNull TextView privacy, @NonNull TextView termsText) {
    this.rootView = rootView;
    this.agreeButton = agreeButton;
    this.checkbox = checkbox;
    this.scrollView = scrollView;
    this.privacy = privacy;
    this.termsText = termsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached so that attachToParent alone decides whether parent receives
    // it; parent is still used for layout params.
    View root = inflater.inflate(2131493051, parent, false);
    // With attachToParent true, parent has to be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountAgreementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById searches rootView and its descendants. The cast expects an AppCompatButton or
      // a subclass, and any other view type under this id throws ClassCastException.
      id = 2131296512;
      AppCompatButton agreeButton = (AppCompatButton) rootView.findViewById(id);
      if (agreeButton == null) {
        break missingId;
      }

      // The checkbox id is taken from the imported com.king.zxing R class, so the layout must
      // declare a view under that id.
      id = R.id.checkbox;
      CheckBox checkbox = (CheckBox) rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = 2131297605;
      NestedScrollView scrollView = (NestedScrollView) rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131298029;
      TextView privacy = (TextView) rootView.findViewById(id);
      if (privacy == null) {
        break missingId;
      }

      id = 2131298104;
      TextView termsText = (TextView) rootView.findViewById(id);
      if (termsText == null) {
        break missingId;
      }

      // Construction is reached only when all five lookups returned non-null views, which is what
      // lets every field carry @NonNull.
      return new FragmentAccountAgreementBinding((ConstraintLayout) rootView, agreeButton, checkbox,
          scrollView, privacy, termsText);
    }
    // Only the first missing id is reported; fixing it and rerunning can reveal the next one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
