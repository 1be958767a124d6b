/*
 * Binds the dialog_search_choose layout: three ChooseFlowLayout tag groups, a ConstraintLayout,
 * and reset and sure TextViews under a LinearLayout root. inflate always finishes in bind, which
 * looks up the six children in a fixed order. bind returns a holder only when all six exist and
 * otherwise throws on the first absent id. The fields are final, so each holder stays tied to the
 * one tree it was built from.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.ui.widget.ChooseFlowLayout;

import net.tortenix.R;

public final class DialogSearchChooseBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ChooseFlowLayout categoryTag;

  @NonNull
  public final ChooseFlowLayout companyTag;

  @NonNull
  public final ConstraintLayout layoutChoose;

  @NonNull
  public final ChooseFlowLayout releaseYearTag;

  @NonNull
  public final TextView reset;

  @NonNull
  public final TextView sure;

  private DialogSearchChooseBinding(@NonNull LinearLayout rootView, @NonNull ChooseFlowLayout categoryTag, @NonNull ChooseFlowLayout companyTag, @NonNull ConstraintLayout layoutChoose, @NonNull ChooseFlowLayout releaseYearTag, @NonNull TextView reset, @NonNull TextView sure) {
    this.rootView = rootView;
    this.categoryTag = categoryTag;
    this.companyTag = companyTag;
    this.layoutChoose = layoutChoose;
    this.releaseYearTag = releaseYearTag;
    this.reset = reset;
    this.sure = sure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSearchChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSearchChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater never attaches; the addView below does it instead, so the
    // return value stays the layout root.
    View root = inflater.inflate(R.layout.dialog_search_choose, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchChooseBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run category_tag, company_tag, layout_choose, release_year_tag, reset, sure; the
    // first null breaks out with id still set to that entry.
    missingId: {
      id = R.id.category_tag;
      ChooseFlowLayout categoryTag = ViewBindings.findChildViewById(rootView, id);
      if (categoryTag == null) {
        break missingId;
      }

      id = R.id.company_tag;
      ChooseFlowLayout companyTag = ViewBindings.findChildViewById(rootView, id);
      if (companyTag == null) {
        break missingId;
      }

      id = R.id.layout_choose;
      ConstraintLayout layoutChoose = ViewBindings.findChildViewById(rootView, id);
      if (layoutChoose == null) {
        break missingId;
      }

      id = R.id.release_year_tag;
      ChooseFlowLayout releaseYearTag = ViewBindings.findChildViewById(rootView, id);
      if (releaseYearTag == null) {
        break missingId;
      }

      id = R.id.reset;
      TextView reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.sure;
      TextView sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout; otherwise the cast throws
      // ClassCastException.
      return new DialogSearchChooseBinding((LinearLayout) rootView, categoryTag, companyTag, layoutChoose, releaseYearTag, reset, sure);
    }
    // Converts the failing id to its resource name so the exception identifies the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
