/*
 * Holds direct references to the views of the login screen layout, so callers reach them without
 * repeated id lookups. A caller either inflates the layout through one of the inflate methods or
 * passes an already inflated tree to bind. Both paths end in bind, which looks up each required
 * view by id in field order and hands them all to the constructor. If any id is not found under
 * the root, bind stops at the first gap and throws NullPointerException naming that id. A binding
 * therefore only exists with every field set.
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

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The root of the tree itself; bind receives it as its argument instead of searching for it, so
   * it is the only field not found by id.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText account;

  @NonNull
  public final ImageView accountClear;

  /**
   * A plain ConstraintLayout found by id, not a nested binding object.
   */
  @NonNull
  public final ConstraintLayout actionBar;

  @NonNull
  public final TextView actionTitle;

  @NonNull
  public final CheckBox agreeBox;

  @NonNull
  public final TextView agreement;

  @NonNull
  public final ImageView background;

  /**
   * Barrier is a ConstraintLayout helper with no content of its own, yet bind still requires it,
   * so removing it from the layout makes binding fail.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final View bgAgree;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnEmail;

  @NonNull
  public final ImageView btnPhone;

  @NonNull
  public final ImageView btnSms;

  @NonNull
  public final ImageView btnWechat;

  @NonNull
  public final TextView codeTitle;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line4;

  @NonNull
  public final View line5;

  @NonNull
  public final View line6;

  @NonNull
  public final AppCompatButton login;

  @NonNull
  public final TextView loginEmail;

  @NonNull
  public final TextView loginPhone;

  @NonNull
  public final TextView loginSms;

  @NonNull
  public final TextView loginWechat;

  /**
   * Typed as the app's own CountdownView; the layout must declare that class at this id, because
   * bind assigns the found view straight to this type.
   */
  @NonNull
  public final CountdownView messageCount;

  @NonNull
  public final TextView other;

  @NonNull
  public final EditText pPass;

  @NonNull
  public final ImageView passClear;

  @NonNull
  public final ImageView passSee;

  @NonNull
  public final TextView phonePrefix;

  @NonNull
  public final TextView region;

  @NonNull
  public final TextView register;

  @NonNull
  public final TextView resetPassword;

  /**
   * Only stores references, with no lookup or null check, so a caller other than bind is
   * responsible for passing views from one consistent tree.
   */
  public ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull EditText account,
      @NonNull ImageView accountClear, @NonNull ConstraintLayout actionBar,
      @NonNull TextView actionTitle, @NonNull CheckBox agreeBox, @NonNull TextView agreement,
      @NonNull ImageView background, @NonNull Barrier barrier, @NonNull Barrier barrier1,
      @NonNull View bgAgree, @NonNull ImageView btnBack, @NonNull ImageView btnEmail,
      @NonNull ImageView btnPhone, @NonNull ImageView btnSms, @NonNull ImageView btnWechat,
      @NonNull TextView codeTitle, @NonNull View line1, @NonNull View line2, @NonNull View line4,
      @NonNull View line5, @NonNull View line6, @NonNull AppCompatButton login,
      @NonNull TextView loginEmail, @NonNull TextView loginPhone, @NonNull TextView loginSms,
      @NonNull TextView loginWechat, @NonNull CountdownView messageCount, @NonNull TextView other,
      @NonNull EditText pPass, @NonNull ImageView passClear, @NonNull ImageView passSee,
      @NonNull TextView phonePrefix, @NonNull TextView region, @NonNull TextView register,
      @NonNull TextView resetPassword) {
    this.rootView = rootView;
    this.account = account;
    this.accountClear = accountClear;
    this.actionBar = actionBar;
    this.actionTitle = actionTitle;
    this.agreeBox = agreeBox;
    this.agreement = agreement;
    this.background = background;
    this.barrier = barrier;
    this.barrier1 = barrier1;
    this.bgAgree = bgAgree;
    this.btnBack = btnBack;
    this.btnEmail = btnEmail;
    this.btnPhone = btnPhone;
    this.btnSms = btnSms;
    this.btnWechat = btnWechat;
    this.codeTitle = codeTitle;
    this.line1 = line1;
    this.line2 = line2;
    this.line4 = line4;
    this.line5 = line5;
    this.line6 = line6;
    this.login = login;
    this.loginEmail = loginEmail;
    this.loginPhone = loginPhone;
    this.loginSms = loginSms;
    this.loginWechat = loginWechat;
    this.messageCount = messageCount;
    this.other = other;
    this.pPass = pPass;
    this.passClear = passClear;
    this.passSee = passSee;
    this.phonePrefix = phonePrefix;
    this.region = region;
    this.register = register;
    this.resetPassword = resetPassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object bind received, cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the inflater returns the layout's own root
    // rather than the parent; a non-null parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout missing a required id fails at inflate time as
    // well.
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Set before each lookup and left unchanged on a break, so after the labeled block it holds
    // the id of the view that was not found.
    int id;
    // The block ends either in the return or in a break on the first null, so control only falls
    // past it when a view is missing.
    missingId: {
      id = R.id.account;
      // findChildViewById returns null when no descendant has the id; the result is cast to the
      // declared type, so a view of another class at this id throws ClassCastException instead.
      EditText account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.account_clear;
      ImageView accountClear = ViewBindings.findChildViewById(rootView, id);
      if (accountClear == null) {
        break missingId;
      }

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
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.barrier1;
      Barrier barrier1 = ViewBindings.findChildViewById(rootView, id);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.bg_agree;
      View bgAgree = ViewBindings.findChildViewById(rootView, id);
      if (bgAgree == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_email;
      ImageView btnEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnEmail == null) {
        break missingId;
      }

      id = R.id.btn_phone;
      ImageView btnPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnPhone == null) {
        break missingId;
      }

      id = R.id.btn_sms;
      ImageView btnSms = ViewBindings.findChildViewById(rootView, id);
      if (btnSms == null) {
        break missingId;
      }

      id = R.id.btn_wechat;
      ImageView btnWechat = ViewBindings.findChildViewById(rootView, id);
      if (btnWechat == null) {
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

      id = R.id.line5;
      View line5 = ViewBindings.findChildViewById(rootView, id);
      if (line5 == null) {
        break missingId;
      }

      id = R.id.line6;
      View line6 = ViewBindings.findChildViewById(rootView, id);
      if (line6 == null) {
        break missingId;
      }

      id = R.id.login;
      AppCompatButton login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.login_email;
      TextView loginEmail = ViewBindings.findChildViewById(rootView, id);
      if (loginEmail == null) {
        break missingId;
      }

      id = R.id.login_phone;
      TextView loginPhone = ViewBindings.findChildViewById(rootView, id);
      if (loginPhone == null) {
        break missingId;
      }

      id = R.id.login_sms;
      TextView loginSms = ViewBindings.findChildViewById(rootView, id);
      if (loginSms == null) {
        break missingId;
      }

      id = R.id.login_wechat;
      TextView loginWechat = ViewBindings.findChildViewById(rootView, id);
      if (loginWechat == null) {
        break missingId;
      }

      id = R.id.message_count;
      CountdownView messageCount = ViewBindings.findChildViewById(rootView, id);
      if (messageCount == null) {
        break missingId;
      }

      id = R.id.other;
      TextView other = ViewBindings.findChildViewById(rootView, id);
      if (other == null) {
        break missingId;
      }

      id = R.id.p_pass;
      EditText pPass = ViewBindings.findChildViewById(rootView, id);
      if (pPass == null) {
        break missingId;
      }

      id = R.id.pass_clear;
      ImageView passClear = ViewBindings.findChildViewById(rootView, id);
      if (passClear == null) {
        break missingId;
      }

      id = R.id.pass_see;
      ImageView passSee = ViewBindings.findChildViewById(rootView, id);
      if (passSee == null) {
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

      id = R.id.register;
      TextView register = ViewBindings.findChildViewById(rootView, id);
      if (register == null) {
        break missingId;
      }

      id = R.id.reset_password;
      TextView resetPassword = ViewBindings.findChildViewById(rootView, id);
      if (resetPassword == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the arguments are matched to constructor
      // parameters by position and checked only by type, so two swapped views of one type, such as
      // line1 and line2, would still compile.
      return new ActivityLoginBinding((ConstraintLayout) rootView, account, accountClear, actionBar,
          actionTitle, agreeBox, agreement, background, barrier, barrier1, bgAgree, btnBack,
          btnEmail, btnPhone, btnSms, btnWechat, codeTitle, line1, line2, line4, line5, line6,
          login, loginEmail, loginPhone, loginSms, loginWechat, messageCount, other, pPass,
          passClear, passSee, phonePrefix, region, register, resetPassword);
    }
    // Gives the name in package:type/entry form, for example "net.tortenix:id/account" when the
    // account view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // If, say, account and account_clear are both absent, the first check breaks and only account
    // is reported; views later in the order are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
