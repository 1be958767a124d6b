/*
 * Binds the activity_forum_comment_list layout, holding references to seven children of its
 * ConstraintLayout root, among them a MagicIndicator and a ViewPager2. The inflate overloads
 * create the hierarchy and call bind. bind finds each child by id in a fixed order and throws a
 * NullPointerException naming the first id not found. Unlike the other bindings here, action_bar
 * is kept as a plain LinearLayout rather than wrapped in a PartActionbarBinding, so its children
 * are not exposed by this class.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import net.tortenix.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityForumCommentListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * In this layout, the view with id action_bar must be a LinearLayout. Any other widget type
   * there makes the assignment in bind throw a ClassCastException.
   */
  @NonNull
  public final LinearLayout actionBar;

  @NonNull
  public final TextView btnAddComment;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView imgNull;

  @NonNull
  public final ConstraintLayout layoutComment;

  /**
   * bind does not connect listTypeGroup and pager. Any syncing between indicator and pages has to
   * be set up by the code that uses this binding.
   */
  @NonNull
  public final MagicIndicator listTypeGroup;

  @NonNull
  public final ViewPager2 pager;

  public ActivityForumCommentListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionBar, @NonNull TextView btnAddComment,
      @NonNull ImageView btnBack, @NonNull ImageView imgNull,
      @NonNull ConstraintLayout layoutComment, @NonNull MagicIndicator listTypeGroup,
      @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnAddComment = btnAddComment;
    this.btnBack = btnBack;
    this.imgNull = imgNull;
    this.layoutComment = layoutComment;
    this.listTypeGroup = listTypeGroup;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForumCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForumCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching. attachToParent true needs a non-null parent for the
    // addView call below.
    View root = inflater.inflate(R.layout.activity_forum_comment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForumCommentListBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing id is reported.
    int id;
    // Seven lookups run in the order action_bar, btn_add_comment, btn_back, img_null,
    // layout_comment, list_type_group, pager. The first one that returns null ends the block, and
    // that id is the one reported.
    missingId: {
      id = R.id.action_bar;
      // No nested binding is created here. The found view is stored as-is.
      LinearLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btn_add_comment;
      TextView btnAddComment = ViewBindings.findChildViewById(rootView, id);
      if (btnAddComment == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.img_null;
      ImageView imgNull = ViewBindings.findChildViewById(rootView, id);
      if (imgNull == null) {
        break missingId;
      }

      id = R.id.layout_comment;
      ConstraintLayout layoutComment = ViewBindings.findChildViewById(rootView, id);
      if (layoutComment == null) {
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

      // Reached only when all seven views were found. The cast requires the layout's root to be a
      // ConstraintLayout.
      return new ActivityForumCommentListBinding((ConstraintLayout) rootView, actionBar,
          btnAddComment, btnBack, imgNull, layoutComment, listTypeGroup, pager);
    }
    // getResourceName converts the failing id to its package:type/name form for the message. It
    // throws Resources.NotFoundException for an id these resources do not contain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
