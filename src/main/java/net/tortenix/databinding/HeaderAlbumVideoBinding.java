/*
 * Turns the header_album_video layout into one object that holds its root and ten named child
 * views, all typed and non-null. Both inflate overloads build the view tree and pass it to bind.
 * bind looks up each child by id in a fixed order and constructs the binding only if every lookup
 * succeeds. The first view that cannot be found stops the search and is reported by its resource
 * name, so a binding that is returned never has a null field.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;

public final class HeaderAlbumVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeTextView duration;

  @NonNull
  public final ShapeTextView txtCare;

  @NonNull
  public final ConstraintLayout userGroup;

  @NonNull
  public final MyDraweeView userHeader;

  @NonNull
  public final ImageView userLevel;

  @NonNull
  public final TextView userNickname;

  @NonNull
  public final ConstraintLayout video;

  @NonNull
  public final MyDraweeView videoCover;

  @NonNull
  public final FrameLayout videoPlayer;

  @NonNull
  public final ImageView videoPlayerIcon;

  public HeaderAlbumVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeTextView duration, @NonNull ShapeTextView txtCare,
      @NonNull ConstraintLayout userGroup, @NonNull MyDraweeView userHeader,
      @NonNull ImageView userLevel, @NonNull TextView userNickname,
      @NonNull ConstraintLayout video, @NonNull MyDraweeView videoCover,
      @NonNull FrameLayout videoPlayer, @NonNull ImageView videoPlayerIcon) {
    this.rootView = rootView;
    this.duration = duration;
    this.txtCare = txtCare;
    this.userGroup = userGroup;
    this.userHeader = userHeader;
    this.userLevel = userLevel;
    this.userNickname = userNickname;
    this.video = video;
    this.videoCover = videoCover;
    this.videoPlayer = videoPlayer;
    this.videoPlayerIcon = videoPlayerIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderAlbumVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root takes no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderAlbumVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout's own root rather than the parent, and
    // that root is what bind must search; attaching happens on the next lines instead.
    View root = inflater.inflate(R.layout.header_album_video, parent, false);
    if (attachToParent) {
      // Callers must supply a non-null parent whenever attachToParent is true, otherwise this
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderAlbumVideoBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress, so after a break it still names the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.duration;
      // findChildViewById searches only the views below rootView, and null means no such view
      // carries this id.
      ShapeTextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.txt_care;
      ShapeTextView txtCare = ViewBindings.findChildViewById(rootView, id);
      if (txtCare == null) {
        break missingId;
      }

      id = R.id.user_group;
      ConstraintLayout userGroup = ViewBindings.findChildViewById(rootView, id);
      if (userGroup == null) {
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

      id = R.id.user_nickname;
      TextView userNickname = ViewBindings.findChildViewById(rootView, id);
      if (userNickname == null) {
        break missingId;
      }

      id = R.id.video;
      ConstraintLayout video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      id = R.id.video_cover;
      MyDraweeView videoCover = ViewBindings.findChildViewById(rootView, id);
      if (videoCover == null) {
        break missingId;
      }

      id = R.id.video_player;
      FrameLayout videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      id = R.id.video_player_icon;
      ImageView videoPlayerIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerIcon == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new HeaderAlbumVideoBinding((ConstraintLayout) rootView, duration, txtCare, userGroup,
          userHeader, userLevel, userNickname, video, videoCover, videoPlayer, videoPlayerIcon);
    }
    // Example: if video_cover is absent, id still holds R.id.video_cover, and the message ends
    // with a name of the form package:id/video_cover. Lookup order decides which view is reported:
    // with both duration and video absent, only duration is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
