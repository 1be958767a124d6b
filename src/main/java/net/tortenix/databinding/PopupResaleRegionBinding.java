/*
 * Wraps the popup_resale_region layout so callers get typed references to its root and its four
 * required children instead of looking them up by id. Both inflate overloads end in bind, which
 * resolves city, first_list, province and second_list in that order and only then calls the
 * constructor, which just stores what it is given. A layout missing any of those ids makes bind
 * throw, so a returned binding has all five fields set.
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

public final class PopupResaleRegionBinding implements ViewBinding {
  @NonNull
  public final ShapeConstraintLayout rootView;

  @NonNull
  public final TextLinearLayout city;

  @NonNull
  public final NestedScrollView firstList;

  @NonNull
  public final TextLinearLayout province;

  @NonNull
  public final NestedScrollView secondList;

  public PopupResaleRegionBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull TextLinearLayout city, @NonNull NestedScrollView firstList,
      @NonNull TextLinearLayout province, @NonNull NestedScrollView secondList) {
    this.rootView = rootView;
    this.city = city;
    this.firstList = firstList;
    this.province = province;
    this.secondList = secondList;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupResaleRegionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupResaleRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use it only to build layout params, and
    // attaching is done by hand below; when attachToParent is true, parent must be non-null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.popup_resale_region, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupResaleRegionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.city;
      TextLinearLayout city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.first_list;
      NestedScrollView firstList = ViewBindings.findChildViewById(rootView, id);
      if (firstList == null) {
        break missingId;
      }

      id = R.id.province;
      TextLinearLayout province = ViewBindings.findChildViewById(rootView, id);
      if (province == null) {
        break missingId;
      }

      id = R.id.second_list;
      NestedScrollView secondList = ViewBindings.findChildViewById(rootView, id);
      if (secondList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is some other view type.
      return new PopupResaleRegionBinding((ShapeConstraintLayout) rootView, city, firstList,
          province, secondList);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message, for
    // example naming id/first_list when city was found but first_list was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
