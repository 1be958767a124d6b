/*
 * Holds typed references to the LinearLayout root and 31 child views of the forum home layout, so
 * callers reach them without repeated findViewById calls. The inflate overloads build the tree
 * from R.layout.activity_forum_home and pass its root to bind. bind looks up each child by id in a
 * fixed order. When every lookup succeeds, it gives all of them to the constructor, which only
 * stores them; otherwise it throws a NullPointerException naming the first id not found. All
 * fields are final, so one binding stays tied to the single tree it was built from.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.hjq.shape.view.ShapeTextView;
import com.rengwuxian.materialedittext.MaterialEditText;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Implementing ViewBinding lets generic code take the root from any binding; getRoot narrows the
 * interface's View return to the LinearLayout that bind cast the root to.
 */
public final class ActivityForumHomeBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, cast to LinearLayout, so the layout's top view must
   * be of that type or bind ends in a ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Looked up with R.id.actionBar, while the next field uses R.id.action_bbar and the other
   * bindings here use R.id.action_bar, so these are separate ids and none can stand in for
   * another.
   */
  @NonNull
  public final ConstraintLayout actionBar;

  @NonNull
  public final ConstraintLayout actionBbar;

  @NonNull
  public final TextView addTime;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView background2;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnMessage;

  @NonNull
  public final CollapsingToolbarLayout collapsingLayout;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ImageView forumAdd;

  @NonNull
  public final TextView hits;

  @NonNull
  public final ImageView imgType;

  @NonNull
  public final ImageView keywordClear;

  @NonNull
  public final ConstraintLayout layoutBackground;

  @NonNull
  public final ConstraintLayout layoutContent;

  /**
   * Typed as plain View, so its lookup accepts whatever view class carries that id.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final MagicIndicator listTypeGroup1;

  @NonNull
  public final ImageView newCircle;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final MaterialEditText searchKeyword;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView titleSelect;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ShapeTextView txtMsgCount;

  @NonNull
  public final TextView type;

  @NonNull
  public final TextView updTime;

  @NonNull
  public final MyDraweeView userHeader;

  public ActivityForumHomeBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout actionBar, @NonNull ConstraintLayout actionBbar,
      @NonNull TextView addTime, @NonNull AppBarLayout appBarLayout,
      @NonNull ImageView background, @NonNull ImageView background2, @NonNull Barrier barrier,
      @NonNull ImageButton btnBack, @NonNull ImageButton btnMessage,
      @NonNull CollapsingToolbarLayout collapsingLayout, @NonNull CoordinatorLayout coordinator,
      @NonNull ImageView forumAdd, @NonNull TextView hits, @NonNull ImageView imgType,
      @NonNull ImageView keywordClear, @NonNull ConstraintLayout layoutBackground,
      @NonNull ConstraintLayout layoutContent, @NonNull View line1, @NonNull View line2,
      @NonNull MagicIndicator listTypeGroup1, @NonNull ImageView newCircle,
      @NonNull ViewPager2 pager, @NonNull MaterialEditText searchKeyword,
      @NonNull LinearLayout searchLayout, @NonNull TextView title, @NonNull ImageView titleSelect,
      @NonNull Toolbar toolbar, @NonNull ShapeTextView txtMsgCount, @NonNull TextView type,
      @NonNull TextView updTime, @NonNull MyDraweeView userHeader) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBbar = actionBbar;
    this.addTime = addTime;
    this.appBarLayout = appBarLayout;
    this.background = background;
    this.background2 = background2;
    this.barrier = barrier;
    this.btnBack = btnBack;
    this.btnMessage = btnMessage;
    this.collapsingLayout = collapsingLayout;
    this.coordinator = coordinator;
    this.forumAdd = forumAdd;
    this.hits = hits;
    this.imgType = imgType;
    this.keywordClear = keywordClear;
    this.layoutBackground = layoutBackground;
    this.layoutContent = layoutContent;
    this.line1 = line1;
    this.line2 = line2;
    this.listTypeGroup1 = listTypeGroup1;
    this.newCircle = newCircle;
    this.pager = pager;
    this.searchKeyword = searchKeyword;
    this.searchLayout = searchLayout;
    this.title = title;
    this.titleSelect = titleSelect;
    this.toolbar = toolbar;
    this.txtMsgCount = txtMsgCount;
    this.type = type;
    this.updTime = updTime;
    this.userHeader = userHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attach, so the root is left unattached for the caller to place, for
   * example as an activity's content view.
   */
  @NonNull
  public static ActivityForumHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForumHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching. The parent then only supplies LayoutParams, and
    // inflate returns the layout's own root rather than the parent, which is the view bind must
    // receive.
    View root = inflater.inflate(R.layout.activity_forum_home, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here, the root has already been added to parent by the step above.
    return bind(root);
  }

  /**
   * Does not check which layout produced rootView, only that each expected id is found beneath it.
   * Each lookup result is cast to the declared field type on assignment, so a view of another
   * class under a matching id fails with a ClassCastException rather than returning null.
   */
  @NonNull
  public static ActivityForumHomeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    // The first null ends the block, so only one id is ever reported. For example, if both pager
    // and title were missing, only pager is named, because it is checked first.
    missingId: {
      id = R.id.actionBar;
      ConstraintLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.action_bbar;
      ConstraintLayout actionBbar = ViewBindings.findChildViewById(rootView, id);
      if (actionBbar == null) {
        break missingId;
      }

      id = R.id.addTime;
      TextView addTime = ViewBindings.findChildViewById(rootView, id);
      if (addTime == null) {
        break missingId;
      }

      // From here on, each step follows the same pattern: set id before the lookup, so that after
      // a break it still names the view that was not found.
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

      id = R.id.background_2;
      ImageView background2 = ViewBindings.findChildViewById(rootView, id);
      if (background2 == null) {
        break missingId;
      }

      id = R.id.barrier;
      // A Barrier is a ConstraintLayout helper, but it still has an id and a field, so its absence
      // fails the bind like any visible view.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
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

      id = R.id.forum_add;
      ImageView forumAdd = ViewBindings.findChildViewById(rootView, id);
      if (forumAdd == null) {
        break missingId;
      }

      id = R.id.hits;
      TextView hits = ViewBindings.findChildViewById(rootView, id);
      if (hits == null) {
        break missingId;
      }

      id = R.id.img_type;
      ImageView imgType = ViewBindings.findChildViewById(rootView, id);
      if (imgType == null) {
        break missingId;
      }

      id = R.id.keyword_clear;
      ImageView keywordClear = ViewBindings.findChildViewById(rootView, id);
      if (keywordClear == null) {
        break missingId;
      }

      id = R.id.layout_background;
      ConstraintLayout layoutBackground = ViewBindings.findChildViewById(rootView, id);
      if (layoutBackground == null) {
        break missingId;
      }

      id = R.id.layout_content;
      ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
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

      id = R.id.list_type_group1;
      // MagicIndicator comes from a third-party indicator library; the lookup relies only on its
      // id and type.
      MagicIndicator listTypeGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (listTypeGroup1 == null) {
        break missingId;
      }

      id = R.id.new_circle;
      ImageView newCircle = ViewBindings.findChildViewById(rootView, id);
      if (newCircle == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Typed as the library's MaterialEditText, so a plain EditText under this id fails the cast.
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_select;
      ImageView titleSelect = ViewBindings.findChildViewById(rootView, id);
      if (titleSelect == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_msg_count;
      // Another third-party type, ShapeTextView, is expected here, so a plain TextView under this
      // id fails the cast.
      ShapeTextView txtMsgCount = ViewBindings.findChildViewById(rootView, id);
      if (txtMsgCount == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.updTime;
      TextView updTime = ViewBindings.findChildViewById(rootView, id);
      if (updTime == null) {
        break missingId;
      }

      id = R.id.user_header;
      // MyDraweeView is the app's own widget type; this is the last lookup, so reaching the next
      // statement means all 31 were found.
      MyDraweeView userHeader = ViewBindings.findChildViewById(rootView, id);
      if (userHeader == null) {
        break missingId;
      }

      // Only here is rootView cast to LinearLayout, so a wrong root type fails only after all
      // child lookups have succeeded.
      return new ActivityForumHomeBinding((LinearLayout) rootView, actionBar, actionBbar, addTime,
          appBarLayout, background, background2, barrier, btnBack, btnMessage, collapsingLayout,
          coordinator, forumAdd, hits, imgType, keywordClear, layoutBackground, layoutContent, line1,
          line2, listTypeGroup1, newCircle, pager, searchKeyword, searchLayout, title, titleSelect,
          toolbar, txtMsgCount, type, updTime, userHeader);
    }
    // id still holds the lookup that failed. getResourceName gives the full "package:type/name"
    // form, e.g. "net.tortenix:id/pager", not just the short name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never hold a binding with some fields
    // unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
