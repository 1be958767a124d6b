/*
 * Binds the fragment_tab_home_part layout, a LinearLayout root with several image views, a search
 * keyword container, a message count text and a horizontally scrolling tab bar, to typed fields.
 * inflate builds the tree and hands it to bind; bind can also be called on an existing tree. bind
 * checks 12 child ids one after another inside a labeled block and returns a binding only when
 * every one is found. The first absent id stops the search and becomes the exception message, so
 * later views are never looked up.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;

import net.tortenix.R;

public final class FragmentTabHomePartBinding implements ViewBinding {
  /**
   * Inflated root; bind puts this same object into rootLayout as well.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView bannerList;

  @NonNull
  public final ImageView btnMessage;

  @NonNull
  public final ConstraintLayout homeTitleNav;

  @NonNull
  public final ImageView iconHpoi;

  @NonNull
  public final ImageView imgSearch;

  /**
   * Typed as plain View, so any view class under line1 satisfies the lookup.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final ImageView saleCalendar;

  @NonNull
  public final ImageView scan;

  @NonNull
  public final ShapeConstraintLayout searchKeyword;

  /**
   * Equal to rootView: bind fills it by casting the root, not by searching for an id.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ShapeTextView txtMsgCount;

  @NonNull
  public final LinearLayout zoneTabBar;

  @NonNull
  public final HorizontalScrollView zoneTabScroll;

  /**
   * Assigns each argument as given with no checks; bind is the route that ensures none is null.
   */
  public FragmentTabHomePartBinding(@NonNull LinearLayout rootView, @NonNull ImageView bannerList,
      @NonNull ImageView btnMessage, @NonNull ConstraintLayout homeTitleNav,
      @NonNull ImageView iconHpoi, @NonNull ImageView imgSearch, @NonNull View line1,
      @NonNull ImageView saleCalendar, @NonNull ImageView scan,
      @NonNull ShapeConstraintLayout searchKeyword, @NonNull LinearLayout rootLayout,
      @NonNull ShapeTextView txtMsgCount, @NonNull LinearLayout zoneTabBar,
      @NonNull HorizontalScrollView zoneTabScroll) {
    this.rootView = rootView;
    this.bannerList = bannerList;
    this.btnMessage = btnMessage;
    this.homeTitleNav = homeTitleNav;
    this.iconHpoi = iconHpoi;
    this.imgSearch = imgSearch;
    this.line1 = line1;
    this.saleCalendar = saleCalendar;
    this.scan = scan;
    this.searchKeyword = searchKeyword;
    this.rootLayout = rootLayout;
    this.txtMsgCount = txtMsgCount;
    this.zoneTabBar = zoneTabBar;
    this.zoneTabScroll = zoneTabScroll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabHomePartBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent, leaving attachment to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabHomePartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; the returned root is always the layout's own root, added to
    // parent only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tab_home_part, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabHomePartBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the throw after the block can name the absent view.
    int id;
    // Each failed lookup breaks out of this block, skipping the return and falling through to the
    // throw below.
    missingId: {
      id = R.id.banner_list;
      // null here means no view under rootView carries this id; a view of another class would
      // instead fail the cast at assignment with ClassCastException.
      ImageView bannerList = ViewBindings.findChildViewById(rootView, id);
      if (bannerList == null) {
        break missingId;
      }

      id = R.id.btn_message;
      ImageView btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.home_title_nav;
      ConstraintLayout homeTitleNav = ViewBindings.findChildViewById(rootView, id);
      if (homeTitleNav == null) {
        break missingId;
      }

      id = R.id.icon_hpoi;
      ImageView iconHpoi = ViewBindings.findChildViewById(rootView, id);
      if (iconHpoi == null) {
        break missingId;
      }

      id = R.id.img_search;
      ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.sale_calendar;
      ImageView saleCalendar = ViewBindings.findChildViewById(rootView, id);
      if (saleCalendar == null) {
        break missingId;
      }

      id = R.id.scan;
      ImageView scan = ViewBindings.findChildViewById(rootView, id);
      if (scan == null) {
        break missingId;
      }

      id = R.id.search_keyword;
      ShapeConstraintLayout searchKeyword = ViewBindings.findChildViewById(rootView, id);
      if (searchKeyword == null) {
        break missingId;
      }

      // Cast of the root itself, so this step never reports a missing id; it fails only when the
      // root is not a LinearLayout.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.txt_msg_count;
      ShapeTextView txtMsgCount = ViewBindings.findChildViewById(rootView, id);
      if (txtMsgCount == null) {
        break missingId;
      }

      id = R.id.zone_tab_bar;
      LinearLayout zoneTabBar = ViewBindings.findChildViewById(rootView, id);
      if (zoneTabBar == null) {
        break missingId;
      }

      // Example: if only zone_tab_scroll is absent, the first eleven lookups succeed, id stays
      // R.id.zone_tab_scroll, the break skips the return, and the message names that id.
      id = R.id.zone_tab_scroll;
      HorizontalScrollView zoneTabScroll = ViewBindings.findChildViewById(rootView, id);
      if (zoneTabScroll == null) {
        break missingId;
      }

      // Reached only once all 12 lookups succeed; argument order must match the constructor, where
      // several ImageView parameters sit side by side and a swap would still compile.
      return new FragmentTabHomePartBinding((LinearLayout) rootView, bannerList, btnMessage,
          homeTitleNav, iconHpoi, imgSearch, line1, saleCalendar, scan, searchKeyword, rootLayout,
          txtMsgCount, zoneTabBar, zoneTabScroll);
    }
    // Converts the numeric id left from the failed lookup into its resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
