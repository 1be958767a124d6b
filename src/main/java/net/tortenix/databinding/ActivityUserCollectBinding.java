/*
 * Binds the activity_user_collect layout to four typed child references under a ConstraintLayout
 * root. inflate hands the inflated root to bind, which checks each id in turn and throws a
 * NullPointerException naming the first one it cannot find.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import net.tortenix.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityUserCollectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Unlike layouts that wrap action_bar in a nested binding, this one keeps it as a plain
   * LinearLayout found directly by id.
   */
  @NonNull
  public final LinearLayout actionBar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ViewPager2 list;

  @NonNull
  public final MagicIndicator listTypeGroup;

  public ActivityUserCollectBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionBar, @NonNull ImageView btnBack, @NonNull ViewPager2 list,
      @NonNull MagicIndicator listTypeGroup) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnBack = btnBack;
    this.list = list;
    this.listTypeGroup = listTypeGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root for bind. Attaching happens only through the
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_user_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserCollectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id always holds the id being searched for, so a break reports that one. Example: if btn_back
    // is missing, list and list_type_group are not searched, and the message names btn_back.
    missingId: {
      id = R.id.action_bar;
      LinearLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.list;
      ViewPager2 list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.list_type_group;
      MagicIndicator listTypeGroup = ViewBindings.findChildViewById(rootView, id);
      if (listTypeGroup == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new ActivityUserCollectBinding((ConstraintLayout) rootView, actionBar, btnBack, list,
          listTypeGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
