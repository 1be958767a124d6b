/*
 * Binds item_comment_sub_new, a ConstraintLayout root holding a message TextView and a
 * LinearLayout for stickers, to typed fields. Both inflate overloads inflate the layout and hand
 * its root to bind, which finds the two children by id and throws naming the first one missing.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;

public final class ItemCommentSubNewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView message;

  /**
   * bind only finds this container and adds nothing to it, so any sticker views inside come from
   * the layout XML or from callers.
   */
  @NonNull
  public final LinearLayout stickerContainer;

  public ItemCommentSubNewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView message,
      @NonNull LinearLayout stickerContainer) {
    this.rootView = rootView;
    this.message = message;
    this.stickerContainer = stickerContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentSubNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentSubNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_comment_sub_new, parent, false);
    if (attachToParent) {
      // Adds the row at the end of parent; this is the only place attachToParent has any effect.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentSubNewBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below.
    int id;
    missingId: {
      // message is checked before sticker_container, so when both are absent the error names
      // message.
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.sticker_container;
      LinearLayout stickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (stickerContainer == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless bind got the ConstraintLayout root.
      return new ItemCommentSubNewBinding((ConstraintLayout) rootView, message, stickerContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
