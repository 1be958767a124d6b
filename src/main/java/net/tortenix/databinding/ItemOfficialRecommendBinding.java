/*
 * Provides typed references to the views of the item_official_recommend layout. The inflate
 * overloads build the tree and pass its root to bind. Bind resolves nine descendants by id, one
 * after another. Unlike the message item bindings, it keeps no container alias; the root is cast
 * to ConstraintLayout only when the instance is built. A missing id stops binding, and
 * getResourceName turns it into the message of a NullPointerException.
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

import net.tortenix.R;
import net.tortenix.ui.widget.WrapContentDraweeView;

public final class ItemOfficialRecommendBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound from the id barrier1; the field name omits the suffix.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final WrapContentDraweeView cover;

  /**
   * Comes from the id line1 and is held as a plain View.
   */
  @NonNull
  public final View line;

  /**
   * Comes from the id select_img.
   */
  @NonNull
  public final ImageView selectImage;

  @NonNull
  public final TextView txtContent;

  @NonNull
  public final TextView txtLink;

  @NonNull
  public final TextView txtTime;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final ImageView unreadCircle;

  /**
   * Stores every argument without checking it. Only bind ensures that none is null and that each
   * was found under the same root.
   */
  public ItemOfficialRecommendBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull WrapContentDraweeView cover, @NonNull View line, @NonNull ImageView selectImage,
      @NonNull TextView txtContent, @NonNull TextView txtLink, @NonNull TextView txtTime,
      @NonNull TextView txtTitle, @NonNull ImageView unreadCircle) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.cover = cover;
    this.line = line;
    this.selectImage = selectImage;
    this.txtContent = txtContent;
    this.txtLink = txtLink;
    this.txtTime = txtTime;
    this.txtTitle = txtTitle;
    this.unreadCircle = unreadCircle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOfficialRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root's layout attributes produce no params until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOfficialRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach the view. If attachToParent is true, the caller must
    // supply a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_official_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOfficialRecommendBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run from barrier1 through unread_circle. The first absent id in this order is the
      // one reported, even if later ids are also missing.
      id = R.id.barrier1;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.cover;
      // The result is cast to WrapContentDraweeView at assignment. A view of another class under
      // this id throws ClassCastException rather than yielding null.
      WrapContentDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.line1;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.select_img;
      ImageView selectImage = ViewBindings.findChildViewById(rootView, id);
      if (selectImage == null) {
        break missingId;
      }

      id = R.id.txt_content;
      TextView txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txt_link;
      TextView txtLink = ViewBindings.findChildViewById(rootView, id);
      if (txtLink == null) {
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

      id = R.id.unread_circle;
      ImageView unreadCircle = ViewBindings.findChildViewById(rootView, id);
      if (unreadCircle == null) {
        break missingId;
      }

      // This is the only cast of the root. A root that is not a ConstraintLayout passes all nine
      // lookups and then throws ClassCastException here.
      return new ItemOfficialRecommendBinding((ConstraintLayout) rootView, barrier, cover, line,
          selectImage, txtContent, txtLink, txtTime, txtTitle, unreadCircle);
    }
    // getResourceName yields the package-qualified form, such as "net.tortenix:id/txt_link", of the id
    // that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
