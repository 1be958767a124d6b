/*
 * Gives typed access to the item_hobby_grid card's dark background view, cover image, selection
 * image, count and title texts, plus the card itself as container. The inflate overloads build the
 * tree and pass its root to bind, which looks up the children by id in order and throws a
 * NullPointerException naming the first one missing. Fields are final, set once in the
 * constructor, and getRoot returns the CardView root.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.WrapContentDraweeView;

public final class ItemHobbyGridBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final View blackBackground;

  @NonNull
  public final WrapContentDraweeView cover;

  /**
   * container and rootView hold the same CardView, since bind takes container from the root rather
   * than from a lookup.
   */
  @NonNull
  public final CardView container;

  @NonNull
  public final ImageView selectImg;

  @NonNull
  public final TextView txtCount;

  @NonNull
  public final TextView txtTitle;

  public ItemHobbyGridBinding(@NonNull CardView rootView, @NonNull View blackBackground,
      @NonNull WrapContentDraweeView cover, @NonNull CardView container,
      @NonNull ImageView selectImg, @NonNull TextView txtCount, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.blackBackground = blackBackground;
    this.cover = cover;
    this.container = container;
    this.selectImg = selectImg;
    this.txtCount = txtCount;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHobbyGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHobbyGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_hobby_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHobbyGridBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    missingId: {
      id = R.id.black_background;
      View blackBackground = ViewBindings.findChildViewById(rootView, id);
      if (blackBackground == null) {
        break missingId;
      }

      id = R.id.cover;
      WrapContentDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      // No lookup is made here: container is the root cast to CardView, so it cannot be missing,
      // and id still holds R.id.cover from the previous step.
      CardView container = (CardView) rootView;

      id = R.id.select_img;
      ImageView selectImg = ViewBindings.findChildViewById(rootView, id);
      if (selectImg == null) {
        break missingId;
      }

      id = R.id.txt_count;
      TextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as container, both cast to CardView.
      return new ItemHobbyGridBinding((CardView) rootView, blackBackground, cover, container,
          selectImg, txtCount, txtTitle);
    }
    // id names the first child not found; e.g. a missing txt_count yields a message with
    // txt_count's resource name, after black_background, cover and select_img were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
