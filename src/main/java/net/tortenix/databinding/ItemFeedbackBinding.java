/*
 * Holds direct references to the nine child views of the item_feedback layout beneath a
 * ConstraintLayout root, so callers reach them without repeated lookups. Both inflate overloads
 * load the layout and hand its root to bind, which resolves each child id in a fixed order and
 * builds the object through the constructor. bind can also be called on a root that was inflated
 * elsewhere. The first id that bind cannot find stops the lookups and is reported by resource name
 * in a NullPointerException, so a returned instance has every field set.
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

/**
 * The fields are final and are never looked up again, so an instance reflects only the view tree
 * it was bound to.
 */
public final class ItemFeedbackBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final Barrier barrier3;

  @NonNull
  public final MyDraweeView cover;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView fileTime;

  @NonNull
  public final View line;

  @NonNull
  public final ImageView resource;

  /**
   * Stores each view as passed, with no lookups or checks of its own; only bind guarantees that
   * all the views come from one matching tree.
   */
  public ItemFeedbackBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull Barrier barrier2, @NonNull Barrier barrier3, @NonNull MyDraweeView cover,
      @NonNull ImageView delete, @NonNull TextView fileName, @NonNull TextView fileTime,
      @NonNull View line, @NonNull ImageView resource) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.barrier2 = barrier2;
    this.barrier3 = barrier3;
    this.cover = cover;
    this.delete = delete;
    this.fileName = fileName;
    this.fileTime = fileTime;
    this.line = line;
    this.resource = resource;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is returned detached and without layout parameters from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout parameters from
    // parent, while this method decides on attaching below.
    View root = inflater.inflate(R.layout.item_feedback, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so the first missing one can be reported.
    int id;
    missingId: {
      id = R.id.barrier;
      // findChildViewById searches the root's children and their subtrees but not the root view
      // itself, and it returns null when nothing matches.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        // The break skips every later lookup and lands on the error path with id still naming this
        // view; if barrier and cover were both absent, the message names barrier because it is
        // checked first.
        break missingId;
      }

      id = R.id.barrier2;
      Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.barrier3;
      Barrier barrier3 = ViewBindings.findChildViewById(rootView, id);
      if (barrier3 == null) {
        break missingId;
      }

      id = R.id.cover;
      MyDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.file_name;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.file_time;
      TextView fileTime = ViewBindings.findChildViewById(rootView, id);
      if (fileTime == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.resource;
      ImageView resource = ViewBindings.findChildViewById(rootView, id);
      if (resource == null) {
        break missingId;
      }

      // The cast throws ClassCastException if a root of another type reached bind with all nine
      // ids present.
      return new ItemFeedbackBinding((ConstraintLayout) rootView, barrier, barrier2, barrier3, cover,
          delete, fileName, fileTime, line, resource);
    }
    // getResourceName turns the int id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
