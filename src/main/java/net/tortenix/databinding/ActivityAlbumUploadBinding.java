/*
 * Wraps one inflated screen layout and hands out typed references to its views. inflate builds the
 * view tree from a fixed layout resource and passes the root to bind. bind looks up every required
 * id under that root, stops at the first absent one and throws naming it, and otherwise passes all
 * found views to the constructor. The constructor keeps only some of them in public final fields;
 * the rest must exist but get no field.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.king.zxing.R;

import net.tortenix.ui.widget.SoftInputConstraintLayout;

public final class ActivityAlbumUploadBinding implements ViewBinding {
  /**
   * bind passes this same object twice, also as rootLayout, so getRoot and that constructor
   * argument refer to one view.
   */
  @NonNull
  public final SoftInputConstraintLayout rootView;

  @NonNull
  public final ImageView addImage;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final RecyclerView photoList;

  @NonNull
  public final ConstraintLayout photoLayout;

  @NonNull
  public final SwitchCompat publicSwitch;

  @NonNull
  public final ConstraintLayout settingsLayout;

  @NonNull
  public final PartActionbarBinding actionBar;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  @NonNull
  public final TextView label5;

  @NonNull
  public final TextView label6;

  @NonNull
  public final TextView label7;

  @NonNull
  public final EditText contentInput;

  @NonNull
  public final EditText tagInput;

  @NonNull
  public final EditText titleInput;

  /**
   * Parameters come in the order bind collects them, not in field order. hintText, rootLayout, the
   * three sectionLayout views, noteText and tipText are accepted but not stored, so they cannot be
   * reached through this binding.
   */
  public ActivityAlbumUploadBinding(@NonNull SoftInputConstraintLayout rootView,
      @NonNull PartActionbarBinding actionBar, @NonNull EditText contentInput,
      @NonNull EditText tagInput, @NonNull EditText titleInput, @NonNull ImageView addImage,
      @NonNull ImageView coverImage, @NonNull TextView hintText,
      @NonNull SoftInputConstraintLayout rootLayout, @NonNull ConstraintLayout sectionLayout1,
      @NonNull ConstraintLayout sectionLayout2, @NonNull ConstraintLayout photoLayout,
      @NonNull ConstraintLayout sectionLayout3, @NonNull ConstraintLayout settingsLayout,
      @NonNull View divider1, @NonNull View divider2, @NonNull View divider3,
      @NonNull View divider4, @NonNull RecyclerView photoList, @NonNull SwitchCompat publicSwitch,
      @NonNull TextView label1, @NonNull TextView label2, @NonNull TextView label3,
      @NonNull TextView label4, @NonNull TextView label5, @NonNull TextView label6,
      @NonNull TextView noteText, @NonNull TextView label7, @NonNull TextView tipText,
      @NonNull View bottomDivider) {
    this.rootView = rootView;
    this.addImage = addImage;
    this.coverImage = coverImage;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.photoList = photoList;
    this.photoLayout = photoLayout;
    this.publicSwitch = publicSwitch;
    this.settingsLayout = settingsLayout;
    this.actionBar = actionBar;
    this.bottomDivider = bottomDivider;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.label6 = label6;
    this.label7 = label7;
    this.contentInput = contentInput;
    this.tagInput = tagInput;
    this.titleInput = titleInput;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to the concrete root class stored at
   * construction.
   */
  @Override
  @NonNull
  public SoftInputConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlbumUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false, so the root is detached at this
    // point and attaching is done by hand below.
    View root = inflater.inflate(2131492901, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view still throws, but only after the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Each findViewById searches rootView and its descendants. The result is assigned to a typed
   * local, so a view found under the right id but of another class fails with ClassCastException
   * instead of the missing-view error.
   */
  @NonNull
  public static ActivityAlbumUploadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // For example, if tagInput is absent, id still holds that view's id when control leaves the
    // block, and the message names its resource. Reaching the return inside the block means every
    // required view was found.
    missingId: {
      // id is set before each lookup so that a break reports the view being searched for, not the
      // previous one.
      id = R.id.action_bar;
      View actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }
      // The action bar view is wrapped in its own binding as soon as it is found, ahead of the
      // remaining lookups.
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(actionBar);

      id = 2131296759;
      EditText contentInput = rootView.findViewById(id);
      if (contentInput == null) {
        break missingId;
      }

      id = 2131296760;
      EditText tagInput = rootView.findViewById(id);
      if (tagInput == null) {
        break missingId;
      }

      id = 2131296774;
      EditText titleInput = rootView.findViewById(id);
      if (titleInput == null) {
        break missingId;
      }

      id = 2131296964;
      ImageView addImage = rootView.findViewById(id);
      if (addImage == null) {
        break missingId;
      }

      id = 2131296983;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = 2131297085;
      TextView hintText = rootView.findViewById(id);
      if (hintText == null) {
        break missingId;
      }

      // This cast is unchecked. If the root is not a SoftInputConstraintLayout, it throws
      // ClassCastException, and it does so only after the first seven lookups have passed.
      SoftInputConstraintLayout rootLayout = (SoftInputConstraintLayout) rootView;

      id = 2131297104;
      ConstraintLayout sectionLayout1 = rootView.findViewById(id);
      if (sectionLayout1 == null) {
        break missingId;
      }

      id = 2131297117;
      ConstraintLayout sectionLayout2 = rootView.findViewById(id);
      if (sectionLayout2 == null) {
        break missingId;
      }

      id = 2131297125;
      ConstraintLayout photoLayout = rootView.findViewById(id);
      if (photoLayout == null) {
        break missingId;
      }

      id = 2131297154;
      ConstraintLayout sectionLayout3 = rootView.findViewById(id);
      if (sectionLayout3 == null) {
        break missingId;
      }

      id = 2131297164;
      ConstraintLayout settingsLayout = rootView.findViewById(id);
      if (settingsLayout == null) {
        break missingId;
      }

      // Some ids come from R classes of library packages rather than this app's own; the lookup
      // treats them like any other id.
      id = androidx.media.R.id.line1;
      View divider1 = rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = 2131297188;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      id = androidx.media.R.id.line3;
      View divider3 = rootView.findViewById(id);
      if (divider3 == null) {
        break missingId;
      }

      id = 2131297190;
      View divider4 = rootView.findViewById(id);
      if (divider4 == null) {
        break missingId;
      }

      id = 2131297200;
      RecyclerView photoList = rootView.findViewById(id);
      if (photoList == null) {
        break missingId;
      }

      id = 2131297779;
      SwitchCompat publicSwitch = rootView.findViewById(id);
      if (publicSwitch == null) {
        break missingId;
      }

      id = 2131297845;
      TextView label1 = rootView.findViewById(id);
      if (label1 == null) {
        break missingId;
      }

      id = 2131298023;
      TextView label2 = rootView.findViewById(id);
      if (label2 == null) {
        break missingId;
      }

      id = 2131298047;
      TextView label3 = rootView.findViewById(id);
      if (label3 == null) {
        break missingId;
      }

      id = 2131298062;
      TextView label4 = rootView.findViewById(id);
      if (label4 == null) {
        break missingId;
      }

      id = 2131298079;
      TextView label5 = rootView.findViewById(id);
      if (label5 == null) {
        break missingId;
      }

      id = 2131298098;
      TextView label6 = rootView.findViewById(id);
      if (label6 == null) {
        break missingId;
      }

      id = 2131298105;
      TextView noteText = rootView.findViewById(id);
      if (noteText == null) {
        break missingId;
      }

      id = 2131298106;
      TextView label7 = rootView.findViewById(id);
      if (label7 == null) {
        break missingId;
      }

      id = 2131298107;
      TextView tipText = rootView.findViewById(id);
      if (tipText == null) {
        break missingId;
      }

      id = 2131298203;
      View bottomDivider = rootView.findViewById(id);
      if (bottomDivider == null) {
        break missingId;
      }

      return new ActivityAlbumUploadBinding(rootLayout, binding_actionBar, contentInput,
          tagInput, titleInput, addImage, coverImage, hintText, rootLayout, sectionLayout1,
          sectionLayout2, photoLayout, sectionLayout3, settingsLayout, divider1, divider2,
          divider3, divider4, photoList, publicSwitch, label1, label2, label3, label4, label5,
          label6, noteText, label7, tipText, bottomDivider);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so callers that catch that type also
    // catch this failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
