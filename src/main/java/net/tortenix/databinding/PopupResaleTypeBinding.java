/*
 * Wraps the popup_resale_type layout as typed fields: a LinearLayout root holding two
 * ConstraintLayouts, each with its own title TextView and select ImageView. The inflate overloads
 * funnel into bind, which looks up six child ids in a fixed order (buy_select, buy_title,
 * layout_buy, layout_sell, sell_select, sell_title) and throws naming the first absent one. The
 * container field comes from no lookup: it is the root itself, so rootView and container refer to
 * the same object.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;

public final class PopupResaleTypeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView buySelect;

  @NonNull
  public final TextView buyTitle;

  @NonNull
  public final ConstraintLayout layoutBuy;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ConstraintLayout layoutSell;

  @NonNull
  public final ImageView sellSelect;

  @NonNull
  public final TextView sellTitle;

  public PopupResaleTypeBinding(@NonNull LinearLayout rootView, @NonNull ImageView buySelect,
      @NonNull TextView buyTitle, @NonNull ConstraintLayout layoutBuy,
      @NonNull LinearLayout container, @NonNull ConstraintLayout layoutSell,
      @NonNull ImageView sellSelect, @NonNull TextView sellTitle) {
    this.rootView = rootView;
    this.buySelect = buySelect;
    this.buyTitle = buyTitle;
    this.layoutBuy = layoutBuy;
    this.container = container;
    this.layoutSell = layoutSell;
    this.sellSelect = sellSelect;
    this.sellTitle = sellTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupResaleTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent is used for layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupResaleTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent only after inflation; attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.popup_resale_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupResaleTypeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.buy_select;
      ImageView buySelect = ViewBindings.findChildViewById(rootView, id);
      if (buySelect == null) {
        break missingId;
      }

      id = R.id.buy_title;
      TextView buyTitle = ViewBindings.findChildViewById(rootView, id);
      if (buyTitle == null) {
        break missingId;
      }

      id = R.id.layout_buy;
      ConstraintLayout layoutBuy = ViewBindings.findChildViewById(rootView, id);
      if (layoutBuy == null) {
        break missingId;
      }

      // Reuses the root as container; if the root is not a LinearLayout this cast throws
      // ClassCastException, but only once the three buy lookups above have succeeded.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.layout_sell;
      ConstraintLayout layoutSell = ViewBindings.findChildViewById(rootView, id);
      if (layoutSell == null) {
        break missingId;
      }

      id = R.id.sell_select;
      ImageView sellSelect = ViewBindings.findChildViewById(rootView, id);
      if (sellSelect == null) {
        break missingId;
      }

      id = R.id.sell_title;
      TextView sellTitle = ViewBindings.findChildViewById(rootView, id);
      if (sellTitle == null) {
        break missingId;
      }

      // The root is cast again here, so rootView and container are handed the same reference.
      return new PopupResaleTypeBinding((LinearLayout) rootView, buySelect, buyTitle, layoutBuy,
          container, layoutSell, sellSelect, sellTitle);
    }
    // id still holds the value set just before the failing break, so it names the missing view;
    // for example, if sell_select is absent, id is R.id.sell_select and sell_title is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
