/*
 * Binds the activity_discovery_hpoi layout: a LinearLayout root with an included action bar, an
 * AppBarLayout, a CollapsingToolbarLayout, a ViewPager2, a MagicIndicator, a RecyclerView, a
 * MaterialEditText, two ImageViews, two TextViews, further layouts and three plain Views. inflate
 * produces the tree and passes it to bind. bind resolves all eighteen ids in alphabetical order of
 * id name and builds the binding only when each one is present. Any absent id stops the walk and
 * is reported by name in a NullPointerException, so the alphabetically first missing id is the one
 * a maintainer sees.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.rengwuxian.materialedittext.MaterialEditText;

import net.tortenix.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityDiscoveryHpoiBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PartActionbarBinding actionBar;

  @NonNull
  public final LinearLayout actionBarLayout;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingLayout;

  @NonNull
  public final ViewPager2 hpoiListPager;

  @NonNull
  public final ImageView imgCategory;

  @NonNull
  public final ImageView keywordClear;

  @NonNull
  public final ConstraintLayout layoutCategory;

  @NonNull
  public final ConstraintLayout layoutList;

  /**
   * Typed as plain View, and the lookup below asks for no more than that, so any view type under
   * line1 (and likewise line2) satisfies bind.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final RecyclerView listKeyword;

  @NonNull
  public final MagicIndicator listTypeGroup;

  @NonNull
  public final MaterialEditText searchKeyword;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final TextView searchSecondSell;

  @NonNull
  public final TextView txtCategory;

  @NonNull
  public final View viewBackground;

  /**
   * Takes every view already resolved and performs no checks of its own. Code that builds the
   * binding directly rather than through bind must supply the right nineteen references itself,
   * since the NonNull annotations are not enforced here.
   */
  public ActivityDiscoveryHpoiBinding(@NonNull LinearLayout rootView,
      @NonNull PartActionbarBinding actionBar, @NonNull LinearLayout actionBarLayout,
      @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsingLayout,
      @NonNull ViewPager2 hpoiListPager, @NonNull ImageView imgCategory,
      @NonNull ImageView keywordClear, @NonNull ConstraintLayout layoutCategory,
      @NonNull ConstraintLayout layoutList, @NonNull View line1, @NonNull View line2,
      @NonNull RecyclerView listKeyword, @NonNull MagicIndicator listTypeGroup,
      @NonNull MaterialEditText searchKeyword, @NonNull LinearLayout searchLayout,
      @NonNull TextView searchSecondSell, @NonNull TextView txtCategory,
      @NonNull View viewBackground) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarLayout = actionBarLayout;
    this.appBarLayout = appBarLayout;
    this.collapsingLayout = collapsingLayout;
    this.hpoiListPager = hpoiListPager;
    this.imgCategory = imgCategory;
    this.keywordClear = keywordClear;
    this.layoutCategory = layoutCategory;
    this.layoutList = layoutList;
    this.line1 = line1;
    this.line2 = line2;
    this.listKeyword = listKeyword;
    this.listTypeGroup = listTypeGroup;
    this.searchKeyword = searchKeyword;
    this.searchLayout = searchLayout;
    this.searchSecondSell = searchSecondSell;
    this.txtCategory = txtCategory;
    this.viewBackground = viewBackground;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiscoveryHpoiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiscoveryHpoiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only shapes the root's layout params; with attachToParent false the tree
    // stays detached. With it true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.activity_discovery_hpoi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiscoveryHpoiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The included layout gets its own binding right away; the remaining seventeen lookups run
      // only after PartActionbarBinding.bind returns.
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(actionBar);

      // action_barn is a separate id from action_bar above and yields the LinearLayout stored as
      // actionBarLayout, so both ids must exist in the layout.
      id = R.id.action_barn;
      LinearLayout actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_layout;
      CollapsingToolbarLayout collapsingLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingLayout == null) {
        break missingId;
      }

      // The pager here and the MagicIndicator under list_type_group are fetched independently;
      // this class only exposes them and does nothing to link one to the other.
      id = R.id.hpoi_list_pager;
      ViewPager2 hpoiListPager = ViewBindings.findChildViewById(rootView, id);
      if (hpoiListPager == null) {
        break missingId;
      }

      id = R.id.img_category;
      ImageView imgCategory = ViewBindings.findChildViewById(rootView, id);
      if (imgCategory == null) {
        break missingId;
      }

      id = R.id.keyword_clear;
      ImageView keywordClear = ViewBindings.findChildViewById(rootView, id);
      if (keywordClear == null) {
        break missingId;
      }

      id = R.id.layout_category;
      ConstraintLayout layoutCategory = ViewBindings.findChildViewById(rootView, id);
      if (layoutCategory == null) {
        break missingId;
      }

      id = R.id.layout_list;
      ConstraintLayout layoutList = ViewBindings.findChildViewById(rootView, id);
      if (layoutList == null) {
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

      id = R.id.list_keyword;
      RecyclerView listKeyword = ViewBindings.findChildViewById(rootView, id);
      if (listKeyword == null) {
        break missingId;
      }

      id = R.id.list_type_group;
      MagicIndicator listTypeGroup = ViewBindings.findChildViewById(rootView, id);
      if (listTypeGroup == null) {
        break missingId;
      }

      // searchKeyword must resolve to a MaterialEditText. A different EditText under this id would
      // pass the null check but fail the generic cast with a ClassCastException.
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

      id = R.id.search_second_sell;
      TextView searchSecondSell = ViewBindings.findChildViewById(rootView, id);
      if (searchSecondSell == null) {
        break missingId;
      }

      id = R.id.txt_category;
      TextView txtCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtCategory == null) {
        break missingId;
      }

      id = R.id.view_background;
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      // Built only after all eighteen lookups succeed. The root cast requires a LinearLayout, so
      // passing layoutList or any other ConstraintLayout from this tree as the root throws
      // ClassCastException.
      return new ActivityDiscoveryHpoiBinding((LinearLayout) rootView, binding_actionBar,
          actionBarLayout, appBarLayout, collapsingLayout, hpoiListPager, imgCategory, keywordClear,
          layoutCategory, layoutList, line1, line2, listKeyword, listTypeGroup, searchKeyword,
          searchLayout, searchSecondSell, txtCategory, viewBackground);
    }
    // Example: if every view through list_keyword exists but list_type_group is missing, id still
    // holds R.id.list_type_group and the message ends in id/list_type_group. The five ids after it
    // are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
