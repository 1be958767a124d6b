/*
 * Holds typed references to the views of the activity_upload_pic_list layout, so callers can use
 * them without repeating id lookups. Both inflate methods inflate that layout and pass its root to
 * bind. bind looks up each required child by id in a fixed order and, once all are found, hands
 * them to the constructor. The first child that cannot be found stops the lookup and raises a
 * NullPointerException that names its id. Every reference is final, so a binding stays tied to the
 * one view tree it was built from.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;

public final class ActivityUploadPicListBinding implements ViewBinding {
  /**
   * This is the view given to bind, narrowed to ConstraintLayout by the cast there, and getRoot
   * returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is a nested binding built from the view with id action_bar, not a raw view, so that
   * view's children are reached through it.
   */
  @NonNull
  public final PartActionbarBinding actionBar;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView btnAdd;

  @NonNull
  public final TextView btnSure;

  @NonNull
  public final CollapsingToolbarLayout collapsingLayout;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final MyDraweeView cover;

  @NonNull
  public final TextView labelWaterMark;

  @NonNull
  public final ConstraintLayout layoutAdd;

  @NonNull
  public final ConstraintLayout layoutCover;

  @NonNull
  public final ConstraintLayout layoutWaterMark;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final SwipeRecyclerView list;

  @NonNull
  public final SwitchCompat switchWaterMark;

  @NonNull
  public final TextView textWaterMark;

  public ActivityUploadPicListBinding(@NonNull ConstraintLayout rootView,
      @NonNull PartActionbarBinding actionBar, @NonNull AppBarLayout appBarLayout,
      @NonNull TextView btnAdd, @NonNull TextView btnSure,
      @NonNull CollapsingToolbarLayout collapsingLayout, @NonNull CoordinatorLayout coordinator,
      @NonNull MyDraweeView cover, @NonNull TextView labelWaterMark,
      @NonNull ConstraintLayout layoutAdd, @NonNull ConstraintLayout layoutCover,
      @NonNull ConstraintLayout layoutWaterMark, @NonNull View line1, @NonNull View line2,
      @NonNull SwipeRecyclerView list, @NonNull SwitchCompat switchWaterMark,
      @NonNull TextView textWaterMark) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.appBarLayout = appBarLayout;
    this.btnAdd = btnAdd;
    this.btnSure = btnSure;
    this.collapsingLayout = collapsingLayout;
    this.coordinator = coordinator;
    this.cover = cover;
    this.labelWaterMark = labelWaterMark;
    this.layoutAdd = layoutAdd;
    this.layoutCover = layoutCover;
    this.layoutWaterMark = layoutWaterMark;
    this.line1 = line1;
    this.line2 = line2;
    this.list = list;
    this.switchWaterMark = switchWaterMark;
    this.textWaterMark = textWaterMark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * There is no parent, so the root gets no layout parameters from a container and is not
   * attached. The caller must place getRoot in a hierarchy itself.
   */
  @NonNull
  public static ActivityUploadPicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadPicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout parameters. Passing
    // false makes inflate return the layout's own root rather than parent, which is the view bind
    // expects, and leaves attaching to the addView below.
    View root = inflater.inflate(R.layout.activity_upload_pic_list, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUploadPicListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup sets id before it searches, so after any break id still holds the id that
    // failed. Only the first failure is reported. Example: if btn_add and list are both absent,
    // the break after btn_add leaves id at R.id.btn_add, and list is never searched.
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The nested binding is built at once, before the remaining lookups, so it exists even when
      // a later view is missing and bind then throws.
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(actionBar);

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btn_add;
      TextView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_sure;
      TextView btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.collapsing_layout;
      CollapsingToolbarLayout collapsingLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingLayout == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.cover;
      MyDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.label_water_mark;
      TextView labelWaterMark = ViewBindings.findChildViewById(rootView, id);
      if (labelWaterMark == null) {
        break missingId;
      }

      id = R.id.layout_add;
      ConstraintLayout layoutAdd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdd == null) {
        break missingId;
      }

      id = R.id.layout_cover;
      ConstraintLayout layoutCover = ViewBindings.findChildViewById(rootView, id);
      if (layoutCover == null) {
        break missingId;
      }

      id = R.id.layout_water_mark;
      ConstraintLayout layoutWaterMark = ViewBindings.findChildViewById(rootView, id);
      if (layoutWaterMark == null) {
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

      id = R.id.list;
      SwipeRecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.switch_water_mark;
      SwitchCompat switchWaterMark = ViewBindings.findChildViewById(rootView, id);
      if (switchWaterMark == null) {
        break missingId;
      }

      id = R.id.text_water_mark;
      TextView textWaterMark = ViewBindings.findChildViewById(rootView, id);
      if (textWaterMark == null) {
        break missingId;
      }

      // This line is reached only when all sixteen child lookups succeed. The cast requires
      // rootView itself to be a ConstraintLayout, and any other root type throws
      // ClassCastException here.
      return new ActivityUploadPicListBinding((ConstraintLayout) rootView, binding_actionBar,
          appBarLayout, btnAdd, btnSure, collapsingLayout, coordinator, cover, labelWaterMark,
          layoutAdd, layoutCover, layoutWaterMark, line1, line2, list, switchWaterMark,
          textWaterMark);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
