/*
 * Gives typed access to the dialog_protocal_open layout: a ShapeLinearLayout root with agree and
 * disagree buttons, a title, a content text and a link text. bind finds each child by ID, gives up
 * on the first one missing, and passes the found views to the constructor. One field, root, is not
 * looked up at all but is the root itself, so it and rootView always point to the same object.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeLinearLayout;

import net.tortenix.R;

public final class DialogProtocalOpenBinding implements ViewBinding {
  @NonNull
  public final ShapeLinearLayout rootView;

  @NonNull
  public final AppCompatButton btnAgree;

  @NonNull
  public final AppCompatButton btnDisagree;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView link;

  /**
   * Same instance as rootView, because bind fills it by casting the root rather than by searching
   * for an ID.
   */
  @NonNull
  public final ShapeLinearLayout root;

  @NonNull
  public final TextView title;

  public DialogProtocalOpenBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull AppCompatButton btnAgree, @NonNull AppCompatButton btnDisagree,
      @NonNull TextView content, @NonNull TextView link, @NonNull ShapeLinearLayout root,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnDisagree = btnDisagree;
    this.content = content;
    this.link = link;
    this.root = root;
    this.title = title;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProtocalOpenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProtocalOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that root is the ShapeLinearLayout itself. Inflating with
    // attachToRoot true would have returned the parent instead.
    View root = inflater.inflate(R.layout.dialog_protocal_open, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProtocalOpenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order btn_agree, btn_disagree, content, link, title, and the first that
      // returns null decides which ID the exception names.
      id = R.id.btn_agree;
      AppCompatButton btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btn_disagree;
      AppCompatButton btnDisagree = ViewBindings.findChildViewById(rootView, id);
      if (btnDisagree == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.link;
      TextView link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      // This cast cannot reach the missing-ID path. A top element of another type throws a
      // ClassCastException here, before the title lookup runs.
      ShapeLinearLayout root = (ShapeLinearLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast a second time for the first argument, so the first and sixth arguments
      // are the same view.
      return new DialogProtocalOpenBinding((ShapeLinearLayout) rootView, btnAgree, btnDisagree,
          content, link, root, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
