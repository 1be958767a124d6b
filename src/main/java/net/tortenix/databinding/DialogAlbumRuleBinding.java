/*
 * Holds typed references to the dialog_album_rule layout's two buttons, one checkbox and two text
 * views under a LinearLayout root. The inflate overloads create the layout and delegate to bind.
 * bind looks the five views up by id in order and throws a NullPointerException naming the first
 * one that is missing, so nothing is constructed in that case.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;

/** View binding for DialogAlbumRule.  */
public final class DialogAlbumRuleBinding implements ViewBinding {
  @NonNull public final LinearLayout rootLayout;

  @NonNull public final AppCompatButton cancelButton;

  @NonNull public final AppCompatButton submitButton;

  @NonNull public final CheckBox tipCheckBox;

  @NonNull public final TextView ruleContent;

  @NonNull public final TextView ruleTitle;

  public DialogAlbumRuleBinding(@NonNull LinearLayout rootLayout,
      @NonNull AppCompatButton cancelButton, @NonNull AppCompatButton submitButton,
      @NonNull CheckBox tipCheckBox, @NonNull TextView ruleContent, @NonNull TextView ruleTitle) {
    this.rootLayout = rootLayout;
    this.cancelButton = cancelButton;
    this.submitButton = submitButton;
    this.tipCheckBox = tipCheckBox;
    this.ruleContent = ruleContent;
    this.ruleTitle = ruleTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * With no parent, the inflater cannot build layout parameters for the root, so the root's
   * layout_ attributes from the XML are dropped.
   */
  @NonNull
  public static DialogAlbumRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlbumRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_album_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlbumRuleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_cancel;
      // The result type is inferred from the variable, so a view of another class under btn_cancel
      // raises ClassCastException here rather than returning null.
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      AppCompatButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.checkbox_tip;
      CheckBox tipCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (tipCheckBox == null) {
        break missingId;
      }

      id = R.id.txt_rule_content;
      TextView ruleContent = ViewBindings.findChildViewById(rootView, id);
      if (ruleContent == null) {
        break missingId;
      }

      id = R.id.txt_rule_title;
      TextView ruleTitle = ViewBindings.findChildViewById(rootView, id);
      if (ruleTitle == null) {
        break missingId;
      }

      // The cast runs only after all five lookups pass; a root that is not a LinearLayout fails
      // here with ClassCastException.
      return new DialogAlbumRuleBinding((LinearLayout) rootView, cancelButton, submitButton,
          tipCheckBox, ruleContent, ruleTitle);
    }
    // id still holds the failed lookup's value, so the message names, for example, the
    // checkbox_tip resource when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
