/*
 * Turns an inflated history screen layout into one object with typed references to its views: the
 * root LinearLayout, an included action bar wrapped in its own PartActionbarBinding, two text
 * views, a ConstraintLayout, two plain View children, a MagicIndicator and a ViewPager2. Callers
 * either use inflate, which builds the view tree and then calls bind, or pass an already inflated
 * root straight to bind. bind checks each required id in turn and throws on the first one it
 * cannot find, so a returned instance never holds a null view.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import net.tortenix.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 用户浏览历史界面 ViewBinding
 */
public final class ActivityUserHistoryBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  /**
   * Holds a nested binding rather than a raw view, so the action bar's own children are reached
   * through it.
   */
  @NonNull public final PartActionbarBinding actionBar;

  @NonNull public final TextView allSelect;

  @NonNull public final TextView delete;

  @NonNull public final ConstraintLayout deleteLayout;

  @NonNull public final View line1;

  @NonNull public final View line2;

  @NonNull public final MagicIndicator listTypeGroup;

  @NonNull public final ViewPager2 pager;

  public ActivityUserHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull PartActionbarBinding actionBar, @NonNull TextView allSelect,
      @NonNull TextView delete, @NonNull ConstraintLayout deleteLayout, @NonNull View line1,
      @NonNull View line2, @NonNull MagicIndicator listTypeGroup, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.allSelect = allSelect;
    this.delete = delete;
    this.deleteLayout = deleteLayout;
    this.line1 = line1;
    this.line2 = line2;
    this.listTypeGroup = listTypeGroup;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent-derived layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is wanted, so the returned view is the
    // layout's own root, which bind needs; a non-null parent still supplies its layout params.
    View root = inflater.inflate(R.layout.activity_user_history, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserHistoryBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it still holds exactly the id that was
    // missing.
    int id;
    // Every failed lookup breaks out of this labelled block; only the path where all eight lookups
    // succeed reaches the return.
    missingId: {
      id = R.id.action_bar;
      // findChildViewById searches the views below rootView, so rootView's own id is never
      // matched.
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The included layout's root is handed to its own bind, which runs its own checks on the
      // views inside it.
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(actionBar);

      id = R.id.all_select;
      TextView allSelect = ViewBindings.findChildViewById(rootView, id);
      if (allSelect == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.delete_layout;
      ConstraintLayout deleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteLayout == null) {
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

      // The layout root must be a LinearLayout; any other root type throws ClassCastException at
      // this cast.
      return new ActivityUserHistoryBinding((LinearLayout) rootView, binding_actionBar, allSelect,
          delete, deleteLayout, line1, line2, listTypeGroup, pager);
    }
    // Example: if no view has id list_type_group, id still holds that id and the message ends with
    // its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
