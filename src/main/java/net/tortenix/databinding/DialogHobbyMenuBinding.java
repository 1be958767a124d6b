/*
 * Wraps the inflated hobby menu dialog layout in a binding whose fields expose eight icon image
 * views, eight label text views and two divider views. inflate creates the tree and passes its
 * root to bind, which resolves each child by id one at a time and stops at the first one missing.
 * Callers then read the public final fields. Nothing is looked up again after construction, so the
 * fields stay tied to that one inflated tree.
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
import androidx.media.R;
import androidx.viewbinding.ViewBinding;

public final class DialogHobbyMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Icons and labels are numbered 1 to 8 in the order bind resolves them, and the constructor
   * takes them in that same order, so any reordering of parameters must be matched in the bind
   * call.
   */
  @NonNull
  public final ImageView hobbyIcon1;

  @NonNull
  public final ImageView hobbyIcon2;

  @NonNull
  public final ImageView hobbyIcon3;

  @NonNull
  public final ImageView hobbyIcon4;

  @NonNull
  public final ImageView hobbyIcon5;

  @NonNull
  public final ImageView hobbyIcon6;

  @NonNull
  public final ImageView hobbyIcon7;

  @NonNull
  public final ImageView hobbyIcon8;

  /**
   * line1 and line2 are plain View fields with no cast, so any view type under those ids is
   * accepted.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView hobbyLabel1;

  @NonNull
  public final TextView hobbyLabel2;

  @NonNull
  public final TextView hobbyLabel3;

  @NonNull
  public final TextView hobbyLabel4;

  @NonNull
  public final TextView hobbyLabel5;

  @NonNull
  public final TextView hobbyLabel6;

  @NonNull
  public final TextView hobbyLabel7;

  @NonNull
  public final TextView hobbyLabel8;

  /**
   * Receives views that bind has already resolved and does no lookups or null checks of its own,
   * relying on the NonNull contract.
   */
  public DialogHobbyMenuBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView hobbyIcon1,
      @NonNull ImageView hobbyIcon2, @NonNull ImageView hobbyIcon3, @NonNull ImageView hobbyIcon4,
      @NonNull ImageView hobbyIcon5, @NonNull ImageView hobbyIcon6, @NonNull ImageView hobbyIcon7,
      @NonNull ImageView hobbyIcon8, @NonNull View line1, @NonNull View line2,
      @NonNull TextView hobbyLabel1, @NonNull TextView hobbyLabel2, @NonNull TextView hobbyLabel3,
      @NonNull TextView hobbyLabel4, @NonNull TextView hobbyLabel5, @NonNull TextView hobbyLabel6,
      @NonNull TextView hobbyLabel7, @NonNull TextView hobbyLabel8, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.hobbyIcon1 = hobbyIcon1;
    this.hobbyIcon2 = hobbyIcon2;
    this.hobbyIcon3 = hobbyIcon3;
    this.hobbyIcon4 = hobbyIcon4;
    this.hobbyIcon5 = hobbyIcon5;
    this.hobbyIcon6 = hobbyIcon6;
    this.hobbyIcon7 = hobbyIcon7;
    this.hobbyIcon8 = hobbyIcon8;
    this.line1 = line1;
    this.line2 = line2;
    this.hobbyLabel1 = hobbyLabel1;
    this.hobbyLabel2 = hobbyLabel2;
    this.hobbyLabel3 = hobbyLabel3;
    this.hobbyLabel4 = hobbyLabel4;
    this.hobbyLabel5 = hobbyLabel5;
    this.hobbyLabel6 = hobbyLabel6;
    this.hobbyLabel7 = hobbyLabel7;
    this.hobbyLabel8 = hobbyLabel8;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHobbyMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the dialog layout's root rather than the parent,
    // which bind requires. addView then attaches it by hand only when requested, and in that case
    // it needs a non-null parent.
    View root = inflater.inflate(2131493015, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHobbyMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step stores the id before its lookup, so a break leaves id equal to the view that was
    // absent. The first gap in this order is the one reported, even if later views are missing
    // too.
    missingId: {
      id = 2131296887;
      // If a view with this id exists but is not an ImageView, the cast throws ClassCastException
      // instead of reporting a missing view.
      ImageView hobbyIcon1 = (ImageView) rootView.findViewById(id);
      if (hobbyIcon1 == null) {
        break missingId;
      }

      id = 2131296910;
      ImageView hobbyIcon2 = (ImageView) rootView.findViewById(id);
      if (hobbyIcon2 == null) {
        break missingId;
      }

      id = 2131296911;
      ImageView hobbyIcon3 = (ImageView) rootView.findViewById(id);
      if (hobbyIcon3 == null) {
        break missingId;
      }

      id = 2131296912;
      ImageView hobbyIcon4 = (ImageView) rootView.findViewById(id);
      if (hobbyIcon4 == null) {
        break missingId;
      }

      id = 2131296913;
      ImageView hobbyIcon5 = (ImageView) rootView.findViewById(id);
      if (hobbyIcon5 == null) {
        break missingId;
      }

      id = 2131296914;
      ImageView hobbyIcon6 = (ImageView) rootView.findViewById(id);
      if (hobbyIcon6 == null) {
        break missingId;
      }

      id = 2131296915;
      ImageView hobbyIcon7 = (ImageView) rootView.findViewById(id);
      if (hobbyIcon7 == null) {
        break missingId;
      }

      id = 2131296940;
      ImageView hobbyIcon8 = (ImageView) rootView.findViewById(id);
      if (hobbyIcon8 == null) {
        break missingId;
      }

      // This id comes from the imported R class while the others are numeric literals, and both
      // kinds go through the same findViewById call.
      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = 2131297103;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = 2131297634;
      TextView hobbyLabel1 = (TextView) rootView.findViewById(id);
      if (hobbyLabel1 == null) {
        break missingId;
      }

      id = 2131297636;
      TextView hobbyLabel2 = (TextView) rootView.findViewById(id);
      if (hobbyLabel2 == null) {
        break missingId;
      }

      id = 2131297643;
      TextView hobbyLabel3 = (TextView) rootView.findViewById(id);
      if (hobbyLabel3 == null) {
        break missingId;
      }

      id = 2131297644;
      TextView hobbyLabel4 = (TextView) rootView.findViewById(id);
      if (hobbyLabel4 == null) {
        break missingId;
      }

      id = 2131297645;
      TextView hobbyLabel5 = (TextView) rootView.findViewById(id);
      if (hobbyLabel5 == null) {
        break missingId;
      }

      id = 2131297646;
      TextView hobbyLabel6 = (TextView) rootView.findViewById(id);
      if (hobbyLabel6 == null) {
        break missingId;
      }

      id = 2131297647;
      TextView hobbyLabel7 = (TextView) rootView.findViewById(id);
      if (hobbyLabel7 == null) {
        break missingId;
      }

      id = 2131297648;
      TextView hobbyLabel8 = (TextView) rootView.findViewById(id);
      if (hobbyLabel8 == null) {
        break missingId;
      }

      // titleText is checked like the others, so a layout without it fails here even after all
      // icons and labels were found.
      id = 2131297657;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only after every child is found, so a wrong root type
      // surfaces last, as a ClassCastException.
      return new DialogHobbyMenuBinding((ConstraintLayout) rootView, hobbyIcon1, hobbyIcon2,
          hobbyIcon3, hobbyIcon4, hobbyIcon5, hobbyIcon6, hobbyIcon7, hobbyIcon8, line1, line2,
          hobbyLabel1, hobbyLabel2, hobbyLabel3, hobbyLabel4, hobbyLabel5, hobbyLabel6, hobbyLabel7,
          hobbyLabel8, titleText);
    }
    // getResourceName turns the failing id into its package:type/entry name for the message. It
    // throws Resources.NotFoundException itself if the resources don't know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
