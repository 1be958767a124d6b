/*
 * Holds typed references to the views of the popup_collect_hobby layout so callers can reach them
 * without repeated id lookups. Either inflate overload builds the view tree and hands its root to
 * bind, which looks up each required child by id and passes them all to the constructor. bind can
 * also be called alone on a tree inflated elsewhere. The root ConstraintLayout fills both rootView
 * and layoutRoot. A missing child stops binding with a NullPointerException naming its id, so the
 * layout's ids and view types must match these fields.
 */
package net.tortenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.tortenix.R;
import net.tortenix.ui.widget.FlowTagLayout;

public final class PopupCollectHobbyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnSubmit;

  @NonNull
  public final FlowTagLayout layoutCategory;

  /**
   * Same object as rootView: bind casts the root into this field rather than finding it by id.
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final FlowTagLayout layoutTag;

  @NonNull
  public final View line;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView txtCategory;

  @NonNull
  public final TextView txtTag;

  /**
   * Arguments are positional and mirror bind's call, so swapping two of the same type, such as
   * txtCategory and txtTag, would compile but bind the wrong views.
   */
  public PopupCollectHobbyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnSubmit,
      @NonNull FlowTagLayout layoutCategory, @NonNull ConstraintLayout layoutRoot,
      @NonNull FlowTagLayout layoutTag, @NonNull View line,
      @NonNull NestedScrollView scrollView, @NonNull TextView txtCategory,
      @NonNull TextView txtTag) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.layoutCategory = layoutCategory;
    this.layoutRoot = layoutRoot;
    this.layoutTag = layoutTag;
    this.line = line;
    this.scrollView = scrollView;
    this.txtCategory = txtCategory;
    this.txtTag = txtTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no parent-derived layout
   * params until it is added somewhere.
   */
  @NonNull
  public static PopupCollectHobbyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCollectHobbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent with false only lets the inflater build layout params from it. Attaching is done
    // by hand just below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_collect_hobby, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCollectHobbyBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      AppCompatButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.layout_category;
      FlowTagLayout layoutCategory = ViewBindings.findChildViewById(rootView, id);
      if (layoutCategory == null) {
        break missingId;
      }

      // The root itself is the layout_root view, so it is cast and not searched for. A root that
      // is not a ConstraintLayout fails here with ClassCastException instead of the missing-id
      // error.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      id = R.id.layout_tag;
      FlowTagLayout layoutTag = ViewBindings.findChildViewById(rootView, id);
      if (layoutTag == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.txt_category;
      TextView txtCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtCategory == null) {
        break missingId;
      }

      id = R.id.txt_tag;
      TextView txtTag = ViewBindings.findChildViewById(rootView, id);
      if (txtTag == null) {
        break missingId;
      }

      return new PopupCollectHobbyBinding(layoutRoot, btnCancel, btnSubmit,
          layoutCategory, layoutRoot, layoutTag, line, scrollView, txtCategory, txtTag);
    }
    // For example, a missing btn_submit leaves id at R.id.btn_submit, and getResourceName turns it
    // into a package:id/btn_submit style name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
