/*
 * Holds typed references to the twelve views of the dialog_album_share_tag layout, mixing platform
 * widgets with library and app widgets such as ShapeConstraintLayout, MaterialEditText and
 * FlowTagLayout. Either inflate overload creates the layout and passes its root to bind. bind
 * resolves each view by id in a fixed order and builds the instance only when all twelve exist. A
 * missing view ends the search with a NullPointerException naming that id, and the root must be a
 * ConstraintLayout.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.rengwuxian.materialedittext.MaterialEditText;

import net.tortenix.R;
import net.tortenix.ui.widget.FlowTagLayout;

/** View binding for DialogAlbumShareTag.  */
public final class DialogAlbumShareTagBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootLayout;

  @NonNull public final TextView addTitle;

  /**
   * Bound from R.id.btn_cancel as a TextView, so any TextView subclass, Button included, satisfies
   * the lookup.
   */
  @NonNull public final TextView cancelButton;

  @NonNull public final ImageButton clearButton;

  @NonNull public final TextView submitButton;

  /**
   * Bound from R.id.layout_input, which differs from the field name.
   */
  @NonNull public final ShapeConstraintLayout inputLayout;

  @NonNull public final View line1;

  @NonNull public final RecyclerView list;

  /**
   * scanImage and searchImage come from R.id.scan and R.id.search_img respectively.
   */
  @NonNull public final ImageView scanImage;

  @NonNull public final ImageView searchImage;

  /**
   * Bound from R.id.tag; a view under that id that is not a FlowTagLayout or a subclass fails the
   * lookup with ClassCastException.
   */
  @NonNull public final FlowTagLayout tagLayout;

  @NonNull public final TextView title;

  /**
   * Bound from R.id.txt_keyword, the last id bind checks.
   */
  @NonNull public final MaterialEditText keywordInput;

  /**
   * Keeps the references exactly as passed; only bind verifies that they exist.
   */
  public DialogAlbumShareTagBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView addTitle, @NonNull TextView cancelButton,
      @NonNull ImageButton clearButton, @NonNull TextView submitButton,
      @NonNull ShapeConstraintLayout inputLayout, @NonNull View line1, @NonNull RecyclerView list,
      @NonNull ImageView scanImage, @NonNull ImageView searchImage,
      @NonNull FlowTagLayout tagLayout, @NonNull TextView title,
      @NonNull MaterialEditText keywordInput) {
    this.rootLayout = rootLayout;
    this.addTitle = addTitle;
    this.cancelButton = cancelButton;
    this.clearButton = clearButton;
    this.submitButton = submitButton;
    this.inputLayout = inputLayout;
    this.line1 = line1;
    this.list = list;
    this.scanImage = scanImage;
    this.searchImage = searchImage;
    this.tagLayout = tagLayout;
    this.title = title;
    this.keywordInput = keywordInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogAlbumShareTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlbumShareTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent only supplies layout parameters; addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_album_share_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlbumShareTagBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup so the failing id survives a break out of the block.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss; if add_title and txt_keyword are
      // both absent, only add_title is reported.
      id = R.id.add_title;
      TextView addTitle = ViewBindings.findChildViewById(rootView, id);
      if (addTitle == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      ImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      TextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.layout_input;
      ShapeConstraintLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.scan;
      ImageView scanImage = ViewBindings.findChildViewById(rootView, id);
      if (scanImage == null) {
        break missingId;
      }

      id = R.id.search_img;
      ImageView searchImage = ViewBindings.findChildViewById(rootView, id);
      if (searchImage == null) {
        break missingId;
      }

      id = R.id.tag;
      FlowTagLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txt_keyword;
      MaterialEditText keywordInput = ViewBindings.findChildViewById(rootView, id);
      if (keywordInput == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the root is cast here, not checked earlier.
      return new DialogAlbumShareTagBinding((ConstraintLayout) rootView, addTitle, cancelButton,
          clearButton, submitButton, inputLayout, line1, list, scanImage, searchImage, tagLayout,
          title, keywordInput);
    }
    // getResourceName turns the numeric id into its package:id/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
