/*
 * Binds the item_praise layout under a ConstraintLayout root to seven typed child fields. The
 * inflate overloads create the tree from the layout resource and pass its root to bind. bind looks
 * up cover, imgNo, line, txtNo, txtPraiseCount, txtUserNickname and txtUserSign in that order, and
 * builds the binding only when all are found. If a child is missing, bind throws a
 * NullPointerException whose message carries the resource name of the first absent id.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;

public final class ItemPraiseBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MyDraweeView cover;

  @NonNull
  public final ImageView imgNo;

  /**
   * Bound as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final ShapeTextView txtNo;

  @NonNull
  public final TextView txtPraiseCount;

  @NonNull
  public final TextView txtUserNickname;

  @NonNull
  public final TextView txtUserSign;

  /**
   * Stores references without checking them; bind is the path that guarantees every view was found
   * beneath rootView before this runs.
   */
  public ItemPraiseBinding(@NonNull ConstraintLayout rootView, @NonNull MyDraweeView cover,
      @NonNull ImageView imgNo, @NonNull View line, @NonNull ShapeTextView txtNo,
      @NonNull TextView txtPraiseCount, @NonNull TextView txtUserNickname,
      @NonNull TextView txtUserSign) {
    this.rootView = rootView;
    this.cover = cover;
    this.imgNo = imgNo;
    this.line = line;
    this.txtNo = txtNo;
    this.txtPraiseCount = txtPraiseCount;
    this.txtUserNickname = txtUserNickname;
    this.txtUserSign = txtUserSign;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root passed to bind, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ItemPraiseBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached tree with no parent, in which the XML root's layout attributes are
    // not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPraiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied only for layout params, and attaching is done separately below;
    // attachToParent true with a null parent leaves addView without a target, so attaching needs a
    // parent.
    View root = inflater.inflate(R.layout.item_praise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPraiseBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null, and id keeps the id that failed; for example, if cover and
    // img_no are found but line is not, id is R.id.line and the four remaining lookups never run.
    missingId: {
      id = R.id.cover;
      MyDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.img_no;
      ImageView imgNo = ViewBindings.findChildViewById(rootView, id);
      if (imgNo == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.txt_no;
      ShapeTextView txtNo = ViewBindings.findChildViewById(rootView, id);
      if (txtNo == null) {
        break missingId;
      }

      id = R.id.txt_praise_count;
      TextView txtPraiseCount = ViewBindings.findChildViewById(rootView, id);
      if (txtPraiseCount == null) {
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

      // The cast assumes a ConstraintLayout root; any other root type throws ClassCastException
      // here.
      return new ItemPraiseBinding((ConstraintLayout) rootView, cover, imgNo, line, txtNo,
          txtPraiseCount, txtUserNickname, txtUserSign);
    }
    // Runs only after a break, so id is the failed lookup, and its resource name, not the raw
    // number, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
