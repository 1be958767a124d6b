/*
 * Gives direct typed references to the views of the hobby detail screen layout, so callers avoid
 * repeated lookups. A caller either inflates the layout through one of the inflate methods, which
 * pass the new view tree on to bind, or hands an existing tree straight to bind. bind looks up
 * each child view by its ID, one after another in field order. The binding object is created only
 * when every lookup succeeds; otherwise bind throws an exception that names the first ID it could
 * not find. getRoot then returns the outer LinearLayout that the rest of the screen sits in.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.tortenix.R;
import net.tortenix.ui.part.ScrollListPart;
import net.tortenix.ui.part.comment.HeaderCommentListView;
import net.tortenix.ui.widget.MyDraweeView;
import net.tortenix.ui.widget.StarsRating;
import net.tortenix.ui.widget.WrapContentDraweeView;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot. Every field is public
 * and final, so it is set once in the constructor and never reassigned.
 */
public final class ActivityHobbyDetailBinding implements ViewBinding {
  /**
   * This is the outer view of the layout. bind casts the view passed to it to LinearLayout, so a
   * root of any other type fails at that cast with a ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout actionBar;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final TextView btnAddComment;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ShapeTextView btnBuy;

  @NonNull
  public final TextView btnCollect;

  @NonNull
  public final TextView btnComment;

  @NonNull
  public final ShapeButton btnContent;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final CollapsingToolbarLayout collapsingLayout;

  @NonNull
  public final MyDraweeView companyCover;

  @NonNull
  public final MyDraweeView cover;

  @NonNull
  public final ConstraintLayout coverBg;

  /**
   * This field is typed only as View, so only View methods are available on it without a cast;
   * titleLine is typed the same way.
   */
  @NonNull
  public final View coverShadow;

  @NonNull
  public final ImageView hobby360;

  @NonNull
  public final WrapContentDraweeView hobbyCompanyTag;

  @NonNull
  public final TextView hobbyCompanyTitle;

  @NonNull
  public final ShapeTextView hobbyPrice;

  @NonNull
  public final ShapeTextView hobbyRelease;

  @NonNull
  public final ImageView hobbyReleaseImg;

  @NonNull
  public final TextView hobbyTitle;

  @NonNull
  public final HeaderCommentListView listComment;

  @NonNull
  public final ImageView menuMore;

  @NonNull
  public final ShapeTextView rating;

  @NonNull
  public final StarsRating ratingBar;

  @NonNull
  public final ImageView ratingRight;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ScrollListPart relateHobbyView;

  @NonNull
  public final TextView titleAlbum;

  @NonNull
  public final TextView titleComment;

  @NonNull
  public final TextView titleEdit;

  @NonNull
  public final TextView titleItem;

  @NonNull
  public final View titleLine;

  @NonNull
  public final TextView titleTimeline;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtRatingCount;

