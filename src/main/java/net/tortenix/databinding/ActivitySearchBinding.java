/*
 * Wraps the activity_search layout so each of its views is reached through a typed final field
 * instead of repeated lookups by id. inflate builds the tree from R.layout.activity_search and
 * hands its root to bind. bind can also be called on a root inflated elsewhere. bind looks up
 * every child view by id in a fixed order, stops at the first one that is absent and throws with
 * that id's name, so a binding it returns has no null field. The root must be a ConstraintLayout,
 * because bind casts it to one.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.rengwuxian.materialedittext.MaterialEditText;

import net.tortenix.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Every field is final and set once in the constructor, so a binding keeps pointing at the views
 * of the one tree it was built from.
 */
public final class ActivitySearchBinding implements ViewBinding {
  /**
   * getRoot returns this object. It is typed as ConstraintLayout because bind casts the root to
   * that class before constructing the binding.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionBar;

  @NonNull
  public final TextView albumAddTime;

  @NonNull
  public final TextView albumCategory;

  @NonNull
  public final TextView albumDefault;

  @NonNull
  public final TextView albumHits;

  /**
   * A ConstraintLayout Group draws nothing itself. Changing its visibility applies to every view
   * it references, so this one field can show or hide several views together.
   */
  @NonNull
  public final Group albumLayout;

  @NonNull
  public final ImageView back;

  /**
   * A Barrier takes its position from the outer edge of the views it references, so views
   * constrained to it move when those views change size.
   */
  @NonNull
  public final Barrier barrierActionBar;

  @NonNull
  public final ImageButton btnClear;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final TextView choose;

  @NonNull
  public final ImageView elementsFilter;

  @NonNull
  public final ConstraintLayout elementsLayout;

  @NonNull
  public final HorizontalScrollView elementsScroll;

  @NonNull
  public final LinearLayout elementsType;

  /**
   * This is another Group, so the same visibility rule as albumLayout holds here.
   */
  @NonNull
  public final Group hobbyLayout;

  @NonNull
  public final ImageView imgCategory;

  @NonNull
  public final ImageView imgDefault;

  @NonNull
  public final ImageView imgFilter;

  @NonNull
  public final ShapeConstraintLayout layoutInput;

  @NonNull
  public final ConstraintLayout layoutOrder;

  @NonNull
  public final ConstraintLayout layoutSearch;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final RecyclerView listKeyword;

  @NonNull
  public final MagicIndicator listTypeGroup;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ImageView scan;

  @NonNull
  public final ImageView searchImg;

  @NonNull
  public final TextView txtDefault;

  @NonNull
  public final TextView txtHot;

  @NonNull
  public final MaterialEditText txtKeyword;

  @NonNull
  public final TextView txtRelate;

  @NonNull
  public final View viewBackground;

