/*
 * Gives typed, final references to the views of the fragment_user_info layout so callers can reach
 * them without their own ID lookups. The usual path is inflate, which inflates the layout and
 * hands the root to bind. bind looks up each required child by resource ID in a fixed order and
 * stops at the first absent one, throwing with that ID's resource name; otherwise it passes every
 * view to the constructor. The root must be a SmartRefreshLayout, and that one object is both
 * getRoot's result and the refreshLayout field. All fields are set once, so a binding describes
 * exactly one inflated view tree.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.hjq.shape.view.ShapeTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;
import net.tortenix.ui.widget.WrapContentDraweeView;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Implementing ViewBinding lets code that only knows the interface still get the root through
 * getRoot.
 */
public final class FragmentUserInfoBinding implements ViewBinding {
  /**
   * Top of the inflated tree. bind casts the root to SmartRefreshLayout and also stores that same
   * object in refreshLayout, so both fields always refer to one view.
   */
  @NonNull
  public final SmartRefreshLayout rootView;

  @NonNull
  public final ConstraintLayout actionBar;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * A ConstraintLayout helper, but still a View with an ID, so bind requires it to be present like
   * every other child.
   */
  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final ImageButton btnActions;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnMessage;

  @NonNull
  public final MyDraweeView btnUserHeader;

  @NonNull
  public final ConstraintLayout careUser;

  @NonNull
  public final TextView cares;

  @NonNull
  public final TextView caresTxt;

  @NonNull
  public final CollapsingToolbarLayout collapsingLayout;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView fans;

  @NonNull
  public final TextView fansTxt;

  @NonNull
  public final MyDraweeView iconAuthentication;

  @NonNull
  public final ImageView imgAuthentication;

  @NonNull
  public final ImageView imgBothState;

  @NonNull
  public final ImageView imgOrderHistory;

  @NonNull
  public final ImageView imgSimilarity;

  @NonNull
  public final TextView introduce;

  @NonNull
  public final ConstraintLayout layoutBoxFav;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final ConstraintLayout layoutHeader;

  @NonNull
  public final Space line1;

  /**
   * Typed as plain View, so only View methods are available without a cast, and bind accepts any
   * view class under this ID.
   */
  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final MagicIndicator listTypeGroup;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView orderBuy;

  @NonNull
  public final TextView orderHistory;

  @NonNull
  public final ConstraintLayout orderHistoryLayout;

  @NonNull
  public final TextView orderReserve;

  @NonNull
  public final TextView orderWant;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TextView praise;

  @NonNull
  public final TextView praiseTxt;

