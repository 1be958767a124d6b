/*
 * Inflates the header_hobby_timeline layout and holds typed references to its ConstraintLayout
 * root and eight children, among them a RecyclerView and several TextViews. The inflate overloads
 * create the view tree and hand it to bind, and bind checks that each child is present before it
 * calls the constructor. If a child is missing, bind throws a NullPointerException that names its
 * resource id instead of returning a binding with null fields.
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
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;

import net.tortenix.R;
import net.tortenix.ui.part.VScrollListBox;

public final class HeaderHobbyTimelineBinding implements ViewBinding {
  /**
   * The same object that bind received, cast to ConstraintLayout, and returned unchanged by
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeConstraintLayout content;

  @NonNull
  public final TextView more;

  @NonNull
  public final VScrollListBox suggestView;

  @NonNull
  public final TextView timeLineContent;

  @NonNull
  public final TextView timeLineDate;

  @NonNull
  public final RecyclerView timeLineList;

  @NonNull
  public final TextView timeLineTitle;

  @NonNull
  public final TextView titleTime;

  /**
   * Assigns the nine references once; bind, which has already null-checked the eight children, is
   * the usual caller.
   */
  public HeaderHobbyTimelineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeConstraintLayout content, @NonNull TextView more,
      @NonNull VScrollListBox suggestView, @NonNull TextView timeLineContent,
      @NonNull TextView timeLineDate, @NonNull RecyclerView timeLineList,
      @NonNull TextView timeLineTitle, @NonNull TextView titleTime) {
    this.rootView = rootView;
    this.content = content;
    this.more = more;
    this.suggestView = suggestView;
    this.timeLineContent = timeLineContent;
    this.timeLineDate = timeLineDate;
    this.timeLineList = timeLineList;
    this.timeLineTitle = timeLineTitle;
    this.titleTime = titleTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderHobbyTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller gets a detached root to place wherever
    // it needs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderHobbyTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; whether the root is attached depends only on the
    // attachToParent check that follows.
    View root = inflater.inflate(R.layout.header_hobby_timeline, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderHobbyTimelineBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Leaving this block by break skips the constructor call, so control falls through to the
    // throw with id still set to the view that was not found.
    missingId: {
      // The order of lookups decides which id is reported when several are missing: with both
      // time_line_title and title_time absent, only time_line_title is named, because the first
      // break ends the search.
      id = R.id.content;
      ShapeConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.suggest_view;
      VScrollListBox suggestView = ViewBindings.findChildViewById(rootView, id);
      if (suggestView == null) {
        break missingId;
      }

      id = R.id.time_line_content;
      TextView timeLineContent = ViewBindings.findChildViewById(rootView, id);
      if (timeLineContent == null) {
        break missingId;
      }

      id = R.id.time_line_date;
      TextView timeLineDate = ViewBindings.findChildViewById(rootView, id);
      if (timeLineDate == null) {
        break missingId;
      }

      id = R.id.time_line_list;
      // Typed as RecyclerView, so a view with this id must be a RecyclerView or a subclass for the
      // binding to hold it.
      RecyclerView timeLineList = ViewBindings.findChildViewById(rootView, id);
      if (timeLineList == null) {
        break missingId;
      }

      id = R.id.time_line_title;
      TextView timeLineTitle = ViewBindings.findChildViewById(rootView, id);
      if (timeLineTitle == null) {
        break missingId;
      }

      id = R.id.title_time;
      TextView titleTime = ViewBindings.findChildViewById(rootView, id);
      if (titleTime == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if the layout root has
      // another type, and this only happens once all eight lookups have passed.
      return new HeaderHobbyTimelineBinding((ConstraintLayout) rootView, content, more, suggestView,
          timeLineContent, timeLineDate, timeLineList, timeLineTitle, titleTime);
    }
    // Turns the int id into a readable resource name ending in id/ and the entry, such as
    // id/time_line_title, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
