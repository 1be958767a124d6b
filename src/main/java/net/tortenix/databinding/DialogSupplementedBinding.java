/*
 * Binds the dialog_supplemented layout: a root ConstraintLayout with a plain View, a
 * MoneyListLayout and two TextViews. inflate creates the view tree and passes its root to bind.
 * bind resolves the four children one after another, and the first null result ends the search
 * with an exception naming that id. On success the holder keeps direct references, so callers
 * reach each child without further lookups.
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
import net.tortenix.ui.part.MoneyListLayout;

public final class DialogSupplementedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Held only as a plain View, so only base View methods are available on it without a cast.
   */
  @NonNull
  public final View line2;

  /**
   * The one custom-typed child here. The lookup relies on the layout element under money_list
   * being a MoneyListLayout.
   */
  @NonNull
  public final MoneyListLayout moneyList;

  @NonNull
  public final TextView textCancel;

  @NonNull
  public final TextView title;

  public DialogSupplementedBinding(@NonNull ConstraintLayout rootView, @NonNull View line2,
      @NonNull MoneyListLayout moneyList, @NonNull TextView textCancel, @NonNull TextView title) {
    this.rootView = rootView;
    this.line2 = line2;
    this.moneyList = moneyList;
    this.textCancel = textCancel;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSupplementedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSupplementedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so that bind receives the layout's own top view. When
    // attachToParent is true it is added to parent afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_supplemented, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSupplementedBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each step sets id before its lookup, so a break leaves id on the failing view. If line2 and
    // money_list resolve but text_cancel does not, the error names text_cancel and title is never
    // searched.
    missingId: {
      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.money_list;
      MoneyListLayout moneyList = ViewBindings.findChildViewById(rootView, id);
      if (moneyList == null) {
        break missingId;
      }

      id = R.id.text_cancel;
      TextView textCancel = ViewBindings.findChildViewById(rootView, id);
      if (textCancel == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This is reached only with all four children found. The root must be a ConstraintLayout, or
      // the cast throws.
      return new DialogSupplementedBinding((ConstraintLayout) rootView, line2, moneyList,
          textCancel, title);
    }
    // The name is resolved from the stored id at failure time, and it includes package, type and
    // entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
