/*
 * Gives typed access to the thirteen children of the item_hobby_follow card, including the action
 * texts, the comment and collect buttons with their count texts, the cover image, the category and
 * item names and the action container. The inflate overloads build the tree from the layout and
 * pass its root to bind, which looks up every child by id in a fixed order. The first missing
 * child stops the lookup and bind throws a NullPointerException naming that id's resource. All
 * fields are final, and getRoot returns the CardView that holds them.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.EllipsizingTextView;
import net.tortenix.ui.widget.WrapContentDraweeView;

public final class ItemHobbyFollowBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final EllipsizingTextView actionContentText;

  @NonNull
  public final TextView actionTime;

  @NonNull
  public final TextView actionTitle;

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
  public final View diver;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final LinearLayout layoutAction;

  @NonNull
  public final TextView txtCollectCount;

  @NonNull
  public final TextView txtCommentCount;

  /**
   * Every view argument is stored unchanged; bind passes them only after checking each lookup for
   * null.
   */
  public ItemHobbyFollowBinding(@NonNull CardView rootView,
      @NonNull EllipsizingTextView actionContentText, @NonNull TextView actionTime,
      @NonNull TextView actionTitle, @NonNull TextView actionType,
      @NonNull ImageButton btnAllComment, @NonNull ImageButton btnCollect,
      @NonNull TextView categoryName, @NonNull WrapContentDraweeView cover, @NonNull View diver,
      @NonNull TextView itemName, @NonNull LinearLayout layoutAction,
      @NonNull TextView txtCollectCount, @NonNull TextView txtCommentCount) {
    this.rootView = rootView;
    this.actionContentText = actionContentText;
    this.actionTime = actionTime;
    this.actionTitle = actionTitle;
    this.actionType = actionType;
    this.btnAllComment = btnAllComment;
    this.btnCollect = btnCollect;
    this.categoryName = categoryName;
    this.cover = cover;
    this.diver = diver;
    this.itemName = itemName;
    this.layoutAction = layoutAction;
    this.txtCollectCount = txtCollectCount;
    this.txtCommentCount = txtCommentCount;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHobbyFollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHobbyFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is returned here because attachToParent is passed as false; the optional
    // addView that follows is what attaches it, keeping bind's input the root.
    View root = inflater.inflate(R.layout.item_hobby_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHobbyFollowBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    // Thirteen lookups run in the order of the fields; e.g. if action_type is missing, the first
    // three succeed, id is left at R.id.action_type and the block is left at that break.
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

      id = R.id.action_title;
      TextView actionTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionTitle == null) {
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

      // The cover must be a WrapContentDraweeView; findChildViewById returns it typed to the
      // local, so a view of another type with this id fails with ClassCastException rather than a
      // missing-view error.
      id = R.id.cover;
      WrapContentDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      // diver is looked up as a plain View, so any view type carrying this id satisfies it.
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
      // layout_action is read as a LinearLayout, so the view with this id must be one.
      LinearLayout layoutAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutAction == null) {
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

      // The root cast requires the layout's top element to be a CardView.
      return new ItemHobbyFollowBinding((CardView) rootView, actionContentText, actionTime,
          actionTitle, actionType, btnAllComment, btnCollect, categoryName, cover, diver, itemName,
          layoutAction, txtCollectCount, txtCommentCount);
    }
    // getResourceName turns the numeric id into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
