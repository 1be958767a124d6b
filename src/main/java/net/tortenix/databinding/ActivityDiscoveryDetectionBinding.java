/*
 * Binds the activity_discovery_detection layout: a LinearLayout root carrying an included action
 * bar, a second LinearLayout, a ViewPager2 and a MagicIndicator. bind resolves these in a fixed
 * order and turns the include into a PartActionbarBinding as soon as it is found. Only after every
 * id resolves does bind construct this class, and inflate just puts layout creation in front of
 * that.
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

public final class ActivityDiscoveryDetectionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PartActionbarBinding actionBar;

  @NonNull
  public final LinearLayout actionBarLayout;

  @NonNull
  public final ViewPager2 listPager;

  @NonNull
  public final MagicIndicator listTypeIndicator;

  public ActivityDiscoveryDetectionBinding(@NonNull LinearLayout rootView,
      @NonNull PartActionbarBinding actionBar, @NonNull LinearLayout actionBarLayout,
      @NonNull ViewPager2 listPager, @NonNull MagicIndicator listTypeIndicator) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarLayout = actionBarLayout;
    this.listPager = listPager;
    this.listTypeIndicator = listTypeIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiscoveryDetectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiscoveryDetectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against the parent so its root receives matching layout params, but
    // false keeps it unattached. Adding happens only through the addView below when requested.
    View root = inflater.inflate(R.layout.activity_discovery_detection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiscoveryDetectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(actionBar);

      // actionBarLayout comes from the id action_barn, and listPager and listTypeIndicator below
      // come from deteciton_list_pager and list_type_group. These ids must match the layout
      // spelling exactly or the lookups return null and bind throws.
      id = R.id.action_barn;
      LinearLayout actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.deteciton_list_pager;
      ViewPager2 listPager = ViewBindings.findChildViewById(rootView, id);
      if (listPager == null) {
        break missingId;
      }

      id = R.id.list_type_group;
      MagicIndicator listTypeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (listTypeIndicator == null) {
        break missingId;
      }

      // This binding casts the root to LinearLayout, unlike the ConstraintLayout-rooted ones
      // above, so bind must be given a tree whose root is that type or a ClassCastException
      // follows.
      return new ActivityDiscoveryDetectionBinding((LinearLayout) rootView, binding_actionBar,
          actionBarLayout, listPager, listTypeIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
