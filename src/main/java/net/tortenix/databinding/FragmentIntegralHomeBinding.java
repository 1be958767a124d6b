/*
 * Gives typed access to the fragment_integral_home layout: a ConstraintLayout root with two
 * VScrollListPart views, a RecyclerView, two TextViews, two ImageViews, an inner ConstraintLayout
 * and a plain View. The inflate methods create the tree from the layout resource and pass its root
 * to bind. bind requires every id to be present with the declared class before it calls the
 * constructor. Fields are final, so the same view objects stay bound for the life of the binding.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.part.VScrollListPart;

public final class FragmentIntegralHomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * dailyList and newbieList have the type VScrollListPart from the program's own ui.part package.
   * The views at daily_list and newbie_list must be of that class, or the lookup assignment throws
   * ClassCastException.
   */
  @NonNull
  public final VScrollListPart dailyList;

  @NonNull
  public final TextView dailyTask;

  @NonNull
  public final RecyclerView errorList;

  @NonNull
  public final ImageView imgDailyTask;

  @NonNull
  public final ImageView imgNewbieTask;

  @NonNull
  public final ConstraintLayout layoutTask;

  @NonNull
  public final View line1;

  @NonNull
  public final VScrollListPart newbieList;

  @NonNull
  public final TextView newbieTask;

  /**
   * Parameters come in same-type pairs: two VScrollListParts, two TextViews, two ImageViews, and
   * the root plus layoutTask as ConstraintLayouts. Swapping either member of a pair still compiles
   * but binds the wrong view.
   */
  public FragmentIntegralHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull VScrollListPart dailyList, @NonNull TextView dailyTask,
      @NonNull RecyclerView errorList, @NonNull ImageView imgDailyTask,
      @NonNull ImageView imgNewbieTask, @NonNull ConstraintLayout layoutTask, @NonNull View line1,
      @NonNull VScrollListPart newbieList, @NonNull TextView newbieTask) {
    this.rootView = rootView;
    this.dailyList = dailyList;
    this.dailyTask = dailyTask;
    this.errorList = errorList;
    this.imgDailyTask = imgDailyTask;
    this.imgNewbieTask = imgNewbieTask;
    this.layoutTask = layoutTask;
    this.line1 = line1;
    this.newbieList = newbieList;
    this.newbieTask = newbieTask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntegralHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntegralHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout's root, not the parent. When
    // attaching is requested, the addView below does it and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_integral_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntegralHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups follow field order and stop at the first null. For example, if error_list is absent,
    // daily_list and daily_task are found, id is left at R.id.error_list, and the later ids are
    // never checked.
    missingId: {
      id = R.id.daily_list;
      VScrollListPart dailyList = ViewBindings.findChildViewById(rootView, id);
      if (dailyList == null) {
        break missingId;
      }

      id = R.id.daily_task;
      TextView dailyTask = ViewBindings.findChildViewById(rootView, id);
      if (dailyTask == null) {
        break missingId;
      }

      id = R.id.error_list;
      RecyclerView errorList = ViewBindings.findChildViewById(rootView, id);
      if (errorList == null) {
        break missingId;
      }

      id = R.id.img_daily_task;
      ImageView imgDailyTask = ViewBindings.findChildViewById(rootView, id);
      if (imgDailyTask == null) {
        break missingId;
      }

      id = R.id.img_newbie_task;
      ImageView imgNewbieTask = ViewBindings.findChildViewById(rootView, id);
      if (imgNewbieTask == null) {
        break missingId;
      }

      id = R.id.layout_task;
      ConstraintLayout layoutTask = ViewBindings.findChildViewById(rootView, id);
      if (layoutTask == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.newbie_list;
      VScrollListPart newbieList = ViewBindings.findChildViewById(rootView, id);
      if (newbieList == null) {
        break missingId;
      }

      id = R.id.newbie_task;
      TextView newbieTask = ViewBindings.findChildViewById(rootView, id);
      if (newbieTask == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all nine lookups succeed, so a root of the
      // wrong type throws ClassCastException here.
      return new FragmentIntegralHomeBinding((ConstraintLayout) rootView, dailyList, dailyTask,
          errorList, imgDailyTask, imgNewbieTask, layoutTask, line1, newbieList, newbieTask);
    }
    // The full resource name, of the form package:id/entry, goes into the message so the missing
    // id can be told apart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
