/*
 * Holds typed references to the thirteen child views of an album list item whose root is a
 * ConstraintLayout. These include two MyDraweeView images, a CardView, a Barrier, ranking views
 * and user views. inflate builds the item layout and passes its root to bind, and bind can also be
 * given a root that was inflated elsewhere. bind resolves every field before it constructs the
 * binding, so a returned instance has all fields set, and any absent id stops the lookup with an
 * exception.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;

public final class ItemAlbumMoreBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView actionTime;

  @NonNull
  public final TextView albumTitle;

  /**
   * A Barrier is a ConstraintLayout helper that draws no content of its own. It is still looked up
   * by id like the other children, so removing it from the layout also makes bind fail.
   */
  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final MyDraweeView cover;

  @NonNull
  public final ImageView coverBackground;

  @NonNull
  public final CardView coverCard;

  @NonNull
  public final ImageView imgRanking;

  /**
   * Typed as a plain View, so any view class carrying the id line1 satisfies the lookup.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final TextView textRanking;

  @NonNull
  public final TextView titleCover;

  @NonNull
  public final MyDraweeView userHeader;

  @NonNull
  public final ImageView userLevel;

  @NonNull
  public final TextView userName;

  public ItemAlbumMoreBinding(@NonNull ConstraintLayout root, @NonNull TextView actionTime,
      @NonNull TextView albumTitle, @NonNull Barrier barrier1, @NonNull MyDraweeView cover,
      @NonNull ImageView coverBackground, @NonNull CardView coverCard,
      @NonNull ImageView imgRanking, @NonNull View line1, @NonNull TextView textRanking,
      @NonNull TextView titleCover, @NonNull MyDraweeView userHeader, @NonNull ImageView userLevel,
      @NonNull TextView userName) {
    this.root = root;
    this.actionTime = actionTime;
    this.albumTitle = albumTitle;
    this.barrier1 = barrier1;
    this.cover = cover;
    this.coverBackground = coverBackground;
    this.coverCard = coverCard;
    this.imgRanking = imgRanking;
    this.line1 = line1;
    this.textRanking = textRanking;
    this.titleCover = titleCover;
    this.userHeader = userHeader;
    this.userLevel = userLevel;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemAlbumMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without LayoutParams from its layout attributes,
    // because no parent exists to generate them, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_album_more, parent, false);
    // parent is marked @Nullable, but it must not be null when attachToParent is true, since
    // addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The checks run in this fixed order, so when several views are absent only the first one in
      // this sequence is reported.
      id = R.id.action_time;
      TextView actionTime = ViewBindings.findChildViewById(rootView, id);
      if (actionTime == null) {
        break missingId;
      }

      id = R.id.album_title;
      TextView albumTitle = ViewBindings.findChildViewById(rootView, id);
      if (albumTitle == null) {
        break missingId;
      }

      id = R.id.barrier1;
      Barrier barrier1 = ViewBindings.findChildViewById(rootView, id);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.cover;
      MyDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.cover_background;
      ImageView coverBackground = ViewBindings.findChildViewById(rootView, id);
      if (coverBackground == null) {
        break missingId;
      }

      id = R.id.cover_card;
      CardView coverCard = ViewBindings.findChildViewById(rootView, id);
      if (coverCard == null) {
        break missingId;
      }

      id = R.id.img_ranking;
      ImageView imgRanking = ViewBindings.findChildViewById(rootView, id);
      if (imgRanking == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.text_ranking;
      TextView textRanking = ViewBindings.findChildViewById(rootView, id);
      if (textRanking == null) {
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

      id = R.id.user_level;
      ImageView userLevel = ViewBindings.findChildViewById(rootView, id);
      if (userLevel == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Any other root type makes it
      // throw ClassCastException, even after all thirteen lookups have succeeded.
      return new ItemAlbumMoreBinding((ConstraintLayout) rootView, actionTime, albumTitle, barrier1,
          cover, coverBackground, coverCard, imgRanking, line1, textRanking, titleCover, userHeader,
          userLevel, userName);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
