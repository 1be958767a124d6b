/*
 * Binds the item_album layout, whose root is a CardView, to thirteen typed child views. inflate
 * produces the tree, and bind looks the children up by id in field order. bind builds the instance
 * only when all thirteen are present; otherwise it throws NullPointerException naming the first id
 * it could not find. The instance keeps the references in final fields and returns the card from
 * getRoot.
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

/**
 * Covers the same views as ItemAlbum2Binding plus addTime2, albumTop, coverGroup, layoutUser and
 * titleCover, so code shared between the two layouts can rely only on the common fields.
 */
public final class ItemAlbumBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView addTime;

  /**
   * Found under its own id add_time_2, so it is a second view and not another name for addTime.
   */
  @NonNull
  public final TextView addTime2;

  @NonNull
  public final TextView albumTitle;

  @NonNull
  public final TextView albumTop;

  @NonNull
  public final View blackBackground;

  @NonNull
  public final WrapContentDraweeView cover;

  @NonNull
  public final LinearLayout coverGroup;

  /**
   * A ConstraintLayout child found by id, unlike rootView, which is the CardView passed to bind.
   */
  @NonNull
  public final ConstraintLayout layoutUser;

  @NonNull
  public final TextView praiseCount;

  @NonNull
  public final ImageView selectImg;

  @NonNull
  public final TextView titleCover;

  @NonNull
  public final MyDraweeView userHeader;

  @NonNull
  public final TextView userNickname;

  /**
   * Takes the fourteen views in the order bind finds them, root first; swapping two TextView
   * arguments would still compile but wire the wrong views.
   */
  public ItemAlbumBinding(@NonNull CardView rootView, @NonNull TextView addTime,
      @NonNull TextView addTime2, @NonNull TextView albumTitle, @NonNull TextView albumTop,
      @NonNull View blackBackground, @NonNull WrapContentDraweeView cover,
      @NonNull LinearLayout coverGroup, @NonNull ConstraintLayout layoutUser,
      @NonNull TextView praiseCount, @NonNull ImageView selectImg, @NonNull TextView titleCover,
      @NonNull MyDraweeView userHeader, @NonNull TextView userNickname) {
    this.rootView = rootView;
    this.addTime = addTime;
    this.addTime2 = addTime2;
    this.albumTitle = albumTitle;
    this.albumTop = albumTop;
    this.blackBackground = blackBackground;
    this.cover = cover;
    this.coverGroup = coverGroup;
    this.layoutUser = layoutUser;
    this.praiseCount = praiseCount;
    this.selectImg = selectImg;
    this.titleCover = titleCover;
    this.userHeader = userHeader;
    this.userNickname = userNickname;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attaching is done by hand below, so the
    // view returned here is always the inflated root that bind expects.
    View root = inflater.inflate(R.layout.item_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * When album_top is missing, add_time, add_time_2 and album_title are found first; the block
   * then breaks with id holding R.id.album_top, and the message names it.
   */
  @NonNull
  public static ItemAlbumBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.add_time;
      TextView addTime = ViewBindings.findChildViewById(rootView, id);
      if (addTime == null) {
        break missingId;
      }

      id = R.id.add_time_2;
      TextView addTime2 = ViewBindings.findChildViewById(rootView, id);
      if (addTime2 == null) {
        break missingId;
      }

      id = R.id.album_title;
      TextView albumTitle = ViewBindings.findChildViewById(rootView, id);
      if (albumTitle == null) {
        break missingId;
      }

      id = R.id.album_top;
      TextView albumTop = ViewBindings.findChildViewById(rootView, id);
      if (albumTop == null) {
        break missingId;
      }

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

      id = R.id.cover_group;
      LinearLayout coverGroup = ViewBindings.findChildViewById(rootView, id);
      if (coverGroup == null) {
        break missingId;
      }

      id = R.id.layout_user;
      ConstraintLayout layoutUser = ViewBindings.findChildViewById(rootView, id);
      if (layoutUser == null) {
        break missingId;
      }

      id = R.id.praise_count;
      TextView praiseCount = ViewBindings.findChildViewById(rootView, id);
      if (praiseCount == null) {
        break missingId;
      }

      id = R.id.select_img;
      ImageView selectImg = ViewBindings.findChildViewById(rootView, id);
      if (selectImg == null) {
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

      // The root cast comes only after all thirteen lookups, so a layout missing a child reports
      // that child even if its root is also of the wrong class.
      return new ItemAlbumBinding((CardView) rootView, addTime, addTime2, albumTitle, albumTop,
          blackBackground, cover, coverGroup, layoutUser, praiseCount, selectImg, titleCover,
          userHeader, userNickname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
