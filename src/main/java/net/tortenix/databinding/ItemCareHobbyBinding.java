/*
 * Turns the item_care_hobby layout into an object holding its root and seven child views: one
 * WrapContentDraweeView, two ImageViews and four TextViews. Both inflate overloads end in bind.
 * bind looks the children up by id in a fixed order, from cover to unread_circle, and throws on
 * the first one that is absent, so a returned instance never has a null field.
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

import net.tortenix.R;
import net.tortenix.ui.widget.WrapContentDraweeView;

public final class ItemCareHobbyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final WrapContentDraweeView cover;

  @NonNull
  public final ImageView selectImg;

  @NonNull
  public final TextView txtContent;

  @NonNull
  public final TextView txtTime;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtType;

  @NonNull
  public final ImageView unreadCircle;

  /**
   * Stores the views as given, with no checks; bind verifies them before it calls this.
   */
  public ItemCareHobbyBinding(@NonNull ConstraintLayout rootView,
      @NonNull WrapContentDraweeView cover, @NonNull ImageView selectImg,
      @NonNull TextView txtContent, @NonNull TextView txtTime, @NonNull TextView txtTitle,
      @NonNull TextView txtType, @NonNull ImageView unreadCircle) {
    this.rootView = rootView;
    this.cover = cover;
    this.selectImg = selectImg;
    this.txtContent = txtContent;
    this.txtTime = txtTime;
    this.txtTitle = txtTitle;
    this.txtType = txtType;
    this.unreadCircle = unreadCircle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCareHobbyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching. With a null parent the inflater ignores the root's layout_
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCareHobbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false, so the call returns the inflated root rather than the parent; attaching is
    // handled just below.
    View root = inflater.inflate(R.layout.item_care_hobby, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCareHobbyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.cover;
      WrapContentDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.select_img;
      // The generic lookup is cast to ImageView on assignment, so a view of another class under
      // select_img throws ClassCastException.
      ImageView selectImg = ViewBindings.findChildViewById(rootView, id);
      if (selectImg == null) {
        break missingId;
      }

      id = R.id.txt_content;
      TextView txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txt_time;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txt_type;
      TextView txtType = ViewBindings.findChildViewById(rootView, id);
      if (txtType == null) {
        break missingId;
      }

      id = R.id.unread_circle;
      ImageView unreadCircle = ViewBindings.findChildViewById(rootView, id);
      if (unreadCircle == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemCareHobbyBinding((ConstraintLayout) rootView, cover, selectImg, txtContent,
          txtTime, txtTitle, txtType, unreadCircle);
    }
    // id holds the lookup that failed: if cover and select_img are found but txt_content is
    // absent, the message ends in id/txt_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
