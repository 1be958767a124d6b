/*
 * Gives typed, final access to the views of the R.layout.activity_shield_list layout: an action
 * bar, a CollapsingToolbarLayout, a MagicIndicator, a ViewPager2, a divider view and a tips
 * TextView. inflate passes the inflated root to bind, which looks up each id and wraps the action
 * bar in a PartActionbarBinding. It returns the object only if every view is present, and
 * otherwise throws naming the first missing id.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import net.tortenix.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityShieldListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Nested binding created by PartActionbarBinding.bind from the view with id action_bar.
   */
  @NonNull
  public final PartActionbarBinding actionBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingLayout;

  @NonNull
  public final View line1;

  /**
   * Found under R.id.list_type_group and typed as MagicIndicator, so the view with that id must be
   * of that class.
   */
  @NonNull
  public final MagicIndicator listTypeGroup;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TextView tips;

  /**
   * Positional arguments. bind passes them in exactly this order, and the order matters because
   * the two plain View-typed roots cannot be told apart by the compiler.
   */
  public ActivityShieldListBinding(@NonNull LinearLayout rootView,
      @NonNull PartActionbarBinding actionBar,
      @NonNull CollapsingToolbarLayout collapsingLayout, @NonNull View line1,
      @NonNull MagicIndicator listTypeGroup, @NonNull ViewPager2 pager, @NonNull TextView tips) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.collapsingLayout = collapsingLayout;
    this.line1 = line1;
    this.listTypeGroup = listTypeGroup;
    this.pager = pager;
    this.tips = tips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShieldListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so parent still supplies layout params, then attaches by
   * hand. parent must be non-null when attachToParent is true, or addView throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityShieldListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_shield_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the six ids among rootView's descendants in a fixed order. The first one missing is
   * reported, and rootView must be a LinearLayout for the final cast.
   */
  @NonNull
  public static ActivityShieldListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A failed lookup breaks out of this labeled block with id still set, so the throw below can
    // name it.
    missingId: {
      id = R.id.action_bar;
      View action_bar = ViewBindings.findChildViewById(rootView, id);
      if (action_bar == null) {
        break missingId;
      }
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(action_bar);

      id = R.id.collapsing_layout;
      CollapsingToolbarLayout collapsingLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingLayout == null) {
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

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      return new ActivityShieldListBinding((LinearLayout) rootView, binding_actionBar,
          collapsingLayout, line1, listTypeGroup, pager, tips);
    }
    // getResourceName gives the id's name, of the form package:id/entry, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
