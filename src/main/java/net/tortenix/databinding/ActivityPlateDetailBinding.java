/*
 * Binds R.layout.activity_plate_detail to typed references: a back ImageView, a plate_care
 * ConstraintLayout, another ImageView, several TextViews, a RecyclerView and a LinearLayout under
 * a ConstraintLayout root. inflate creates the view tree and hands its root to bind. bind looks up
 * ten ids in field order, then either returns a complete instance or throws NullPointerException
 * naming the first id it could not find. Instances only hold these references, and getRoot returns
 * the root bind received.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;

public final class ActivityPlateDetailBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout. getRoot returns it, and it is never found
   * by id.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView imagePlateCare;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ConstraintLayout plateCare;

  @NonNull
  public final TextView plateCareCount;

  @NonNull
  public final TextView plateForumCount;

  @NonNull
  public final TextView plateIntroduce;

  @NonNull
  public final TextView plateTitle;

  @NonNull
  public final LinearLayout statusBar;

  @NonNull
  public final TextView txtPlateCare;

  /**
   * Assigns each reference without checking it. Only bind guarantees that none is null, because it
   * calls this constructor after every lookup has succeeded.
   */
  public ActivityPlateDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull ImageView imagePlateCare,
      @NonNull RecyclerView list, @NonNull ConstraintLayout plateCare,
      @NonNull TextView plateCareCount, @NonNull TextView plateForumCount,
      @NonNull TextView plateIntroduce, @NonNull TextView plateTitle,
      @NonNull LinearLayout statusBar, @NonNull TextView txtPlateCare) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.imagePlateCare = imagePlateCare;
    this.list = list;
    this.plateCare = plateCare;
    this.plateCareCount = plateCareCount;
    this.plateForumCount = plateForumCount;
    this.plateIntroduce = plateIntroduce;
    this.plateTitle = plateTitle;
    this.statusBar = statusBar;
    this.txtPlateCare = txtPlateCare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlateDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved against any container, and
    // the tree is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlateDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach the view. Passing parent only lets the root get
    // LayoutParams of the parent's type.
    View root = inflater.inflate(R.layout.activity_plate_detail, parent, false);
    if (attachToParent) {
      // Attaching is manual, so attachToParent set to true requires a non-null parent, or this
      // call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlateDetailBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id is set to the id about to be tried, so a break leaves the missing one
    // in id. Each search runs from rootView through all of its descendants, child by child. If two
    // descendants share an id, the first match in that order is bound. For example, with
    // status_bar and txt_plate_care both absent, the block stops at status_bar and reports it.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.image_plate_care;
      ImageView imagePlateCare = ViewBindings.findChildViewById(rootView, id);
      if (imagePlateCare == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // plate_care, image_plate_care and txt_plate_care are each searched from rootView, so they
      // are found wherever they sit below the root, not only inside one another.
      id = R.id.plate_care;
      ConstraintLayout plateCare = ViewBindings.findChildViewById(rootView, id);
      if (plateCare == null) {
        break missingId;
      }

      id = R.id.plate_care_count;
      TextView plateCareCount = ViewBindings.findChildViewById(rootView, id);
      if (plateCareCount == null) {
        break missingId;
      }

      id = R.id.plate_forum_count;
      TextView plateForumCount = ViewBindings.findChildViewById(rootView, id);
      if (plateForumCount == null) {
        break missingId;
      }

      id = R.id.plate_introduce;
      TextView plateIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (plateIntroduce == null) {
        break missingId;
      }

      id = R.id.plate_title;
      TextView plateTitle = ViewBindings.findChildViewById(rootView, id);
      if (plateTitle == null) {
        break missingId;
      }

      id = R.id.status_bar;
      LinearLayout statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.txt_plate_care;
      TextView txtPlateCare = ViewBindings.findChildViewById(rootView, id);
      if (txtPlateCare == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null. The cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ActivityPlateDetailBinding((ConstraintLayout) rootView, btnBack, imagePlateCare,
          list, plateCare, plateCareCount, plateForumCount, plateIntroduce, plateTitle, statusBar,
          txtPlateCare);
    }
    // getResourceName turns the int id into package:type/entry form, for example
    // net.tortenix:id/status_bar, so the message names the layout id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
