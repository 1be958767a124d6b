/*
 * Binds the fragment_character_list layout: three ShapeTextView order buttons, a RecyclerView and
 * a SmartRefreshLayout under a LinearLayout root. inflate builds the tree and passes it to bind,
 * which resolves the five children in declaration order. bind returns a holder only if all five
 * are present and otherwise throws with the first missing id's name. Each holder's final fields
 * point into the single tree it was bound to.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hjq.shape.view.ShapeTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.tortenix.R;

public final class FragmentCharacterListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeTextView btnOrderDefault;

  @NonNull
  public final ShapeTextView btnOrderHits;

  @NonNull
  public final ShapeTextView btnOrderRating;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private FragmentCharacterListBinding(@NonNull LinearLayout rootView, @NonNull ShapeTextView btnOrderDefault, @NonNull ShapeTextView btnOrderHits, @NonNull ShapeTextView btnOrderRating, @NonNull RecyclerView list, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.btnOrderDefault = btnOrderDefault;
    this.btnOrderHits = btnOrderHits;
    this.btnOrderRating = btnOrderRating;
    this.list = list;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCharacterListBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent, so the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCharacterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false here, so inflate hands back the layout root rather than the parent; the manual
    // addView below handles attaching and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_character_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCharacterListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first sets id, so a break leaves id at the failing one; if the first button
    // exists but the second does not, that is btn_order_hits.
    missingId: {
      id = R.id.btn_order_default;
      // Assigning to ShapeTextView casts the found view, so a view of another type under this id
      // fails with ClassCastException.
      ShapeTextView btnOrderDefault = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderDefault == null) {
        break missingId;
      }

      id = R.id.btn_order_hits;
      ShapeTextView btnOrderHits = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderHits == null) {
        break missingId;
      }

      id = R.id.btn_order_rating;
      ShapeTextView btnOrderRating = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderRating == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new FragmentCharacterListBinding((LinearLayout) rootView, btnOrderDefault, btnOrderHits, btnOrderRating, list, refreshLayout);
    }
    // Shared failure path; the entry name tells which required child the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
