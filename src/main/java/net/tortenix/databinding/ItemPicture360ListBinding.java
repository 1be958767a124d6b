/*
 * Binds the six views of item_picture360_list to fields, rooted in a CardView rather than a
 * ConstraintLayout. The views are company, company title, cover, hobby title, price and price
 * title. inflate builds the layout and always routes the root through bind. bind looks the views
 * up in declaration order and throws on the first missing id.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.WrapContentDraweeView;

public final class ItemPicture360ListBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView company;

  @NonNull
  public final TextView companyTitle;

  @NonNull
  public final WrapContentDraweeView cover;

  @NonNull
  public final TextView hobbyTitle;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceTitle;

  public ItemPicture360ListBinding(@NonNull CardView rootView, @NonNull TextView company,
      @NonNull TextView companyTitle, @NonNull WrapContentDraweeView cover,
      @NonNull TextView hobbyTitle, @NonNull TextView price, @NonNull TextView priceTitle) {
    this.rootView = rootView;
    this.company = company;
    this.companyTitle = companyTitle;
    this.cover = cover;
    this.hobbyTitle = hobbyTitle;
    this.price = price;
    this.priceTitle = priceTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPicture360ListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the card is unattached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPicture360ListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params; addView attaches, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_picture360_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPicture360ListBinding bind(@NonNull View rootView) {
    // Updated before each of the six lookups, so after a break it identifies the missing view.
    int id;
    missingId: {
      id = R.id.company;
      TextView company = ViewBindings.findChildViewById(rootView, id);
      if (company == null) {
        break missingId;
      }

      id = R.id.company_title;
      TextView companyTitle = ViewBindings.findChildViewById(rootView, id);
      if (companyTitle == null) {
        break missingId;
      }

      id = R.id.cover;
      WrapContentDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.hobby_title;
      TextView hobbyTitle = ViewBindings.findChildViewById(rootView, id);
      if (hobbyTitle == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_title;
      TextView priceTitle = ViewBindings.findChildViewById(rootView, id);
      if (priceTitle == null) {
        break missingId;
      }

      // Casts to CardView, so a layout with another root type fails here with ClassCastException.
      return new ItemPicture360ListBinding((CardView) rootView, company, companyTitle, cover,
          hobbyTitle, price, priceTitle);
    }
    // Example: if price is missing, company through hobby_title are found, id is left at
    // R.id.price, and price_title is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
