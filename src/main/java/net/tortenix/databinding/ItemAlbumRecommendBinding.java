/*
 * Binds an album recommendation card whose root is a CardView and whose nine named children
 * include the cover image, its group, an ImageView named player, a praise count and the user
 * views. inflate creates the layout and passes its root to bind, and bind can also take a root
 * that was inflated elsewhere. bind resolves the children one at a time in the order of its id
 * assignments. It constructs the binding only after the last lookup succeeds, so a returned
 * binding has no null field.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;
import net.tortenix.ui.widget.WrapContentDraweeView;

public final class ItemAlbumRecommendBinding implements ViewBinding {
  @NonNull
  public final CardView root;

  @NonNull
  public final TextView albumTitle;

  @NonNull
  public final WrapContentDraweeView cover;

  @NonNull
  public final LinearLayout coverGroup;

  /**
   * This ConstraintLayout is a child, separate from the CardView root. Binding it gives direct
   * access to that whole view group as one view.
   */
  @NonNull
  public final ConstraintLayout layoutUser;

  @NonNull
  public final ImageView player;

  @NonNull
  public final TextView praiseCount;

  @NonNull
  public final TextView titleCover;

  @NonNull
  public final MyDraweeView userHeader;

  @NonNull
  public final TextView userNickname;

  public ItemAlbumRecommendBinding(@NonNull CardView root, @NonNull TextView albumTitle,
      @NonNull WrapContentDraweeView cover, @NonNull LinearLayout coverGroup,
      @NonNull ConstraintLayout layoutUser, @NonNull ImageView player,
      @NonNull TextView praiseCount, @NonNull TextView titleCover, @NonNull MyDraweeView userHeader,
      @NonNull TextView userNickname) {
    this.root = root;
    this.albumTitle = albumTitle;
    this.cover = cover;
    this.coverGroup = coverGroup;
    this.layoutUser = layoutUser;
    this.player = player;
    this.praiseCount = praiseCount;
    this.titleCover = titleCover;
    this.userHeader = userHeader;
    this.userNickname = userNickname;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static ItemAlbumRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without LayoutParams from its layout attributes
    // and is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_album_recommend, parent, false);
    // addView on a null parent throws NullPointerException, so attachToParent set to true needs a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumRecommendBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.album_title;
      TextView albumTitle = ViewBindings.findChildViewById(rootView, id);
      if (albumTitle == null) {
        break missingId;
      }

      id = R.id.cover;
      WrapContentDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.cover_group;
      LinearLayout coverGroup = ViewBindings.findChildViewById(rootView, id);
      if (coverGroup == null) {
        break missingId;
      }

      id = R.id.layout_user;
      // findChildViewById searches the descendants of rootView, so this id may sit at any depth
      // below the root, not only as a direct child.
      ConstraintLayout layoutUser = ViewBindings.findChildViewById(rootView, id);
      if (layoutUser == null) {
        break missingId;
      }

      id = R.id.player;
      ImageView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.praise_count;
      TextView praiseCount = ViewBindings.findChildViewById(rootView, id);
      if (praiseCount == null) {
        break missingId;
      }

      id = R.id.title_cover;
      TextView titleCover = ViewBindings.findChildViewById(rootView, id);
      if (titleCover == null) {
        break missingId;
      }

      id = R.id.user_header;
      MyDraweeView userHeader = ViewBindings.findChildViewById(rootView, id);
      if (userHeader == null) {
        break missingId;
      }

      id = R.id.user_nickname;
      TextView userNickname = ViewBindings.findChildViewById(rootView, id);
      if (userNickname == null) {
        break missingId;
      }

      // Both the CardView cast and the constructor run only after all nine lookups have succeeded.
      // A root of another type throws ClassCastException here.
      return new ItemAlbumRecommendBinding((CardView) rootView, albumTitle, cover, coverGroup,
          layoutUser, player, praiseCount, titleCover, userHeader, userNickname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
