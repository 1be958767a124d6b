/*
 * Wraps the views of the activity_character_detail layout in one object so callers reach each
 * child through a typed final field instead of repeated id lookups. Both inflate overloads build
 * the view tree and pass its root to bind. bind looks up 38 required children by id in a fixed
 * order and calls the constructor only when every lookup succeeds. Otherwise it throws with the
 * name of the first missing id. After construction the object holds references only and does no
 * further lookups.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.tortenix.R;
import net.tortenix.ui.part.ScrollListPart;
import net.tortenix.ui.part.comment.HeaderCommentListView;
import net.tortenix.ui.widget.FlowLayoutTag;
import net.tortenix.ui.widget.MyDraweeView;

/**
 * Instances are immutable holders. Every field is assigned once in the constructor and is never
 * reassigned, so a binding stays tied to the one view tree it was built from.
 */
public final class ActivityCharacterDetailBinding implements ViewBinding {
  /**
   * Set from the rootView that bind received, after bind cast it to ConstraintLayout. getRoot
   * returns this same field.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout actionBar;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView background;

  /**
   * Filled from the view whose id is barrier1, so the field name and the resource id differ.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView birthday;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final TextView btnAddComment;

  @NonNull
  public final TextView btnAtlas;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView btnCollect;

  @NonNull
  public final TextView btnComment;

  @NonNull
  public final ImageButton btnInvisibility;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final MyDraweeView characterCover;

  @NonNull
  public final TextView characterName;

  @NonNull
  public final CollapsingToolbarLayout collapsingLayout;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final LinearLayout imageProfile;

  @NonNull
  public final TextView imageProfileDetail;

  @NonNull
  public final TextView imageProfileMeta;

  @NonNull
  public final TextView imageProfileTitle;

  @NonNull
  public final ConstraintLayout layoutTitle;

  /**
   * Typed as a plain View, so bind accepts any view class under the line2 id.
   */
  @NonNull
  public final View line2;

  /**
   * Filled from the view with id list. Its type is the project's own comment list view.
   */
  @NonNull
  public final HeaderCommentListView list;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Filled from relate_hobby_view, which must be a ScrollListPart or the typed lookup in bind
   * fails with a ClassCastException.
   */
  @NonNull
  public final ScrollListPart relateHobbyView;

  @NonNull
  public final TextView sex;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleAlbum;

  @NonNull
  public final TextView titleCharacter;

  @NonNull
  public final TextView titleComment;

  @NonNull
  public final TextView titleGoods;

  @NonNull
  public final TextView titleHobby;

  @NonNull
  public final TextView titleIntroduction;

  @NonNull
  public final TextView titleWorks;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ShapeConstraintLayout workLayout;

  @NonNull
  public final FlowLayoutTag zoneView;

