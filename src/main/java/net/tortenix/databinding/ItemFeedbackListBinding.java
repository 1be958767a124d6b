/*
 * Binds the five text views of the item_feedback_list layout beneath a CardView root and exposes
 * them as final fields. The inflate overloads load the layout and delegate to bind. bind looks up
 * each id in a fixed order and either returns a fully populated instance or throws a
 * NullPointerException naming the first id it could not find.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;

public final class ItemFeedbackListBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView feedbackName;

  @NonNull
  public final TextView feedbackNext;

  @NonNull
  public final TextView feedbackReplyState;

  @NonNull
  public final TextView feedbackTime;

  @NonNull
  public final TextView feedbackType;

  /**
   * Assigns the views without checking them; bind is the path that ensures they all exist.
   */
  public ItemFeedbackListBinding(@NonNull CardView rootView, @NonNull TextView feedbackName,
      @NonNull TextView feedbackNext, @NonNull TextView feedbackReplyState,
      @NonNull TextView feedbackTime, @NonNull TextView feedbackType) {
    this.rootView = rootView;
    this.feedbackName = feedbackName;
    this.feedbackNext = feedbackNext;
    this.feedbackReplyState = feedbackReplyState;
    this.feedbackTime = feedbackTime;
    this.feedbackType = feedbackType;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root comes back detached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false; the separate addView below attaches the root when
    // requested, and that requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_feedback_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackListBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so the first missing one can be reported.
    int id;
    missingId: {
      id = R.id.feedback_name;
      // The lookup covers descendants of the root but not the root view itself, and a missing view
      // yields null rather than an exception.
      TextView feedbackName = ViewBindings.findChildViewById(rootView, id);
      if (feedbackName == null) {
        // Leaves the labeled block early while id still holds the feedback_name id, so the error
        // path can name it.
        break missingId;
      }

      id = R.id.feedback_next;
      TextView feedbackNext = ViewBindings.findChildViewById(rootView, id);
      if (feedbackNext == null) {
        break missingId;
      }

      id = R.id.feedback_reply_state;
      TextView feedbackReplyState = ViewBindings.findChildViewById(rootView, id);
      if (feedbackReplyState == null) {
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

      return new ItemFeedbackListBinding((CardView) rootView, feedbackName, feedbackNext,
          feedbackReplyState, feedbackTime, feedbackType);
    }
    // Reached only through a break, because the block ends in a return; the message is built from
    // the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
