/*
 * Gives typed access to the item_hobby_grid_2 card's dark background view, cover image, selection
 * image, count text and title text. The inflate overloads build the tree and pass its root to
 * bind, which looks up the five children by id in order. The first one not found ends the lookups,
 * and bind throws a NullPointerException naming that id. Fields are set once in the constructor
 * and getRoot returns the CardView root.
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

public final class ItemHobbyGrid2Binding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final View blackBackground;

  @NonNull
  public final WrapContentDraweeView cover;

  @NonNull
  public final ImageView selectImg;

  @NonNull
  public final TextView txtCount;

  @NonNull
  public final TextView txtTitle;

  public ItemHobbyGrid2Binding(@NonNull CardView rootView, @NonNull View blackBackground,
      @NonNull WrapContentDraweeView cover, @NonNull ImageView selectImg,
      @NonNull TextView txtCount, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.blackBackground = blackBackground;
    this.cover = cover;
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
  public static ItemHobbyGrid2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHobbyGrid2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that bind receives it directly; attachment, when
    // requested, is a separate addView.
    View root = inflater.inflate(R.layout.item_hobby_grid_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHobbyGrid2Binding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    // Each lookup assigns id first, so a break leaves id on the view that failed.
    missingId: {
      // black_background is read as a plain View, so any view type with this id satisfies the
      // lookup.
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

      // The cast requires the layout root to be a CardView; the five children are passed in lookup
      // order.
      return new ItemHobbyGrid2Binding((CardView) rootView, blackBackground, cover, selectImg,
          txtCount, txtTitle);
    }
    // E.g. if select_img is missing, black_background and cover were found and the message names
    // select_img's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
