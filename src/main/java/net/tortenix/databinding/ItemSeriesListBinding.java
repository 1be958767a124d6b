/*
 * Binds the item_series_list layout to its cover image and title text under a ConstraintLayout
 * root. inflate creates the tree and calls bind, and bind finds the two children by id and either
 * returns a binding or throws, naming the first one missing.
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
import net.tortenix.ui.widget.WrapContentDraweeView;

public final class ItemSeriesListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final WrapContentDraweeView cover;

  @NonNull
  public final TextView title;

  public ItemSeriesListBinding(@NonNull ConstraintLayout rootView,
      @NonNull WrapContentDraweeView cover, @NonNull TextView title) {
    this.rootView = rootView;
    this.cover = cover;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSeriesListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSeriesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_series_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSeriesListBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block takes the place of nested ifs: any failed lookup breaks out to the throw
    // below, while success returns from inside, so the code after the block runs only on failure.
    missingId: {
      id = R.id.cover;
      WrapContentDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemSeriesListBinding((ConstraintLayout) rootView, cover, title);
    }
    // If title is absent, id still holds R.id.title here and the exception message ends in that
    // id's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
