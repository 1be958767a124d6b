/*
 * Wraps the dialog_reset_password layout in a holder of ten typed child views plus its
 * LinearLayout root. inflate creates the tree and always hands it to bind. bind resolves the
 * children in declaration order, from by_email to tv_phone, and either returns a fully populated
 * holder or throws naming the first id it could not find. Every field is final and set once in the
 * private constructor, so a holder cannot be rebound to another tree.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;

public final class DialogResetPasswordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView byEmail;

  @NonNull
  public final TextView byPhone;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final LinearLayout layoutEmail;

  @NonNull
  public final LinearLayout layoutPhone;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvPhone;

  private DialogResetPasswordBinding(@NonNull LinearLayout rootView, @NonNull TextView byEmail, @NonNull TextView byPhone, @NonNull TextView cancel, @NonNull TextView cancelButton, @NonNull LinearLayout layoutEmail, @NonNull LinearLayout layoutPhone, @NonNull RecyclerView list, @NonNull TextView tvCancel, @NonNull TextView tvEmail, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.byEmail = byEmail;
    this.byPhone = byPhone;
    this.cancel = cancel;
    this.cancelButton = cancelButton;
    this.layoutEmail = layoutEmail;
    this.layoutPhone = layoutPhone;
    this.list = list;
    this.tvCancel = tvCancel;
    this.tvEmail = tvEmail;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the view comes back detached, and layout attributes on its
    // root element have no parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so root is always the inflated layout and never the
    // parent; the manual addView below covers the attach case.
    View root = inflater.inflate(R.layout.dialog_reset_password, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogResetPasswordBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives all ten lookups one exit path: each null check breaks to the shared
    // error code with id still set to the failing lookup, so a missing list view leaves id equal
    // to R.id.list.
    missingId: {
      id = R.id.by_email;
      TextView byEmail = ViewBindings.findChildViewById(rootView, id);
      if (byEmail == null) {
        break missingId;
      }

      id = R.id.by_phone;
      TextView byPhone = ViewBindings.findChildViewById(rootView, id);
      if (byPhone == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.layout_email;
      LinearLayout layoutEmail = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmail == null) {
        break missingId;
      }

      id = R.id.layout_phone;
      LinearLayout layoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhone == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      // Only reached when all ten lookups succeeded; the LinearLayout cast fails with
      // ClassCastException if the layout root is some other view type.
      return new DialogResetPasswordBinding((LinearLayout) rootView, byEmail, byPhone, cancel, cancelButton, layoutEmail, layoutPhone, list, tvCancel, tvEmail, tvPhone);
    }
    // Builds the message from the resource entry name instead of the raw integer, so the log shows
    // which id is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
