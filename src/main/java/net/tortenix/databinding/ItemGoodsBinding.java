/*
 * Binds the item_goods layout, a ConstraintLayout root with three required children, to final
 * fields. The inflate overloads delegate to bind, which finds each child under the root in a fixed
 * order. bind then either creates the binding or throws a NullPointerException naming the first ID
 * that was not found.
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

import com.hjq.shape.view.ShapeTextView;

import net.tortenix.R;
import net.tortenix.ui.widget.WrapContentDraweeView;

public final class ItemGoodsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The class declared here must match the view under this ID in the layout, or the typed
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final WrapContentDraweeView cover;

  @NonNull
  public final TextView price;

  @NonNull
  public final ShapeTextView type;

  public ItemGoodsBinding(@NonNull ConstraintLayout rootView, @NonNull WrapContentDraweeView cover,
      @NonNull TextView price, @NonNull ShapeTextView type) {
    this.rootView = rootView;
    this.cover = cover;
    this.price = price;
    this.type = type;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attachment, when requested, happens through
    // addView, so attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.item_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGoodsBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be named in the error.
    int id;
    // Three lookups in cover, price, type order; if price and type are both absent the message
    // names price.
    missingId: {
      id = R.id.cover;
      WrapContentDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.type;
      ShapeTextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // The root cast requires the inflated layout's top view to be a ConstraintLayout.
      return new ItemGoodsBinding((ConstraintLayout) rootView, cover, price, type);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
