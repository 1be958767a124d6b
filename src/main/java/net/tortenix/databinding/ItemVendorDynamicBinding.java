/*
 * Gives typed access to the item_vendor_dynamic layout, a ConstraintLayout with several text
 * views, an EllipsizingTextView, two drawee image views, a ShapeTextView, a ShapeLinearLayout and
 * a plain divider view. Creation always passes through bind, either directly or from the inflate
 * overloads. bind performs twelve child lookups and one root cast before constructing the object,
 * so a binding returned by bind has every field non-null.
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

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;

import net.tortenix.R;
import net.tortenix.ui.widget.EllipsizingTextView;
import net.tortenix.ui.widget.MyDraweeView;
import net.tortenix.ui.widget.WrapContentDraweeView;

public final class ItemVendorDynamicBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EllipsizingTextView actionContentText;

  @NonNull
  public final TextView actionTime;

  @NonNull
  public final TextView actionType;

  @NonNull
  public final TextView btnCollect;

  @NonNull
  public final TextView btnComment;

  @NonNull
  public final ShapeTextView categoryName;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final WrapContentDraweeView cover;

  @NonNull
  public final View diver;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final ShapeLinearLayout layoutAction;

  @NonNull
  public final MyDraweeView userHeader;

  @NonNull
  public final TextView userNickname;

  /**
   * The parameter order differs from the field order, with container placed between layoutAction
   * and userHeader. bind passes the same ConstraintLayout for rootView and container.
   */
  public ItemVendorDynamicBinding(@NonNull ConstraintLayout rootView,
      @NonNull EllipsizingTextView actionContentText, @NonNull TextView actionTime,
      @NonNull TextView actionType, @NonNull TextView btnCollect, @NonNull TextView btnComment,
      @NonNull ShapeTextView categoryName, @NonNull WrapContentDraweeView cover,
      @NonNull View diver, @NonNull TextView itemName,
      @NonNull ShapeLinearLayout layoutAction, @NonNull ConstraintLayout container,
      @NonNull MyDraweeView userHeader, @NonNull TextView userNickname) {
    this.rootView = rootView;
    this.actionContentText = actionContentText;
    this.actionTime = actionTime;
    this.actionType = actionType;
    this.btnCollect = btnCollect;
    this.btnComment = btnComment;
    this.categoryName = categoryName;
    this.container = container;
    this.cover = cover;
    this.diver = diver;
    this.itemName = itemName;
    this.layoutAction = layoutAction;
    this.userHeader = userHeader;
    this.userNickname = userNickname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVendorDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVendorDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent contributes layout params and the inflated
    // ConstraintLayout, not the parent, is returned. Attaching is done separately below.
    View root = inflater.inflate(R.layout.item_vendor_dynamic, parent, false);
    // A true attachToParent requires a non-null parent, otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVendorDynamicBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Lookups run in a fixed order and each stores its id first, so the thrown message names only
    // the first absent child. If both btn_comment and user_nickname were missing, the error would
    // name btn_comment, because the block exits at the first null.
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

      id = R.id.btn_collect;
      TextView btnCollect = ViewBindings.findChildViewById(rootView, id);
      if (btnCollect == null) {
        break missingId;
      }

      id = R.id.btn_comment;
      TextView btnComment = ViewBindings.findChildViewById(rootView, id);
      if (btnComment == null) {
        break missingId;
      }

      id = R.id.category_name;
      ShapeTextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.cover;
      WrapContentDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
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
      ShapeLinearLayout layoutAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutAction == null) {
        break missingId;
      }

      // The root is cast rather than looked up, since findChildViewById searches descendants only.
      // Because the cast sits after layout_action, a root of the wrong type throws
      // ClassCastException even when user_header or user_nickname is also missing.
      ConstraintLayout container = (ConstraintLayout) rootView;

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

      // This is reached only when every lookup succeeded, so each argument is non-null.
      return new ItemVendorDynamicBinding(container, actionContentText, actionTime,
          actionType, btnCollect, btnComment, categoryName, cover, diver, itemName,
          layoutAction, container, userHeader, userNickname);
    }
    // getResourceName resolves the id against the root's resources. The result becomes the
    // NullPointerException message callers see when the layout and this class disagree.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
