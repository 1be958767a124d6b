/*
 * Holds the views of the activity_custom_capture layout: a CameraX PreviewView, a ViewfinderView,
 * a title TextView and three ImageViews, all inside a ConstraintLayout root. Both inflate
 * overloads end in bind. bind checks the six ids one after another and constructs the binding only
 * once every one resolves, so callers never get a partly filled binding.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.king.view.viewfinderview.ViewfinderView;

import net.tortenix.R;

public final class ActivityCustomCaptureBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView flashlightButton;

  @NonNull
  public final ImageView openAlbumButton;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ViewfinderView viewfinderView;

  public ActivityCustomCaptureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull ImageView flashlightButton,
      @NonNull ImageView openAlbumButton, @NonNull PreviewView previewView,
      @NonNull TextView titleText, @NonNull ViewfinderView viewfinderView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.flashlightButton = flashlightButton;
    this.openAlbumButton = openAlbumButton;
    this.previewView = previewView;
    this.titleText = titleText;
    this.viewfinderView = viewfinderView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build the root's layout params from, so the
    // layout's own root width and height settings are not applied at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_custom_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomCaptureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Field names differ from the layout ids they come from: backButton is btn_back,
      // flashlightButton is ivFlashlight, openAlbumButton is open_album and titleText is title.
      // Renaming an id in the layout means changing the matching line here.
      id = R.id.btn_back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.ivFlashlight;
      ImageView flashlightButton = ViewBindings.findChildViewById(rootView, id);
      if (flashlightButton == null) {
        break missingId;
      }

      id = R.id.open_album;
      ImageView openAlbumButton = ViewBindings.findChildViewById(rootView, id);
      if (openAlbumButton == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.viewfinderView;
      ViewfinderView viewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (viewfinderView == null) {
        break missingId;
      }

      // The cast assumes bind is given the layout's own root; a root of another type throws
      // ClassCastException here, after all six lookups have passed.
      return new ActivityCustomCaptureBinding((ConstraintLayout) rootView, backButton,
          flashlightButton, openAlbumButton, previewView, titleText, viewfinderView);
    }
    // getResourceName returns the package:type/entry form, so a missing ivFlashlight view gives a
    // message ending in id/ivFlashlight.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