  public ActivitySearchBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout actionBar,
      @NonNull TextView albumAddTime, @NonNull TextView albumCategory,
      @NonNull TextView albumDefault, @NonNull TextView albumHits, @NonNull Group albumLayout,
      @NonNull ImageView back, @NonNull Barrier barrierActionBar, @NonNull ImageButton btnClear,
      @NonNull TextView btnSend, @NonNull TextView choose, @NonNull ImageView elementsFilter,
      @NonNull ConstraintLayout elementsLayout, @NonNull HorizontalScrollView elementsScroll,
      @NonNull LinearLayout elementsType, @NonNull Group hobbyLayout, @NonNull ImageView imgCategory,
      @NonNull ImageView imgDefault, @NonNull ImageView imgFilter,
      @NonNull ShapeConstraintLayout layoutInput, @NonNull ConstraintLayout layoutOrder,
      @NonNull ConstraintLayout layoutSearch, @NonNull View line1, @NonNull View line2,
      @NonNull View line3, @NonNull RecyclerView listKeyword,
      @NonNull MagicIndicator listTypeGroup, @NonNull ViewPager2 pager, @NonNull ImageView scan,
      @NonNull ImageView searchImg, @NonNull TextView txtDefault, @NonNull TextView txtHot,
      @NonNull MaterialEditText txtKeyword, @NonNull TextView txtRelate,
      @NonNull View viewBackground) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.albumAddTime = albumAddTime;
    this.albumCategory = albumCategory;
    this.albumDefault = albumDefault;
    this.albumHits = albumHits;
    this.albumLayout = albumLayout;
    this.back = back;
    this.barrierActionBar = barrierActionBar;
    this.btnClear = btnClear;
    this.btnSend = btnSend;
    this.choose = choose;
    this.elementsFilter = elementsFilter;
    this.elementsLayout = elementsLayout;
    this.elementsScroll = elementsScroll;
    this.elementsType = elementsType;
    this.hobbyLayout = hobbyLayout;
    this.imgCategory = imgCategory;
    this.imgDefault = imgDefault;
    this.imgFilter = imgFilter;
    this.layoutInput = layoutInput;
    this.layoutOrder = layoutOrder;
    this.layoutSearch = layoutSearch;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.listKeyword = listKeyword;
    this.listTypeGroup = listTypeGroup;
    this.pager = pager;
    this.scan = scan;
    this.searchImg = searchImg;
    this.txtDefault = txtDefault;
    this.txtHot = txtHot;
    this.txtKeyword = txtKeyword;
    this.txtRelate = txtRelate;
    this.viewBackground = viewBackground;
  }

  /**
   * Overrides ViewBinding's getRoot with the narrower ConstraintLayout return type, so callers get
   * the layout class without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. Root layout attributes that need a parent to
   * become LayoutParams are therefore not applied.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when parent is given. The root still gets LayoutParams
    // generated by parent, and inflate returns the layout's own root. With true it would return
    // parent instead, and bind's cast would then fail.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before bind runs, so if bind throws, the root stays added to parent.
    return bind(root);
  }

  /**
   * Accepts any root that already holds this layout's views. Each lookup below can fail, and the
   * first failure decides which id the exception names.
   */
  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after a break it still holds the id whose
    // lookup returned null. Each step assigns id before looking it up.
    int id;
    // The labeled block serves as a jump target. Any break skips straight to the exception below,
    // while a complete run returns from inside the block.
    missingId: {
      id = R.id.action_bar;
      // findChildViewById returns null when no view with this id is found under rootView. The
      // assignment casts the result to LinearLayout, so a view of another class would throw
      // ClassCastException here rather than break.
      LinearLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.album_addTime;
      TextView albumAddTime = ViewBindings.findChildViewById(rootView, id);
      if (albumAddTime == null) {
        break missingId;
      }

      id = R.id.album_category;
      TextView albumCategory = ViewBindings.findChildViewById(rootView, id);
      if (albumCategory == null) {
        break missingId;
      }

      id = R.id.album_default;
      TextView albumDefault = ViewBindings.findChildViewById(rootView, id);
      if (albumDefault == null) {
        break missingId;
      }

      id = R.id.album_hits;
      TextView albumHits = ViewBindings.findChildViewById(rootView, id);
      if (albumHits == null) {
        break missingId;
      }

      id = R.id.album_layout;
      Group albumLayout = ViewBindings.findChildViewById(rootView, id);
      if (albumLayout == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.barrier_action_bar;
      Barrier barrierActionBar = ViewBindings.findChildViewById(rootView, id);
      if (barrierActionBar == null) {
        break missingId;
      }

      // Example: if the layout lacks btn_clear, the eight lookups before it succeed. id is then
      // set to R.id.btn_clear, btnClear comes back null, and the break leaves id naming btn_clear
      // for the message.
      id = R.id.btn_clear;
      ImageButton btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_send;
      TextView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.choose;
      TextView choose = ViewBindings.findChildViewById(rootView, id);
      if (choose == null) {
        break missingId;
      }

      id = R.id.elements_filter;
      ImageView elementsFilter = ViewBindings.findChildViewById(rootView, id);
      if (elementsFilter == null) {
        break missingId;
      }

      id = R.id.elements_layout;
      ConstraintLayout elementsLayout = ViewBindings.findChildViewById(rootView, id);
      if (elementsLayout == null) {
        break missingId;
      }

      id = R.id.elements_scroll;
      HorizontalScrollView elementsScroll = ViewBindings.findChildViewById(rootView, id);
      if (elementsScroll == null) {
        break missingId;
      }

      id = R.id.elements_type;
      LinearLayout elementsType = ViewBindings.findChildViewById(rootView, id);
      if (elementsType == null) {
        break missingId;
      }

      id = R.id.hobby_layout;
      Group hobbyLayout = ViewBindings.findChildViewById(rootView, id);
      if (hobbyLayout == null) {
        break missingId;
      }

      id = R.id.img_category;
      ImageView imgCategory = ViewBindings.findChildViewById(rootView, id);
      if (imgCategory == null) {
        break missingId;
      }

      id = R.id.img_default;
      ImageView imgDefault = ViewBindings.findChildViewById(rootView, id);
      if (imgDefault == null) {
        break missingId;
      }

      id = R.id.img_filter;
      ImageView imgFilter = ViewBindings.findChildViewById(rootView, id);
      if (imgFilter == null) {
        break missingId;
      }

      id = R.id.layout_input;
      ShapeConstraintLayout layoutInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutInput == null) {
        break missingId;
      }

      id = R.id.layout_order;
      ConstraintLayout layoutOrder = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrder == null) {
        break missingId;
      }

      id = R.id.layout_search;
      ConstraintLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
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

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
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

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.scan;
      ImageView scan = ViewBindings.findChildViewById(rootView, id);
      if (scan == null) {
        break missingId;
      }

      id = R.id.search_img;
      ImageView searchImg = ViewBindings.findChildViewById(rootView, id);
      if (searchImg == null) {
        break missingId;
      }

      id = R.id.txt_default;
      TextView txtDefault = ViewBindings.findChildViewById(rootView, id);
      if (txtDefault == null) {
        break missingId;
      }

      id = R.id.txt_hot;
      TextView txtHot = ViewBindings.findChildViewById(rootView, id);
      if (txtHot == null) {
        break missingId;
      }

      id = R.id.txt_keyword;
      MaterialEditText txtKeyword = ViewBindings.findChildViewById(rootView, id);
      if (txtKeyword == null) {
        break missingId;
      }

      id = R.id.txt_relate;
      TextView txtRelate = ViewBindings.findChildViewById(rootView, id);
      if (txtRelate == null) {
        break missingId;
      }

      id = R.id.view_background;
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      // Reached only when every lookup found its view. The cast requires the root passed in to be
      // a ConstraintLayout, or it throws ClassCastException.
      return new ActivitySearchBinding((ConstraintLayout) rootView, actionBar, albumAddTime,
          albumCategory, albumDefault, albumHits, albumLayout, back, barrierActionBar, btnClear,
          btnSend, choose, elementsFilter, elementsLayout, elementsScroll, elementsType,
          hobbyLayout, imgCategory, imgDefault, imgFilter, layoutInput, layoutOrder, layoutSearch,
          line1, line2, line3, listKeyword, listTypeGroup, pager, scan, searchImg, txtDefault,
          txtHot, txtKeyword, txtRelate, viewBackground);
    }
    // Turns the int id into its full name in package:type/entry form, e.g. net.tortenix:id/back, so
    // the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull return contract, so no partly
    // filled binding is ever handed out.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
