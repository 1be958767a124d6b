/*
 * Inflates or wraps the item_action_advert layout and exposes its CardView root with nine required
 * children. The children include text views, a cover image view, a picture list part, a
 * divider-like View and an inner ConstraintLayout. The inflate overloads build the root
 * unattached, add it to parent on request, and then call bind. bind resolves each child by id in a
 * fixed order and stops at the first miss, throwing a NullPointerException with that id's resource
 * name. The binding is constructed only once all nine are found.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.part.HScrollPictureListPart;
import net.tortenix.ui.widget.EllipsizingTextView;
import net.tortenix.ui.widget.WrapContentDraweeView;

public final class ItemActionAdvertBinding implements ViewBinding {
  /**
   * rootView is the CardView itself, while rootLayout below is whatever ConstraintLayout the
   * lookup finds under root_layout.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final EllipsizingTextView actionContentText;

  @NonNull
  public final TextView actionType;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final WrapContentDraweeView cover;

  @NonNull
  public final View diver;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final HScrollPictureListPart layoutPics;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView title;

  public ItemActionAdvertBinding(@NonNull CardView rootView,
      @NonNull EllipsizingTextView actionContentText, @NonNull TextView actionType,
      @NonNull TextView categoryName, @NonNull WrapContentDraweeView cover, @NonNull View diver,
      @NonNull TextView itemName, @NonNull HScrollPictureListPart layoutPics,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionContentText = actionContentText;
    this.actionType = actionType;
    this.categoryName = categoryName;
    this.cover = cover;
    this.diver = diver;
    this.itemName = itemName;
    this.layoutPics = layoutPics;
    this.rootLayout = rootLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActionAdvertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActionAdvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The root is attached by addView below, which throws
    // NullPointerException if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.item_action_advert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActionAdvertBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups follow this order, and the first absent view decides the reported id even when
      // later ones are missing too.
      id = R.id.action_content_text;
      EllipsizingTextView actionContentText = ViewBindings.findChildViewById(rootView, id);
      if (actionContentText == null) {
        break missingId;
      }

      id = R.id.action_type;
      TextView actionType = ViewBindings.findChildViewById(rootView, id);
      if (actionType == null) {
        break missingId;
      }

      id = R.id.category_name;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.cover;
      WrapContentDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      // diver is typed as plain View, so any view with this id satisfies the check.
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

      id = R.id.layout_pics;
      // The generic result is cast to HScrollPictureListPart on assignment, so a view of another
      // type under layout_pics throws ClassCastException.
      HScrollPictureListPart layoutPics = ViewBindings.findChildViewById(rootView, id);
      if (layoutPics == null) {
        break missingId;
      }

      id = R.id.root_layout;
      // rootLayout must be a ConstraintLayout found by id among the card's views. It is a separate
      // field from rootView and is not obtained by casting the root.
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      // Example: all views through root_layout are found but title is absent. id is R.id.title at
      // the break, so title is the name reported.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws ClassCastException.
      return new ItemActionAdvertBinding((CardView) rootView, actionContentText, actionType,
          categoryName, cover, diver, itemName, layoutPics, rootLayout, title);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