  /**
   * Same instance as rootView. It is never looked up by ID, because findChildViewById searches
   * only below the root and would not find the root itself.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView settingIntroduce;

  @NonNull
  public final TextView sign;

  @NonNull
  public final TextView similarity;

  @NonNull
  public final TextView titleOrderBuy;

  @NonNull
  public final TextView titleOrderHistory;

  @NonNull
  public final TextView titleOrderReserve;

  @NonNull
  public final TextView titleOrderWant;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtBothState;

  @NonNull
  public final ShapeTextView txtCare;

  @NonNull
  public final TextView userAuthentication;

  @NonNull
  public final WrapContentDraweeView userBanner;

  @NonNull
  public final MyDraweeView userHeader;

  @NonNull
  public final MyDraweeView userHeaderBg;

  @NonNull
  public final ShapeTextView userId;

  @NonNull
  public final ImageView userLevel;

  @NonNull
  public final TextView userName;

  @NonNull
  public final View viewBackground;

  public FragmentUserInfoBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull ConstraintLayout actionBar, @NonNull AppBarLayout appBarLayout,
      @NonNull Barrier barrier1, @NonNull ImageButton btnActions, @NonNull ImageButton btnBack,
      @NonNull ImageButton btnMessage, @NonNull MyDraweeView btnUserHeader,
      @NonNull ConstraintLayout careUser, @NonNull TextView cares, @NonNull TextView caresTxt,
      @NonNull CollapsingToolbarLayout collapsingLayout, @NonNull CoordinatorLayout coordinator,
      @NonNull TextView fans, @NonNull TextView fansTxt, @NonNull MyDraweeView iconAuthentication,
      @NonNull ImageView imgAuthentication, @NonNull ImageView imgBothState,
      @NonNull ImageView imgOrderHistory, @NonNull ImageView imgSimilarity,
      @NonNull TextView introduce, @NonNull ConstraintLayout layoutBoxFav,
      @NonNull ConstraintLayout layoutContent, @NonNull ConstraintLayout layoutHeader,
      @NonNull Space line1, @NonNull View line2, @NonNull View line3,
      @NonNull MagicIndicator listTypeGroup, @NonNull TextView nickname,
      @NonNull TextView orderBuy, @NonNull TextView orderHistory,
      @NonNull ConstraintLayout orderHistoryLayout, @NonNull TextView orderReserve,
      @NonNull TextView orderWant, @NonNull ViewPager2 pager, @NonNull TextView praise,
      @NonNull TextView praiseTxt, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView settingIntroduce, @NonNull TextView sign, @NonNull TextView similarity,
      @NonNull TextView titleOrderBuy, @NonNull TextView titleOrderHistory,
      @NonNull TextView titleOrderReserve, @NonNull TextView titleOrderWant,
      @NonNull Toolbar toolbar, @NonNull TextView txtBothState, @NonNull ShapeTextView txtCare,
      @NonNull TextView userAuthentication, @NonNull WrapContentDraweeView userBanner,
      @NonNull MyDraweeView userHeader, @NonNull MyDraweeView userHeaderBg,
      @NonNull ShapeTextView userId, @NonNull ImageView userLevel, @NonNull TextView userName,
      @NonNull View viewBackground) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.appBarLayout = appBarLayout;
    this.barrier1 = barrier1;
    this.btnActions = btnActions;
    this.btnBack = btnBack;
    this.btnMessage = btnMessage;
    this.btnUserHeader = btnUserHeader;
    this.careUser = careUser;
    this.cares = cares;
    this.caresTxt = caresTxt;
    this.collapsingLayout = collapsingLayout;
    this.coordinator = coordinator;
    this.fans = fans;
    this.fansTxt = fansTxt;
    this.iconAuthentication = iconAuthentication;
    this.imgAuthentication = imgAuthentication;
    this.imgBothState = imgBothState;
    this.imgOrderHistory = imgOrderHistory;
    this.imgSimilarity = imgSimilarity;
    this.introduce = introduce;
    this.layoutBoxFav = layoutBoxFav;
    this.layoutContent = layoutContent;
    this.layoutHeader = layoutHeader;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.listTypeGroup = listTypeGroup;
    this.nickname = nickname;
    this.orderBuy = orderBuy;
    this.orderHistory = orderHistory;
    this.orderHistoryLayout = orderHistoryLayout;
    this.orderReserve = orderReserve;
    this.orderWant = orderWant;
    this.pager = pager;
    this.praise = praise;
    this.praiseTxt = praiseTxt;
    this.refreshLayout = refreshLayout;
    this.settingIntroduce = settingIntroduce;
    this.sign = sign;
    this.similarity = similarity;
    this.titleOrderBuy = titleOrderBuy;
    this.titleOrderHistory = titleOrderHistory;
    this.titleOrderReserve = titleOrderReserve;
    this.titleOrderWant = titleOrderWant;
    this.toolbar = toolbar;
    this.txtBothState = txtBothState;
    this.txtCare = txtCare;
    this.userAuthentication = userAuthentication;
    this.userBanner = userBanner;
    this.userHeader = userHeader;
    this.userHeaderBg = userHeaderBg;
    this.userId = userId;
    this.userLevel = userLevel;
    this.userName = userName;
    this.viewBackground = viewBackground;
  }

  /**
   * The covariant return type narrows ViewBinding's View to SmartRefreshLayout, so callers need no
   * cast to use refresh features on the root.
   */
  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into LayoutParams
   * here, and the returned tree is not attached to anything.
   */
  @NonNull
  public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. A non-null parent only supplies LayoutParams for the root.
    // Attaching by hand below keeps root pointing at the inflated view, whereas inflating with
    // attachToRoot true would return the parent instead, and bind would then cast the wrong
    // object.
    View root = inflater.inflate(R.layout.fragment_user_info, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required view is missing, bind throws after the root has already been added to parent
    // above, and nothing here removes it again.
    return bind(root);
  }

