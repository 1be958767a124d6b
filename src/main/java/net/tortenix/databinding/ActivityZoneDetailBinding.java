/*
 * Gives typed access to the views of the zone detail layout. Both inflate overloads load
 * R.layout.activity_zone_detail and pass the root to bind, and code that already holds the
 * inflated tree can call bind directly. bind finds every required child by ID and hands them to
 * the constructor, which keeps one final reference per view plus the CoordinatorLayout root. Every
 * path ends in bind, so a binding exists only when every required view was found. Instances share
 * no state; each call builds a new binding around the tree it was given.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.hjq.shape.view.ShapeTextView;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;

/**
 * Every field is final and set once in the constructor, so a binding always refers to the view
 * tree it was built from; a second inflation needs a new instance.
 */
public final class ActivityZoneDetailBinding implements ViewBinding {
  /**
   * Root of the tree, also returned by getRoot. bind casts the view it receives to
   * CoordinatorLayout, so the layout's top element must be one.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout albumContainer;

  @NonNull
  public final FragmentContainerView albumFragmentContainer;

  @NonNull
  public final LinearLayout albumSortBar;

  @NonNull
  public final HorizontalScrollView albumSortScroll;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ShapeTextView btnFollow;

  @NonNull
  public final FloatingActionButton btnPublish;

  @NonNull
  public final CollapsingToolbarLayout collapsingLayout;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final MyDraweeView cover;

  @NonNull
  public final FrameLayout coverFrame;

  @NonNull
  public final View coverOverlay;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout followCol;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final FragmentContainerView hobbyContainer;

  @NonNull
  public final MyDraweeView icon;

  @NonNull
  public final FragmentContainerView itemContainer;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout postsContainer;

  @NonNull
  public final FragmentContainerView postsFragmentContainer;

  @NonNull
  public final LinearLayout postsSortBar;

  @NonNull
  public final HorizontalScrollView postsSortScroll;

  @NonNull
  public final LinearLayout tabBar;

  @NonNull
  public final View tabLine;

  @NonNull
  public final HorizontalScrollView tabScroll;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView txtFollowCount;

  @NonNull
  public final TextView txtPlaceholder;

  @NonNull
  public final ViewPager2 zonePager;

  /**
   * Stores the views exactly as passed, with no lookup and no runtime null check. When called
   * through bind, every argument has already been found non-null.
   */
  public ActivityZoneDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout albumContainer, @NonNull FragmentContainerView albumFragmentContainer,
      @NonNull LinearLayout albumSortBar, @NonNull HorizontalScrollView albumSortScroll,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView btnBack,
      @NonNull ShapeTextView btnFollow, @NonNull FloatingActionButton btnPublish,
      @NonNull CollapsingToolbarLayout collapsingLayout, @NonNull FrameLayout contentFrame,
      @NonNull MyDraweeView cover, @NonNull FrameLayout coverFrame, @NonNull View coverOverlay,
      @NonNull TextView description, @NonNull LinearLayout followCol,
      @NonNull FragmentContainerView fragmentContainer, @NonNull ConstraintLayout header,
      @NonNull FragmentContainerView hobbyContainer, @NonNull MyDraweeView icon,
      @NonNull FragmentContainerView itemContainer, @NonNull TextView name,
      @NonNull LinearLayout postsContainer,
      @NonNull FragmentContainerView postsFragmentContainer,
      @NonNull LinearLayout postsSortBar, @NonNull HorizontalScrollView postsSortScroll,
      @NonNull LinearLayout tabBar, @NonNull View tabLine, @NonNull HorizontalScrollView tabScroll,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle, @NonNull TextView txtFollowCount,
      @NonNull TextView txtPlaceholder, @NonNull ViewPager2 zonePager) {
    this.rootView = rootView;
    this.albumContainer = albumContainer;
    this.albumFragmentContainer = albumFragmentContainer;
    this.albumSortBar = albumSortBar;
    this.albumSortScroll = albumSortScroll;
    this.appBarLayout = appBarLayout;
    this.btnBack = btnBack;
    this.btnFollow = btnFollow;
    this.btnPublish = btnPublish;
    this.collapsingLayout = collapsingLayout;
    this.contentFrame = contentFrame;
    this.cover = cover;
    this.coverFrame = coverFrame;
    this.coverOverlay = coverOverlay;
    this.description = description;
    this.followCol = followCol;
    this.fragmentContainer = fragmentContainer;
    this.header = header;
    this.hobbyContainer = hobbyContainer;
    this.icon = icon;
    this.itemContainer = itemContainer;
    this.name = name;
    this.postsContainer = postsContainer;
    this.postsFragmentContainer = postsFragmentContainer;
    this.postsSortBar = postsSortBar;
    this.postsSortScroll = postsSortScroll;
    this.tabBar = tabBar;
    this.tabLine = tabLine;
    this.tabScroll = tabScroll;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.txtFollowCount = txtFollowCount;
    this.txtPlaceholder = txtPlaceholder;
    this.zonePager = zonePager;
  }

  /**
   * Narrows the ViewBinding return type to CoordinatorLayout, so callers get the root without
   * casting.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. With a null parent the inflater cannot build
   * layout params for the root, so the root's own layout_ attributes take effect only once
   * something adds it to a container.
   */
  @NonNull
  public static ActivityZoneDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only so the inflater can build matching LayoutParams for the root;
   * attachToRoot is always passed as false, and attaching is done by hand below.
   */
  @NonNull
  public static ActivityZoneDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_zone_detail, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach. If a required view is missing and bind throws, the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Looks up the 33 required children below rootView with ViewBindings.findChildViewById. It
   * returns a binding only when all of them are found. Otherwise it throws a NullPointerException
   * naming the first missing ID in the order checked.
   */
  @NonNull
  public static ActivityZoneDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup just failed, which the code after the block turns into a name.
    int id;
    // Every failed lookup breaks out of this block and skips the constructor call; only the path
    // where all lookups succeed reaches the return inside it.
    missingId: {
      // Lookups run in constructor-parameter order, so only the first missing view is reported.
      // For example, if both album_container and zone_pager are absent, the message names
      // album_container.
      id = R.id.album_container;
      // findChildViewById returns a generic view type, so an ID that exists on a view of a
      // different class fails here with ClassCastException rather than with the missing-view
      // exception.
      LinearLayout albumContainer = ViewBindings.findChildViewById(rootView, id);
      if (albumContainer == null) {
        break missingId;
      }

      id = R.id.album_fragment_container;
      FragmentContainerView albumFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (albumFragmentContainer == null) {
        break missingId;
      }

      id = R.id.album_sort_bar;
      LinearLayout albumSortBar = ViewBindings.findChildViewById(rootView, id);
      if (albumSortBar == null) {
        break missingId;
      }

      id = R.id.album_sort_scroll;
      HorizontalScrollView albumSortScroll = ViewBindings.findChildViewById(rootView, id);
      if (albumSortScroll == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_follow;
      ShapeTextView btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.btn_publish;
      FloatingActionButton btnPublish = ViewBindings.findChildViewById(rootView, id);
      if (btnPublish == null) {
        break missingId;
      }

      id = R.id.collapsing_layout;
      CollapsingToolbarLayout collapsingLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingLayout == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.cover;
      MyDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.cover_frame;
      FrameLayout coverFrame = ViewBindings.findChildViewById(rootView, id);
      if (coverFrame == null) {
        break missingId;
      }

      id = R.id.cover_overlay;
      // Typed as plain View, so any view class under this ID is accepted; this lookup can fail
      // only by being absent.
      View coverOverlay = ViewBindings.findChildViewById(rootView, id);
      if (coverOverlay == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.follow_col;
      LinearLayout followCol = ViewBindings.findChildViewById(rootView, id);
      if (followCol == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.hobby_container;
      FragmentContainerView hobbyContainer = ViewBindings.findChildViewById(rootView, id);
      if (hobbyContainer == null) {
        break missingId;
      }

      id = R.id.icon;
      MyDraweeView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.item_container;
      FragmentContainerView itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.posts_container;
      LinearLayout postsContainer = ViewBindings.findChildViewById(rootView, id);
      if (postsContainer == null) {
        break missingId;
      }

      id = R.id.posts_fragment_container;
      FragmentContainerView postsFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (postsFragmentContainer == null) {
        break missingId;
      }

      id = R.id.posts_sort_bar;
      LinearLayout postsSortBar = ViewBindings.findChildViewById(rootView, id);
      if (postsSortBar == null) {
        break missingId;
      }

      id = R.id.posts_sort_scroll;
      HorizontalScrollView postsSortScroll = ViewBindings.findChildViewById(rootView, id);
      if (postsSortScroll == null) {
        break missingId;
      }

      id = R.id.tab_bar;
      LinearLayout tabBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      id = R.id.tab_line;
      // Like coverOverlay, fetched as plain View, so only its absence can stop the bind.
      View tabLine = ViewBindings.findChildViewById(rootView, id);
      if (tabLine == null) {
        break missingId;
      }

      id = R.id.tab_scroll;
      HorizontalScrollView tabScroll = ViewBindings.findChildViewById(rootView, id);
      if (tabScroll == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.txt_follow_count;
      TextView txtFollowCount = ViewBindings.findChildViewById(rootView, id);
      if (txtFollowCount == null) {
        break missingId;
      }

      id = R.id.txt_placeholder;
      TextView txtPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (txtPlaceholder == null) {
        break missingId;
      }

      id = R.id.zone_pager;
      // Last lookup; if it succeeds, all 33 required views were found and execution falls through
      // to the constructor call.
      ViewPager2 zonePager = ViewBindings.findChildViewById(rootView, id);
      if (zonePager == null) {
        break missingId;
      }

      // The cast is the only check on rootView itself. A root of another type throws
      // ClassCastException here, after every child lookup has already passed.
      return new ActivityZoneDetailBinding((CoordinatorLayout) rootView, albumContainer,
          albumFragmentContainer, albumSortBar, albumSortScroll, appBarLayout, btnBack, btnFollow,
          btnPublish, collapsingLayout, contentFrame, cover, coverFrame, coverOverlay, description,
          followCol, fragmentContainer, header, hobbyContainer, icon, itemContainer, name,
          postsContainer, postsFragmentContainer, postsSortBar, postsSortScroll, tabBar, tabLine,
          tabScroll, toolbar, toolbarTitle, txtFollowCount, txtPlaceholder, zonePager);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry form, so the message ends in id/zone_pager when that view is the one
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries only the first missing ID; views later in the order are never looked
    // up, so fixing one ID can expose the next.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
