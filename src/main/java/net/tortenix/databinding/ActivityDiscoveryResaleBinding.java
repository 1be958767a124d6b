/*
 * Gives typed access to the views of the activity_discovery_resale layout, whose root is a
 * LinearLayout. The inflate methods inflate the layout and pass its root to bind; bind can also
 * wrap a root that was inflated elsewhere. bind looks up nineteen required children by ID and
 * fails on the first one missing. The action_bar child is an included layout, so it is wrapped in
 * its own PartActionbarBinding and stored in that form, not as a plain View. All fields are final
 * and are set once by the constructor, which bind calls only after every lookup has succeeded.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.rengwuxian.materialedittext.MaterialEditText;

import net.tortenix.R;

// View binding used to access views in activity_discovery_resale.xml.
public final class ActivityDiscoveryResaleBinding implements ViewBinding {

  // The root layout.
  @NonNull
  public final LinearLayout root;

  // The view in activity_discovery_resale.xml with ID R.id.action_bar
  @NonNull
  public final PartActionbarBinding actionBar;

  // The view in activity_discovery_resale.xml with ID R.id.collapsing_layout
  @NonNull
  public final CollapsingToolbarLayout collapsingLayout;

  // The view in activity_discovery_resale.xml with ID R.id.img_category
  @NonNull
  public final ImageView imgCategory;

  // The view in activity_discovery_resale.xml with ID R.id.img_purity
  @NonNull
  public final ImageView imgPurity;

  // The view in activity_discovery_resale.xml with ID R.id.img_region
  @NonNull
  public final ImageView imgRegion;

  // The view in activity_discovery_resale.xml with ID R.id.img_type
  @NonNull
  public final ImageView imgType;

  // The view in activity_discovery_resale.xml with ID R.id.keyword_clear
  @NonNull
  public final ImageView keywordClear;

  // The view in activity_discovery_resale.xml with ID R.id.line1
  @NonNull
  public final View line1;

  // The view in activity_discovery_resale.xml with ID R.id.resale_add
  @NonNull
  public final ImageView resaleAdd;

  // The view in activity_discovery_resale.xml with ID R.id.resale_list_pager
  @NonNull
  public final ViewPager2 resaleListPager;

  // The view in activity_discovery_resale.xml with ID R.id.search_keyword
  @NonNull
  public final MaterialEditText searchKeyword;

  // The view in activity_discovery_resale.xml with ID R.id.search_layout
  @NonNull
  public final LinearLayout searchLayout;

  // The view in activity_discovery_resale.xml with ID R.id.search_second_sell
  @NonNull
  public final TextView searchSecondSell;

  // The view in activity_discovery_resale.xml with ID R.id.title_layout
  @NonNull
  public final ConstraintLayout titleLayout;

  // The view in activity_discovery_resale.xml with ID R.id.txt_category
  @NonNull
  public final TextView txtCategory;

  // The view in activity_discovery_resale.xml with ID R.id.txt_purity
  @NonNull
  public final TextView txtPurity;

  // The view in activity_discovery_resale.xml with ID R.id.txt_region
  @NonNull
  public final TextView txtRegion;

  // The view in activity_discovery_resale.xml with ID R.id.txt_type
  @NonNull
  public final TextView txtType;

  // The view in activity_discovery_resale.xml with ID R.id.view_background
  @NonNull
  public final View viewBackground;

  public ActivityDiscoveryResaleBinding(@NonNull LinearLayout root,
      @NonNull PartActionbarBinding actionBar, @NonNull CollapsingToolbarLayout collapsingLayout,
      @NonNull ImageView imgCategory, @NonNull ImageView imgPurity, @NonNull ImageView imgRegion,
      @NonNull ImageView imgType, @NonNull ImageView keywordClear, @NonNull View line1,
      @NonNull ImageView resaleAdd, @NonNull ViewPager2 resaleListPager,
      @NonNull MaterialEditText searchKeyword, @NonNull LinearLayout searchLayout,
      @NonNull TextView searchSecondSell, @NonNull ConstraintLayout titleLayout,
      @NonNull TextView txtCategory, @NonNull TextView txtPurity, @NonNull TextView txtRegion,
      @NonNull TextView txtType, @NonNull View viewBackground) {
    // Beyond this constructor, no field is ever reassigned; a new layout inflation needs a new
    // binding, since the old one still refers to the old views.
    this.root = root;
    // The field holds the nested binding, so views inside the included action bar are reached
    // through actionBar's own fields, one level further down.
    this.actionBar = actionBar;
    this.collapsingLayout = collapsingLayout;
    this.imgCategory = imgCategory;
    this.imgPurity = imgPurity;
    this.imgRegion = imgRegion;
    this.imgType = imgType;
    this.keywordClear = keywordClear;
    this.line1 = line1;
    this.resaleAdd = resaleAdd;
    this.resaleListPager = resaleListPager;
    this.searchKeyword = searchKeyword;
    this.searchLayout = searchLayout;
    this.searchSecondSell = searchSecondSell;
    this.titleLayout = titleLayout;
    this.txtCategory = txtCategory;
    this.txtPurity = txtPurity;
    this.txtRegion = txtRegion;
    this.txtType = txtType;
    this.viewBackground = viewBackground;
  }

  /**
   * Returns the LinearLayout root, which callers use as the content view or container of
   * everything bound here.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and never attaches, so the root gets no layout parameters from a
   * container until a caller places it.
   */
  @NonNull
  public static ActivityDiscoveryResaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must not be null when attachToParent is true, since the root is then
   * added to it with addView.
   */
  @NonNull
  public static ActivityDiscoveryResaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so the inflater returns the layout's own root and
    // not the parent; that matters because bind casts this value to LinearLayout.
    View root = inflater.inflate(R.layout.activity_discovery_resale, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, adds the root to parent exactly once, and only when the
      // caller asked for it.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with NullPointerException naming the first missing required view, or with
   * ClassCastException when rootView is not a LinearLayout.
   */
  @NonNull
  public static ActivityDiscoveryResaleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break from inside this labeled block skips the constructor call and jumps to the error
    // path, with id left set to the ID that failed.
    missingId: {
      id = R.id.action_bar;
      // Searched as a plain View and not a typed one, because what the binding needs is the root
      // of the included layout, which goes to PartActionbarBinding.bind.
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so a fault inside the included layout shows up before
      // any missing view further down the list; the nested binding is then passed to the
      // constructor in place of the raw view.
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(actionBar);

      id = R.id.collapsing_layout;
      CollapsingToolbarLayout collapsingLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingLayout == null) {
        break missingId;
      }

      id = R.id.img_category;
      ImageView imgCategory = ViewBindings.findChildViewById(rootView, id);
      if (imgCategory == null) {
        break missingId;
      }

      id = R.id.img_purity;
      ImageView imgPurity = ViewBindings.findChildViewById(rootView, id);
      if (imgPurity == null) {
        break missingId;
      }

      id = R.id.img_region;
      ImageView imgRegion = ViewBindings.findChildViewById(rootView, id);
      if (imgRegion == null) {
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

      id = R.id.line1;
      // Typed only as View, so any kind of widget under this ID is accepted; the same goes for
      // view_background below.
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.resale_add;
      ImageView resaleAdd = ViewBindings.findChildViewById(rootView, id);
      if (resaleAdd == null) {
        break missingId;
      }

      id = R.id.resale_list_pager;
      ViewPager2 resaleListPager = ViewBindings.findChildViewById(rootView, id);
      if (resaleListPager == null) {
        break missingId;
      }

      id = R.id.search_keyword;
      // The search field is a MaterialEditText from a third-party library; a different widget type
      // under this ID would make the assignment fail at runtime, not the null check.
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

      id = R.id.title_layout;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.txt_category;
      TextView txtCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtCategory == null) {
        break missingId;
      }

      id = R.id.txt_purity;
      TextView txtPurity = ViewBindings.findChildViewById(rootView, id);
      if (txtPurity == null) {
        break missingId;
      }

      id = R.id.txt_region;
      TextView txtRegion = ViewBindings.findChildViewById(rootView, id);
      if (txtRegion == null) {
        break missingId;
      }

      id = R.id.txt_type;
      TextView txtType = ViewBindings.findChildViewById(rootView, id);
      if (txtType == null) {
        break missingId;
      }

      id = R.id.view_background;
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeed; they run in alphabetical order of ID name,
      // so if both txt_type and view_background are absent, the message names txt_type.
      return new ActivityDiscoveryResaleBinding((LinearLayout) rootView, binding_actionBar,
          collapsingLayout, imgCategory, imgPurity, imgRegion, imgType, keywordClear, line1,
          resaleAdd, resaleListPager, searchKeyword, searchLayout, searchSecondSell, titleLayout,
          txtCategory, txtPurity, txtRegion, txtType, viewBackground);
    }
    // Builds a readable resource name from the numeric ID that made the lookup fail, so the thrown
    // message points to the exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
