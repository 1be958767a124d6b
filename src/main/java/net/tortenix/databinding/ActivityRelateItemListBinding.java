/*
 * Binds the activity_relate_item_list layout, whose root is a LinearLayout, to typed fields: a
 * nested action bar binding, a label, a water mark layout with its ImageView, and a
 * SwipeRecyclerView list. inflate reads the layout and hands its root to bind; bind looks up the
 * five IDs in order, stops at the first one not found and throws a NullPointerException carrying
 * that ID's resource name. Only when every lookup succeeds does it build the binding.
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

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import net.tortenix.R;

public final class ActivityRelateItemListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PartActionbarBinding actionBar;

  @NonNull
  public final TextView relateItemLabel;

  @NonNull
  public final ConstraintLayout waterMarkLayout;

  /**
   * Typed as the SwipeRecyclerView library class, so the view with ID list in this layout must be
   * of that class or the implicit cast in its lookup fails.
   */
  @NonNull
  public final SwipeRecyclerView list;

  @NonNull
  public final ImageView waterMarkSwitch;

  public ActivityRelateItemListBinding(@NonNull LinearLayout rootView,
      @NonNull PartActionbarBinding actionBar, @NonNull TextView relateItemLabel,
      @NonNull ConstraintLayout waterMarkLayout, @NonNull SwipeRecyclerView list,
      @NonNull ImageView waterMarkSwitch) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.relateItemLabel = relateItemLabel;
    this.waterMarkLayout = waterMarkLayout;
    this.list = list;
    this.waterMarkSwitch = waterMarkSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRelateItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRelateItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout's own root, not parent, is returned and bound;
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_relate_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRelateItemListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The action bar view found above is wrapped in its own binding before the remaining lookups
      // run.
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(actionBar);

      id = R.id.label_relate_item;
      TextView relateItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (relateItemLabel == null) {
        break missingId;
      }

      id = R.id.layout_water_mark;
      ConstraintLayout waterMarkLayout = ViewBindings.findChildViewById(rootView, id);
      if (waterMarkLayout == null) {
        break missingId;
      }

      id = R.id.list;
      SwipeRecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.switch_water_mark;
      ImageView waterMarkSwitch = ViewBindings.findChildViewById(rootView, id);
      if (waterMarkSwitch == null) {
        break missingId;
      }

      // Both this cast and the return type of getRoot rely on the layout's root being a
      // LinearLayout; another root type throws ClassCastException here.
      return new ActivityRelateItemListBinding((LinearLayout) rootView, binding_actionBar,
          relateItemLabel, waterMarkLayout, list, waterMarkSwitch);
    }
    // Reached only through a break; id still holds the ID whose lookup returned null, for example
    // switch_water_mark when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
