/*
 * Gives typed access to the activity_item_introduce layout: a ConstraintLayout root with the
 * action bar, a TextView and a LinearLayout. inflate builds the tree from that layout and passes
 * it to bind, and bind can also be called on an existing tree. bind resolves action_bar,
 * company_introduce and info_box in turn and throws at the first one missing, so the constructor
 * only ever receives views that were found.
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
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;

public final class ActivityItemIntroduceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PartActionbarBinding actionBar;

  @NonNull
  public final TextView companyIntroduce;

  /**
   * A LinearLayout that is exposed as a container, found under the id info_box.
   */
  @NonNull
  public final LinearLayout infoBox;

  /**
   * Stores the views as passed and does no checks. Only bind confirms they exist.
   */
  public ActivityItemIntroduceBinding(@NonNull ConstraintLayout rootView,
      @NonNull PartActionbarBinding actionBar, @NonNull TextView companyIntroduce,
      @NonNull LinearLayout infoBox) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.companyIntroduce = companyIntroduce;
    this.infoBox = infoBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityItemIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the root has no container layout parameters until the
    // caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityItemIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the root joins parent only through the addView below, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_item_introduce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityItemIntroduceBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(actionBar);

      id = R.id.company_introduce;
      TextView companyIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (companyIntroduce == null) {
        break missingId;
      }

      id = R.id.info_box;
      LinearLayout infoBox = ViewBindings.findChildViewById(rootView, id);
      if (infoBox == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ActivityItemIntroduceBinding((ConstraintLayout) rootView, binding_actionBar,
          companyIntroduce, infoBox);
    }
    // Example: if company_introduce is absent, id holds R.id.company_introduce here, and info_box
    // is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
