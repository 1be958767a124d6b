/*
 * Gives typed access to the cover, title and two labels (cashback and deduction) of the
 * item_hobby_goods layout. The inflate overloads build the tree and hand its root to bind, which
 * looks up the four children by id in order. The first one not found ends the lookups and bind
 * throws a NullPointerException carrying that id's resource name. Fields are final and set only in
 * the constructor, and getRoot returns the ConstraintLayout holding the children.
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
import net.tortenix.ui.widget.MyDraweeView;

public final class ItemHobbyGoodsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeTextView goodsCashback;

  @NonNull
  public final MyDraweeView goodsCover;

  @NonNull
  public final ShapeTextView goodsDeduction;

  @NonNull
  public final TextView goodsTitle;

  public ItemHobbyGoodsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeTextView goodsCashback, @NonNull MyDraweeView goodsCover,
      @NonNull ShapeTextView goodsDeduction, @NonNull TextView goodsTitle) {
    this.rootView = rootView;
    this.goodsCashback = goodsCashback;
    this.goodsCover = goodsCover;
    this.goodsDeduction = goodsDeduction;
    this.goodsTitle = goodsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHobbyGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHobbyGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false keeps inflate's result as the layout root; when the caller asks for
    // attachment, addView performs it afterwards.
    View root = inflater.inflate(R.layout.item_hobby_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHobbyGoodsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    // Lookup order is cashback, cover, deduction, title; e.g. with only goods_title absent, three
    // lookups succeed and id ends at R.id.goods_title.
    missingId: {
      id = R.id.goods_cashback;
      ShapeTextView goodsCashback = ViewBindings.findChildViewById(rootView, id);
      if (goodsCashback == null) {
        break missingId;
      }

      id = R.id.goods_cover;
      MyDraweeView goodsCover = ViewBindings.findChildViewById(rootView, id);
      if (goodsCover == null) {
        break missingId;
      }

      id = R.id.goods_deduction;
      ShapeTextView goodsDeduction = ViewBindings.findChildViewById(rootView, id);
      if (goodsDeduction == null) {
        break missingId;
      }

      id = R.id.goods_title;
      TextView goodsTitle = ViewBindings.findChildViewById(rootView, id);
      if (goodsTitle == null) {
        break missingId;
      }

      // The cast assumes the root element is a ConstraintLayout; the children found above are
      // passed through as they are.
      return new ItemHobbyGoodsBinding((ConstraintLayout) rootView, goodsCashback, goodsCover,
          goodsDeduction, goodsTitle);
    }
    // Only reachable through a break, so id names the single child that was missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
