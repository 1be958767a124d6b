/*
 * Binds the item_message_right_pic layout to typed fields. It holds the root, the root again as
 * container, and three descendants found by id. The inflate overloads build the tree and then call
 * bind. Bind stops at the first absent id and turns it into a NullPointerException that carries
 * the resource name. A root that is not a ConstraintLayout fails before any lookup.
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

public final class ItemMessageRightPicBinding implements ViewBinding {
  /**
   * Returned by getRoot. Add this view to a parent or adapter holder, not the child fields.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This refers to the root view itself, since bind casts the root instead of searching for a
   * child.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final WrapContentDraweeView pic;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final MyDraweeView userHeader;

  public ItemMessageRightPicBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemMessageRightPicBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent overload is for views that do not sit in a container during inflation.
    // Parent-derived layout params are skipped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageRightPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached only through addView below. When attachToParent is true, a null parent
    // throws NullPointerException there.
    View root = inflater.inflate(R.layout.item_message_right_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageRightPicBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The cast is done first, so a root of the wrong type throws ClassCastException before any
      // id is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // The fixed order pic, txt_date, user_header decides which id is named when several are
      // missing.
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

      return new ItemMessageRightPicBinding((ConstraintLayout) rootView, container, pic, txtDate,
          userHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
