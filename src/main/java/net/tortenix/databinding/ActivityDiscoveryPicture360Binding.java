/*
 * Gives typed access to the views of the activity_discovery_picture360 layout so callers don't
 * need findViewById or casts. Callers get an instance either by inflating the layout through one
 * of the inflate methods or by passing an already inflated root to bind; both paths end in bind.
 * bind finds ten required child views by ID, and only if all are present does it build the binding
 * through the constructor. The returned object keeps fixed references to the root and its
 * children, and getRoot hands back the root to set as an activity's content view.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

import net.tortenix.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

// View binding used to access views in activity_discovery_picture360.xml.
public final class ActivityDiscoveryPicture360Binding implements ViewBinding {

  // The root layout.
  @NonNull
  public final ConstraintLayout root;

  // The view in activity_discovery_picture360.xml with ID R.id.action_bar
  @NonNull
  public final ConstraintLayout actionBar;

  // The view in activity_discovery_picture360.xml with ID R.id.app_bar_layout
  @NonNull
  public final AppBarLayout appBarLayout;

  // The view in activity_discovery_picture360.xml with ID R.id.background_header
  @NonNull
  public final ImageView backgroundHeader;

  // The view in activity_discovery_picture360.xml with ID R.id.btnBack
  @NonNull
  public final ImageView btnBack;

  // The view in activity_discovery_picture360.xml with ID R.id.collapsing_layout
  @NonNull
  public final CollapsingToolbarLayout collapsingLayout;

  // The view in activity_discovery_picture360.xml with ID R.id.coordinator
  @NonNull
  public final CoordinatorLayout coordinator;

  // The view in activity_discovery_picture360.xml with ID R.id.list_type_group
  @NonNull
  public final MagicIndicator listTypeGroup;

  // The view in activity_discovery_picture360.xml with ID R.id.pager
  @NonNull
  public final ViewPager2 pager;

  // The view in activity_discovery_picture360.xml with ID R.id.picture_list
  @NonNull
  public final ImageView pictureList;

  // The view in activity_discovery_picture360.xml with ID R.id.toolbar
  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores each view exactly as passed and checks none of them for null, so building a binding by
   * hand skips the checks that bind makes; bind is the normal way in.
   */
  public ActivityDiscoveryPicture360Binding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout actionBar, @NonNull AppBarLayout appBarLayout,
      @NonNull ImageView backgroundHeader, @NonNull ImageView btnBack,
      @NonNull CollapsingToolbarLayout collapsingLayout, @NonNull CoordinatorLayout coordinator,
      @NonNull MagicIndicator listTypeGroup, @NonNull ViewPager2 pager,
      @NonNull ImageView pictureList, @NonNull Toolbar toolbar) {
    this.root = root;
    this.actionBar = actionBar;
    this.appBarLayout = appBarLayout;
    this.backgroundHeader = backgroundHeader;
    this.btnBack = btnBack;
    this.collapsingLayout = collapsingLayout;
    this.coordinator = coordinator;
    this.listTypeGroup = listTypeGroup;
    this.pager = pager;
    this.pictureList = pictureList;
    this.toolbar = toolbar;
  }

  /**
   * Returns the ConstraintLayout that bind cast from the inflated root, which is the view to pass
   * to setContentView or to add to a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and no attaching, so the root has no layout parameters from a
   * container; this fits an activity that will call setContentView with getRoot.
   */
  @NonNull
  public static ActivityDiscoveryPicture360Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must not be null, because the root is added
   * to it with addView.
   */
  @NonNull
  public static ActivityDiscoveryPicture360Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always using false lets the inflater build layout parameters suited to
    // parent without attaching anything yet; attaching, if asked for, happens once in the next
    // step.
    View root = inflater.inflate(R.layout.activity_discovery_picture360, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException when a required child is missing and ClassCastException when
   * rootView is not a ConstraintLayout, so it suits only views inflated from this layout.
   */
  @NonNull
  public static ActivityDiscoveryPicture360Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID it was
    // searching for, so the code after the block knows which view was missing.
    missingId: {
      id = R.id.action_bar;
      ConstraintLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.background_header;
      ImageView backgroundHeader = ViewBindings.findChildViewById(rootView, id);
      if (backgroundHeader == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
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

      id = R.id.picture_list;
      ImageView pictureList = ViewBindings.findChildViewById(rootView, id);
      if (pictureList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; lookups run in alphabetical order of ID name,
      // so when both pager and toolbar are absent, the error names pager.
      return new ActivityDiscoveryPicture360Binding((ConstraintLayout) rootView, actionBar,
          appBarLayout, backgroundHeader, btnBack, collapsingLayout, coordinator, listTypeGroup,
          pager, pictureList, toolbar);
    }
    // Turns the numeric ID back into its full resource name, such as the package, type and entry
    // for toolbar, so the error message points to the layout entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
