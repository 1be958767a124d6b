/*
 * Binds the fragment_register layout's views to typed fields. Inflation goes through the two
 * inflate overloads into bind, which requires nineteen descendants, looked up by id from agree_box
 * through region. bind builds the binding only when every one of them is present. A missing id
 * ends the lookups at once and is reported through a NullPointerException carrying its resource
 * name. Unlike the other layouts here, this root is a LinearLayout, so both bind's cast and
 * getRoot's return type use LinearLayout.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.CountdownView;

public final class FragmentRegisterBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to it, so callers get that type without a
   * further cast.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox agreeBox;

  @NonNull
  public final TextView agreement;

  @NonNull
  public final ImageView background;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View bgAgree;

  @NonNull
  public final TextView codeTitle;

  @NonNull
  public final EditText email;

  @NonNull
  public final ImageView emailClear;

  @NonNull
  public final TextView emailTitle;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line4;

  @NonNull
  public final View line5;

  /**
   * Looked up like any other view; bind does nothing with it beyond finding it by id.
   */
  @NonNull
  public final CountdownView messageCount;

  @NonNull
  public final AppCompatButton ok;

  @NonNull
  public final EditText phone;

  @NonNull
  public final ImageView phoneClear;

  @NonNull
  public final EditText phoneCode;

  @NonNull
  public final TextView phonePrefix;

  @NonNull
  public final TextView region;

  public FragmentRegisterBinding(@NonNull LinearLayout rootView, @NonNull CheckBox agreeBox,
      @NonNull TextView agreement, @NonNull ImageView background, @NonNull View bgAgree,
      @NonNull TextView codeTitle, @NonNull EditText email, @NonNull ImageView emailClear,
      @NonNull TextView emailTitle, @NonNull View line1, @NonNull View line2, @NonNull View line4,
      @NonNull View line5, @NonNull CountdownView messageCount, @NonNull AppCompatButton ok,
      @NonNull EditText phone, @NonNull ImageView phoneClear, @NonNull EditText phoneCode,
      @NonNull TextView phonePrefix, @NonNull TextView region) {
    // Stores the references as given. The fields are final, so a binding never points at a
    // different view after construction.
    this.rootView = rootView;
    this.agreeBox = agreeBox;
    this.agreement = agreement;
    this.background = background;
    this.bgAgree = bgAgree;
    this.codeTitle = codeTitle;
    this.email = email;
    this.emailClear = emailClear;
    this.emailTitle = emailTitle;
    this.line1 = line1;
    this.line2 = line2;
    this.line4 = line4;
    this.line5 = line5;
    this.messageCount = messageCount;
    this.ok = ok;
    this.phone = phone;
    this.phoneClear = phoneClear;
    this.phoneCode = phoneCode;
    this.phonePrefix = phonePrefix;
    this.region = region;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the stored root, the same object that was passed to bind.
    return rootView;
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached with no parent; the caller attaches the returned root
    // itself if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent exists, so the returned View is the
    // layout root and the parent only lends layout params.
    View root = inflater.inflate(R.layout.fragment_register, parent, false);
    // Attaching here rather than through inflate keeps root pointing at the layout root for bind.
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in `id`.
    int id;
    // The nineteen lookups run in field order, and when several views are absent only the earliest
    // is named. For example, if both email and phone are missing, the error reports email.
    missingId: {
      id = R.id.agree_box;
      // Only views below rootView are searched. A rootView that is not a ViewGroup has no
      // children, so it yields null here and fails at agree_box.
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

      id = R.id.bg_agree;
      View bgAgree = ViewBindings.findChildViewById(rootView, id);
      if (bgAgree == null) {
        break missingId;
      }

      id = R.id.code_title;
      TextView codeTitle = ViewBindings.findChildViewById(rootView, id);
      if (codeTitle == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_clear;
      ImageView emailClear = ViewBindings.findChildViewById(rootView, id);
      if (emailClear == null) {
        break missingId;
      }

      id = R.id.email_title;
      TextView emailTitle = ViewBindings.findChildViewById(rootView, id);
      if (emailTitle == null) {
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

      id = R.id.message_count;
      CountdownView messageCount = ViewBindings.findChildViewById(rootView, id);
      if (messageCount == null) {
        break missingId;
      }

      id = R.id.ok;
      AppCompatButton ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phone_clear;
      ImageView phoneClear = ViewBindings.findChildViewById(rootView, id);
      if (phoneClear == null) {
        break missingId;
      }

      id = R.id.phone_code;
      EditText phoneCode = ViewBindings.findChildViewById(rootView, id);
      if (phoneCode == null) {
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

      // Every local is non-null at this point. The cast needs rootView to be a LinearLayout and
      // throws ClassCastException otherwise.
      return new FragmentRegisterBinding((LinearLayout) rootView, agreeBox, agreement, background,
          bgAgree, codeTitle, email, emailClear, emailTitle, line1, line2, line4, line5,
          messageCount, ok, phone, phoneClear, phoneCode, phonePrefix, region);
    }
    // Only the failing id is resolved to its package:id/name text, so a missing phone_code gives a
    // message ending in id/phone_code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
