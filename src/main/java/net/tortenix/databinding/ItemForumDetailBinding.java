/*
 * Binds the item_forum_detail layout: a ConstraintLayout root, exposed both as rootView and as
 * layout, and five child views found by id. inflate loads the layout and hands the root to bind.
 * bind casts the root first, then resolves manager, manager_header, manager_nickname, more and
 * txt_forum in that order, and throws a NullPointerException naming the first id that is absent.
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

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;

public final class ItemForumDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, assigned from the root instead of looked up.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView manager;

  @NonNull
  public final MyDraweeView managerHeader;

  @NonNull
  public final TextView managerNickname;

  @NonNull
  public final ImageView more;

  /**
   * Found under the id txt_forum.
   */
  @NonNull
  public final TextView forumText;

  public ItemForumDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull TextView manager,
      @NonNull MyDraweeView managerHeader, @NonNull TextView managerNickname,
      @NonNull ImageView more, @NonNull TextView forumText) {
    this.rootView = rootView;
    this.layout = layout;
    this.manager = manager;
    this.managerHeader = managerHeader;
    this.managerNickname = managerNickname;
    this.more = more;
    this.forumText = forumText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemForumDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemForumDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies only layout parameters; attaching is decided below.
    View root = inflater.inflate(R.layout.item_forum_detail, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since addView is called on it whenever attachToParent is
      // true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemForumDetailBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so the first missing one can be reported.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another type fails at once with
      // ClassCastException, ahead of any missing-view error.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.manager;
      // The search covers the root's descendants only, never the root itself, and yields null when
      // the id is absent.
      TextView manager = ViewBindings.findChildViewById(rootView, id);
      if (manager == null) {
        // The break skips the remaining lookups, leaving id at manager for the message.
        break missingId;
      }

      id = R.id.manager_header;
      MyDraweeView managerHeader = ViewBindings.findChildViewById(rootView, id);
      if (managerHeader == null) {
        break missingId;
      }

      id = R.id.manager_nickname;
      TextView managerNickname = ViewBindings.findChildViewById(rootView, id);
      if (managerNickname == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.txt_forum;
      TextView forumText = ViewBindings.findChildViewById(rootView, id);
      if (forumText == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as layout.
      return new ItemForumDetailBinding((ConstraintLayout) rootView, layout, manager, managerHeader,
          managerNickname, more, forumText);
    }
    // Reached only through a break; the first missing id's resource name forms the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
