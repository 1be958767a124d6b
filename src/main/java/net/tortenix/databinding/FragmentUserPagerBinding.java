/*
 * Gives typed access to the views of the fragment_user_pager layout. Either inflate overload
 * builds the tree and passes its root to bind. bind looks up nine required descendants by id and
 * stops at the first one it cannot find. When all are found, it hands them with the root to the
 * constructor. All fields are final and set once there, so a binding stays tied to one view tree.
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
import androidx.viewpager2.widget.ViewPager2;

import net.tortenix.R;

public final class FragmentUserPagerBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot. bind casts the view it receives to
   * ConstraintLayout, so a root of any other type fails with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView collectAlbum;

  @NonNull
  public final TextView creatorAlbum;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final ConstraintLayout layoutTitle;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final TextView myAlbum;

  @NonNull
  public final ViewPager2 pager;

  /**
   * Only stores its arguments and checks nothing, so a caller other than bind must pass views from
   * the same tree.
   */
  public FragmentUserPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView collectAlbum, @NonNull TextView creatorAlbum, @NonNull ImageView imgMore,
      @NonNull ConstraintLayout layoutTitle, @NonNull View line1, @NonNull View line2,
      @NonNull View line3, @NonNull TextView myAlbum, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.collectAlbum = collectAlbum;
    this.creatorAlbum = creatorAlbum;
    this.imgMore = imgMore;
    this.layoutTitle = layoutTitle;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.myAlbum = myAlbum;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching is done by hand below so that bind receives the
    // inflated root, not the parent that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.fragment_user_pager, parent, false);
    // With attachToParent true, parent must be non-null, or addView is called on null and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserPagerBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the view that was missing.
    int id;
    missingId: {
      id = R.id.collect_album;
      TextView collectAlbum = ViewBindings.findChildViewById(rootView, id);
      if (collectAlbum == null) {
        break missingId;
      }

      id = R.id.creator_album;
      TextView creatorAlbum = ViewBindings.findChildViewById(rootView, id);
      if (creatorAlbum == null) {
        break missingId;
      }

      id = R.id.img_more;
      ImageView imgMore = ViewBindings.findChildViewById(rootView, id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.layout_title;
      ConstraintLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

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

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.my_album;
      TextView myAlbum = ViewBindings.findChildViewById(rootView, id);
      if (myAlbum == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new FragmentUserPagerBinding((ConstraintLayout) rootView, collectAlbum, creatorAlbum,
          imgMore, layoutTitle, line1, line2, line3, myAlbum, pager);
    }
    // Example: if collect_album is found but creator_album is not, id equals R.id.creator_album
    // and the message ends with its resource name in the form package:id/creator_album. Only the
    // first missing view in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
