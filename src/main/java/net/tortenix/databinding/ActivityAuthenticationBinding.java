/*
 * Typed references to the nine views of the activity_authentication layout. inflate inflates the
 * layout unattached, adds it to the parent when asked, and hands the root to bind. bind looks up
 * every required child by ID and builds the binding only when all are found; otherwise it throws a
 * NullPointerException naming the missing ID.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.ui.widget.CountdownView;

import net.tortenix.R;

/**
 * Every field is final and non-null, set once by the constructor.
 */
public final class ActivityAuthenticationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionBar;

  @NonNull
  public final TextView actionTitle;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final TextView changeMode;

  @NonNull
  public final CountdownView messageCount;

  @NonNull
  public final EditText phone;

  @NonNull
  public final TextView phonePrefix;

  @NonNull
  public final EditText sms;

  /**
   * Private: only bind creates instances, after every lookup has returned a view.
   */
  private ActivityAuthenticationBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout actionBar, @NonNull TextView actionTitle, @NonNull ImageView btnBack, @NonNull TextView btnNext, @NonNull TextView changeMode, @NonNull CountdownView messageCount, @NonNull EditText phone, @NonNull TextView phonePrefix, @NonNull EditText sms) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionTitle = actionTitle;
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.changeMode = changeMode;
    this.messageCount = messageCount;
    this.phone = phone;
    this.phonePrefix = phonePrefix;
    this.sms = sms;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the returned root stands alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root is returned, not the parent; attachToParent
    // true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_authentication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthenticationBinding bind(@NonNull View rootView) {
    // id holds the ID of the lookup in progress, so after a break it names the view that was
    // missing.
    int id;
    // Labelled block: any null lookup breaks out to the throw below, so the return is reached only
    // when all nine views exist.
    missingId: {
      id = R.id.action_bar;
      ConstraintLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.action_title;
      TextView actionTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionTitle == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.change_mode;
      TextView changeMode = ViewBindings.findChildViewById(rootView, id);
      if (changeMode == null) {
        break missingId;
      }

      id = R.id.message_count;
      CountdownView messageCount = ViewBindings.findChildViewById(rootView, id);
      if (messageCount == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phone_prefix;
      TextView phonePrefix = ViewBindings.findChildViewById(rootView, id);
      if (phonePrefix == null) {
        break missingId;
      }

      id = R.id.sms;
      EditText sms = ViewBindings.findChildViewById(rootView, id);
      if (sms == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a layout with another root type throws
      // ClassCastException here.
      return new ActivityAuthenticationBinding((ConstraintLayout) rootView, actionBar, actionTitle, btnBack, btnNext, changeMode, messageCount, phone, phonePrefix, sms);
    }
    // getResourceName gives the package:type/entry form, so a missing sms view is reported with an
    // entry ending in id/sms.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
