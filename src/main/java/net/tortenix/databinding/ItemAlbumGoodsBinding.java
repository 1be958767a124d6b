/*
 * Binds the item_album_goods layout, whose root is a ConstraintLayout, to its cover, price,
 * priceTips and title views. bind finds these four by id. It exposes the root twice, as rootView
 * and as root, and both refer to the same object.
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

public final class ItemAlbumGoodsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final WrapContentDraweeView cover;

  @NonNull
  public final TextView price;

  /**
   * Typed as a ShapeTextView from com.hjq.shape, so the view with id price_tips must be of that
   * class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ShapeTextView priceTips;

  /**
   * The same object as rootView; bind sets it by casting the root rather than by looking up an id.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView title;

  public ItemAlbumGoodsBinding(@NonNull ConstraintLayout rootView,
      @NonNull WrapContentDraweeView cover, @NonNull TextView price,
      @NonNull ShapeTextView priceTips, @NonNull ConstraintLayout root, @NonNull TextView title) {
    this.rootView = rootView;
    this.cover = cover;
    this.price = price;
    this.priceTips = priceTips;
    this.root = root;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_album_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumGoodsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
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

      id = R.id.price_tips;
      ShapeTextView priceTips = ViewBindings.findChildViewById(rootView, id);
      if (priceTips == null) {
        break missingId;
      }

      // No lookup or null check is needed because this is the view passed in, and
      // findChildViewById would not find it, since it searches only below rootView. id still holds
      // R.id.price_tips here, but nothing breaks out of the block before id is next assigned.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Passes the root both as rootView and as root, after a second cast of the same view.
      return new ItemAlbumGoodsBinding((ConstraintLayout) rootView, cover, price, priceTips, root,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
