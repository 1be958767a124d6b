/*
 * Gives typed access to the item_common_list layout: a ConstraintLayout root with a MyDraweeView
 * cover and three TextViews for title, tips and secondary tips. Inflation goes through the inflate
 * overloads to bind, which looks each child up by id and returns a binding only when all four are
 * present, otherwise throwing with the missing view's name.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;

public final class ItemCommonListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MyDraweeView cover;

  /**
   * Bound to R.id.item_tips.
   */
  @NonNull
  public final TextView tips;

  /**
   * Bound to R.id.item_tips2; it and tips are both TextViews, so swapping them still compiles and
   * shows up only on screen.
   */
  @NonNull
  public final TextView secondaryTips;

  /**
   * Bound to R.id.item_title.
   */
  @NonNull
  public final TextView title;

  public ItemCommonListBinding(@NonNull ConstraintLayout rootView, @NonNull MyDraweeView cover,
      @NonNull TextView tips, @NonNull TextView secondaryTips, @NonNull TextView title) {
    this.rootView = rootView;
    this.cover = cover;
    this.tips = tips;
    this.secondaryTips = secondaryTips;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommonListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_common_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommonListBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below.
    int id;
    missingId: {
      // Lookups run img_cover, item_tips, item_tips2, item_title; if item_tips2 is the first
      // absent one, id ends as R.id.item_tips2 and the message names it.
      id = R.id.img_cover;
      MyDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.item_tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.item_tips2;
      TextView secondaryTips = ViewBindings.findChildViewById(rootView, id);
      if (secondaryTips == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view; the root is cast to ConstraintLayout
      // here.
      return new ItemCommonListBinding((ConstraintLayout) rootView, cover, tips, secondaryTips,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
