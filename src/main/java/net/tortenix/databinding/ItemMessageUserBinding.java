/*
 * Exposes the views of the item_message_user layout through one object. The inflate overloads
 * build the tree and call bind. Bind finds six descendants by id and reuses the root as container.
 * The first id that cannot be found aborts binding with a NullPointerException that names it.
 * Several fields take names unlike their ids, so read the id beside each lookup in bind when
 * tracing a field to the layout.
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

import com.hjq.shape.view.ShapeTextView;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;

public final class ItemMessageUserBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is the same view as rootView, cast from the root rather than looked up.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView content;

  /**
   * Bound from the id line1 and typed as a plain View, so only View methods are available on it.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView messageTime;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final ShapeTextView txtCount;

  @NonNull
  public final MyDraweeView userHeader;

  /**
   * The parameters come in a different order from the field declarations: line comes before
   * content, and nickname comes last. Calls must follow this parameter order, as bind does, or
   * views of the same type get swapped without any error.
   */
  public ItemMessageUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull View line, @NonNull TextView content,
      @NonNull ShapeTextView txtCount, @NonNull TextView messageTime,
      @NonNull MyDraweeView userHeader, @NonNull TextView nickname) {
    this.rootView = rootView;
    this.container = container;
    this.line = line;
    this.content = content;
    this.txtCount = txtCount;
    this.messageTime = messageTime;
    this.userHeader = userHeader;
    this.nickname = nickname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens through addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_message_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageUserBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // A root that is not a ConstraintLayout throws ClassCastException here, before any lookup.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.line1;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The content field comes from txt_content, messageTime from txt_message_time, and nickname
      // from user_nickname.
      id = R.id.txt_content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // If the view with this id is not a ShapeTextView, the assignment throws ClassCastException
      // instead of reaching the null check.
      id = R.id.txt_count;
      ShapeTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txt_message_time;
      TextView messageTime = ViewBindings.findChildViewById(rootView, id);
      if (messageTime == null) {
        break missingId;
      }

      id = R.id.user_header;
      MyDraweeView userHeader = ViewBindings.findChildViewById(rootView, id);
      if (userHeader == null) {
        break missingId;
      }

      id = R.id.user_nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, not the order the fields are declared in.
      return new ItemMessageUserBinding((ConstraintLayout) rootView, container, line, content,
          txtCount, messageTime, userHeader, nickname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
