/*
 * Gives typed access to the views of the activity_plate_list layout: a list view, two count
 * TextViews, a SmartRefreshLayout and a nested action bar binding, all under a LinearLayout root.
 * A caller gets an instance in one of two ways. inflate builds the layout and hands its root to
 * bind, or bind is called on a tree that already exists. bind resolves every required id before it
 * constructs the holder, and it throws naming the first id it cannot find, so a returned instance
 * never holds a null field.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.tortenix.R;
import net.tortenix.ui.forum.comment.CommentForumListNewView;

public final class ActivityPlateListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final PartActionbarBinding actionBar;

  @NonNull
  public final CommentForumListNewView list;

  @NonNull
  public final TextView plateCareCount;

  @NonNull
  public final TextView plateForumCount;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public ActivityPlateListBinding(@NonNull LinearLayout root, @NonNull PartActionbarBinding actionBar,
      @NonNull CommentForumListNewView list, @NonNull TextView plateCareCount,
      @NonNull TextView plateForumCount, @NonNull SmartRefreshLayout refreshLayout) {
    this.root = root;
    this.actionBar = actionBar;
    this.list = list;
    this.plateCareCount = plateCareCount;
    this.plateForumCount = plateForumCount;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityPlateListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout is built without parent layout params and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here so the inflater returns the layout's own root rather
    // than the parent; attaching, if asked, happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_plate_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlateListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this labeled block leaves id
    // set to the one that failed; ids are tried in alphabetical order of their names.
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(actionBar);

      id = R.id.list;
      CommentForumListNewView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.plate_care_count;
      TextView plateCareCount = ViewBindings.findChildViewById(rootView, id);
      if (plateCareCount == null) {
        break missingId;
      }

      id = R.id.plate_forum_count;
      TextView plateForumCount = ViewBindings.findChildViewById(rootView, id);
      if (plateForumCount == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout, otherwise this cast throws
      // ClassCastException.
      return new ActivityPlateListBinding((LinearLayout) rootView, binding_actionBar, list,
          plateCareCount, plateForumCount, refreshLayout);
    }
    // Converts the numeric id to its full resource name, so a missing plate_care_count is reported
    // by a name ending in id/plate_care_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
