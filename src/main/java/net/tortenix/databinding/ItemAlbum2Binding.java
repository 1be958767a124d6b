/*
 * Binds the item_album_2 layout, whose root is a CardView, to nine typed child views. The inflate
 * overloads produce the view tree and route it through bind. bind checks the ids in field order
 * and builds the instance only when all nine are found; otherwise it throws NullPointerException
 * naming the first id it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;
import net.tortenix.ui.widget.WrapContentDraweeView;

/**
 * Holds fewer views than ItemAlbumBinding, with no addTime2, albumTop, coverGroup, layoutUser or
 * titleCover fields.
 */
public final class ItemAlbum2Binding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView addTime;

  @NonNull
  public final TextView albumTitle;

  @NonNull
  public final View blackBackground;

  @NonNull
  public final WrapContentDraweeView cover;

  @NonNull
  public final LinearLayout layoutMessage;

  @NonNull
  public final TextView praiseCount;

  @NonNull
  public final ImageView selectImg;

  @NonNull
  public final MyDraweeView userHeader;

  @NonNull
  public final TextView userNickname;

  /**
   * Only stores references; when bind is the caller, each argument has already been found, while
   * direct callers must ensure this themselves.
   */
  public ItemAlbum2Binding(@NonNull CardView rootView, @NonNull TextView addTime,
      @NonNull TextView albumTitle, @NonNull View blackBackground,
      @NonNull WrapContentDraweeView cover, @NonNull LinearLayout layoutMessage,
      @NonNull TextView praiseCount, @NonNull ImageView selectImg, @NonNull MyDraweeView userHeader,
      @NonNull TextView userNickname) {
    this.rootView = rootView;
    this.addTime = addTime;
    this.albumTitle = albumTitle;
    this.blackBackground = blackBackground;
    this.cover = cover;
    this.layoutMessage = layoutMessage;
    this.praiseCount = praiseCount;
    this.selectImg = selectImg;
    this.userHeader = userHeader;
    this.userNickname = userNickname;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent, so the root gets no parent-derived layout
   * params and stays detached.
   */
  @NonNull
  public static ItemAlbum2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbum2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false keeps the returned view as the inflated root; the root is added to
    // parent afterward only on request, which throws if parent is null.
    View root = inflater.inflate(R.layout.item_album_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds these ids, not only one made by inflate; when only
   * select_img is missing, the six earlier lookups pass and the exception names select_img.
   */
  @NonNull
  public static ItemAlbum2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.add_time;
      TextView addTime = ViewBindings.findChildViewById(rootView, id);
      if (addTime == null) {
        break missingId;
      }

      id = R.id.album_title;
      TextView albumTitle = ViewBindings.findChildViewById(rootView, id);
      if (albumTitle == null) {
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

      id = R.id.layout_message;
      LinearLayout layoutMessage = ViewBindings.findChildViewById(rootView, id);
      if (layoutMessage == null) {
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

      // rootView is cast last, after all nine children were found; a root that is not a CardView
      // fails here with ClassCastException.
      return new ItemAlbum2Binding((CardView) rootView, addTime, albumTitle, blackBackground, cover,
          layoutMessage, praiseCount, selectImg, userHeader, userNickname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
