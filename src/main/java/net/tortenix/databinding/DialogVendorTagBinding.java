/*
 * Wraps the dialog_vendor_tag layout in final, typed references to its root ConstraintLayout and
 * six child views. A caller can use inflate, which builds the view tree from the layout resource
 * and passes it to bind. A caller can also call bind directly on a tree that is already inflated.
 * bind looks up each child by id in a fixed order, and it either returns an instance with every
 * view set or throws.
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
import net.tortenix.ui.part.ScrollListPart;
import net.tortenix.ui.widget.FlowTagLayout;

public final class DialogVendorTagBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final FlowTagLayout flow;

  /**
   * The type is plain View, so only base View methods are available here without a cast.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final ScrollListPart list;

  @NonNull
  public final TextView title;

  public DialogVendorTagBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnSubmit, @NonNull FlowTagLayout flow, @NonNull View line1,
      @NonNull ScrollListPart list, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.flow = flow;
    this.line1 = line1;
    this.list = list;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVendorTagBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached, and the root's layout attributes get no parent from
    // which to build layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVendorTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent. A non-null parent still supplies the layout parameters.
    View root = inflater.inflate(R.layout.dialog_vendor_tag, parent, false);
    if (attachToParent) {
      // Precondition: when attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVendorTagBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.flow;
      FlowTagLayout flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.list;
      ScrollListPart list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds. If the root is not a ConstraintLayout, it
      // throws ClassCastException.
      return new DialogVendorTagBinding((ConstraintLayout) rootView, btnCancel, btnSubmit, flow,
          line1, list, title);
    }
    // This line is reached only through a break, so id still holds the failed lookup. For example,
    // if btn_cancel is found but btn_submit is not, the message names btn_submit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
