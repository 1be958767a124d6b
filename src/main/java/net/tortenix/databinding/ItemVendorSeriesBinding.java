/*
 * Binds the item_vendor_series layout, a ConstraintLayout with a Barrier, a drawee cover, a title
 * text view and a ShapeTextView, to typed fields. The inflate overloads build the view and pass it
 * to bind. bind validates each child in order and throws, naming the first missing id, before any
 * binding is constructed.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;

import net.tortenix.R;
import net.tortenix.ui.widget.WrapContentDraweeView;

public final class ItemVendorSeriesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Barrier is a helper view, but it carries its own id and is required by the
   * same lookup as the visible children. Removing it from the layout makes bind throw.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final WrapContentDraweeView cover;

  @NonNull
  public final TextView title;

  @NonNull
  public final ShapeTextView titleCover;

  public ItemVendorSeriesBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull WrapContentDraweeView cover, @NonNull TextView title,
      @NonNull ShapeTextView titleCover) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.cover = cover;
    this.title = title;
    this.titleCover = titleCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVendorSeriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVendorSeriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the inflated root is returned and attached by
    // hand when requested. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_vendor_series, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVendorSeriesBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // id is assigned before each lookup, so after a break it holds the first absent child. For
    // example, a missing title_cover with the other three present yields an error naming
    // title_cover.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.cover;
      WrapContentDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_cover;
      ShapeTextView titleCover = ViewBindings.findChildViewById(rootView, id);
      if (titleCover == null) {
        break missingId;
      }

      // The root is cast, not searched, because lookups cover descendants only. A root of another
      // type throws ClassCastException.
      return new ItemVendorSeriesBinding((ConstraintLayout) rootView, barrier, cover, title,
          titleCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
