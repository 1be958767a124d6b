/*
 * Holds the views of the item_message_left layout: a ConstraintLayout root, a container field that
 * is the root again, a LinearLayout with ID sticker_container, two TextViews, and a MyDraweeView
 * with ID user_header. inflate builds the tree and hands it to bind. bind resolves each child in a
 * fixed order and throws at the first one missing. A returned binding always has every field
 * non-null.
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
import net.tortenix.ui.widget.MyDraweeView;

public final class ItemMessageLeftBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout stickerContainer;

  @NonNull
  public final TextView txtContent;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final MyDraweeView userHeader;

  public ItemMessageLeftBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull LinearLayout stickerContainer,
      @NonNull TextView txtContent, @NonNull TextView txtDate, @NonNull MyDraweeView userHeader) {
    this.rootView = rootView;
    this.container = container;
    this.stickerContainer = stickerContainer;
    this.txtContent = txtContent;
    this.txtDate = txtDate;
    this.userHeader = userHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToRoot false so that parent only provides layout params.
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_message_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageLeftBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // container is the root view cast, not a child found by ID, so container and rootView are
      // the same object. A root that is not a ConstraintLayout throws ClassCastException here,
      // before any lookup runs.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // The lookups run in order: sticker_container, txt_content, txt_date, user_header. If, for
      // example, txt_content and user_header are both missing, the exception names txt_content.
      LinearLayout stickerContainer = ViewBindings.findChildViewById(rootView, R.id.sticker_container);
      if (stickerContainer == null) {
        id = R.id.sticker_container;
        break missingId;
      }

      TextView txtContent = ViewBindings.findChildViewById(rootView, R.id.txt_content);
      if (txtContent == null) {
        id = R.id.txt_content;
        break missingId;
      }

      TextView txtDate = ViewBindings.findChildViewById(rootView, R.id.txt_date);
      if (txtDate == null) {
        id = R.id.txt_date;
        break missingId;
      }

      MyDraweeView userHeader = ViewBindings.findChildViewById(rootView, R.id.user_header);
      if (userHeader == null) {
        id = R.id.user_header;
        break missingId;
      }

      // rootView is cast a second time here; the result is the same object already stored in
      // container.
      return new ItemMessageLeftBinding((ConstraintLayout) rootView, container, stickerContainer,
          txtContent, txtDate, userHeader);
    }
    // This is reached only through a break. id identifies the first missing child, and its
    // resource name is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
