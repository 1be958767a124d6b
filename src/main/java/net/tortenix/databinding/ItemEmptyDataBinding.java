/*
 * Gives typed access to the item_empty_data layout: a ConstraintLayout root with a retry TextView,
 * a tips TextView and an ImageView. The inflate overloads inflate the layout and hand the root to
 * bind, which looks up btn_retry, empty_tips and image in that order and throws on the first one
 * missing.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;

public final class ItemEmptyDataBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A TextView, not a Button, bound to R.id.btn_retry; click listeners still work since
   * setOnClickListener is defined on View.
   */
  @NonNull
  public final TextView retryButton;

  /**
   * Bound to R.id.empty_tips.
   */
  @NonNull
  public final TextView emptyTips;

  @NonNull
  public final ImageView image;

  public ItemEmptyDataBinding(@NonNull ConstraintLayout rootView, @NonNull TextView retryButton,
      @NonNull TextView emptyTips, @NonNull ImageView image) {
    this.rootView = rootView;
    this.retryButton = retryButton;
    this.emptyTips = emptyTips;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmptyDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmptyDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_empty_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmptyDataBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below.
    int id;
    missingId: {
      // btn_retry is checked first, so a layout missing all three children reports btn_retry.
      id = R.id.btn_retry;
      TextView retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.empty_tips;
      TextView emptyTips = ViewBindings.findChildViewById(rootView, id);
      if (emptyTips == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind was handed a view other than the
      // ConstraintLayout root.
      return new ItemEmptyDataBinding((ConstraintLayout) rootView, retryButton, emptyTips, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
