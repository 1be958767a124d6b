/*
 * Gives typed, final references to the children of the item_hobby_list layout, so code reads
 * fields instead of searching the tree. Both inflate overloads build the view tree and hand it to
 * bind. bind looks up fourteen required children one at a time, stops at the first that is absent
 * and throws with its resource name; otherwise it returns an instance holding all of them. The
 * ConstraintLayout root fills both rootView and itemLayout, so those two fields always hold the
 * same view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;

public final class ItemHobbyListBinding implements ViewBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final ImageView cancelState;

  @NonNull
  public final MyDraweeView cover;

  @NonNull
  public final LinearLayout layoutLine1;

  @NonNull
  public final LinearLayout layoutLine2;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout itemLayout;

  @NonNull
  public final View line1;

  @NonNull
  public final TextView txtEm1;

  @NonNull
  public final TextView txtEm2;

  @NonNull
  public final TextView txtEm3;

  @NonNull
  public final TextView txtEm4;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtVal1;

  @NonNull
  public final TextView txtVal2;

  @NonNull
  public final TextView txtVal3;

  @NonNull
  public final TextView txtVal4;

  /**
   * Stores the views exactly as passed and does no lookup; bind is the path that guarantees every
   * argument is a non-null child of the root.
   */
  public ItemHobbyListBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull ImageView cancelState, @NonNull MyDraweeView cover,
      @NonNull LinearLayout layoutLine1, @NonNull LinearLayout layoutLine2,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout itemLayout, @NonNull View line1,
      @NonNull TextView txtEm1, @NonNull TextView txtEm2, @NonNull TextView txtEm3,
      @NonNull TextView txtEm4, @NonNull TextView txtName, @NonNull TextView txtVal1,
      @NonNull TextView txtVal2, @NonNull TextView txtVal3, @NonNull TextView txtVal4) {
    this.rootView = rootView;
    this.cancelState = cancelState;
    this.cover = cover;
    this.layoutLine1 = layoutLine1;
    this.layoutLine2 = layoutLine2;
    this.itemLayout = itemLayout;
    this.line1 = line1;
    this.txtEm1 = txtEm1;
    this.txtEm2 = txtEm2;
    this.txtEm3 = txtEm3;
    this.txtEm4 = txtEm4;
    this.txtName = txtName;
    this.txtVal1 = txtVal1;
    this.txtVal2 = txtVal2;
    this.txtVal3 = txtVal3;
    this.txtVal4 = txtVal4;
  }

  /**
   * Returns the ConstraintLayout type rather than plain View, so callers get the root's concrete
   * type without casting.
   */
  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHobbyListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root is left unattached and receives no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHobbyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attachToParent is true; a non-null parent still
    // lets the inflater build fitting layout params, and addView below does the actual attaching.
    View root = inflater.inflate(R.layout.item_hobby_list, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHobbyListBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so after an early break it names exactly
    // the missing view.
    int id;
    missingId: {
      id = R.id.cancel_state;
      // Lookups run in field order and the first absent view wins. For example, with cancel_state
      // present and cover missing, id becomes R.id.cover, the lookup returns null, the block is
      // left, and layout_line_1 onward are never searched.
      ImageView cancelState = ViewBindings.findChildViewById(rootView, id);
      if (cancelState == null) {
        break missingId;
      }

      id = R.id.cover;
      MyDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.layout_line_1;
      LinearLayout layoutLine1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutLine1 == null) {
        break missingId;
      }

      id = R.id.layout_line_2;
      LinearLayout layoutLine2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutLine2 == null) {
        break missingId;
      }

      // The root view is also exposed as a child field.
      androidx.constraintlayout.widget.ConstraintLayout itemLayout =
          (androidx.constraintlayout.widget.ConstraintLayout) rootView;

      // The cast just above throws ClassCastException rather than the missing-ID error when the
      // root is not a ConstraintLayout, and it happens before line1 and the text views are
      // searched.
      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.txt_em_1;
      TextView txtEm1 = ViewBindings.findChildViewById(rootView, id);
      if (txtEm1 == null) {
        break missingId;
      }

      id = R.id.txt_em_2;
      TextView txtEm2 = ViewBindings.findChildViewById(rootView, id);
      if (txtEm2 == null) {
        break missingId;
      }

      id = R.id.txt_em_3;
      TextView txtEm3 = ViewBindings.findChildViewById(rootView, id);
      if (txtEm3 == null) {
        break missingId;
      }

      id = R.id.txt_em_4;
      TextView txtEm4 = ViewBindings.findChildViewById(rootView, id);
      if (txtEm4 == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_val_1;
      TextView txtVal1 = ViewBindings.findChildViewById(rootView, id);
      if (txtVal1 == null) {
        break missingId;
      }

      id = R.id.txt_val_2;
      TextView txtVal2 = ViewBindings.findChildViewById(rootView, id);
      if (txtVal2 == null) {
        break missingId;
      }

      id = R.id.txt_val_3;
      TextView txtVal3 = ViewBindings.findChildViewById(rootView, id);
      if (txtVal3 == null) {
        break missingId;
      }

      id = R.id.txt_val_4;
      TextView txtVal4 = ViewBindings.findChildViewById(rootView, id);
      if (txtVal4 == null) {
        break missingId;
      }

      return new ItemHobbyListBinding(itemLayout,
          cancelState, cover, layoutLine1, layoutLine2, itemLayout, line1, txtEm1, txtEm2, txtEm3,
          txtEm4, txtName, txtVal1, txtVal2, txtVal3, txtVal4);
    }
    // getResourceName turns the numeric ID into a full name of the form package:id/entry, and
    // throws Resources.NotFoundException if the ID has no entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding is all-or-nothing: no partially filled instance is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
