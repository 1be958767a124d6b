/*
 * Holds typed references to every view of the activity_user_privacy layout, so callers reach them
 * without repeated lookups. Either inflate overload builds the layout and hands its root to bind.
 * bind looks up each required child by ID, wraps the action bar view in its own
 * PartActionbarBinding, and only then constructs the instance. If any lookup fails, bind throws
 * instead of returning a partly filled binding, so a returned object has no null fields.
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

public final class ActivityUserPrivacyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Nested binding for the included action bar, built from the view found under R.id.action_bar
   * rather than held as a plain view.
   */
  @NonNull
  public final PartActionbarBinding actionBar;

  @NonNull
  public final TextView collectContent;

  @NonNull
  public final TextView collectCount;

  @NonNull
  public final TextView collectHobby;

  @NonNull
  public final TextView collectInformation;

  @NonNull
  public final TextView collectOtherContent;

  @NonNull
  public final TextView messageInformation;

  @NonNull
  public final TextView otherInformation;

  @NonNull
  public final TextView strangerSetting;

  @NonNull
  public final TextView userAction;

  @NonNull
  public final TextView userCares;

  @NonNull
  public final TextView userForum;

  /**
   * Only stores the given views and performs no lookup or checking, so a caller using it directly
   * must supply the matching views itself.
   */
  public ActivityUserPrivacyBinding(@NonNull ConstraintLayout rootView,
      @NonNull PartActionbarBinding actionBar, @NonNull TextView collectContent,
      @NonNull TextView collectCount, @NonNull TextView collectHobby,
      @NonNull TextView collectInformation, @NonNull TextView collectOtherContent,
      @NonNull TextView messageInformation, @NonNull TextView otherInformation,
      @NonNull TextView strangerSetting, @NonNull TextView userAction,
      @NonNull TextView userCares, @NonNull TextView userForum) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.collectContent = collectContent;
    this.collectCount = collectCount;
    this.collectHobby = collectHobby;
    this.collectInformation = collectInformation;
    this.collectOtherContent = collectOtherContent;
    this.messageInformation = messageInformation;
    this.otherInformation = otherInformation;
    this.strangerSetting = strangerSetting;
    this.userAction = userAction;
    this.userCares = userCares;
    this.userForum = userForum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The same view that bind received, already cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivityUserPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root; attaching,
    // when asked, is done by the explicit addView below, and bind therefore never receives the
    // parent by mistake.
    View root = inflater.inflate(R.layout.activity_user_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserPrivacyBinding bind(@NonNull View rootView) {
    // id always holds the ID of the latest lookup, so after a break it names the first child that
    // was not found; if collect_count is absent, the sequence stops there and the message reports
    // collect_count even when later views are missing too.
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The action bar is turned into its nested binding as soon as it is found, before any
      // TextView is checked.
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(actionBar);

      id = R.id.collect_content;
      TextView collectContent = ViewBindings.findChildViewById(rootView, id);
      if (collectContent == null) {
        break missingId;
      }

      id = R.id.collect_count;
      TextView collectCount = ViewBindings.findChildViewById(rootView, id);
      if (collectCount == null) {
        break missingId;
      }

      id = R.id.collect_hobby;
      TextView collectHobby = ViewBindings.findChildViewById(rootView, id);
      if (collectHobby == null) {
        break missingId;
      }

      id = R.id.collect_information;
      TextView collectInformation = ViewBindings.findChildViewById(rootView, id);
      if (collectInformation == null) {
        break missingId;
      }

      id = R.id.collect_other_content;
      TextView collectOtherContent = ViewBindings.findChildViewById(rootView, id);
      if (collectOtherContent == null) {
        break missingId;
      }

      id = R.id.message_information;
      TextView messageInformation = ViewBindings.findChildViewById(rootView, id);
      if (messageInformation == null) {
        break missingId;
      }

      id = R.id.other_information;
      TextView otherInformation = ViewBindings.findChildViewById(rootView, id);
      if (otherInformation == null) {
        break missingId;
      }

      id = R.id.stranger_setting;
      TextView strangerSetting = ViewBindings.findChildViewById(rootView, id);
      if (strangerSetting == null) {
        break missingId;
      }

      id = R.id.user_action;
      TextView userAction = ViewBindings.findChildViewById(rootView, id);
      if (userAction == null) {
        break missingId;
      }

      id = R.id.user_cares;
      TextView userCares = ViewBindings.findChildViewById(rootView, id);
      if (userCares == null) {
        break missingId;
      }

      id = R.id.user_forum;
      TextView userForum = ViewBindings.findChildViewById(rootView, id);
      if (userForum == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the cast assumes the layout root is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ActivityUserPrivacyBinding((ConstraintLayout) rootView, binding_actionBar,
          collectContent, collectCount, collectHobby, collectInformation, collectOtherContent,
          messageInformation, otherInformation, strangerSetting, userAction, userCares, userForum);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its readable
    // package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
