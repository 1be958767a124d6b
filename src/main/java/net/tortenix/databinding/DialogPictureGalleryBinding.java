/*
 * Binds the dialog_picture_gallery layout to a bar, a divider, a RelateItemPart, a related-items
 * title and four action texts for download, item, original picture and report. inflate always
 * produces a detached root first and adds it to the parent only on request, then hands it to bind.
 * bind checks all eight children before constructing the binding, so a layout missing any of them
 * is rejected with its resource name. The constructor stores the nine views as they are given.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.part.RelateItemPart;

public final class DialogPictureGalleryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout found through R.id.layout_bar, separate from the root even though
   * both share the same type.
   */
  @NonNull
  public final ConstraintLayout bar;

  /**
   * Looked up with R.id.line1, so renaming either the field or the layout ID will not keep the two
   * in step.
   */
  @NonNull
  public final View line;

  @NonNull
  public final RelateItemPart relateItem;

  @NonNull
  public final TextView relateTitle;

  @NonNull
  public final TextView txtDownload;

  @NonNull
  public final TextView txtItem;

  @NonNull
  public final TextView txtOriginalPicture;

  @NonNull
  public final TextView txtReport;

  public DialogPictureGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bar, @NonNull View line, @NonNull RelateItemPart relateItem,
      @NonNull TextView relateTitle, @NonNull TextView txtDownload, @NonNull TextView txtItem,
      @NonNull TextView txtOriginalPicture, @NonNull TextView txtReport) {
    this.rootView = rootView;
    this.bar = bar;
    this.line = line;
    this.relateItem = relateItem;
    this.relateTitle = relateTitle;
    this.txtDownload = txtDownload;
    this.txtItem = txtItem;
    this.txtOriginalPicture = txtOriginalPicture;
    this.txtReport = txtReport;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPictureGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPictureGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching afterwards matters: with true the inflater would return the
    // parent, and bind would then search the wrong subtree.
    View root = inflater.inflate(R.layout.dialog_picture_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPictureGalleryBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each of the eight lookups and read only after a break, so the
    // thrown message always reflects the lookup that failed.
    missingId: {
      id = R.id.layout_bar;
      ConstraintLayout bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.line1;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.relate_item;
      // A view carrying R.id.relate_item that is not a RelateItemPart causes a ClassCastException
      // at this assignment, not the missing-ID exception.
      RelateItemPart relateItem = ViewBindings.findChildViewById(rootView, id);
      if (relateItem == null) {
        break missingId;
      }

      id = R.id.relate_title;
      TextView relateTitle = ViewBindings.findChildViewById(rootView, id);
      if (relateTitle == null) {
        break missingId;
      }

      id = R.id.txt_download;
      TextView txtDownload = ViewBindings.findChildViewById(rootView, id);
      if (txtDownload == null) {
        break missingId;
      }

      id = R.id.txt_item;
      TextView txtItem = ViewBindings.findChildViewById(rootView, id);
      if (txtItem == null) {
        break missingId;
      }

      // Each action text has its own ID. If only txt_original_picture is absent, the first five
      // lookups succeed and the exception names this ID.
      id = R.id.txt_original_picture;
      TextView txtOriginalPicture = ViewBindings.findChildViewById(rootView, id);
      if (txtOriginalPicture == null) {
        break missingId;
      }

      id = R.id.txt_report;
      TextView txtReport = ViewBindings.findChildViewById(rootView, id);
      if (txtReport == null) {
        break missingId;
      }

      // Reaching this line means all eight lookups returned non-null, which matches the NonNull
      // contract on every field.
      return new DialogPictureGalleryBinding((ConstraintLayout) rootView, bar, line, relateItem,
          relateTitle, txtDownload, txtItem, txtOriginalPicture, txtReport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
