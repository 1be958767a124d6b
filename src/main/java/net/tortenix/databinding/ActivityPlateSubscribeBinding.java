/*
 * Gives typed access to the activity_plate_subscribe layout: a MagicIndicator, a ViewPager2, a
 * plain View and a nested action bar binding beneath a LinearLayout root. inflate builds the
 * layout and passes its root to bind, and bind can also be used alone on an existing tree. bind
 * looks up each required id in order and throws with the resource name of the first absent one, so
 * every field of a returned instance is set.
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

public final class ActivityPlateSubscribeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final PartActionbarBinding actionBar;

  /**
   * Bound from the id line1, not line, so the layout must keep that id for bind to succeed.
   */
  @NonNull
  public final View line;

  @NonNull
  public final MagicIndicator listTypeGroup;

  @NonNull
  public final ViewPager2 pager;

  public ActivityPlateSubscribeBinding(@NonNull LinearLayout root,
      @NonNull PartActionbarBinding actionBar, @NonNull View line,
      @NonNull MagicIndicator listTypeGroup, @NonNull ViewPager2 pager) {
    this.root = root;
    this.actionBar = actionBar;
    this.line = line;
    this.listTypeGroup = listTypeGroup;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityPlateSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlateSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done manually below rather than by the inflater, which needs parent to be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_plate_subscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlateSubscribeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup break out with id still naming the missing view;
    // ids are checked in the order action_bar, line1, list_type_group, pager.
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(actionBar);

      id = R.id.line1;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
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

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityPlateSubscribeBinding((LinearLayout) rootView, binding_actionBar, line,
          listTypeGroup, pager);
    }
    // For example, a layout lacking pager reaches here with id equal to R.id.pager, and the
    // message ends in id/pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
