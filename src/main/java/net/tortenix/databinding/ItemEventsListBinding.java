/*
 * Gives typed access to the item_events_list layout: a ConstraintLayout root with a cover image
 * and two TextViews for title and action. Both inflate overloads inflate the layout and call bind,
 * which finds cover, txt_action and txt_title in that order and throws with the first missing
 * one's name, otherwise returning a binding with all fields set.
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

public final class ItemEventsListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound to R.id.cover, while the grid and list items use R.id.img_cover for theirs.
   */
  @NonNull
  public final WrapContentDraweeView cover;

  @NonNull
  public final TextView txtAction;

  @NonNull
  public final TextView txtTitle;

  public ItemEventsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull WrapContentDraweeView cover, @NonNull TextView txtAction,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.cover = cover;
    this.txtAction = txtAction;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_events_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventsListBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.cover;
      WrapContentDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      // txt_action is checked before txt_title, so with both absent the error names txt_action.
      id = R.id.txt_action;
      TextView txtAction = ViewBindings.findChildViewById(rootView, id);
      if (txtAction == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast of the root to ConstraintLayout throws ClassCastException if bind got some other
      // view.
      return new ItemEventsListBinding((ConstraintLayout) rootView, cover, txtAction, txtTitle);
    }
    // The id left from the failed lookup becomes a package:type/entry name here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
