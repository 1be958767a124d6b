/*
 * Binds the dialog_region_list layout to typed fields. inflate builds the view tree, and bind
 * looks up eight children by id to return one holder whose final fields all point into that tree.
 * Lookups run in a fixed order, and the first child not found ends binding with an exception, so a
 * caller never gets a partly filled holder.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;

public final class DialogRegionListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final LinearLayout layoutEmail;

  @NonNull
  public final LinearLayout layoutPhone;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final RecyclerView regionList;

  private DialogRegionListBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose, @NonNull TextView cancel, @NonNull ImageView close, @NonNull TextView closeButton, @NonNull LinearLayout layoutEmail, @NonNull LinearLayout layoutPhone, @NonNull RecyclerView list, @NonNull RecyclerView regionList) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.cancel = cancel;
    this.close = close;
    this.closeButton = closeButton;
    this.layoutEmail = layoutEmail;
    this.layoutPhone = layoutPhone;
    this.list = list;
    this.regionList = regionList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRegionListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout parameters on the layout's root element are not
    // resolved and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRegionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than the
    // parent; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.dialog_region_list, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this line throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRegionListBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so a break out of this labelled block leaves id
    // naming the first view that was not found.
    missingId: {
      id = R.id.btn_close;
      // findChildViewById searches below the root only, so the root's own id is never matched
      // here.
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.close_button;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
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

      id = R.id.region_list;
      RecyclerView regionList = ViewBindings.findChildViewById(rootView, id);
      if (regionList == null) {
        break missingId;
      }

      // The cast holds only if the layout's root element is a LinearLayout; any other root type
      // fails here with a ClassCastException.
      return new DialogRegionListBinding((LinearLayout) rootView, btnClose, cancel, close, closeButton, layoutEmail, layoutPhone, list, regionList);
    }
    // getResourceName turns the integer id back into its package:type/entry form, for example one
    // ending in id/btn_close, for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
