/*
 * Inflates or wraps the header_works_album layout and holds its ConstraintLayout root and two
 * ScrollListBox children as final fields. Both inflate overloads end in bind, which looks up each
 * child by id in a fixed order. It builds the binding only when every lookup succeeds, and
 * otherwise throws a NullPointerException naming the first absent id.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.part.ScrollListBox;

public final class HeaderWorksAlbumBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ScrollListBox relateAlbum;

  @NonNull
  public final ScrollListBox relatePosts;

  public HeaderWorksAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollListBox relateAlbum, @NonNull ScrollListBox relatePosts) {
    this.rootView = rootView;
    this.relateAlbum = relateAlbum;
    this.relatePosts = relatePosts;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderWorksAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderWorksAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root take its layout params from it, but inflation is always
    // unattached. Attaching happens through the explicit addView below, so bind receives the same
    // root either way.
    View root = inflater.inflate(R.layout.header_works_album, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderWorksAlbumBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.relate_album;
      ScrollListBox relateAlbum = ViewBindings.findChildViewById(rootView, id);
      if (relateAlbum == null) {
        break missingId;
      }

      id = R.id.relate_posts;
      ScrollListBox relatePosts = ViewBindings.findChildViewById(rootView, id);
      if (relatePosts == null) {
        break missingId;
      }

      // Throws ClassCastException if the passed root is not a ConstraintLayout.
      return new HeaderWorksAlbumBinding((ConstraintLayout) rootView, relateAlbum, relatePosts);
    }
    // Example: relate_album is found but relate_posts is absent, so id still holds
    // R.id.relate_posts. The message then ends with its full resource name, in the form
    // package:id/relate_posts.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
