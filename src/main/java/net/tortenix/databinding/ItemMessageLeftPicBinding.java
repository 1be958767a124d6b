/*
 * Gives typed access to the views of the item_message_left_pic layout. Either inflate overload
 * builds the view tree and passes its root to bind. Bind looks up each required child by id and
 * wraps the root and those children in one instance. Bind can also be called directly on a root
 * that was inflated elsewhere. If a child is missing, an exception names it, so a returned
 * instance never holds a null view.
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
import net.tortenix.ui.widget.WrapContentDraweeView;

public final class ItemMessageLeftPicBinding implements ViewBinding {
  /**
   * The view returned by getRoot; it owns every other view held here.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root itself instead of searching
   * for a child.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final WrapContentDraweeView pic;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final MyDraweeView userHeader;

  public ItemMessageLeftPicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull WrapContentDraweeView pic,
      @NonNull TextView txtDate, @NonNull MyDraweeView userHeader) {
    this.rootView = rootView;
    this.container = container;
    this.pic = pic;
    this.txtDate = txtDate;
    this.userHeader = userHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageLeftPicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container supplies layout params for the root. Inside a
    // ViewGroup, use the three-argument form instead.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageLeftPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; the root is
    // attached by hand below. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.item_message_left_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageLeftPicBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The root must itself be a ConstraintLayout. Any other type throws ClassCastException here,
      // before any child lookup runs.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Lookups run in the order pic, txt_date, user_header. If both pic and txt_date are absent,
      // the exception names pic.
      id = R.id.pic;
      WrapContentDraweeView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = R.id.txt_date;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.user_header;
      MyDraweeView userHeader = ViewBindings.findChildViewById(rootView, id);
      if (userHeader == null) {
        break missingId;
      }

      return new ItemMessageLeftPicBinding((ConstraintLayout) rootView, container, pic, txtDate,
          userHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
