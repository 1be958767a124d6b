/*
 * Binds the dialog_sale_year layout, whose children are two VScrollListPart lists, two
 * FlowTagLayout tag areas and two TextViews. inflate produces the tree and passes it to bind,
 * which resolves the six children in declaration order. The holder is built only if every child is
 * present; otherwise bind throws with the name of the first missing id. All holder fields are
 * final and share one view tree rooted at a LinearLayout.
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

import net.tortenix.ui.part.VScrollListPart;
import net.tortenix.ui.widget.FlowTagLayout;

import net.tortenix.R;

public final class DialogSaleYearBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final VScrollListPart list;

  @NonNull
  public final VScrollListPart menuLayout;

  @NonNull
  public final FlowTagLayout tagLayout;

  @NonNull
  public final TextView textCancel;

  @NonNull
  public final FlowTagLayout yearFlow;

  private DialogSaleYearBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelButton, @NonNull VScrollListPart list, @NonNull VScrollListPart menuLayout, @NonNull FlowTagLayout tagLayout, @NonNull TextView textCancel, @NonNull FlowTagLayout yearFlow) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.list = list;
    this.menuLayout = menuLayout;
    this.tagLayout = tagLayout;
    this.textCancel = textCancel;
    this.yearFlow = yearFlow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSaleYearBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the caller receives a detached tree to place itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSaleYearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return this layout's root; when attachToParent is true the
    // view is added below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_sale_year, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSaleYearBinding bind(@NonNull View rootView) {
    int id;
    // id always names the lookup in progress, so a break carries the failing id; if only the last
    // child is missing, that is year_flow.
    missingId: {
      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.list;
      // Assigning to the VScrollListPart type casts the found view, so a different view type under
      // R.id.list fails with ClassCastException.
      VScrollListPart list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.menu_layout;
      VScrollListPart menuLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuLayout == null) {
        break missingId;
      }

      id = R.id.tag_layout;
      FlowTagLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.text_cancel;
      TextView textCancel = ViewBindings.findChildViewById(rootView, id);
      if (textCancel == null) {
        break missingId;
      }

      id = R.id.year_flow;
      FlowTagLayout yearFlow = ViewBindings.findChildViewById(rootView, id);
      if (yearFlow == null) {
        break missingId;
      }

      return new DialogSaleYearBinding((LinearLayout) rootView, cancelButton, list, menuLayout, tagLayout, textCancel, yearFlow);
    }
    // Error path shared by all six checks, naming the id the break left behind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
