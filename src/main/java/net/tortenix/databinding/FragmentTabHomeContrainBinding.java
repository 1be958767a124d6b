/*
 * Binds the fragment_tab_home_contrain layout, a LinearLayout root holding an app bar, banner,
 * indicator, pager, refresh layout and several titled tiles, to typed fields. A caller either
 * calls inflate, which builds the tree and hands it to bind, or calls bind on a tree it already
 * has. bind looks up each child id in a fixed order and either returns a binding with all 29
 * fields set or throws on the first id it cannot find. A binding returned by bind therefore never
 * holds a null view.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.hjq.shape.view.ShapeTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import net.tortenix.R;
import net.tortenix.ui.part.ScrollListPart;
import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentTabHomeContrainBinding implements ViewBinding {
  /**
   * Inflated layout root; bind stores this same object in rootLayout too, so the two fields are
   * interchangeable.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Banner banner;

  /**
   * The bg_ entries are typed as plain View, so only View methods are reachable without a cast.
   */
  @NonNull
  public final View bg360;

  @NonNull
  public final View bgCommunity;

  @NonNull
  public final View bgForum;

  @NonNull
  public final View bgResale;

  @NonNull
  public final View bgVendor;

  @NonNull
  public final ConstraintLayout careHobbyLayoutBox;

  @NonNull
  public final CollapsingToolbarLayout collapsingLayout;

  @NonNull
  public final ConstraintLayout containerContent;

  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * Typed as the app's own ScrollListPart, so the lookup's cast fails if the layout puts another
   * view class under follow_hobby_part.
   */
  @NonNull
  public final ScrollListPart followHobbyPart;

  @NonNull
  public final ConstraintLayout goodsLayoutBox;

  @NonNull
  public final FrameLayout homeTabBar;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final MagicIndicator listTypeGroup;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Not found by id: bind casts the root itself into this field, so it always equals rootView.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView title360;

  @NonNull
  public final TextView titleCares;

  @NonNull
  public final TextView titleCommunity;

  @NonNull
  public final TextView titleForum;

  @NonNull
  public final TextView titleResale;

  @NonNull
  public final TextView titleVendor;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ShapeTextView txtForumCount;

  @NonNull
  public final TextView zoneBrowse;

  /**
   * Stores the arguments without checking them; only the path through bind guarantees that every
   * view was actually found.
   */
  public FragmentTabHomeContrainBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Banner banner, @NonNull View bg360,
      @NonNull View bgCommunity, @NonNull View bgForum, @NonNull View bgResale,
      @NonNull View bgVendor, @NonNull ConstraintLayout careHobbyLayoutBox,
      @NonNull CollapsingToolbarLayout collapsingLayout, @NonNull ConstraintLayout containerContent,
      @NonNull CoordinatorLayout coordinator, @NonNull ScrollListPart followHobbyPart,
      @NonNull ConstraintLayout goodsLayoutBox, @NonNull FrameLayout homeTabBar,
      @NonNull LinearLayout layoutHeader, @NonNull MagicIndicator listTypeGroup,
      @NonNull ViewPager2 pager, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull LinearLayout rootLayout, @NonNull TextView title360, @NonNull TextView titleCares,
      @NonNull TextView titleCommunity, @NonNull TextView titleForum,
      @NonNull TextView titleResale, @NonNull TextView titleVendor, @NonNull Toolbar toolbar,
      @NonNull ShapeTextView txtForumCount, @NonNull TextView zoneBrowse) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.banner = banner;
    this.bg360 = bg360;
    this.bgCommunity = bgCommunity;
    this.bgForum = bgForum;
    this.bgResale = bgResale;
    this.bgVendor = bgVendor;
    this.careHobbyLayoutBox = careHobbyLayoutBox;
    this.collapsingLayout = collapsingLayout;
    this.containerContent = containerContent;
    this.coordinator = coordinator;
    this.followHobbyPart = followHobbyPart;
    this.goodsLayoutBox = goodsLayoutBox;
    this.homeTabBar = homeTabBar;
    this.layoutHeader = layoutHeader;
    this.listTypeGroup = listTypeGroup;
    this.pager = pager;
    this.refreshLayout = refreshLayout;
    this.rootLayout = rootLayout;
    this.title360 = title360;
    this.titleCares = titleCares;
    this.titleCommunity = titleCommunity;
    this.titleForum = titleForum;
    this.titleResale = titleResale;
    this.titleVendor = titleVendor;
    this.toolbar = toolbar;
    this.txtForumCount = txtForumCount;
    this.zoneBrowse = zoneBrowse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabHomeContrainBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree; the caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabHomeContrainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, and the view is added by hand only when attachToParent is
    // true; passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_tab_home_contrain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabHomeContrainBinding bind(@NonNull View rootView) {
    // Left holding the id of the lookup in progress, so after a break the code below the block
    // knows which view was absent.
    int id;
    // Labeled block: any failed lookup breaks out of it to the error path below, while a run with
    // every view found leaves through the return at its end.
    missingId: {
      id = R.id.app_bar_layout;
      // findChildViewById yields null when no view under rootView has this id; its generic result
      // is cast at assignment, so a view of another class under this id throws ClassCastException
      // instead of breaking.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.bg_360;
      View bg360 = ViewBindings.findChildViewById(rootView, id);
      if (bg360 == null) {
        break missingId;
      }

      id = R.id.bg_community;
      View bgCommunity = ViewBindings.findChildViewById(rootView, id);
      if (bgCommunity == null) {
        break missingId;
      }

      id = R.id.bg_forum;
      View bgForum = ViewBindings.findChildViewById(rootView, id);
      if (bgForum == null) {
        break missingId;
      }

      id = R.id.bg_resale;
      View bgResale = ViewBindings.findChildViewById(rootView, id);
      if (bgResale == null) {
        break missingId;
      }

      id = R.id.bg_vendor;
      View bgVendor = ViewBindings.findChildViewById(rootView, id);
      if (bgVendor == null) {
        break missingId;
      }

      id = R.id.care_hobby_layout_box;
      ConstraintLayout careHobbyLayoutBox = ViewBindings.findChildViewById(rootView, id);
      if (careHobbyLayoutBox == null) {
        break missingId;
      }

      id = R.id.collapsing_layout;
      CollapsingToolbarLayout collapsingLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingLayout == null) {
        break missingId;
      }

      id = R.id.container_content;
      ConstraintLayout containerContent = ViewBindings.findChildViewById(rootView, id);
      if (containerContent == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.follow_hobby_part;
      // Same pattern as every lookup in this block: assign id first, then look up, then break on
      // null, so id always names the view that failed.
      ScrollListPart followHobbyPart = ViewBindings.findChildViewById(rootView, id);
      if (followHobbyPart == null) {
        break missingId;
      }

      id = R.id.goods_layout_box;
      ConstraintLayout goodsLayoutBox = ViewBindings.findChildViewById(rootView, id);
      if (goodsLayoutBox == null) {
        break missingId;
      }

      id = R.id.home_tab_bar;
      FrameLayout homeTabBar = ViewBindings.findChildViewById(rootView, id);
      if (homeTabBar == null) {
        break missingId;
      }

      id = R.id.layout_header;
      LinearLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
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

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // A cast rather than a lookup, so this step can never be the missing one; it throws
      // ClassCastException only when the root is not a LinearLayout.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.title_360;
      TextView title360 = ViewBindings.findChildViewById(rootView, id);
      if (title360 == null) {
        break missingId;
      }

      id = R.id.title_cares;
      TextView titleCares = ViewBindings.findChildViewById(rootView, id);
      if (titleCares == null) {
        break missingId;
      }

      id = R.id.title_community;
      TextView titleCommunity = ViewBindings.findChildViewById(rootView, id);
      if (titleCommunity == null) {
        break missingId;
      }

      id = R.id.title_forum;
      TextView titleForum = ViewBindings.findChildViewById(rootView, id);
      if (titleForum == null) {
        break missingId;
      }

      id = R.id.title_resale;
      TextView titleResale = ViewBindings.findChildViewById(rootView, id);
      if (titleResale == null) {
        break missingId;
      }

      id = R.id.title_vendor;
      TextView titleVendor = ViewBindings.findChildViewById(rootView, id);
      if (titleVendor == null) {
        break missingId;
      }

      // Example: if the layout lacks toolbar, every earlier lookup succeeds, id stays
      // R.id.toolbar, the break skips the return, and the exception below names toolbar.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_forum_count;
      ShapeTextView txtForumCount = ViewBindings.findChildViewById(rootView, id);
      if (txtForumCount == null) {
        break missingId;
      }

      id = R.id.zone_browse;
      TextView zoneBrowse = ViewBindings.findChildViewById(rootView, id);
      if (zoneBrowse == null) {
        break missingId;
      }

      // Reached only after all 27 lookups succeed; the arguments must stay in the constructor's
      // parameter order, since several neighbours share a type and a swap would still compile.
      return new FragmentTabHomeContrainBinding((LinearLayout) rootView, appBarLayout, banner,
          bg360, bgCommunity, bgForum, bgResale, bgVendor, careHobbyLayoutBox, collapsingLayout,
          containerContent, coordinator, followHobbyPart, goodsLayoutBox, homeTabBar, layoutHeader,
          listTypeGroup, pager, refreshLayout, rootLayout, title360, titleCares, titleCommunity,
          titleForum, titleResale, titleVendor, toolbar, txtForumCount, zoneBrowse);
    }
    // getResourceName gives the full name, such as "net.tortenix:id/zone_browse", so the message
    // identifies the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException, carrying the resource name of the first absent view in
    // lookup order, not a list of every missing one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
