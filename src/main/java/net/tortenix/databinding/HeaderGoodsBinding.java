/*
 * Binds the header_goods layout, a ConstraintLayout containing a view with ID line1 and a
 * RelateGoodsBox, to typed fields. inflate builds the tree and calls bind. bind checks line1 and
 * then relate_goods_view, and either constructs the holder or throws an exception naming the first
 * ID it could not find.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.part.RelateGoodsBox;

public final class HeaderGoodsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View firstLine;

  @NonNull
  public final RelateGoodsBox relateGoodsView;

  public HeaderGoodsBinding(@NonNull ConstraintLayout rootView, @NonNull View firstLine,
      @NonNull RelateGoodsBox relateGoodsView) {
    this.rootView = rootView;
    this.firstLine = firstLine;
    this.relateGoodsView = relateGoodsView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since the root is added to it
    // explicitly after inflation.
    View root = inflater.inflate(R.layout.header_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderGoodsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field firstLine is filled from ID line1.
      id = R.id.line1;
      View firstLine = ViewBindings.findChildViewById(rootView, id);
      if (firstLine == null) {
        break missingId;
      }

      id = R.id.relate_goods_view;
      // The lookup casts to RelateGoodsBox, so a view with this ID but of another class throws
      // ClassCastException here.
      RelateGoodsBox relateGoodsView = ViewBindings.findChildViewById(rootView, id);
      if (relateGoodsView == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; the cast runs only after both views are found.
      return new HeaderGoodsBinding((ConstraintLayout) rootView, firstLine, relateGoodsView);
    }
    // For example, if line1 is found but relate_goods_view is not, id still holds
    // relate_goods_view and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
