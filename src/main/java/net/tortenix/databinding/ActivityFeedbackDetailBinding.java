/*
 * Holds typed references to the views of the activity_feedback_detail layout, so callers reach
 * them without their own id lookups. Both inflate overloads create the hierarchy and hand its root
 * to bind, which finds each required child by id, wraps the action bar in a PartActionbarBinding
 * and passes everything to the constructor. Callers that already hold an inflated view can call
 * bind directly. The object keeps no state beyond these final references, which stay tied to the
 * one view tree they were found in. If a child is absent, binding stops with a
 * NullPointerException that names that id.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;

import net.tortenix.R;
import net.tortenix.ui.widget.MyDraweeView;

public final class ActivityFeedbackDetailBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it receives to ConstraintLayout, so a root of
   * any other type fails there with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is not a raw view. The action_bar child is wrapped by PartActionbarBinding.bind, and the
   * toolbar's own parts are reached through this nested binding.
   */
  @NonNull
  public final PartActionbarBinding actionBar;

  @NonNull
  public final TextView contentAnswer;

  @NonNull
  public final MyDraweeView cover;

  @NonNull
  public final ShapeConstraintLayout feedbackAnswerLayout;

  @NonNull
  public final ShapeConstraintLayout feedbackContentLayout;

  @NonNull
  public final TextView feedbackTime;

  @NonNull
  public final TextView feedbackType;

  @NonNull
  public final TextView hasFile;

  /**
   * A ConstraintLayout Group draws nothing itself. It applies its visibility to the views it
   * references in the layout, so those views can be shown or hidden together through this one
   * field.
   */
  @NonNull
  public final Group hobbyGroup;

  @NonNull
  public final TextView hobbyName;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final TextView questionContent;

  @NonNull
  public final TextView timeAnswer;

  @NonNull
  public final TextView titleAnnex;

  @NonNull
  public final TextView titleAnswer;

  @NonNull
  public final TextView titleHobby;

  @NonNull
  public final TextView titleQuestion;

  @NonNull
  public final TextView titleType;

  /**
   * Stores the views exactly as given and checks none of them. A caller other than bind must pass
   * views that come from one matching hierarchy.
   */
  public ActivityFeedbackDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull PartActionbarBinding actionBar, @NonNull TextView contentAnswer,
      @NonNull MyDraweeView cover, @NonNull ShapeConstraintLayout feedbackAnswerLayout,
      @NonNull ShapeConstraintLayout feedbackContentLayout, @NonNull TextView feedbackTime,
      @NonNull TextView feedbackType, @NonNull TextView hasFile, @NonNull Group hobbyGroup,
      @NonNull TextView hobbyName, @NonNull View line1, @NonNull View line2, @NonNull View line3,
      @NonNull TextView questionContent, @NonNull TextView timeAnswer,
      @NonNull TextView titleAnnex, @NonNull TextView titleAnswer, @NonNull TextView titleHobby,
      @NonNull TextView titleQuestion, @NonNull TextView titleType) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.contentAnswer = contentAnswer;
    this.cover = cover;
    this.feedbackAnswerLayout = feedbackAnswerLayout;
    this.feedbackContentLayout = feedbackContentLayout;
    this.feedbackTime = feedbackTime;
    this.feedbackType = feedbackType;
    this.hasFile = hasFile;
    this.hobbyGroup = hobbyGroup;
    this.hobbyName = hobbyName;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.questionContent = questionContent;
    this.timeAnswer = timeAnswer;
    this.titleAnnex = titleAnnex;
    this.titleAnswer = titleAnswer;
    this.titleHobby = titleHobby;
    this.titleQuestion = titleQuestion;
    this.titleType = titleType;
  }

  /**
   * Returns the same ConstraintLayout the constructor received. It narrows ViewBinding's View
   * return type, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The root therefore gets no layout params from a
   * container, and the caller must place it, for example with setContentView.
   */
  @NonNull
  public static ActivityFeedbackDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build suitable layout params for the root, but attaching is
   * always done separately with addView. When attachToParent is true, parent must be non-null, or
   * addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityFeedbackDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_feedback_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout. For example, if cover is absent, id still
   * holds R.id.cover when the break runs. The exception then reads "Missing required view with ID:
   * " followed by cover's full resource name.
   */
  @NonNull
  public static ActivityFeedbackDetailBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing id is reported.
    int id;
    // Labeled block: each failed lookup breaks out to the error path below, and only a complete
    // set of views reaches the return.
    missingId: {
      // id is assigned before each lookup, so after a break it still names the view that was not
      // found. Assigning it after the lookup would report the wrong id.
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups, so anything it throws surfaces
      // before the other children are checked.
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(actionBar);

      id = R.id.content_answer;
      TextView contentAnswer = ViewBindings.findChildViewById(rootView, id);
      if (contentAnswer == null) {
        break missingId;
      }

      id = R.id.cover;
      MyDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.feedback_answer_layout;
      ShapeConstraintLayout feedbackAnswerLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedbackAnswerLayout == null) {
        break missingId;
      }

      id = R.id.feedback_content_layout;
      ShapeConstraintLayout feedbackContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedbackContentLayout == null) {
        break missingId;
      }

      id = R.id.feedback_time;
      TextView feedbackTime = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTime == null) {
        break missingId;
      }

      id = R.id.feedback_type;
      TextView feedbackType = ViewBindings.findChildViewById(rootView, id);
      if (feedbackType == null) {
        break missingId;
      }

      id = R.id.has_file;
      TextView hasFile = ViewBindings.findChildViewById(rootView, id);
      if (hasFile == null) {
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

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.question_content;
      TextView questionContent = ViewBindings.findChildViewById(rootView, id);
      if (questionContent == null) {
        break missingId;
      }

      id = R.id.time_answer;
      TextView timeAnswer = ViewBindings.findChildViewById(rootView, id);
      if (timeAnswer == null) {
        break missingId;
      }

      id = R.id.title_annex;
      TextView titleAnnex = ViewBindings.findChildViewById(rootView, id);
      if (titleAnnex == null) {
        break missingId;
      }

      id = R.id.title_answer;
      TextView titleAnswer = ViewBindings.findChildViewById(rootView, id);
      if (titleAnswer == null) {
        break missingId;
      }

      id = R.id.title_hobby;
      TextView titleHobby = ViewBindings.findChildViewById(rootView, id);
      if (titleHobby == null) {
        break missingId;
      }

      id = R.id.title_question;
      TextView titleQuestion = ViewBindings.findChildViewById(rootView, id);
      if (titleQuestion == null) {
        break missingId;
      }

      id = R.id.title_type;
      TextView titleType = ViewBindings.findChildViewById(rootView, id);
      if (titleType == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. The cast requires the layout's root to be
      // a ConstraintLayout.
      return new ActivityFeedbackDetailBinding((ConstraintLayout) rootView, binding_actionBar,
          contentAnswer, cover, feedbackAnswerLayout, feedbackContentLayout, feedbackTime,
          feedbackType, hasFile, hobbyGroup, hobbyName, line1, line2, line3, questionContent,
          timeAnswer, titleAnnex, titleAnswer, titleHobby, titleQuestion, titleType);
    }
    // getResourceName turns the numeric id into a package:type/name string for a readable message.
    // It throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
