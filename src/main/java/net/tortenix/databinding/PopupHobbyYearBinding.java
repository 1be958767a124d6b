/*
 * Binds popup_hobby_year: a ConstraintLayout root with clear and confirm TextViews, an EditText
 * for the year, two labels and a FlowTagLayout. inflate builds the tree and defers to bind. bind
 * finds each child by id, treats the root itself as section, and throws a NullPointerException
 * naming the first id it cannot find.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.FlowTagLayout;

public final class PopupHobbyYearBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnClear;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final EditText inputYear;

  @NonNull
  public final TextView labelInput;

  @NonNull
  public final TextView labelSelect;

  @NonNull
  public final FlowTagLayout layoutYear;

  /**
   * Same object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final ConstraintLayout section;

  /**
   * Takes section before layoutYear, the reverse of the field order, and bind passes them in that
   * order.
   */
  public PopupHobbyYearBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnClear,
      @NonNull TextView btnConfirm, @NonNull EditText inputYear, @NonNull TextView labelInput,
      @NonNull TextView labelSelect, @NonNull ConstraintLayout section,
      @NonNull FlowTagLayout layoutYear) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnConfirm = btnConfirm;
    this.inputYear = inputYear;
    this.labelInput = labelInput;
    this.labelSelect = labelSelect;
    this.layoutYear = layoutYear;
    this.section = section;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupHobbyYearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params; attaching is done by hand below, so attachToParent true
   * needs a non-null parent.
   */
  @NonNull
  public static PopupHobbyYearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_hobby_year, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupHobbyYearBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      id = R.id.btn_clear;
      TextView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.input_year;
      EditText inputYear = ViewBindings.findChildViewById(rootView, id);
      if (inputYear == null) {
        break missingId;
      }

      id = R.id.label_input;
      TextView labelInput = ViewBindings.findChildViewById(rootView, id);
      if (labelInput == null) {
        break missingId;
      }

      id = R.id.label_select;
      TextView labelSelect = ViewBindings.findChildViewById(rootView, id);
      if (labelSelect == null) {
        break missingId;
      }

      // The cast sits before the layout_year lookup, so a non-ConstraintLayout root fails with
      // ClassCastException even when layout_year is also missing.
      ConstraintLayout section = (ConstraintLayout) rootView;

      id = R.id.layout_year;
      FlowTagLayout layoutYear = ViewBindings.findChildViewById(rootView, id);
      if (layoutYear == null) {
        break missingId;
      }

      // section is passed twice, as rootView and as section, so both fields hold the same root.
      return new PopupHobbyYearBinding(section, btnClear, btnConfirm, inputYear,
          labelInput, labelSelect, section, layoutYear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
