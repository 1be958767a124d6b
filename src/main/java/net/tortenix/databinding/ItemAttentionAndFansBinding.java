/*
 * Binds the item_attention_and_fans layout. Its LinearLayout root holds a header view, nickname
 * and sign texts, a nested LinearLayout and a ConstraintLayout, plus a state image and a state
 * text. The inflate methods inflate the root detached, attach it to parent on request, and end in
 * bind. bind finds the seven children in a fixed order and throws on the first absent id, so a
 * returned binding has every field set.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;

public final class ItemAttentionAndFansBinding implements ViewBinding {
  /**
   * rootView and layoutUser are both LinearLayout but are different views. rootView is the one
   * getRoot returns and the one bind casts the passed view to.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imgBothState;

  @NonNull
  public final MyDraweeView imgUserHeader;

  /**
   * layoutBothState and layoutUser are containers, not leaf views, yet bind requires them by id
   * like any other child. Each must carry its own id in the layout.
   */
  @NonNull
  public final ConstraintLayout layoutBothState;

  @NonNull
  public final LinearLayout layoutUser;

  @NonNull
  public final TextView txtBothState;

  @NonNull
  public final TextView txtUserNickname;

  @NonNull
  public final TextView txtUserSign;

  public ItemAttentionAndFansBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgBothState, @NonNull MyDraweeView imgUserHeader,
      @NonNull ConstraintLayout layoutBothState, @NonNull LinearLayout layoutUser,
      @NonNull TextView txtBothState, @NonNull TextView txtUserNickname,
      @NonNull TextView txtUserSign) {
    this.rootView = rootView;
    this.imgBothState = imgBothState;
    this.imgUserHeader = imgUserHeader;
    this.layoutBothState = layoutBothState;
    this.layoutUser = layoutUser;
    this.txtBothState = txtBothState;
    this.txtUserNickname = txtUserNickname;
    this.txtUserSign = txtUserSign;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAttentionAndFansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAttentionAndFansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root. Attaching to parent is
    // done by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_attention_and_fans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAttentionAndFansBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Order is img_both_state, img_user_header, layout_both_state, layout_user, txt_both_state,
    // txt_user_nickname, txt_user_sign. If layout_user and txt_user_sign are both absent, the
    // message names layout_user.
    missingId: {
      id = R.id.img_both_state;
      ImageView imgBothState = ViewBindings.findChildViewById(rootView, id);
      if (imgBothState == null) {
        break missingId;
      }

      id = R.id.img_user_header;
      MyDraweeView imgUserHeader = ViewBindings.findChildViewById(rootView, id);
      if (imgUserHeader == null) {
        break missingId;
      }

      id = R.id.layout_both_state;
      // The result is cast to ConstraintLayout on assignment. A view with this id of any other
      // class throws a ClassCastException here rather than reaching the null check.
      ConstraintLayout layoutBothState = ViewBindings.findChildViewById(rootView, id);
      if (layoutBothState == null) {
        break missingId;
      }

      id = R.id.layout_user;
      LinearLayout layoutUser = ViewBindings.findChildViewById(rootView, id);
      if (layoutUser == null) {
        break missingId;
      }

      id = R.id.txt_both_state;
      TextView txtBothState = ViewBindings.findChildViewById(rootView, id);
      if (txtBothState == null) {
        break missingId;
      }

      id = R.id.txt_user_nickname;
      TextView txtUserNickname = ViewBindings.findChildViewById(rootView, id);
      if (txtUserNickname == null) {
        break missingId;
      }

      id = R.id.txt_user_sign;
      TextView txtUserSign = ViewBindings.findChildViewById(rootView, id);
      if (txtUserSign == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order. The cast of the root to
      // LinearLayout runs only after all seven lookups have succeeded.
      return new ItemAttentionAndFansBinding((LinearLayout) rootView, imgBothState, imgUserHeader,
          layoutBothState, layoutUser, txtBothState, txtUserNickname, txtUserSign);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
