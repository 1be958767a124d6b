/*
 * Gives typed access to the views of the fragment_hobby_list layout: a LinearLayout root and
 * twenty-five views below it, including two RecyclerViews, a SmartRefreshLayout and a
 * MaterialEditText. The inflate methods build the tree from that layout resource and pass its root
 * to bind. bind looks up each required view by id, throws if one is absent, and otherwise hands
 * all of them to the constructor. bind also works on a tree inflated by other means, as long as
 * its root is a LinearLayout that carries every id. Fields are final and set once, so a binding
 * keeps referring to the same view objects for its whole life.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.clans.fab.FloatingActionButton;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.tortenix.R;

/**
 * The root type is LinearLayout, so the top-level element of the layout file must be one. bind
 * casts the root to it, and any other root type fails there with ClassCastException.
 */
public final class FragmentHobbyListBinding implements ViewBinding {
  /**
   * The top of the inflated tree, and the value getRoot returns. Every other field is a view that
   * bind found below it by id.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView btnFilter;

  @NonNull
  public final TextView btnSearch;

  @NonNull
  public final CollapsingToolbarLayout collapsingLayout;

  @NonNull
  public final ImageView imgCategory;

  @NonNull
  public final ImageView imgMonth;

  @NonNull
  public final ImageView imgOrder;

  @NonNull
  public final ImageView imgView;

  @NonNull
  public final ImageView imgYear;

  @NonNull
  public final ImageView keywordClear;

  @NonNull
  public final ConstraintLayout layoutListBar;

  @NonNull
  public final View line2;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final RecyclerView listKeyword;

  /**
   * Both menu fields use the FloatingActionButton of the com.github.clans.fab library, not the
   * Material components class of the same simple name. Code that handles them must use that
   * library's API.
   */
  @NonNull
  public final FloatingActionButton menuItemLast;

  @NonNull
  public final FloatingActionButton menuItemNext;

  @NonNull
  public final ConstraintLayout recyclerLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final MaterialEditText searchKeyword;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final TextView txtCategory;

  @NonNull
  public final TextView txtMonth;

  @NonNull
  public final TextView txtOrder;

  @NonNull
  public final TextView txtYear;

  @NonNull
  public final View viewBackground;

