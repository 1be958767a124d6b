/*
 * Gives typed access to header_album_title, a ConstraintLayout holding nine required views, among
 * them a WebView and a FlowLayoutTag alongside several TextViews and an ImageView. Both inflate
 * overloads end in bind, which looks the views up by id in constructor order. It either returns a
 * fully populated binding or throws naming the first missing id. The binding only stores
 * references; nothing in this class loads content into the WebView or tags into the FlowLayoutTag.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.FlowLayoutTag;

public final class HeaderAlbumTitleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView actionTime;

  @NonNull
  public final TextView actionType;

  @NonNull
  public final TextView albumTitle;

  @NonNull
  public final TextView btnEventName;

  @NonNull
  public final WebView detailContent;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final View line;

  @NonNull
  public final TextView scanCount;

  @NonNull
  public final FlowLayoutTag tagLayout;

  public HeaderAlbumTitleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView actionTime,
      @NonNull TextView actionType, @NonNull TextView albumTitle, @NonNull TextView btnEventName,
      @NonNull WebView detailContent, @NonNull ImageView imgMore, @NonNull View line,
      @NonNull TextView scanCount, @NonNull FlowLayoutTag tagLayout) {
    this.rootView = rootView;
    this.actionTime = actionTime;
    this.actionType = actionType;
    this.albumTitle = albumTitle;
    this.btnEventName = btnEventName;
    this.detailContent = detailContent;
    this.imgMore = imgMore;
    this.line = line;
    this.scanCount = scanCount;
    this.tagLayout = tagLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderAlbumTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderAlbumTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is always this layout's root, which bind expects.
    View root = inflater.inflate(R.layout.header_album_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderAlbumTitleBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id first, and any failed check jumps past the constructor call to the
    // exception.
    missingId: {
      id = R.id.action_time;
      TextView actionTime = ViewBindings.findChildViewById(rootView, id);
      if (actionTime == null) {
        break missingId;
      }

      id = R.id.action_type;
      TextView actionType = ViewBindings.findChildViewById(rootView, id);
      if (actionType == null) {
        break missingId;
      }

      id = R.id.album_title;
      TextView albumTitle = ViewBindings.findChildViewById(rootView, id);
      if (albumTitle == null) {
        break missingId;
      }

      id = R.id.btn_event_name;
      TextView btnEventName = ViewBindings.findChildViewById(rootView, id);
      if (btnEventName == null) {
        break missingId;
      }

      id = R.id.detail_content;
      // findChildViewById casts whatever view carries this id to the local's type. A non-WebView
      // under detail_content therefore fails with a ClassCastException rather than the
      // missing-view error.
      WebView detailContent = ViewBindings.findChildViewById(rootView, id);
      if (detailContent == null) {
        break missingId;
      }

      id = R.id.img_more;
      ImageView imgMore = ViewBindings.findChildViewById(rootView, id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.scan_count;
      TextView scanCount = ViewBindings.findChildViewById(rootView, id);
      if (scanCount == null) {
        break missingId;
      }

      id = R.id.tag_layout;
      FlowLayoutTag tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      // With all nine views found, this returns a binding whose getRoot is the same object as
      // rootView.
      return new HeaderAlbumTitleBinding((ConstraintLayout) rootView, actionTime, actionType,
          albumTitle, btnEventName, detailContent, imgMore, line, scanCount, tagLayout);
    }
    // If album_title is absent, id equals R.id.album_title here and the message ends with
    // id/album_title. Later ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
