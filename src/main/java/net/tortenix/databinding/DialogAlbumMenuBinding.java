/*
 * Holds typed references to the views of the dialog_album_menu layout. Both inflate overloads
 * build the layout and pass its root to bind. bind finds six views by id in a fixed order and
 * constructs the binding only when all are present. The first absent view stops the search with a
 * NullPointerException naming its id, and the root must be a ConstraintLayout.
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
import net.tortenix.ui.part.GridPictureListPart;

/** View binding for DialogAlbumMenu.  */
public final class DialogAlbumMenuBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootLayout;

  /**
   * Found by R.id.album_id; the field name differs from the id.
   */
  @NonNull public final TextView albumIdText;

  @NonNull public final TextView albumIdCopyText;

  @NonNull public final View line1;

  @NonNull public final View line2;

  @NonNull public final GridPictureListPart list;

  @NonNull public final TextView textCancel;

  /**
   * Stores each reference as given with no checks; bind is the path that ensures none is null.
   */
  public DialogAlbumMenuBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView albumIdText, @NonNull TextView albumIdCopyText, @NonNull View line1,
      @NonNull View line2, @NonNull GridPictureListPart list, @NonNull TextView textCancel) {
    this.rootLayout = rootLayout;
    this.albumIdText = albumIdText;
    this.albumIdCopyText = albumIdCopyText;
    this.line1 = line1;
    this.line2 = line2;
    this.list = list;
    this.textCancel = textCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogAlbumMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlbumMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so parent only lends layout parameters. Attaching
    // happens just below, which means parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_album_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlbumMenuBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the id whose view was missing.
    int id;
    missingId: {
      id = R.id.album_id;
      TextView albumIdText = ViewBindings.findChildViewById(rootView, id);
      if (albumIdText == null) {
        break missingId;
      }

      id = R.id.album_id_copy;
      TextView albumIdCopyText = ViewBindings.findChildViewById(rootView, id);
      if (albumIdCopyText == null) {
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

      id = R.id.list;
      GridPictureListPart list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.text_cancel;
      TextView textCancel = ViewBindings.findChildViewById(rootView, id);
      if (textCancel == null) {
        break missingId;
      }

      return new DialogAlbumMenuBinding((ConstraintLayout) rootView, albumIdText, albumIdCopyText,
          line1, line2, list, textCancel);
    }
    // If album_id is absent, the search stops there and the message ends with that id's name in
    // package:id/album_id form, even when later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
