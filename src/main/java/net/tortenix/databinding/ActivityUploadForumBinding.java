/*
 * Binds the activity_upload_forum layout to typed fields. These are the title and content editors,
 * an image button, a picture list, type and related-title labels, a horizontal zone strip with its
 * inner LinearLayout, several divider views, a constraint Barrier and an included action bar. The
 * root is a SoftInputConstraintLayout, so getRoot returns that type and bind casts the root to it.
 * Both inflate overloads end in bind, which resolves sixteen children one at a time and wraps the
 * action bar view in a PartActionbarBinding. bind then either builds the binding or throws a
 * NullPointerException naming the first missing id.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.SoftInputConstraintLayout;

public final class ActivityUploadForumBinding implements ViewBinding {
  @NonNull
  public final SoftInputConstraintLayout rootView;

  @NonNull
  public final PartActionbarBinding actionBar;

  /**
   * A Barrier is a ConstraintLayout helper view; bind looks it up like any other child, so the
   * layout must give it the barrier id.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final EditText content;

  @NonNull
  public final ImageView imgAdd;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View lineZoneBottom;

  @NonNull
  public final View lineZoneTop;

  @NonNull
  public final RecyclerView pics;

  @NonNull
  public final TextView plateType;

  @NonNull
  public final TextView relateTitle;

  @NonNull
  public final EditText title;

  @NonNull
  public final TextView titleZone;

  @NonNull
  public final HorizontalScrollView zone;

  @NonNull
  public final LinearLayout zoneView;

  /**
   * Assigns every field straight from its argument; nothing here verifies that the views belong to
   * this layout or are non-null.
   */
  public ActivityUploadForumBinding(@NonNull SoftInputConstraintLayout rootView,
      @NonNull PartActionbarBinding actionBar, @NonNull Barrier barrier,
      @NonNull EditText content, @NonNull ImageView imgAdd, @NonNull View line1,
      @NonNull View line2, @NonNull View line3, @NonNull View lineZoneBottom,
      @NonNull View lineZoneTop, @NonNull RecyclerView pics, @NonNull TextView plateType,
      @NonNull TextView relateTitle, @NonNull EditText title, @NonNull TextView titleZone,
      @NonNull HorizontalScrollView zone, @NonNull LinearLayout zoneView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.barrier = barrier;
    this.content = content;
    this.imgAdd = imgAdd;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.lineZoneBottom = lineZoneBottom;
    this.lineZoneTop = lineZoneTop;
    this.pics = pics;
    this.plateType = plateType;
    this.relateTitle = relateTitle;
    this.title = title;
    this.titleZone = titleZone;
    this.zone = zone;
    this.zoneView = zoneView;
  }

  @Override
  @NonNull
  public SoftInputConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUploadForumBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent with no attaching; the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadForumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; it is added to the parent below, and
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_upload_forum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUploadForumBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before looking it up, so a break leaves the failing id behind; e.g. if the
    // fifteen lookups through zone succeed and zone_view fails, id is R.id.zone_view when the
    // block exits.
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The included action bar is bound here, before barrier and the remaining fifteen children
      // are looked up.
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(actionBar);

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.content;
      // Each typed lookup inserts a cast, so an id that exists with a different view type throws
      // ClassCastException here rather than reaching the missing-id path.
      EditText content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.img_add;
      ImageView imgAdd = ViewBindings.findChildViewById(rootView, id);
      if (imgAdd == null) {
        break missingId;
      }

      id = R.id.line1;
      // The divider views are kept as plain View, so a view of any type with these ids passes the
      // lookup.
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line_zone_bottom;
      View lineZoneBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineZoneBottom == null) {
        break missingId;
      }

      id = R.id.line_zone_top;
      View lineZoneTop = ViewBindings.findChildViewById(rootView, id);
      if (lineZoneTop == null) {
        break missingId;
      }

      id = R.id.pics;
      RecyclerView pics = ViewBindings.findChildViewById(rootView, id);
      if (pics == null) {
        break missingId;
      }

      id = R.id.plate_type;
      TextView plateType = ViewBindings.findChildViewById(rootView, id);
      if (plateType == null) {
        break missingId;
      }

      id = R.id.relate_title;
      TextView relateTitle = ViewBindings.findChildViewById(rootView, id);
      if (relateTitle == null) {
        break missingId;
      }

      id = R.id.title;
      EditText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_zone;
      TextView titleZone = ViewBindings.findChildViewById(rootView, id);
      if (titleZone == null) {
        break missingId;
      }

      id = R.id.zone;
      HorizontalScrollView zone = ViewBindings.findChildViewById(rootView, id);
      if (zone == null) {
        break missingId;
      }

      id = R.id.zone_view;
      // zone_view is searched from the root like every other id, not from inside zone.
      LinearLayout zoneView = ViewBindings.findChildViewById(rootView, id);
      if (zoneView == null) {
        break missingId;
      }

      // The root must be a SoftInputConstraintLayout for this cast to succeed; any other root type
      // throws ClassCastException.
      return new ActivityUploadForumBinding((SoftInputConstraintLayout) rootView, binding_actionBar,
          barrier, content, imgAdd, line1, line2, line3, lineZoneBottom, lineZoneTop, pics,
          plateType, relateTitle, title, titleZone, zone, zoneView);
    }
    // Reached only after a break, so id is always one of the sixteen ids checked above, and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
