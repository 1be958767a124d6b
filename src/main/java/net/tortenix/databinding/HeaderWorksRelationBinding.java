/*
 * Inflates or wraps the header_works_relation layout and exposes its ConstraintLayout root plus
 * eight required children. These include a horizontal scroll container and a row layout, text
 * labels, an arrow image and a checkbox. Inflation is always unattached, with an optional addView
 * to parent before bind. bind resolves the children one by one in a fixed order and stops at the
 * first that is missing, throwing a NullPointerException with that id's resource name. It
 * constructs the binding only after all eight are found.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;

public final class HeaderWorksRelationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final HorizontalScrollView groupScroll;

  @NonNull
  public final LinearLayout groups;

  @NonNull
  public final View line;

  @NonNull
  public final TextView more;

  @NonNull
  public final ImageView moreArrow;

  @NonNull
  public final CheckBox showSpoiler;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleRow;

  public HeaderWorksRelationBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalScrollView groupScroll, @NonNull LinearLayout groups, @NonNull View line,
      @NonNull TextView more, @NonNull ImageView moreArrow, @NonNull CheckBox showSpoiler,
      @NonNull TextView title, @NonNull LinearLayout titleRow) {
    this.rootView = rootView;
    this.groupScroll = groupScroll;
    this.groups = groups;
    this.line = line;
    this.more = more;
    this.moreArrow = moreArrow;
    this.showSpoiler = showSpoiler;
    this.title = title;
    this.titleRow = titleRow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderWorksRelationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderWorksRelationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params here. The root is attached by addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.header_works_relation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderWorksRelationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order, and the first null ends the search. If several views are
      // absent, only the earliest in this sequence is reported.
      id = R.id.group_scroll;
      HorizontalScrollView groupScroll = ViewBindings.findChildViewById(rootView, id);
      if (groupScroll == null) {
        break missingId;
      }

      // groups and groupScroll are each found from the root independently; their nesting is not
      // checked here.
      id = R.id.groups;
      LinearLayout groups = ViewBindings.findChildViewById(rootView, id);
      if (groups == null) {
        break missingId;
      }

      id = R.id.line;
      // line is typed as plain View, so any view with this id matches.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.more_arrow;
      ImageView moreArrow = ViewBindings.findChildViewById(rootView, id);
      if (moreArrow == null) {
        break missingId;
      }

      id = R.id.show_spoiler;
      // The generic lookup result is cast to CheckBox on assignment, so a view with this id of
      // another type throws ClassCastException.
      CheckBox showSpoiler = ViewBindings.findChildViewById(rootView, id);
      if (showSpoiler == null) {
        break missingId;
      }

      // Example: every view through show_spoiler is found but title is absent. id then equals
      // R.id.title at the break, and the message names title instead of title_row.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_row;
      LinearLayout titleRow = ViewBindings.findChildViewById(rootView, id);
      if (titleRow == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout.
      return new HeaderWorksRelationBinding((ConstraintLayout) rootView, groupScroll, groups, line,
          more, moreArrow, showSpoiler, title, titleRow);
    }
    // getResourceName yields the package:type/entry form, so the message carries the full id name
    // and not the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
