/*
 * Binds the item_resale layout, whose root is a CardView, to fourteen typed child fields: text
 * views, three image buttons, two barriers, a plain View, a cover image and an avatar. Inflation
 * and binding are split: inflate creates the tree and optionally attaches it, then always
 * delegates to bind. bind resolves every child id in order and throws on the first one that is
 * absent. Two fields are looked up under ids that differ from their names, so layout id changes
 * must follow the ids in bind rather than the field names. The cover is a WrapContentDraweeView
 * and the avatar a MyDraweeView, so the layout must declare each with its own class.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;
import net.tortenix.ui.widget.WrapContentDraweeView;

public final class ItemResaleBinding implements ViewBinding {
  /**
   * getRoot narrows its return type to CardView, so callers get card-specific methods without a
   * cast.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView actionContentText;

  /**
   * Bound from R.id.action_time, not from an id named after this field.
   */
  @NonNull
  public final TextView actionTimeText;

  /**
   * Bound from R.id.action_type, not from an id named after this field.
   */
  @NonNull
  public final TextView actionTypeText;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final ImageButton btnSecondhandContactSeller;

  @NonNull
  public final ImageButton btnSecondhandMore;

  @NonNull
  public final ImageButton btnSecondhandSeePic;

  @NonNull
  public final WrapContentDraweeView cover;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView saletype;

  @NonNull
  public final MyDraweeView userHeader;

  @NonNull
  public final TextView userNickname;

  public ItemResaleBinding(@NonNull CardView rootView, @NonNull TextView actionContentText,
      @NonNull TextView actionTimeText, @NonNull TextView actionTypeText,
      @NonNull Barrier barrier, @NonNull Barrier barrier2,
      @NonNull ImageButton btnSecondhandContactSeller, @NonNull ImageButton btnSecondhandMore,
      @NonNull ImageButton btnSecondhandSeePic, @NonNull WrapContentDraweeView cover,
      @NonNull View line2, @NonNull TextView price, @NonNull TextView saletype,
      @NonNull MyDraweeView userHeader, @NonNull TextView userNickname) {
    this.rootView = rootView;
    this.actionContentText = actionContentText;
    this.actionTimeText = actionTimeText;
    this.actionTypeText = actionTypeText;
    this.barrier = barrier;
    this.barrier2 = barrier2;
    this.btnSecondhandContactSeller = btnSecondhandContactSeller;
    this.btnSecondhandMore = btnSecondhandMore;
    this.btnSecondhandSeePic = btnSecondhandSeePic;
    this.cover = cover;
    this.line2 = line2;
    this.price = price;
    this.saletype = saletype;
    this.userHeader = userHeader;
    this.userNickname = userNickname;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemResaleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's XML layout params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemResaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added only on request; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_resale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemResaleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.action_content_text;
      TextView actionContentText = ViewBindings.findChildViewById(rootView, id);
      if (actionContentText == null) {
        break missingId;
      }

      // The id here is action_time while the field and local are actionTimeText; a failure message
      // will name action_time.
      id = R.id.action_time;
      TextView actionTimeText = ViewBindings.findChildViewById(rootView, id);
      if (actionTimeText == null) {
        break missingId;
      }

      id = R.id.action_type;
      TextView actionTypeText = ViewBindings.findChildViewById(rootView, id);
      if (actionTypeText == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.barrier2;
      Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.btn_secondhand_contact_seller;
      ImageButton btnSecondhandContactSeller = ViewBindings.findChildViewById(rootView, id);
      if (btnSecondhandContactSeller == null) {
        break missingId;
      }

      id = R.id.btn_secondhand_more;
      ImageButton btnSecondhandMore = ViewBindings.findChildViewById(rootView, id);
      if (btnSecondhandMore == null) {
        break missingId;
      }

      id = R.id.btn_secondhand_see_pic;
      ImageButton btnSecondhandSeePic = ViewBindings.findChildViewById(rootView, id);
      if (btnSecondhandSeePic == null) {
        break missingId;
      }

      // cover is resolved as WrapContentDraweeView; if the layout declares a different class at
      // this id, the implicit cast of the generic lookup fails with ClassCastException.
      id = R.id.cover;
      WrapContentDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.saletype;
      TextView saletype = ViewBindings.findChildViewById(rootView, id);
      if (saletype == null) {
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

      // The CardView cast is the only check on the root's type, and every child has already been
      // found by this point.
      return new ItemResaleBinding((CardView) rootView, actionContentText, actionTimeText,
          actionTypeText, barrier, barrier2, btnSecondhandContactSeller, btnSecondhandMore,
          btnSecondhandSeePic, cover, line2, price, saletype, userHeader, userNickname);
    }
    // Only the first absent child is named, because the block exits at the first null; for
    // example, with both price and saletype missing the message names price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
