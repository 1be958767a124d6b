/*
 * Holds typed references to the views of the item_action layout, whose root is a CardView. The
 * inflate overloads build the view tree from R.layout.item_action and hand it to bind. bind looks
 * up twenty-one child views by id in a fixed order, then either passes them all to the constructor
 * or throws as soon as one is absent. An instance only stores these references in final fields,
 * and getRoot returns the same CardView that was bound.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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
import net.tortenix.ui.part.HScrollPictureListPart;
import net.tortenix.ui.widget.EllipsizingTextView;
import net.tortenix.ui.widget.MyDraweeView;
import net.tortenix.ui.widget.WrapContentDraweeView;

/**
 * Implementing ViewBinding lets callers treat this like any other binding; every field is set once
 * in the constructor and never changes.
 */
public final class ItemActionBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to CardView only after all child lookups succeed.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final EllipsizingTextView actionContentText;

  @NonNull
  public final TextView actionTime;

  @NonNull
  public final TextView actionType;

  @NonNull
  public final ImageButton btnAllComment;

  @NonNull
  public final ImageButton btnCollect;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final WrapContentDraweeView cover;

  @NonNull
  public final LinearLayout coverGroup;

  @NonNull
  public final View diver;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final LinearLayout layoutAction;

  /**
   * Typed as HScrollPictureListPart, so the view with id layout_pics must be of that class, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final HScrollPictureListPart layoutPics;

  /**
   * Found by id below the card, so it is a different view from rootView.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout stickerContainer;

  @NonNull
  public final TextView titleCover;

  @NonNull
  public final TextView txtCollectCount;

  @NonNull
  public final TextView txtCommentCount;

  @NonNull
  public final MyDraweeView userHeader;

  @NonNull
  public final ImageView userLevel;

  @NonNull
  public final TextView userNickname;

  @NonNull
  public final TextView userSign;

  /**
   * Stores the arguments as given, with no null or type checks of its own; callers other than bind
   * must make sure every reference is real.
   */
  public ItemActionBinding(@NonNull CardView rootView,
      @NonNull EllipsizingTextView actionContentText, @NonNull TextView actionTime,
      @NonNull TextView actionType, @NonNull ImageButton btnAllComment,
      @NonNull ImageButton btnCollect, @NonNull TextView categoryName,
      @NonNull WrapContentDraweeView cover, @NonNull LinearLayout coverGroup, @NonNull View diver,
      @NonNull TextView itemName, @NonNull LinearLayout layoutAction,
      @NonNull HScrollPictureListPart layoutPics, @NonNull ConstraintLayout rootLayout,
      @NonNull LinearLayout stickerContainer, @NonNull TextView titleCover,
      @NonNull TextView txtCollectCount, @NonNull TextView txtCommentCount,
      @NonNull MyDraweeView userHeader, @NonNull ImageView userLevel,
      @NonNull TextView userNickname, @NonNull TextView userSign) {
    this.rootView = rootView;
    this.actionContentText = actionContentText;
    this.actionTime = actionTime;
    this.actionType = actionType;
    this.btnAllComment = btnAllComment;
    this.btnCollect = btnCollect;
    this.categoryName = categoryName;
    this.cover = cover;
    this.coverGroup = coverGroup;
    this.diver = diver;
    this.itemName = itemName;
    this.layoutAction = layoutAction;
    this.layoutPics = layoutPics;
    this.rootLayout = rootLayout;
    this.stickerContainer = stickerContainer;
    this.titleCover = titleCover;
    this.txtCollectCount = txtCollectCount;
    this.txtCommentCount = txtCommentCount;
    this.userHeader = userHeader;
    this.userLevel = userLevel;
    this.userNickname = userNickname;
    this.userSign = userSign;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached anywhere;
   * the caller places it.
   */
  @NonNull
  public static ItemActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used by the inflater for layout params and is attached to only on request; parent
   * must be non-null when attachToParent is true, or parent.addView throws NullPointerException.
   */
  @NonNull
  public static ItemActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the inflated root instead of parent, which bind needs
    // in order to search its children and cast it to CardView.
    View root = inflater.inflate(R.layout.item_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The check order decides which id is reported when several are gone; if both action_time and
   * user_sign are absent, the message names action_time.
   */
  @NonNull
  public static ItemActionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labeled block lets any failed check jump straight to the throw without twenty-one levels
    // of nested ifs.
    missingId: {
      id = R.id.action_content_text;
      EllipsizingTextView actionContentText = ViewBindings.findChildViewById(rootView, id);
      if (actionContentText == null) {
        break missingId;
      }

      id = R.id.action_time;
      TextView actionTime = ViewBindings.findChildViewById(rootView, id);
      if (actionTime == null) {
        break missingId;
      }

      id = R.id.action_type;
      TextView actionType = ViewBindings.findChildViewById(rootView, id);
      if (actionType == null) {
        break missingId;
      }

      id = R.id.btn_all_comment;
      ImageButton btnAllComment = ViewBindings.findChildViewById(rootView, id);
      if (btnAllComment == null) {
        break missingId;
      }

      id = R.id.btn_collect;
      ImageButton btnCollect = ViewBindings.findChildViewById(rootView, id);
      if (btnCollect == null) {
        break missingId;
      }

      id = R.id.category_name;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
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

      id = R.id.diver;
      View diver = ViewBindings.findChildViewById(rootView, id);
      if (diver == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.layout_action;
      LinearLayout layoutAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutAction == null) {
        break missingId;
      }

      id = R.id.layout_pics;
      HScrollPictureListPart layoutPics = ViewBindings.findChildViewById(rootView, id);
      if (layoutPics == null) {
        break missingId;
      }

      id = R.id.root_layout;
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.sticker_container;
      LinearLayout stickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (stickerContainer == null) {
        break missingId;
      }

      id = R.id.title_cover;
      TextView titleCover = ViewBindings.findChildViewById(rootView, id);
      if (titleCover == null) {
        break missingId;
      }

      id = R.id.txt_collect_count;
      TextView txtCollectCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCollectCount == null) {
        break missingId;
      }

      id = R.id.txt_comment_count;
      TextView txtCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCommentCount == null) {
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

      id = R.id.user_nickname;
      TextView userNickname = ViewBindings.findChildViewById(rootView, id);
      if (userNickname == null) {
        break missingId;
      }

      id = R.id.user_sign;
      TextView userSign = ViewBindings.findChildViewById(rootView, id);
      if (userSign == null) {
        break missingId;
      }

      // A root that is not a CardView throws ClassCastException here, but only after every child
      // was found, so a missing child is reported first.
      return new ItemActionBinding((CardView) rootView, actionContentText, actionTime, actionType,
          btnAllComment, btnCollect, categoryName, cover, coverGroup, diver, itemName,
          layoutAction, layoutPics, rootLayout, stickerContainer, titleCover, txtCollectCount,
          txtCommentCount, userHeader, userLevel, userNickname, userSign);
    }
    // Reached only through break, so id holds the view that failed. getResourceName gives the full
    // name, e.g. "net.tortenix:id/user_sign" when user_sign is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so neither inflate nor bind declares it and the failure
    // reaches the caller as a crash naming the id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
