/*
 * Wraps the header_forum_detail layout, whose root is a ConstraintLayout, in an object with one
 * final field per required child view. The inflate overloads create the tree and delegate to bind.
 * bind resolves eighteen IDs in a fixed order. It then either calls the constructor with all of
 * them or throws an exception naming the first missing ID. The fields and getRoot all refer to one
 * view tree, so changes made through any field appear in the view that getRoot returns.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.FlowLayoutTag;
import net.tortenix.ui.widget.MyDraweeView;

public final class HeaderForumDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView actionTime;

  /**
   * Filled from ID barrier1. A ConstraintLayout Barrier positions other views by their edges and
   * draws nothing itself.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView clickCount;

  @NonNull
  public final TextView commentsHotTitle;

  @NonNull
  public final TextView forumContent;

  @NonNull
  public final TextView forumTitle;

  @NonNull
  public final MyDraweeView hobbyCover;

  /**
   * A ConstraintLayout Group: visibility set on it applies to the views it references, and those
   * views are listed in the layout, not here.
   */
  @NonNull
  public final Group hobbyGroup;

  @NonNull
  public final TextView hobbyTitle;

  @NonNull
  public final TextView invertedOrder;

  @NonNull
  public final View line;

  /**
   * line and line2 are filled from IDs of the same names.
   */
  @NonNull
  public final View line2;

  @NonNull
  public final RecyclerView listPic;

  @NonNull
  public final TextView positiveSequence;

  @NonNull
  public final MyDraweeView userHeader;

  @NonNull
  public final ImageView userLevel;

  @NonNull
  public final TextView userName;

  @NonNull
  public final FlowLayoutTag zoneTagLayout;

  /**
   * Keeps the references exactly as passed. Many parameters share the type TextView, so a swapped
   * argument would still compile and would wire a field to the wrong view. The call at the end of
   * bind is the place where that order must match.
   */
  public HeaderForumDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionTime, @NonNull Barrier barrier, @NonNull TextView clickCount,
      @NonNull TextView commentsHotTitle, @NonNull TextView forumContent,
      @NonNull TextView forumTitle, @NonNull MyDraweeView hobbyCover, @NonNull Group hobbyGroup,
      @NonNull TextView hobbyTitle, @NonNull TextView invertedOrder, @NonNull View line,
      @NonNull View line2, @NonNull RecyclerView listPic, @NonNull TextView positiveSequence,
      @NonNull MyDraweeView userHeader, @NonNull ImageView userLevel, @NonNull TextView userName,
      @NonNull FlowLayoutTag zoneTagLayout) {
    this.rootView = rootView;
    this.actionTime = actionTime;
    this.barrier = barrier;
    this.clickCount = clickCount;
    this.commentsHotTitle = commentsHotTitle;
    this.forumContent = forumContent;
    this.forumTitle = forumTitle;
    this.hobbyCover = hobbyCover;
    this.hobbyGroup = hobbyGroup;
    this.hobbyTitle = hobbyTitle;
    this.invertedOrder = invertedOrder;
    this.line = line;
    this.line2 = line2;
    this.listPic = listPic;
    this.positiveSequence = positiveSequence;
    this.userHeader = userHeader;
    this.userLevel = userLevel;
    this.userName = userName;
    this.zoneTagLayout = zoneTagLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderForumDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderForumDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params, with attach set to false. Adding the root
    // is left to the explicit step below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.header_forum_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any add, so the tree may already be attached when bind throws for a
    // missing view.
    return bind(root);
  }

  @NonNull
  public static HeaderForumDetailBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is updated before every lookup so that, on a break, it names the view that
    // failed. For example, if action_time, barrier1 and click_count are found but
    // comments_hot_title is not, the exception names comments_hot_title and no later ID is tried.
    missingId: {
      id = R.id.action_time;
      TextView actionTime = ViewBindings.findChildViewById(rootView, id);
      if (actionTime == null) {
        break missingId;
      }

      // The resource ID is barrier1, while the field is named barrier.
      id = R.id.barrier1;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.click_count;
      TextView clickCount = ViewBindings.findChildViewById(rootView, id);
      if (clickCount == null) {
        break missingId;
      }

      id = R.id.comments_hot_title;
      TextView commentsHotTitle = ViewBindings.findChildViewById(rootView, id);
      if (commentsHotTitle == null) {
        break missingId;
      }

      id = R.id.forum_content;
      TextView forumContent = ViewBindings.findChildViewById(rootView, id);
      if (forumContent == null) {
        break missingId;
      }

      id = R.id.forum_title;
      TextView forumTitle = ViewBindings.findChildViewById(rootView, id);
      if (forumTitle == null) {
        break missingId;
      }

      id = R.id.hobby_cover;
      MyDraweeView hobbyCover = ViewBindings.findChildViewById(rootView, id);
      if (hobbyCover == null) {
        break missingId;
      }

      id = R.id.hobby_group;
      Group hobbyGroup = ViewBindings.findChildViewById(rootView, id);
      if (hobbyGroup == null) {
        break missingId;
      }

      id = R.id.hobby_title;
      TextView hobbyTitle = ViewBindings.findChildViewById(rootView, id);
      if (hobbyTitle == null) {
        break missingId;
      }

      id = R.id.inverted_order;
      TextView invertedOrder = ViewBindings.findChildViewById(rootView, id);
      if (invertedOrder == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.list_pic;
      RecyclerView listPic = ViewBindings.findChildViewById(rootView, id);
      if (listPic == null) {
        break missingId;
      }

      id = R.id.positive_sequence;
      TextView positiveSequence = ViewBindings.findChildViewById(rootView, id);
      if (positiveSequence == null) {
        break missingId;
      }

      id = R.id.user_header;
      MyDraweeView userHeader = ViewBindings.findChildViewById(rootView, id);
      if (userHeader == null) {
        break missingId;
      }

      id = R.id.user_level;
      ImageView userLevel = ViewBindings.findChildViewById(rootView, id);
      if (userLevel == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.zone_tag_layout;
      FlowLayoutTag zoneTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoneTagLayout == null) {
        break missingId;
      }

      // Casting to ConstraintLayout happens only after all eighteen lookups succeed, so a wrong
      // root type surfaces as ClassCastException rather than as the missing-view message.
      return new HeaderForumDetailBinding((ConstraintLayout) rootView, actionTime, barrier,
          clickCount, commentsHotTitle, forumContent, forumTitle, hobbyCover, hobbyGroup,
          hobbyTitle, invertedOrder, line, line2, listPic, positiveSequence, userHeader, userLevel,
          userName, zoneTagLayout);
    }
    // getResourceName turns the numeric ID back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
