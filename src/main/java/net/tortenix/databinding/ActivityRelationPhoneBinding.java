/*
 * Binds the activity_relation_phone layout to typed references: input fields, a check box, a
 * countdown view, a button, text labels, plain Views, a constraint Barrier and a nested action bar
 * binding. The inflate overloads read the layout and pass its root to bind, which looks up
 * seventeen IDs one after another and stops at the first missing one with a NullPointerException
 * naming it. On success the constructor stores every reference, and the root, cast to
 * ConstraintLayout, is what getRoot returns. The fields are final, so one binding keeps the same
 * views for its lifetime.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.CountdownView;

public final class ActivityRelationPhoneBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView accountClear;

  /**
   * A nested binding, not a view; the action bar's own children are reached through it.
   */
  @NonNull
  public final PartActionbarBinding actionBar;

  @NonNull
  public final CheckBox agreeBox;

  @NonNull
  public final TextView agreement;

  @NonNull
  public final ImageView background;

  /**
   * A constraint helper rather than a visible widget, yet still a View with an ID, so bind
   * requires it like every other view.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * Typed as plain View, so only View members are available on it; the same holds for line1, line2
   * and line4.
   */
  @NonNull
  public final View bgAgree;

  @NonNull
  public final EditText code;

  @NonNull
  public final TextView codeTitle;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line4;

  @NonNull
  public final AppCompatButton login;

  /**
   * Uses the app's own CountdownView class, so the view with ID message_count must be an instance
   * of it.
   */
  @NonNull
  public final CountdownView messageCount;

  @NonNull
  public final EditText phone;

  @NonNull
  public final TextView phonePrefix;

  @NonNull
  public final TextView region;

  /**
   * Parameters follow the order in which bind finds the views, root first; the constructor only
   * assigns them.
   */
  public ActivityRelationPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView accountClear, @NonNull PartActionbarBinding actionBar,
      @NonNull CheckBox agreeBox, @NonNull TextView agreement, @NonNull ImageView background,
      @NonNull Barrier barrier, @NonNull View bgAgree, @NonNull EditText code,
      @NonNull TextView codeTitle, @NonNull View line1, @NonNull View line2, @NonNull View line4,
      @NonNull AppCompatButton login, @NonNull CountdownView messageCount, @NonNull EditText phone,
      @NonNull TextView phonePrefix, @NonNull TextView region) {
    this.rootView = rootView;
    this.accountClear = accountClear;
    this.actionBar = actionBar;
    this.agreeBox = agreeBox;
    this.agreement = agreement;
    this.background = background;
    this.barrier = barrier;
    this.bgAgree = bgAgree;
    this.code = code;
    this.codeTitle = codeTitle;
    this.line1 = line1;
    this.line2 = line2;
    this.line4 = line4;
    this.login = login;
    this.messageCount = messageCount;
    this.phone = phone;
    this.phonePrefix = phonePrefix;
    this.region = region;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRelationPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so no parent layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRelationPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout's own root is returned and bound; with
    // attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_relation_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRelationPhoneBinding bind(@NonNull View rootView) {
    // Keeps the ID of the current lookup so the error path after the block can still name it.
    int id;
    missingId: {
      id = R.id.account_clear;
      ImageView accountClear = ViewBindings.findChildViewById(rootView, id);
      if (accountClear == null) {
        break missingId;
      }

      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // Wraps the action bar view in its own binding before moving on to the next lookup.
      PartActionbarBinding binding_actionBar = PartActionbarBinding.bind(actionBar);

      id = R.id.agree_box;
      CheckBox agreeBox = ViewBindings.findChildViewById(rootView, id);
      if (agreeBox == null) {
        break missingId;
      }

      id = R.id.agreement;
      TextView agreement = ViewBindings.findChildViewById(rootView, id);
      if (agreement == null) {
        break missingId;
      }

      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.barrier;
      // As with every lookup here, a view of another class under this ID fails the implicit cast
      // with ClassCastException rather than returning null.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.bg_agree;
      View bgAgree = ViewBindings.findChildViewById(rootView, id);
      if (bgAgree == null) {
        break missingId;
      }

      id = R.id.code;
      EditText code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.code_title;
      TextView codeTitle = ViewBindings.findChildViewById(rootView, id);
      if (codeTitle == null) {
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

      id = R.id.line4;
      View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.login;
      AppCompatButton login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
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

      id = R.id.region;
      TextView region = ViewBindings.findChildViewById(rootView, id);
      if (region == null) {
        break missingId;
      }

      // Requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException even after all seventeen lookups passed.
      return new ActivityRelationPhoneBinding((ConstraintLayout) rootView, accountClear,
          binding_actionBar, agreeBox, agreement, background, barrier, bgAgree, code, codeTitle,
          line1, line2, line4, login, messageCount, phone, phonePrefix, region);
    }
    // Reached only through a break; for example, if only region is absent, all earlier lookups
    // succeed and id still holds R.id.region when this runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
