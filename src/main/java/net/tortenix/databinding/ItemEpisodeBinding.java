/*
 * Gives typed access to the item_episode layout. Its root is a ShapeConstraintLayout from the
 * imported com.hjq.shape package, holding a Barrier, a cover image, three TextViews, a
 * ShapeTextView and a plain View. The inflate overloads build the tree and pass its root to bind,
 * which resolves the seven children by id in field order. Any missing child makes bind throw with
 * that child's resource name, so a returned binding always has every field set.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;

import net.tortenix.R;
import net.tortenix.ui.widget.WrapContentDraweeView;

public final class ItemEpisodeBinding implements ViewBinding {
  @NonNull
  public final ShapeConstraintLayout rootView;

  /**
   * A ConstraintLayout Barrier is not drawn; its position follows the views it references.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView content;

  @NonNull
  public final WrapContentDraweeView cover;

  @NonNull
  public final TextView duration;

  /**
   * Plain View bound to R.id.line1, so only View methods are available without a cast.
   */
  @NonNull
  public final View line;

  /**
   * A ShapeTextView from the same package as the root layout.
   */
  @NonNull
  public final ShapeTextView state;

  @NonNull
  public final TextView title;

  public ItemEpisodeBinding(@NonNull ShapeConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull TextView content, @NonNull WrapContentDraweeView cover, @NonNull TextView duration,
      @NonNull View line, @NonNull ShapeTextView state, @NonNull TextView title) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.content = content;
    this.cover = cover;
    this.duration = duration;
    this.line = line;
    this.state = state;
    this.title = title;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_episode, parent, false);
    // attachToParent only decides whether the row is added here; inflation above always keeps it
    // detached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpisodeBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.cover;
      WrapContentDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      // The id line1 differs from the field name line; renaming the view in the layout means
      // updating this lookup.
      id = R.id.line1;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.state;
      ShapeTextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is a plain ConstraintLayout rather than a ShapeConstraintLayout makes this
      // cast throw ClassCastException.
      return new ItemEpisodeBinding((ShapeConstraintLayout) rootView, barrier, content, cover,
          duration, line, state, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
