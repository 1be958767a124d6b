/*
 * Binds the activity_vendor_action layout, rooted at a LinearLayout, using the same
 * inflate-then-bind flow: inflate builds the tree, and bind resolves each child by ID, throwing on
 * the first that is missing. Its action_bar entry differs from the rest, because it is wrapped in
 * its own PartActionbarBinding rather than kept as a raw view, so the holder nests one binding
 * inside another.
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

import net.tortenix.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityVendorActionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds the nested binding built from the action_bar view rather than the view itself.
   */
  @NonNull
  public final PartActionbarBinding actionBar;

  @NonNull
  public final View line1;

  @NonNull
  public final MagicIndicator listTypeGroup;

  @NonNull
  public final ViewPager2 pager;

  public ActivityVendorActionBinding(@NonNull LinearLayout rootView,
      @NonNull PartActionbarBinding actionBar, @NonNull View line1,
      @NonNull MagicIndicator listTypeGroup, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.actionBar = actionBar;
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
  public static ActivityVendorActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVendorActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in ActivityUserSignInBinding, the inflater never attaches; addView below does so, keeping
    // root rather than parent as the value passed to bind.
    View root = inflater.inflate(R.layout.activity_vendor_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVendorActionBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The nested bind runs right after action_bar is found and before line1 is looked up, so
      // anything it throws surfaces ahead of this method's own missing-view error.
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(actionBar);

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

      // rootView must be a LinearLayout; the cast runs only after all four lookups succeed.
      return new ActivityVendorActionBinding((LinearLayout) rootView, binding_actionBar, line1,
          listTypeGroup, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
