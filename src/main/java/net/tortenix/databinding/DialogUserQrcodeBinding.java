/*
 * Binds the dialog_user_qrcode layout: a ShapeConstraintLayout root holding an ImageView, a
 * TextView and two MyDraweeViews. It also exposes a container field that is the root itself.
 * inflate builds the tree and calls bind. bind looks up the four children in order and throws at
 * the first absent one. rootView and container always refer to the same object.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;

public final class DialogUserQrcodeBinding implements ViewBinding {
  @NonNull
  public final ShapeConstraintLayout rootView;

  @NonNull
  public final ImageView level;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final MyDraweeView qrCode;

  /**
   * Not found by id: bind assigns it from the root, so it is the same instance as rootView.
   */
  @NonNull
  public final ShapeConstraintLayout container;

  @NonNull
  public final MyDraweeView userHeader;

  public DialogUserQrcodeBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ImageView level, @NonNull TextView nickname, @NonNull MyDraweeView qrCode,
      @NonNull ShapeConstraintLayout container, @NonNull MyDraweeView userHeader) {
    this.rootView = rootView;
    this.level = level;
    this.nickname = nickname;
    this.qrCode = qrCode;
    this.container = container;
    this.userHeader = userHeader;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching is a separate step, and
    // it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_user_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserQrcodeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A null lookup breaks out with id holding that view's id, which skips construction. If level
    // and nickname are found but qr_code is not, the message names qr_code and user_header is
    // never searched.
    missingId: {
      id = R.id.level;
      ImageView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.qr_code;
      MyDraweeView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      // The root is used directly because findChildViewById looks only among the root's children
      // and cannot return the root. A root of another type throws ClassCastException here, before
      // user_header is checked.
      ShapeConstraintLayout container = (ShapeConstraintLayout) rootView;

      id = R.id.user_header;
      MyDraweeView userHeader = ViewBindings.findChildViewById(rootView, id);
      if (userHeader == null) {
        break missingId;
      }

      // By this point the root cast above has already succeeded, so this cast yields the same
      // object assigned to container.
      return new DialogUserQrcodeBinding((ShapeConstraintLayout) rootView, level, nickname, qrCode,
          container, userHeader);
    }
    // The message reports the first missing view by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
