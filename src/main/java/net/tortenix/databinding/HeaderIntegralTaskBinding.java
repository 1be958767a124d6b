/*
 * Inflates the header_integral_task layout and binds nine children around two task groups: a
 * CardView, a VScrollListPart, a title TextView and an ImageView for each group, plus an inner
 * ConstraintLayout. The inflate overloads build the tree and pass it to bind, which looks up each
 * child by id and either builds the binding or throws naming the first missing id. Field names
 * mostly follow the ids, except that the layout_task id is stored in taskLayout.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.part.VScrollListPart;

public final class HeaderIntegralTaskBinding implements ViewBinding {
  /**
   * The top-level ConstraintLayout returned by getRoot, separate from the inner taskLayout child.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView dailyLayout;

  @NonNull
  public final VScrollListPart dailyList;

  @NonNull
  public final TextView dailyTask;

  @NonNull
  public final ImageView imgDailyTask;

  @NonNull
  public final ImageView imgNewbieTask;

  /**
   * Filled from the layout_task id, not task_layout, so searching the layout for the field name
   * will not find it.
   */
  @NonNull
  public final ConstraintLayout taskLayout;

  @NonNull
  public final CardView newbieLayout;

  @NonNull
  public final VScrollListPart newbieList;

  @NonNull
  public final TextView newbieTask;

  /**
   * Assigns all ten references without checks; bind null-checks the nine children before it calls
   * this.
   */
  public HeaderIntegralTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView dailyLayout, @NonNull VScrollListPart dailyList,
      @NonNull TextView dailyTask, @NonNull ImageView imgDailyTask,
      @NonNull ImageView imgNewbieTask, @NonNull ConstraintLayout taskLayout,
      @NonNull CardView newbieLayout, @NonNull VScrollListPart newbieList,
      @NonNull TextView newbieTask) {
    this.rootView = rootView;
    this.dailyLayout = dailyLayout;
    this.dailyList = dailyList;
    this.dailyTask = dailyTask;
    this.imgDailyTask = imgDailyTask;
    this.imgNewbieTask = imgNewbieTask;
    this.taskLayout = taskLayout;
    this.newbieLayout = newbieLayout;
    this.newbieList = newbieList;
    this.newbieTask = newbieTask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderIntegralTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no parent, for callers that will attach it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderIntegralTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but attach false; adding the view is done
    // separately below.
    View root = inflater.inflate(R.layout.header_integral_task, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must pass the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderIntegralTaskBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break in this block jumps to the throw that follows it, with id left at the lookup that
    // failed; only a full pass reaches the return.
    missingId: {
      // The search order is fixed, so with both img_newbie_task and newbie_list missing, only
      // img_newbie_task is reported, because the search stops there and never reaches layout_task.
      id = R.id.daily_layout;
      CardView dailyLayout = ViewBindings.findChildViewById(rootView, id);
      if (dailyLayout == null) {
        break missingId;
      }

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

      // Looked up by layout_task; a missing view here produces a message ending in id/layout_task,
      // not in the field name.
      id = R.id.layout_task;
      ConstraintLayout taskLayout = ViewBindings.findChildViewById(rootView, id);
      if (taskLayout == null) {
        break missingId;
      }

      id = R.id.newbie_layout;
      CardView newbieLayout = ViewBindings.findChildViewById(rootView, id);
      if (newbieLayout == null) {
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

      // Casting the root throws ClassCastException if it is not a ConstraintLayout, after all nine
      // children have been found.
      return new HeaderIntegralTaskBinding((ConstraintLayout) rootView, dailyLayout, dailyList,
          dailyTask, imgDailyTask, imgNewbieTask, taskLayout, newbieLayout, newbieList, newbieTask);
    }
    // Resolves the failed id to its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
