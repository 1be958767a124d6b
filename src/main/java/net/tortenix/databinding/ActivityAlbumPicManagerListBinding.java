/*
 * Binds the album picture manager list layout to typed fields by looking up each required view by
 * id, with no data variables or listeners. The inflate methods build the view tree and pass its
 * root to bind. bind checks the ids one by one inside a labeled block. It then either builds the
 * binding or falls through to a NullPointerException that names the first id it did not find. The
 * action bar is wrapped in its own PartActionbarBinding, so its inner views are reached through
 * that nested object.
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

import com.hjq.shape.view.ShapeTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import net.tortenix.R;
import net.tortenix.ui.widget.WrapContentDraweeView;

public final class ActivityAlbumPicManagerListBinding implements ViewBinding {
  /**
   * The layout's root, also returned by getRoot. bind requires it to be a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PartActionbarBinding actionBar;

  @NonNull
  public final WrapContentDraweeView coverImage;

  @NonNull
  public final ConstraintLayout coverLayout;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final SwipeRecyclerView list;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final WrapContentDraweeView videoCoverImage;

  @NonNull
  public final ShapeTextView videoCoverTips;

  @NonNull
  public final TextView videoText;

  /**
   * The parameter order differs from the field order (deleteButton comes before coverLayout), so
   * callers must follow the parameters.
   */
  public ActivityAlbumPicManagerListBinding(@NonNull LinearLayout rootView,
      @NonNull PartActionbarBinding actionBar, @NonNull WrapContentDraweeView coverImage,
      @NonNull ImageView deleteButton, @NonNull ConstraintLayout coverLayout,
      @NonNull SwipeRecyclerView list, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull WrapContentDraweeView videoCoverImage,
      @NonNull ShapeTextView videoCoverTips, @NonNull TextView videoText) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.coverImage = coverImage;
    this.deleteButton = deleteButton;
    this.coverLayout = coverLayout;
    this.list = list;
    this.refreshLayout = refreshLayout;
    this.videoCoverImage = videoCoverImage;
    this.videoCoverTips = videoCoverTips;
    this.videoText = videoText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlbumPicManagerListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlbumPicManagerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that layout params are created from it, but attachment here is
    // always false. Adding the view separately below makes the method return the inflated layout
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_album_pic_manager_list, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this line throws NullPointerException, so
      // callers that attach must supply a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlbumPicManagerListBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, with id still
    // holding the id that failed.
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // Wraps the found action bar view in its nested binding, which becomes the actionBar field.
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(actionBar);

      id = R.id.cover;
      net.tortenix.ui.widget.WrapContentDraweeView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.layout_cover;
      ConstraintLayout coverLayout = ViewBindings.findChildViewById(rootView, id);
      if (coverLayout == null) {
        break missingId;
      }

      id = R.id.list;
      SwipeRecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.video_cover;
      net.tortenix.ui.widget.WrapContentDraweeView videoCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (videoCoverImage == null) {
        break missingId;
      }

      id = R.id.video_cover_tips;
      com.hjq.shape.view.ShapeTextView videoCoverTips = ViewBindings.findChildViewById(rootView, id);
      if (videoCoverTips == null) {
        break missingId;
      }

      id = R.id.video_text;
      TextView videoText = ViewBindings.findChildViewById(rootView, id);
      if (videoText == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ActivityAlbumPicManagerListBinding((LinearLayout) rootView, binding_actionBar,
          coverImage, deleteButton, coverLayout, list, refreshLayout, videoCoverImage,
          videoCoverTips, videoText);
    }
    // Example: if action_bar and cover are found but delete is not, id equals R.id.delete here.
    // The message then ends with that id's full resource name, in package:id/delete form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
