/*
 * Wraps the popup_shop_category layout, a ShapeConstraintLayout with two TextLinearLayouts, two
 * plain views and two NestedScrollViews, as typed fields. Both inflate overloads end in bind,
 * which resolves layout_text, layout_text_two, line1, line2, type_one and type_two in that order.
 * The constructor runs only after all six are found; otherwise the first missing id is reported in
 * a NullPointerException.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;

import net.tortenix.R;
import net.tortenix.ui.widget.TextLinearLayout;

public final class PopupShopCategoryBinding implements ViewBinding {
  @NonNull
  public final ShapeConstraintLayout rootView;

  @NonNull
  public final TextLinearLayout layoutText;

  @NonNull
  public final TextLinearLayout layoutTextTwo;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final NestedScrollView typeOne;

  @NonNull
  public final NestedScrollView typeTwo;

  public PopupShopCategoryBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull TextLinearLayout layoutText, @NonNull TextLinearLayout layoutTextTwo,
      @NonNull View line1, @NonNull View line2, @NonNull NestedScrollView typeOne,
      @NonNull NestedScrollView typeTwo) {
    this.rootView = rootView;
    this.layoutText = layoutText;
    this.layoutTextTwo = layoutTextTwo;
    this.line1 = line1;
    this.line2 = line2;
    this.typeOne = typeOne;
    this.typeTwo = typeTwo;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupShopCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupShopCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation; passing attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.popup_shop_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupShopCategoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each failed lookup breaks out at once; for example, with only type_two missing, all five
    // earlier lookups succeed and the exception then names type_two.
    missingId: {
      id = R.id.layout_text;
      TextLinearLayout layoutText = ViewBindings.findChildViewById(rootView, id);
      if (layoutText == null) {
        break missingId;
      }

      id = R.id.layout_text_two;
      TextLinearLayout layoutTextTwo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTextTwo == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.type_one;
      NestedScrollView typeOne = ViewBindings.findChildViewById(rootView, id);
      if (typeOne == null) {
        break missingId;
      }

      id = R.id.type_two;
      NestedScrollView typeTwo = ViewBindings.findChildViewById(rootView, id);
      if (typeTwo == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a
      // ShapeConstraintLayout.
      return new PopupShopCategoryBinding((ShapeConstraintLayout) rootView, layoutText,
          layoutTextTwo, line1, line2, typeOne, typeTwo);
    }
    // getResourceName maps the failing id back to its resource name so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
