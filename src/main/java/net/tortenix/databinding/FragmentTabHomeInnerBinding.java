/*
 * Binds a scrolling home tab whose root is a SmartRefreshLayout holding an app bar, a banner,
 * filters, a horizontal picture list, an indicator with a ViewPager2 and several text views.
 * inflate creates the tree and passes it to bind. bind resolves twenty-six children by id in a
 * fixed order, and takes the refresh layout from the root itself rather than looking it up. The
 * binding returned stores seventeen of the constructor's arguments as fields. A missing child
 * stops bind with a NullPointerException naming its resource.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.navigation.ui.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import net.tortenix.ui.part.HScrollPictureListPart;
import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentTabHomeInnerBinding implements ViewBinding {
  @NonNull
  public final SmartRefreshLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Banner bannerView;

  /**
   * v0 to v4 are typed only as View, so callers must cast them before using subtype-specific
   * methods.
   */
  @NonNull
  public final View v0;

  @NonNull
  public final View v1;

  @NonNull
  public final View v2;

  @NonNull
  public final View v3;

  @NonNull
  public final View v4;

  @NonNull
  public final ImageView coverImg;

  @NonNull
  public final ConstraintLayout bangumiFilter;

  @NonNull
  public final HScrollPictureListPart hcUpcoming;

  @NonNull
  public final CollapsingToolbarLayout collapsing;

  @NonNull
  public final RadioGroup cosplayGroup;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Never null, because it is the layout root itself and is not found by id lookup.
   */
  @NonNull
  public final SmartRefreshLayout innerRefreshlayout;

  @NonNull
  public final TextView subTitle1;

  /**
   * Arguments follow the order in which bind collects them; the constructor stores the seventeen
   * fields declared above from them.
   */
  public FragmentTabHomeInnerBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull Banner bannerView, @NonNull View v0,
      @NonNull View v1, @NonNull View v2, @NonNull View v3, @NonNull View v4,
      @NonNull ImageView coverImg, @NonNull ConstraintLayout bangumiFilter,
      @NonNull HScrollPictureListPart hcUpcoming, @NonNull CollapsingToolbarLayout collapsing,
      @NonNull CoordinatorLayout coordinator, @NonNull ConstraintLayout cosplayFilter,
      @NonNull RadioGroup cosplayGroup, @NonNull ConstraintLayout feedsFilter,
      @NonNull LinearLayout homeMenu, @NonNull MagicIndicator indicator,
      @NonNull ViewPager2 viewPager, @NonNull SmartRefreshLayout innerRefreshlayout,
      @NonNull TextView subTitle, @NonNull TextView subTitle1, @NonNull TextView title1,
      @NonNull TextView titleHeader, @NonNull TextView titleRecentUpdate,
      @NonNull TextView titleUpcoming, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bannerView = bannerView;
    this.v0 = v0;
    this.v1 = v1;
    this.v2 = v2;
    this.v3 = v3;
    this.v4 = v4;
    this.coverImg = coverImg;
    this.bangumiFilter = bangumiFilter;
    this.hcUpcoming = hcUpcoming;
    this.collapsing = collapsing;
    this.cosplayGroup = cosplayGroup;
    this.indicator = indicator;
    this.viewPager = viewPager;
    this.innerRefreshlayout = innerRefreshlayout;
    this.subTitle1 = subTitle1;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabHomeInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated against parent without attaching, so layout params come from parent
    // while attachment stays optional.
    View root = inflater.inflate(2131493067, parent, false);
    // With attachToParent true, parent has to be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabHomeInnerBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the next id to search for before the lookup. A null result breaks out with
    // that id, so only the first missing view in this order is reported.
    missingId: {
      id = 2131296414;
      AppBarLayout appBar = (AppBarLayout) rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = 2131296428;
      Banner bannerView = (Banner) rootView.findViewById(id);
      if (bannerView == null) {
        break missingId;
      }

      // These five lookups are not cast, so any view type with these ids is accepted.
      id = 2131296454;
      View v0 = rootView.findViewById(id);
      if (v0 == null) {
        break missingId;
      }

      id = 2131296457;
      View v1 = rootView.findViewById(id);
      if (v1 == null) {
        break missingId;
      }

      id = 2131296462;
      View v2 = rootView.findViewById(id);
      if (v2 == null) {
        break missingId;
      }

      id = 2131296463;
      View v3 = rootView.findViewById(id);
      if (v3 == null) {
        break missingId;
      }

      id = 2131296466;
      View v4 = rootView.findViewById(id);
      if (v4 == null) {
        break missingId;
      }

      id = 2131296495;
      ImageView coverImg = (ImageView) rootView.findViewById(id);
      if (coverImg == null) {
        break missingId;
      }

      id = 2131296578;
      ConstraintLayout bangumiFilter = (ConstraintLayout) rootView.findViewById(id);
      if (bangumiFilter == null) {
        break missingId;
      }

      id = 2131296579;
      HScrollPictureListPart hcUpcoming = (HScrollPictureListPart) rootView.findViewById(id);
      if (hcUpcoming == null) {
        break missingId;
      }

      id = 2131296626;
      CollapsingToolbarLayout collapsing = (CollapsingToolbarLayout) rootView.findViewById(id);
      if (collapsing == null) {
        break missingId;
      }

      // This id is read from the imported androidx.navigation.ui R class rather than written as a
      // literal; the layout must still contain a CoordinatorLayout under it.
      id = R.id.coordinator;
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView.findViewById(id);
      if (coordinator == null) {
        break missingId;
      }

      id = 2131296907;
      ConstraintLayout cosplayFilter = (ConstraintLayout) rootView.findViewById(id);
      if (cosplayFilter == null) {
        break missingId;
      }

      id = 2131297092;
      RadioGroup cosplayGroup = (RadioGroup) rootView.findViewById(id);
      if (cosplayGroup == null) {
        break missingId;
      }

      id = 2131297110;
      ConstraintLayout feedsFilter = (ConstraintLayout) rootView.findViewById(id);
      if (feedsFilter == null) {
        break missingId;
      }

      id = 2131297122;
      LinearLayout homeMenu = (LinearLayout) rootView.findViewById(id);
      if (homeMenu == null) {
        break missingId;
      }

      id = 2131297209;
      MagicIndicator indicator = (MagicIndicator) rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = 2131297379;
      ViewPager2 viewPager = (ViewPager2) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Casting the root needs no null check. It requires the layout's top element to be a
      // SmartRefreshLayout, and any other root type throws ClassCastException here, before the
      // remaining text views and toolbar are checked.
      SmartRefreshLayout innerRefreshlayout = (SmartRefreshLayout) rootView;

      // Lookups resume after the root cast; id is reassigned so a later miss reports the correct
      // resource.
      id = 2131297882;
      TextView subTitle = (TextView) rootView.findViewById(id);
      if (subTitle == null) {
        break missingId;
      }

      id = 2131297889;
      TextView subTitle1 = (TextView) rootView.findViewById(id);
      if (subTitle1 == null) {
        break missingId;
      }

      id = 2131297900;
      TextView title1 = (TextView) rootView.findViewById(id);
      if (title1 == null) {
        break missingId;
      }

      id = 2131297925;
      TextView titleHeader = (TextView) rootView.findViewById(id);
      if (titleHeader == null) {
        break missingId;
      }

      id = 2131297931;
      TextView titleRecentUpdate = (TextView) rootView.findViewById(id);
      if (titleRecentUpdate == null) {
        break missingId;
      }

      id = 2131297956;
      TextView titleUpcoming = (TextView) rootView.findViewById(id);
      if (titleUpcoming == null) {
        break missingId;
      }

      id = 2131297961;
      // The Toolbar is the last lookup; if it is missing, every other view was already resolved
      // and only its id is reported.
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // innerRefreshlayout appears twice, once as the root and once as the innerRefreshlayout
      // field, so both fields point at one view.
      return new FragmentTabHomeInnerBinding(innerRefreshlayout, appBar, bannerView, v0, v1, v2,
          v3, v4, coverImg, bangumiFilter, hcUpcoming, collapsing, coordinator, cosplayFilter,
          cosplayGroup, feedsFilter, homeMenu, indicator, viewPager, innerRefreshlayout, subTitle,
          subTitle1, title1, titleHeader, titleRecentUpdate, titleUpcoming, toolbar);
    }
    // The id left by the failed step is converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
