/*
 * Binds a dialog layout whose ConstraintLayout root holds a title, two plain Views and seven more
 * TextViews. inflate creates the tree and defers to bind. bind looks up the ten children in a
 * fixed order and either builds the binding with all of them or throws on the first one missing.
 * Every field is final and set once in the constructor, so the references do not change for the
 * life of the binding.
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

public final class DialogSecondHandReportBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView tvOne;

  @NonNull
  public final TextView tvTwo;

  @NonNull
  public final TextView tvThree;

  @NonNull
  public final TextView tvFour;

  @NonNull
  public final TextView tvFive;

  @NonNull
  public final TextView tvSix;

  @NonNull
  public final TextView value;

  public DialogSecondHandReportBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title,
      @NonNull View line1, @NonNull View line2, @NonNull TextView tvOne,
      @NonNull TextView tvTwo, @NonNull TextView tvThree, @NonNull TextView tvFour,
      @NonNull TextView tvFive, @NonNull TextView tvSix, @NonNull TextView value) {
    this.rootView = rootView;
    this.title = title;
    this.line1 = line1;
    this.line2 = line2;
    this.tvOne = tvOne;
    this.tvTwo = tvTwo;
    this.tvThree = tvThree;
    this.tvFour = tvFour;
    this.tvFive = tvFive;
    this.tvSix = tvSix;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSecondHandReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params taken from parent
    // without adding it yet.
    View root = inflater.inflate(2131493041, parent, false);
    // A true flag with a null parent fails here with a NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSecondHandReportBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run title, line1, line2, tvOne through tvSix, then value. If both tvTwo and value
    // were absent, only tvTwo's id would reach the exception, because the first miss stops the
    // search.
    missingId: {
      id = 2131296566;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // This id comes from the imported androidx.media R class rather than a numeric literal. It
      // is still searched for inside rootView like the others, so the layout must contain a view
      // with that id.
      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = 2131297188;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = 2131297550;
      TextView tvOne = (TextView) rootView.findViewById(id);
      if (tvOne == null) {
        break missingId;
      }

      id = 2131297551;
      TextView tvTwo = (TextView) rootView.findViewById(id);
      if (tvTwo == null) {
        break missingId;
      }

      id = 2131297552;
      TextView tvThree = (TextView) rootView.findViewById(id);
      if (tvThree == null) {
        break missingId;
      }

      id = 2131297553;
      TextView tvFour = (TextView) rootView.findViewById(id);
      if (tvFour == null) {
        break missingId;
      }

      id = 2131297554;
      TextView tvFive = (TextView) rootView.findViewById(id);
      if (tvFive == null) {
        break missingId;
      }

      id = 2131297555;
      TextView tvSix = (TextView) rootView.findViewById(id);
      if (tvSix == null) {
        break missingId;
      }

      id = 2131297750;
      TextView value = (TextView) rootView.findViewById(id);
      if (value == null) {
        break missingId;
      }

      // The cast runs only after all ten lookups succeed and needs the layout root to be a
      // ConstraintLayout; any other root type makes bind throw ClassCastException instead.
      return new DialogSecondHandReportBinding((ConstraintLayout) rootView, title, line1, line2,
          tvOne, tvTwo, tvThree, tvFour, tvFive, tvSix, value);
    }
    // getResourceName turns the failing int id into its readable package:type/name form for the
    // message; an id unknown to the resources would make this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