  public ActivityHobbyDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout actionBar, @NonNull AppBarLayout appBarLayout,
      @NonNull ConstraintLayout bottomBar, @NonNull TextView btnAddComment,
      @NonNull ImageView btnBack, @NonNull ShapeTextView btnBuy, @NonNull TextView btnCollect,
      @NonNull TextView btnComment, @NonNull ShapeButton btnContent, @NonNull TextView btnShare,
      @NonNull CollapsingToolbarLayout collapsingLayout, @NonNull MyDraweeView companyCover,
      @NonNull MyDraweeView cover, @NonNull ConstraintLayout coverBg, @NonNull View coverShadow,
      @NonNull ImageView hobby360, @NonNull WrapContentDraweeView hobbyCompanyTag,
      @NonNull TextView hobbyCompanyTitle, @NonNull ShapeTextView hobbyPrice,
      @NonNull ShapeTextView hobbyRelease, @NonNull ImageView hobbyReleaseImg,
      @NonNull TextView hobbyTitle, @NonNull HeaderCommentListView listComment,
      @NonNull ImageView menuMore, @NonNull ShapeTextView rating, @NonNull StarsRating ratingBar,
      @NonNull ImageView ratingRight, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull ScrollListPart relateHobbyView, @NonNull TextView titleAlbum,
      @NonNull TextView titleComment, @NonNull TextView titleEdit, @NonNull TextView titleItem,
      @NonNull View titleLine, @NonNull TextView titleTimeline, @NonNull Toolbar toolbar,
      @NonNull TextView txtRatingCount) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.appBarLayout = appBarLayout;
    this.bottomBar = bottomBar;
    this.btnAddComment = btnAddComment;
    this.btnBack = btnBack;
    this.btnBuy = btnBuy;
    this.btnCollect = btnCollect;
    this.btnComment = btnComment;
    this.btnContent = btnContent;
    this.btnShare = btnShare;
    this.collapsingLayout = collapsingLayout;
    this.companyCover = companyCover;
    this.cover = cover;
    this.coverBg = coverBg;
    this.coverShadow = coverShadow;
    this.hobby360 = hobby360;
    this.hobbyCompanyTag = hobbyCompanyTag;
    this.hobbyCompanyTitle = hobbyCompanyTitle;
    this.hobbyPrice = hobbyPrice;
    this.hobbyRelease = hobbyRelease;
    this.hobbyReleaseImg = hobbyReleaseImg;
    this.hobbyTitle = hobbyTitle;
    this.listComment = listComment;
    this.menuMore = menuMore;
    this.rating = rating;
    this.ratingBar = ratingBar;
    this.ratingRight = ratingRight;
    this.refreshLayout = refreshLayout;
    this.relateHobbyView = relateHobbyView;
    this.titleAlbum = titleAlbum;
    this.titleComment = titleComment;
    this.titleEdit = titleEdit;
    this.titleItem = titleItem;
    this.titleLine = titleLine;
    this.titleTimeline = titleTimeline;
    this.toolbar = toolbar;
    this.txtRatingCount = txtRatingCount;
  }

  /**
   * The return type is narrowed from View to LinearLayout, so callers can use the root as a
   * LinearLayout without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This overload inflates with no parent, so the layout params on the root in the XML are not
   * resolved against any container. The root is not attached anywhere.
   */
  @NonNull
  public static ActivityHobbyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHobbyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot set to false, even when the caller asks to
    // attach. The parent then only supplies layout params, and inflate returns the layout's own
    // root rather than the parent. That root is what bind has to receive.
    View root = inflater.inflate(R.layout.activity_hobby_detail, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required view is missing, bind throws here even though the root has already been added
    // to the parent.
    return bind(root);
  }

  /**
   * bind also works on a view tree inflated elsewhere, as long as its root is a LinearLayout and
   * it contains every required ID.
   */
  @NonNull
  public static ActivityHobbyDetailBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the ID that failed, and the
    // error path can report it.
    int id;
    // This labelled block serves as a jump target. Any failed lookup breaks out past the return
    // and lands on the single error path below.
    missingId: {
      id = R.id.action_bar;
      // findChildViewById searches the views under the root, so a view can sit at any depth, such
      // as inside the app bar or the refresh layout.
      ConstraintLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btn_add_comment;
      TextView btnAddComment = ViewBindings.findChildViewById(rootView, id);
      if (btnAddComment == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_buy;
      ShapeTextView btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.btn_collect;
      TextView btnCollect = ViewBindings.findChildViewById(rootView, id);
      if (btnCollect == null) {
        break missingId;
      }

      id = R.id.btn_comment;
      TextView btnComment = ViewBindings.findChildViewById(rootView, id);
      if (btnComment == null) {
        break missingId;
      }

      id = R.id.btn_content;
      ShapeButton btnContent = ViewBindings.findChildViewById(rootView, id);
      if (btnContent == null) {
        break missingId;
      }

      id = R.id.btn_share;
      TextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.collapsing_layout;
      CollapsingToolbarLayout collapsingLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingLayout == null) {
        break missingId;
      }

      id = R.id.company_cover;
      MyDraweeView companyCover = ViewBindings.findChildViewById(rootView, id);
      if (companyCover == null) {
        break missingId;
      }

      // Lookups run in field order, so the reported ID is always the first one missing. For
      // example, if both cover and toolbar are absent, the error names cover, because it is
      // checked earlier.
      id = R.id.cover;
      MyDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.cover_bg;
      ConstraintLayout coverBg = ViewBindings.findChildViewById(rootView, id);
      if (coverBg == null) {
        break missingId;
      }

      id = R.id.cover_shadow;
      View coverShadow = ViewBindings.findChildViewById(rootView, id);
      if (coverShadow == null) {
        break missingId;
      }

      id = R.id.hobby_360;
      ImageView hobby360 = ViewBindings.findChildViewById(rootView, id);
      if (hobby360 == null) {
        break missingId;
      }

      id = R.id.hobby_company_tag;
      WrapContentDraweeView hobbyCompanyTag = ViewBindings.findChildViewById(rootView, id);
      if (hobbyCompanyTag == null) {
        break missingId;
      }

      id = R.id.hobby_company_title;
      TextView hobbyCompanyTitle = ViewBindings.findChildViewById(rootView, id);
      if (hobbyCompanyTitle == null) {
        break missingId;
      }

      id = R.id.hobby_price;
      ShapeTextView hobbyPrice = ViewBindings.findChildViewById(rootView, id);
      if (hobbyPrice == null) {
        break missingId;
      }

      id = R.id.hobby_release;
      ShapeTextView hobbyRelease = ViewBindings.findChildViewById(rootView, id);
      if (hobbyRelease == null) {
        break missingId;
      }

      id = R.id.hobby_release_img;
      ImageView hobbyReleaseImg = ViewBindings.findChildViewById(rootView, id);
      if (hobbyReleaseImg == null) {
        break missingId;
      }

      id = R.id.hobby_title;
      TextView hobbyTitle = ViewBindings.findChildViewById(rootView, id);
      if (hobbyTitle == null) {
        break missingId;
      }

      id = R.id.list_comment;
      HeaderCommentListView listComment = ViewBindings.findChildViewById(rootView, id);
      if (listComment == null) {
        break missingId;
      }

      id = R.id.menu_more;
      ImageView menuMore = ViewBindings.findChildViewById(rootView, id);
      if (menuMore == null) {
        break missingId;
      }

      id = R.id.rating;
      ShapeTextView rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      StarsRating ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.rating_right;
      ImageView ratingRight = ViewBindings.findChildViewById(rootView, id);
      if (ratingRight == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.relate_hobby_view;
      ScrollListPart relateHobbyView = ViewBindings.findChildViewById(rootView, id);
      if (relateHobbyView == null) {
        break missingId;
      }

      id = R.id.title_album;
      TextView titleAlbum = ViewBindings.findChildViewById(rootView, id);
      if (titleAlbum == null) {
        break missingId;
      }

      id = R.id.title_comment;
      TextView titleComment = ViewBindings.findChildViewById(rootView, id);
      if (titleComment == null) {
        break missingId;
      }

      id = R.id.title_edit;
      TextView titleEdit = ViewBindings.findChildViewById(rootView, id);
      if (titleEdit == null) {
        break missingId;
      }

      id = R.id.title_item;
      TextView titleItem = ViewBindings.findChildViewById(rootView, id);
      if (titleItem == null) {
        break missingId;
      }

      id = R.id.title_line;
      View titleLine = ViewBindings.findChildViewById(rootView, id);
      if (titleLine == null) {
        break missingId;
      }

      id = R.id.title_timeline;
      TextView titleTimeline = ViewBindings.findChildViewById(rootView, id);
      if (titleTimeline == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_rating_count;
      TextView txtRatingCount = ViewBindings.findChildViewById(rootView, id);
      if (txtRatingCount == null) {
        break missingId;
      }

      // This point is reached only after every lookup has returned a non-null view. The cast to
      // LinearLayout relies on the root type of the layout.
      return new ActivityHobbyDetailBinding((LinearLayout) rootView, actionBar, appBarLayout,
          bottomBar, btnAddComment, btnBack, btnBuy, btnCollect, btnComment, btnContent, btnShare,
          collapsingLayout, companyCover, cover, coverBg, coverShadow, hobby360, hobbyCompanyTag,
          hobbyCompanyTitle, hobbyPrice, hobbyRelease, hobbyReleaseImg, hobbyTitle, listComment,
          menuMore, rating, ratingBar, ratingRight, refreshLayout, relateHobbyView, titleAlbum,
          titleComment, titleEdit, titleItem, titleLine, titleTimeline, toolbar, txtRatingCount);
    }
    // getResourceName turns the numeric ID into its full resource name, in the package:id/name
    // form, so the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding object exists at this point, so a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