  /**
   * Works on any tree inflated from this layout, not only one produced by inflate. Every listed ID
   * must be present under the root with a compatible class, or the method throws rather than
   * returning a partial binding.
   */
  @NonNull
  public static FragmentUserInfoBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives a break and can name the view
    // that was not found.
    int id;
    // Each step sets id before its lookup, so after a break id holds the ID that failed. The first
    // absent ID ends the search, leaving later IDs unchecked. Example: if only view_background is
    // missing, every earlier lookup succeeds and the final check breaks with id equal to
    // R.id.view_background.
    missingId: {
      id = R.id.action_bar;
      // findChildViewById searches the root's descendants and returns null when nothing has this
      // ID. The result is cast to the declared type, so a view of another class under this ID
      // throws ClassCastException here instead of reaching the missing-view message.
      ConstraintLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.barrier1;
      Barrier barrier1 = ViewBindings.findChildViewById(rootView, id);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.btn_actions;
      ImageButton btnActions = ViewBindings.findChildViewById(rootView, id);
      if (btnActions == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_message;
      ImageButton btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.btn_user_header;
      MyDraweeView btnUserHeader = ViewBindings.findChildViewById(rootView, id);
      if (btnUserHeader == null) {
        break missingId;
      }

      id = R.id.care_user;
      ConstraintLayout careUser = ViewBindings.findChildViewById(rootView, id);
      if (careUser == null) {
        break missingId;
      }

      id = R.id.cares;
      TextView cares = ViewBindings.findChildViewById(rootView, id);
      if (cares == null) {
        break missingId;
      }

      id = R.id.cares_txt;
      TextView caresTxt = ViewBindings.findChildViewById(rootView, id);
      if (caresTxt == null) {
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

      id = R.id.fans;
      TextView fans = ViewBindings.findChildViewById(rootView, id);
      if (fans == null) {
        break missingId;
      }

      id = R.id.fans_txt;
      TextView fansTxt = ViewBindings.findChildViewById(rootView, id);
      if (fansTxt == null) {
        break missingId;
      }

      id = R.id.icon_authentication;
      MyDraweeView iconAuthentication = ViewBindings.findChildViewById(rootView, id);
      if (iconAuthentication == null) {
        break missingId;
      }

      id = R.id.img_authentication;
      ImageView imgAuthentication = ViewBindings.findChildViewById(rootView, id);
      if (imgAuthentication == null) {
        break missingId;
      }

      id = R.id.img_both_state;
      ImageView imgBothState = ViewBindings.findChildViewById(rootView, id);
      if (imgBothState == null) {
        break missingId;
      }

      id = R.id.img_order_history;
      ImageView imgOrderHistory = ViewBindings.findChildViewById(rootView, id);
      if (imgOrderHistory == null) {
        break missingId;
      }

      id = R.id.img_similarity;
      ImageView imgSimilarity = ViewBindings.findChildViewById(rootView, id);
      if (imgSimilarity == null) {
        break missingId;
      }

      id = R.id.introduce;
      TextView introduce = ViewBindings.findChildViewById(rootView, id);
      if (introduce == null) {
        break missingId;
      }

      id = R.id.layout_box_fav;
      ConstraintLayout layoutBoxFav = ViewBindings.findChildViewById(rootView, id);
      if (layoutBoxFav == null) {
        break missingId;
      }

      id = R.id.layout_content;
      ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_header;
      ConstraintLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.line1;
      // A Space draws nothing, but it must still exist in the tree, so its absence fails the bind
      // like any other view.
      Space line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      // Only presence is checked here, because the declared type is View.
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.list_type_group;
      MagicIndicator listTypeGroup = ViewBindings.findChildViewById(rootView, id);
      if (listTypeGroup == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.order_buy;
      TextView orderBuy = ViewBindings.findChildViewById(rootView, id);
      if (orderBuy == null) {
        break missingId;
      }

      id = R.id.order_history;
      TextView orderHistory = ViewBindings.findChildViewById(rootView, id);
      if (orderHistory == null) {
        break missingId;
      }

      id = R.id.order_history_layout;
      ConstraintLayout orderHistoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryLayout == null) {
        break missingId;
      }

      id = R.id.order_reserve;
      TextView orderReserve = ViewBindings.findChildViewById(rootView, id);
      if (orderReserve == null) {
        break missingId;
      }

      id = R.id.order_want;
      TextView orderWant = ViewBindings.findChildViewById(rootView, id);
      if (orderWant == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.praise;
      TextView praise = ViewBindings.findChildViewById(rootView, id);
      if (praise == null) {
        break missingId;
      }

      id = R.id.praise_txt;
      TextView praiseTxt = ViewBindings.findChildViewById(rootView, id);
      if (praiseTxt == null) {
        break missingId;
      }

      // The root cannot be found by ID lookup, so it is taken by a cast. A root of any other class
      // throws ClassCastException, and only after all the lookups above have succeeded.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.setting_introduce;
      TextView settingIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (settingIntroduce == null) {
        break missingId;
      }

      id = R.id.sign;
      TextView sign = ViewBindings.findChildViewById(rootView, id);
      if (sign == null) {
        break missingId;
      }

      id = R.id.similarity;
      TextView similarity = ViewBindings.findChildViewById(rootView, id);
      if (similarity == null) {
        break missingId;
      }

      id = R.id.title_order_buy;
      TextView titleOrderBuy = ViewBindings.findChildViewById(rootView, id);
      if (titleOrderBuy == null) {
        break missingId;
      }

      id = R.id.title_order_history;
      TextView titleOrderHistory = ViewBindings.findChildViewById(rootView, id);
      if (titleOrderHistory == null) {
        break missingId;
      }

      id = R.id.title_order_reserve;
      TextView titleOrderReserve = ViewBindings.findChildViewById(rootView, id);
      if (titleOrderReserve == null) {
        break missingId;
      }

      id = R.id.title_order_want;
      TextView titleOrderWant = ViewBindings.findChildViewById(rootView, id);
      if (titleOrderWant == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Typed as the androidx.appcompat Toolbar, so a platform android.widget.Toolbar under this
      // ID would fail the cast.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_both_state;
      TextView txtBothState = ViewBindings.findChildViewById(rootView, id);
      if (txtBothState == null) {
        break missingId;
      }

      id = R.id.txt_care;
      // The declared type is ShapeTextView, so a plain TextView carrying this ID would fail the
      // cast.
      ShapeTextView txtCare = ViewBindings.findChildViewById(rootView, id);
      if (txtCare == null) {
        break missingId;
      }

      id = R.id.user_authentication;
      TextView userAuthentication = ViewBindings.findChildViewById(rootView, id);
      if (userAuthentication == null) {
        break missingId;
      }

      id = R.id.user_banner;
      WrapContentDraweeView userBanner = ViewBindings.findChildViewById(rootView, id);
      if (userBanner == null) {
        break missingId;
      }

      id = R.id.user_header;
      MyDraweeView userHeader = ViewBindings.findChildViewById(rootView, id);
      if (userHeader == null) {
        break missingId;
      }

      id = R.id.user_header_bg;
      MyDraweeView userHeaderBg = ViewBindings.findChildViewById(rootView, id);
      if (userHeaderBg == null) {
        break missingId;
      }

      id = R.id.user_id;
      ShapeTextView userId = ViewBindings.findChildViewById(rootView, id);
      if (userId == null) {
        break missingId;
      }

      id = R.id.user_level;
      ImageView userLevel = ViewBindings.findChildViewById(rootView, id);
      if (userLevel == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Last required lookup. Reaching the return below means every ID was found with a matching
      // class.
      id = R.id.view_background;
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      // rootView is cast again here, so the first argument and refreshLayout are the same object.
      return new FragmentUserInfoBinding((SmartRefreshLayout) rootView, actionBar, appBarLayout,
          barrier1, btnActions, btnBack, btnMessage, btnUserHeader, careUser, cares, caresTxt,
          collapsingLayout, coordinator, fans, fansTxt, iconAuthentication, imgAuthentication,
          imgBothState, imgOrderHistory, imgSimilarity, introduce, layoutBoxFav, layoutContent,
          layoutHeader, line1, line2, line3, listTypeGroup, nickname, orderBuy, orderHistory,
          orderHistoryLayout, orderReserve, orderWant, pager, praise, praiseTxt, refreshLayout,
          settingIntroduce, sign, similarity, titleOrderBuy, titleOrderHistory, titleOrderReserve,
          titleOrderWant, toolbar, txtBothState, txtCare, userAuthentication, userBanner, userHeader,
          userHeaderBg, userId, userLevel, userName, viewBackground);
    }
    // Reached only through a break above, so id always holds an R.id value from this layout.
    // getResourceName turns it into the full resource name for the message, e.g.
    // "net.tortenix:id/pager".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no caller ever holds a binding with a missing
    // field. The message carries the resource name of the first ID that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