  public ActivityCharacterDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionBar, @NonNull AppBarLayout appBarLayout,
      @NonNull ImageView background, @NonNull Barrier barrier, @NonNull TextView birthday,
      @NonNull ConstraintLayout bottomBar, @NonNull TextView btnAddComment,
      @NonNull TextView btnAtlas, @NonNull ImageButton btnBack, @NonNull TextView btnCollect,
      @NonNull TextView btnComment, @NonNull ImageButton btnInvisibility,
      @NonNull TextView btnShare, @NonNull MyDraweeView characterCover,
      @NonNull TextView characterName, @NonNull CollapsingToolbarLayout collapsingLayout,
      @NonNull CoordinatorLayout coordinator, @NonNull LinearLayout imageProfile,
      @NonNull TextView imageProfileDetail, @NonNull TextView imageProfileMeta,
      @NonNull TextView imageProfileTitle, @NonNull ConstraintLayout layoutTitle,
      @NonNull View line2, @NonNull HeaderCommentListView list,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull ScrollListPart relateHobbyView,
      @NonNull TextView sex, @NonNull TextView title, @NonNull TextView titleAlbum,
      @NonNull TextView titleCharacter, @NonNull TextView titleComment, @NonNull TextView titleGoods,
      @NonNull TextView titleHobby, @NonNull TextView titleIntroduction,
      @NonNull TextView titleWorks, @NonNull Toolbar toolbar,
      @NonNull ShapeConstraintLayout workLayout, @NonNull FlowLayoutTag zoneView) {
    // The parameter is named rootView but is stored in rootLayout. Both refer to the same inflated
    // root.
    this.rootLayout = rootView;
    this.actionBar = actionBar;
    this.appBarLayout = appBarLayout;
    this.background = background;
    this.barrier = barrier;
    this.birthday = birthday;
    this.bottomBar = bottomBar;
    this.btnAddComment = btnAddComment;
    this.btnAtlas = btnAtlas;
    this.btnBack = btnBack;
    this.btnCollect = btnCollect;
    this.btnComment = btnComment;
    this.btnInvisibility = btnInvisibility;
    this.btnShare = btnShare;
    this.characterCover = characterCover;
    this.characterName = characterName;
    this.collapsingLayout = collapsingLayout;
    this.coordinator = coordinator;
    this.imageProfile = imageProfile;
    this.imageProfileDetail = imageProfileDetail;
    this.imageProfileMeta = imageProfileMeta;
    this.imageProfileTitle = imageProfileTitle;
    this.layoutTitle = layoutTitle;
    this.line2 = line2;
    this.list = list;
    this.refreshLayout = refreshLayout;
    this.relateHobbyView = relateHobbyView;
    this.sex = sex;
    this.title = title;
    this.titleAlbum = titleAlbum;
    this.titleCharacter = titleCharacter;
    this.titleComment = titleComment;
    this.titleGoods = titleGoods;
    this.titleHobby = titleHobby;
    this.titleIntroduction = titleIntroduction;
    this.titleWorks = titleWorks;
    this.toolbar = toolbar;
    this.workLayout = workLayout;
    this.zoneView = zoneView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the layout root so the caller can pass it to setContentView or add it to a
    // container.
    return rootLayout;
  }

  @NonNull
  public static ActivityCharacterDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the inflater has no parent to build LayoutParams from. The
    // root's own layout_* attributes are therefore not applied until the view is later attached
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCharacterDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false on purpose. With attachToRoot true, LayoutInflater returns the parent rather
    // than the inflated layout root, and bind would then search from the wrong view. The parent is
    // still passed so the root gets LayoutParams matching that parent's type.
    View root = inflater.inflate(R.layout.activity_character_detail, parent, false);
    if (attachToParent) {
      // Attaching is done here instead, after inflation. If attachToParent is true, parent must be
      // non-null, or this call throws a NullPointerException.
      parent.addView(root);
    }
    // The root is fully inflated at this point, so bind can resolve every child immediately.
    return bind(root);
  }

  @NonNull
  public static ActivityCharacterDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The lookups run in this fixed order, and the first failure wins. If both btn_back and
      // toolbar are absent, btn_back is checked earlier, so only btn_back appears in the exception
      // message.
      id = R.id.action_bar;
      // findChildViewById searches the children of rootView and their subtrees, not rootView
      // itself, and returns null when rootView is not a ViewGroup. The result type is inferred
      // from the variable, so a view of a different class under this id throws ClassCastException
      // at this assignment rather than breaking out.
      ConstraintLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      // The id is barrier1, not barrier. Renaming either side alone makes this lookup return null.
      id = R.id.barrier1;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.birthday;
      TextView birthday = ViewBindings.findChildViewById(rootView, id);
      if (birthday == null) {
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

      id = R.id.btn_atlas;
      TextView btnAtlas = ViewBindings.findChildViewById(rootView, id);
      if (btnAtlas == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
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

      id = R.id.btn_invisibility;
      ImageButton btnInvisibility = ViewBindings.findChildViewById(rootView, id);
      if (btnInvisibility == null) {
        break missingId;
      }

      id = R.id.btn_share;
      TextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.character_cover;
      MyDraweeView characterCover = ViewBindings.findChildViewById(rootView, id);
      if (characterCover == null) {
        break missingId;
      }

      id = R.id.character_name;
      TextView characterName = ViewBindings.findChildViewById(rootView, id);
      if (characterName == null) {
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

      id = R.id.image_profile;
      LinearLayout imageProfile = ViewBindings.findChildViewById(rootView, id);
      if (imageProfile == null) {
        break missingId;
      }

      id = R.id.image_profile_detail;
      TextView imageProfileDetail = ViewBindings.findChildViewById(rootView, id);
      if (imageProfileDetail == null) {
        break missingId;
      }

      id = R.id.image_profile_meta;
      TextView imageProfileMeta = ViewBindings.findChildViewById(rootView, id);
      if (imageProfileMeta == null) {
        break missingId;
      }

      id = R.id.image_profile_title;
      TextView imageProfileTitle = ViewBindings.findChildViewById(rootView, id);
      if (imageProfileTitle == null) {
        break missingId;
      }

      id = R.id.layout_title;
      ConstraintLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.list;
      HeaderCommentListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Unlike the other snake_case ids, this one is camelCase in the resources.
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

      id = R.id.sex;
      TextView sex = ViewBindings.findChildViewById(rootView, id);
      if (sex == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_album;
      TextView titleAlbum = ViewBindings.findChildViewById(rootView, id);
      if (titleAlbum == null) {
        break missingId;
      }

      id = R.id.title_character;
      TextView titleCharacter = ViewBindings.findChildViewById(rootView, id);
      if (titleCharacter == null) {
        break missingId;
      }

      id = R.id.title_comment;
      TextView titleComment = ViewBindings.findChildViewById(rootView, id);
      if (titleComment == null) {
        break missingId;
      }

      id = R.id.title_goods;
      TextView titleGoods = ViewBindings.findChildViewById(rootView, id);
      if (titleGoods == null) {
        break missingId;
      }

      id = R.id.title_hobby;
      TextView titleHobby = ViewBindings.findChildViewById(rootView, id);
      if (titleHobby == null) {
        break missingId;
      }

      id = R.id.title_introduction;
      TextView titleIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (titleIntroduction == null) {
        break missingId;
      }

      id = R.id.title_works;
      TextView titleWorks = ViewBindings.findChildViewById(rootView, id);
      if (titleWorks == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.work_layout;
      ShapeConstraintLayout workLayout = ViewBindings.findChildViewById(rootView, id);
      if (workLayout == null) {
        break missingId;
      }

      id = R.id.zone_view;
      FlowLayoutTag zoneView = ViewBindings.findChildViewById(rootView, id);
      if (zoneView == null) {
        break missingId;
      }

      // The root is cast only after every child has been found. A root that is not a
      // ConstraintLayout therefore fails with ClassCastException, not with the missing-view
      // message.
      return new ActivityCharacterDetailBinding((ConstraintLayout) rootView, actionBar,
          appBarLayout, background, barrier, birthday, bottomBar, btnAddComment, btnAtlas, btnBack,
          btnCollect, btnComment, btnInvisibility, btnShare, characterCover, characterName,
          collapsingLayout, coordinator, imageProfile, imageProfileDetail, imageProfileMeta,
          imageProfileTitle, layoutTitle, line2, list, refreshLayout, relateHobbyView, sex, title,
          titleAlbum, titleCharacter, titleComment, titleGoods, titleHobby, titleIntroduction,
          titleWorks, toolbar, workLayout, zoneView);
    }
    // Reached only via break, so id holds the first missing view's id. getResourceName yields the
    // full name, for example "net.tortenix:id/btn_share". It throws Resources.NotFoundException if the
    // id itself is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is used for a missing view, so a layout that no longer matches these
    // fields surfaces at bind time and not at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
