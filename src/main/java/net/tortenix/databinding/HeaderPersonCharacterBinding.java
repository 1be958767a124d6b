/*
 * Wraps the header_person_character layout: the inflate methods build its view tree, and bind
 * finds the line1 and relate_goods_view children under the root and keeps them, with the root, in
 * final fields. Every instance goes through bind, which throws an exception naming the first
 * required view it cannot find.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.part.ScrollListBox;

public final class HeaderPersonCharacterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View line1;

  @NonNull
  public final ScrollListBox relateGoodsView;

  public HeaderPersonCharacterBinding(@NonNull ConstraintLayout rootView, @NonNull View line1,
      @NonNull ScrollListBox relateGoodsView) {
    this.rootView = rootView;
    this.line1 = line1;
    this.relateGoodsView = relateGoodsView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderPersonCharacterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderPersonCharacterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the parent only supplies layout parameters; with true,
    // LayoutInflater would return the parent instead of the inflated layout, and bind would search
    // the wrong view.
    View root = inflater.inflate(R.layout.header_person_character, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderPersonCharacterBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported below.
    int id;
    missingId: {
      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.relate_goods_view;
      ScrollListBox relateGoodsView = ViewBindings.findChildViewById(rootView, id);
      if (relateGoodsView == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new HeaderPersonCharacterBinding((ConstraintLayout) rootView, line1, relateGoodsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
