/*
 * Binds the popup_hobby_list_filter layout: a ConstraintLayout root with btnClear and btnConfirm
 * TextViews, four label TextViews, four FlowTagLayouts and a divider view. inflate builds the tree
 * and passes its root to bind. bind looks up all eleven children in a fixed order and hands them
 * to the constructor in that same order. The first child that cannot be found ends the lookup, and
 * its id is turned into a resource name for the NullPointerException message.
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
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.FlowTagLayout;

public final class PopupHobbyListFilterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as TextView, so the layout's btn_clear view must be a TextView or subclass, or assigning
   * the lookup result throws ClassCastException.
   */
  @NonNull
  public final TextView btnClear;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView labelR18;

  @NonNull
  public final TextView labelScale;

  @NonNull
  public final TextView labelSex;

  @NonNull
  public final TextView labelSpecs;

  @NonNull
  public final FlowTagLayout layoutR18;

  @NonNull
  public final FlowTagLayout layoutScale;

  @NonNull
  public final FlowTagLayout layoutSex;

  @NonNull
  public final FlowTagLayout layoutSpecs;

  @NonNull
  public final View line1;

  /**
   * Arguments are positional, so swapping two TextViews such as labelScale and labelSex would
   * compile but bind the wrong views.
   */
  public PopupHobbyListFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnClear, @NonNull TextView btnConfirm, @NonNull TextView labelR18,
      @NonNull TextView labelScale, @NonNull TextView labelSex, @NonNull TextView labelSpecs,
      @NonNull FlowTagLayout layoutR18, @NonNull FlowTagLayout layoutScale,
      @NonNull FlowTagLayout layoutSex, @NonNull FlowTagLayout layoutSpecs, @NonNull View line1) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnConfirm = btnConfirm;
    this.labelR18 = labelR18;
    this.labelScale = labelScale;
    this.labelSex = labelSex;
    this.labelSpecs = labelSpecs;
    this.layoutR18 = layoutR18;
    this.layoutScale = layoutScale;
    this.layoutSex = layoutSex;
    this.layoutSpecs = layoutSpecs;
    this.line1 = line1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupHobbyListFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with parent only for layout params, then attaches by hand, so attachToParent true
   * needs a non-null parent.
   */
  @NonNull
  public static PopupHobbyListFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_hobby_list_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupHobbyListFilterBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several are missing. With both btn_confirm
      // and line1 absent, the error names btn_confirm.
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

      id = R.id.label_r18;
      TextView labelR18 = ViewBindings.findChildViewById(rootView, id);
      if (labelR18 == null) {
        break missingId;
      }

      id = R.id.label_scale;
      TextView labelScale = ViewBindings.findChildViewById(rootView, id);
      if (labelScale == null) {
        break missingId;
      }

      id = R.id.label_sex;
      TextView labelSex = ViewBindings.findChildViewById(rootView, id);
      if (labelSex == null) {
        break missingId;
      }

      id = R.id.label_specs;
      TextView labelSpecs = ViewBindings.findChildViewById(rootView, id);
      if (labelSpecs == null) {
        break missingId;
      }

      id = R.id.layout_r18;
      FlowTagLayout layoutR18 = ViewBindings.findChildViewById(rootView, id);
      if (layoutR18 == null) {
        break missingId;
      }

      id = R.id.layout_scale;
      FlowTagLayout layoutScale = ViewBindings.findChildViewById(rootView, id);
      if (layoutScale == null) {
        break missingId;
      }

      id = R.id.layout_sex;
      FlowTagLayout layoutSex = ViewBindings.findChildViewById(rootView, id);
      if (layoutSex == null) {
        break missingId;
      }

      id = R.id.layout_specs;
      FlowTagLayout layoutSpecs = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpecs == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      // The root cast runs only after all eleven lookups succeed, and a non-ConstraintLayout root
      // throws ClassCastException here.
      return new PopupHobbyListFilterBinding((ConstraintLayout) rootView, btnClear, btnConfirm,
          labelR18, labelScale, labelSex, labelSpecs, layoutR18, layoutScale, layoutSex,
          layoutSpecs, line1);
    }
    // id still holds the failed lookup, so getResourceName gives a name such as
    // package:id/label_sex for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
