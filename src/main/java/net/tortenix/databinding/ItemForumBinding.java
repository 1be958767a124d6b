/*
 * Holds the eighteen child views of the item_forum layout beneath a ConstraintLayout root, from
 * action_time and the three barriers through layout_pics to user_name. Both inflate overloads load
 * the layout and pass its root to bind. bind resolves the ids in the order of its statements and
 * stops at the first one that is absent. The resulting NullPointerException names that id by
 * resource name; otherwise bind returns an instance with every field set. The layout field is not
 * looked up by id: it is the root itself, so layout and rootView refer to one object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.part.HScrollPictureListPart;
import net.tortenix.ui.widget.MyDraweeView;

public final class ItemForumBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView actionTime;

  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final Barrier barrier3;

  /**
   * Found under the id comment_count_img.
   */
  @NonNull
  public final ImageView commentCountImage;

  @NonNull
  public final TextView discussCount;

  @NonNull
  public final ImageView essencePost;

  /**
   * This is the same object as rootView; bind takes it from the root, not from a lookup.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView forumContent;

  @NonNull
  public final TextView forumTitle;

  /**
   * Found under the id layout_pics.
   */
  @NonNull
  public final HScrollPictureListPart layoutPics;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView picsCount;

  /**
   * Found under the id pics_count_img.
   */
  @NonNull
  public final ImageView picsCountImage;

  @NonNull
  public final TextView plateType;

  @NonNull
  public final MyDraweeView userHeader;

  @NonNull
  public final ImageView userLevel;

  @NonNull
  public final TextView userName;

  /**
   * Assigns all nineteen arguments without checks; bind passes the same root view as both rootView
   * and layout.
   */
  public ItemForumBinding(@NonNull ConstraintLayout rootView, @NonNull TextView actionTime,
      @NonNull Barrier barrier1, @NonNull Barrier barrier2, @NonNull Barrier barrier3,
      @NonNull ImageView commentCountImage, @NonNull TextView discussCount,
      @NonNull ImageView essencePost, @NonNull ConstraintLayout layout,
      @NonNull TextView forumContent, @NonNull TextView forumTitle,
      @NonNull HScrollPictureListPart layoutPics, @NonNull View line1, @NonNull View line2,
      @NonNull TextView picsCount, @NonNull ImageView picsCountImage, @NonNull TextView plateType,
      @NonNull MyDraweeView userHeader, @NonNull ImageView userLevel, @NonNull TextView userName) {
    this.rootView = rootView;
    this.actionTime = actionTime;
    this.barrier1 = barrier1;
    this.barrier2 = barrier2;
    this.barrier3 = barrier3;
    this.commentCountImage = commentCountImage;
    this.discussCount = discussCount;
    this.essencePost = essencePost;
    this.layout = layout;
    this.forumContent = forumContent;
    this.forumTitle = forumTitle;
    this.layoutPics = layoutPics;
    this.line1 = line1;
    this.line2 = line2;
    this.picsCount = picsCount;
    this.picsCountImage = picsCountImage;
    this.plateType = plateType;
    this.userHeader = userHeader;
    this.userLevel = userLevel;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemForumBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemForumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout parameters from parent, and
    // the attaching is done separately below.
    View root = inflater.inflate(R.layout.item_forum, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemForumBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so the first missing one can be reported.
    int id;
    missingId: {
      id = R.id.action_time;
      // findChildViewById searches only the root's children and their subtrees, and returns null
      // instead of throwing when the id is absent.
      TextView actionTime = ViewBindings.findChildViewById(rootView, id);
      if (actionTime == null) {
        // The break skips every later lookup with id still set to action_time; if action_time and
        // user_name were both absent, only action_time would be reported.
        break missingId;
      }

      id = R.id.barrier1;
      Barrier barrier1 = ViewBindings.findChildViewById(rootView, id);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.barrier2;
      Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.barrier3;
      Barrier barrier3 = ViewBindings.findChildViewById(rootView, id);
      if (barrier3 == null) {
        break missingId;
      }

      id = R.id.comment_count_img;
      ImageView commentCountImage = ViewBindings.findChildViewById(rootView, id);
      if (commentCountImage == null) {
        break missingId;
      }

      id = R.id.discuss_count;
      TextView discussCount = ViewBindings.findChildViewById(rootView, id);
      if (discussCount == null) {
        break missingId;
      }

      id = R.id.essence_post;
      ImageView essencePost = ViewBindings.findChildViewById(rootView, id);
      if (essencePost == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException only after the seven views above were found, and a missing one of those
      // is reported first.
      ConstraintLayout layout = (ConstraintLayout) rootView;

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

      id = R.id.layout_pics;
      // The generic lookup result is cast to HScrollPictureListPart on assignment, so a view of
      // another type under layout_pics fails with ClassCastException rather than the missing-view
      // error.
      HScrollPictureListPart layoutPics = ViewBindings.findChildViewById(rootView, id);
      if (layoutPics == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.pics_count;
      TextView picsCount = ViewBindings.findChildViewById(rootView, id);
      if (picsCount == null) {
        break missingId;
      }

      id = R.id.pics_count_img;
      ImageView picsCountImage = ViewBindings.findChildViewById(rootView, id);
      if (picsCountImage == null) {
        break missingId;
      }

      id = R.id.plate_type;
      TextView plateType = ViewBindings.findChildViewById(rootView, id);
      if (plateType == null) {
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

      // The root is passed twice, once as rootView and once as layout.
      return new ItemForumBinding((ConstraintLayout) rootView, actionTime, barrier1, barrier2,
          barrier3, commentCountImage, discussCount, essencePost, layout, forumContent, forumTitle,
          layoutPics, line1, line2, picsCount, picsCountImage, plateType, userHeader, userLevel,
          userName);
    }
    // Reached only by a break, because the block otherwise returns; id then holds the first id
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
