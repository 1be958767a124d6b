/*
 * Inflates the header_hobby_pics layout and keeps direct references to its root and eight child
 * views, so callers can reach them without their own lookups. Both inflate overloads end in bind,
 * which looks up every required child by id and either builds the binding or throws, naming the
 * first id it could not find. All fields are final and set once by the constructor, so a binding
 * always points into the one view tree it was made from.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;

import net.tortenix.R;
import net.tortenix.ui.part.ScrollListBox;
import net.tortenix.ui.widget.WrapContentDraweeView;

public final class HeaderHobbyPicsBinding implements ViewBinding {
  /**
   * The inflated layout root returned by getRoot; bind fills it by casting the view it is given to
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout advertLayout;

  @NonNull
  public final ScrollListBox albumView;

  @NonNull
  public final WrapContentDraweeView cover;

  @NonNull
  public final RelativeLayout outAdvertLayout;

  @NonNull
  public final ScrollListBox relateGoodsView;

  @NonNull
  public final ScrollListBox relateHobbyView;

  @NonNull
  public final ScrollListBox relatePostsView;

  @NonNull
  public final ShapeTextView tips;

  /**
   * Only stores the references and checks nothing itself, so bind is the path that makes sure
   * every child argument is non-null.
   */
  public HeaderHobbyPicsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout advertLayout, @NonNull ScrollListBox albumView,
      @NonNull WrapContentDraweeView cover, @NonNull RelativeLayout outAdvertLayout,
      @NonNull ScrollListBox relateGoodsView, @NonNull ScrollListBox relateHobbyView,
      @NonNull ScrollListBox relatePostsView, @NonNull ShapeTextView tips) {
    this.rootView = rootView;
    this.advertLayout = advertLayout;
    this.albumView = albumView;
    this.cover = cover;
    this.outAdvertLayout = outAdvertLayout;
    this.relateGoodsView = relateGoodsView;
    this.relateHobbyView = relateHobbyView;
    this.relatePostsView = relatePostsView;
    this.tips = tips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderHobbyPicsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, and the root
    // is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderHobbyPicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root's layout params for
    // that parent while leaving the attaching to the step below, so the root is added at most
    // once.
    View root = inflater.inflate(R.layout.header_hobby_pics, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderHobbyPicsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labelled block can only be left by the return or by a break, so reaching the code after
    // it means id holds the lookup that came back null.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss: if advert_layout is found but
      // album_view is not, id is R.id.album_view when the break fires, and cover and the later
      // views are never searched.
      id = R.id.advert_layout;
      ConstraintLayout advertLayout = ViewBindings.findChildViewById(rootView, id);
      if (advertLayout == null) {
        break missingId;
      }

      id = R.id.album_view;
      ScrollListBox albumView = ViewBindings.findChildViewById(rootView, id);
      if (albumView == null) {
        break missingId;
      }

      id = R.id.cover;
      WrapContentDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.out_advert_layout;
      RelativeLayout outAdvertLayout = ViewBindings.findChildViewById(rootView, id);
      if (outAdvertLayout == null) {
        break missingId;
      }

      id = R.id.relate_goods_view;
      ScrollListBox relateGoodsView = ViewBindings.findChildViewById(rootView, id);
      if (relateGoodsView == null) {
        break missingId;
      }

      id = R.id.relate_hobby_view;
      ScrollListBox relateHobbyView = ViewBindings.findChildViewById(rootView, id);
      if (relateHobbyView == null) {
        break missingId;
      }

      id = R.id.relate_posts_view;
      ScrollListBox relatePostsView = ViewBindings.findChildViewById(rootView, id);
      if (relatePostsView == null) {
        break missingId;
      }

      id = R.id.tips;
      ShapeTextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      // The cast expects the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after all eight child lookups have succeeded.
      return new HeaderHobbyPicsBinding((ConstraintLayout) rootView, advertLayout, albumView, cover,
          outAdvertLayout, relateGoodsView, relateHobbyView, relatePostsView, tips);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so in the album_view
    // example the message ends in id/album_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
