/*
 * Binds the item_reply layout, whose ConstraintLayout root holds two Barrier helpers, two image
 * views, six text views and a user avatar view. Callers get a binding either by inflating the
 * layout through one of the inflate overloads or by passing an already-inflated root to bind. bind
 * checks all eleven child ids in a fixed order and stops at the first absent one, so a binding is
 * never built with a null field. The barriers are bound like the visible views, so removing either
 * barrier from the layout makes bind throw.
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

public final class ItemReplyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Barrier is a ConstraintLayout helper that positions against the views it references; it still
   * needs its own id in the layout, because bind looks it up like any other child.
   */
  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final ImageView selectImg;

  @NonNull
  public final TextView txtComment;

  @NonNull
  public final TextView txtContent;

  @NonNull
  public final TextView txtMyReply;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtReply;

  @NonNull
  public final TextView txtTime;

  @NonNull
  public final ImageView unreadCircle;

  @NonNull
  public final MyDraweeView userHeader;

  /**
   * Takes each view already resolved and does no checking of its own, so callers that bypass bind
   * must pass the matching views of a single item_reply tree.
   */
  public ItemReplyBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier1,
      @NonNull Barrier barrier2, @NonNull ImageView selectImg, @NonNull TextView txtComment,
      @NonNull TextView txtContent, @NonNull TextView txtMyReply, @NonNull TextView txtName,
      @NonNull TextView txtReply, @NonNull TextView txtTime, @NonNull ImageView unreadCircle,
      @NonNull MyDraweeView userHeader) {
    this.rootView = rootView;
    this.barrier1 = barrier1;
    this.barrier2 = barrier2;
    this.selectImg = selectImg;
    this.txtComment = txtComment;
    this.txtContent = txtContent;
    this.txtMyReply = txtMyReply;
    this.txtName = txtName;
    this.txtReply = txtReply;
    this.txtTime = txtTime;
    this.unreadCircle = unreadCircle;
    this.userHeader = userHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReplyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflating, so the parent gets the view only when asked; true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReplyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    missingId: {
      // Lookups run in the same order as the constructor parameters; the first null one ends the
      // block and leaves its id for the message.
      id = R.id.barrier1;
      Barrier barrier1 = ViewBindings.findChildViewById(rootView, id);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.barrier2;
      Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.select_img;
      ImageView selectImg = ViewBindings.findChildViewById(rootView, id);
      if (selectImg == null) {
        break missingId;
      }

      id = R.id.txt_comment;
      TextView txtComment = ViewBindings.findChildViewById(rootView, id);
      if (txtComment == null) {
        break missingId;
      }

      id = R.id.txt_content;
      TextView txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txt_my_reply;
      TextView txtMyReply = ViewBindings.findChildViewById(rootView, id);
      if (txtMyReply == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_reply;
      TextView txtReply = ViewBindings.findChildViewById(rootView, id);
      if (txtReply == null) {
        break missingId;
      }

      id = R.id.txt_time;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.unread_circle;
      ImageView unreadCircle = ViewBindings.findChildViewById(rootView, id);
      if (unreadCircle == null) {
        break missingId;
      }

      id = R.id.user_header;
      MyDraweeView userHeader = ViewBindings.findChildViewById(rootView, id);
      if (userHeader == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the root cast assumes the layout's top
      // element is a ConstraintLayout.
      return new ItemReplyBinding((ConstraintLayout) rootView, barrier1, barrier2, selectImg,
          txtComment, txtContent, txtMyReply, txtName, txtReply, txtTime, unreadCircle,
          userHeader);
    }
    // getResourceName turns the saved id into its package-qualified resource name; for example, a
    // missing txt_time yields a message ending in id/txt_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
