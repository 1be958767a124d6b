/*
 * Binds the library-home activity layout: inflate builds the view tree, bind resolves eight
 * required descendants by ID, and the constructor stores them with the root. Unlike the other
 * activity bindings here, the root is a LinearLayout, and the action bar is wrapped in a
 * PartLibraryActionbarBinding so its inner views come from that nested object. The three order
 * buttons, the order row, the divider, the indicator and the pager are held as direct fields. Bind
 * throws, naming the first missing ID, if the layout lacks any of them.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.hjq.shape.view.ShapeTextView;

import net.tortenix.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityLibraryHomeBinding implements ViewBinding {
  /**
   * Root of the tree, cast to LinearLayout in bind; getRoot returns it with that type.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Built from the view with ID action_bar by calling PartLibraryActionbarBinding.bind, so that
   * binding's own required views must also be present.
   */
  @NonNull
  public final PartLibraryActionbarBinding actionBar;

  /**
   * One of three order buttons sharing the ShapeTextView type, alongside btnOrderDefault and
   * btnOrderRating.
   */
  @NonNull
  public final ShapeTextView btnOrderCollect;

  @NonNull
  public final ShapeTextView btnOrderDefault;

  @NonNull
  public final ShapeTextView btnOrderRating;

  @NonNull
  public final LinearLayout layoutOrder;

  /**
   * Typed as plain View, so only the base View API is available on it.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final MagicIndicator listTypeGroup;

  @NonNull
  public final ViewPager2 pager;

  public ActivityLibraryHomeBinding(@NonNull LinearLayout rootView,
      @NonNull PartLibraryActionbarBinding actionBar, @NonNull ShapeTextView btnOrderCollect,
      @NonNull ShapeTextView btnOrderDefault, @NonNull ShapeTextView btnOrderRating,
      @NonNull LinearLayout layoutOrder, @NonNull View line1,
      @NonNull MagicIndicator listTypeGroup, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnOrderCollect = btnOrderCollect;
    this.btnOrderDefault = btnOrderDefault;
    this.btnOrderRating = btnOrderRating;
    this.layoutOrder = layoutOrder;
    this.line1 = line1;
    this.listTypeGroup = listTypeGroup;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLibraryHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false; the root is created detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLibraryHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false applies its LayoutParams while leaving attachment to the check
    // below; attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.activity_library_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLibraryHomeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in order; the first missing one is reported below.
    int id;
    // A null lookup exits this block with id left at the missing view's ID, which the code after
    // it reports.
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The nested bind runs as soon as action_bar is found, before the remaining lookups, so a
      // failure inside it surfaces before any later missing ID here is checked.
      PartLibraryActionbarBinding binding_actionBar = PartLibraryActionbarBinding.bind(actionBar);

      id = R.id.btn_order_collect;
      ShapeTextView btnOrderCollect = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderCollect == null) {
        break missingId;
      }

      id = R.id.btn_order_default;
      ShapeTextView btnOrderDefault = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderDefault == null) {
        break missingId;
      }

      id = R.id.btn_order_rating;
      ShapeTextView btnOrderRating = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderRating == null) {
        break missingId;
      }

      id = R.id.layout_order;
      LinearLayout layoutOrder = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrder == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.list_type_group;
      MagicIndicator listTypeGroup = ViewBindings.findChildViewById(rootView, id);
      if (listTypeGroup == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Throws ClassCastException if the root given to bind is not a LinearLayout.
      return new ActivityLibraryHomeBinding((LinearLayout) rootView, binding_actionBar,
          btnOrderCollect, btnOrderDefault, btnOrderRating, layoutOrder, line1, listTypeGroup,
          pager);
    }
    // Only reached through a break; the ID becomes its full resource name in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
