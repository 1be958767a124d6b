/*
 * Holds typed references to the views of the reset layout so callers can reach them without
 * repeated lookups. An instance comes from either inflate overload, which inflates
 * R.layout.fragment_reset_type and hands the root to bind, or from calling bind directly on a view
 * already inflated from that layout. bind resolves every required child id in a fixed order and
 * either builds the instance with all of them or throws, naming the first id it could not find.
 * All fields are final and set once in the constructor, so the references stay tied to the view
 * tree that was bound.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.CountdownView;

public final class FragmentResetTypeBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind casts the view it receives to ConstraintLayout, so the layout's
   * top element must be one.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText account;

  @NonNull
  public final ImageView accountClear;

  @NonNull
  public final ImageView background;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AppCompatButton btnSubmit;

  @NonNull
  public final EditText code;

  @NonNull
  public final TextView codeTitle;

  @NonNull
  public final EditText confirmPassword;

  @NonNull
  public final ImageView confirmPasswordClear;

  @NonNull
  public final TextView confirmPasswordTitle;

  /**
   * Plain View references, looked up like every other field, so a layout lacking any of these ids
   * fails inside bind rather than at first use.
   */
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
  public final CountdownView messageCount;

  @NonNull
  public final EditText password;

  @NonNull
  public final ImageView passwordClear;

  @NonNull
  public final TextView passwordTitle;

  /**
   * A ConstraintLayout Group is a helper that references other views by id, for example to change
   * their visibility together; it still needs its own id in the layout because bind requires it.
   */
  @NonNull
  public final Group phoneGroup;

  @NonNull
  public final TextView phonePrefix;

  @NonNull
  public final TextView region;

  public FragmentResetTypeBinding(@NonNull ConstraintLayout rootView, @NonNull EditText account,
      @NonNull ImageView accountClear, @NonNull ImageView background, @NonNull Barrier barrier,
      @NonNull AppCompatButton btnSubmit, @NonNull EditText code, @NonNull TextView codeTitle,
      @NonNull EditText confirmPassword, @NonNull ImageView confirmPasswordClear,
      @NonNull TextView confirmPasswordTitle, @NonNull View line1, @NonNull View line2,
      @NonNull View line4, @NonNull View line5, @NonNull View line6,
      @NonNull CountdownView messageCount, @NonNull EditText password,
      @NonNull ImageView passwordClear, @NonNull TextView passwordTitle, @NonNull Group phoneGroup,
      @NonNull TextView phonePrefix, @NonNull TextView region) {
    this.rootView = rootView;
    this.account = account;
    this.accountClear = accountClear;
    this.background = background;
    this.barrier = barrier;
    this.btnSubmit = btnSubmit;
    this.code = code;
    this.codeTitle = codeTitle;
    this.confirmPassword = confirmPassword;
    this.confirmPasswordClear = confirmPasswordClear;
    this.confirmPasswordTitle = confirmPasswordTitle;
    this.line1 = line1;
    this.line2 = line2;
    this.line4 = line4;
    this.line5 = line5;
    this.line6 = line6;
    this.messageCount = messageCount;
    this.password = password;
    this.passwordClear = passwordClear;
    this.passwordTitle = passwordTitle;
    this.phoneGroup = phoneGroup;
    this.phonePrefix = phonePrefix;
    this.region = region;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root with its ConstraintLayout type, so callers get the concrete layout class
    // rather than a bare View.
    return rootView;
  }

  @NonNull
  public static FragmentResetTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_* attributes are not turned into LayoutParams and the
    // root stays detached until someone adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when a parent is given: the parent still supplies
    // LayoutParams for the root, but inflating with attach true would return the parent rather
    // than the new root, and bind needs the root itself.
    View root = inflater.inflate(R.layout.fragment_reset_type, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; with a null parent this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResetTypeBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so when the block is left early it holds the id of the view
    // that was not found.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the error path;
    // only a complete run of lookups reaches the constructor.
    missingId: {
      id = R.id.account;
      // findChildViewById searches beneath rootView and returns null when the id is absent; a view
      // found under the id but of another class fails with ClassCastException on this assignment
      // instead of reaching the null check.
      EditText account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.account_clear;
      ImageView accountClear = ViewBindings.findChildViewById(rootView, id);
      if (accountClear == null) {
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

      id = R.id.btn_submit;
      AppCompatButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // Lookups run in the order listed, so if both code and region are absent, the exception
      // names code because it is checked first.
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

      id = R.id.confirm_password;
      EditText confirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (confirmPassword == null) {
        break missingId;
      }

      id = R.id.confirm_password_clear;
      ImageView confirmPasswordClear = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordClear == null) {
        break missingId;
      }

      id = R.id.confirm_password_title;
      TextView confirmPasswordTitle = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordTitle == null) {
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

      id = R.id.message_count;
      CountdownView messageCount = ViewBindings.findChildViewById(rootView, id);
      if (messageCount == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_clear;
      ImageView passwordClear = ViewBindings.findChildViewById(rootView, id);
      if (passwordClear == null) {
        break missingId;
      }

      id = R.id.password_title;
      TextView passwordTitle = ViewBindings.findChildViewById(rootView, id);
      if (passwordTitle == null) {
        break missingId;
      }

      id = R.id.phone_group;
      Group phoneGroup = ViewBindings.findChildViewById(rootView, id);
      if (phoneGroup == null) {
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

      // This cast throws ClassCastException if the bound root is not a ConstraintLayout, even when
      // every child was found.
      return new FragmentResetTypeBinding((ConstraintLayout) rootView, account, accountClear,
          background, barrier, btnSubmit, code, codeTitle, confirmPassword, confirmPasswordClear,
          confirmPasswordTitle, line1, line2, line4, line5, line6, messageCount, password,
          passwordClear, passwordTitle, phoneGroup, phonePrefix, region);
    }
    // Turns the numeric id into its resource name for the message, in the form
    // "package:type/entry", e.g. "net.tortenix:id/region".
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the absent view with an exception rather than returning null, which keeps bind's
    // @NonNull return contract.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
