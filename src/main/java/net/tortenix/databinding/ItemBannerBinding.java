/*
 * Turns the item_banner layout into an object holding its root and three child views. Both inflate
 * overloads end in bind. bind finds banner_count, banner_cover and banner_title by id in that
 * order and throws on the first one that is absent, so a returned instance has every field set.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;

import net.tortenix.R;
import net.tortenix.ui.widget.WrapContentDraweeView;

public final class ItemBannerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeTextView bannerCount;

  @NonNull
  public final WrapContentDraweeView bannerCover;

  @NonNull
  public final ShapeTextView bannerTitle;

  public ItemBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeTextView bannerCount, @NonNull WrapContentDraweeView bannerCover,
      @NonNull ShapeTextView bannerTitle) {
    this.rootView = rootView;
    this.bannerCount = bannerCount;
    this.bannerCover = bannerCover;
    this.bannerTitle = bannerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the view detached. With a null parent the inflater ignores
   * the root's layout_ attributes.
   */
  @NonNull
  public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the call return the layout root rather than the parent, which is the
    // view bind needs.
    View root = inflater.inflate(R.layout.item_banner, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.banner_count;
      ShapeTextView bannerCount = ViewBindings.findChildViewById(rootView, id);
      if (bannerCount == null) {
        break missingId;
      }

      id = R.id.banner_cover;
      WrapContentDraweeView bannerCover = ViewBindings.findChildViewById(rootView, id);
      if (bannerCover == null) {
        break missingId;
      }

      id = R.id.banner_title;
      ShapeTextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemBannerBinding((ConstraintLayout) rootView, bannerCount, bannerCover,
          bannerTitle);
    }
    // id still holds the lookup that failed: if banner_count is found but banner_cover is absent,
    // the message ends in id/banner_cover.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
