/*
 * Binds the library-hobby activity layout: inflate builds the view tree, bind looks up seven
 * required descendants by ID, and the constructor stores them with the ConstraintLayout root. Here
 * the action bar is a plain LinearLayout field, not a nested binding, so its inner buttons are
 * looked up from the same root as every other view. Bind throws on the first required ID the
 * layout lacks, so each view here must exist in the layout.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.hjq.shape.layout.ShapeLinearLayout;

import net.tortenix.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityLibraryHobbyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Held as a plain LinearLayout; the back and scan buttons inside it are separate fields found
   * from the root.
   */
  @NonNull
  public final LinearLayout actionBar;

  @NonNull
  public final ImageView btnBack;

  /**
   * An indicator from the magicindicator library, held next to the ViewPager2 so the two can be
   * linked by the caller.
   */
  @NonNull
  public final MagicIndicator listTypeGroup;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ImageView scan;

  @NonNull
  public final ShapeLinearLayout searchKeyword;

  @NonNull
  public final LinearLayout searchLayout;

  public ActivityLibraryHobbyBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionBar, @NonNull ImageView btnBack,
      @NonNull MagicIndicator listTypeGroup, @NonNull ViewPager2 pager, @NonNull ImageView scan,
      @NonNull ShapeLinearLayout searchKeyword, @NonNull LinearLayout searchLayout) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnBack = btnBack;
    this.listTypeGroup = listTypeGroup;
    this.pager = pager;
    this.scan = scan;
    this.searchKeyword = searchKeyword;
    this.searchLayout = searchLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLibraryHobbyBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the root without a parent, so no parent LayoutParams are applied and the view is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLibraryHobbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attachToParent adds the root afterwards, and
    // needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.activity_library_hobby, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLibraryHobbyBinding bind(@NonNull View rootView) {
    // Each required view is looked up in order; the first missing one is reported below.
    int id;
    // A null result breaks out of this block with id naming the absent view, so the error names
    // the first missing view in this order, not all of them.
    missingId: {
      id = R.id.action_bar;
      LinearLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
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

      id = R.id.search_keyword;
      ShapeLinearLayout searchKeyword = ViewBindings.findChildViewById(rootView, id);
      if (searchKeyword == null) {
        break missingId;
      }

      id = R.id.search_layout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityLibraryHobbyBinding((ConstraintLayout) rootView, actionBar, btnBack,
          listTypeGroup, pager, scan, searchKeyword, searchLayout);
    }
    // Only a break reaches here; the numeric ID is turned into its resource name so the exception
    // names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
