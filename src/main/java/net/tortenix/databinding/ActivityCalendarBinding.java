/*
 * Holds typed references to the calendar screen's views, so callers can reach them without
 * searching the tree themselves. Callers use inflate, which builds the layout and hands it to
 * bind, or call bind on a tree they already have. bind looks up eight child views by ID in a fixed
 * order and either returns a fully filled binding or throws, naming the first ID it could not
 * find. The fields are final and set only by the private constructor, so a binding never changes
 * once made.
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
import androidx.viewpager2.widget.ViewPager2;
import net.lucode.hackware.magicindicator.MagicIndicator;

import net.tortenix.R;

public final class ActivityCalendarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionBar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView dateYear;

  @NonNull
  public final ImageView imgFilter;

  @NonNull
  public final ImageView imgLast;

  @NonNull
  public final ImageView imgNext;

  @NonNull
  public final MagicIndicator listTypeGroup;

  @NonNull
  public final ViewPager2 pager;

  /**
   * Called only from bind, and only after every lookup returned a non-null view, which is what
   * backs the NonNull mark on each field.
   */
  private ActivityCalendarBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout actionBar, @NonNull ImageView btnBack, @NonNull TextView dateYear, @NonNull ImageView imgFilter, @NonNull ImageView imgLast, @NonNull ImageView imgNext, @NonNull MagicIndicator listTypeGroup, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnBack = btnBack;
    this.dateYear = dateYear;
    this.imgFilter = imgFilter;
    this.imgLast = imgLast;
    this.imgNext = imgNext;
    this.listTypeGroup = listTypeGroup;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is returned
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent without attaching lets it build the root's layout params from
    // that parent, and attaching is done separately below. With attachToParent true, parent must
    // be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalendarBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before its lookup, so breaking out of this labeled block leaves id
    // holding the ID that was absent; only the first missing view in this order is reported.
    missingId: {
      id = R.id.action_bar;
      ConstraintLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.date_year;
      TextView dateYear = ViewBindings.findChildViewById(rootView, id);
      if (dateYear == null) {
        break missingId;
      }

      id = R.id.img_filter;
      ImageView imgFilter = ViewBindings.findChildViewById(rootView, id);
      if (imgFilter == null) {
        break missingId;
      }

      id = R.id.img_last;
      ImageView imgLast = ViewBindings.findChildViewById(rootView, id);
      if (imgLast == null) {
        break missingId;
      }

      id = R.id.img_next;
      ImageView imgNext = ViewBindings.findChildViewById(rootView, id);
      if (imgNext == null) {
        break missingId;
      }

      id = R.id.list_type_group;
      MagicIndicator listTypeGroup = ViewBindings.findChildViewById(rootView, id);
      if (listTypeGroup == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root class fails
      // here with ClassCastException.
      return new ActivityCalendarBinding((ConstraintLayout) rootView, actionBar, btnBack, dateYear, imgFilter, imgLast, imgNext, listTypeGroup, pager);
    }
    // getResourceName turns the numeric ID into its package:id/name form, so a missing pager, for
    // example, gives a message ending in id/pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
