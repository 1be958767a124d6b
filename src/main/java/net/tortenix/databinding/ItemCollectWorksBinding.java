/*
 * Binds the item_collect_works layout: a ConstraintLayout root with a cover image and three text
 * views. inflate creates the layout, optionally adds it to a parent and passes the root to bind.
 * bind resolves the four children by ID in order and throws NullPointerException naming the first
 * one that is missing.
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
import net.tortenix.ui.widget.WrapContentDraweeView;

public final class ItemCollectWorksBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as WrapContentDraweeView, so the view found under R.id.cover must be that class; a view
   * of another class under that ID fails with ClassCastException when it is assigned in bind.
   */
  @NonNull
  public final WrapContentDraweeView cover;

  @NonNull
  public final TextView worksName;

  @NonNull
  public final TextView worksProgress;

  @NonNull
  public final TextView worksRelease;

  public ItemCollectWorksBinding(@NonNull ConstraintLayout rootView,
      @NonNull WrapContentDraweeView cover, @NonNull TextView worksName,
      @NonNull TextView worksProgress, @NonNull TextView worksRelease) {
    this.rootView = rootView;
    this.cover = cover;
    this.worksName = worksName;
    this.worksProgress = worksProgress;
    this.worksRelease = worksRelease;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectWorksBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached variant: the caller must add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectWorksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the item root that bind expects; attachment
    // is done separately below.
    View root = inflater.inflate(R.layout.item_collect_works, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectWorksBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its ID is reported below.
    int id;
    missingId: {
      id = R.id.cover;
      WrapContentDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.works_name;
      TextView worksName = ViewBindings.findChildViewById(rootView, id);
      if (worksName == null) {
        break missingId;
      }

      id = R.id.works_progress;
      TextView worksProgress = ViewBindings.findChildViewById(rootView, id);
      if (worksProgress == null) {
        break missingId;
      }

      id = R.id.works_release;
      TextView worksRelease = ViewBindings.findChildViewById(rootView, id);
      if (worksRelease == null) {
        break missingId;
      }

      return new ItemCollectWorksBinding((ConstraintLayout) rootView, cover, worksName,
          worksProgress, worksRelease);
    }
    // If works_progress is absent, cover and works_name have already passed, and the message reads
    // "Missing required view with ID: " followed by the resource name of works_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
