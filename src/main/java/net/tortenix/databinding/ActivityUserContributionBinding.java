/*
 * Binds the activity_user_contribution layout, whose root is a LinearLayout, to thirteen typed
 * child references. inflate creates the layout and calls bind. bind searches for each child by id
 * in a fixed order and stops at the first one not found, throwing a NullPointerException with its
 * resource name. No child here is wrapped in a nested binding, and every reference is found
 * directly under the root.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import net.tortenix.R;
import net.tortenix.ui.widget.WrapContentDraweeView;
import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityUserContributionBinding implements ViewBinding {
  /**
   * The root is a LinearLayout here, not a ConstraintLayout, so bind casts to that type and
   * getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnBack2;

  /**
   * dateBottom and dateTop are held as Guideline objects. They are looked up and checked for
   * presence like any other child view.
   */
  @NonNull
  public final Guideline dateBottom;

  @NonNull
  public final ConstraintLayout dateLayout;

  @NonNull
  public final Guideline dateTop;

  @NonNull
  public final AppCompatTextView dateYear;

  @NonNull
  public final WrapContentDraweeView img;

  @NonNull
  public final ImageView imgLast;

  @NonNull
  public final ImageView imgNext;

  @NonNull
  public final MagicIndicator listTypeGroup;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ConstraintLayout titleBar;

  /**
   * Each argument is stored as given. bind is the path that ensures each one was found in the same
   * inflated tree.
   */
  public ActivityUserContributionBinding(@NonNull LinearLayout rootView, @NonNull ImageView bg,
      @NonNull ImageView btnBack, @NonNull ImageView btnBack2, @NonNull Guideline dateBottom,
      @NonNull ConstraintLayout dateLayout, @NonNull Guideline dateTop,
      @NonNull AppCompatTextView dateYear, @NonNull WrapContentDraweeView img,
      @NonNull ImageView imgLast, @NonNull ImageView imgNext,
      @NonNull MagicIndicator listTypeGroup, @NonNull ViewPager2 pager,
      @NonNull ConstraintLayout titleBar) {
    this.rootView = rootView;
    this.bg = bg;
    this.btnBack = btnBack;
    this.btnBack2 = btnBack2;
    this.dateBottom = dateBottom;
    this.dateLayout = dateLayout;
    this.dateTop = dateTop;
    this.dateYear = dateYear;
    this.img = img;
    this.imgLast = imgLast;
    this.imgNext = imgNext;
    this.listTypeGroup = listTypeGroup;
    this.pager = pager;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserContributionBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent and no attachment, and the caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserContributionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's root rather than parent, so bind sees
    // the LinearLayout. parent is used only for layout parameters.
    View root = inflater.inflate(R.layout.activity_user_contribution, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserContributionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each search, so after a break it names the failing child. Example: if img
    // and pager are both absent, the break after img leaves id at R.id.img, and the later lookups,
    // pager included, never run.
    missingId: {
      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_back2;
      ImageView btnBack2 = ViewBindings.findChildViewById(rootView, id);
      if (btnBack2 == null) {
        break missingId;
      }

      id = R.id.date_bottom;
      Guideline dateBottom = ViewBindings.findChildViewById(rootView, id);
      if (dateBottom == null) {
        break missingId;
      }

      id = R.id.date_layout;
      ConstraintLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.date_top;
      Guideline dateTop = ViewBindings.findChildViewById(rootView, id);
      if (dateTop == null) {
        break missingId;
      }

      id = R.id.date_year;
      AppCompatTextView dateYear = ViewBindings.findChildViewById(rootView, id);
      if (dateYear == null) {
        break missingId;
      }

      id = R.id.img;
      WrapContentDraweeView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img_last;
      ImageView imgLast = ViewBindings.findChildViewById(rootView, id);
      if (imgLast == null) {
        break missingId;
      }

      id = R.id.img_next;
      ImageView imgNext = ViewBindings.findChildViewById(rootView, id);
      if (imgNext == null) {
        break missingId;
      }

      id = R.id.list_type_group;
      MagicIndicator listTypeGroup = ViewBindings.findChildViewById(rootView, id);
      if (listTypeGroup == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // This line is reached only after all thirteen lookups succeed. A root of any type other
      // than LinearLayout throws ClassCastException here instead of the missing-view error.
      return new ActivityUserContributionBinding((LinearLayout) rootView, bg, btnBack, btnBack2,
          dateBottom, dateLayout, dateTop, dateYear, img, imgLast, imgNext, listTypeGroup, pager,
          titleBar);
    }
    // getResourceName gives the id's package:type/entry name for the message, instead of a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
