/*
 * Ties the feedback screen layout to typed fields so callers can reach its inputs, cards, labels
 * and helper widgets directly. inflate builds R.layout.activity_feedback and hands the root to
 * bind. bind finds all thirty-one children in a fixed order and passes them to the constructor.
 * The view found under action_bar is not stored as is: it is first wrapped by
 * PartActionbarBinding.bind, so this binding holds a nested binding for that part of the screen.
 * Any one missing view stops the process with an exception that names its ID, and no partial
 * binding is returned.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.part.VScrollListPart;
import net.tortenix.ui.widget.MyDraweeView;
import net.tortenix.ui.widget.WrapContentDraweeView;

public final class ActivityFeedbackBinding implements ViewBinding {
  /**
   * The view that bind received, cast to ConstraintLayout; getRoot hands this exact object back.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A nested binding object, not a View; views inside the included action bar are reached through
   * its fields.
   */
  @NonNull
  public final PartActionbarBinding actionBar;

  @NonNull
  public final ImageView addFile;

  /**
   * A ConstraintLayout helper that is placed from the views it references. It sits in the tree
   * like any child, so bind needs it present under the root.
   */
  @NonNull
  public final Barrier barrierHobby;

  @NonNull
  public final AppCompatButton btnFeedbackSubmit;

  @NonNull
  public final WrapContentDraweeView captcha;

  @NonNull
  public final CardView contentCard;

  @NonNull
  public final TextView contentError;

  @NonNull
  public final TextView contentMissing;

  @NonNull
  public final TextView contentTitle;

  @NonNull
  public final EditText editFeedback;

  /**
   * A custom view from the ui.part package, found and typed the same way as the platform widgets.
   */
  @NonNull
  public final VScrollListPart fileList;

  @NonNull
  public final TextView fileTitle;

  @NonNull
  public final TextView functionBug;

  @NonNull
  public final CardView functionCard;

  @NonNull
  public final TextView functionRequirement;

  @NonNull
  public final TextView functionTitle;

  @NonNull
  public final EditText graphical;

  /**
   * ConstraintLayout Group widgets change the visibility of the views they reference together, so
   * toggling this field or hobbyGroup shows or hides several views at once.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final MyDraweeView hobbyCover;

  @NonNull
  public final ImageView hobbyDelete;

  @NonNull
  public final Group hobbyGroup;

  @NonNull
  public final TextView hobbyName;

  @NonNull
  public final ImageView imgQqGroup;

  /**
   * line1 and line2 are typed as plain View, so only View methods are available on them without a
   * cast.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView qqGroup;

  @NonNull
  public final TextView qqGroupTitle;

  @NonNull
  public final TextView titleCategory;

  @NonNull
  public final TextView titleCategoryIcon;

  @NonNull
  public final TextView titleFeedback;

  @NonNull
  public final TextView titleFeedbackIcon;

  /**
   * Assigns fields in parameter order without validation. Mixing up two arguments of the same
   * type, such as the many TextViews, would compile yet bind the wrong views.
   */
  public ActivityFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull PartActionbarBinding actionBar, @NonNull ImageView addFile,
      @NonNull Barrier barrierHobby, @NonNull AppCompatButton btnFeedbackSubmit,
      @NonNull WrapContentDraweeView captcha, @NonNull CardView contentCard,
      @NonNull TextView contentError, @NonNull TextView contentMissing,
      @NonNull TextView contentTitle, @NonNull EditText editFeedback,
      @NonNull VScrollListPart fileList, @NonNull TextView fileTitle,
      @NonNull TextView functionBug, @NonNull CardView functionCard,
      @NonNull TextView functionRequirement, @NonNull TextView functionTitle,
      @NonNull EditText graphical, @NonNull Group group, @NonNull MyDraweeView hobbyCover,
      @NonNull ImageView hobbyDelete, @NonNull Group hobbyGroup, @NonNull TextView hobbyName,
      @NonNull ImageView imgQqGroup, @NonNull View line1, @NonNull View line2,
      @NonNull TextView qqGroup, @NonNull TextView qqGroupTitle, @NonNull TextView titleCategory,
      @NonNull TextView titleCategoryIcon, @NonNull TextView titleFeedback,
      @NonNull TextView titleFeedbackIcon) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.addFile = addFile;
    this.barrierHobby = barrierHobby;
    this.btnFeedbackSubmit = btnFeedbackSubmit;
    this.captcha = captcha;
    this.contentCard = contentCard;
    this.contentError = contentError;
    this.contentMissing = contentMissing;
    this.contentTitle = contentTitle;
    this.editFeedback = editFeedback;
    this.fileList = fileList;
    this.fileTitle = fileTitle;
    this.functionBug = functionBug;
    this.functionCard = functionCard;
    this.functionRequirement = functionRequirement;
    this.functionTitle = functionTitle;
    this.graphical = graphical;
    this.group = group;
    this.hobbyCover = hobbyCover;
    this.hobbyDelete = hobbyDelete;
    this.hobbyGroup = hobbyGroup;
    this.hobbyName = hobbyName;
    this.imgQqGroup = imgQqGroup;
    this.line1 = line1;
    this.line2 = line2;
    this.qqGroup = qqGroup;
    this.qqGroupTitle = qqGroupTitle;
    this.titleCategory = titleCategory;
    this.titleCategoryIcon = titleCategoryIcon;
    this.titleFeedback = titleFeedback;
    this.titleFeedbackIcon = titleFeedbackIcon;
  }

  /**
   * Returns the stored root. Callers that need the action bar views go through actionBar instead.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachment off, so the root is detached and its layout params
    // come from the layout file alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachment off, so the parent only generates the root's LayoutParams.
    // Attaching manually afterwards keeps the returned view equal to the layout root, not the
    // parent.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    // A true flag with a null parent fails with a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // Holds the ID being searched. Each assignment happens before its lookup, so after a break it
    // names exactly the view that was missing.
    int id;
    // Every failed check breaks to the code after this block. Reaching the end of the block
    // through the return means all lookups succeeded.
    missingId: {
      id = R.id.action_bar;
      // Looked up as a plain View because the field it feeds holds a binding, not this view.
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The nested bind runs before any later lookup, so a failure inside the action bar would
      // surface even when views further down this list are also missing.
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(actionBar);

      id = R.id.add_file;
      ImageView addFile = ViewBindings.findChildViewById(rootView, id);
      if (addFile == null) {
        break missingId;
      }

      id = R.id.barrier_hobby;
      // A Barrier is found by ID like any other child, so its absence throws the same missing-view
      // error.
      Barrier barrierHobby = ViewBindings.findChildViewById(rootView, id);
      if (barrierHobby == null) {
        break missingId;
      }

      id = R.id.btn_feedback_submit;
      AppCompatButton btnFeedbackSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedbackSubmit == null) {
        break missingId;
      }

      id = R.id.captcha;
      WrapContentDraweeView captcha = ViewBindings.findChildViewById(rootView, id);
      if (captcha == null) {
        break missingId;
      }

      id = R.id.content_card;
      CardView contentCard = ViewBindings.findChildViewById(rootView, id);
      if (contentCard == null) {
        break missingId;
      }

      id = R.id.content_error;
      TextView contentError = ViewBindings.findChildViewById(rootView, id);
      if (contentError == null) {
        break missingId;
      }

      id = R.id.content_missing;
      TextView contentMissing = ViewBindings.findChildViewById(rootView, id);
      if (contentMissing == null) {
        break missingId;
      }

      id = R.id.content_title;
      TextView contentTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentTitle == null) {
        break missingId;
      }

      id = R.id.edit_feedback;
      EditText editFeedback = ViewBindings.findChildViewById(rootView, id);
      if (editFeedback == null) {
        break missingId;
      }

      id = R.id.file_list;
      VScrollListPart fileList = ViewBindings.findChildViewById(rootView, id);
      if (fileList == null) {
        break missingId;
      }

      id = R.id.file_title;
      TextView fileTitle = ViewBindings.findChildViewById(rootView, id);
      if (fileTitle == null) {
        break missingId;
      }

      id = R.id.function_bug;
      TextView functionBug = ViewBindings.findChildViewById(rootView, id);
      if (functionBug == null) {
        break missingId;
      }

      id = R.id.function_card;
      CardView functionCard = ViewBindings.findChildViewById(rootView, id);
      if (functionCard == null) {
        break missingId;
      }

      id = R.id.function_requirement;
      TextView functionRequirement = ViewBindings.findChildViewById(rootView, id);
      if (functionRequirement == null) {
        break missingId;
      }

      id = R.id.function_title;
      TextView functionTitle = ViewBindings.findChildViewById(rootView, id);
      if (functionTitle == null) {
        break missingId;
      }

      id = R.id.graphical;
      EditText graphical = ViewBindings.findChildViewById(rootView, id);
      if (graphical == null) {
        break missingId;
      }

      // Only descendants of rootView are searched. A Group placed on the root itself, or outside
      // it, would count as missing.
      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.hobby_cover;
      MyDraweeView hobbyCover = ViewBindings.findChildViewById(rootView, id);
      if (hobbyCover == null) {
        break missingId;
      }

      id = R.id.hobby_delete;
      ImageView hobbyDelete = ViewBindings.findChildViewById(rootView, id);
      if (hobbyDelete == null) {
        break missingId;
      }

      id = R.id.hobby_group;
      Group hobbyGroup = ViewBindings.findChildViewById(rootView, id);
      if (hobbyGroup == null) {
        break missingId;
      }

      id = R.id.hobby_name;
      TextView hobbyName = ViewBindings.findChildViewById(rootView, id);
      if (hobbyName == null) {
        break missingId;
      }

      id = R.id.img_qq_group;
      ImageView imgQqGroup = ViewBindings.findChildViewById(rootView, id);
      if (imgQqGroup == null) {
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

      id = R.id.qq_group;
      TextView qqGroup = ViewBindings.findChildViewById(rootView, id);
      if (qqGroup == null) {
        break missingId;
      }

      id = R.id.qq_group_title;
      TextView qqGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (qqGroupTitle == null) {
        break missingId;
      }

      id = R.id.title_category;
      TextView titleCategory = ViewBindings.findChildViewById(rootView, id);
      if (titleCategory == null) {
        break missingId;
      }

      id = R.id.title_category_icon;
      TextView titleCategoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleCategoryIcon == null) {
        break missingId;
      }

      id = R.id.title_feedback;
      TextView titleFeedback = ViewBindings.findChildViewById(rootView, id);
      if (titleFeedback == null) {
        break missingId;
      }

      id = R.id.title_feedback_icon;
      TextView titleFeedbackIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleFeedbackIcon == null) {
        break missingId;
      }

      // The nested action bar binding goes into the actionBar slot. The cast to ConstraintLayout
      // happens only here, so a root of another type throws ClassCastException once every lookup
      // has passed.
      return new ActivityFeedbackBinding((ConstraintLayout) rootView, binding_actionBar, addFile,
          barrierHobby, btnFeedbackSubmit, captcha, contentCard, contentError, contentMissing,
          contentTitle, editFeedback, fileList, fileTitle, functionBug, functionCard,
          functionRequirement, functionTitle, graphical, group, hobbyCover, hobbyDelete, hobbyGroup,
          hobbyName, imgQqGroup, line1, line2, qqGroup, qqGroupTitle, titleCategory,
          titleCategoryIcon, titleFeedback, titleFeedbackIcon);
    }
    // Turns the ID into a package:type/entry string; an absent title_feedback_icon would appear as
    // "net.tortenix:id/title_feedback_icon".
    String missingId = rootView.getResources().getResourceName(id);
    // Surfaces as a NullPointerException whose message names the absent view, not as a null field
    // seen later at use time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
