/*
 * Binds the item_shield_company layout: companyName text, a cover image, a plain View line1 and
 * removeShield text under a ConstraintLayout root. inflate creates the tree and attaches it if
 * asked, then bind resolves the four children by id in that order. bind either returns a full
 * binding or throws for the first child missing.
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
import net.tortenix.ui.widget.MyDraweeView;

public final class ItemShieldCompanyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final MyDraweeView cover;

  /**
   * Typed as View, so only base View members are reachable without a cast.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final TextView removeShield;

  public ItemShieldCompanyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView companyName, @NonNull MyDraweeView cover, @NonNull View line1,
      @NonNull TextView removeShield) {
    this.rootView = rootView;
    this.companyName = companyName;
    this.cover = cover;
    this.line1 = line1;
    this.removeShield = removeShield;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShieldCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShieldCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call so that inflate returns the item root for bind;
    // with attachToParent true and a null parent, addView throws.
    View root = inflater.inflate(R.layout.item_shield_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShieldCompanyBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each of the four lookups; if both cover and remove_shield are
    // missing, the break at cover fires first and only cover is reported.
    missingId: {
      id = R.id.company_name;
      TextView companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.cover;
      MyDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.remove_shield;
      TextView removeShield = ViewBindings.findChildViewById(rootView, id);
      if (removeShield == null) {
        break missingId;
      }

      // Every child has passed its null check by now, so the binding built here has no null field;
      // only the root cast can still fail.
      return new ItemShieldCompanyBinding((ConstraintLayout) rootView, companyName, cover, line1,
          removeShield);
    }
    // getResourceName gives the package:type/entry form of the failing id, which the message
    // appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
