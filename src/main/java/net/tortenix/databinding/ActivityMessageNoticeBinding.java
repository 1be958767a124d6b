/*
 * Gives typed access to the views of the notice-list layout. inflate builds
 * R.layout.activity_message_notice and passes its root to bind. bind checks each required id in
 * turn, wraps the action bar in a nested binding, and throws with the first missing id's name or
 * returns a binding holding all of them.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import net.tortenix.R;

public final class ActivityMessageNoticeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A nested binding built over the action-bar view rather than the view itself, so callers reach
   * that part's children through this object.
   */
  @NonNull
  public final PartActionbarBinding actionBar;

  @NonNull
  public final TextView allSelect;

  @NonNull
  public final TextView delete;

  @NonNull
  public final ConstraintLayout layoutManager;

  /**
   * Declared as a plain View, so a view of any class under id line1 passes the lookup.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final SwipeRecyclerView list;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public ActivityMessageNoticeBinding(@NonNull LinearLayout rootView,
      @NonNull PartActionbarBinding actionBar, @NonNull TextView allSelect,
      @NonNull TextView delete, @NonNull ConstraintLayout layoutManager, @NonNull View line1,
      @NonNull SwipeRecyclerView list, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.allSelect = allSelect;
    this.delete = delete;
    this.layoutManager = layoutManager;
    this.line1 = line1;
    this.list = list;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's root. addView below does the
    // attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_message_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageNoticeBinding bind(@NonNull View rootView) {
    // Any required view that is missing breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The nested binding is built as soon as the action bar is found, before the remaining ids
      // are checked. An exception from PartActionbarBinding.bind propagates from here, not from
      // this method's throw.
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

      id = R.id.layout_manager;
      ConstraintLayout layoutManager = ViewBindings.findChildViewById(rootView, id);
      if (layoutManager == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.list;
      SwipeRecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all seven lookups, so a root of another
      // type passes every check and then throws ClassCastException.
      return new ActivityMessageNoticeBinding((LinearLayout) rootView, binding_actionBar, allSelect,
          delete, layoutManager, line1, list, refreshLayout);
    }
    // id still holds the id whose lookup failed, which getResourceName turns into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
