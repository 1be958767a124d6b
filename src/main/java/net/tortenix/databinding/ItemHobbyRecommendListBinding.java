/*
 * Binds the item_hobby_recommend_list layout, which has only the first and third em/val pairs.
 * txtEm1 and txtEm3 are ShapeTextViews, and there are no txtEm2, txtEm4, txtVal2 or txtVal4
 * fields. inflate builds the tree and passes it to bind, which looks up nine required children in
 * order, stops at the first absent one and throws with its resource name. The ConstraintLayout
 * root is stored as both rootView and itemLayout.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;

public final class ItemHobbyRecommendListBinding implements ViewBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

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
  public final ShapeTextView txtEm1;

  @NonNull
  public final ShapeTextView txtEm3;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtVal1;

  @NonNull
  public final TextView txtVal3;

  /**
   * Assigns the views as given, without lookups or checks; bind is what guarantees each is a
   * present child of the root.
   */
  public ItemHobbyRecommendListBinding(
      @NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull MyDraweeView cover, @NonNull LinearLayout layoutLine1,
      @NonNull LinearLayout layoutLine2,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout itemLayout,
      @NonNull View line1, @NonNull ShapeTextView txtEm1,
      @NonNull ShapeTextView txtEm3, @NonNull TextView txtName, @NonNull TextView txtVal1,
      @NonNull TextView txtVal3) {
    this.rootView = rootView;
    this.cover = cover;
    this.layoutLine1 = layoutLine1;
    this.layoutLine2 = layoutLine2;
    this.itemLayout = itemLayout;
    this.line1 = line1;
    this.txtEm1 = txtEm1;
    this.txtEm3 = txtEm3;
    this.txtName = txtName;
    this.txtVal1 = txtVal1;
    this.txtVal3 = txtVal3;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHobbyRecommendListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and gets no container-supplied layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHobbyRecommendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; if attachToParent is true, addView attaches the root and parent
    // must be non-null.
    View root = inflater.inflate(R.layout.item_hobby_recommend_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHobbyRecommendListBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so the exception below can name the view that was missing.
    int id;
    missingId: {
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

      // The root cast above throws ClassCastException when the root is not a ConstraintLayout,
      // before line1 and the text views are searched.
      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.txt_em_1;
      // The generic lookup casts to the declared type, so a txt_em_1 view that is not a
      // ShapeTextView throws ClassCastException here, not the missing-ID error.
      ShapeTextView txtEm1 = ViewBindings.findChildViewById(rootView, id);
      if (txtEm1 == null) {
        break missingId;
      }

      id = R.id.txt_em_3;
      ShapeTextView txtEm3 = ViewBindings.findChildViewById(rootView, id);
      if (txtEm3 == null) {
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

      id = R.id.txt_val_3;
      TextView txtVal3 = ViewBindings.findChildViewById(rootView, id);
      if (txtVal3 == null) {
        break missingId;
      }

      return new ItemHobbyRecommendListBinding(itemLayout,
          cover, layoutLine1, layoutLine2, itemLayout, line1, txtEm1, txtEm3, txtName, txtVal1,
          txtVal3);
    }
    // For example, if every view up to txt_name is present but txt_val_1 is absent, id is
    // R.id.txt_val_1 and txt_val_3 is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
