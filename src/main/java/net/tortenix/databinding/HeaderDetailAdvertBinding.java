/*
 * Binds the header_detail_advert layout to its ConstraintLayout root and four child views: an
 * inner ConstraintLayout, a WrapContentDraweeView, a CardView and a ShapeTextView. Both inflate
 * overloads end in bind. bind finds each child by id in order and throws on the first one it
 * cannot find, naming it.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;

import net.tortenix.R;
import net.tortenix.ui.widget.WrapContentDraweeView;

public final class HeaderDetailAdvertBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout advertLayout;

  @NonNull
  public final WrapContentDraweeView cover;

  /**
   * A CardView is held here, separate from the advertLayout ConstraintLayout under its own id.
   */
  @NonNull
  public final CardView outAdvertLayout;

  @NonNull
  public final ShapeTextView tips;

  public HeaderDetailAdvertBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout advertLayout, @NonNull WrapContentDraweeView cover,
      @NonNull CardView outAdvertLayout, @NonNull ShapeTextView tips) {
    this.rootView = rootView;
    this.advertLayout = advertLayout;
    this.cover = cover;
    this.outAdvertLayout = outAdvertLayout;
    this.tips = tips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderDetailAdvertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderDetailAdvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached makes this return the layout's root itself, which is the view bind must
    // receive.
    View root = inflater.inflate(R.layout.header_detail_advert, parent, false);
    if (attachToParent) {
      // This runs only when attachToParent is true, and it throws NullPointerException if parent
      // is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderDetailAdvertBinding bind(@NonNull View rootView) {
    // Always holds the id of the most recent lookup, so on failure it identifies the missing view.
    int id;
    missingId: {
      id = R.id.advert_layout;
      ConstraintLayout advertLayout = ViewBindings.findChildViewById(rootView, id);
      if (advertLayout == null) {
        break missingId;
      }

      id = R.id.cover;
      WrapContentDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.out_advert_layout;
      CardView outAdvertLayout = ViewBindings.findChildViewById(rootView, id);
      if (outAdvertLayout == null) {
        break missingId;
      }

      id = R.id.tips;
      ShapeTextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      // Reached only when all four lookups return non-null; the cast requires the layout root to
      // be a ConstraintLayout.
      return new HeaderDetailAdvertBinding((ConstraintLayout) rootView, advertLayout, cover,
          outAdvertLayout, tips);
    }
    // For example, if tips is absent the message ends with a resource name for id/tips. Because
    // the order is fixed, an absent cover is reported before an absent tips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
