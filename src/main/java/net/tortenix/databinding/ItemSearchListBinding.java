/*
 * Holds typed references to the item_search_list layout: a barrier, a select text view, a cover
 * image, two plain views, action, category and name text, a level image, and the root. Callers get
 * a binding through inflate, which delegates to bind, or by calling bind directly on an existing
 * tree. bind checks nine children by id, fills root from the layout root itself and throws on the
 * first absent child, so every field of a built binding is non-null.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;

public final class ItemSearchListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from the view with id barrier1; the field name and the id differ.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView btnSelect;

  @NonNull
  public final MyDraweeView cover;

  /**
   * The same object as rootView; bind assigns it by casting the layout root, not through a child
   * lookup.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView txtAction;

  @NonNull
  public final ShapeTextView txtCategory;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final ImageView userLevel;

  public ItemSearchListBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull TextView btnSelect, @NonNull MyDraweeView cover, @NonNull ConstraintLayout root,
      @NonNull View line1, @NonNull View line2, @NonNull TextView txtAction,
      @NonNull ShapeTextView txtCategory, @NonNull TextView txtName,
      @NonNull ImageView userLevel) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.btnSelect = btnSelect;
    this.cover = cover;
    this.root = root;
    this.line1 = line1;
    this.line2 = line2;
    this.txtAction = txtAction;
    this.txtCategory = txtCategory;
    this.txtName = txtName;
    this.userLevel = userLevel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach step is done by hand after inflation so that the returned view is the item root,
    // not the parent; a true flag with a null parent fails in addView.
    View root = inflater.inflate(R.layout.item_search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchListBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before searching, so a break reports the view that failed; with
    // btn_select missing, barrier1 has already passed and the message names btn_select, even if
    // txt_name is also absent.
    missingId: {
      id = R.id.barrier1;
      Barrier barrier1 = ViewBindings.findChildViewById(rootView, id);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.btn_select;
      TextView btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.cover;
      MyDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      // Taken between lookups without a null check, since rootView itself is the root; a root that
      // is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.txt_action;
      TextView txtAction = ViewBindings.findChildViewById(rootView, id);
      if (txtAction == null) {
        break missingId;
      }

      id = R.id.txt_category;
      ShapeTextView txtCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtCategory == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.user_level;
      ImageView userLevel = ViewBindings.findChildViewById(rootView, id);
      if (userLevel == null) {
        break missingId;
      }

      return new ItemSearchListBinding((ConstraintLayout) rootView, barrier1, btnSelect, cover,
          root, line1, line2, txtAction, txtCategory, txtName, userLevel);
    }
    // Reached only through a break; getResourceName turns the int id into a package:type/entry
    // name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
