/*
 * Binds a tag search list item whose ConstraintLayout root holds a keyword text view and a view
 * with id line1. inflate creates the layout and hands the root to bind, which looks up both
 * children and throws if either is absent.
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

public final class ItemAlbumTagSearchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView keyword;

  @NonNull
  public final View line1;

  public ItemAlbumTagSearchBinding(@NonNull ConstraintLayout root, @NonNull TextView keyword,
      @NonNull View line1) {
    this.root = root;
    this.keyword = keyword;
    this.line1 = line1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemAlbumTagSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumTagSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root, not parent, is returned because attachToRoot is false. Attaching is done
    // by the next step, and only when asked.
    View root = inflater.inflate(R.layout.item_album_tag_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumTagSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.keyword;
      TextView keyword = ViewBindings.findChildViewById(rootView, id);
      if (keyword == null) {
        break missingId;
      }

      id = R.id.line1;
      // line1 is typed as a plain View, so this lookup accepts any view class that carries the id.
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      return new ItemAlbumTagSearchBinding((ConstraintLayout) rootView, keyword, line1);
    }
    // Example: if keyword is found but line1 is not, id holds R.id.line1, and that id's resource
    // name is put in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
