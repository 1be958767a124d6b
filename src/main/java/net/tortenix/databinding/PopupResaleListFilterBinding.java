/*
 * Binds popup_resale_list_filter: a ConstraintLayout root with btnCancel and btnSure TextViews, a
 * FlowTagLayout and a divider view. inflate builds the tree and passes the root to bind. bind
 * finds the four children by id, reuses the root as layoutRoot, and throws a NullPointerException
 * naming the first missing id.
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

public final class PopupResaleListFilterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnSure;

  @NonNull
  public final FlowTagLayout layoutCategory;

  /**
   * Same object as rootView: bind casts the root into both fields.
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final View line1;

  public PopupResaleListFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnSure,
      @NonNull FlowTagLayout layoutCategory, @NonNull ConstraintLayout layoutRoot,
      @NonNull View line1) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSure = btnSure;
    this.layoutCategory = layoutCategory;
    this.layoutRoot = layoutRoot;
    this.line1 = line1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupResaleListFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation. Attaching is done by hand, so
   * attachToParent true needs a non-null parent.
   */
  @NonNull
  public static PopupResaleListFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_resale_list_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupResaleListFilterBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_sure;
      TextView btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.layout_category;
      FlowTagLayout layoutCategory = ViewBindings.findChildViewById(rootView, id);
      if (layoutCategory == null) {
        break missingId;
      }

      // The cast runs before the line1 lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even if line1 is missing.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      return new PopupResaleListFilterBinding(layoutRoot, btnCancel, btnSure,
          layoutCategory, layoutRoot, line1);
    }
    // For example, a missing btn_sure leaves id at R.id.btn_sure, and the message carries a
    // package:id/btn_sure style name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
