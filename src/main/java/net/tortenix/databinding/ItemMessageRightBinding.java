/*
 * Wraps the item_message_right layout in an object that exposes the root and thirteen views found
 * beneath it. The inflate overloads create the tree and delegate to bind. Bind resolves children
 * one id at a time in a fixed order and stops at the first gap, reporting that id in a
 * NullPointerException. The constructor stores whatever it receives, so only instances that come
 * from bind are known to hold every view. The container field is the root itself, not a separate
 * child.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;

public final class ItemMessageRightBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound from the id barrier1; the field name drops the numeric suffix.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final MyDraweeView cover;

  /**
   * This is the same object as rootView: bind casts the root rather than searching for a view with
   * a container id.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView oneSendTips;

  @NonNull
  public final TextView price;

  @NonNull
  public final ShapeConstraintLayout resaleGroup;

  @NonNull
  public final LinearLayout stickerContainer;

  @NonNull
  public final ImageView tipsIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView txtContent;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final ShapeTextView type;

  @NonNull
  public final MyDraweeView userHeader;

  /**
   * Arguments are stored without checks. Callers other than bind must supply non-null views of the
   * right kinds themselves.
   */
  public ItemMessageRightBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull MyDraweeView cover, @NonNull ConstraintLayout container,
      @NonNull TextView oneSendTips, @NonNull TextView price,
      @NonNull ShapeConstraintLayout resaleGroup, @NonNull LinearLayout stickerContainer,
      @NonNull ImageView tipsIcon, @NonNull TextView title, @NonNull TextView txtContent,
      @NonNull TextView txtDate, @NonNull ShapeTextView type, @NonNull MyDraweeView userHeader) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.cover = cover;
    this.container = container;
    this.oneSendTips = oneSendTips;
    this.price = price;
    this.resaleGroup = resaleGroup;
    this.stickerContainer = stickerContainer;
    this.tipsIcon = tipsIcon;
    this.title = title;
    this.txtContent = txtContent;
    this.txtDate = txtDate;
    this.type = type;
    this.userHeader = userHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes have no container to turn them into params.
    // Prefer the three-argument form when the view will live in a list.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. Attachment happens only through addView below,
    // and a null parent with attachToParent set makes that call throw.
    View root = inflater.inflate(R.layout.item_message_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageRightBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The order of the lookups decides which id is reported. For example, if both one_send_tips
      // and price are missing, the message names one_send_tips because it is checked first.
      id = R.id.barrier1;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.cover;
      MyDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      // The root is cast only after barrier1 and cover are found. A root that is not a
      // ConstraintLayout still fails on a missing barrier1 with the missing-id exception. Once
      // both lookups succeed, it fails here with ClassCastException instead.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.one_send_tips;
      TextView oneSendTips = ViewBindings.findChildViewById(rootView, id);
      if (oneSendTips == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.resale_group;
      // The lookup's generic result is cast to the declared type. A view with this id but a
      // different class causes a ClassCastException at the assignment, not a null.
      ShapeConstraintLayout resaleGroup = ViewBindings.findChildViewById(rootView, id);
      if (resaleGroup == null) {
        break missingId;
      }

      id = R.id.sticker_container;
      LinearLayout stickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (stickerContainer == null) {
        break missingId;
      }

      id = R.id.tips_icon;
      ImageView tipsIcon = ViewBindings.findChildViewById(rootView, id);
      if (tipsIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txt_content;
      TextView txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txt_date;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.type;
      ShapeTextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.user_header;
      MyDraweeView userHeader = ViewBindings.findChildViewById(rootView, id);
      if (userHeader == null) {
        break missingId;
      }

      // The root is cast once more for the rootView argument. This succeeds because the same cast
      // already passed above.
      return new ItemMessageRightBinding((ConstraintLayout) rootView, barrier, cover, container,
          oneSendTips, price, resaleGroup, stickerContainer, tipsIcon, title, txtContent, txtDate,
          type, userHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
