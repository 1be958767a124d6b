/*
 * Caches the views of one item_works_list row: a MyDraweeView cover and three text views for name,
 * duty and time. A binding is created either through inflate, which builds the layout and calls
 * bind, or directly through bind for a root inflated elsewhere. bind fetches cover, works_duty,
 * works_name and works_time in that order and stops at the first one missing, reporting it by
 * resource name in a NullPointerException. Otherwise it casts the root to ConstraintLayout and
 * stores all four children.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;

public final class ItemWorksListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MyDraweeView cover;

  @NonNull
  public final TextView worksDuty;

  @NonNull
  public final TextView worksName;

  @NonNull
  public final TextView worksTime;

  public ItemWorksListBinding(@NonNull ConstraintLayout rootView, @NonNull MyDraweeView cover,
      @NonNull TextView worksDuty, @NonNull TextView worksName, @NonNull TextView worksTime) {
    this.rootView = rootView;
    this.cover = cover;
    this.worksDuty = worksDuty;
    this.worksName = worksName;
    this.worksTime = worksTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorksListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached item: with no parent, the root is neither attached nor given layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorksListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_works_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorksListBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup share the single throw below instead of repeating
    // it four times.
    missingId: {
      id = R.id.cover;
      MyDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.works_duty;
      TextView worksDuty = ViewBindings.findChildViewById(rootView, id);
      if (worksDuty == null) {
        break missingId;
      }

      id = R.id.works_name;
      TextView worksName = ViewBindings.findChildViewById(rootView, id);
      if (worksName == null) {
        break missingId;
      }

      id = R.id.works_time;
      TextView worksTime = ViewBindings.findChildViewById(rootView, id);
      if (worksTime == null) {
        break missingId;
      }

      return new ItemWorksListBinding((ConstraintLayout) rootView, cover, worksDuty, worksName,
          worksTime);
    }
    // getResourceName turns the int id into a readable name, for example one ending in
    // id/works_time when only that last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
