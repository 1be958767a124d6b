/*
 * Binds the item_relate_works layout, which has a cover image and three text views under a
 * ConstraintLayout root. inflate builds the view tree and passes its root to bind. bind resolves
 * cover, works_duty, works_name and works_time in that order and constructs the binding only if
 * each one is found. The fields are final and set once in the constructor, so an instance keeps
 * referring to the view tree it was made from.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;

public final class ItemRelateWorksBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MyDraweeView cover;

  @NonNull
  public final TextView worksDuty;

  @NonNull
  public final TextView worksName;

  @NonNull
  public final TextView worksTime;

  public ItemRelateWorksBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyDraweeView cover, @NonNull TextView worksDuty, @NonNull TextView worksName,
      @NonNull TextView worksTime) {
    this.rootView = rootView;
    this.cover = cover;
    this.worksDuty = worksDuty;
    this.worksName = worksName;
    this.worksTime = worksTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRelateWorksBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRelateWorksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added afterwards only when asked; with attachToParent true
    // the parent must be non-null.
    View root = inflater.inflate(R.layout.item_relate_works, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRelateWorksBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.cover;
      MyDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.works_duty;
      TextView worksDuty = ViewBindings.findChildViewById(rootView, id);
      if (worksDuty == null) {
        break missingId;
      }

      id = R.id.works_name;
      TextView worksName = ViewBindings.findChildViewById(rootView, id);
      if (worksName == null) {
        break missingId;
      }

      id = R.id.works_time;
      TextView worksTime = ViewBindings.findChildViewById(rootView, id);
      if (worksTime == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; otherwise this throws
      // ClassCastException after all four lookups have passed.
      return new ItemRelateWorksBinding((ConstraintLayout) rootView, cover, worksDuty, worksName,
          worksTime);
    }
    // Only the first missing view is reported, because each failed lookup breaks out before the
    // later ones run; for example, if works_duty and works_time are both absent, the message names
    // works_duty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
