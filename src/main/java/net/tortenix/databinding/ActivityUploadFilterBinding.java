/*
 * Binds the activity_upload_filter layout to typed fields: back, delete and confirm controls, a
 * page title, a filter area, a divider, a pager and two type labels. Unlike the bindings that use
 * PartActionbarBinding, action_bar here is held directly as a ConstraintLayout, and the other
 * views are separate fields found from the same root. The inflate overloads create the tree and
 * hand it to bind. bind checks ten ids in turn and throws, naming the first missing one, rather
 * than returning a partly filled binding.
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

public final class ActivityUploadFilterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionBar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final ConstraintLayout filterLayout;

  @NonNull
  public final View line1;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TextView titlePage;

  @NonNull
  public final TextView typeFilter;

  @NonNull
  public final TextView typeStickers;

  /**
   * Stores each reference as passed, with no checks; because the fields are final, a binding
   * always points at the views it was built with.
   */
  public ActivityUploadFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionBar, @NonNull ImageView back, @NonNull TextView confirm,
      @NonNull ImageView delete, @NonNull ConstraintLayout filterLayout, @NonNull View line1,
      @NonNull ViewPager2 pager, @NonNull TextView titlePage, @NonNull TextView typeFilter,
      @NonNull TextView typeStickers) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.back = back;
    this.confirm = confirm;
    this.delete = delete;
    this.filterLayout = filterLayout;
    this.line1 = line1;
    this.pager = pager;
    this.titlePage = titlePage;
    this.typeFilter = typeFilter;
    this.typeStickers = typeStickers;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUploadFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is neither attached nor given parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params; the addView below does the attaching,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_upload_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUploadFilterBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so when a break exits this block it holds the id that
    // came back null; e.g. if every view up to line1 is found but pager is not, id is R.id.pager.
    missingId: {
      id = R.id.action_bar;
      // findChildViewById returns a generic type, so the assignment inserts a cast; a view with
      // this id but of another type throws ClassCastException here instead of taking the
      // missing-id path.
      ConstraintLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.filter_layout;
      ConstraintLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.line1;
      // line1 is kept as a plain View, so a view of any type with this id satisfies the lookup.
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.title_page;
      TextView titlePage = ViewBindings.findChildViewById(rootView, id);
      if (titlePage == null) {
        break missingId;
      }

      id = R.id.type_filter;
      TextView typeFilter = ViewBindings.findChildViewById(rootView, id);
      if (typeFilter == null) {
        break missingId;
      }

      id = R.id.type_stickers;
      TextView typeStickers = ViewBindings.findChildViewById(rootView, id);
      if (typeStickers == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityUploadFilterBinding((ConstraintLayout) rootView, actionBar, back, confirm,
          delete, filterLayout, line1, pager, titlePage, typeFilter, typeStickers);
    }
    // Converts the failing numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
