/*
 * Binds the item_prais layout, whose root is a LinearLayout, to five typed child fields. The
 * inflate overloads build the tree from the resource and delegate to bind, which finds each child
 * by id in declaration order. The constructor is called only once every lookup succeeds. The first
 * child that cannot be found aborts the process with an exception carrying its resource name.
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

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;

public final class ItemPraisBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MyDraweeView imgItemCover;

  @NonNull
  public final MyDraweeView imgUserHeader;

  /**
   * Looked up by id beneath the root, so it is a different object from rootView even though both
   * are LinearLayouts.
   */
  @NonNull
  public final LinearLayout layoutUser;

  @NonNull
  public final TextView txtAddTime;

  @NonNull
  public final TextView txtUserNickname;

  public ItemPraisBinding(@NonNull LinearLayout rootView, @NonNull MyDraweeView imgItemCover,
      @NonNull MyDraweeView imgUserHeader, @NonNull LinearLayout layoutUser,
      @NonNull TextView txtAddTime, @NonNull TextView txtUserNickname) {
    this.rootView = rootView;
    this.imgItemCover = imgItemCover;
    this.imgUserHeader = imgUserHeader;
    this.layoutUser = layoutUser;
    this.txtAddTime = txtAddTime;
    this.txtUserNickname = txtUserNickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPraisBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the XML root's layout attributes go unresolved
    // and the tree is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPraisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that bind receives the inflated root itself; the manual
    // addView below runs only for attachToParent true and then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_prais, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPraisBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so when a null triggers the break, id names exactly
    // that view; for example, a missing img_user_header stops the search before layout_user is
    // ever checked.
    missingId: {
      id = R.id.img_item_cover;
      MyDraweeView imgItemCover = ViewBindings.findChildViewById(rootView, id);
      if (imgItemCover == null) {
        break missingId;
      }

      id = R.id.img_user_header;
      MyDraweeView imgUserHeader = ViewBindings.findChildViewById(rootView, id);
      if (imgUserHeader == null) {
        break missingId;
      }

      id = R.id.layout_user;
      LinearLayout layoutUser = ViewBindings.findChildViewById(rootView, id);
      if (layoutUser == null) {
        break missingId;
      }

      id = R.id.txt_add_time;
      TextView txtAddTime = ViewBindings.findChildViewById(rootView, id);
      if (txtAddTime == null) {
        break missingId;
      }

      id = R.id.txt_user_nickname;
      TextView txtUserNickname = ViewBindings.findChildViewById(rootView, id);
      if (txtUserNickname == null) {
        break missingId;
      }

      // Casting to LinearLayout assumes the layout root has that type; any other root throws
      // ClassCastException rather than the missing-view error.
      return new ItemPraisBinding((LinearLayout) rootView, imgItemCover, imgUserHeader, layoutUser,
          txtAddTime, txtUserNickname);
    }
    // Reached only through a break; it resolves the numeric id to its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
