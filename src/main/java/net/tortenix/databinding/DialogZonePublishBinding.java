/*
 * Binds the dialog_zone_publish layout to its ConstraintLayout root and three TextViews. inflate
 * builds the tree from the layout resource, attaches it to parent only when asked, and hands it to
 * bind. bind finds each child by id in order and returns a fully populated binding, or it throws
 * NullPointerException naming the first id that is missing.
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

public final class DialogZonePublishBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView publishAlbum;

  @NonNull
  public final TextView publishPosts;

  @NonNull
  public final TextView txtCancel;

  public DialogZonePublishBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView publishAlbum, @NonNull TextView publishPosts, @NonNull TextView txtCancel) {
    this.rootView = rootView;
    this.publishAlbum = publishAlbum;
    this.publishPosts = publishPosts;
    this.txtCancel = txtCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogZonePublishBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left unattached and gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogZonePublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout's own root is returned for bind.
    View root = inflater.inflate(R.layout.dialog_zone_publish, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogZonePublishBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Lookups run in the order publish_album, publish_posts, txt_cancel. If publish_posts and
    // txt_cancel are both missing, the message names only publish_posts.
    missingId: {
      id = R.id.publish_album;
      TextView publishAlbum = ViewBindings.findChildViewById(rootView, id);
      if (publishAlbum == null) {
        break missingId;
      }

      id = R.id.publish_posts;
      TextView publishPosts = ViewBindings.findChildViewById(rootView, id);
      if (publishPosts == null) {
        break missingId;
      }

      id = R.id.txt_cancel;
      TextView txtCancel = ViewBindings.findChildViewById(rootView, id);
      if (txtCancel == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new DialogZonePublishBinding((ConstraintLayout) rootView, publishAlbum, publishPosts,
          txtCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
