/*
 * Binds the ten views of the item_forum_reply layout, a ConstraintLayout root plus nine required
 * children, into final fields. Inflation and the static bind both produce an instance only after
 * every child has been found under the root. The lookups run in a fixed order, and the first miss
 * stops the search and turns into a NullPointerException naming that ID. Callers then read and
 * update the views through the fields.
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

public final class ItemForumReplyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The local in bind receives this view through a generic lookup, so if the layout declares a
   * different class under this ID the assignment fails with ClassCastException instead of yielding
   * null.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView checkSource;

  @NonNull
  public final TextView comment;

  @NonNull
  public final TextView content;

  @NonNull
  public final View line1;

  @NonNull
  public final TextView time;

  @NonNull
  public final ImageView unreadCircle;

  @NonNull
  public final MyDraweeView userHeader;

  @NonNull
  public final TextView userName;

  /**
   * Stores the references as given with no checks of its own; only bind proves each view was
   * found, so code that calls this directly must supply non-null views itself.
   */
  public ItemForumReplyBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull TextView checkSource, @NonNull TextView comment, @NonNull TextView content,
      @NonNull View line1, @NonNull TextView time, @NonNull ImageView unreadCircle,
      @NonNull MyDraweeView userHeader, @NonNull TextView userName) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.checkSource = checkSource;
    this.comment = comment;
    this.content = content;
    this.line1 = line1;
    this.time = time;
    this.unreadCircle = unreadCircle;
    this.userHeader = userHeader;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemForumReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemForumReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the root joins it through addView below,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_forum_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemForumReplyBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be named in the error.
    int id;
    // Nine lookups run in declaration order and the first null ends the block; for example, if
    // both comment and time are absent, the message names comment because it is checked earlier.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.check_source;
      TextView checkSource = ViewBindings.findChildViewById(rootView, id);
      if (checkSource == null) {
        break missingId;
      }

      id = R.id.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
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

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      return new ItemForumReplyBinding((ConstraintLayout) rootView, barrier, checkSource, comment,
          content, line1, time, unreadCircle, userHeader, userName);
    }
    // getResourceName returns the full name in package:type/entry form, so the message identifies
    // the layout's missing ID rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
