/*
 * Binds the album edit layout: its root, an included action bar wrapped in its own binding, and
 * twenty-four further views found by id. The inflate methods build the view tree and pass its root
 * to bind, which checks each id in a fixed order beneath that root. bind constructs the object
 * only when every lookup in its block succeeds. The action bar is bound in two stages: its
 * container view is found first, then handed to PartActionbarBinding.bind, and the result of that
 * call is what the field stores. A missing id in the block ends the search and raises a
 * NullPointerException carrying that id's resource name.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.SoftInputConstraintLayout;

public final class ActivityAlbumEditBinding implements ViewBinding {
  /**
   * bind casts its argument to SoftInputConstraintLayout, so the layout's top element must be that
   * class or a subclass of it.
   */
  @NonNull
  public final SoftInputConstraintLayout rootView;

  /**
   * Holds the binding built from the view found under R.id.action_bar, not that view itself.
   */
  @NonNull
  public final PartActionbarBinding actionBar;

  /**
   * Bound from R.id.edit_album_content; the field name leaves out the album part of the id.
   */
  @NonNull
  public final EditText editContent;

  @NonNull
  public final EditText editSource;

  @NonNull
  public final EditText editTitle;

  @NonNull
  public final ImageView imgEvent;

  @NonNull
  public final ConstraintLayout layoutCategory;

  @NonNull
  public final ConstraintLayout layoutEvent;

  @NonNull
  public final ConstraintLayout layoutSpec;

  @NonNull
  public final ConstraintLayout layoutTitle;

  @NonNull
  public final ConstraintLayout layoutZone;

  /**
   * Declared as plain View, so bind accepts any view class under this id and no cast can fail for
   * it; the same holds for line3 and viewBackground.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line3;

  @NonNull
  public final HorizontalScrollView specScroll;

  @NonNull
  public final LinearLayout specView;

  @NonNull
  public final TextView titleOriginal;

  @NonNull
  public final TextView titleReprint;

  @NonNull
  public final TextView txtCategory;

  @NonNull
  public final TextView txtEvent;

  @NonNull
  public final TextView txtTitleCategory;

  @NonNull
  public final TextView txtTitleEvent;

  @NonNull
  public final TextView txtTitleSpec;

  @NonNull
  public final TextView txtTitleZone;

  @NonNull
  public final View viewBackground;

  @NonNull
  public final HorizontalScrollView zoneScroll;

  @NonNull
  public final LinearLayout zoneView;

  /**
   * Takes the action bar as a ready binding in second place. The argument list at the end of bind
   * must keep exactly this order, because neighbouring parameters share types and a swap would
   * still compile.
   */
  public ActivityAlbumEditBinding(@NonNull SoftInputConstraintLayout rootView,
      @NonNull PartActionbarBinding actionBar, @NonNull EditText editContent,
      @NonNull EditText editSource, @NonNull EditText editTitle, @NonNull ImageView imgEvent,
      @NonNull ConstraintLayout layoutCategory, @NonNull ConstraintLayout layoutEvent,
      @NonNull ConstraintLayout layoutSpec, @NonNull ConstraintLayout layoutTitle,
      @NonNull ConstraintLayout layoutZone, @NonNull View line1, @NonNull View line3,
      @NonNull HorizontalScrollView specScroll, @NonNull LinearLayout specView,
      @NonNull TextView titleOriginal, @NonNull TextView titleReprint,
      @NonNull TextView txtCategory, @NonNull TextView txtEvent, @NonNull TextView txtTitleCategory,
      @NonNull TextView txtTitleEvent, @NonNull TextView txtTitleSpec, @NonNull TextView txtTitleZone,
      @NonNull View viewBackground, @NonNull HorizontalScrollView zoneScroll,
      @NonNull LinearLayout zoneView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.editContent = editContent;
    this.editSource = editSource;
    this.editTitle = editTitle;
    this.imgEvent = imgEvent;
    this.layoutCategory = layoutCategory;
    this.layoutEvent = layoutEvent;
    this.layoutSpec = layoutSpec;
    this.layoutTitle = layoutTitle;
    this.layoutZone = layoutZone;
    this.line1 = line1;
    this.line3 = line3;
    this.specScroll = specScroll;
    this.specView = specView;
    this.titleOriginal = titleOriginal;
    this.titleReprint = titleReprint;
    this.txtCategory = txtCategory;
    this.txtEvent = txtEvent;
    this.txtTitleCategory = txtTitleCategory;
    this.txtTitleEvent = txtTitleEvent;
    this.txtTitleSpec = txtTitleSpec;
    this.txtTitleZone = txtTitleZone;
    this.viewBackground = viewBackground;
    this.zoneScroll = zoneScroll;
    this.zoneView = zoneView;
  }

  @Override
  @NonNull
  public SoftInputConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlbumEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the tree unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlbumEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the call returns the layout's own root, which bind must
    // receive. When parent is given, it only supplies the layout parameters here.
    View root = inflater.inflate(R.layout.activity_album_edit, parent, false);
    // Manual attach: a null parent with attachToParent true fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlbumEditBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id left in id.
    int id;
    // Example: with line3 absent, the lookups from action_bar through line1 succeed and the action
    // bar binding is already built. Then id holds R.id.line3 and the break skips the constructor,
    // so that nested binding is dropped.
    missingId: {
      id = R.id.action_bar;
      // Found as a plain View because the field stores a binding rather than the view, so no type
      // check applies at this step.
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // Runs only after the container was found, so it never receives null. The nested binding is
      // built before any of the remaining ids are checked.
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(actionBar);

      id = R.id.edit_album_content;
      // The assignment casts the found view to EditText, so a different widget class under this id
      // throws ClassCastException rather than reaching the break.
      EditText editContent = ViewBindings.findChildViewById(rootView, id);
      if (editContent == null) {
        break missingId;
      }

      id = R.id.edit_source;
      EditText editSource = ViewBindings.findChildViewById(rootView, id);
      if (editSource == null) {
        break missingId;
      }

      id = R.id.edit_title;
      EditText editTitle = ViewBindings.findChildViewById(rootView, id);
      if (editTitle == null) {
        break missingId;
      }

      id = R.id.img_event;
      ImageView imgEvent = ViewBindings.findChildViewById(rootView, id);
      if (imgEvent == null) {
        break missingId;
      }

      id = R.id.layout_category;
      ConstraintLayout layoutCategory = ViewBindings.findChildViewById(rootView, id);
      if (layoutCategory == null) {
        break missingId;
      }

      id = R.id.layout_event;
      ConstraintLayout layoutEvent = ViewBindings.findChildViewById(rootView, id);
      if (layoutEvent == null) {
        break missingId;
      }

      id = R.id.layout_spec;
      ConstraintLayout layoutSpec = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpec == null) {
        break missingId;
      }

      id = R.id.layout_title;
      ConstraintLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.layout_zone;
      ConstraintLayout layoutZone = ViewBindings.findChildViewById(rootView, id);
      if (layoutZone == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.spec_scroll;
      HorizontalScrollView specScroll = ViewBindings.findChildViewById(rootView, id);
      if (specScroll == null) {
        break missingId;
      }

      id = R.id.spec_view;
      LinearLayout specView = ViewBindings.findChildViewById(rootView, id);
      if (specView == null) {
        break missingId;
      }

      // This id and R.id.titleReprint below are camel case, unlike the snake-case ids around them,
      // so the layout must spell them the same way.
      id = R.id.titleOriginal;
      TextView titleOriginal = ViewBindings.findChildViewById(rootView, id);
      if (titleOriginal == null) {
        break missingId;
      }

      id = R.id.titleReprint;
      TextView titleReprint = ViewBindings.findChildViewById(rootView, id);
      if (titleReprint == null) {
        break missingId;
      }

      id = R.id.txt_category;
      TextView txtCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtCategory == null) {
        break missingId;
      }

      id = R.id.txt_event;
      TextView txtEvent = ViewBindings.findChildViewById(rootView, id);
      if (txtEvent == null) {
        break missingId;
      }

      id = R.id.txt_title_category;
      TextView txtTitleCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleCategory == null) {
        break missingId;
      }

      id = R.id.txt_title_event;
      TextView txtTitleEvent = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleEvent == null) {
        break missingId;
      }

      id = R.id.txt_title_spec;
      TextView txtTitleSpec = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleSpec == null) {
        break missingId;
      }

      id = R.id.txt_title_zone;
      TextView txtTitleZone = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleZone == null) {
        break missingId;
      }

      id = R.id.view_background;
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      id = R.id.zone_scroll;
      HorizontalScrollView zoneScroll = ViewBindings.findChildViewById(rootView, id);
      if (zoneScroll == null) {
        break missingId;
      }

      id = R.id.zone_view;
      LinearLayout zoneView = ViewBindings.findChildViewById(rootView, id);
      if (zoneView == null) {
        break missingId;
      }

      // Reached only after all twenty-five lookups succeed. The cast requires the root to be a
      // SoftInputConstraintLayout.
      return new ActivityAlbumEditBinding((SoftInputConstraintLayout) rootView,
          binding_actionBar, editContent, editSource, editTitle, imgEvent, layoutCategory,
          layoutEvent, layoutSpec, layoutTitle, layoutZone, line1, line3, specScroll, specView,
          titleOriginal, titleReprint, txtCategory, txtEvent, txtTitleCategory, txtTitleEvent,
          txtTitleSpec, txtTitleZone, viewBackground, zoneScroll, zoneView);
    }
    // Reports the missing view by its full resource name, of the form net.tortenix:id/zone_view,
    // rather than the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a broken layout with an unchecked exception, so callers of bind have no null return
    // to test.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
