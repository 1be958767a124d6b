/*
 * Binds R.layout.activity_picture_gallery to typed references: an action bar layout, three
 * ImageViews, a ViewPager2 and two TextViews under a ConstraintLayout root. inflate creates the
 * tree and passes its root to bind. bind looks up seven ids in order and returns a complete
 * instance, or throws naming the first missing id. The root appears as both rootView and
 * rootLayout.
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

public final class ActivityPictureGalleryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionBar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnFav;

  @NonNull
  public final ImageView btnMore;

  /**
   * Holds the same object as rootView, because bind takes it from the root rather than from an id
   * lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TextView txtCollectCount;

  @NonNull
  public final TextView txtTitle;

  public ActivityPictureGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionBar, @NonNull ImageView btnBack, @NonNull ImageView btnFav,
      @NonNull ImageView btnMore, @NonNull ConstraintLayout rootLayout, @NonNull ViewPager2 pager,
      @NonNull TextView txtCollectCount, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnBack = btnBack;
    this.btnFav = btnFav;
    this.btnMore = btnMore;
    this.rootLayout = rootLayout;
    this.pager = pager;
    this.txtCollectCount = txtCollectCount;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPictureGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPictureGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. With attachToParent set to true, parent must be
    // non-null, or the addView below throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_picture_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPictureGalleryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order, and id always holds the most recent id tried. For example, if
    // btn_more and txt_title are both missing, the block stops at btn_more and the message reads
    // net.tortenix:id/btn_more.
    missingId: {
      id = R.id.action_bar;
      ConstraintLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_fav;
      ImageView btnFav = ViewBindings.findChildViewById(rootView, id);
      if (btnFav == null) {
        break missingId;
      }

      id = R.id.btn_more;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      // No lookup happens here; the root itself fills this field. A root that is not a
      // ConstraintLayout throws ClassCastException here, before pager is checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The field txtCollectCount maps to id txt_collect_count, so that is the name a failure
      // reports.
      id = R.id.txt_collect_count;
      TextView txtCollectCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCollectCount == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. rootView and rootLayout receive the same
      // reference.
      return new ActivityPictureGalleryBinding((ConstraintLayout) rootView, actionBar, btnBack,
          btnFav, btnMore, rootLayout, pager, txtCollectCount, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
