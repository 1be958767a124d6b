/*
 * Wraps the popup_search_order layout, a LinearLayout holding four TextViews and a plain view, as
 * typed fields. Either inflate overload inflates the layout and passes it to bind, which checks
 * line1, txt_add, txt_default, txt_rating and txt_release in that order. The first id not found is
 * turned into its resource name and thrown as a NullPointerException, so a returned binding has
 * every field set.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;

public final class PopupSearchOrderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View line1;

  @NonNull
  public final TextView txtAdd;

  @NonNull
  public final TextView txtDefault;

  @NonNull
  public final TextView txtRating;

  @NonNull
  public final TextView txtRelease;

  public PopupSearchOrderBinding(@NonNull LinearLayout rootView, @NonNull View line1,
      @NonNull TextView txtAdd, @NonNull TextView txtDefault, @NonNull TextView txtRating,
      @NonNull TextView txtRelease) {
    this.rootView = rootView;
    this.line1 = line1;
    this.txtAdd = txtAdd;
    this.txtDefault = txtDefault;
    this.txtRating = txtRating;
    this.txtRelease = txtRelease;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSearchOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSearchOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so layout params come from parent; with attachToParent true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.popup_search_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSearchOrderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookups stop at the first miss: if txt_default is absent, line1 and txt_add were found and
    // txt_rating and txt_release are never searched.
    missingId: {
      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.txt_add;
      TextView txtAdd = ViewBindings.findChildViewById(rootView, id);
      if (txtAdd == null) {
        break missingId;
      }

      id = R.id.txt_default;
      TextView txtDefault = ViewBindings.findChildViewById(rootView, id);
      if (txtDefault == null) {
        break missingId;
      }

      id = R.id.txt_rating;
      TextView txtRating = ViewBindings.findChildViewById(rootView, id);
      if (txtRating == null) {
        break missingId;
      }

      id = R.id.txt_release;
      TextView txtRelease = ViewBindings.findChildViewById(rootView, id);
      if (txtRelease == null) {
        break missingId;
      }

      // ClassCastException here if the layout's root is not a LinearLayout.
      return new PopupSearchOrderBinding((LinearLayout) rootView, line1, txtAdd, txtDefault,
          txtRating, txtRelease);
    }
    // Builds the message from the id left by the failing lookup, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
