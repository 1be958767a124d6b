/*
 * Gives typed, final references to the views of the page_works_hobby layout: a ConstraintLayout
 * root, an EditText, several TextViews and ImageViews, a RecyclerView and a SmartRefreshLayout.
 * Callers either inflate the layout through one of the two inflate overloads, both of which end in
 * bind, or hand an already inflated root straight to bind. bind resolves all eighteen child views
 * by id in a fixed order and throws as soon as one is missing, so every instance it returns has
 * each field set. Nothing else is stored; the object only holds views from one tree.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.tortenix.R;

/**
 * Each bind call builds a new instance, so binding the same root twice gives two holders that
 * point at the same views.
 */
public final class PageWorksHobbyBinding implements ViewBinding {
  /**
   * The layout root as a ConstraintLayout; getRoot hands back this same object for callers to
   * attach or show.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Each field from here on is the child bind found under the matching id, for example btnSearch
   * from R.id.btn_search and refreshLayout from R.id.refreshLayout.
   */
  @NonNull
  public final TextView btnSearch;

  @NonNull
  public final ImageView imgAction;

  @NonNull
  public final ImageView imgCategory;

  @NonNull
  public final ImageView imgMonth;

  @NonNull
  public final ImageView imgOrder;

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
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final EditText searchKeyword;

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
   * Stores the given views as they are and checks nothing; only instances made by bind are known
   * to have every reference non-null.
   */
  public PageWorksHobbyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnSearch,
      @NonNull ImageView imgAction, @NonNull ImageView imgCategory, @NonNull ImageView imgMonth,
      @NonNull ImageView imgOrder, @NonNull ImageView imgYear, @NonNull ImageView keywordClear,
      @NonNull ConstraintLayout layoutListBar, @NonNull View line2, @NonNull RecyclerView list,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull EditText searchKeyword,
      @NonNull LinearLayout searchLayout, @NonNull TextView txtCategory,
      @NonNull TextView txtMonth, @NonNull TextView txtOrder, @NonNull TextView txtYear,
      @NonNull View viewBackground) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.imgAction = imgAction;
    this.imgCategory = imgCategory;
    this.imgMonth = imgMonth;
    this.imgOrder = imgOrder;
    this.imgYear = imgYear;
    this.keywordClear = keywordClear;
    this.layoutListBar = layoutListBar;
    this.line2 = line2;
    this.list = list;
    this.refreshLayout = refreshLayout;
    this.searchKeyword = searchKeyword;
    this.searchLayout = searchLayout;
    this.txtCategory = txtCategory;
    this.txtMonth = txtMonth;
    this.txtOrder = txtOrder;
    this.txtYear = txtYear;
    this.viewBackground = viewBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageWorksHobbyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the layout_ attributes on the root, so use the
    // three-argument form when the view goes into a known ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageWorksHobbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false so the returned view is the layout root, not the parent;
    // parent is still passed so the root gets layout params that fit it.
    View root = inflater.inflate(R.layout.page_works_hobby, parent, false);
    if (attachToParent) {
      // A non-null parent is needed whenever attachToParent is true; the view is added before bind
      // runs, so if bind then throws the view stays in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageWorksHobbyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // Lookups run in this fixed order; when several views are absent only the first is reported,
    // e.g. with both img_month and txt_year missing the message names img_month.
    missingId: {
      id = R.id.btn_search;
      // findChildViewById returns null when no view under rootView has the id; its generic result
      // is cast on assignment, so a view of another class under btn_search throws
      // ClassCastException here.
      TextView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.img_action;
      ImageView imgAction = ViewBindings.findChildViewById(rootView, id);
      if (imgAction == null) {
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

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.search_keyword;
      EditText searchKeyword = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only after all eighteen lookups succeed; the cast needs the root to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new PageWorksHobbyBinding((ConstraintLayout) rootView, btnSearch, imgAction,
          imgCategory, imgMonth, imgOrder, imgYear, keywordClear, layoutListBar, line2, list,
          refreshLayout, searchKeyword, searchLayout, txtCategory, txtMonth, txtOrder, txtYear,
          viewBackground);
    }
    // getResourceName turns the numeric id left by the failed lookup into its package:type/entry
    // name, so the message shows which id in the layout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so nothing forces callers to catch it; a layout missing a view fails here at bind
    // time rather than on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
