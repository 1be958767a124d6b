/*
 * Gives typed access to the views of a layout that has an action bar, two side images, a title, a
 * tab indicator and a pager. inflate creates the tree and delegates to bind, which checks each
 * required id in turn and throws on the first one that is missing. The constructor then keeps six
 * views plus the root in final fields.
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
import androidx.viewpager2.widget.ViewPager2;

import com.king.zxing.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityPictureTopListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final View divider;

  @NonNull
  public final MagicIndicator tabIndicator;

  @NonNull
  public final ViewPager2 topPager;

  @NonNull
  public final TextView titleText;

  /**
   * actionBar and titleLayout must be present for bind to succeed, but the constructor keeps no
   * reference to either.
   */
  public ActivityPictureTopListBinding(@NonNull LinearLayout rootView,
      @NonNull PartActionbarBinding actionBar, @NonNull ImageView leftImage,
      @NonNull ImageView rightImage, @NonNull View divider, @NonNull ViewPager2 topPager,
      @NonNull TextView titleText, @NonNull ConstraintLayout titleLayout,
      @NonNull MagicIndicator tabIndicator) {
    this.rootView = rootView;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.divider = divider;
    this.tabIndicator = tabIndicator;
    this.topPager = topPager;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPictureTopListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to parent only when attachToParent is true, in which
    // case parent must be non-null.
    View root = inflater.inflate(2131492956, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPictureTopListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }
      // The action bar is bound right after it is found. The resulting binding is passed to the
      // constructor, which does not store it.
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(actionBar);

      id = 2131296991;
      ImageView leftImage = rootView.findViewById(id);
      if (leftImage == null) {
        break missingId;
      }

      id = 2131296996;
      ImageView rightImage = rootView.findViewById(id);
      if (rightImage == null) {
        break missingId;
      }

      id = androidx.media.R.id.line1;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = 2131297379;
      ViewPager2 topPager = rootView.findViewById(id);
      if (topPager == null) {
        break missingId;
      }

      id = 2131297839;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // This id is looked up as a ConstraintLayout, so a view of another class under it throws
      // ClassCastException.
      id = androidx.media.R.id.title;
      ConstraintLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = 2131297902;
      MagicIndicator tabIndicator = rootView.findViewById(id);
      if (tabIndicator == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all lookups succeed. A root of another
      // class throws ClassCastException instead of the missing-view error.
      return new ActivityPictureTopListBinding((LinearLayout) rootView, binding_actionBar,
          leftImage, rightImage, divider, topPager, titleText, titleLayout, tabIndicator);
    }
    // id still holds the lookup that failed, so the message names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