  /**
   * Takes every view by position, in the same order as the fields and as the lookups in bind.
   * Seven parameters are ImageViews and five are TextViews, so swapping two of one type still
   * compiles but wires the wrong view. The constructor does no null checks of its own.
   */
  public FragmentHobbyListBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView btnFilter,
      @NonNull TextView btnSearch, @NonNull CollapsingToolbarLayout collapsingLayout,
      @NonNull ImageView imgCategory, @NonNull ImageView imgMonth, @NonNull ImageView imgOrder,
      @NonNull ImageView imgView, @NonNull ImageView imgYear, @NonNull ImageView keywordClear,
      @NonNull ConstraintLayout layoutListBar, @NonNull View line2, @NonNull RecyclerView list,
      @NonNull RecyclerView listKeyword, @NonNull FloatingActionButton menuItemLast,
      @NonNull FloatingActionButton menuItemNext, @NonNull ConstraintLayout recyclerLayout,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull MaterialEditText searchKeyword,
      @NonNull LinearLayout searchLayout, @NonNull TextView txtCategory, @NonNull TextView txtMonth,
      @NonNull TextView txtOrder, @NonNull TextView txtYear, @NonNull View viewBackground) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnFilter = btnFilter;
    this.btnSearch = btnSearch;
    this.collapsingLayout = collapsingLayout;
    this.imgCategory = imgCategory;
    this.imgMonth = imgMonth;
    this.imgOrder = imgOrder;
    this.imgView = imgView;
    this.imgYear = imgYear;
    this.keywordClear = keywordClear;
    this.layoutListBar = layoutListBar;
    this.line2 = line2;
    this.list = list;
    this.listKeyword = listKeyword;
    this.menuItemLast = menuItemLast;
    this.menuItemNext = menuItemNext;
    this.recyclerLayout = recyclerLayout;
    this.refreshLayout = refreshLayout;
    this.searchKeyword = searchKeyword;
    this.searchLayout = searchLayout;
    this.txtCategory = txtCategory;
    this.txtMonth = txtMonth;
    this.txtOrder = txtOrder;
    this.txtYear = txtYear;
    this.viewBackground = viewBackground;
  }

  /**
   * The covariant return type lets callers use the root as a LinearLayout without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout_ attributes from the XML have no parent to build
   * LayoutParams from. The caller must attach the returned root itself.
   */
  @NonNull
  public static FragmentHobbyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHobbyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies LayoutParams and inflate
    // returns the layout's own top view rather than the parent. bind needs that top view, because
    // it casts it to LinearLayout and searches beneath it.
    View root = inflater.inflate(R.layout.fragment_hobby_list, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which therefore needs a non-null parent; with a
      // null parent this call throws NullPointerException.
      parent.addView(root);
    }
    // bind runs after addView, so if a required view is missing, the exception is thrown with root
    // already added to parent.
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first miss, so a tree that lacks several views
   * reports only the earliest one. For example, if img_month and txt_year were both absent, the
   * lookups from app_bar_layout through img_category succeed. id is left at R.id.img_month, and
   * the message names img_month alone.
   */
  @NonNull
  public static FragmentHobbyListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // break missingId leaves the block with id still holding the id of the failed lookup. The only
    // other way out of the block is the return, so the code after it runs only when a view was
    // missing.
    missingId: {
      id = R.id.app_bar_layout;
      // The result takes the declared type of the variable, so a view with this id but another
      // class fails here with ClassCastException, not with the missing-view message.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btn_filter;
      ImageView btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btn_search;
      TextView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.collapsing_layout;
      CollapsingToolbarLayout collapsingLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingLayout == null) {
        break missingId;
      }

      id = R.id.img_category;
      ImageView imgCategory = ViewBindings.findChildViewById(rootView, id);
      if (imgCategory == null) {
        break missingId;
      }

      id = R.id.img_month;
      ImageView imgMonth = ViewBindings.findChildViewById(rootView, id);
      if (imgMonth == null) {
        break missingId;
      }

      id = R.id.img_order;
      ImageView imgOrder = ViewBindings.findChildViewById(rootView, id);
      if (imgOrder == null) {
        break missingId;
      }

      id = R.id.img_view;
      ImageView imgView = ViewBindings.findChildViewById(rootView, id);
      if (imgView == null) {
        break missingId;
      }

      id = R.id.img_year;
      ImageView imgYear = ViewBindings.findChildViewById(rootView, id);
      if (imgYear == null) {
        break missingId;
      }

      id = R.id.keyword_clear;
      ImageView keywordClear = ViewBindings.findChildViewById(rootView, id);
      if (keywordClear == null) {
        break missingId;
      }

      id = R.id.layout_list_bar;
      ConstraintLayout layoutListBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutListBar == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.list_keyword;
      RecyclerView listKeyword = ViewBindings.findChildViewById(rootView, id);
      if (listKeyword == null) {
        break missingId;
      }

      id = R.id.menu_item_last;
      FloatingActionButton menuItemLast = ViewBindings.findChildViewById(rootView, id);
      if (menuItemLast == null) {
        break missingId;
      }

      id = R.id.menu_item_next;
      FloatingActionButton menuItemNext = ViewBindings.findChildViewById(rootView, id);
      if (menuItemNext == null) {
        break missingId;
      }

      id = R.id.recycler_layout;
      ConstraintLayout recyclerLayout = ViewBindings.findChildViewById(rootView, id);
      if (recyclerLayout == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.search_keyword;
      MaterialEditText searchKeyword = ViewBindings.findChildViewById(rootView, id);
      if (searchKeyword == null) {
        break missingId;
      }

      id = R.id.search_layout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.txt_category;
      TextView txtCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtCategory == null) {
        break missingId;
      }

      id = R.id.txt_month;
      TextView txtMonth = ViewBindings.findChildViewById(rootView, id);
      if (txtMonth == null) {
        break missingId;
      }

      id = R.id.txt_order;
      TextView txtOrder = ViewBindings.findChildViewById(rootView, id);
      if (txtOrder == null) {
        break missingId;
      }

      id = R.id.txt_year;
      TextView txtYear = ViewBindings.findChildViewById(rootView, id);
      if (txtYear == null) {
        break missingId;
      }

      id = R.id.view_background;
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      // The cast of the root happens only after all twenty-five lookups, so a root that is not a
      // LinearLayout passes them and then throws ClassCastException here.
      return new FragmentHobbyListBinding((LinearLayout) rootView, appBarLayout, btnFilter,
          btnSearch, collapsingLayout, imgCategory, imgMonth, imgOrder, imgView, imgYear,
          keywordClear, layoutListBar, line2, list, listKeyword, menuItemLast, menuItemNext,
          recyclerLayout, refreshLayout, searchKeyword, searchLayout, txtCategory, txtMonth,
          txtOrder, txtYear, viewBackground);
    }
    // getResourceName gives the full name, of the form package:id/entry, so the message names the
    // exact id that the tree lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException, not an exception type of its own, when the layout lacks
    // a view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
