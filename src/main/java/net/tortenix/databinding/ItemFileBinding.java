/*
 * Holds the seven child views of the item_file layout, including two barriers, beneath a
 * ConstraintLayout root. inflate loads the layout and calls bind, which resolves barrier,
 * barrier2, cover, icon, size, time and title in that order and stops at the first one that is
 * absent. On success it returns an instance with every field set. Otherwise it throws a
 * NullPointerException carrying the missing id's resource name.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;

public final class ItemFileBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final MyDraweeView cover;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView size;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * Assigns each argument to its field, with no lookups or checks.
   */
  public ItemFileBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull Barrier barrier2, @NonNull MyDraweeView cover, @NonNull ImageView icon,
      @NonNull TextView size, @NonNull TextView time, @NonNull TextView title) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.barrier2 = barrier2;
    this.cover = cover;
    this.icon = icon;
    this.size = size;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root: there is no parent, so nothing is attached and no container
    // layout parameters are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent, when given, supplies only layout parameters; attaching happens separately,
    // so bind runs the same way in either case.
    View root = inflater.inflate(R.layout.item_file, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this line fails with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so the first missing one can be reported.
    int id;
    missingId: {
      id = R.id.barrier;
      // Only the root's children and their descendants are searched, so an id carried by the root
      // itself would not be found.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        // Jumps past all remaining lookups, leaving id set to this view's id.
        break missingId;
      }

      id = R.id.barrier2;
      Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.cover;
      MyDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only after all seven views are found, so a root of
      // another type surfaces as ClassCastException rather than a missing-view message.
      return new ItemFileBinding((ConstraintLayout) rootView, barrier, barrier2, cover, icon, size,
          time, title);
    }
    // Runs only after a break; the resource name of the first missing id becomes the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
