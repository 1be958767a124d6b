/*
 * Binds the launcher activity layout: inflate builds the view tree, bind looks up eleven required
 * descendants by ID, and the constructor stores them with the ConstraintLayout root as final
 * fields. Every child here is kept as its own view type with no nested bindings, so the activity
 * works with each widget directly. A layout lacking any of these IDs makes bind throw, naming the
 * first one missing in lookup order, so adding or renaming an ID in the layout needs a matching
 * change here.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;

import net.tortenix.R;
import net.tortenix.ui.widget.WrapContentDraweeView;

public final class ActivityLauncherBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView advertAdd;

  @NonNull
  public final TextView advertisement;

  /**
   * Typed only as View, so nothing beyond the base View API is available without a cast.
   */
  @NonNull
  public final View bg;

  @NonNull
  public final WrapContentDraweeView cover;

  @NonNull
  public final FrameLayout flSplash;

  @NonNull
  public final ImageView imgHpoi;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final TextView introduce;

  @NonNull
  public final ConstraintLayout launch;

  /**
   * A ShapeTextView from the shape library rather than a plain TextView, so the caller can use
   * that library's shape styling on it.
   */
  @NonNull
  public final ShapeTextView timeCount;

  @NonNull
  public final ConstraintLayout viewGroup;

  public ActivityLauncherBinding(@NonNull ConstraintLayout rootView, @NonNull TextView advertAdd,
      @NonNull TextView advertisement, @NonNull View bg, @NonNull WrapContentDraweeView cover,
      @NonNull FrameLayout flSplash, @NonNull ImageView imgHpoi, @NonNull ImageView imgLogo,
      @NonNull TextView introduce, @NonNull ConstraintLayout launch,
      @NonNull ShapeTextView timeCount, @NonNull ConstraintLayout viewGroup) {
    this.rootView = rootView;
    this.advertAdd = advertAdd;
    this.advertisement = advertisement;
    this.bg = bg;
    this.cover = cover;
    this.flSplash = flSplash;
    this.imgHpoi = imgHpoi;
    this.imgLogo = imgLogo;
    this.introduce = introduce;
    this.launch = launch;
    this.timeCount = timeCount;
    this.viewGroup = viewGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root is created detached and gets no
    // LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only to build the root's LayoutParams; attachment happens on the next
    // lines so that bind always receives the inflated root. attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLauncherBinding bind(@NonNull View rootView) {
    // Each required view is looked up in order; the first missing one is reported below.
    int id;
    // Each null lookup jumps past the return with id set to the missing view's ID. For example, if
    // fl_splash is absent, the first four lookups succeed, id becomes R.id.fl_splash, and that is
    // the name the exception reports.
    missingId: {
      id = R.id.advert_add;
      TextView advertAdd = ViewBindings.findChildViewById(rootView, id);
      if (advertAdd == null) {
        break missingId;
      }

      id = R.id.advertisement;
      TextView advertisement = ViewBindings.findChildViewById(rootView, id);
      if (advertisement == null) {
        break missingId;
      }

      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.cover;
      WrapContentDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.fl_splash;
      FrameLayout flSplash = ViewBindings.findChildViewById(rootView, id);
      if (flSplash == null) {
        break missingId;
      }

      id = R.id.img_hpoi;
      ImageView imgHpoi = ViewBindings.findChildViewById(rootView, id);
      if (imgHpoi == null) {
        break missingId;
      }

      id = R.id.img_logo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.introduce;
      TextView introduce = ViewBindings.findChildViewById(rootView, id);
      if (introduce == null) {
        break missingId;
      }

      id = R.id.launch;
      ConstraintLayout launch = ViewBindings.findChildViewById(rootView, id);
      if (launch == null) {
        break missingId;
      }

      id = R.id.time_count;
      ShapeTextView timeCount = ViewBindings.findChildViewById(rootView, id);
      if (timeCount == null) {
        break missingId;
      }

      id = R.id.view_group;
      ConstraintLayout viewGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewGroup == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the given root is not a ConstraintLayout, even
      // if all eleven children were found.
      return new ActivityLauncherBinding((ConstraintLayout) rootView, advertAdd, advertisement, bg,
          cover, flSplash, imgHpoi, imgLogo, introduce, launch, timeCount, viewGroup);
    }
    // getResourceName converts the numeric ID into a readable package:type/name string for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
