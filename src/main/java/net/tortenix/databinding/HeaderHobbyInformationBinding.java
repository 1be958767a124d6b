/*
 * Binds the header_hobby_information layout, whose root is a ConstraintLayout, to five typed child
 * views, including a WebView and a FlowLayoutTag. inflate creates the tree and calls bind. bind
 * looks up each ID in order and either builds the holder or throws an exception naming the first
 * missing ID.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.FlowLayoutTag;

public final class HeaderHobbyInformationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The WebView is created as part of layout inflation; the binding only holds a reference and
   * sets nothing on it.
   */
  @NonNull
  public final WebView detailContent;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final LinearLayout infoBox;

  /**
   * Filled from ID line1, not from an ID named line.
   */
  @NonNull
  public final View line;

  @NonNull
  public final FlowLayoutTag tagLayout;

  public HeaderHobbyInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView detailContent, @NonNull ImageView imgMore, @NonNull LinearLayout infoBox,
      @NonNull View line, @NonNull FlowLayoutTag tagLayout) {
    this.rootView = rootView;
    this.detailContent = detailContent;
    this.imgMore = imgMore;
    this.infoBox = infoBox;
    this.line = line;
    this.tagLayout = tagLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderHobbyInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderHobbyInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. The root is added to it below when attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.header_hobby_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderHobbyInformationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from detail_content through tag_layout, and id always holds the ID being
    // checked. If img_more is absent, the exception names img_more and info_box is never looked
    // up.
    missingId: {
      id = R.id.detail_content;
      WebView detailContent = ViewBindings.findChildViewById(rootView, id);
      if (detailContent == null) {
        break missingId;
      }

      id = R.id.img_more;
      ImageView imgMore = ViewBindings.findChildViewById(rootView, id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.info_box;
      LinearLayout infoBox = ViewBindings.findChildViewById(rootView, id);
      if (infoBox == null) {
        break missingId;
      }

      id = R.id.line1;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tag_layout;
      FlowLayoutTag tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all five views are found.
      return new HeaderHobbyInformationBinding((ConstraintLayout) rootView, detailContent, imgMore,
          infoBox, line, tagLayout);
    }
    // getResourceName turns the failed ID into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
