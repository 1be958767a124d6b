/*
 * Binds the item_relate_album layout's ConstraintLayout root to five children: a cover image view,
 * a LinearLayout named coverGroup, two TextViews and a user header view. inflate builds the root
 * unattached, optionally adds it to a parent, then calls bind. bind finds the children in field
 * order and throws on the first one absent.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;
import net.tortenix.ui.widget.WrapContentDraweeView;

public final class ItemRelateAlbumBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This cover is a WrapContentDraweeView, while ItemRelateCharacterBinding's cover is a
   * MyDraweeView, so the shared cover ID does not imply a shared type.
   */
  @NonNull
  public final WrapContentDraweeView cover;

  @NonNull
  public final LinearLayout coverGroup;

  @NonNull
  public final TextView praiseCount;

  @NonNull
  public final TextView titleCover;

  @NonNull
  public final MyDraweeView userHeader;

  /**
   * Arguments are stored as given. Because praiseCount and titleCover are both TextViews, swapping
   * them compiles but wires the wrong labels.
   */
  public ItemRelateAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull WrapContentDraweeView cover, @NonNull LinearLayout coverGroup,
      @NonNull TextView praiseCount, @NonNull TextView titleCover,
      @NonNull MyDraweeView userHeader) {
    this.rootView = rootView;
    this.cover = cover;
    this.coverGroup = coverGroup;
    this.praiseCount = praiseCount;
    this.titleCover = titleCover;
    this.userHeader = userHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRelateAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRelateAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here. Attachment, if requested, happens on the next line
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_relate_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRelateAlbumBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Because id is set before each search, a break carries the failed ID out of the block. With
    // cover_group and user_header both absent, cover_group is named.
    missingId: {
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

      return new ItemRelateAlbumBinding((ConstraintLayout) rootView, cover, coverGroup, praiseCount,
          titleCover, userHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a returned binding always has all five children
    // set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
