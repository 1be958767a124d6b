/*
 * Gives typed access to a layout with a header container, a list, a bottom container and four text
 * views. bind looks each required id up under the root and throws with the resource name of the
 * first one absent. Otherwise it builds the binding, and inflate is just bind applied to a freshly
 * inflated tree.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.king.zxing.R;

/**
 * Every view bind looks up is kept in a field here, unlike the sibling bindings that discard some
 * of theirs.
 */
public final class ActivityPictureUploadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionBarLayout;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final RecyclerView pictureList;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  public ActivityPictureUploadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionBarLayout, @NonNull TextView label1, @NonNull TextView label2,
      @NonNull RecyclerView pictureList, @NonNull TextView label3, @NonNull TextView label4,
      @NonNull ConstraintLayout bottomLayout) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.bottomLayout = bottomLayout;
    this.pictureList = pictureList;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPictureUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. A true attachToParent adds the root afterwards and needs
    // a non-null parent.
    View root = inflater.inflate(2131492957, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPictureUploadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.action_bar;
      // Here the action_bar id is expected to be a ConstraintLayout and is stored as a plain view,
      // not wrapped in PartActionbarBinding as other screens do.
      ConstraintLayout actionBarLayout = rootView.findViewById(id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = 2131296365;
      TextView label1 = rootView.findViewById(id);
      if (label1 == null) {
        break missingId;
      }

      id = 2131296508;
      TextView label2 = rootView.findViewById(id);
      if (label2 == null) {
        break missingId;
      }

      // This id comes from the app's own R class, while the others here are numeric or come from a
      // library R class.
      id = net.tortenix.R.id.recycler_view;
      RecyclerView pictureList = rootView.findViewById(id);
      if (pictureList == null) {
        break missingId;
      }

      id = 2131297641;
      TextView label3 = rootView.findViewById(id);
      if (label3 == null) {
        break missingId;
      }

      id = 2131298141;
      TextView label4 = rootView.findViewById(id);
      if (label4 == null) {
        break missingId;
      }

      id = 2131298142;
      ConstraintLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all seven lookups pass, so a root of the
      // wrong class fails with ClassCastException.
      return new ActivityPictureUploadBinding((ConstraintLayout) rootView, actionBarLayout, label1,
          label2, pictureList, label3, label4, bottomLayout);
    }
    // Reached only through a break, with id set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
