/*
 * Binds the vendor introduction screen's inflated layout to typed fields, so callers reach its
 * detail text view and list container without repeated lookups. inflate builds the view tree and
 * hands its root to bind. bind looks up each required child by id in a fixed order, then either
 * returns a filled instance or throws with the first absent id. The root must be a
 * ConstraintLayout, because bind casts it without a check.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.yalantis.ucrop.R;

public final class ActivityVendorIntroduceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final LinearLayout listContainer;

  public ActivityVendorIntroduceBinding(@NonNull ConstraintLayout rootView,
      @NonNull PartActionbarBinding actionBar, @NonNull TextView detailText,
      @NonNull LinearLayout listContainer) {
    this.rootView = rootView;
    this.detailText = detailText;
    this.listContainer = listContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVendorIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root, which bind
    // needs, while the parent still supplies layout parameters. When attachToParent is true the
    // parent must be non-null, or addView throws.
    View root = inflater.inflate(2131492974, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVendorIntroduceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBarView = rootView.findViewById(id);
      if (actionBarView == null) {
        break missingId;
      }
      PartActionbarBinding actionBar = PartActionbarBinding.bind(actionBarView);

      id = 2131296605;
      TextView detailText = (TextView) rootView.findViewById(id);
      if (detailText == null) {
        break missingId;
      }

      id = 2131296955;
      LinearLayout listContainer = (LinearLayout) rootView.findViewById(id);
      if (listContainer == null) {
        break missingId;
      }

      return new ActivityVendorIntroduceBinding((ConstraintLayout) rootView, actionBar, detailText,
          listContainer);
    }
    // Reached only through a break, so id still holds the lookup that failed and the message names
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
