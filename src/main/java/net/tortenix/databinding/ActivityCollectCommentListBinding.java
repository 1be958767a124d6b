/*
 * Keeps direct references to the views of the activity_collect_comment_list layout, so callers
 * reach them without repeated lookups. Callers either inflate the layout through an inflate method
 * or pass an already inflated tree to bind. Both routes end in bind, which finds each required
 * child by id and throws a NullPointerException naming the first id it cannot find. The included
 * action bar is wrapped in its own PartActionbarBinding rather than kept as a plain view, and
 * every field is final and set once in the constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import net.tortenix.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityCollectCommentListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PartActionbarBinding actionBar;

  @NonNull
  public final TextView commentType;

  @NonNull
  public final ImageView imgCommentType;

  @NonNull
  public final MagicIndicator listTypeGroup;

  @NonNull
  public final ViewPager2 pager;

  public ActivityCollectCommentListBinding(@NonNull LinearLayout rootView,
      @NonNull PartActionbarBinding actionBar, @NonNull TextView commentType,
      @NonNull ImageView imgCommentType, @NonNull MagicIndicator listTypeGroup,
      @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.commentType = commentType;
    this.imgCommentType = imgCommentType;
    this.listTypeGroup = listTypeGroup;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout attributes of the root element that need a container to resolve
    // against are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested, then adds the view by
    // hand; parent still supplies the layout parameters, and it must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_collect_comment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectCommentListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Each step assigns id before its lookup, so when a break leaves the block, id still holds
      // the view that was not found.
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The bar's own child views are resolved here, before any later id is checked.
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(actionBar);

      id = R.id.comment_type;
      TextView commentType = ViewBindings.findChildViewById(rootView, id);
      if (commentType == null) {
        break missingId;
      }

      id = R.id.img_comment_type;
      ImageView imgCommentType = ViewBindings.findChildViewById(rootView, id);
      if (imgCommentType == null) {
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

      // Reached only when all five lookups succeeded.
      return new ActivityCollectCommentListBinding((LinearLayout) rootView, binding_actionBar,
          commentType, imgCommentType, listTypeGroup, pager);
    }
    // For example, if only img_comment_type is absent, id still holds R.id.img_comment_type and
    // the message ends with a resource name of the form package:id/img_comment_type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
